/*
 * Shows Huawei push messages as notifications and reports refreshed Huawei push tokens, but only
 * on devices where Google Play Services is not available. A token refresh builds its own
 * AppPresenter, stores the token, and, for a logged-in user, sends an update_device_token request.
 * A message is parsed from its data map into NotificationInfo, may raise the merchant new-order
 * flag and wake ObservableObject listeners, and then posts a high-importance notification that
 * opens the splash screen. Server replies come back through the MainView callbacks, which do
 * nothing.
 */
package com.zensatia.hongyangmbr.main.hms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.view.MainView;
import com.zensatia.hongyangmbr.common.activity.SplashActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo;
import com.zensatia.hongyangmbr.main.util.ObservableObject;
import com.lib.retrofit.RetrofitError;

import org.json.JSONObject;

/**
 * It implements MainView only so it can be attached to an AppPresenter as its view, which lets the
 * token-update request be sent without a screen.
 */
public class HmsPushService extends HmsMessageService implements MainView {

    @Override
    public void onNewToken(String s) {
        // With Play Services present the whole method is skipped, including super, so the token is
        // neither stored nor sent.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) != ConnectionResult.SUCCESS) {
            super.onNewToken(s);
            try {
                // This is a fresh presenter, not the AppPresenter_ singleton used for messages. It
                // needs setContext, init and attachedView, in that order, before any request.
                AppPresenter appPresenter = new AppPresenter();
                appPresenter.setContext(getApplicationContext());
                appPresenter.init();
                appPresenter.attachedView(this);
                // The new token is stored even when nobody is logged in. The server is told only
                // for a logged-in session.
                appPresenter.setHmsNewRefreshToken(s);

                if (appPresenter.isUserLogin()) {
                    // The token is passed as the extra and is handed back to the MainView
                    // callbacks below, which ignore it.
                    appPresenter.getApiResponse(MainRequest.builder()
                            .module("transaction")
                            .action("update_device_token")
                            .oldHmsDeviceToken(appPresenter.getHmsRefreshToken())
                            .newHmsDeviceToken(s)
                            .userId(appPresenter.getUserId())
                            .loginToken(appPresenter.getLoginToken())
                            .build(), s);
                }
            } catch(Exception e) {
                // Any failure is only logged and onNewToken returns normally, so a failed update
                // is not retried here.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The same Play Services check as in onNewToken applies: with Play Services present, no
        // notification is shown.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) != ConnectionResult.SUCCESS) {
            super.onMessageReceived(remoteMessage);
            Gson gson = new Gson();
            RemoteMessage.Notification hmsNotification = remoteMessage.getNotification();
            // notificationInfo stays null if the data map cannot be turned into JSON or parsed by
            // Gson.
            NotificationInfo notificationInfo = null;
            String message = "";
            String title = "";
            try {
                // An empty data map still parses to a non-null object, so the notification-payload
                // fallback is also used when the parsed object has neither title nor text.
                notificationInfo = gson.fromJson(new JSONObject(remoteMessage.getData()).toString(), NotificationInfo.class);
            } catch(Exception e) {
                e.printStackTrace();
            }

            if (notificationInfo != null) {
                title = notificationInfo.getNotificationDataTitle();
                message = notificationInfo.getNotificationDataMessage();

                // Listeners on ObservableObject get a refresh signal with a null payload, which
                // carries no message content.
                if (notificationInfo.isMerchantSuccessScanPickup()) {
                    ObservableObject.getInstance().onReceiveUpdate(null);
                }
                // A member's paid order is a new order for the merchant: the dashboard badge.
                if (notificationInfo.isMemberSuccessPayment()) {
                    AppPresenter_.getInstance_(getApplicationContext()).setMerchantHasNewOrder(true);
                    ObservableObject.getInstance().onReceiveUpdate(null);
                }
            }
            // For example, data {} gives a non-null object whose title and message are both null,
            // so the notification payload's title and body are used. If only the title is present,
            // the message stays null and the payload is not consulted.
            if ((notificationInfo == null || (title == null && message == null)) && hmsNotification != null) {
                title = hmsNotification.getTitle();
                message = hmsNotification.getBody();
            }

            // This channel id must match the one created below, so that Android O and later accept
            // the notification.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "hongyang_channel")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setAutoCancel(true);

            Intent intent = new Intent(getApplicationContext(), SplashActivity_.class);

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
            taskStackBuilder.addNextIntent(intent);

            // The fixed request code 1 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, and all of them open the splash screen.
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    // Creating a channel that already exists does not change its importance, so
                    // repeating this for each message keeps the first settings.
                    NotificationChannel notificationChannel = new NotificationChannel("hongyang_channel", "hongyang_channel", importance);

                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // Notification id 0 is fixed, so each push replaces the previous notification
                // instead of adding another.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

    /**
     * The three MainView callbacks are empty, so the update_device_token reply and any error are
     * discarded.
     */
    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... extras) {

    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... extras) {

    }

    @Override
    public void onErrorResponseException(int errorType, RetrofitError retrofitError, Object... extras) {

    }
}
