// Stand-in for com.huawei.hms.push.HmsMessageService (HMS Push Kit): a Service that HMS Core would
// start to deliver a new token or a message. Here it is started with an intent carrying the
// extra "token" (delivered to onNewToken) or the bundle extra "message" (see RemoteMessage).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra("token");
            Bundle message = intent.getBundleExtra("message");
            if (token != null) { onNewToken(token); }
            if (message != null) { onMessageReceived(new RemoteMessage(message)); }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
