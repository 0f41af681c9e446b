/*
 * Lets a merchant key in an amount on a numpad, scan a member code, and send a points or
 * cash-value add or deduct request chosen by dashboardType. Digits collect in amount and are shown
 * divided by 100. The numpad dot key starts the scan, which is refused while amount is empty. A
 * scanned value from any of three result paths goes to performPaymentSelection, which stores it
 * and either sends a CASH request at once or asks for a payment method first. Cash-value adds paid
 * by card or QR go to MainActivity's payment sale first, and its success callbacks send the
 * member_add_cash request; a server response opens the success fragment.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.base._my.MyReqCode;
import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.widget.Numpad;
import com.zensatia.hongyangmbr.common.activity.MainActivity;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.app.AppConstants;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_update_points_value)
public class UpdatePointsValueFragment extends AppBaseFragment {

    /**
     * Read from the fragment arguments. Values 1 to 4 choose the label, toolbar title and request
     * action; any other value leaves label and title empty and sets no action on the request.
     */
    @FragmentArg("ARG_DASHBOARD_TYPE")
    int dashboardType;

    @ViewById
    CustomFontTextView textViewAmountLabel;

    @ViewById
    CustomFontAutoFitTextView textViewAmount;

    @ViewById
    Numpad numpad;

    // digits as typed, shown divided by 100
    private String amount;

    /**
     * Payment method picked in the choose dialog from the radio button tag. It starts as CASH and
     * keeps the last pick across later dialogs until afterViewsAction runs again.
     */
    private String paymentMethod;

    /**
     * Last member value scanned, kept so the payment SDK callbacks can send it with
     * member_add_cash after the payment completes.
     */
    private String scannedValue;

    /**
     * Runs once views are bound: it resets the entered digits and the method, shows 0.00, and
     * routes numpad keys into amount.
     */
    @Override
    protected void afterViewsAction() {
        amount = "";
        paymentMethod = "CASH";
        textViewAmountLabel.setText(getAmountLabelText());
        textViewAmount.setText("0.00");
        numpad.setOnNumpadListener(new Numpad.OnNumpadListener() {
            @Override
            public void onNumpadClicked(String key) {
                switch (key) {
                    case "NUMPAD_DELETE":
                        if (amount.length() > 0)
                            amount = amount.substring(0, amount.length() - 1);
                        break;
                    case "NUMPAD_DOT":
                        // the dot key starts the member scan
                        performScan();
                        // Returns before refreshAmount because the dot key adds nothing to amount.
                        return;
                    default:
                        // Caps input at 15 digits; further digit keys are ignored but still
                        // refresh the display.
                        if (amount.length() < 15)
                            amount += key;
                        break;
                }
                refreshAmount();
            }
        });
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getToolbarTitle());
    }

    /**
     * Clears the entered digits and display before switching, and passes both exchange and top-up
     * info whatever the dashboard type.
     */
    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... params) {
        amount = "";
        hideProgress();
        refreshAmount();
        switchFragment(MerchantTransactionSuccessFragment_.builder()
                .dashboardType(dashboardType)
                .exchangeInfo(mainResponse.getExchangeInfo())
                .topUpInfo(mainResponse.getTopUpInfo())
                .build());
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... params) {
        hideProgress();
        showGeneralDialog(error.getMessage());
    }

    /**
     * Both a completed sale and a successful inquiry lead to the same member_add_cash request
     * carrying the payment result.
     */
    @Override
    public void onPaymentSalesRequestSuccess(PaymentTransactionInfo paymentInfo) {
        updatePaymentTransactionInfo(paymentInfo);
    }

    @Override
    public void onPaymentInquiryRequestSuccess(PaymentTransactionInfo paymentInfo) {
        updatePaymentTransactionInfo(paymentInfo);
    }

    /**
     * A pending payment is not sent to the server; the merchant is asked to check its status
     * again.
     */
    @Override
    public void onPaymentInquiryRequestPending(PaymentTransactionInfo paymentInfo) {
        showInquiryPaymentDialog(paymentInfo);
    }

    @Override
    public void onResultScanned(String scannedValue) {
        super.onResultScanned(scannedValue);
        performPaymentSelection(scannedValue);
    }

    /**
     * A null scan is reported as a timeout; any other value goes on to the check in
     * performPaymentSelection.
     */
    @Override
    protected void onScannerTesterResult(int resultCode, String scannedValue) {
        super.onScannerTesterResult(resultCode, scannedValue);
        if (scannedValue == null) {
            displayToast(getString(R.string.__t_scanner_scanned_timeout));
        } else {
            performPaymentSelection(scannedValue);
        }
    }

    /**
     * Scanner activity result. A result other than RESULT_OK is dropped without a message.
     */
    @OnActivityResult(MyReqCode.REQ_CODE_SCANNER)
    void onResult(int resultCode, @OnActivityResult.Extra("ARG_SCANNED_VALUE") String scannedValue) {
        if (resultCode == Activity.RESULT_OK) {
            performPaymentSelection(scannedValue);
        }
    }

    /**
     * Types 1 and 2 show the points label, types 3 and 4 the cash value label.
     */
    private String getAmountLabelText() {
        switch (dashboardType) {
            case 1:
            case 2:
                return getString(R.string.__t_membership_points);
            case 3:
            case 4:
                return getString(R.string.__t_membership_cash_value_rm);
            default:
                return "";
        }
    }

    private String getToolbarTitle() {
        switch (this.dashboardType) {
            case 1:
                return getString(R.string.__t_dashboard_points_add);
            case 3:
                return getString(R.string.__t_dashboard_cash_value_add);
            case 2:
                return getString(R.string.__t_dashboard_points_deduction);
            case 4:
                return getString(R.string.__t_dashboard_cash_value_deduction);
            default:
                return "";
        }
    }

    /**
     * Rebuilds the display from amount: for "125" the value is 125, shown as 125 / 100 = 1.25. A
     * value of zero or less empties amount, so typing 0 then 5 leaves "5", not "05", and leading
     * zeros never build up.
     */
    private void refreshAmount() {
        double value = ParseUtil.parseDouble(amount);
        if (value <= 0) {
            amount = "";
        }
        String result = FormatterUtil.getDecimalFormat(value / 100);
        textViewAmount.setText(result);
    }

    /**
     * Scanning needs a typed amount; the result comes back through one of the three scan callbacks
     * above.
     */
    private void performScan() {
        if (ValidUtil.isEmpty(amount)) {
            showGeneralDialog(getString(R.string.__t_validation_amount_empty));
        } else {
            performScanAction(this, MyReqCode.REQ_CODE_SCANNER);
        }
    }

    private void performPaymentSelection(String scannedValue) {
        if (ValidUtil.isEmpty(scannedValue)) {
            showGeneralDialog(getString(R.string.__t_validation_scanned_value_invalid));
        } else {
            this.scannedValue = scannedValue;
            // With this flag set, the method dialog is skipped and CASH is used.
            if (AppConstants.IS_NON_A920_PRINTER) {
                updatePointsValue(scannedValue, "CASH");
            } else {
                showChoosePaymentMethodsDialog(scannedValue);
            }
        }
    }

    /**
     * Sends the request for the current dashboard type, or, for type 3 with a non-cash scheme,
     * hands the raw digit string to the payment SDK instead. The request amount is the displayed
     * text (1.25 in the example above), while payInfo carries the raw digits (125).
     */
    private void updatePointsValue(String scannedValue, String scheme) {
        // adding cash value with card or QR goes through the payment SDK first
        if (this.dashboardType == 3 && !isPaymentMethodCash(scheme)) {
            navigateToPaymentSdk(amount, getPayType(scheme));
            return;
        }
        // Nothing is sent while isInProgress is set.
        if (!isInProgress) {
            showProgress();
            MainRequest.MainRequestBuilder builder = getRequestBuilder()
                    .module("transaction")
                    .payInfo(getPaymentTransactionInfo(amount, scheme));
            switch (this.dashboardType) {
                case 1:
                    builder.action("member_add_point")
                            .value(scannedValue)
                            .amount(textViewAmount.getText().toString());
                    break;
                case 3:
                    builder.action("member_add_cash")
                            .value(scannedValue)
                            .amount(textViewAmount.getText().toString());
                    break;
                case 2:
                    builder.action("member_exchange")
                            .value(scannedValue)
                            .amount(textViewAmount.getText().toString());
                    break;
                case 4:
                    builder.action("member_cash_deduct")
                            .value(scannedValue)
                            .amount(textViewAmount.getText().toString());
                    break;
            }
            presenter.getApiResponse(builder.build());
        }
    }

    /**
     * Sends member_add_cash with the payment SDK's own result instead of a locally built payInfo.
     * It uses the scannedValue saved earlier, so performPaymentSelection must have run first.
     */
    private void updatePaymentTransactionInfo(PaymentTransactionInfo paymentInfo) {
        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("member_add_cash")
                    .value(scannedValue)
                    .payInfo(paymentInfo)
                    .build());
        }
    }

    /**
     * Builds payInfo locally: CASH gets code 00 with description "-", and any other scheme gets
     * code 99 with PENDING.
     */
    private PaymentTransactionInfo getPaymentTransactionInfo(String amount, String scheme) {
        PaymentTransactionInfo paymentInfo = new PaymentTransactionInfo();
        paymentInfo.setPayAmount(amount);
        paymentInfo.setScheme(scheme);
        if (isPaymentMethodCash(scheme)) {
            paymentInfo.setCode("00");
            paymentInfo.setErrorDesc("-");
        } else {
            paymentInfo.setCode("99");
            paymentInfo.setErrorDesc("PENDING");
        }
        return paymentInfo;
    }

    /**
     * Does nothing if the host activity is not MainActivity, so no sale starts and no message is
     * shown.
     */
    private void navigateToPaymentSdk(String amount, String payType) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.performPaymentSaleRequest(amount, payType);
        }
    }

    /**
     * Maps CARD to 01 and QR to 02; any other method, CASH included, gives an empty string.
     */
    private String getPayType(String paymentMethod) {
        switch (paymentMethod) {
            case "CARD":
                return "01";
            case "QR":
                return "02";
        }
        return "";
    }

    /**
     * Exact, case-sensitive match on CASH.
     */
    private boolean isPaymentMethodCash(String paymentMethod) {
        return !ValidUtil.isEmpty(paymentMethod) && paymentMethod.equals("CASH");
    }

    /**
     * Check status repeats the inquiry with the pending payment's amount, trace number and invoice
     * number, and the outcome returns through the inquiry callbacks above.
     */
    private void showInquiryPaymentDialog(PaymentTransactionInfo paymentInfo) {
        showCustomDialog(new CustomDialogModel.Builder()
                .message(getString(R.string.__t_merchant_qr_payment_check_status_message))
                .positiveButton(getString(R.string.__t_merchant_check_status))
                .positiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                        if (paymentInfo == null) {
                            showGeneralDialog(getString(R.string.__t_merchant_qr_payment_check_status_message));
                        } else {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof MainActivity) {
                                MainActivity mainActivity = (MainActivity) activity;
                                mainActivity.performPaymentInquiryRequest(
                                        paymentInfo.getPayAmount(),
                                        paymentInfo.getTraceNo(),
                                        paymentInfo.getInvoiceNo()
                                );
                            }
                        }
                    }
                })
                .negativeButton(getString(R.string.__t_global_cancel))
                .negativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                    }
                })
                .build());
    }

    /**
     * The Next button sends using the paymentMethod field. If the merchant changes no radio
     * button, it uses the previous pick, which is CASH on first use.
     */
    private void showChoosePaymentMethodsDialog(String scannedValue) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_payment_methods, null);

        final AlertDialog chooseItemsDialog =
                new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme2).create();

        Window window = chooseItemsDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        chooseItemsDialog.setView(view);

        IconTextView iconTextViewClose = view.findViewById(R.id.icon_text_view_close);
        RadioGroup radioGroupItems = view.findViewById(R.id.radio_group_items);
        CustomFontTextView textViewNext = view.findViewById(R.id.text_view_next);

        iconTextViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItemsDialog.dismiss();
            }
        });

        textViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItemsDialog.dismiss();
                updatePointsValue(scannedValue, paymentMethod);
            }
        });

        // each radio button carries its payment method in its tag
        radioGroupItems.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton cb = radioGroup.findViewById(checkedId);
                // The tag is cast to String, so each radio button must carry a String tag.
                paymentMethod = (String) cb.getTag();
            }
        });

        chooseItemsDialog.show();
    }
}
