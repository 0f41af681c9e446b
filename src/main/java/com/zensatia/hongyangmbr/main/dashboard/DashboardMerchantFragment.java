/*
 * Runs the merchant dashboard. It shows the user id, toggles a new-order badge, and turns tile
 * taps into either a switch to another screen or a launch of the scanner. Every scan result path
 * ends in performScannedResultAction. There, scanType (set on the tap that launched the scan)
 * decides between two requests. A member_exchange request carries the raw value. A get_order
 * request carries a document id taken from a decrypted QR payload. Server replies come back
 * through onGetMainResponse and onErrorResponse, keyed by the first extra argument. Logout is
 * two-step: a confirmed dialog sends update_device_token, and logout() runs only when that request
 * succeeds.
 */
package com.zensatia.hongyangmbr.main.dashboard;

import android.app.Activity;
import android.view.View;

import com.base._my.MyReqCode;
import com.base.util.CryptoUtil;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.history.fragment.OrderDetailFragment_;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantHistoryFragment_;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantOrderHistoryParentFragment_;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantStockListingFragment_;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment_;
import com.zensatia.hongyangmbr.main.merchant.fragment.UpdatePointsValueFragment_;
import com.zensatia.hongyangmbr.main.merchant.model.QrInfo;
import com.zensatia.hongyangmbr.main.util.ObservableObject;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;

import java.util.Observable;
import java.util.Observer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_dashboard_merchant)
public class DashboardMerchantFragment extends AppBaseFragment implements Observer {

    /**
     * Values for scanType, stored on the tile tap and read back when the scan result arrives.
     */
    private final int SCAN_TYPE_DEDUCT_POINTS = 1;
    private final int SCAN_TYPE_SCAN_PICKUP = 2;

    @ViewById
    CustomFontTextView textViewUsername;

    @ViewById
    View viewOrderNotification;

    /**
     * Stays 0 until a scan tile is tapped. A non-empty result that arrives before then matches
     * neither case in performScannedResultAction and is ignored.
     */
    private int scanType;

    @Override
    protected void afterInjectAction() {
        super.afterInjectAction();
        // Clears every observer on the shared singleton before adding this one, so afterwards only
        // this fragment receives its notifications.
        ObservableObject.getInstance().deleteObservers();
        ObservableObject.getInstance().addObserver(this);
    }

    @Override
    protected void afterViewsAction() {
        // Shows the presenter's user id in the username field.
        textViewUsername.setText(presenter.getUserId());
        refreshOrdersNotification();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Rechecks the badge on resume, because the new-order flag may have changed while another
        // screen was in front.
        refreshOrdersNotification();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so the singleton stops calling update once the views are gone.
        ObservableObject.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object object) {
        refreshOrdersNotification();
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... optionalArgs) {
        hideProgress();
        switch ((String) optionalArgs[0]) {
            case "member_exchange": {
                switchFragment(MerchantTransactionSuccessFragment_
                        .builder()
                        .dashboardType(2)
                        .exchangeInfo(response.getExchangeInfo())
                        .build());
                break;
            }
            case "get_order": {
                OrderDetailInfo orderDetailInfo = response.getOrderDetailInfo();
                // An already-received order still opens the detail screen; the toast only warns
                // the merchant.
                if (orderDetailInfo != null && orderDetailInfo.isDocumentStatusReceived()) {
                    displayToast(getString(R.string.__t_merchant_order_already_received));
                }
                switchFragment(OrderDetailFragment_
                        .builder()
                        .type(1)
                        .orderDetailInfo(orderDetailInfo)
                        .build());
                break;
            }
            // The session ends only after the server has accepted the token update. The dialog and
            // the top progress bar are cleared first.
            case "update_device_token": {
                dismissCustomDialog();
                showProgressBarHorizontalTopDialog(false);
                logout();
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... optionalArgs) {
        switch ((String) optionalArgs[0]) {
            case "update_device_token": {
                dismissCustomDialog();
                showProgressBarHorizontalTopDialog(false);
                showGeneralDialog(error.getMessage());
                break;
            }
            default: {
                hideProgress();
                showGeneralDialog(error.getMessage());
                break;
            }
        }
    }

    @Override
    public void onResultScanned(String scannedValue) {
        super.onResultScanned(scannedValue);
        performScannedResultAction(scannedValue);
    }

    @Override
    protected void onScannerTesterResult(int requestCode, String debugScannedValue) {
        super.onScannerTesterResult(requestCode, debugScannedValue);
        // A null tester value is treated as a scan timeout rather than as an invalid code.
        if (debugScannedValue == null) {
            displayToast(getString(R.string.__t_scanner_scanned_timeout));
        } else {
            performScannedResultAction(debugScannedValue);
        }
    }

    @OnActivityResult(MyReqCode.REQ_CODE_SCANNER)
    void onResult(int resultCode, @OnActivityResult.Extra("ARG_SCANNED_VALUE") String scannedValue) {
        // Results other than RESULT_OK, such as a cancelled scan, are dropped without any message.
        if (resultCode == Activity.RESULT_OK) {
            performScannedResultAction(scannedValue);
        }
    }

    @Click({
            R.id.linear_layout_add_points, R.id.linear_layout_deduct_points,
            R.id.linear_layout_add_cash_value, R.id.linear_layout_deduct_cash_value,
            R.id.linear_layout_history, R.id.linear_layout_order_received,
            R.id.linear_layout_stock_check, R.id.linear_layout_scan_pickup,
            R.id.linear_layout_logout
    })
    void onViewClicked(View view) {
        // The add points, add cash value and deduct cash value tiles open the same screen with
        // dashboardType 1, 3 and 4. Deduct points and scan pickup launch the scanner instead.
        switch (view.getId()) {
            case R.id.linear_layout_add_points: {
                switchFragment(UpdatePointsValueFragment_.builder().dashboardType(1).build());
                break;
            }
            case R.id.linear_layout_deduct_points: {
                // scanType must be stored before the scanner starts, because the result handler
                // reads it to pick the request.
                scanType = SCAN_TYPE_DEDUCT_POINTS;
                performScanAction(this, MyReqCode.REQ_CODE_SCANNER);
                break;
            }
            case R.id.linear_layout_add_cash_value: {
                switchFragment(UpdatePointsValueFragment_.builder().dashboardType(3).build());
                break;
            }
            case R.id.linear_layout_deduct_cash_value: {
                switchFragment(UpdatePointsValueFragment_.builder().dashboardType(4).build());
                break;
            }
            case R.id.linear_layout_history: {
                switchFragment(MerchantHistoryFragment_.builder().build());
                break;
            }
            case R.id.linear_layout_order_received: {
                switchFragment(MerchantOrderHistoryParentFragment_.builder().build());
                break;
            }
            case R.id.linear_layout_stock_check: {
                switchFragment(MerchantStockListingFragment_.builder().build());
                break;
            }
            case R.id.linear_layout_scan_pickup: {
                scanType = SCAN_TYPE_SCAN_PICKUP;
                performScanAction(this, MyReqCode.REQ_CODE_SCANNER);
                break;
            }
            case R.id.linear_layout_logout: {
                // The positive button only starts the token update; the actual logout happens
                // later, in onGetMainResponse.
                showCustomDialog(new CustomDialogModel.Builder()
                        .title(getString(R.string.__t_application_alert_logout_title))
                        .message(getString(R.string.__t_application_alert_logout_message))
                        .positiveButton(getString(R.string.__t_application_alert_logout_yes))
                        .positiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateDeviceToken();
                            }
                        })
                        .negativeButton(getString(R.string.__t_application_alert_logout_no))
                        .negativeClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissCustomDialog();
                            }
                        })
                        .build());
                break;
            }
        }
    }

    private void performScannedResultAction(String scannedValue) {
        // An empty value is rejected before scanType is consulted, so it never reaches either
        // request.
        if (ValidUtil.isEmpty(scannedValue)) {
            showGeneralDialog(getString(R.string.__t_validation_scanned_value_invalid));
        } else {
            switch (scanType) {
                case SCAN_TYPE_DEDUCT_POINTS: {
                    deductPoints(scannedValue);
                    break;
                }
                case SCAN_TYPE_SCAN_PICKUP: {
                    validateScannedValue(scannedValue);
                    break;
                }
            }
        }
    }

    /**
     * Decrypts the scanned text, parses it as JSON into QrInfo and requires a matching checksum. A
     * decrypt or parse exception, or a null parse result (its method call throws and is caught),
     * falls through to the invalid dialog, as does a checksum mismatch.
     */
    private void validateScannedValue(String scannedValue) {
        try {
            String decryptedValue = CryptoUtil.decrypt(scannedValue);
            QrInfo qrInfo = gson.fromJson(decryptedValue, QrInfo.class);
            if (qrInfo.isChecksumMatched()) {
                scanPickup(qrInfo.getDocumentId());
                // Returning here is the only way to skip the invalid-value dialog below.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showGeneralDialog(getString(R.string.__t_validation_scanned_value_invalid));
    }

    @UiThread
    void refreshOrdersNotification() {
        if (viewOrderNotification != null && presenter != null) {
            viewOrderNotification.setVisibility(presenter.isMerchantHasNewOrder() ? View.VISIBLE : View.GONE);
        }
    }

    private void deductPoints(String qrCode) {
        // While a request is pending, a second scan sends nothing, so one member is not charged
        // twice.
        if (!isInProgress) {
            showProgress();
            // Sends the scanned text unchanged, unlike the pickup path, which decrypts it first.
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("member_exchange")
                    .value(qrCode)
                    .build());
        }
    }

    private void scanPickup(String documentId) {
        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("get_order")
                    .documentId(documentId)
                    .build());
        }
    }

    private void updateDeviceToken() {
        // Ignores repeated taps on the confirm button while the token request is running. Both
        // stored tokens are sent as the old values.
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
}
