/*
 * Checks the pickup location and timeslot screen that opens from the cart's card. Each test starts
 * its own stub server, the second one with two extra orders added to the seed, and tearDown stops
 * it. AppRun.pickSlot is given two indexes, for the location and the slot, and the expected texts
 * are built from the last page of the date pager. Confirming returns to the cart. The chosen
 * pickup then shows in the cart, in the app's stored cart header and on the landing card after a
 * new start.
 */
package com.zensatia.hongyangmbr.main.timeslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.cart.fragment.CartFragment;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;
import com.zensatia.hongyangmbr.main.timeslot.fragment.LocationTimeslotFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationTimeslotTest {

    /** The last pickup date the stand-in offers (seed pickup_days 3), as the app shows dates. */
    private static final LocalDate LAST_DAY = LocalDate.now().plusDays(2);
    /**
     * English weekday abbreviation, day without a leading zero and month abbreviation. Both
     * constants are set once, when the class loads.
     */
    private static final String LAST_DAY_SHOWN = LAST_DAY.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH));

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the screen through the Cart tab and its card, as a member would, and returns the same
     * activity so that calls can be chained.
     */
    private static Activity openPickupFromTheCart(Activity main) {
        AppRun.tab(main, "Cart");
        AppRun.view(main, R.id.card_view_choose_location_timeslot).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof LocationTimeslotFragment);
        return main;
    }

    private static void confirm(Activity main) {
        AppRun.view(main, R.id.text_view_button_action).performClick();
        // Waits rather than idling, because confirming saves through the server before the cart
        // comes back.
        AppRun.waitFor("the cart", () -> AppRun.current(main) instanceof CartFragment);
    }

    @Test
    public void memberChoosesLocationDateAndSlot() {
        server = AppRun.serve();
        Activity main = openPickupFromTheCart(AppRun.login(AppRun.start(), server, "123456789"));
        View confirm = AppRun.view(main, R.id.text_view_button_action);
        // Confirm stays disabled until a slot is chosen.
        assertFalse(confirm.isEnabled());

        AppRun.pickSlot(main, 1, 0);
        ViewPager dates = AppRun.view(main, R.id.view_pager);
        // The title of the pager's last page must be the last pickup day.
        assertEquals(LAST_DAY_SHOWN, dates.getAdapter().getPageTitle(dates.getAdapter().getCount() - 1));
        assertTrue(Screens.texts(AppRun.current(main).getView()).contains("Petaling Jaya"));
        assertTrue(confirm.isEnabled());
        // The button label joins the date as shown with the slot's time range.
        assertEquals("Confirm " + LAST_DAY_SHOWN + ", 10:00 AM - 12:00 PM", Screens.texts(confirm).get(0));

        confirm(main);
        assertTrue(Screens.texts(AppRun.view(main, R.id.text_view_location_timeslot)).get(0).endsWith("Petaling Jaya"));
        // The stored pickup date uses LocalDate.toString's yyyy-MM-dd form, unlike the date as
        // shown on screen.
        assertEquals(LAST_DAY.toString(), AppPresenter_.getInstance_(main).getCartHeaderInfo().getPickupDate());

        // A new start shows the pickup card on the landing, as the server's get_landing has it.
        Activity again = AppRun.start();
        // The card is read from the LandingFragment of the newly started activity, so its text
        // must come from the server and not from the earlier activity's state.
        View card = AppRun.fragment(again, LandingFragment.class).getView().findViewById(R.id.card_view_location_timeslot);
        AppRun.waitFor("the pickup card", card::isShown);
        assertTrue(Screens.texts(card).contains("Pick up at Petaling Jaya"));
        assertTrue(Screens.texts(card).contains("On " + LAST_DAY_SHOWN + ", 10:00 AM - 12:00 PM"));
    }

    @Test
    public void fullSlotsCannotBeChosenAndMovingACartAsksFirst() {
        // Two orders fill the evening slot (limit 2) of Bukit Bintang on the last day.
        server = AppRun.serve(seed -> {
            // Adds two completed orders for uid 1002 at location_id 1, slot_id 3, on LAST_DAY,
            // which is as many as the limit given above.
            for (int i = 0; i < 2; i++) {
                seed.getAsJsonArray("orders").add(JsonParser.parseString("{\"uid\":\"1002\",\"document_no\":\"SO00009" + i
                        + "\",\"document_date\":\"2024-05-01 10:00:00\",\"document_status\":\"CO\",\"location_id\":\"1\",\"pickup_date\":\""
                        + LAST_DAY + "\",\"slot_id\":\"3\",\"lines\":[{\"item_id\":\"102\",\"quantity\":1}]}"));
            }
        });
        Activity main = openPickupFromTheCart(AppRun.login(AppRun.start(), server, "123456789"));
        AppRun.pickSlot(main, 0, 2);
        LocationTimeslotFragment pickup = (LocationTimeslotFragment) AppRun.current(main);
        // A full slot cannot be selected: there is no slot info and confirm stays disabled.
        assertNull(pickup.getSelectedTimeSlotInfo());
        assertFalse(AppRun.view(main, R.id.text_view_button_action).isEnabled());
        assertTrue(Screens.texts(pickup.getView()).contains("Fully booked"));

        // The same slot at another location has room (its own page, not the one shown before).
        AppRun.pickSlot(main, 1, 2);
        // At the other location, slot 3 has room and becomes the selection.
        assertEquals("3", pickup.getSelectedTimeSlotInfo().getSlotId());
        confirm(main);
        // Leaves the pickup screen, adds one Banana and reopens pickup, so that the cart now holds
        // one item.
        main.onBackPressed();
        AppRun.idle();
        AppRun.addToCart(main, "Banana");
        openPickupFromTheCart(main);

        // Another location with an item in the cart: "No" keeps the cart, "Yes" moves it and empties it.
        AppRun.pickSlot(main, 0, 0);
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();
        assertTrue(Screens.visibleTexts().contains("Changing the pickup location will clear your cart. Continue?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_button_negative).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof LocationTimeslotFragment);
        // No keeps the pickup screen open and leaves the one item in the cart.
        assertEquals(1, AppPresenter_.getInstance_(main).getCartCount());

        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_button_positive).performClick();
        // Yes clears the cart, and the save still ends on the cart screen, which confirm waits
        // for.
        confirm(main);
        assertEquals(0, AppPresenter_.getInstance_(main).getCartCount());
        // The new location id is 1, the same location that the seed's extra orders used.
        assertEquals("1", AppPresenter_.getInstance_(main).getCartHeaderInfo().getLocationId());
        assertTrue(Screens.texts(AppRun.current(main).getView()).contains("Your cart is empty"));
    }
}
