/*
 * Covers the points exchange. Choosing rewards on a list updates the total and balance, the action
 * button checks the choice against the member's points, and a valid choice opens a detail screen
 * whose QR code holds encrypted JSON about the member and the chosen items. A fresh StubServer is
 * started before and stopped after each test. openExchange waits until at least three reward rows
 * are bound, so the view holders that tap looks up at positions 0 and 1 exist.
 */
package com.zensatia.hongyangmbr.main.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.CryptoUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.exchange.fragment.ExchangeDetailFragment;
import com.zensatia.hongyangmbr.main.exchange.fragment.ExchangeListFragment;
import com.zensatia.hongyangmbr.main.location.fragment.ShopLocationHmsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Jobs 21 and 22: rewards chosen on the list, then the QR a merchant scans and the link to the shops. */
    @Test
    public void chosenRewardsGiveTheExchangeQr() throws Exception {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        RecyclerView list = openExchange(main);
        assertTrue(Screens.texts(list).containsAll(java.util.List.of("Tote Bag", "150 pts", "Water Bottle", "RM 5 Voucher")));
        // Tapping the same row twice chooses that reward twice: 2 × 150 pts gives a total of 300,
        // and a balance of 120 means the member holds 300 + 120 = 420 points.
        tap(list, 0);
        tap(list, 0);
        assertEquals("Total: 300", text(main, R.id.text_view_total_points));
        assertEquals("Balance: 120", text(main, R.id.text_view_balance_points));
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();

        assertTrue(AppRun.current(main) instanceof ExchangeDetailFragment);
        assertTrue(Screens.texts(AppRun.current(main).getView()).containsAll(java.util.List.of("Tote Bag", "x 2", "Total: 300")));
        assertTrue(text(main, R.id.text_view_tnc_desc).startsWith("Redeem at any store counter."));
        // The QR bitmap is read back to text, decrypted with CryptoUtil and parsed as JSON. The
        // test then checks uid, the presenter's login token and the i_l list.
        JsonObject qr = JsonParser.parseString(CryptoUtil.decrypt(AppRun.qrText(AppRun.view(main, R.id.image_view_barcode)))).getAsJsonObject();
        assertEquals("1001", qr.get("uid").getAsString());
        assertEquals(AppPresenter_.getInstance_(main).getLoginToken(), qr.get("token").getAsString());
        // Both taps of the first reward end up in one i_l entry, not two.
        assertEquals("[{\"i\":501,\"p\":150.0,\"q\":2}]", qr.get("i_l").toString());

        TextView description = AppRun.view(main, R.id.text_view_exchange_description);
        Spanned link = (Spanned) description.getText();
        // The span over the first character of "here" in the description is clicked directly, and
        // it must lead to the shop locations screen.
        int here = link.toString().indexOf("here");
        link.getSpans(here, here + 1, ClickableSpan.class)[0].onClick(description);
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof ShopLocationHmsFragment);
    }

    /** The points check: login first, nothing chosen disables the button, over the member's points warns. */
    @Test
    public void exchangeIsCheckedAgainstTheMemberPoints() {
        // A guest is not logged in. Tapping a reward starts AuthActivity_ instead of choosing it,
        // so the total stays 0.
        Activity guest = AppRun.start();
        RecyclerView guestList = openExchange(guest);
        tap(guestList, 0);
        assertEquals(AuthActivity_.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Total: 0", text(guest, R.id.text_view_total_points));

        Activity main = AppRun.login(guest, server, "123456789");
        RecyclerView list = openExchange(main);
        // With nothing chosen, the action button is disabled.
        assertFalse(AppRun.view(main, R.id.text_view_button_action).isEnabled());
        tap(list, 0);
        tap(list, 1);
        // With rows 0 and 1 chosen, the balance of -30 means they cost 450 together against the
        // 420 points: 150 for row 0 and 300 for row 1.
        assertEquals("Balance: -30", text(main, R.id.text_view_balance_points));
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();
        // The points check runs on the button tap. The negative balance shows "Not enough points",
        // and the list fragment stays current instead of opening the detail.
        assertTrue(Screens.visibleTexts().contains("Not enough points"));
        assertTrue(AppRun.current(main) instanceof ExchangeListFragment);

        // The deduct icon on row 1 drops that choice, leaving 420 − 150 = 270.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_text_view_deduct).performClick();
        AppRun.idle();
        assertEquals("Balance: 270", text(main, R.id.text_view_balance_points));
    }

    /**
     * Opens the exchange from its entry on the main screen and waits for at least three rows
     * before returning the list.
     */
    private static RecyclerView openExchange(Activity main) {
        main.findViewById(R.id.linear_layout_exchange).performClick();
        AppRun.idle();
        RecyclerView list = AppRun.view(main, R.id.recycler_view_listing);
        AppRun.waitFor("the rewards", () -> list.getChildCount() >= 3);
        return list;
    }

    /**
     * Clicks the item view at that adapter position and runs pending work, so the totals are
     * updated before the caller reads them.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idle();
    }

    /**
     * Reads the whole TextView text, unlike CheckoutTest's helper of the same name, which takes
     * the first collected string.
     */
    private static String text(Activity main, int id) {
        return ((TextView) AppRun.view(main, id)).getText().toString();
    }
}
