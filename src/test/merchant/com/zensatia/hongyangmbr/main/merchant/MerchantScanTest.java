/*
 * Tests the merchant dashboard's scan tiles with the camera permission granted in setUp. A member
 * also logs in on the same server, so the test can build that member's encrypted exchange QR and
 * fetch the member's orders with their QR codes. scan opens a tile and hands text to the current
 * scanner fragment as if it had been read. The last test shows that a pickup QR that fails to
 * decrypt, or whose checksum no longer matches, leaves the merchant on the dashboard with an
 * invalid-value dialog.
 */
package com.zensatia.hongyangmbr.main.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.base.util.CryptoUtil;
import com.google.gson.Gson;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo;
import com.zensatia.hongyangmbr.main.history.fragment.OrderDetailFragment;
import com.zensatia.hongyangmbr.main.history.fragment.PointsHistoryDetailFragment;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment;
import com.zensatia.hongyangmbr.main.merchant.model.QrInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The dashboard's scan tiles: a member's exchange QR deducts points; an order QR opens the order for pickup. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScanTest {

    private StubServer server;
    private MainResponse member;
    private Activity main;

    @Before
    public void setUp() {
        server = AppRun.serve();
        // The member logs in first, and that user id and token go into the exchange QR.
        member = AppRun.memberLogin(server, "123456789");
        main = AppRun.loginMerchant(AppRun.start(), "merchant1", "merchant123");
        // The merchant has let the app use the camera, so each tile opens the scanner at once.
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void scan(int tile, String text) {
        AppRun.view(main, tile).performClick();
        AppRun.scanned(AppRun.current(main), text);
    }

    @Test
    public void theMembersExchangeQrDeductsThePoints() {
        ExchangeQrInfo qr = new ExchangeQrInfo();
        qr.setExchangeItems(List.of(new ExchangeItemInfo(501, 150, 2)));
        qr.setUserId(member.getUserInfo().getUserId());
        qr.setToken(member.getLoginToken());
        // The QR is the JSON of ExchangeQrInfo encrypted with CryptoUtil.encryptSecureAES256.
        scan(R.id.linear_layout_deduct_points, CryptoUtil.encryptSecureAES256(new Gson().toJson(qr)));
        AppRun.waitFor("the exchange", () -> AppRun.current(main) instanceof MerchantTransactionSuccessFragment);
        // 420.00 before and 120.00 after differ by the 300 points the redemption detail then
        // shows.
        assertTrue(Screens.texts(AppRun.current(main).getView()).containsAll(List.of("420.00", "120.00")));
        AppRun.view(main, R.id.text_view_view_redemption_detail).performClick();
        AppRun.waitFor("the redemption detail", () -> AppRun.current(main) instanceof PointsHistoryDetailFragment
                && Screens.texts(AppRun.current(main).getView()).contains("300 pts"));
    }

    @Test
    public void anOrderQrOpensTheOrderAndAReceivedOneSaysSo() {
        // memberApp asks the server for the member's first page of payment orders. The first order
        // is expected to be paid and the second already received.
        List<OrderDetailInfo> orders = AppRun.memberApp(MainRequest.builder().module("transaction").action("get_payment").page(1)
                .userId(member.getUserInfo().getUserId()).loginToken(member.getLoginToken()).build()).getOrderHistoryList();
        scan(R.id.linear_layout_scan_pickup, orders.get(0).getQrCode());
        AppRun.waitFor("the paid order", () -> AppRun.current(main) instanceof OrderDetailFragment
                && Screens.texts(AppRun.current(main).getView()).contains(main.getString(R.string.__t_history_status_paid)));
        // A paid order opens with no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The test goes back to the dashboard before the second scan, so the tile can be clicked
        // again.
        AppRun.idle();
        scan(R.id.linear_layout_scan_pickup, orders.get(1).getQrCode());
        AppRun.waitFor("the received order", () -> AppRun.current(main) instanceof OrderDetailFragment);
        // A received order still opens, but a toast says it was already received.
        assertEquals(main.getString(R.string.__t_merchant_order_already_received), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickupQrMustDecryptAndMatchItsChecksum() {
        String invalid = main.getString(R.string.__t_validation_scanned_value_invalid);
        // Text that does not decrypt gives the invalid dialog.
        scan(R.id.linear_layout_scan_pickup, "not a pickup code");
        assertTrue(AppRun.dialogTexts().contains(invalid));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // The checksum is sha256 of the id, document number and total joined, here
        // "1002SO00000210.00".
        QrInfo qr = new QrInfo("1002", "SO000002", "10.00", CryptoUtil.sha256("1002SO000002" + "10.00"));
        assertTrue(qr.isChecksumMatched());
        // Changing the total after hashing keeps the QR decryptable but breaks the checksum.
        qr.setGrandTotal("1.00");
        scan(R.id.linear_layout_scan_pickup, CryptoUtil.encryptSecureAES256(new Gson().toJson(qr)));
        assertTrue(AppRun.dialogTexts().contains(invalid));
        assertTrue(AppRun.current(main) instanceof com.zensatia.hongyangmbr.main.dashboard.DashboardMerchantFragment);
    }
}
