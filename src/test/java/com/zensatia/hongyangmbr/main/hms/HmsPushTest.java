/*
 * Drives HmsPushService through start commands whose extras carry either a "token" string or a
 * "message" Bundle, as deliver builds them. A new token is sent to the server and promoted to
 * current only while Play services are absent, which setUp arranges through the PlayServices
 * shadow. Messages become notifications on the app channel, and tapping one opens the app. A
 * StubServer is started before and stopped after each test.
 */
package com.zensatia.hongyangmbr.main.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.PlayServices;
import com.zensatia.hongyangmbr.common.activity.SplashActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** HMS Core starts HmsPushService with a new token or a message (extras of the HMS stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class HmsPushTest {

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

    /**
     * value must be a Bundle or a String, and any other type fails the cast. Each call builds,
     * creates and starts a new service.
     */
    private static void deliver(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmsPushService.class);
        if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
        else intent.putExtra(key, (String) value);
        Robolectric.buildService(HmsPushService.class, intent).create().startCommand(0, 1);
    }

    private static Notification shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0, so after a second message this returns the
        // newer one.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void newTokenIsSentAndPromotedWithoutPlayServices() {
        AppRun.login(AppRun.start(), server, "123456789");
        AppPresenter<?> app = AppRun.presenter();
        deliver("token", "hms-1");
        // Index 1 of pushTokens for uid 1001 holds the HMS token. The pending HMS token becomes
        // null once the server has taken it.
        AppRun.waitFor("the token update", () -> "hms-1".equals(server.pushTokens("1001")[1]));
        AppRun.waitFor("the promotion", () -> app.getHmsNewRefreshToken() == null);
        assertEquals("hms-1", app.getHmsRefreshToken());

        // With Play services the HMS token is not used.
        PlayServices.present(true);
        deliver("token", "hms-2");
        // With Play services present, "hms-2" is not even kept as pending, and "hms-1" stays
        // current.
        assertNull(app.getHmsNewRefreshToken());
        assertEquals("hms-1", app.getHmsRefreshToken());
    }

    @Test
    public void messageNotificationOpensTheApp() {
        Bundle data = new Bundle();
        data.putString("data", "{\"type\":3,\"title\":\"News\",\"body\":\"Read me\",\"notification_id\":\"1\"}");
        deliver("message", data);
        Notification notification = shown();
        assertEquals("hongyang_channel", notification.getChannelId());
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read me", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Without a data payload the notification part is shown.
        Bundle plain = new Bundle();
        plain.putString("title", "Hello");
        plain.putString("body", "From HMS");
        deliver("message", plain);
        assertEquals("From HMS", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap intent targets SplashActivity_, and starting from it lands on the dashboard.
        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(SplashActivity_.class.getName(), tap.getComponent().getClassName());
        Activity main = AppRun.start(tap);
        assertTrue(AppRun.current(main) instanceof DashboardFragment);
    }
}
