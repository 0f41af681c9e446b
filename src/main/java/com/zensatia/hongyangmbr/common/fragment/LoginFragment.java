/*
 * First step of phone login. The user picks a country dialing code and enters a number, and the
 * button asks the server to send a verification code. On a successful reply the verify screen
 * opens with the same code and number; on an error a dialog shows the message. A shared
 * in-progress flag and a covering layer block repeat submits while a request is pending.
 */
package com.zensatia.hongyangmbr.common.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.base.widget.IconTextView;
import com.hbb20.CountryCodePicker;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.auth.fragment.LoginVerifyTacFragment_;
import com.lib.retrofit.RetrofitError;
import com.lib.util.FormatterUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_login)
public class LoginFragment extends AppBaseFragment {
    @StringRes(R.string.__t_login_contact)
    String strContact;
    @StringRes(R.string.icon_forward)
    String strIconForward;

    @ViewById(R.id.ccp)
    CountryCodePicker countryCodePicker;

    @ViewById
    AppCompatEditText editTextPhoneNumber;

    @ViewById
    ProgressBar progressBarButtonLoading;

    @ViewById
    RelativeLayout relativeLayoutBlockage;

    @ViewById
    IconTextView iconTextViewButtonAction;

    /**
     * Dialing code in use: the picker's default at start, replaced whenever the user picks another
     * country.
     */
    private String contactCode;

    @Override
    protected void afterViewsAction() {
        // Sets the default country by name code and removes three name codes from the list.
        countryCodePicker.setDefaultCountryUsingNameCode("my");
        countryCodePicker.setExcludedCountries("tw,hk,mo");
        contactCode = countryCodePicker.getDefaultCountryCode();

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                contactCode = countryCodePicker.getSelectedCountryCode();
            }
        });

        // Links the number field to the picker so the picker works with the typed carrier number.
        countryCodePicker.registerCarrierNumberEditText(editTextPhoneNumber);
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... parameter) {
        // Any successful reply moves on, since there is one request type. The number is read from
        // the field again here, and the blockage layer keeps it from being changed during the
        // request.
        showProgressBarButton(false);
        Fragment fragment = LoginVerifyTacFragment_.builder()
                .contactCode(FormatterUtil.getNumberFormat(contactCode))
                .contactNumber(editTextPhoneNumber.getText().toString())
                .build();
        switchFragment(fragment);
    }

    @Override
    public void onErrorResponse(RetrofitError exception, Object... parameter) {
        showProgressBarButton(false);
        showGeneralDialog(exception.getMessage());
    }

    @Click(R.id.icon_text_view_button_action)
    void onViewClicked(View view) {
        if (view.getId() == R.id.icon_text_view_button_action) {
            sendTac();
        }
    }

    private void sendTac() {
        // Ignores taps while a request is pending, so one tap sends one code request.
        if (!isInProgress) {
            if (isValid()) {
                hideKeyboard();
                showProgressBarButton(true);

                // The dialing code is passed through the number formatter, the same way as for the
                // verify screen, so both steps send matching values.
                presenter.getApiResponse(getRequestBuilder()
                        .module("system")
                        .action("member_get_code")
                        .contactCode(FormatterUtil.getNumberFormat(contactCode))
                        .contactNumber(editTextPhoneNumber.getText().toString())
                        .build());
            }
        }
    }

    private boolean isValid() {
        return true;
    }

    /**
     * Toggles the shared in-progress flag together with the UI. Showing swaps the button icon for
     * a spinner and covers the screen, and hiding restores the forward icon.
     */
    private void showProgressBarButton(boolean isShow) {
        if (isShow) {
            isInProgress = true;
            iconTextViewButtonAction.setText("");
            progressBarButtonLoading.setVisibility(View.VISIBLE);
            relativeLayoutBlockage.setVisibility(View.VISIBLE);
        } else {
            isInProgress = false;
            iconTextViewButtonAction.setText(strIconForward);
            progressBarButtonLoading.setVisibility(View.GONE);
            relativeLayoutBlockage.setVisibility(View.GONE);
        }
    }
}
