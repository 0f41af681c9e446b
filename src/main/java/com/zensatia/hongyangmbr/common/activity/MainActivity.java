/*
 * Main screen for both merchant and non-merchant builds. Once views are bound it picks the first
 * fragment from the build flag and login state, and may open a notification target named in the
 * launch extras. It sends requests to an external payment app by intent action and reads replies
 * in onNewIntent, turning them into a PaymentTransactionInfo for the current fragment's callbacks.
 * Scanner results from onActivityResult also go to the current fragment. Replies to its two
 * presenter requests, notification read and device-token update, are matched by action name in
 * onGetMainResponse and onErrorResponse; the token update follows the force-logout dialog and ends
 * in logout.
 */
package com.zensatia.hongyangmbr.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.base._my.MyReqCode;
import com.huawei.hms.ml.scan.HmsScan;
import com.zensatia.hongyangmbr.BuildConfig;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseActivity;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment_;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.auth.fragment.LoginMerchantFragment_;
import com.zensatia.hongyangmbr.main.dashboard.DashboardMerchantFragment_;
import com.zensatia.hongyangmbr.main.notifications.fragment.GeneralInfoFragment_;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.zensatia.hongyangmbr.main.product.fragment.ProductListFragment_;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_frame)
public class MainActivity extends AppBaseActivity {

    //region =============================================== <Method> ===============================================

    //region =============================================== <Override Method> ===============================================

    @Override
    protected void afterViewsAction() {
        // Non-merchant builds always open DashboardFragment. Merchant builds open the merchant
        // dashboard when logged in, else the merchant login.
        switchFragment(!BuildConfig.IS_MERCHANT ? DashboardFragment_.builder().build()
                : presenter.isUserLogin() ? DashboardMerchantFragment_.builder().build() : LoginMerchantFragment_.builder().build());
        Intent intent = getIntent();
        // Notification extras are ignored when no user is logged in.
        if (presenter.isUserLogin() && intent != null) {
            String notificationId = intent.getStringExtra("ARG_NOTIFICATION_ID");
            String productTitle = intent.getStringExtra("ARG_PRODUCT_LIST_TITLE");
            String productDkkpMenu = intent.getStringExtra("ARG_PRODUCT_LIST_TYPE");
            // Example: extras with an id, a title and a type mark the notification read and push
            // the product list. An id alone opens the general info screen for that notification.
            // With no id, all of this is skipped, even if a title and type are present.
            if (!ValidUtil.isEmpty(notificationId)) {
                readNotification(notificationId);
                if (!ValidUtil.isEmpty(productTitle) && !ValidUtil.isEmpty(productDkkpMenu)) {
                    switchFragment(ProductListFragment_.builder().title(productTitle).type(productDkkpMenu).build());
                } else {
                    switchFragment(GeneralInfoFragment_.builder().notificationId(notificationId).build());
                }
            }
        }
        // This runs after any fragment switch made above.
        checkIsUpdateRequired();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "-" defaults survive only when the intent or its bundle is null; a present bundle
        // that lacks a key yields null instead.
        String paymentResponseCode = "-";
        String paymentResponseDetail = "-";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                paymentResponseCode = bundle.getString("pay_resp_code");
                paymentResponseDetail = bundle.getString("pay_resp_error_desc");
                String paymentFunction = bundle.getString("pay_function");
                // A transaction is built only when both code and function are non-empty. If either
                // is empty, the reply goes to the fragment as a cancellation.
                if (!ValidUtil.isEmpty(paymentResponseCode) && !ValidUtil.isEmpty(paymentFunction)) {
                    PaymentTransactionInfo paymentTransactionInfo = PaymentTransactionInfo.builder()
                            .code(paymentResponseCode)
                            .errorDesc(paymentResponseDetail)
                            .payFunction(paymentFunction)
                            .payAmount(bundle.getString("pay_amount"))
                            .payType(bundle.getString("pay_type"))
                            .txnDate(bundle.getString("pay_resp_txn_date"))
                            .txnTime(bundle.getString("pay_resp_txn_time"))
                            .invoiceNo(bundle.getString("pay_resp_invoice_no"))
                            .traceNo(bundle.getString("pay_resp_trace_no"))
                            .batchNo(bundle.getString("pay_resp_batch_no"))
                            .scheme(bundle.getString("pay_resp_scheme"))
                            .tid(bundle.getString("pay_resp_tid"))
                            .mid(bundle.getString("pay_resp_mid"))
                            .cardRefNum(bundle.getString("pay_resp_card_ref_num"))
                            .cardAuthCode(bundle.getString("pay_resp_card_auth_code"))
                            .cardNo(bundle.getString("pay_resp_card_no"))
                            .cardIssuerId(bundle.getString("pay_resp_card_issuerID"))
                            .cardAid(bundle.getString("pay_resp_card_aid"))
                            .cardAppCryptogram(bundle.getString("pay_resp_card_app_cryptogram"))
                            .qrTxnId(bundle.getString("pay_resp_qr_txn_id"))
                            .qrWalletId(bundle.getString("pay_resp_qr_wallet_id"))
                            .customerId(bundle.getString("pay_resp_customer_id"))
                            .merchInfo(bundle.getString("pay_resp_merch_info"))
                            .tvr(bundle.getString("pay_resp_tvr"))
                            .cvmDesc(bundle.getString("pay_resp_cvm_desc"))
                            .appLabel(bundle.getString("pay_resp_app_label"))
                            .cameraMode(bundle.getString("pay_camera_mode"))
                            .build();

                    // Only an AppBaseFragment receives payment callbacks; for any other current
                    // fragment the code drops to the failure path, which also does nothing for it.
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof AppBaseFragment) {
                        AppBaseFragment appBaseFragment = (AppBaseFragment) fragment;
                        // With code "00", function 01, 02 or 03 reaches the sale, void or inquiry
                        // success callback; any other function with "00" returns with no callback
                        // at all.
                        if (paymentResponseCode.equals("00")) {
                            switch (paymentFunction) {
                                case "01":
                                    appBaseFragment.onPaymentSalesRequestSuccess(paymentTransactionInfo);
                                    break;
                                case "02":
                                    appBaseFragment.onPaymentVoidRequestSuccess(paymentTransactionInfo);
                                    break;
                                case "03":
                                    appBaseFragment.onPaymentInquiryRequestSuccess(paymentTransactionInfo);
                                    break;
                            }
                            return;
                        } else if (paymentResponseCode.equals("99") && paymentFunction.equals("03")) {
                            appBaseFragment.onPaymentInquiryRequestPending(paymentTransactionInfo);
                            return;
                        }
                    }
                } else {
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof AppBaseFragment) {
                        ((AppBaseFragment) fragment).onPaymentCancelled(paymentResponseCode, paymentResponseDetail);
                        // The early return stops the cancellation from also being reported as a
                        // failure.
                        return;
                    }
                }
            }
        }
        // Reached when the intent or bundle is null, when neither the success nor the pending
        // check matched, or when a cancellation found no AppBaseFragment.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof AppBaseFragment) {
            ((AppBaseFragment) fragment).onPaymentFailed(paymentResponseCode, paymentResponseDetail);
        }
    }

    @Override
    protected void onShowForceLogoutDialog(RetrofitError e) {
        // The dialog's only button starts the token update. The dialog is dismissed when that
        // update succeeds, not when the button is tapped.
        showCustomDialog(new CustomDialogModel.Builder()
                .title(getString(R.string.__t_global_force_logout))
                .message(e.getMessage())
                .positiveButton(getString(R.string.__t_global_ok))
                .positiveClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateDeviceToken();
                    }

                })
                .build());
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... extras) {
        // The cases match the action names set in readNotification and updateDeviceToken; other
        // tags are ignored.
        switch ((String) extras[0]) {
            case "read_notification":
                // The count is lowered before the current fragment and the fragment stack are
                // asked to refresh it.
                presenter.deductNotificationCount();
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof AppBaseFragment) {
                    ((AppBaseFragment) fragment).onRefreshNotificationCount();
                    ((AppBaseFragment) fragment).refreshFragmentStackNotificationCount();
                }
                break;
            case "update_device_token":
                showProgressBarHorizontalTopDialog(false);
                dismissCustomDialog();
                // On success the progress bar and dialog are closed before logout.
                logout();
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError e, Object... extras) {
        switch ((String) extras[0]) {
            case "update_device_token":
                // Unlike the success path, this does not call dismissCustomDialog, so the
                // force-logout dialog is left as it is.
                showProgressBarHorizontalTopDialog(false);
                displayToast(e.getMessage());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner request is handled; when no scan object comes back, the
        // fragment receives an empty string.
        if (resultCode == RESULT_OK && requestCode == MyReqCode.REQ_CODE_SCANNER) {
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            String result = "";
            if (hmsScan != null) {
                result = hmsScan.getOriginalValue();
            }
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof AppBaseFragment) {
                ((AppBaseFragment) fragment).onResultScanned(result);
            }
        }
    }

    //endregion =============================================== </Override Method> ===============================================

    //region =============================================== <Private Method> ===============================================

    private void readNotification(String notificationId) {
        // The reply is handled in the read_notification case of onGetMainResponse.
        presenter.getApiResponse(getRequestBuilder()
                .module("transaction")
                .action("read_notification")
                .notificationId(notificationId)
                .build());
    }

    private void updateDeviceToken() {
        // Does nothing while isDialogInProgress is true, so a tap during that time sends no
        // request.
        if (!isDialogInProgress) {
            showProgressBarHorizontalTopDialog(true);
            // Sends the presenter's old device tokens. The progress bar shown above is hidden
            // again in both the success and error handlers.
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("update_device_token")
                    .oldFcmDeviceToken(presenter.getRefreshToken())
                    .oldHmsDeviceToken(presenter.getHmsRefreshToken())
                    .build());
        }
    }

    //endregion =============================================== </Private Method> ===============================================

    //region =============================================== <Public Method> ===============================================

    /**
     * Sends a sale request to the external payment app without printing a receipt.
     */
    public void performPaymentSaleRequest(String amount, String payType) {
        try {
            Bundle bundle = new Bundle();
            // "01" is the function code that onNewIntent routes to the sale success callback.
            bundle.putString("pay_function", "01");
            bundle.putString("pay_amount", amount);
            bundle.putString("pay_type", payType);
            bundle.putString("pay_camera_mode", "01");
            bundle.putString("pay_print_receipt_id", "N");

            // Implicit intent: if no installed app handles this action, startActivity throws and
            // the catch shows the not-found toast.
            Intent intent = new Intent("com.revenue.edc.hlb.pro.app2app");
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception | LinkageError e) {
            displayToast(getString(R.string.__t_merchant_payment_app_not_found));
            e.printStackTrace();
        }
    }

    /**
     * Sends a void request to the external payment app without printing a receipt.
     */
    public void performPaymentVoidRequest(String amount, String traceNo, String invoiceNo) {
        try {
            Bundle bundle = new Bundle();
            // "02" matches the void callback in onNewIntent. Unlike the sale, this request sends
            // trace and invoice numbers and no pay type.
            bundle.putString("pay_function", "02");
            bundle.putString("pay_amount", amount);
            bundle.putString("pay_trace_no", traceNo);
            bundle.putString("pay_invoice_no", invoiceNo);
            bundle.putString("pay_print_receipt_id", "N");

            Intent intent = new Intent("com.revenue.edc.hlb.pro.app2app");
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception | LinkageError e) {
            displayToast(getString(R.string.__t_merchant_payment_app_not_found));
            e.printStackTrace();
        }
    }

    /**
     * Sends an inquiry request to the external payment app.
     */
    public void performPaymentInquiryRequest(String amount, String traceNo, String invoiceNo) {
        try {
            Bundle bundle = new Bundle();
            // "03" is the only function for which onNewIntent accepts a pending "99" reply. This
            // request sends no receipt flag.
            bundle.putString("pay_function", "03");
            bundle.putString("pay_amount", amount);
            bundle.putString("pay_trace_no", traceNo);
            bundle.putString("pay_invoice_no", invoiceNo);

            Intent intent = new Intent("com.revenue.edc.hlb.pro.app2app");
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception | LinkageError e) {
            displayToast(getString(R.string.__t_merchant_payment_app_not_found));
            e.printStackTrace();
        }
    }

    //endregion =============================================== </Public Method> ===============================================

    //endregion =============================================== </Method> ===============================================

}
