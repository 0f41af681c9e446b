/*
 * Collects name, email, NRIC and card number on the first sign-up step and validates them before
 * the stepper may continue. A next or complete click stores the stepper's callback and runs
 * validateSignUpInfo. That method checks the fields and marks any errors on them. If the fields
 * are valid, it copies the values into the parent SignUpFragment's sign-up info, then either
 * advances the stepper or asks the parent to submit. After the first submit attempt, each edit
 * re-checks the changed field through the shared change listener.
 */
package com.zensatia.hongyangmbr.main.signup.fragment;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.main.signup.model.SignUpInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.RegexUtil;
import com.lib.util.ValidUtil;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * This class is a sign up fragment for sign up page 1.
 */

@EFragment(R.layout.fragment_sign_up_step_1)
public class SignUpStep1Fragment extends AppBaseFragment implements BlockingStep {

    @ViewById
    protected CustomEditText editTextName;

    @ViewById
    protected CustomEditText editTextEmail;

    @ViewById
    protected CustomEditText editTextNric;

    @ViewById
    protected CustomEditText editTextCardNo;

    @StringRes(R.string.__t_sign_up_name)
    protected String strName;

    @StringRes(R.string.__t_sign_up_email)
    protected String strEmail;

    @StringRes(R.string.__t_sign_up_nric)
    protected String strNric;

    /**
     * Only onNextClicked sets this, and nothing clears it. validateSignUpInfo checks it before
     * completeCallback, so once it is set it decides later clicks as well.
     */
    private StepperLayout.OnNextClickedCallback nextCallback;

    private StepperLayout.OnCompleteClickedCallback completeCallback;

    /**
     * Stays false until the first submit attempt, so no errors appear while the user first fills
     * in the form; after that, every edit re-checks its field.
     */
    private boolean isSubmitClicked;

    @Override
    protected void afterViewsAction() {
        isSubmitClicked = false;
        // Restricts NRIC entry to numeric input.
        editTextNric.setInputType(InputType.TYPE_CLASS_NUMBER);
        performEditTextAfterUpdate();
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        this.nextCallback = callback;

        validateSignUpInfo();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        this.completeCallback = callback;

        validateSignUpInfo();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Moving back skips validation and does not copy the typed values into the sign-up info.
        callback.goToPrevStep();
    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null makes the stepper treat this step as always valid. The real checks run in
        // validateSignUpInfo when the next or complete click is intercepted.
        return null;
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {

    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... objects) {

    }

    private CustomEditText.OnAfterEditTextChangedListener afterEditTextChangedListener = new CustomEditText.OnAfterEditTextChangedListener() {

        @Override
        public void onEditTextChanged(View view) {
            if (!isSubmitClicked) {
                return;
            }

            switch (view.getId()) {
                case R.id.edit_text_name:
                    // The card number has no case here, so edits to it are never re-checked; NRIC
                    // uses its label as is, while name and email use lower case.
                    isValidField(editTextName,
                            getValidationEmptyString(strName.toLowerCase()));
                    break;

                case R.id.edit_text_email:
                    isValidField(editTextEmail,
                            getValidationEmptyString(strEmail.toLowerCase()),
                            getValidationInvalidString(strEmail.toLowerCase()));
                    break;

                case R.id.edit_text_nric:
                    isValidField(editTextNric,
                            getValidationEmptyString(strNric));
                    break;

                default:
                    break;
            }
        }
    };

    private void validateSignUpInfo() {
        if (isValid()) {
            // Hide keyboard.
            hideKeyboard();

            // Clear all edit text focuses.
            clearAllFocuses();

            // Update sign up info.
            updateSignUpInfo();

            // Check for next and complete validation.
            if (nextCallback != null) {
                // The stepper moves on only when this callback is called, so an invalid form keeps
                // the user on this step.
                nextCallback.goToNextStep();
            } else if (completeCallback != null) {
                // Used only when no next callback has been stored; the parent performs the network
                // request.
                submitSignUpInfo();
            }
        }

        // Set even when validation fails, which turns on live re-checking for the fields the user
        // now corrects.
        isSubmitClicked = true;
    }

    private void updateSignUpInfo() {
        // The cast assumes the parent is the SignUpFragment hosting the stepper: a null parent
        // returns without saving, and any other parent type throws ClassCastException.
        SignUpFragment fragment = ((SignUpFragment) getParentFragment());
        if (fragment == null) {
            return;
        }

        SignUpInfo signUpInfo = fragment.getSignUpInfo();
        if (signUpInfo != null) {
            signUpInfo.setName(editTextName.getEditTextValue());
            signUpInfo.setEmail(editTextEmail.getEditTextValue());
            signUpInfo.setNric(editTextNric.getEditTextValue());
            signUpInfo.setCardNo(editTextCardNo.getEditTextValue());
        }

        // Writes the same object back, or null if the parent had none yet.
        fragment.setSignUpInfo(signUpInfo);
    }

    private void submitSignUpInfo() {
        SignUpFragment fragment = ((SignUpFragment) getParentFragment());
        if (fragment == null) {
            return;
        }

        // Sign up user.
        fragment.signUpUser();
    }

    private void performEditTextAfterUpdate() {
        performEditTextAfterUpdate(editTextName);
        performEditTextAfterUpdate(editTextEmail);
        performEditTextAfterUpdate(editTextNric);
        performEditTextAfterUpdate(editTextCardNo);
    }

    private void performEditTextAfterUpdate(@NonNull CustomEditText editText) {
        // The card number is the last input, so its keyboard action is Done; the others move on to
        // the next field.
        if (editText.getId() == R.id.edit_text_card_no) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        editText.setAfterEditTextChangedListener(afterEditTextChangedListener);
        editText.afterUpdate();
    }

    private boolean isValid() {
        // All three checks run without stopping early, so every invalid field shows its error at
        // once, and the card number is never checked. For example, an empty name plus an email
        // "abc" marks both fields and returns false.
        boolean isValid = true;

        // Validate NRIC input field.
        if (!isValidField(editTextNric,
                getValidationEmptyString(strNric))) {
            isValid = false;
        }

        // Validate email input field.
        if (!isValidField(editTextEmail,
                getValidationEmptyString(strEmail.toLowerCase()),
                getValidationInvalidString(strEmail.toLowerCase()))) {
            isValid = false;
        }

        // Validate name input field.
        if (!isValidField(editTextName,
                getValidationEmptyString(strName.toLowerCase()))) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * errorMsg[0] is the empty-field message and errorMsg[1] the bad-format message, which only
     * the email field uses; the email caller must therefore pass both. For example, "abc" in the
     * email field is not empty but fails RegexUtil.isValidEmail, so the second message is shown.
     */
    private boolean isValidField(@NonNull CustomEditText editText, String... errorMsg) {
        String editTextValue = editText.getEditTextValue();

        if (ValidUtil.isEmpty(editTextValue)) {
            editText.showErrorField(errorMsg[0]);
            return false;
        }

        if (editText.getId() == R.id.edit_text_email &&
                !RegexUtil.isValidEmail(editTextValue)) {
            editText.showErrorField(errorMsg[1]);
            return false;
        }

        return true;
    }

    private void clearAllFocuses() {
        editTextName.clearEditTextFocus();
        editTextEmail.clearEditTextFocus();
        editTextNric.clearEditTextFocus();
        editTextCardNo.clearEditTextFocus();
    }
}
