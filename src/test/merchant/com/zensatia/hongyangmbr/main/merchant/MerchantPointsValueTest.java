/*
 * Exercises the merchant's points and cash value screen. Each test logs in against a fresh server,
 * enters an amount on the numpad, scans a member code and checks the success screen or a
 * validation dialog. The update helper runs one whole transaction and returns to the dashboard, so
 * several can run in a row against the same member's balances. The history test reads both history
 * tabs after two such transactions.
 */
package com.zensatia.hongyangmbr.main.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.main.history.model.HistoryInfo;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** UpdatePointsValueFragment from the merchant dashboard: add points, add cash, deduct cash. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPointsValueTest {

    /**
     * Index k holds the id of numpad key k, so DIGITS[k] presses digit k.
     */
    private static final int[] DIGITS = {R.id.text_view_num0, R.id.text_view_num1, R.id.text_view_num2, R.id.text_view_num3,
            R.id.text_view_num4, R.id.text_view_num5, R.id.text_view_num6, R.id.text_view_num7, R.id.text_view_num8, R.id.text_view_num9};

    private StubServer server;
    private Activity main;

    @Before
    public void setUp() {
        server = AppRun.serve();
        main = AppRun.loginMerchant(AppRun.start(), "merchant1", "merchant123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A transaction through the screens; returns the success screen's texts and goes back to the dashboard. */
    private java.util.List<String> update(int tile, String digits, String memberCode) {
        AppRun.merchantTransaction(main, tile, digits, memberCode);
        // The texts are read before going back, while the success view still exists.
        java.util.List<String> texts = Screens.texts(AppRun.current(main).getView());
        // Two back presses leave the success screen and then the amount screen. Idling lets those
        // fragment changes finish before the next tile is clicked.
        main.onBackPressed();
        main.onBackPressed();
        AppRun.idle();
        return texts;
    }

    @Test
    public void pointsAndCashAreAddedAndDeductedForTheScannedMember() {
        // The balances carry from one call to the next. 12.34 typed adds 12.00 points (420.00 to
        // 432.00). The same amount as cash takes RM 25.00 to RM 37.34. Then 5.00 deducted under
        // the code MB001001 takes RM 37.34 to RM 32.34.
        assertTrue(update(R.id.linear_layout_add_points, "1234", "800000001001").containsAll(java.util.List.of("420.00", "432.00", "12.00")));
        assertTrue(update(R.id.linear_layout_add_cash_value, "1234", "800000001001").containsAll(java.util.List.of("RM 25.00", "RM 37.34", "CASH")));
        assertTrue(update(R.id.linear_layout_deduct_cash_value, "500", "MB001001").containsAll(java.util.List.of("RM 37.34", "RM 32.34")));
    }

    @Test
    public void theNumpadTypesCentsAndTheScanNeedsAnAmountAndACode() {
        AppRun.view(main, R.id.linear_layout_add_points).performClick();
        AppRun.idle();
        TextView amount = AppRun.view(main, R.id.text_view_amount);
        // The dot key submits the amount. With nothing typed, it raises the amount-empty dialog,
        // which must be dismissed before the next key.
        AppRun.view(main, R.id.text_view_dot).performClick();
        assertTrue(AppRun.dialogTexts().contains(main.getString(R.string.__t_validation_amount_empty)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Digits enter from the right as cents, and leading zeros add nothing, so 0,0,1,2,3 shows
        // 1.23.
        for (int key : new int[]{0, 0, 1, 2, 3}) AppRun.view(main, DIGITS[key]).performClick();
        assertEquals("1.23", amount.getText().toString());
        // Delete drops the last digit: 1.23 becomes 0.12.
        AppRun.view(main, R.id.frame_layout_delete).performClick();
        assertEquals("0.12", amount.getText().toString());
        // Input stops at 15 digits. Starting from the 2 digits of 0.12, only 13 of the 20 nines
        // are taken, giving 1299999999999.99.
        for (int i = 0; i < 20; i++) AppRun.view(main, DIGITS[9]).performClick();
        assertEquals("1299999999999.99", amount.getText().toString());
        AppRun.view(main, R.id.text_view_dot).performClick();
        // An amount is set, but an empty scan result gives the scanned-value-invalid dialog.
        AppRun.scanned(AppRun.current(main), "");
        assertTrue(AppRun.dialogTexts().contains(main.getString(R.string.__t_validation_scanned_value_invalid)));
    }

    @Test
    public void onAnA920TheCashMethodIsChosenInTheDialog() {
        com.zensatia.hongyangmbr.common.app.AppConstants.IS_NON_A920_PRINTER = false;
        AppRun.view(main, R.id.linear_layout_add_cash_value).performClick();
        AppRun.idle();
        // Typing 5 gives 0.05, which the success screen shows as RM 0.05.
        AppRun.view(main, DIGITS[5]).performClick();
        AppRun.view(main, R.id.text_view_dot).performClick();
        AppRun.scanned(AppRun.current(main), "800000001001");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppRun.dialogTexts().containsAll(java.util.List.of(main.getString(R.string.__t_merchant_payment_card),
                main.getString(R.string.__t_merchant_payment_qr))));
        // Next is pressed without picking card or QR, and the success screen then shows CASH as
        // the method.
        dialog.findViewById(R.id.text_view_next).performClick();
        AppRun.waitFor("the transaction", () -> AppRun.current(main) instanceof MerchantTransactionSuccessFragment);
        assertTrue(Screens.texts(AppRun.current(main).getView()).containsAll(java.util.List.of("RM 0.05", "CASH")));
    }

    @Test
    public void historyListsThePointsAndCashTheMerchantMoved() {
        // 1000 and 500 are 10.00 and 5.00, giving one row in each history tab.
        update(R.id.linear_layout_add_points, "1000", "800000001001");
        update(R.id.linear_layout_add_cash_value, "500", "800000001001");
        AppRun.view(main, R.id.linear_layout_history).performClick();
        AppRun.idle();
        java.util.List<androidx.fragment.app.Fragment> tabs = AppRun.current(main).getChildFragmentManager().getFragments();
        AppRun.waitFor("both tabs", () -> tabs.size() == 2 && AppRun.items(tabs.get(0)).size() == 1 && AppRun.items(tabs.get(1)).size() == 1);
        // The first tab holds the points row, with its exchange document number. The second holds
        // the cash top-up row.
        assertEquals("RC000012", ((HistoryInfo) AppRun.items(tabs.get(0)).get(0)).getExchangeDocumentNo());
        // The display form wraps the top-up id in the __t_history_ref_formatted string.
        assertEquals(main.getString(R.string.__t_history_ref_formatted, "AC000001"),
                ((HistoryInfo) AppRun.items(tabs.get(1)).get(0)).getTopUpIdDisplayFormat(main));
    }
}
