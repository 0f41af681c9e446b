/*
 * Checks the new-version prompt. Once the stub server reports a higher version, the next start
 * shows a dialog whose positive button finishes the screen and opens the store. It uses the
 * appmarket scheme without Play services and market with them. Play services are shadowed and
 * switched off before each run. The login screen shows the same prompt, and backing out of it
 * closes both the dialog and that screen.
 */
package com.zensatia.hongyangmbr.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.PlayServices;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.activity.SplashActivity_;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class UpdatePromptTest {

    private StubServer server;

    @Before
    public void setUp() {
        PlayServices.present(false);
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The start, letting the splash's version check answer before it moves on. */
    private static Activity startAfterVersionCheck() {
        // The splash is built directly so the test can wait on the presenter's version flag, then
        // advance the main looper 1.6 seconds for the splash to move on to the next screen.
        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        AppRun.waitFor("the version check", () -> AppRun.presenter().hasNewVersion());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return AppRun.follow(splash);
    }

    private static String storeOpenedBy(Activity activity) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(Screens.visibleTexts().contains(activity.getString(R.string.__t_application_alert_new_version_available_title)));
        prompt.findViewById(R.id.text_view_button_positive).performClick();
        assertTrue(activity.isFinishing());
        // Only the scheme of the started intent's data is returned, which is all that tells the
        // two stores apart here.
        return shadowOf(activity).getNextStartedActivity().getData().getScheme();
    }

    @Test
    public void newerVersionPromptsForTheStore() {
        AppRun.start();
        // Before the server's version is raised, no prompt appears.
        assertNull(ShadowDialog.getLatestDialog());

        server.version("29");
        assertEquals("appmarket", storeOpenedBy(startAfterVersionCheck()));
        // Switching Play services on between starts changes the store chosen by the same prompt.
        PlayServices.present(true);
        assertEquals("market", storeOpenedBy(AppRun.start()));

        // The login screen prompts too; backing out of the prompt leaves it.
        Activity main = AppRun.start();
        main.findViewById(R.id.icon_text_view_notification).performClick();
        Activity auth = AppRun.follow(main);
        assertTrue(auth instanceof AuthActivity_);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.onBackPressed();
        AppRun.idle();
        assertFalse(prompt.isShowing());
        assertTrue(auth.isFinishing());
    }
}
