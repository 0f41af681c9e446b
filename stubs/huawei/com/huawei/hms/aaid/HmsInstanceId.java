// Stand-in for com.huawei.hms.aaid.HmsInstanceId (HMS Push Kit): getToken hands out a push token.
// With no HMS Core to ask, it generates a random token once per app id and scope and keeps it in
// the app's SharedPreferences, so the same token comes back until the app data is cleared.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class HmsInstanceId {
    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) { return new HmsInstanceId(context); }

    public synchronized String getToken(String appId, String scope) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("app id is empty (agconnect-services.json client/app_id)");
        }
        String key = "token_" + appId + "_" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) { sb.append(String.format("%02x", b)); }
            token = sb.toString();
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }
}
