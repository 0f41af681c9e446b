/*
 * Checks the splash's push-token handling for a logged-in member without Play services: a launch
 * fetches the HMS token into the presenter, a later launch reports it to the stub server, and one
 * launch with both an FCM and an HMS token pending sends only the FCM one.
 */
package com.zensatia.hongyangmbr.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.common.app.AppPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The splash's push-token check for a logged-in member (no Play services: the HMS token). */
@RunWith(RobolectricTestRunner.class)
public class SplashTokenTest {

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
    public void launchFetchesTheHmsTokenAndReportsIt() {
        AppRun.login(AppRun.start(), server, "123456789");
        AppPresenter<?> app = AppRun.presenter();
        assertNull(app.getHmsRefreshToken());

        AppRun.start();
        AppRun.waitFor("the HMS token", () -> app.getHmsRefreshToken() != null);
        String token = app.getHmsRefreshToken();
        AppRun.start();
        // Index 1 of the server's tokens for 1001 is the HMS slot and index 0 the FCM slot, as
        // both tests read them.
        AppRun.waitFor("the token update", () -> token.equals(server.pushTokens("1001")[1]));
        AppRun.waitFor("the promotion", () -> app.getHmsNewRefreshToken() == null);
        assertEquals(token, app.getHmsRefreshToken());
    }

    @Test
    public void oneUpdatePerLaunchAndFcmFirst() {
        AppRun.login(AppRun.start(), server, "123456789");
        AppPresenter<?> app = AppRun.presenter();
        app.setNewRefreshToken("fcm-1");
        app.setHmsNewRefreshToken("hms-1");

        AppRun.start();
        AppRun.waitFor("the token update", () -> "fcm-1".equals(server.pushTokens("1001")[0]));
        AppRun.settle(500);
        // Half a second after the FCM update the HMS slot still lacks hms-1, so that launch sent
        // one update, not two.
        assertNotEquals("hms-1", server.pushTokens("1001")[1]);
    }
}
