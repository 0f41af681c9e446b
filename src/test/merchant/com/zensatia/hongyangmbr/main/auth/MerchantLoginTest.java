/*
 * Drives the merchant build's login flow under Robolectric. Each test gets its own server from
 * AppRun.serve and stops it in tearDown. The tests cover three paths: the splash screen's logo and
 * its hand-off to the merchant login fragment; the field validation and a refused login; and a
 * login to the dashboard followed by a confirmed logout back to the login screen. AppRun helpers
 * start the app, find views, type and wait, and Screens collects the texts on a view.
 */
package com.zensatia.hongyangmbr.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.activity.SplashActivity_;
import com.zensatia.hongyangmbr.main.auth.fragment.LoginMerchantFragment;
import com.zensatia.hongyangmbr.main.dashboard.DashboardMerchantFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantLoginTest {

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
    public void splashShowsTheMerchantLogoThenTheMerchantLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        ImageView logo = splash.findViewById(R.id.image_view_logo);
        // getCreatedFromResId gives the resource the drawable was loaded from. So this checks that
        // the merchant logo variant was used, not just that some image is set.
        assertEquals(R.drawable.img_hongyang_logo_merchant, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Robolectric's main looper only advances when told to. Idling 1600 ms of looper time lets
        // the splash's timed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The splash's next activity is followed, and the fragment it shows must be the merchant
        // login.
        assertTrue(AppRun.current(AppRun.follow(splash)) instanceof LoginMerchantFragment);
    }

    @Test
    public void emptyFieldsSayWhatIsMissing() {
        Activity main = AppRun.start();
        // With both fields empty, one click must show the username and the password messages
        // together.
        AppRun.view(main, R.id.text_view_button_action).performClick();
        java.util.List<String> texts = Screens.texts(AppRun.current(main).getView());
        assertTrue(texts.contains(main.getString(R.string.__t_validation_username_empty)));
        assertTrue(texts.contains(main.getString(R.string.__t_validation_password_empty)));
        AppRun.type(main, R.id.edit_text_username, "merchant1");
        AppRun.type(main, R.id.edit_text_password, "wrong");
        AppRun.view(main, R.id.text_view_button_action).performClick();
        // The refusal text comes back from the server later, so waitFor polls the visible texts
        // instead of asserting at once.
        AppRun.waitFor("the refusal", () -> Screens.visibleTexts().contains("Invalid username or password."));
    }

    @Test
    public void merchantLogsInToTheDashboardAndOutToTheLogin() {
        Activity main = AppRun.loginMerchant(AppRun.start(), "merchant1", "merchant123");
        assertTrue(AppRun.current(main) instanceof DashboardMerchantFragment);
        assertEquals("merchant1", ((TextView) AppRun.view(main, R.id.text_view_username)).getText().toString());
        AppRun.view(main, R.id.linear_layout_logout).performClick();
        // Logout asks for confirmation in a dialog, and the positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_button_positive).performClick();
        // Logging out starts a new activity, so the test waits until one is queued before
        // following it.
        AppRun.waitFor("the logout", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(AppRun.current(AppRun.follow(main)) instanceof LoginMerchantFragment);
    }
}
