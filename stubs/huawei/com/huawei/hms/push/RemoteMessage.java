// Stand-in for com.huawei.hms.push.RemoteMessage (HMS Push Kit): a push message whose data
// payload is a JSON string, with an optional notification title and body.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    /** Keys: "data" (JSON string), "title" and "body" (notification part, optional). */
    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }
    public String getData() { return bundle.getString("data", ""); }

    public Notification getNotification() {
        if (bundle.getString("title") == null && bundle.getString("body") == null) { return null; }
        return new Notification(bundle.getString("title"), bundle.getString("body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) { this.title = title; this.body = body; }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
