/*
 * Hosts the three-step sign-up flow and owns the sign-up info that the steps fill in before it is
 * sent. Once its views are bound, it seeds that info with the contact code and number from its
 * arguments and attaches the stepper adapter. Step fragments reach the info through getSignUpInfo
 * and setSignUpInfo on their parent, and step 1 calls signUpUser to submit. The server reply leads
 * to the main screen on success or to an error dialog on failure.
 */
package com.zensatia.hongyangmbr.main.signup.fragment;

import android.view.View;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.signup.adapter.SignUpStepperAdapter;
import com.zensatia.hongyangmbr.main.signup.model.SignUpInfo;
import com.lib.retrofit.RetrofitError;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * This class is a sign up fragment for displaying sign up pages.
 */

@EFragment(R.layout.fragment_sign_up)
public class SignUpFragment extends AppBaseFragment implements StepperLayout.StepperListener {

    @ViewById
    protected StepperLayout stepperLayout;

    /**
     * Sent as the registration request's tac value and never copied into the sign-up info.
     */
    @FragmentArg("ARG_VERIFICATION_CODE")
    protected String verificationCode;

    @FragmentArg("ARG_CONTACT_CODE")
    protected String contactCode;

    @FragmentArg("ARG_CONTACT_NUMBER")
    protected String contactNumber;

    private SignUpStepperAdapter stepperAdapter;

    /**
     * Created in afterViewsAction, so it is null until the views are bound; child steps reach it
     * through getParentFragment.
     */
    private SignUpInfo signUpInfo;

    @Override
    protected void afterViewsAction() {
        signUpInfo = new SignUpInfo();
        signUpInfo.setContactCode(contactCode);
        signUpInfo.setContactNumber(contactNumber);

        stepperAdapter = new SignUpStepperAdapter(getChildFragmentManager(), context);
        // With three steps, this keeps every step fragment alive while paging, so values typed in
        // one step survive moving back and forth.
        stepperLayout.setOffscreenPageLimit(3);
        stepperLayout.setAdapter(stepperAdapter);
        // The listener callbacks below are all empty; the step fragments drive moving forward and
        // submitting.
        stepperLayout.setListener(this);
    }

    @Override
    public void onStepSelected(int newStepPosition) {

    }

    @Override
    public void onCompleted(View completeButton) {

    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onReturn() {

    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {
        // Handles the reply to the request started in signUpUser.
        hideProgress();

        // Navigate to main page.
        navigateToMainScreen();
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... objects) {
        hideProgress();

        // Show error message popup dialog.
        showGeneralDialog(error.getMessage());
    }

    @Click(R.id.icon_text_view_back)
    protected void buttonAction(View view) {
        switch (view.getId()) {
            case R.id.icon_text_view_back:
                backToPreviousFragment();
                break;

            default:
                break;
        }
    }

    public void signUpUser() {
        // Drops a repeated submit while the progress flag is still set, so a second tap cannot
        // send a second registration.
        if (isInProgress) {
            return;
        }

        // Show progress loading.
        showProgress();

        // User sign up.
        String refreshToken = presenter.getNewRefreshToken();
        String hmsDeviceToken = presenter.getHmsNewRefreshToken();
        // The request carries the info's fields plus module "system" and action "member_register".
        // Each device token falls back when no new one is returned. For example, if
        // getNewRefreshToken gives null, getRefreshToken supplies the FCM token, and the HMS token
        // follows the same rule.
        presenter.getApiResponse(signUpInfo.getSignUpInfoBuilder(getRequestBuilder())
                .module("system")
                .action("member_register")
                .tac(verificationCode)
                .fcmDeviceToken(refreshToken == null ? presenter.getRefreshToken() : refreshToken)
                .hmsDeviceToken(hmsDeviceToken == null ? presenter.getHmsRefreshToken() : hmsDeviceToken)
                .build());
    }

    public void setSignUpInfo(SignUpInfo signUpInfo) {
        this.signUpInfo = signUpInfo;
    }

    public SignUpInfo getSignUpInfo() {
        return signUpInfo;
    }
}
