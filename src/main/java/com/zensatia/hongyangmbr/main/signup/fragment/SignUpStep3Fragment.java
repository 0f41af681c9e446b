/*
 * Collects the address part of a multi-step sign-up, checks it, and hands it to the parent
 * SignUpFragment. afterViewsAction wires the inputs. It preselects the country whose value is
 * "MY", makes the state and country fields open a radio-button picker dialog, and sets keyboard
 * actions and change listeners. When the stepper reports Next or Complete, the callback is stored
 * and validateSignUpInfo checks the required fields and the terms checkbox. It then copies the
 * values into the parent's SignUpInfo and either advances or asks the parent to sign the user up.
 * isSubmitClicked, stateSelected and countrySelected are shared by the listeners, the dialog and
 * validation.
 */
package com.zensatia.hongyangmbr.main.signup.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.fragment.WebViewFragment_;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditTextClickListener;
import com.zensatia.hongyangmbr.main.signup.model.SignUpInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;
import com.lib.widget.checkbox.NoAnimationCheckBox;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * As a BlockingStep, the stepper waits on onNextClicked/onCompleteClicked instead of moving on by
 * itself; verifyStep always returns null, so all checking happens in those callbacks.
 */
@EFragment(R.layout.fragment_sign_up_step_3)
public class SignUpStep3Fragment extends AppBaseFragment implements BlockingStep {

    @ViewById(R.id.edit_text_address_1)
    CustomEditText editTextAddress1;

    @ViewById(R.id.edit_text_address_2)
    CustomEditText editTextAddress2;

    @ViewById
    CustomEditText editTextCity;

    @ViewById
    CustomEditText editTextPostcode;

    @ViewById
    CustomEditText editTextState;

    @ViewById
    CustomEditText editTextCountry;

    @ViewById
    NoAnimationCheckBox checkBoxTnc;

    @StringRes(R.string.__t_sign_up_address_1)
    String strAddress1;

    @StringRes(R.string.__t_sign_up_city)
    String strCity;

    @StringRes(R.string.__t_sign_up_postcode)
    String strPostcode;

    @StringRes(R.string.__t_sign_up_state)
    String strState;

    @StringRes(R.string.__t_sign_up_terms_conditions)
    String strTermsConditions;

    @ColorRes(R.color.color_app_blue)
    int colorBlue;

    /**
     * False until the first Next/Complete attempt; while false, edits do not re-run field
     * validation, so errors appear only after the user has tried to go on.
     */
    private boolean isSubmitClicked;

    /**
     * stateSelected and countrySelected hold the picker choices; countrySelected is stored in
     * SignUpInfo as an IdValue, while the state is stored as the field's text.
     */
    private IdValue stateSelected;
    private IdValue countrySelected;
    /**
     * Replaced by each showChooseItemDialog call; item listeners dismiss whichever dialog this
     * points to at the time.
     */
    private AlertDialog chooseItemDialog;

    /**
     * Set by the stepper just before validation; validateSignUpInfo checks nextCallback first, so
     * Complete submits only while no next callback has been stored.
     */
    private StepperLayout.OnNextClickedCallback nextCallback;
    private StepperLayout.OnCompleteClickedCallback completeCallback;

    @Override
    protected void afterViewsAction() {
        // Reset on every view creation, so a recreated view starts with no live error checking and
        // no picker selections.
        isSubmitClicked = false;

        stateSelected = null;
        countrySelected = null;
        // The state field's dropdown settings are not touched here, because updateStateClickable
        // only runs once a country is picked in the dialog.
        initCountry();

        // Postcode uses the numeric keyboard class, so the keyboard offers digits.
        editTextPostcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextState.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                clearAllFocuses();
                showChooseItemDialog(false);
            }
        });
        editTextCountry.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                clearAllFocuses();
                showChooseItemDialog(true);
            }
        });
        performEditTextAfterUpdate();
        setAgreementText();
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        nextCallback = callback;
        // On success the stored callback moves the stepper on; on failure no callback is called,
        // so the stepper stays on this step.
        validateSignUpInfo();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        completeCallback = callback;
        validateSignUpInfo();
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {}

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Back is never blocked, and the entered values are not copied into SignUpInfo on the way
        // back.
        callback.goToPrevStep();
    }

    @Override
    public void onError(@NonNull VerificationError error) {}

    /**
     * Values are saved before advancing or submitting, so the parent's signUpUser reads this
     * step's latest input.
     */
    private void validateSignUpInfo() {
        if (isValid()){
            hideKeyboard();
            clearAllFocuses();
            updateSignUpInfo();
            if (nextCallback != null) {
                nextCallback.goToNextStep();
            } else if (completeCallback != null) {
                submitSignUpInfo();
            }
        }
        // Set even after a successful pass, so any later edits re-check fields live.
        isSubmitClicked = true;
    }

    /**
     * The parent must be a SignUpFragment or the cast throws. When it has no SignUpInfo, nothing
     * is written, but setSignUpInfo still receives the null.
     */
    private void updateSignUpInfo() {
        SignUpFragment signUpFragment = (SignUpFragment) getParentFragment();
        if (signUpFragment != null) {
            SignUpInfo signUpInfo = signUpFragment.getSignUpInfo();
            if (signUpInfo != null) {
                signUpInfo.setAddress1(editTextAddress1.getEditTextValue());
                signUpInfo.setAddress2(editTextAddress2.getEditTextValue());
                signUpInfo.setCity(editTextCity.getEditTextValue());
                signUpInfo.setPostcode(editTextPostcode.getEditTextValue());
                signUpInfo.setState(editTextState.getEditTextValue());
                // Country is stored as the selected IdValue rather than the field text, unlike
                // state.
                signUpInfo.setCountry(countrySelected);
            }
            signUpFragment.setSignUpInfo(signUpInfo);
        }
    }

    private void submitSignUpInfo() {
        SignUpFragment signUpFragment = (SignUpFragment) getParentFragment();
        if (signUpFragment != null) {
            signUpFragment.signUpUser();
        }
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {}

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... objects) {}

    private void performEditTextAfterUpdate() {
        performEditTextAfterUpdate(editTextAddress1);
        performEditTextAfterUpdate(editTextAddress2);
        performEditTextAfterUpdate(editTextCity);
        performEditTextAfterUpdate(editTextPostcode);
        performEditTextAfterUpdate(editTextState);
        performEditTextAfterUpdate(editTextCountry);
    }

    /**
     * Postcode, state and country show a Done key; the address and city fields show Next to move
     * to the following field.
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

    private CustomEditText.OnAfterEditTextChangedListener afterEditTextChangedListener = new CustomEditText.OnAfterEditTextChangedListener() {
        @Override
        public void onEditTextChanged(View view) {
            // Only the four required fields are rechecked; address 2 and country fall through to
            // default.
            if (isSubmitClicked) {
                switch (view.getId()) {
                    case R.id.edit_text_address_1: {
                        isValidField(editTextAddress1, getValidationEmptyString(strAddress1.toLowerCase()));
                        break;
                    }
                    case R.id.edit_text_city: {
                        isValidField(editTextCity, getValidationEmptyString(strCity.toLowerCase()));
                        break;
                    }
                    case R.id.edit_text_postcode: {
                        isValidField(editTextPostcode, getValidationEmptyString(strPostcode.toLowerCase()));
                        break;
                    }
                    case R.id.edit_text_state: {
                        isValidField(editTextState, getValidationEmptyString(strState.toLowerCase()));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    };

    private boolean isValid() {
        // Non-short-circuit & evaluates every field, so each empty one shows its error at once;
        // with && the first empty field would hide errors on the rest. The checkbox is tested only
        // when all fields are filled, so its dialog appears only after the field errors are
        // cleared.
        boolean valid = (
            isValidField(editTextState, getValidationEmptyString(strState.toLowerCase()))&
            isValidField(editTextPostcode, getValidationEmptyString(strPostcode.toLowerCase()))&
            isValidField(editTextCity, getValidationEmptyString(strCity.toLowerCase()))&
            isValidField(editTextAddress1, getValidationEmptyString(strAddress1.toLowerCase()))
        );
        if (valid) {
            if (!checkBoxTnc.isChecked()) {
                showGeneralDialog(getString(R.string.__t_sign_up_terms_conditions_uncheck));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Only emptiness, as judged by ValidUtil.isEmpty, is checked; the first message is shown and
     * any extra messages are ignored.
     */
    private boolean isValidField(CustomEditText editText, String... errorMessages) {
        if (ValidUtil.isEmpty(editText.getEditTextValue())) {
            editText.showErrorField(errorMessages[0]);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Covers the five typed fields; country is picked through the dialog, so it is not included.
     */
    private void clearAllFocuses() {
        editTextAddress1.clearEditTextFocus();
        editTextAddress2.clearEditTextFocus();
        editTextCity.clearEditTextFocus();
        editTextPostcode.clearEditTextFocus();
        editTextState.clearEditTextFocus();
    }

    /**
     * The formatted agreement string embeds the terms label, and indexOf finds that label so the
     * text can be split into three spans.
     */
    private void setAgreementText() {
        String value = getString(R.string.__t_sign_up_agree_terms_conditions_formatted, strTermsConditions);
        SpannableString spannableString = new SpannableString(value);

        int startSpan = spannableString.toString().indexOf(strTermsConditions);
        // Example: if the label starts at index 11 and has 20 characters, the plain span covers
        // 0–11, the underlined link covers 11–31, and another plain span covers 31 to the end.
        int endSpan = startSpan + strTermsConditions.length();

        spannableString.setSpan(new ClickableSpanOther(), 0, startSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanTnc, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpanOther(), endSpan, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The blue colour covers only the label, matching the link span's range.
        spannableString.setSpan(new ForegroundColorSpan(colorBlue), startSpan, endSpan, 0);

        // The checkbox is marked not important for accessibility. A transparent highlight means a
        // tapped span gets no coloured flash. LinkMovementMethod is what routes taps to the
        // ClickableSpans.
        checkBoxTnc.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        checkBoxTnc.setHighlightColor(Color.TRANSPARENT);
        checkBoxTnc.setText(spannableString);
        checkBoxTnc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads the list stored under KEY_COUNTRIES; the first non-null entry whose value is "MY"
     * becomes the selection and its value2 is shown. With an empty list or no match, the country
     * stays unselected.
     */
    private void initCountry() {
        List<IdValue> countries = presenter.getIdValues("KEY_COUNTRIES");
        if (!ValidUtil.isEmpty(countries)) {
            for (IdValue country : countries) {
                if (country != null) {
                    if (isCountryMalaysia(country)) {
                        countrySelected = country;
                        editTextCountry.setContentText(country.getValue2());
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null or empty value counts as no match instead of reaching equals.
     */
    private boolean isCountryMalaysia(IdValue country) {
        if (!ValidUtil.isEmpty(country.getValue())) {
            return country.getValue().equals("MY");
        }
        return false;
    }

    /**
     * For the "MY" country, state becomes a read-only dropdown that opens the state picker, and
     * its text is cleared only if no state was chosen yet. For any other country, state reverts to
     * free text, its selection and text are cleared, and the click listener is removed.
     */
    private void updateStateClickable() {
        if (countrySelected != null && isCountryMalaysia(countrySelected)) {
            if (stateSelected == null) {
                editTextState.setContentText("");
            }
            editTextState.setContentTextClickable(false);
            editTextState.setShowDropDown(true);
            editTextState.setCustomEditTextClickListener(new CustomEditTextClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    clearAllFocuses();
                    showChooseItemDialog(false);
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
     * Each radio button shows value2 and is tagged with the id. It starts checked when it equals
     * the current country or state selection.
     */
    private View getDialogItemView(IdValue idValue, boolean isCountry) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_item, null);
        RadioButton radioButtonItem = itemView.findViewById(R.id.radio_button_filter_item);
        if (radioButtonItem != null) {
            radioButtonItem.setText(idValue.getValue2());
            radioButtonItem.setTag(idValue.getId());

            if (isCountry) {
                if (countrySelected != null) {
                    radioButtonItem.setChecked(countrySelected.equals(idValue));
                }
            } else {
                if (stateSelected != null) {
                    radioButtonItem.setChecked(stateSelected.equals(idValue));
                }
            }

            // The listener is attached after setChecked, so pre-checking the current choice
            // neither counts as a selection nor dismisses the dialog. Tapping the already-checked
            // item fires nothing and leaves the dialog open.
            radioButtonItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (chooseItemDialog != null) {
                            chooseItemDialog.dismiss();
                        }
                        // Changing the country re-evaluates whether state is a dropdown or free
                        // text, which can clear the chosen state.
                        if (isCountry) {
                            countrySelected = idValue;
                            editTextCountry.setContentText(buttonView.getText().toString());
                            updateStateClickable();
                        } else {
                            stateSelected = idValue;
                            editTextState.setContentText(buttonView.getText().toString());
                        }
                    }
                }
            });
        }
        return itemView;
    }

    /**
     * Builds a fresh dialog on every open and fills its radio group from KEY_COUNTRIES or
     * KEY_STATES, skipping null entries. An empty list gives a dialog with only the title and the
     * close icon.
     */
    private void showChooseItemDialog(boolean isCountry) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_item, null);
        chooseItemDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme2).create();
        if (chooseItemDialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            chooseItemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        chooseItemDialog.setView(view);
        CustomFontTextView customTextViewDialogTitle = view.findViewById(R.id.text_view_title);
        IconTextView iconTextViewDialogCancel = view.findViewById(R.id.icon_text_view_close);
        RadioGroup radioGroupItems = view.findViewById(R.id.radio_group_items);

        customTextViewDialogTitle.setText(isCountry ? getString(R.string.__t_sign_up_choose_country)
                : getString(R.string.__t_sign_up_choose_state));

        iconTextViewDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItemDialog.dismiss();
            }
        });

        List<IdValue> idValues = isCountry ? presenter.getIdValues("KEY_COUNTRIES")
                : presenter.getIdValues("KEY_STATES");
        if (!ValidUtil.isEmpty(idValues)) {
            for (IdValue idValue : idValues) {
                if (idValue != null) {
                    View itemView = getDialogItemView(idValue, isCountry);
                    radioGroupItems.addView(itemView);
                }
            }
        }
        chooseItemDialog.show();
    }

    /**
     * Styling for the text around the terms label: no background, no underline, and a click that
     * does nothing.
     */
    private class ClickableSpanOther extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.bgColor = Color.TRANSPARENT;
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(@NonNull View view) {}
    }

    /**
     * Base for the terms link: underlined with no background; the click is overridden in
     * clickableSpanTnc.
     */
    private class ClickableSpanMain extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.bgColor = Color.TRANSPARENT;
            ds.setUnderlineText(true);
        }
        @Override
        public void onClick(@NonNull View view) {}
    }

    private ClickableSpan clickableSpanTnc = new ClickableSpanMain() {
        @Override
        public void onClick(@NonNull View view) {
            // Opens the terms page in a web view fragment. The base address comes from the
            // app.host.web system property, or a built-in default, with tnc.php appended.
            switchFragment(WebViewFragment_.builder()
                    .title(getString(R.string.__t_sign_up_terms_conditions))
                    .webViewUrl(System.getProperty("app.host.web", "https://app.example/") + "tnc.php").build());
        }
    };
}
