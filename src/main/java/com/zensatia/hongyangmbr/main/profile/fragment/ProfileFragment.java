/*
 * Shows the signed-in member's profile: photo, name, id, balance, points and a tabbed history
 * pager, with the balance row and tabs visible only when the presenter enables top-up. Taps route
 * through buttonAction to the profile editor, top-up, points exchange, a membership barcode dialog
 * or a logout confirmation. Logout and membership renewal are sent as requests through the
 * presenter, and their results arrive at onGetMainResponse or onErrorResponse, which branch on the
 * action name held in the first callback parameter. The barcode dialog offers renewal and draws
 * the member barcode once its image view has been laid out.
 */
package com.zensatia.hongyangmbr.main.profile.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.model.UserInfo;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.exchange.fragment.ExchangeListFragment_;
import com.zensatia.hongyangmbr.main.history.adapter.HistoryPagerAdapter;
import com.zensatia.hongyangmbr.main.payment.fragment.WebViewRevpayFragment_;
import com.zensatia.hongyangmbr.main.topup.fragment.TopUpFragment_;
import com.zensatia.hongyangmbr.main.widget.WrapContentHeightViewPager;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.MediaUtil;
import com.lib.util.ViewUtil;
import com.lib.widget.imageview.CircleImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EFragment(R.layout.fragment_profile)
public class ProfileFragment extends AppBaseFragment {

    /**
     * Colour for the date inside the barcode dialog's expiry text; colorGreyDark is used for the
     * rest of that text.
     */
    @ColorRes(R.color.color_app_red)
    int colorRed;
    @ColorRes(R.color.color_app_grey_dark)
    int colorGreyDark;

    @ViewById
    CircleImageView imageViewProfileImg;
    @ViewById
    CustomFontTextView textViewName;
    @ViewById
    CustomFontTextView textViewMemberId;
    @ViewById
    RelativeLayout relativeLayoutBalance;
    @ViewById
    CustomFontTextView textViewBalance;
    @ViewById
    CustomFontTextView textViewPoints;
    @ViewById
    CustomFontTextView textViewTopUp;
    @ViewById
    SlidingTabLayout slidingTabLayout;
    @ViewById
    WrapContentHeightViewPager viewPager;

    /**
     * Receives the same top-up flag that decides whether the tabs are visible.
     */
    private HistoryPagerAdapter pagerAdapter;

    @Override
    protected void afterViewsAction() {
        // Fills the header from the presenter's cached user; the bound view fields are already set
        // at this point.
        loadUserInfo();

        if (presenter.isShowTopup()) {
            relativeLayoutBalance.setVisibility(View.VISIBLE);
            slidingTabLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutBalance.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new HistoryPagerAdapter(context, getChildFragmentManager(), presenter.isShowTopup());
        // Swiping is turned off so the user changes pages with the tabs; the tab layout is
        // attached after the adapter is set so it can build its tabs from the adapter's pages.
        viewPager.setSwipeable(false);
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... callbackParameter) {
        // The first callback parameter must be the action name; only the two names sent by
        // updateDeviceToken and renewMembership are handled, and any other is ignored.
        String action = (String) callbackParameter[0];
        switch (action) {
            case "update_device_token":
                // Logout happens only after the server accepts the device-token update; the
                // confirmation dialog and the top progress bar are cleared first.
                dismissCustomDialog();
                showProgressBarHorizontalTopDialog(false);
                logout();
                break;
            case "member_renew":
                hideProgress();
                // A successful renewal opens the payment web view with type 2 and the payment
                // script returned in the response.
                switchFragment(WebViewRevpayFragment_.builder().type(2).paymentScriptInfo(mainResponse.getPaymentScriptInfo()).build());
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... callbackParameter) {
        // Errors mirror the success branches: the matching progress indicator is cleared and the
        // server message is shown, and a failed token update leaves the user logged in.
        String action = (String) callbackParameter[0];
        switch (action) {
            case "update_device_token":
                dismissCustomDialog();
                showProgressBarHorizontalTopDialog(false);
                showGeneralDialog(retrofitError.getMessage());
                break;
            case "member_renew":
                hideProgress();
                showGeneralDialog(retrofitError.getMessage());
                break;
        }
    }

    @Click({R.id.icon_text_view_logout, R.id.icon_text_view_edit, R.id.image_view_profile_img, R.id.text_view_name, R.id.text_view_member_id, R.id.image_view_barcode, R.id.icon_text_view_barcode, R.id.text_view_top_up, R.id.relative_layout_points})
    void buttonAction(View view) {
        // Several ids share a branch: the edit icon, photo, name and member id all open the
        // profile editor.
        switch (view.getId()) {
            case R.id.icon_text_view_edit:
            case R.id.image_view_profile_img:
            case R.id.text_view_name:
            case R.id.text_view_member_id:
                switchFragment(UpdateProfileFragment_.builder().build());
                break;
            case R.id.image_view_barcode:
            case R.id.icon_text_view_barcode:
                showMembershipBarcodeDialog();
                break;
            case R.id.icon_text_view_logout:
                // Logout is not immediate: the positive button starts the device-token request,
                // and logout itself waits for that request's success response.
                showCustomDialog(new CustomDialogModel.Builder()
                        .title(getString(R.string.__t_application_alert_logout_title))
                        .message(getString(R.string.__t_application_alert_logout_message))
                        .positiveButton(getString(R.string.__t_application_alert_logout_yes))
                        .positiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateDeviceToken();
                            }
                        })
                        .negativeButton(getString(R.string.__t_application_alert_logout_no))
                        .negativeClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismissCustomDialog();
                            }
                        })
                        .build());
                break;
            case R.id.text_view_top_up:
                // An inactive member is shown the barcode dialog instead of top-up, and that
                // dialog displays the renew control for inactive members.
                if (presenter.isMemberActive()) {
                    switchFragment(TopUpFragment_.builder().build());
                } else {
                    showMembershipBarcodeDialog();
                }
                break;
            case R.id.relative_layout_points:
                switchFragment(ExchangeListFragment_.builder().build());
                break;
        }
    }

    /**
     * Can be called again to refresh the header; it does nothing when no user is cached or the
     * views are not bound, for example after the view has been destroyed.
     */
    public void loadUserInfo() {
        UserInfo userInfo = presenter.getUserInfo();
        if (userInfo != null && imageViewProfileImg != null) {
            MediaUtil.loadGlideImg(context, userInfo.getProfileImg(), imageViewProfileImg);
            textViewName.setText(userInfo.getName());
            textViewMemberId.setText(getString(R.string.__t_profile_id_formatted, userInfo.getUserId()));
            textViewBalance.setText(userInfo.getBalanceDisplayFormat());
            textViewPoints.setText(getString(R.string.__t_dashboard_points_formatted, userInfo.getPointsDisplayFormat()));
        }
    }

    private void updateDeviceToken() {
        // While the top progress dialog is showing, repeated confirmations send no second request;
        // the presenter's FCM and HMS tokens are sent as the old tokens.
        if (!isDialogInProgress()) {
            showProgressBarHorizontalTopDialog(true);

            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("update_device_token")
                    .oldFcmDeviceToken(presenter.getRefreshToken())
                    .oldHmsDeviceToken(presenter.getHmsRefreshToken())
                    .build());
        }
    }

    private void renewMembership() {
        // isInProgress blocks a second renewal request while one is pending.
        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("member_renew")
                    .debug(null)
                    .build());
        }
    }

    /**
     * Encodes barcodeNo as a CODE_128 matrix sized to the view's current width and height and sets
     * the resulting bitmap; if encoding fails the stack trace is printed and the image is left
     * unchanged.
     */
    private void generateBarcode(ImageView view, String barcodeNo) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(barcodeNo, BarcodeFormat.CODE_128, view.getWidth(), view.getHeight());
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMembershipBarcodeDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        View inflateView = LayoutInflater.from(context).inflate(R.layout.dialog_membership_barcode, null);

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme2).create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout provide the visible
            // background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setView(inflateView);

        LinearLayout linearLayoutCashValue;
        FrameLayout frameLayoutRenew;
        View viewDivider;
        IconTextView iconTextViewClose;
        CustomFontTextView textViewName, textViewBarcode, textViewRenewExpiry;
        CustomFontTextView textViewExpiryDate;
        AppCompatImageView imageViewBarcode;
        CustomFontAutoFitTextView textViewBalance, textViewPoints;

        iconTextViewClose = inflateView.findViewById(R.id.icon_text_view_close);
        textViewRenewExpiry = inflateView.findViewById(R.id.text_view_renew_expiry);
        textViewName = inflateView.findViewById(R.id.text_view_name);
        textViewExpiryDate = inflateView.findViewById(R.id.text_view_expiry_date);
        textViewBarcode = inflateView.findViewById(R.id.text_view_barcode);
        imageViewBarcode = inflateView.findViewById(R.id.image_view_barcode);
        textViewBalance = inflateView.findViewById(R.id.text_view_balance);
        textViewPoints = inflateView.findViewById(R.id.text_view_points);
        frameLayoutRenew = inflateView.findViewById(R.id.frame_layout_renew);
        viewDivider = inflateView.findViewById(R.id.view_divider);
        linearLayoutCashValue = inflateView.findViewById(R.id.linear_layout_cash_value);

        // The cash value section and its divider follow the same top-up flag as the balance row on
        // the main screen.
        if (presenter.isShowTopup()) {
            viewDivider.setVisibility(View.VISIBLE);
            linearLayoutCashValue.setVisibility(View.VISIBLE);
        } else {
            viewDivider.setVisibility(View.GONE);
            linearLayoutCashValue.setVisibility(View.GONE);
        }

        iconTextViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Both renew controls close the dialog and then call renewMembership; which of them is
        // visible depends on whether the member is active.
        textViewRenewExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                renewMembership();
            }
        });

        frameLayoutRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                renewMembership();
            }
        });

        UserInfo userInfo = presenter.getUserInfo();

        if (userInfo != null) {
            textViewName.setText(userInfo.getName());
            textViewBarcode.setText(userInfo.getBarcodeDisplayFormat());
            textViewPoints.setText(userInfo.getPointsDisplayFormat());
            textViewBalance.setText(userInfo.getBalanceDisplayFormat());

            // The full expiry text is formatted with the date, and the date string is passed
            // separately so that part can be coloured red against the grey remainder.
            String expiredDate = userInfo.getExpiredDateEmptyFormat();
            ViewUtil.setTextViewDiffColor(textViewExpiryDate, getString(R.string.__t_membership_expiry_date_formatted, expiredDate), colorGreyDark, expiredDate, colorRed);

            // Exactly one renew control is visible: the text link for an active member, the frame
            // for an inactive one.
            if (userInfo.isActive()) {
                textViewRenewExpiry.setVisibility(View.VISIBLE);
                frameLayoutRenew.setVisibility(View.GONE);
            } else {
                textViewRenewExpiry.setVisibility(View.GONE);
                frameLayoutRenew.setVisibility(View.VISIBLE);
            }

            // Posted so it runs after the image view is laid out; before layout its width and
            // height are 0 and the barcode could not be sized to the view. The display-format
            // string shown as text is also the value encoded.
            imageViewBarcode.post(new Runnable() {
                @Override
                public void run() {
                    generateBarcode(imageViewBarcode, userInfo.getBarcodeDisplayFormat());
                }
            });
        }

        // Shown even when no user is cached, in which case the fields keep their layout defaults
        // and no barcode is drawn.
        dialog.show();
    }
}
