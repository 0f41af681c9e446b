/*
 * Drives the dashboard as a user would, against a StubServer started before each test and stopped
 * after it. It covers a logged-in member switching tabs, paying and coming back, and a logged-out
 * visitor whose member-only taps each start AuthActivity_. It also covers view intents sent to
 * SplashActivity_, which open a product, show an error, or leave the plain dashboard. Assertions
 * read the current fragment, the texts on screen and the next activity the shadow recorded.
 */
package com.zensatia.hongyangmbr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.activity.SplashActivity_;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment;
import com.zensatia.hongyangmbr.common.model.UserInfo;
import com.zensatia.hongyangmbr.main.cart.fragment.CartFragment;
import com.zensatia.hongyangmbr.main.history.fragment.OrderHistoryFragment;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;
import com.zensatia.hongyangmbr.main.product.fragment.ProductDetailFragment;
import com.zensatia.hongyangmbr.main.profile.fragment.ProfileFragment;
import com.zensatia.hongyangmbr.main.qr.fragment.QrMakePaymentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void memberSwitchesTabsPaysAndIsRefreshedOnReturn() {
        // AppRun.frames() lets pending UI work finish before the first tab is tapped.
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        AppRun.frames();
        AppRun.tab(main, "History");
        assertTrue(AppRun.fragment(main, OrderHistoryFragment.class).isVisible());
        AppRun.tab(main, "Profile");
        assertTrue(AppRun.fragment(main, ProfileFragment.class).isVisible());
        AppRun.tab(main, "Home");
        assertTrue(AppRun.fragment(main, LandingFragment.class).isVisible());

        // show_topup is on at the stand-in: the pay button opens the payment QR.
        View pay = AppRun.view(main, R.id.frame_layout_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof QrMakePaymentFragment);

        main.onBackPressed();
        AppRun.frames();

        // Coming back to the dashboard from a screen asks get_member_info again: stale cached points are replaced.
        Gson gson = new Gson();
        // Round-trips the cached UserInfo through Gson to swap total_point from 420 to 7 by plain
        // text replacement. The assert right after it shows the replacement matched; if the JSON
        // shape changed, 420 would remain and fail there.
        String cached = gson.toJson(AppRun.presenter().getUserInfo());
        AppRun.presenter().setUserInfo(gson.fromJson(cached.replace("\"total_point\":\"420\"", "\"total_point\":\"7\""), UserInfo.class));
        assertEquals("7", AppRun.presenter().getUserPoints());
        View landing = AppRun.fragment(main, LandingFragment.class).getView();
        // Opening the products screen and pressing back is the return that must bring fresh member
        // info. waitForFrames polls until the points read 420 again, and the landing must then
        // show "420 pts".
        landing.findViewById(R.id.linear_layout_products).performClick();
        AppRun.frames();
        main.onBackPressed();
        AppRun.waitForFrames("the member info", () -> "420".equals(AppRun.presenter().getUserPoints()));
        assertTrue(Screens.texts(landing).contains("420 pts"));

        AppRun.tab(main, "Cart");
        assertTrue(AppRun.current(main) instanceof CartFragment);
    }

    @Test
    public void loggedOutTapsOnMemberPartsAskForLogin() {
        Activity main = AppRun.start();
        AppRun.frames();
        // Each member tab must start login and leave the landing visible, so the switch is refused
        // rather than performed.
        for (String tab : new String[]{"Cart", "History", "Profile"}) {
            AppRun.tab(main, tab);
            assertLogin(main);
            assertTrue(AppRun.fragment(main, LandingFragment.class).isVisible());
        }
        View landing = AppRun.fragment(main, LandingFragment.class).getView();
        assertTrue(Screens.texts(landing).contains("Log in to view"));
        // getNextStartedActivity consumes the intent it returns, so each assertion sees only the
        // intent from its own tap.
        for (int id : new int[]{R.id.icon_text_view_barcode, R.id.linear_layout_my_points}) {
            landing.findViewById(id).performClick();
            assertLogin(main);
        }

        // The product page checks no stock without a login, so it offers no add-to-cart row; its cart asks for login.
        AppRun.waitForFrames("the promotions", () -> Screens.texts(landing).contains("Red Apple"));
        AppRun.promotedCard(main, 0, 0).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof ProductDetailFragment);
        assertEquals(View.GONE, AppRun.view(main, R.id.relative_layout_bottom_section).getVisibility());
        AppRun.view(main, R.id.frame_layout_cart).performClick();
        assertLogin(main);
    }

    @Test
    public void linksTheSplashTakesOpenTheirProduct() {
        // A product the server doesn't know shows its error once; the next start is plain.
        // The answer comes once the dashboard shows, as over a network.
        server.holding(() -> AppRun.start(link("https://memberapp.example/?id=999")));
        AppRun.waitForFrames("the error", () -> ShadowDialog.getLatestDialog() != null && AppRun.dialogTexts().contains("Item not found."));
        AppRun.okDialog();
        // Dismissing the error must also clear the stored link, or the next start would show the
        // error again.
        assertNull(AppRun.presenter().getDeepLinkValue());
        // A start with no intent must reach the plain dashboard and raise no new dialog.
        assertPlainDashboard(AppRun.start());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A direct link is kept as it is; the dashboard opens its product and forgets the link.
        assertOpens("https://memberapp.example/?id=402", "Rice Crackers");
        assertNull(AppRun.presenter().getDeepLinkValue());
        // Without Play services an AppGallery Connect link is resolved by App Linking.
        assertOpens("https://shop.agconnect.link/abc?deeplink=https%3A%2F%2Fapp.example%2F%3Fid%3D104"
                + "&android_deeplink=agckit%3A%2F%2Fapp.example%2F%3Fid%3D104", "Watermelon");

        // A product's Share link opens that product.
        assertOpens(shareLink(0), "Red Apple");
        assertOpens(shareLink(1), "Mandarin Orange");

        // Any other link is not taken.
        assertPlainDashboard(AppRun.start(link("https://other.example/?id=101")));
    }

    /**
     * The settle and frame pass give any link handling time to act, so a wrongly taken link would
     * already have replaced the dashboard.
     */
    private static void assertPlainDashboard(Activity main) {
        AppRun.settle(300);
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof DashboardFragment);
    }

    /** The link a logged-out visitor's Share makes for the landing's first promotion's card. */
    private static String shareLink(int card) {
        // The tested link is the one the app itself builds, read from the QR code's text after
        // Share.
        Activity main = AppRun.openPromoted(card);
        AppRun.view(main, R.id.icon_text_view_share).performClick();
        AppRun.frames();
        return AppRun.text(main, R.id.text_view_qr_code);
    }

    /**
     * If nothing was started, next is null and the test fails at getComponent().
     */
    private static void assertLogin(Activity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity_.class.getName(), next.getComponent().getClassName());
    }

    private static void assertOpens(String url, String product) {
        Activity main = AppRun.start(link(url));
        AppRun.waitForFrames("the product", () -> AppRun.current(main) instanceof ProductDetailFragment);
        assertTrue(Screens.texts(AppRun.view(main, R.id.text_view_title)).contains(product));
    }

    /**
     * The VIEW intent names SplashActivity_ explicitly, so no intent resolution is involved.
     */
    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), SplashActivity_.class);
    }
}
