/*
 * Exercises AppFirebaseMessagingService. It checks how FCM tokens move from pending to current
 * through the server, how data and notification-only messages become notifications on one channel,
 * where tapping them leads, and how an order-completed message refreshes an open order.
 * PlayServices is a Config shadow whose present flag setUp turns off, and tests turn it on where
 * the app should act as on a Play-services phone. A StubServer is started before and stopped after
 * each test. service() creates a new service per call, and message() builds a RemoteMessage from
 * alternating key and value strings.
 */
package com.zensatia.hongyangmbr.main.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.PlayServices;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.activity.SplashActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter;
import com.zensatia.hongyangmbr.main.history.fragment.OrderDetailFragment;
import com.zensatia.hongyangmbr.main.history.fragment.OrderHistoryFragment;
import com.zensatia.hongyangmbr.main.hms.HmsPushService;
import com.zensatia.hongyangmbr.main.notifications.fragment.GeneralInfoFragment;
import com.zensatia.hongyangmbr.main.product.fragment.ProductListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class FirebasePushTest {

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
     * Builds and creates a new service on every call. The token state the tests check is read from
     * the presenter, not from the service.
     */
    private static AppFirebaseMessagingService service() {
        return Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
    }

    /**
     * Arguments must come in key/value pairs. For example, message("type", "3", "title", "News")
     * puts type=3 and title=News into the bundle.
     */
    private static RemoteMessage message(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        return new RemoteMessage(bundle);
    }

    @Test
    public void newTokenStaysPendingUntilTheServerTakesIt() {
        PlayServices.present(true);
        AppPresenter<?> app = AppRun.presenter();
        // Logged out: only stored; the first token is current too, and the login reports it.
        service().onNewToken("fcm-1");
        assertEquals("fcm-1", app.getNewRefreshToken());
        assertEquals("fcm-1", app.getRefreshToken());
        AppRun.login(AppRun.start(), server, "123456789");
        // Index 0 of pushTokens for uid 1001 holds the FCM token, while HmsPushTest reads index 1
        // for the HMS token.
        assertEquals("fcm-1", server.pushTokens("1001")[0]);

        // Logged in: pending until update_device_token succeeds, then current.
        service().onNewToken("fcm-2");
        assertEquals("fcm-2", app.getNewRefreshToken());
        assertEquals("fcm-1", app.getRefreshToken());
        // The update runs asynchronously. The pending token becoming null marks success, after
        // which "fcm-2" is both current and on the server.
        AppRun.waitFor("the token update", () -> app.getNewRefreshToken() == null);
        assertEquals("fcm-2", app.getRefreshToken());
        assertEquals("fcm-2", server.pushTokens("1001")[0]);

        // A failed update keeps it pending.
        server.stop();
        // With the server stopped, the update cannot succeed. After AppRun.settle(1000), "fcm-3"
        // is still pending and "fcm-2" stays current.
        service().onNewToken("fcm-3");
        AppRun.settle(1000);
        assertEquals("fcm-3", app.getNewRefreshToken());
        assertEquals("fcm-2", app.getRefreshToken());
    }

    @Test
    public void messageNotificationOpensWhatItNames() {
        AppRun.login(AppRun.start(), server, "123456789");
        // A data message of type 3 with notification_id 1 produces a notification with the data's
        // title and body.
        service().onMessageReceived(message("type", "3", "title", "News", "body", "Read me", "notification_id", "1"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The "hongyang_channel" channel must exist once the message is handled, and the
        // notification must be posted to it.
        assertNotNull(manager.getNotificationChannel("hongyang_channel"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("hongyang_channel", notification.getChannelId());
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read me", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap, on a Play-services phone: SplashActivity_ checks the FCM token and hands the
        // extras on; MainActivity_ opens the notification by id.
        PlayServices.present(true);
        // Starts the app from the saved intent of the notification's content PendingIntent, as a
        // tap would.
        Activity main = AppRun.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(AppRun.current(main) instanceof GeneralInfoFragment);
        // The detail title "Welcome" comes from the server's notification with id 1, not from the
        // push's "News" title.
        AppRun.waitFor("the notification detail", () -> "Welcome".contentEquals(
                ((TextView) AppRun.view(main, R.id.text_view_title)).getText()));

        // A tap naming a product list opens that list.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity_.class)
                .putExtra("ARG_NOTIFICATION_ID", "2")
                .putExtra("ARG_PRODUCT_LIST_TITLE", "Weekly Deals")
                .putExtra("ARG_PRODUCT_LIST_TYPE", "weekly");
        // Extras set by hand as the splash activity would receive them: a product list title and
        // type lead to ProductListFragment.
        Activity list = AppRun.start(tap);
        assertTrue(AppRun.current(list) instanceof ProductListFragment);
        RecyclerView products = AppRun.view(list, R.id.recycler_view_listing);
        // The adapter can be null until the list loads, so it is checked before waiting for the 5
        // weekly items.
        AppRun.waitFor("the weekly deals", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 5);
    }

    @Test
    public void notificationOnlyMessageShowsItsTitleAndBody() {
        // As Firebase hands a notification message to an app in front: no data, only the notification.
        service().onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Sale", "gcm.n.body", "Today only"));
        // The gcm.n.* keys carry the notification part, and no type or data is given, yet the
        // service still posts the title and body.
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Today only", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void orderCompletedMessageRefreshesTheOpenOrder() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        // The bottom navigation's first child holds the tab items, and clicking the third opens
        // order history.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(2)).getChildAt(0).performClick();
        RecyclerView orders = AppRun.fragment(main, OrderHistoryFragment.class).getView().findViewById(R.id.recycler_view_listing);
        AppRun.waitFor("the orders", () -> orders.getChildCount() > 0);
        orders.getChildAt(0).performClick();
        AppRun.waitFor("the order", () -> AppRun.current(main) instanceof OrderDetailFragment);

        // A type 2 message while an order detail is open shows the order-completed toast.
        service().onMessageReceived(message("type", "2", "title", "Order", "body", "Picked up"));
        AppRun.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.__t_history_order_completed), ShadowToast.getTextOfLatestToast());

        // The HMS service (no Play services here) reports it the same way.
        Bundle hms = new Bundle();
        // The HMS path carries the same fields as a JSON string under "data", inside a Bundle put
        // under "message". The start command delivers it, and the toast count rises to 2.
        hms.putString("data", "{\"type\":2,\"title\":\"Order\",\"body\":\"Picked up\"}");
        Intent intent = new Intent(main, HmsPushService.class).putExtra("message", hms);
        Robolectric.buildService(HmsPushService.class, intent).create().startCommand(0, 1);
        AppRun.idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
