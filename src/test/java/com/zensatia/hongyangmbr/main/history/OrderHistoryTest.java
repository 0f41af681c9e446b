/*
 * Tests the order history tab: paging through orders, opening a collected order that has no pickup
 * QR, opening a paid order with its QR, and an HMS pickup push that closes the QR and reloads the
 * order. The server is built with a seed hook that appends orders. openOrder clicks a row and
 * waits until the detail fragment has loaded its lines before returning the screen texts. tearDown
 * stops the server.
 */
package com.zensatia.hongyangmbr.main.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.huawei.hms.push.RemoteMessage;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.main.history.fragment.OrderDetailFragment;
import com.zensatia.hongyangmbr.main.history.fragment.OrderHistoryFragment;
import com.zensatia.hongyangmbr.main.hms.HmsPushService;
import com.zensatia.hongyangmbr.main.qr.fragment.QrCodeFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits on the lines' item count as well as the fragment type, so the returned texts include
     * the order lines.
     */
    private static List<String> openOrder(Activity main, RecyclerView orders, int position) {
        AppRun.row(orders, position).performClick();
        AppRun.waitFor("the order's lines", () -> AppRun.current(main) instanceof OrderDetailFragment
                && ((RecyclerView) AppRun.view(main, R.id.recycler_view_listing)).getAdapter().getItemCount() > 0);
        return Screens.texts(AppRun.current(main).getView());
    }

    @Test
    public void ordersArePagedAndAPaidOrderShowsItsPickupQrUntilCollected() {
        // Ten more collected orders make two pages (page size 10); the seed's own two come last.
        server = AppRun.serve(seed -> {
            // Appends SO100000 to SO100009 with document dates that rise with i, so SO100009 is
            // expected at row 0.
            for (int i = 0; i < 10; i++) {
                seed.getAsJsonArray("orders").add(JsonParser.parseString("{\"uid\":\"1001\",\"document_no\":\"SO10000" + i
                        + "\",\"document_date\":\"2024-05-1" + i + " 09:00:00\",\"document_status\":\"RC\",\"location_id\":\"3\","
                        + "\"pickup_date\":\"2024-05-2" + i + "\",\"slot_id\":\"1\",\"lines\":[{\"item_id\":\"301\",\"quantity\":1}]}"));
            }
        });
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        AppRun.tab(main, "History");
        RecyclerView orders = AppRun.fragment(main, OrderHistoryFragment.class).getView().findViewById(R.id.recycler_view_listing);
        // The first page holds at least 10 rows. Fetching row 9 makes the second page load, giving
        // 10 + 2 seed orders = 12.
        AppRun.waitFor("the first page", () -> orders.getAdapter().getItemCount() >= 10);
        assertTrue(Screens.texts(AppRun.row(orders, 0)).contains("Order no: SO100009"));
        AppRun.row(orders, 9);
        AppRun.waitFor("the second page", () -> orders.getAdapter().getItemCount() >= 12);
        assertTrue(Screens.texts(AppRun.row(orders, 11)).contains("Order no: SO000001"));

        // Row 11, the last, is the seed's SO000001, shown as Received and without a QR entry.
        List<String> received = openOrder(main, orders, 11);
        assertTrue(received.containsAll(List.of("Order no: SO000001", "Received")));
        assertFalse(AppRun.view(main, R.id.linear_layout_show_qr).isShown());
        main.onBackPressed();
        AppRun.idle();

        // Row 10 is the seed's paid SO000002, which shows its lines, the pickup place and
        // timeslot, and a Show QR code entry.
        List<String> paid = openOrder(main, orders, 10);
        assertTrue(paid.containsAll(List.of("Order no: SO000002", "Paid", "Rice Crackers", "x 3", "RM 14.70", "Show QR code")));
        assertTrue(paid.contains("Pick up at Petaling Jaya on Fri 3 May, 2:00 PM - 4:00 PM"));
        AppRun.view(main, R.id.linear_layout_show_qr).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof QrCodeFragment);
        assertNotNull(((ImageView) AppRun.view(main, R.id.image_view_qr_code)).getDrawable());

        // The pickup push (type 2) closes the QR and reloads the order.
        Bundle push = new Bundle();
        push.putString("data", "{\"type\":\"2\",\"title\":\"Order collected\",\"body\":\"SO000002 was collected.\"}");
        // setupService creates the HmsPushService, and the message is passed straight to
        // onMessageReceived rather than through the start-command route HmsPushTest uses.
        Robolectric.setupService(HmsPushService.class).onMessageReceived(new RemoteMessage(push));
        // The QR screen closes and the order detail becomes current again, with the "Order
        // completed" toast.
        AppRun.waitFor("the order again", () -> AppRun.current(main) instanceof OrderDetailFragment);
        assertEquals("Order completed", ShadowToast.getTextOfLatestToast());
        main.onBackPressed(); // a closed order stops listening for pushes
        AppRun.idle();
    }
}
