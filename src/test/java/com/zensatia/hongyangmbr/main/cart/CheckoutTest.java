/*
 * Drives a logged-in member from a filled cart through the summary screen, applying and removing a
 * voucher, and the payment web view, then back to the dashboard and order history, all against a
 * StubServer. Each test starts its own server in the shared field, and tearDown stops it. The
 * payment page runs in AppRun.PostingWebView, set through the Config shadow. payAndReturn is the
 * common ending of both tests: it is called while the summary screen shows and returns the newest
 * order row's texts, so each test can check whether that order was paid.
 */
package com.zensatia.hongyangmbr.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment;
import com.zensatia.hongyangmbr.main.cart.fragment.SummaryFragment;
import com.zensatia.hongyangmbr.main.history.fragment.OrderHistoryFragment;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;
import com.zensatia.hongyangmbr.main.payment.fragment.WebViewRevpayFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.PostingWebView.class)
public class CheckoutTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only the first string Screens.texts collects under the view with that id.
     */
    private static String text(Activity main, int id) {
        return Screens.texts(AppRun.view(main, id)).get(0);
    }

    /**
     * The progress container is hidden again once the voucher request is answered, so the caller's
     * assertions read the updated totals. The same button both applies and, once a code is held,
     * removes a voucher.
     */
    private static void tapVoucherButton(Activity main) {
        AppRun.view(main, R.id.icon_text_view_apply).performClick();
        AppRun.waitFor("the voucher answer", () -> !AppRun.view(main, R.id.relative_layout_progress_bar_container).isShown());
    }

    /** Checks out, lets the gateway stand-in answer, taps Done; returns the newest order's row texts. */
    private static List<String> payAndReturn(Activity main, StubServer server) {
        // On the summary screen the action button starts checkout, and the payment fragment must
        // be current before the web view is read.
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.waitFor("the payment page", () -> AppRun.current(main) instanceof WebViewRevpayFragment);
        // The value AppRun.browse returns must start with the server's gateway/return/ path,
        // showing that the payment page ended on the app's return address.
        String last = AppRun.browse(AppRun.view(main, R.id.web_view_content));
        assertTrue(last.startsWith(server.baseUrl() + "gateway/return/"));
        // After the return, the view with the action button id acts as Done, so it must be visible
        // before it is tapped.
        View done = AppRun.view(main, R.id.text_view_button_action);
        assertTrue(done.isShown());
        done.performClick();
        AppRun.waitFor("the dashboard", () -> AppRun.current(main) instanceof DashboardFragment);
        // Both the paid and the unpaid test pass here, so leaving payment always clears the
        // presenter's cart header and hides the landing screen's location/timeslot card, whatever
        // the gateway answered.
        assertNull(AppPresenter_.getInstance_(main).getCartHeaderInfo());
        assertFalse(AppRun.fragment(main, LandingFragment.class).getView().findViewById(R.id.card_view_location_timeslot).isShown());
        AppRun.tab(main, "History");
        RecyclerView orders = AppRun.fragment(main, OrderHistoryFragment.class).getView().findViewById(R.id.recycler_view_listing);
        // The new order is expected as SO000003 at the top of the list. Waiting on its text covers
        // the history list loading asynchronously.
        AppRun.waitFor("the new order", () -> Screens.texts(AppRun.row(orders, 0)).contains("Order no: SO000003"));
        return Screens.texts(AppRun.row(orders, 0));
    }

    @Test
    public void memberChecksOutWithAVoucherAndPays() {
        // Overriding gatewayPays to return true makes this payment succeed. The plain server in
        // the other test leaves its order unpaid.
        server = AppRun.serve(new StubServer() {
            @Override
            protected boolean gatewayPays(String reference, String amount) {
                return true;
            }
        });
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        AppRun.fillCart(main, "Dried Mango", "Banana");
        // The action button on the cart opens the summary. AppRun.idle runs pending work so the
        // fragment switch has happened before the instanceof check.
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof SummaryFragment);
        assertTrue(text(main, R.id.text_view_location_timeslot).endsWith("Bukit Bintang"));
        assertEquals(2, ((RecyclerView) AppRun.view(main, R.id.recycler_view_listing)).getAdapter().getItemCount());
        // With no voucher, the subtotal and grand total both read RM 16.00 for the two items.
        assertEquals("RM 16.00", text(main, R.id.text_view_sub_total));
        assertEquals("RM 16.00", text(main, R.id.text_view_grand_total));

        ((EditText) AppRun.view(main, R.id.edit_text_voucher_code)).setText("LESS5");
        tapVoucherButton(main);
        // LESS5 gives RM 5.00 off here, so the grand total is 16.00 − 5.00 = RM 11.00.
        assertEquals("RM 5.00", text(main, R.id.text_view_discount_amount));
        assertEquals("RM 11.00", text(main, R.id.text_view_grand_total));

        assertTrue(payAndReturn(main, server).contains("Paid"));
    }

    @Test
    public void voucherNeedsTextAndAValidCodeAndAnUnpaidReturnLeavesTheOrderUnpaid() {
        server = AppRun.serve();
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        AppRun.fillCart(main, "Dried Mango");
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();
        EditText code = AppRun.view(main, R.id.edit_text_voucher_code);
        View apply = AppRun.view(main, R.id.icon_text_view_apply);
        // The apply button stays disabled while the code field is empty and is enabled as soon as
        // text is entered.
        assertFalse(apply.isEnabled());
        code.setText("SAVE10");
        assertTrue(apply.isEnabled());

        // RM 11.50 is under SAVE10's minimum spend: the server says so and the field stays open.
        tapVoucherButton(main);
        assertTrue(Screens.visibleTexts().contains("This voucher needs a minimum spend of RM 20.00."));
        // Dismisses the error dialog. After a rejected code, the field stays editable and the
        // discount stays RM 0.00.
        AppRun.okDialog();
        assertTrue(code.isEnabled());
        assertEquals("RM 0.00", text(main, R.id.text_view_discount_amount));

        code.setText("LESS5");
        tapVoucherButton(main);
        // An accepted code locks the field, relabels the button "Remove" and stores the code in
        // the presenter's cart header. The next tap removes it.
        assertFalse(code.isEnabled());
        assertEquals("Remove", text(main, R.id.icon_text_view_apply));
        assertEquals("LESS5", AppPresenter_.getInstance_(main).getCartHeaderInfo().getVoucherCode());
        tapVoucherButton(main);
        assertTrue(code.isEnabled());
        // Removing the voucher empties the field, which disables the button again as for empty
        // text, restores the RM 11.50 total and clears the stored code to null.
        assertEquals("", code.getText().toString());
        assertFalse(apply.isEnabled());
        assertEquals("RM 11.50", text(main, R.id.text_view_grand_total));
        assertNull(AppPresenter_.getInstance_(main).getCartHeaderInfo().getVoucherCode());

        // The gateway stand-in answers unpaid: the order is listed, not paid.
        assertFalse(payAndReturn(main, server).contains("Paid"));
    }
}
