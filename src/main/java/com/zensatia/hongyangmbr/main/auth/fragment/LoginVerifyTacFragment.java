/*
 * Second login step for members: checks a TAC sent to a phone contact and offers a resend after a
 * cooldown. When views are ready the 60-second countdown starts and the resend label shows the
 * remaining seconds, disabled. A resend sends member_get_code and restarts the countdown on
 * success. Verifying sends member_login with the contact and TAC, then opens the main screen or
 * passes the details to sign-up. isInProgress is shared by both requests and the timer, and it
 * decides whether a tick may reset the resend view.
 */
package com.zensatia.hongyangmbr.main.auth.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.signup.fragment.SignUpFragment_;
import com.lib.retrofit.RetrofitError;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_login_verify_tac)
public class LoginVerifyTacFragment extends AppBaseFragment {
    /**
     * The contact code and number come from the fragment arguments and are sent with every request
     * and forwarded to sign-up.
     */
    @FragmentArg("ARG_CONTACT_CODE")
    String contactCode;
    @FragmentArg("ARG_CONTACT_NUMBER")
    String contactNumber;

    @ViewById
    IconTextView iconTextViewButtonAction;
    @ViewById
    ProgressBar progressBarButtonLoading;
    @ViewById
    RelativeLayout relativeLayoutBlockage;
    @ViewById
    AppCompatEditText editTextTac;
    @ViewById
    ProgressBar progressBarResendButtonLoading;
    @ViewById
    CustomFontTextView textViewResend;

    @StringRes(R.string.__t_login_resend)
    String strResend;
    @StringRes(R.string.icon_tick)
    String strIconTick;

    /**
     * True while the countdown runs; showProgressBarResend reads it to choose between showing
     * seconds and the resend label.
     */
    private boolean isTimerShowing;
    /**
     * Resend cooldown of 60 seconds, giving a 60000 ms timer that ticks every 1000 ms.
     */
    private final int TIMEOUT_DURATION_IN_SECONDS = 60;

    @Override
    protected void afterViewsAction() {
        performTacSentAction();
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... args) {
        // args[0] is read as the action name and matched against the two actions this fragment
        // sends; any other value is ignored.
        switch ((String) args[0]) {
            case "member_get_code":
                performTacSentAction();
                break;
            case "member_login":
                showProgressBarButton(false);

                // A response with user info means a known member; without it, the entered TAC and
                // the contact details are handed to sign-up.
                if (response.getUserInfo() != null) {
                    navigateToMainScreen();
                } else {
                    switchFragment(SignUpFragment_.builder()
                            .verificationCode(editTextTac.getText().toString())
                            .contactCode(contactCode)
                            .contactNumber(contactNumber)
                            .build());
                }
        }
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... args) {
        // Only the spinner belonging to the failed action is reset; the error dialog follows the
        // switch, so it is shown for any action.
        switch ((String) args[0]) {
            case "member_get_code":
                // -1 forces the resend label back and enables it, whatever the timer state.
                showProgressBarResend(false, -1);
                break;
            case "member_login":
                showProgressBarButton(false);
        }

        showGeneralDialog(retrofitError.getMessage());
    }

    private CountDownTimer countDownTimer = new CountDownTimer(TIMEOUT_DURATION_IN_SECONDS * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // While a request is pending only the digits change, so the spinner, the blockage and
            // isInProgress stay as they are; e.g. 42000 ms left shows 42.
            if (isInProgress) {
                textViewResend.setText(String.valueOf((int) (millisUntilFinished / 1000)));
                return;
            }
            showProgressBarResend(false, (int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Cleared before showProgressBarResend, so passing 0 takes the branch that shows the
            // resend label enabled instead of a 0.
            isTimerShowing = false;
            if (isInProgress) {
                textViewResend.setText(strResend);
                textViewResend.setEnabled(true);
                return;
            }
            showProgressBarResend(false, 0);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling here and in onDestroy stops ticks from touching views that no longer exist.
        countDownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        countDownTimer.cancel();
    }

    @Click({
            R.id.icon_text_view_back,
            R.id.icon_text_view_button_action,
            R.id.text_view_resend,
    })
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_text_view_back:
                backToPreviousFragment();
                break;
            case R.id.icon_text_view_button_action:
                verifyTac();
                break;
            case R.id.text_view_resend:
                resendTac();
                break;
        }
    }

    // //////////////////////////////////////////
    // Action
    // //////////////////////////////////////////

    private void performTacSentAction() {
        // Runs when the views are ready and after each successful resend: it restarts the cooldown
        // and shows 60 with resend disabled.
        isTimerShowing = true;
        countDownTimer.start();

        showProgressBarResend(false, TIMEOUT_DURATION_IN_SECONDS);
        showGeneralDialog(getString(R.string.__t_login_tac_sent_success));
    }

    private void resendTac() {
        // isInProgress is shared with the login request, so a resend is refused while either
        // request is pending.
        if (isInProgress) {
            return;
        }

        hideKeyboard();
        // Shows the resend spinner and sets isInProgress before the request goes out.
        showProgressBarResend(true, -1);

        presenter.getApiResponse(getRequestBuilder()
                .module("system")
                .action("member_get_code")
                .contactCode(contactCode)
                .contactNumber(contactNumber)
                .build());
    }

    private void verifyTac() {
        if (isInProgress) {
            return;
        }

        if (isValidTac()) {
            hideKeyboard();
            showProgressBarButton(true);

            // Push tokens fall back to the stored values when no new token exists, as in the
            // merchant login.
            String fcmRefreshToken = presenter.getNewRefreshToken();
            String hmsRefreshToken = presenter.getHmsNewRefreshToken();
            presenter.getApiResponse(getRequestBuilder()
                    .module("system")
                    .action("member_login")
                    .contactCode(contactCode)
                    .contactNumber(contactNumber)
                    .tac(editTextTac.getText().toString())
                    .fcmDeviceToken(fcmRefreshToken == null ? presenter.getRefreshToken() : fcmRefreshToken)
                    .hmsDeviceToken(hmsRefreshToken == null ? presenter.getHmsRefreshToken() : hmsRefreshToken)
                    .build());
        }
    }

    // //////////////////////////////////////////
    // View
    // //////////////////////////////////////////

    private void showProgressBarResend(boolean enabled, int seconds) {
        if (enabled) {
            isInProgress = true;
            textViewResend.setText("");
            textViewResend.setEnabled(true);
            progressBarResendButtonLoading.setVisibility(View.VISIBLE);
            relativeLayoutBlockage.setVisibility(View.VISIBLE);
        } else {
            // A countdown is shown only when the timer runs and seconds is non-negative; e.g.
            // (false, 60) with the timer running shows 60 disabled, while (false, -1) shows the
            // resend label enabled.
            if (isTimerShowing && seconds >= 0) {
                isInProgress = false;
                textViewResend.setText(String.valueOf(seconds));
                textViewResend.setEnabled(false);
                progressBarResendButtonLoading.setVisibility(View.GONE);
                relativeLayoutBlockage.setVisibility(View.GONE);
            } else {
                isInProgress = false;
                textViewResend.setText(strResend);
                textViewResend.setEnabled(true);
                progressBarResendButtonLoading.setVisibility(View.GONE);
                relativeLayoutBlockage.setVisibility(View.GONE);
            }
        }
    }

    private void showProgressBarButton(boolean enabled) {
        if (enabled) {
            // Sets isInProgress itself, so verifyTac and resendTac both treat the login as
            // pending.
            isInProgress = true;
            iconTextViewButtonAction.setText("");
            progressBarButtonLoading.setVisibility(View.VISIBLE);
            relativeLayoutBlockage.setVisibility(View.VISIBLE);
        } else {
            isInProgress = false;
            iconTextViewButtonAction.setText(strIconTick);
            progressBarButtonLoading.setVisibility(View.GONE);
            relativeLayoutBlockage.setVisibility(View.GONE);
        }
    }

    // //////////////////////////////////////////
    // Validation
    // //////////////////////////////////////////

    private boolean isValidTac() {
        // Only length is checked: fewer than 6 characters, e.g. 5, fails with a dialog, while 6 or
        // more characters of any kind pass.
        if (editTextTac.getText().length() < 6) {
            showGeneralDialog(getString(R.string.__t_validation_tac_invalid));
            return false;
        }

        return true;
    }

}
