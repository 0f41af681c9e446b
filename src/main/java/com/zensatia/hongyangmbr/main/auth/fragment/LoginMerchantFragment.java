/*
 * Merchant sign-in screen that checks that the username and password are non-empty, then sends a
 * system/login request carrying both values plus FCM and HMS device tokens. Pressing the action
 * button calls verifyLogin, which validates the fields, locks the form with a spinner and a
 * blocking layout, and issues the request. onGetMainResponse or onErrorResponse later unlocks the
 * form. The inherited isInProgress flag stops a second request while one is pending.
 * isSubmitClicked turns on live per-field validation after the first attempt.
 */
package com.zensatia.hongyangmbr.main.auth.fragment;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_login_merchant)
public class LoginMerchantFragment extends AppBaseFragment {
    @ViewById
    CustomEditText editTextUsername;
    @ViewById
    CustomEditText editTextPassword;
    @ViewById
    CustomFontTextView textViewButtonAction;
    @ViewById
    ProgressBar progressBarButtonLoading;
    @ViewById
    RelativeLayout relativeLayoutBlockage;

    @StringRes(R.string.__t_login_sign_in)
    String strButtonAction;

    /**
     * Stays false until the first sign-in tap; once true, each text change re-checks its own field
     * so errors update as the user types. Reset by afterViewsAction and clearAllInputs.
     */
    private boolean isSubmitClicked;

    @Override
    protected void afterViewsAction() {
        isSubmitClicked = false;

        presenter.setFirstLaunched();

        editTextPassword.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Tapping the right-hand drawable of the password field toggles whether its text is shown.
        editTextPassword.setEditTextDrawableListener(new CustomEditText.OnEditTextDrawableListener() {
            @Override
            public void onEditTextRightDrawableClicked() {
                editTextPassword.updatePasswordVisibility();
            }
        });

        // Needs the bound edit texts, so it runs here, after views exist, rather than at injection
        // time.
        performEditTextAfterUpdate();
    }

    /**
     * On success the inputs are cleared and made unclickable and the button disabled before
     * navigating, so the form cannot be resubmitted during the transition; isInProgress is
     * released last.
     */
    @Override
    public void onGetMainResponse(MainResponse response, Object... args) {
        showProgressBarButton(false);
        clearAllInputs();
        editTextUsername.setContentTextClickable(false);
        editTextPassword.setContentTextClickable(false);
        textViewButtonAction.setEnabled(false);

        navigateToMainScreen();

        isInProgress = false;
    }

    /**
     * On failure the entered values are kept and the form is unlocked so the user can correct and
     * retry; the server's message is shown in a dialog.
     */
    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... args) {
        showProgressBarButton(false);
        showGeneralDialog(retrofitError.getMessage());

        isInProgress = false;
    }

    @Click({
            R.id.text_view_button_action,
    })
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_view_button_action:
                verifyLogin();
                break;
        }
    }

    // //////////////////////////////////////////
    // Action
    // //////////////////////////////////////////

    private void verifyLogin() {
        // isInProgress is set only after validation passes, so an invalid tap never blocks later
        // taps.
        if (isInProgress) {
            return;
        }

        if (isValid()) {
            isInProgress = true;
            hideKeyboard();
            clearAllFocuses();
            showProgressBarButton(true);

            // Each token falls back to the stored one when no new token exists, e.g. a null
            // getNewRefreshToken() sends getRefreshToken() as the FCM token.
            String fcmRefreshToken = presenter.getNewRefreshToken();
            String hmsRefreshToken = presenter.getHmsNewRefreshToken();
            presenter.getApiResponse(getRequestBuilder()
                    .module("system")
                    .action("login")
                    .username(editTextUsername.getEditTextValue())
                    .password(editTextPassword.getEditTextValue())
                    .fcmDeviceToken(fcmRefreshToken == null ? presenter.getRefreshToken() : fcmRefreshToken)
                    .hmsDeviceToken(hmsRefreshToken == null ? presenter.getHmsRefreshToken() : hmsRefreshToken)
                    .build());
        }

        // Set even when validation fails, so after a rejected first tap the change listener starts
        // re-validating each field live.
        isSubmitClicked = true;
    }

    // //////////////////////////////////////////
    // View
    // //////////////////////////////////////////

    private void showProgressBarButton(boolean enabled) {
        if (enabled) {
            // The label is blanked so the spinner shows in the button's place, and the blockage
            // layout is shown over the form while loading.
            textViewButtonAction.setText("");
            progressBarButtonLoading.setVisibility(View.VISIBLE);
            relativeLayoutBlockage.setVisibility(View.VISIBLE);
        } else {
            textViewButtonAction.setText(strButtonAction);
            progressBarButtonLoading.setVisibility(View.GONE);
            relativeLayoutBlockage.setVisibility(View.GONE);
        }
    }

    // //////////////////////////////////////////
    // Validation
    // //////////////////////////////////////////

    private void performEditTextAfterUpdate() {
        performEditTextAfterUpdate(editTextUsername);
        performEditTextAfterUpdate(editTextPassword);
    }

    private void performEditTextAfterUpdate(CustomEditText editText) {
        // Password gets Done and every other field gets Next, so the keyboard moves from username
        // to password and then closes.
        if (editText.getId() == R.id.edit_text_password) {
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
            // Before the first submit nothing is validated, so an untouched empty field shows no
            // error while typing.
            if (isSubmitClicked) {
                switch (view.getId()) {
                    case R.id.edit_text_username:
                        isValidEmail();
                        break;
                    case R.id.edit_text_password:
                        isValidPassword();
                        break;
                }
            }
        }
    };

    /**
     * Password is checked before username; the result is true only when both are non-empty.
     */
    private boolean isValid() {
        boolean valid = true;

        // Both checks run so each field shows its own error
        if (!isValidPassword()) {
            valid = false;
        }

        if (!isValidEmail()) {
            valid = false;
        }

        return valid;
    }

    private boolean isValidEmail() {
        // Only emptiness is checked through ValidUtil.isEmpty; any non-empty text passes.
        if (ValidUtil.isEmpty(editTextUsername.getEditTextValue())) {
            editTextUsername.showErrorField(getString(R.string.__t_validation_username_empty));
            return false;
        }

        return true;
    }

    private boolean isValidPassword() {
        if (ValidUtil.isEmpty(editTextPassword.getEditTextValue())) {
            editTextPassword.showErrorField(getString(R.string.__t_validation_password_empty));
            return false;
        }

        return true;
    }

    private void clearAllFocuses() {
        editTextUsername.clearEditTextFocus();
        editTextPassword.clearEditTextFocus();
    }

    private void clearAllInputs() {
        // Resetting isSubmitClicked before clearing the text means that, if setContentText fires
        // the change listener, no empty-field errors are raised.
        isSubmitClicked = false;

        editTextUsername.setContentText("");
        editTextPassword.setContentText("");
    }

}
