/*
 * Follows add-cash payments that the app hands to a separate card-terminal app by intent. setUp
 * logs in and sets IS_NON_A920_PRINTER to false, so add cash asks for a payment method. It also
 * grants the camera and turns on Robolectric's activity check, so an intent that no activity
 * resolves fails to start. Tests install a fake terminal activity where needed, take the app's
 * request intents from the shadow activity and feed answers back through onNewIntent. The cases
 * are a missing terminal, an approved card sale, and pending, declined, cancelled, empty and
 * approved QR answers.
 */
package com.zensatia.hongyangmbr.main.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.activity.MainActivity_;
import com.zensatia.hongyangmbr.common.app.AppConstants;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Add cash by card or QR on an A920: MainActivity_'s requests to the card terminal's app and its answers in onNewIntent. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTerminalPaymentTest {

    /**
     * The intent action the app uses to reach the terminal; requests are checked against it.
     */
    private static final String TERMINAL = "com.revenue.edc.hlb.pro.app2app";

    private StubServer server;
    private Activity main;

    @Before
    public void setUp() {
        server = AppRun.serve();
        main = AppRun.loginMerchant(AppRun.start(), "merchant1", "merchant123");
        AppConstants.IS_NON_A920_PRINTER = false;
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(main.getApplication()).checkActivities(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void installTerminal() {
        ComponentName terminal = new ComponentName("com.revenue.edc.hlb.pro", "com.revenue.edc.hlb.pro.App2App");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(terminal);
        IntentFilter filter = new IntentFilter(TERMINAL);
        // An implicit startActivity only resolves to filters with CATEGORY_DEFAULT, so without it
        // the terminal would count as missing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(terminal, filter);
    }

    /** RM 12.34 for the member, by the method's radio button in the payment-method dialog. */
    private void addCashBy(int method) {
        // This stops at the payment-method dialog after 1234 is typed and the member code is
        // scanned.
        AppRun.merchantScan(main, R.id.linear_layout_add_cash_value, "1234", "800000001001");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(method).performClick();
        dialog.findViewById(R.id.text_view_next).performClick();
    }

    /** What the terminal's app sends back: MainActivity_ is singleTask, so it arrives in onNewIntent. */
    private void terminalAnswers(String function, String code, String... more) {
        Intent answer = new Intent(main, MainActivity_.class);
        // A null function or code leaves that extra out, to test answers that lack it.
        if (function != null) answer.putExtra("pay_function", function);
        if (code != null) answer.putExtra("pay_resp_code", code);
        // more holds key and value pairs, so its length must be even. For example, "pay_amount",
        // "1234" adds pay_amount=1234.
        for (int i = 0; i < more.length; i += 2) answer.putExtra(more[i], more[i + 1]);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, answer);
        AppRun.idle();
    }

    private Intent terminalRequest() {
        // getNextStartedActivity removes the intent it returns, so each call gives the following
        // request.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(TERMINAL, request.getAction());
        return request;
    }

    @Test
    public void withoutTheTerminalsAppAToastSaysSo() {
        addCashBy(R.id.radio_button_qr);
        // With no terminal installed, the activity check makes the launch fail, and the app shows
        // the app-not-found toast.
        assertEquals(main.getString(R.string.__t_merchant_payment_app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardSaleApprovedByTheTerminalAddsTheCash() {
        installTerminal();
        addCashBy(R.id.radio_button_card);
        Intent sale = terminalRequest();
        // The amount goes out as 1234 for RM 12.34, without a decimal point.
        assertEquals(List.of("01", "1234", "01"), List.of(sale.getStringExtra("pay_function"), sale.getStringExtra("pay_amount"),
                sale.getStringExtra("pay_type")));
        // An "01" answer with code "00" completes the sale. The balance moves from RM 25.00 to RM
        // 37.34, and the scheme the terminal named is shown.
        terminalAnswers("01", "00", "pay_amount", "1234", "pay_resp_scheme", "VISA", "pay_resp_error_desc", "APPROVED");
        AppRun.waitFor("the transaction", () -> AppRun.current(main) instanceof MerchantTransactionSuccessFragment);
        assertTrue(Screens.texts(AppRun.current(main).getView()).containsAll(List.of("RM 25.00", "RM 37.34", "VISA")));
    }

    @Test
    public void theTerminalsAnswersReachTheirHandlers() {
        installTerminal();
        addCashBy(R.id.radio_button_qr);
        terminalRequest();
        // This answer gives the check-status dialog. Its trace and invoice numbers are kept for
        // the status request.
        terminalAnswers("03", "99", "pay_amount", "1234", "pay_resp_trace_no", "000123", "pay_resp_invoice_no", "000045");
        assertTrue(AppRun.dialogTexts().contains(main.getString(R.string.__t_merchant_qr_payment_check_status_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_button_positive).performClick();
        // Confirming sends a status request that repeats the trace and invoice numbers from the
        // earlier answer.
        Intent inquiry = terminalRequest();
        assertEquals(List.of("03", "000123", "000045"), List.of(inquiry.getStringExtra("pay_function"),
                inquiry.getStringExtra("pay_trace_no"), inquiry.getStringExtra("pay_invoice_no")));
        terminalAnswers("01", "05", "pay_resp_error_desc", "DECLINED");
        // The failure message is formatted with the error description and then the response code.
        assertTrue(AppRun.dialogTexts().contains(main.getString(R.string.__t_merchant_payment_failed_formatted, "DECLINED", "05")));
        ShadowDialog.getLatestDialog().dismiss();
        terminalAnswers(null, "CN", "pay_resp_error_desc", "Cancelled by user");
        // Without a function, code "CN" gives the cancelled message with the description and code.
        assertTrue(AppRun.dialogTexts().contains(main.getString(R.string.__t_merchant_payment_cancelled_formatted, "Cancelled by user", "CN")));
        ShadowDialog.getLatestDialog().dismiss();
        terminalAnswers(null, null);
        // With neither extra, both slots of the failure message show "-".
        assertTrue(AppRun.dialogTexts().contains(main.getString(R.string.__t_merchant_payment_failed_formatted, "-", "-")));
        ShadowDialog.getLatestDialog().dismiss();
        terminalAnswers("03", "00", "pay_amount", "1234", "pay_resp_scheme", "DuitNow QR");
        // An "03" answer with code "00" completes the transaction, and the success screen shows
        // the returned scheme text.
        AppRun.waitFor("the transaction", () -> AppRun.current(main) instanceof MerchantTransactionSuccessFragment);
        assertTrue(Screens.texts(AppRun.current(main).getView()).contains("DuitNow QR"));
    }
}
