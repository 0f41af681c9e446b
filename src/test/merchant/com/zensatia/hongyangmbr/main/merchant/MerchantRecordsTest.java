/*
 * Covers two dashboard tiles for a logged-in merchant, orders and stock. The first test pushes a
 * message through HmsPushService to raise the new-order badge. It then opens the orders screen,
 * reads its pending and received tabs, and checks that the badge is gone back on the dashboard.
 * The second test lists, searches and barcode-looks-up stock, rejects an empty balance, saves a
 * new one and checks the reloaded list.
 */
package com.zensatia.hongyangmbr.main.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.zensatia.hongyangmbr.main.hms.HmsPushService;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantOrderHistoryParentFragment;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantStockDetailFragment;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantStockListingFragment;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The merchant's orders (pending / received, with the new-order badge) and stock take. */
@RunWith(RobolectricTestRunner.class)
public class MerchantRecordsTest {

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

    @Test
    public void aPaidOrderPushBadgesTheOrdersTileWhichListsPendingAndReceived() {
        View badge = AppRun.view(main, R.id.view_order_notification);
        // The badge starts hidden right after login.
        assertEquals(View.GONE, badge.getVisibility());
        Bundle push = new Bundle();
        // The push carries a JSON string under "data" inside the "message" bundle. The type field
        // chooses the handling, and this test uses the value that badges the orders tile.
        push.putString("data", "{\"type\":1,\"title\":\"New order\",\"body\":\"A member paid an order\"}");
        // The service is created and given the intent through onStartCommand, with flags 0 and
        // start id 1, as if the system had started it for the push.
        Robolectric.buildService(HmsPushService.class, new Intent().putExtra("message", push)).create().startCommand(0, 1);
        AppRun.idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        AppRun.view(main, R.id.linear_layout_order_received).performClick();
        AppRun.idle();
        Fragment orders = AppRun.current(main);
        assertTrue(orders instanceof MerchantOrderHistoryParentFragment);
        List<Fragment> tabs = orders.getChildFragmentManager().getFragments();
        // Choosing the received tab makes its list load. The wait then needs both tab fragments
        // and a non-empty received list.
        orders.getView().findViewById(R.id.radio_button_received).performClick();
        AppRun.waitFor("both tabs", () -> tabs.size() == 2 && !AppRun.items(tabs.get(1)).isEmpty());
        assertTrue(AppRun.items(tabs.get(0)).isEmpty());
        assertEquals("SO000001", ((OrderDetailInfo) AppRun.items(tabs.get(1)).get(0)).getDocumentNo());
        main.onBackPressed();
        AppRun.idle();
        // The badge is found again rather than reused, as coming back can give the dashboard a new
        // view. Viewing the orders must have cleared it.
        assertEquals(View.GONE, AppRun.view(main, R.id.view_order_notification).getVisibility());
    }

    @Test
    public void stockIsListedSearchedLookedUpByBarcodeAndUpdated() {
        AppRun.view(main, R.id.linear_layout_stock_check).performClick();
        // The stock list's first load is expected to hold ten products.
        AppRun.waitFor("the stock list", () -> AppRun.items(AppRun.current(main)).size() == 10);
        AppRun.type(main, R.id.edit_text_search, "mango");
        // The search text narrows the list to one product.
        AppRun.waitFor("the search", () -> AppRun.items(AppRun.current(main)).size() == 1);
        AppRun.view(main, R.id.image_view_scan_barcode).performClick();
        // A scanned barcode opens that product's detail screen directly.
        AppRun.scanned(AppRun.current(main), "9550000000403");
        AppRun.waitFor("the item", () -> AppRun.current(main) instanceof MerchantStockDetailFragment);
        AppRun.type(main, R.id.edit_text_stock_balance, "");
        // With the balance field empty, saving shows the stock-balance-empty message and stays on
        // the detail screen.
        AppRun.view(main, R.id.text_view_button_action).performClick();
        assertTrue(com.zensatia.hongyangmbr.Screens.texts(AppRun.current(main).getView())
                .contains(main.getString(R.string.__t_merchant_stock_balance_empty)));
        AppRun.type(main, R.id.edit_text_stock_balance, "7");
        AppRun.view(main, R.id.text_view_button_action).performClick();
        // Saving returns to the listing, and the test expects the updated product first, with
        // balance 7.
        AppRun.waitFor("the reloaded list", () -> AppRun.current(main) instanceof MerchantStockListingFragment
                && "7".equals(((ProductInfo) AppRun.items(AppRun.current(main)).get(0)).getStockBalance()));
    }
}
