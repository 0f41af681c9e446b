/*
 * Lets the signed-in member view and edit their profile, and upload a new profile photo, through
 * the presenter's "member_update" and "member_update_profile_img" API actions. afterViewsAction
 * wires the picker fields, fills the form from presenter.getUserInfo() through loadUserInfo, and
 * then attaches the shared change listener to every field. Religion, state and country are chosen
 * in a radio-list dialog built from presenter.getIdValues lists, and the chosen entries are kept
 * in the *Selected fields that the dialog, loadUserInfo and submit all read. Once submit has been
 * tapped, each edit revalidates its own field live. Both API actions end in onGetMainResponse or
 * onErrorResponse, which clear the progress state.
 */
package com.zensatia.hongyangmbr.main.profile.fragment;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.util.GalleryFinalUtil;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.model.UserInfo;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditTextClickListener;
import com.zensatia.hongyangmbr.galleryfinal.GalleryFinal;
import com.zensatia.hongyangmbr.galleryfinal.model.PhotoInfo;
import com.zensatia.hongyangmbr.main.address.model.AddressInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.CompressorUtil;
import com.lib.util.DateUtil;
import com.lib.util.FileUtil;
import com.lib.util.MediaUtil;
import com.lib.util.RegexUtil;
import com.lib.util.ValidUtil;
import com.lib.widget.imageview.CircleImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_update_profile)
public class UpdateProfileFragment extends AppBaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds the date of birth that is shown and submitted. It starts as today, so if the stored
     * dob cannot be parsed the form shows and would send today's date.
     */
    private Calendar calendarDob;
    /**
     * Current picks from the religion, state and country lists. A null stateSelected means the
     * state is free text, and the dialog then pre-checks no item.
     */
    private IdValue religionSelected, stateSelected, countrySelected;
    /**
     * Becomes true on the first submit tap, valid or not, and is never reset afterwards. From then
     * on afterEditTextChangedListener revalidates each field as it changes.
     */
    private boolean isSubmitClicked;
    /**
     * Keeps the most recently shown choose-item dialog, so that its item listeners and close icon
     * can dismiss it.
     */
    private AlertDialog chooseItemDialog;

    @StringRes(R.string.__t_sign_up_name)
    String strName;
    @StringRes(R.string.__t_sign_up_email)
    String strEmail;
    @StringRes(R.string.__t_sign_up_nric)
    String strNric;
    @StringRes(R.string.__t_sign_up_dob)
    String strDob;
    @StringRes(R.string.__t_sign_up_religion)
    String strReligion;
    @StringRes(R.string.__t_sign_up_address_1)
    String strAddress1;
    @StringRes(R.string.__t_sign_up_city)
    String strCity;
    @StringRes(R.string.__t_sign_up_postcode)
    String strPostcode;
    @StringRes(R.string.__t_sign_up_state)
    String strState;
    @ViewById
    RadioGroup radioGroupGender;
    @ViewById
    RadioButton radioButtonMale, radioButtonFemale;
    @ViewById
    CustomEditText editTextName, editTextEmail, editTextNric, editTextCardNo, editTextDob, editTextOtherReligion,
            editTextReligion, editTextCity, editTextPostcode, editTextState, editTextCountry;
    @ViewById(R.id.image_view_profile_img)
    CircleImageView imageViewProfileImg;
    @ViewById(R.id.edit_text_address_1)
    CustomEditText editTextAddress1;
    @ViewById(R.id.edit_text_address_2)
    CustomEditText editTextAddress2;

    @Bean
    CompressorUtil compressorUtil;

    /**
     * These three type codes select the title, the presenter list key and the *Selected field used
     * by showChooseItemDialog and getDialogItemView.
     */
    private final int TYPE_CHOOSE_ITEM_RELIGIONS = 1;
    private final int TYPE_CHOOSE_ITEM_STATES = 2;
    private final int TYPE_CHOOSE_ITEM_COUNTRIES = 3;

    @Override
    protected void afterViewsAction() {
        // Resets all selection state before initCountry and loadUserInfo fill it in again.
        isSubmitClicked = false;
        religionSelected = null;
        stateSelected = null;
        countrySelected = null;
        calendarDob = Calendar.getInstance();

        // Preselects the country whose value is "MY" before the user's own country is read. If the
        // stored address has no matching country, this default stays.
        initCountry();

        editTextNric.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPostcode.setInputType(InputType.TYPE_CLASS_NUMBER);

        editTextDob.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                clearAllFocuses();
                showSelectDobDialog();
            }
        });

        editTextReligion.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                clearAllFocuses();
                showChooseItemDialog(TYPE_CHOOSE_ITEM_RELIGIONS);
            }
        });

        editTextState.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                clearAllFocuses();
                showChooseItemDialog(TYPE_CHOOSE_ITEM_STATES);
            }
        });

        editTextCountry.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                clearAllFocuses();
                showChooseItemDialog(TYPE_CHOOSE_ITEM_COUNTRIES);
            }
        });

        // The form is filled before performEditTextAfterUpdate attaches the change listener.
        // Because isSubmitClicked is still false at that point, the initial values raise no
        // validation errors.
        loadUserInfo(true);
        performEditTextAfterUpdate();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_profile_my_profile));
    }

    /**
     * Reached after the camera and storage permissions requested in onViewClicked are all granted;
     * only then does the gallery open.
     */
    @Override
    protected void onAllPermissionsGranted(String[] permissions) {
        super.onAllPermissionsGranted(permissions);
        choosePhotos();
    }

    /**
     * monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored unchanged. For
     * example, 1990, 4, 7 is shown as "07/05/1990" and later submitted as "1990-05-07".
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        calendarDob.set(Calendar.YEAR, year);
        calendarDob.set(Calendar.MONTH, monthOfYear);
        calendarDob.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        editTextDob.setContentText(DateUtil.getStringFromDate(calendarDob.getTime(), "dd/MM/yyyy"));
        // Setting the text programmatically clears any earlier error and then runs afterUpdate,
        // which keeps the date field consistent with typed input.
        editTextDob.removeError();
        editTextDob.afterUpdate();
    }

    /**
     * Handles success for both the profile update and the photo upload. The form is reloaded from
     * presenter.getUserInfo() with isInit false, so the state field keeps its current input mode.
     */
    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {
        hideProgress();
        loadUserInfo(false);
        showGeneralDialog(getString(R.string.__t_profile_updated_success));
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... objects) {
        hideProgress();
        showGeneralDialog(error.getMessage());
    }

    @Click({R.id.text_view_button_action, R.id.image_view_profile_img})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_view_button_action:
                updateProfileInfo();
                break;
            case R.id.image_view_profile_img:
                // Requests the permissions first; choosePhotos runs only from
                // onAllPermissionsGranted.
                checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
        }
    }

    /**
     * Copies the stored user info into the form. When isInit is true it also sets the state
     * field's input mode from the country and drops focus and the keyboard. If getUserInfo()
     * returns null, nothing changes.
     */
    private void loadUserInfo(boolean isInit) {
        final UserInfo userInfo = presenter.getUserInfo();
        if (userInfo != null) {

            // The stored dob is in "yyyy-MM-dd" form but is displayed as "dd/MM/yyyy". When
            // parsing fails, calendarDob keeps its previous value.
            Date dob = DateUtil.getDateFromString(userInfo.getDob(), "yyyy-MM-dd");
            if (dob != null) {
                calendarDob.setTime(dob);
            }

            MediaUtil.loadGlideImg(context, userInfo.getProfileImg(), imageViewProfileImg);
            editTextName.setContentText(userInfo.getName());
            editTextEmail.setContentText(userInfo.getEmail());
            editTextNric.setContentText(userInfo.getNric());
            editTextCardNo.setContentText(userInfo.getCardNo());
            editTextDob.setContentText(DateUtil.getStringFromDate(calendarDob.getTime(), "dd/MM/yyyy"));

            // Exactly one gender button ends up checked, and male is the default for anything that
            // isFemale rejects. updateProfileInfo relies on a checked button to read the gender
            // tag.
            if (userInfo.isGenderFemale()) {
                radioButtonFemale.setChecked(true);
            } else {
                radioButtonMale.setChecked(true);
            }

            //Religion
            IdValue religion = getIdValueFrom(presenter.getIdValues("KEY_RELIGIONS"), userInfo.getReligion(), false);
            if (religion != null) {
                religionSelected = religion;
                editTextOtherReligion.setVisibility(View.GONE);
                editTextReligion.setContentText(religionSelected.getValue2());
            } else {
                religionSelected = getIdValueOtherReligion();
                editTextOtherReligion.setVisibility(View.VISIBLE);
                editTextOtherReligion.setContentText(userInfo.getReligion());
                editTextReligion.setContentText(religionSelected != null ? religionSelected.getValue2() : "");
            }

            //Address
            final AddressInfo addressInfo = userInfo.getAddressInfo();
            if (addressInfo != null) {
                editTextAddress1.setContentText(addressInfo.getAddress1());
                editTextAddress2.setContentText(addressInfo.getAddress2());
                editTextCity.setContentText(addressInfo.getCity());
                editTextPostcode.setContentText(addressInfo.getPostcode());

                //Country
                IdValue country = getIdValueFrom(presenter.getIdValues("KEY_COUNTRIES"), addressInfo.getCountryId(), true);
                if (country != null) {
                    countrySelected = country;
                    editTextCountry.setContentText(countrySelected.getValue2());
                }
                // updateStateClickable empties the state text, so it must run before the state
                // lookup below fills that text in. It runs only on the first load, so a reload
                // after saving does not switch the state field's mode.
                if (isInit) {
                    updateStateClickable();
                }

                //State
                IdValue state = getIdValueFrom(presenter.getIdValues("KEY_STATES"), addressInfo.getState(), false);
                if (state != null) {
                    stateSelected = state;
                    editTextState.setContentText(stateSelected.getValue2());
                } else {
                    stateSelected = null;
                    editTextState.setContentText(addressInfo.getState());
                }
            }

            if (isInit) {
                clearAllFocuses();
                hideKeyboard();
            }
        }
    }

    /**
     * Submits the form only when no request is in progress and every checked field passes. Country
     * is sent by id, while state and religion are sent as text.
     */
    private void updateProfileInfo() {
        if (!isInProgress && isValid()) {
            hideKeyboard();
            clearAllFocuses();
            showProgress();
            // When the extra religion field is visible, its free text is sent in place of the
            // dropdown label, for example an "Other" pick together with typed text.
            String religion = editTextOtherReligion.getVisibility() == View.VISIBLE ? editTextOtherReligion.getEditTextValue() : editTextReligion.getEditTextValue();
            presenter.getApiResponse(getRequestBuilder()
                    .module("system").action("member_update")
                    .name(editTextName.getEditTextValue())
                    .email(editTextEmail.getEditTextValue())
                    .nric(editTextNric.getEditTextValue())
                    .cardNo(editTextCardNo.getEditTextValue())
                    .dob(DateUtil.getStringFromDate(calendarDob.getTime(), "yyyy-MM-dd"))
                    .religion(religion)
                    .gender((String) radioGroupGender.findViewById(radioGroupGender.getCheckedRadioButtonId()).getTag())
                    .address1(editTextAddress1.getEditTextValue())
                    .address2(editTextAddress2.getEditTextValue())
                    .city(editTextCity.getEditTextValue())
                    .postcode(editTextPostcode.getEditTextValue())
                    .state(editTextState.getEditTextValue())
                    .countryId(countrySelected != null ? countrySelected.getId() : null)
                    .build());
        }
        // Set even when validation fails, so that from now on the fields the user corrects clear
        // or show their errors live.
        isSubmitClicked = true;
    }

    /**
     * Sends the path of the compressed photo. While another request is in progress the call is
     * silently ignored, and the photo is not queued.
     */
    private void updateProfileImage(String filePath) {
        if (!isInProgress) {
            hideKeyboard();
            clearAllFocuses();
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("system").action("member_update_profile_img")
                    .profileImg(filePath)
                    .build());
        }
    }

    /**
     * Called once after the first load, so that every field gets its IME action and the shared
     * change listener.
     */
    private void performEditTextAfterUpdate() {
        performEditTextAfterUpdate(editTextName);
        performEditTextAfterUpdate(editTextEmail);
        performEditTextAfterUpdate(editTextNric);
        performEditTextAfterUpdate(editTextCardNo);
        performEditTextAfterUpdate(editTextDob);
        performEditTextAfterUpdate(editTextReligion);
        performEditTextAfterUpdate(editTextOtherReligion);
        performEditTextAfterUpdate(editTextAddress1);
        performEditTextAfterUpdate(editTextAddress2);
        performEditTextAfterUpdate(editTextCity);
        performEditTextAfterUpdate(editTextPostcode);
        performEditTextAfterUpdate(editTextState);
        performEditTextAfterUpdate(editTextCountry);
    }

    /**
     * Postcode, state and country get a Done action and all other fields get Next. afterUpdate
     * runs after the listener is attached, so each field reflects its loaded text.
     */
    private void performEditTextAfterUpdate(CustomEditText editText) {
        if (editText.getId() == R.id.edit_text_postcode ||
                editText.getId() == R.id.edit_text_state ||
                editText.getId() == R.id.edit_text_country) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        editText.setAfterEditTextChangedListener(afterEditTextChangedListener);
        editText.afterUpdate();
    }

    /**
     * One listener is shared by all fields and dispatches on view id. Fields without a case, such
     * as card number, address 2 and country, are never revalidated here.
     */
    private CustomEditText.OnAfterEditTextChangedListener afterEditTextChangedListener = new CustomEditText.OnAfterEditTextChangedListener() {
        @Override
        public void onEditTextChanged(View view) {
            if (isSubmitClicked) {
                switch (view.getId()) {
                    case R.id.edit_text_email:
                        isValidField(editTextEmail, getValidationEmptyString(strEmail.toLowerCase()), getValidationInvalidString(strEmail.toLowerCase()));
                        break;
                    case R.id.edit_text_name:
                        isValidField(editTextName, getValidationEmptyString(strName.toLowerCase()));
                        break;
                    case R.id.edit_text_nric:
                        isValidField(editTextNric, getValidationEmptyString(strNric));
                        break;
                    case R.id.edit_text_dob:
                        isValidField(editTextDob, getValidationSelectEmptyString(strDob));
                        break;
                    case R.id.edit_text_religion:
                        isValidField(editTextReligion, getValidationSelectEmptyString(strReligion.toLowerCase()));
                        break;
                    case R.id.edit_text_other_religion:
                        // The extra religion field is checked only while it is visible, the same
                        // rule that isValid follows.
                        if (editTextOtherReligion.getVisibility() == View.VISIBLE) {
                            isValidField(editTextOtherReligion, getValidationEmptyString(strReligion.toLowerCase()));
                        }
                        break;
                    case R.id.edit_text_address_1:
                        isValidField(editTextAddress1, getValidationEmptyString(strAddress1.toLowerCase()));
                        break;
                    case R.id.edit_text_city:
                        isValidField(editTextCity, getValidationEmptyString(strCity.toLowerCase()));
                        break;
                    case R.id.edit_text_postcode:
                        isValidField(editTextPostcode, getValidationEmptyString(strPostcode.toLowerCase()));
                        break;
                    case R.id.edit_text_state:
                        isValidField(editTextState, getValidationEmptyString(strState.toLowerCase()));
                        break;
                }
            }
        }
    };

    /**
     * Every check runs without short-circuiting, so all invalid fields show their errors at once.
     * Card number, address 2 and country are not required.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (!isValidField(editTextState, getValidationEmptyString(strState.toLowerCase()))) {
            isValid = false;
        }
        if (!isValidField(editTextPostcode, getValidationEmptyString(strPostcode.toLowerCase()))) {
            isValid = false;
        }
        if (!isValidField(editTextCity, getValidationEmptyString(strCity.toLowerCase()))) {
            isValid = false;
        }
        if (!isValidField(editTextAddress1, getValidationEmptyString(strAddress1.toLowerCase()))) {
            isValid = false;
        }
        if (editTextOtherReligion.getVisibility() == View.VISIBLE) {
            if (!isValidField(editTextOtherReligion, getValidationEmptyString(strReligion.toLowerCase()))) {
                isValid = false;
            }
        }
        if (!isValidField(editTextReligion, getValidationSelectEmptyString(strReligion.toLowerCase()))) {
            isValid = false;
        }
        if (!isValidField(editTextDob, getValidationSelectEmptyString(strDob))) {
            isValid = false;
        }
        if (!isValidField(editTextNric, getValidationEmptyString(strNric))) {
            isValid = false;
        }
        // Email gets two messages: the first is used when the field is empty, the second when the
        // regex rejects the value.
        if (!isValidField(editTextEmail, getValidationEmptyString(strEmail.toLowerCase()), getValidationInvalidString(strEmail.toLowerCase()))) {
            isValid = false;
        }
        if (!isValidField(editTextName, getValidationEmptyString(strName.toLowerCase()))) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Index 0 is the message for an empty field. Index 1 is read only for the email field, so
     * other callers pass a single message.
     */
    private boolean isValidField(CustomEditText editText, String... validMsgArray) {
        String value = editText.getEditTextValue();
        if (ValidUtil.isEmpty(value)) {
            editText.showErrorField(validMsgArray[0]);
            return false;
        } else {
            if (editText.getId() == R.id.edit_text_email) {
                if (!RegexUtil.isValidEmail(value)) {
                    editText.showErrorField(validMsgArray[1]);
                    return false;
                }
            }
        }
        return true;
    }

    private void clearAllFocuses() {
        editTextName.clearEditTextFocus();
        editTextEmail.clearEditTextFocus();
        editTextNric.clearEditTextFocus();
        editTextCardNo.clearEditTextFocus();
        editTextOtherReligion.clearEditTextFocus();
        editTextAddress1.clearEditTextFocus();
        editTextAddress2.clearEditTextFocus();
        editTextCity.clearEditTextFocus();
        editTextPostcode.clearEditTextFocus();
        editTextState.clearEditTextFocus();
    }

    /**
     * Returns the first religion entry whose value2 contains "other" in lower case, or null if
     * there is none. loadUserInfo shows an empty label when this is null.
     */
    private IdValue getIdValueOtherReligion() {
        List<IdValue> religions = presenter.getIdValues("KEY_RELIGIONS");
        if (!ValidUtil.isEmpty(religions)) {
            for (IdValue idValue : religions) {
                if (idValue != null) {
                    if (!ValidUtil.isEmpty(idValue.getValue2())) {
                        if (idValue.getValue2().toLowerCase().contains("other")) {
                            return idValue;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first non-null entry whose id (when isCompareId is true) or value2 equals
     * valueToCompare. It returns null for an empty list, an empty value or no match.
     */
    private IdValue getIdValueFrom(List<IdValue> idValues, String valueToCompare, boolean isCompareId) {
        if (!ValidUtil.isEmpty(idValues)) {
            if (!ValidUtil.isEmpty(valueToCompare)) {
                for (IdValue idValue : idValues) {
                    if (idValue != null) {
                        if (isCompareId) {
                            if (idValue.isIdEqual(valueToCompare)) {
                                return idValue;
                            }
                        } else {
                            if (idValue.isValue2Equal(valueToCompare)) {
                                return idValue;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens a single-select gallery and compresses the first chosen photo. Any exception,
     * including IndexOutOfBoundsException from an empty result list, shows the same locate-failed
     * dialog.
     */
    private void choosePhotos() {
        GalleryFinalUtil.openGallerySingleSelect(context, new GalleryFinal.OnResultHandlerCallback() {
            @Override
            public void onHandleSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                try {
                    compressImage(new File(resultList.get(0).getPhotoPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                    showGeneralDialog(getString(R.string.__t_global_locate_file_failed));
                }
            }

            @Override
            public void onHandleFailure(int requestCode, String errorMsg) {
                showGeneralDialog(getString(R.string.__t_global_locate_file_failed));
            }
        });
    }

    /**
     * Compression finishes through a callback, and only the compressed file's path is uploaded,
     * never the original.
     */
    private void compressImage(File selectedFile) {
        compressorUtil.compressSingleFileQuick(selectedFile, new CompressorUtil.OnSingleFileCompressedListener() {
            @Override
            public void onCompressedSuccess(File compressedFile) {
                updateProfileImage(FileUtil.getPathFromFile(compressedFile));
            }

            @Override
            public void onCompressedFailed() {
                showGeneralDialog(getString(R.string.__t_global_compress_failed));
            }
        });
    }

    /**
     * The picker opens on the date currently in the field, parsed as "dd/MM/yyyy", or on today if
     * that text does not parse. Nothing is shown while the fragment has no activity.
     */
    private void showSelectDobDialog() {
        Calendar calendar = Calendar.getInstance();
        Date dateFromEditText = DateUtil.getDateFromString(editTextDob.getEditTextValue(), "dd/MM/yyyy");
        if (dateFromEditText != null) {
            calendar.setTime(dateFromEditText);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(UpdateProfileFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.showYearPickerFirst(true);
        if (getActivity() != null) {
            datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
        }
    }

    /**
     * Picks the first non-null country whose value is "MY" and shows its value2. If the list has
     * none, countrySelected stays null.
     */
    private void initCountry() {
        List<IdValue> idValues = presenter.getIdValues("KEY_COUNTRIES");
        if (!ValidUtil.isEmpty(idValues)) {
            for (IdValue idValue : idValues) {
                if (idValue != null) {
                    if (isCountryMalaysia(idValue)) {
                        countrySelected = idValue;
                        editTextCountry.setContentText(idValue.getValue2());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Compares getValue(), not value2 or id, and treats an empty value as no match.
     */
    private boolean isCountryMalaysia(IdValue idValue) {
        return !ValidUtil.isEmpty(idValue.getValue()) && idValue.getValue().equals("MY");
    }

    /**
     * With an "MY" country, state becomes read-only and opens the state list dialog. With any
     * other country, state becomes free text, the selection is cleared and the dialog listener is
     * removed. In both cases the state text is emptied.
     */
    private void updateStateClickable() {
        if (countrySelected != null && isCountryMalaysia(countrySelected)) {
            editTextState.setContentText("");
            editTextState.setContentTextClickable(false);
            editTextState.setShowDropDown(true);
            editTextState.setCustomEditTextClickListener(new CustomEditTextClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    clearAllFocuses();
                    showChooseItemDialog(TYPE_CHOOSE_ITEM_STATES);
                }
            });
        } else {
            stateSelected = null;
            editTextState.setContentText("");
            editTextState.setContentTextClickable(true);
            editTextState.setShowDropDown(false);
            editTextState.setCustomEditTextClickListener(null);
        }
    }

    /**
     * Builds one radio row of the dialog. The row's text is value2 and its tag is the id.
     */
    private View getDialogItemView(final IdValue idValue, final int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_item, null);
        RadioButton radioButtonFilterItem = view.findViewById(R.id.radio_button_filter_item);
        if (radioButtonFilterItem != null) {

            radioButtonFilterItem.setText(idValue.getValue2());
            radioButtonFilterItem.setTag(idValue.getId());

            // The pre-check happens before the change listener is attached below, so the current
            // selection does not fire the listener or close the dialog.
            switch (type) {
                case TYPE_CHOOSE_ITEM_RELIGIONS:
                    if (religionSelected != null) {
                        radioButtonFilterItem.setChecked(religionSelected.equals(idValue));
                    }
                    break;
                case TYPE_CHOOSE_ITEM_STATES:
                    if (stateSelected != null) {
                        radioButtonFilterItem.setChecked(stateSelected.equals(idValue));
                    }
                    break;
                case TYPE_CHOOSE_ITEM_COUNTRIES:
                    if (countrySelected != null) {
                        radioButtonFilterItem.setChecked(countrySelected.equals(idValue));
                    }
                    break;
            }

            radioButtonFilterItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    // Only a check event counts as a pick. The dialog is closed first, then the
                    // matching field and its *Selected value are updated.
                    if (isCheck) {
                        if (chooseItemDialog != null) {
                            chooseItemDialog.dismiss();
                        }
                        switch (type) {
                            case TYPE_CHOOSE_ITEM_RELIGIONS:
                                religionSelected = idValue;
                                editTextReligion.setContentText(compoundButton.getText().toString());
                                // The extra religion field is shown when the picked entry's
                                // lower-cased toString() contains "other", and hidden otherwise.
                                editTextOtherReligion.setVisibility(religionSelected.toString().toLowerCase().contains("other") ? View.VISIBLE : View.GONE);
                                break;
                            case TYPE_CHOOSE_ITEM_STATES:
                                stateSelected = idValue;
                                editTextState.setContentText(compoundButton.getText().toString());
                                break;
                            case TYPE_CHOOSE_ITEM_COUNTRIES:
                                countrySelected = idValue;
                                editTextCountry.setContentText(compoundButton.getText().toString());
                                // A country change resets the state field's mode and clears its
                                // value, so a state from the previous country is not kept.
                                updateStateClickable();
                                break;
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * A new dialog is built on every open and replaces chooseItemDialog. Its rows come from the
     * presenter list for the given type, skipping null entries, so an empty or missing list shows
     * only the title and close icon.
     */
    private void showChooseItemDialog(final int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_choose_item, null);
        chooseItemDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme2).create();
        if (chooseItemDialog.getWindow() != null) {
            chooseItemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        chooseItemDialog.setView(dialogView);

        IconTextView iconTextViewClose = dialogView.findViewById(R.id.icon_text_view_close);
        RadioGroup radioGroupItems = dialogView.findViewById(R.id.radio_group_items);

        List<IdValue> idValues = null;
        CustomFontTextView textViewTitle = dialogView.findViewById(R.id.text_view_title);
        switch (type) {
            case TYPE_CHOOSE_ITEM_RELIGIONS:
                textViewTitle.setText(getString(R.string.__t_sign_up_choose_religion));
                idValues = presenter.getIdValues("KEY_RELIGIONS");
                break;
            case TYPE_CHOOSE_ITEM_STATES:
                textViewTitle.setText(getString(R.string.__t_sign_up_choose_state));
                idValues = presenter.getIdValues("KEY_STATES");
                break;
            case TYPE_CHOOSE_ITEM_COUNTRIES:
                textViewTitle.setText(getString(R.string.__t_sign_up_choose_country));
                idValues = presenter.getIdValues("KEY_COUNTRIES");
                break;
        }

        iconTextViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseItemDialog.dismiss();
            }
        });

        if (!ValidUtil.isEmpty(idValues)) {
            for (IdValue idValue : idValues) {
                if (idValue != null) {
                    radioGroupItems.addView(getDialogItemView(idValue, type));
                }
            }
        }
        chooseItemDialog.show();
    }
}
