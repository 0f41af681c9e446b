/*
 * Exercises a logged-in member's cart: the listing's lines, the checkout label built from the
 * sub-total, plus and minus per line bounded by stock and by one, and deleting lines chosen in
 * edit mode after a confirmation. Each action is checked against the cart cached in the presenter,
 * which the tap helper polls until the server's new sub-total shows up. The emptied cart still
 * leaves its pickup slot on the landing.
 */
package com.zensatia.hongyangmbr.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CartHeaderInfo cached(Activity main) {
        return AppPresenter_.getInstance_(main).getCartHeaderInfo();
    }

    private static String checkout(Activity main) {
        // The first text of the action button is the full checkout label, such as Checkout (RM
        // 16.00).
        return Screens.texts(AppRun.view(main, R.id.text_view_button_action)).get(0);
    }

    /** Taps + or - on a line and waits for the server's cart to come back with that sub-total. */
    private static void tap(Activity main, int line, int button, String subTotal) {
        AppRun.row(AppRun.view(main, R.id.recycler_view_listing), line).findViewById(button).performClick();
        // The wait ends once the cached sub-total equals the expected one; if that value was
        // already cached, it ends at once.
        AppRun.waitFor("the cart at " + subTotal, () -> subTotal.equals(cached(main).getSubTotal()));
    }

    private static void delete(Activity main, int dialogButton) {
        AppRun.view(main, R.id.text_view_button_action_delete).performClick();
        AppRun.idle();
        assertTrue(Screens.visibleTexts().contains("Remove the selected items from your cart?"));
        // dialogButton chooses the answer: the positive button deletes, and the negative leaves
        // the cart as it was.
        ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
        AppRun.idle();
    }

    @Test
    public void cartListsItsLinesChangesQuantitiesAndDeletes() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        AppRun.fillCart(main, "Dried Mango", "Banana");
        RecyclerView lines = AppRun.view(main, R.id.recycler_view_listing);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertTrue(Screens.texts(AppRun.row(lines, 0)).containsAll(java.util.List.of("Dried Mango", "RM 11.50/PKT", "1")));
        assertTrue(Screens.texts(AppRun.row(lines, 1)).contains("Banana"));
        // 16.00 is the two lines together: 11.50 for the mango and, as the later totals show, 4.50
        // for the banana.
        assertEquals("Checkout (RM 16.00)", checkout(main));

        // A second banana adds 4.50: 16.00 + 4.50 = 20.50.
        tap(main, 1, R.id.icon_text_view_qty_inc, "20.50");
        assertEquals("Checkout (RM 20.50)", checkout(main));
        assertTrue(Screens.texts(AppRun.row(lines, 1)).contains("2"));
        tap(main, 1, R.id.icon_text_view_qty_dec, "16.00");

        AppRun.view(main, R.id.text_view_menu_item_1).performClick();
        AppRun.idle();
        View delete = AppRun.view(main, R.id.text_view_button_action_delete);
        assertTrue(delete.isShown());
        // Edit mode shows delete but keeps it disabled until a line is selected.
        assertFalse(delete.isEnabled());
        AppRun.row(lines, 0).performClick();
        assertTrue(delete.isEnabled());
        delete(main, R.id.text_view_button_positive);
        AppRun.waitFor("one line", () -> lines.getAdapter().getItemCount() == 1);
        assertTrue(Screens.texts(AppRun.row(lines, 0)).contains("Banana"));
        // Deleting the mango leaves one line, so the count is 1 and checkout is RM 4.50.
        assertEquals("1", cached(main).getCartCount());
        assertEquals("Checkout (RM 4.50)", checkout(main));
        assertTrue(AppRun.view(main, R.id.text_view_button_action).isShown());
    }

    @Test
    public void quantityStaysWithinStockAndOneAndTheCachedCartFollowsEachAction() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        AppRun.fillCart(main, "Dried Mango");
        // Bukit Bintang has 3 packs: a third + keeps 3, and - stops at 1.
        for (String subTotal : new String[]{"23.00", "34.50", "34.50"}) {
            tap(main, 0, R.id.icon_text_view_qty_inc, subTotal);
        }
        assertEquals("3", cached(main).getCartList().get(0).getQuantity());
        // Going down: 2 packs give 23.00, 1 pack gives 11.50, and the minus at 1 keeps 11.50.
        for (String subTotal : new String[]{"23.00", "11.50", "11.50"}) {
            tap(main, 0, R.id.icon_text_view_qty_dec, subTotal);
        }
        assertEquals("1", cached(main).getCartList().get(0).getQuantity());

        AppRun.view(main, R.id.text_view_menu_item_1).performClick();
        // Select-all marks the only line, so either dialog answer below acts on it.
        AppRun.view(main, R.id.check_box_all).performClick();
        delete(main, R.id.text_view_button_negative);
        assertEquals("1", cached(main).getCartCount());
        delete(main, R.id.text_view_button_positive);
        AppRun.waitFor("an empty cart", () -> "0".equals(cached(main).getCartCount()));
        assertTrue(Screens.texts(AppRun.current(main).getView()).contains("Your cart is empty"));

        // The emptied cart keeps its pickup slot, so the landing still shows it.
        main.onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.fragment(main, LandingFragment.class).getView().findViewById(R.id.card_view_location_timeslot).isShown());
    }
}
