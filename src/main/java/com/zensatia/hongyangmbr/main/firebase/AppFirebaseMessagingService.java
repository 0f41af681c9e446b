/*
 * Reacts to push-token refreshes and to incoming push messages. On a new token it builds its own
 * AppPresenter, stores the token and, only for a logged-in user, sends an update_device_token
 * request with this service as the presenter's view. On a message it reads the data payload into a
 * NotificationInfo when there is one, and otherwise the notification payload. It uses the data
 * type to raise a merchant flag, signal observers or pick extras, then posts one notification
 * whose tap opens SplashActivity_ with those extras. On Android 8.0 and later the notification
 * channel is created just before posting.
 */
package com.zensatia.hongyangmbr.main.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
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

public class AppFirebaseMessagingService extends FirebaseMessagingService implements MainView {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try{
            // A new presenter is made for each callback instead of reusing one; it gets the
            // application context, is initialised and is bound to this service before the token is
            // stored or any request goes out.
            AppPresenter mainPresenter = new AppPresenter();
            mainPresenter.setContext(getApplicationContext());
            mainPresenter.init();
            mainPresenter.attachedView(this);
            mainPresenter.setNewRefreshToken(s);
            // With no logged-in user the request is skipped, but the token has already been stored
            // by the line above.
            if (mainPresenter.isUserLogin())
                mainPresenter
                        .getApiResponse(MainRequest.builder()
                                .module("transaction")
                                .action("update_device_token")
                                .oldFcmDeviceToken(mainPresenter.getRefreshToken())
                                .newFcmDeviceToken(s)
                                .userId(mainPresenter.getUserId())
                                .loginToken(mainPresenter.getLoginToken())
                                .build(),
                        s);
        }catch (Exception e){
            // Any exception from presenter setup or the request is only printed, so a token
            // refresh cannot crash the service.
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The data payload takes priority. The notification payload is read only when
        // notificationInfo stays null. An empty data map is not parsed, because Gson would turn
        // "{}" into a non-null object with default fields.
        Gson gson = new Gson();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationInfo notificationInfo = null;
        try {
            if (!remoteMessage.getData().isEmpty()) {
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                notificationInfo = gson.fromJson(jsonObject.toString(), NotificationInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title = "";
        String body = "";
        String notificationId = null;
        String productListTitle = null;
        String productListType = null;

        if(notificationInfo != null){
            title = notificationInfo.getNotificationDataTitle();

            body = notificationInfo.getNotificationDataMessage();
            // Title and body come from the data payload for every type. Types 1 and 2 both notify
            // observers with null, and only type 1 also sets the merchant new-order flag. Types 3
            // and 4 only fill extras for the tap intent, and any other type leaves all three
            // extras null.
            switch (notificationInfo.getNotificationDataType()) {
                case 1:
                    // A member's paid order is a new order for the merchant: the dashboard badge.
                    AppPresenter_.getInstance_(getApplicationContext()).setMerchantHasNewOrder(true);
                    ObservableObject.getInstance().onReceiveUpdate(null);
                    break;

                case 2:
                    ObservableObject.getInstance().onReceiveUpdate(null);
                    break;

                case 3:
                    notificationId = notificationInfo.getNotificationId();
                    break;

                case 4:
                    productListTitle = notificationInfo.getProductListTitle();
                    productListType = notificationInfo.getProductListType();
                    break;
            }
        }else if(notification != null){
            // Reached only when no data was parsed, either because the data map was empty or
            // because parsing failed above; a message with neither payload keeps the empty title
            // and body.
            title = notification.getTitle();
            body = notification.getBody();
        }

        // 建立自己的推播通知訊息
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "hongyang_channel")
                .setSmallIcon(R.mipmap.ic_launcher)// 顯示icon
                .setContentTitle(title)// 標題
                .setContentText(body)// 內容
                .setVibrate(new long[]{1000,1000,1000,1000,1000})//震动设置
                .setAutoCancel(true);// true -> 點選後，消失

        // 當你點選Notification要Landing的Activity
        Intent intent = new Intent(getApplicationContext(), SplashActivity_.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // Extras the switch did not set are put as null.
        intent.putExtra("ARG_NOTIFICATION_ID", notificationId);
        intent.putExtra("ARG_PRODUCT_LIST_TITLE", productListTitle);
        intent.putExtra("ARG_PRODUCT_LIST_TYPE", productListType);
        stackBuilder.addNextIntent(intent);

        // Request code 1 is the same for every message, and FLAG_UPDATE_CURRENT overwrites the
        // extras of the existing pending intent. Together with the fixed notification id below,
        // only the latest message's extras can be reached by a tap.
        PendingIntent resultPending = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPending);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {

            // Channels exist only from API 26. Registering the same id again on each message
            // leaves an existing channel in place, and below API 26 the builder's channel id is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("hongyang_channel",
                        "hongyang_channel", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            // 固定ID，新通知會取代舊通知
            notificationManager.notify(0, notificationBuilder.build());
        }

    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... objects) {

    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {

    }

    @Override
    public void onErrorResponseException(int i, RetrofitError retrofitError, Object... objects) {

    }
}
