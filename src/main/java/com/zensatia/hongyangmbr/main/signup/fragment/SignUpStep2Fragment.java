/*
 * Second sign-up step. It collects date of birth, religion (with a free-text field when an "other"
 * item is chosen) and gender, and validates them when the stepper's next or complete button is
 * pressed. It then writes them into the parent SignUpFragment's SignUpInfo. Tapping the date field
 * opens a date picker whose onDateSet fills the field; tapping the religion field opens a dialog
 * of radio items taken from the presenter's religion list. After the first button press, each
 * field change re-validates that field through the shared listener. A passing step either advances
 * the stepper or, for the complete button, asks the parent to sign the user up.
 */
package com.zensatia.hongyangmbr.main.signup.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditTextClickListener;
import com.zensatia.hongyangmbr.main.signup.model.SignUpInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.DateUtil;
import com.lib.util.ValidUtil;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_sign_up_step_2)
public class SignUpStep2Fragment extends AppBaseFragment implements BlockingStep, DatePickerDialog.OnDateSetListener {

    @ViewById
    CustomEditText editTextDob, editTextReligion, editTextOtherReligion;
    @ViewById
    RadioGroup radioGroupGender;

    @StringRes(R.string.__t_sign_up_dob)
    String strDob;
    @StringRes(R.string.__t_sign_up_religion)
    String strReligion;

    /**
     * Stored by onNextClicked and onCompleteClicked; validateSignUpInfo checks nextCallback first,
     * so once a next callback is stored it is the one used.
     */
    private StepperLayout.OnNextClickedCallback nextCallback;
    private StepperLayout.OnCompleteClickedCallback completeCallback;
    /**
     * False until the first next or complete press; while false, field edits do not re-validate,
     * so no errors appear before the user tries to proceed.
     */
    private boolean isSubmitClicked;
    /**
     * Holds the picked birth date; it starts at the current time, but isValid still blocks an
     * unpicked date because it checks the field text, which stays empty until onDateSet fills it.
     */
    private Calendar calendarDob;
    /**
     * The religion item last checked in the dialog; used to pre-check the matching radio item when
     * the dialog is reopened.
     */
    private IdValue religionSelected;
    /**
     * The most recent religion dialog; each showChooseItemDialog call replaces it, and checking an
     * item dismisses it.
     */
    private AlertDialog chooseItemDialog;
    /**
     * Shared by all three edit texts; routes by view id to re-check only the edited field with the
     * same messages isValid uses, and skips the other-religion field while it is hidden.
     */
    private CustomEditText.OnAfterEditTextChangedListener afterEditTextChangedListener = new CustomEditText.OnAfterEditTextChangedListener() {
        @Override
        public void onEditTextChanged(View view) {
            if (isSubmitClicked) {
                switch (view.getId()) {
                    case R.id.edit_text_dob:
                        isValidField(editTextDob, getValidationSelectEmptyString(strDob));
                        break;
                    case R.id.edit_text_religion:
                        isValidField(editTextReligion, getValidationSelectEmptyString(strReligion.toLowerCase()));
                        break;
                    case R.id.edit_text_other_religion:
                        if (editTextOtherReligion.getVisibility() == View.VISIBLE) {
                            isValidField(editTextOtherReligion, getValidationEmptyString(strReligion.toLowerCase()));
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void afterViewsAction() {
        // Resets the step state each time views are bound, so a new view starts with no pending
        // live validation and no remembered religion.
        isSubmitClicked = false;
        religionSelected = null;
        calendarDob = Calendar.getInstance();
        editTextDob.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                clearAllFocuses();
                showSelectDobDialog();
            }
        });
        editTextReligion.setCustomEditTextClickListener(new CustomEditTextClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                clearAllFocuses();
                showChooseItemDialog();
            }
        });
        // Gives the three fields the Done IME action and the shared change listener.
        performEditTextAfterUpdate();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
        // The month is zero-based like Calendar.MONTH, which is what showSelectDobDialog passes
        // in; e.g. picking 5 March 1990 gives month 2, shown as 05/03/1990 and later stored by
        // updateSignUpInfo as 1990-03-05.
        calendarDob.set(Calendar.YEAR, year);
        calendarDob.set(Calendar.MONTH, month);
        calendarDob.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        editTextDob.setContentText(DateUtil.getStringFromDate(calendarDob.getTime(), "dd/MM/yyyy"));
        // Clears any earlier empty-field error now that a date is present.
        editTextDob.removeError();
        editTextDob.afterUpdate();
    }

    @Override
    public void onSelected() {

    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper accept the step; the real checks run in
        // validateSignUpInfo, because as a BlockingStep the button callbacks decide whether to
        // move on.
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback onNextClickedCallback) {
        this.nextCallback = onNextClickedCallback;
        validateSignUpInfo();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback onCompleteClickedCallback) {
        this.completeCallback = onCompleteClickedCallback;
        validateSignUpInfo();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback onBackClickedCallback) {
        onBackClickedCallback.goToPrevStep();
    }

    private void validateSignUpInfo() {
        // Only a fully valid form updates SignUpInfo and proceeds; otherwise isValid has already
        // shown an error on each empty field.
        if (isValid()) {
            hideKeyboard();
            clearAllFocuses();
            updateSignUpInfo();
            if (nextCallback != null) {
                nextCallback.goToNextStep();
            } else if (completeCallback != null) {
                submitSignUpInfo();
            }
        }
        // Set after the check, so the first press shows errors through isValid and later edits
        // re-validate live.
        isSubmitClicked = true;
    }

    private void updateSignUpInfo() {
        SignUpFragment signUpFragment = (SignUpFragment) getParentFragment();
        if (signUpFragment != null) {
            SignUpInfo signUpInfo = signUpFragment.getSignUpInfo();
            if (signUpInfo != null) {
                // While the other-religion field is shown, its free text replaces the chosen
                // religion label.
                String religion = editTextOtherReligion.getVisibility() == View.VISIBLE ?
                        editTextOtherReligion.getEditTextValue() : editTextReligion.getEditTextValue();
                // Stored as yyyy-MM-dd, while the field displays dd/MM/yyyy.
                signUpInfo.setDob(DateUtil.getStringFromDate(calendarDob.getTime(),
                        "yyyy-MM-dd"));
                signUpInfo.setReligion(religion);
                // The checked gender button's tag is the stored gender value; this relies on a
                // button in radioGroupGender being checked.
                String gender = (String) radioGroupGender
                        .findViewById(radioGroupGender.getCheckedRadioButtonId())
                        .getTag();
                signUpInfo.setGender(gender);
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

    private void performEditTextAfterUpdate() {
        performEditTextAfterUpdate(editTextDob);
        performEditTextAfterUpdate(editTextReligion);
        performEditTextAfterUpdate(editTextOtherReligion);
    }

    private void performEditTextAfterUpdate(CustomEditText customEditText) {
        customEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        customEditText.setAfterEditTextChangedListener(afterEditTextChangedListener);
        customEditText.afterUpdate();
    }

    private boolean isValid() {
        // All three checks run without short-circuiting, so every empty field shows its own error
        // at once; the other-religion field is checked only while visible.
        boolean isValid = true;

        // Religion Other
        if (editTextOtherReligion.getVisibility() == View.VISIBLE) {
            if (!isValidField(editTextOtherReligion, getValidationEmptyString(strReligion.toLowerCase())))
                isValid = false;
        }

        // Religion
        if (!isValidField(editTextReligion, getValidationSelectEmptyString(strReligion.toLowerCase())))
            isValid = false;

        // DoB
        if (!isValidField(editTextDob, getValidationSelectEmptyString(strDob)))
            isValid = false;

        return isValid;
    }

    /**
     * Only the first message is used, so callers must pass at least one; a field fails only when
     * ValidUtil.isEmpty reports its text empty, and the error is then shown on that field.
     */
    private boolean isValidField(CustomEditText customEditText, String... defaultMessages) {
        if (ValidUtil.isEmpty(customEditText.getEditTextValue())) {
            customEditText.showErrorField(defaultMessages[0]);
            return false;
        }
        return true;
    }

    private void clearAllFocuses() {
        editTextOtherReligion.clearEditTextFocus();
    }

    private void showSelectDobDialog() {
        Calendar defaultCalendar = Calendar.getInstance();
        // Starts the picker at the date already in the field; if parsing the dd/MM/yyyy text
        // yields null, the picker opens at today.
        Date date = DateUtil.getDateFromString(editTextDob.getEditTextValue(), "dd/MM/yyyy");
        if (date != null) defaultCalendar.setTime(date);
        DatePickerDialog datePicker = DatePickerDialog.newInstance(this,
                defaultCalendar.get(Calendar.YEAR),
                defaultCalendar.get(Calendar.MONTH),
                defaultCalendar.get(Calendar.DAY_OF_MONTH));
        datePicker.showYearPickerFirst(true);
        // The picker is shown only while the fragment has an activity.
        if (getActivity() != null)
            datePicker.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
    }

    private View getDialogItemView(final IdValue idValue) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_item, null);
        RadioButton radioButtonItem = view.findViewById(R.id.radio_button_filter_item);
        if (radioButtonItem != null) {
            // The visible label comes from getValue2, while the tag holds the id.
            radioButtonItem.setText(idValue.getValue2());
            radioButtonItem.setTag(idValue.getId());

            // The pre-check is applied before the listener is attached, so reopening the dialog
            // does not fire the listener and dismiss it at once.
            if (religionSelected != null)
                radioButtonItem.setChecked(religionSelected.equals(idValue));

            radioButtonItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked item acts; the callback for the item being unchecked
                    // does nothing.
                    if (isChecked) {
                        if (chooseItemDialog != null) chooseItemDialog.dismiss();
                        religionSelected = idValue;
                        editTextReligion.setContentText(buttonView.getText().toString());
                        // The other-religion field shows only when the selected item's string
                        // form, lower-cased, contains "other", e.g. "Others"; any other choice
                        // hides it again.
                        editTextOtherReligion.setVisibility(
                                religionSelected.toString().toLowerCase().contains("other") ?
                                        View.VISIBLE : View.GONE
                        );
                    }
                }
            });
        }
        return view;
    }

    private List<IdValue> getItems() {
        // The religion list is read from the presenter under the KEY_RELIGIONS key.
        return presenter.getIdValues("KEY_RELIGIONS");
    }

    private void showChooseItemDialog() {
        // A fresh dialog and view are built on each tap, so the radio group starts empty and is
        // refilled from getItems.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_item, null);
        chooseItemDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme2).create();
        // A transparent window background lets the dialog layout's own background show.
        if (chooseItemDialog.getWindow() != null)
            chooseItemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chooseItemDialog.setView(view);

        IconTextView iconTextViewClose = view.findViewById(R.id.icon_text_view_close);
        RadioGroup radioGroupItems = view.findViewById(R.id.radio_group_items);

        iconTextViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItemDialog.dismiss();
            }
        });

        List<IdValue> items = getItems();
        // An empty list leaves the dialog with only its close icon; null entries are skipped.
        if (!ValidUtil.isEmpty(items)) {
            for (IdValue idValue : items) {
                if (idValue != null) radioGroupItems.addView(getDialogItemView(idValue));
            }
        }

        chooseItemDialog.show();
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... parameters) {

    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... parameters) {

    }
}
