// Stand-in for com.huawei.agconnect.config.AGConnectServicesConfig (AppGallery Connect core):
// reads agconnect-services.json from the app's assets and looks values up by "a/b" paths.
package com.huawei.agconnect.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) { this.root = root; }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            json = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.w("AGConnectServicesConfig", "agconnect-services.json not readable", e);
        }
        return new AGConnectServicesConfig(json);
    }

    /** Returns the value at a path such as "client/app_id", or null when it is absent. */
    public String getString(String path) {
        JSONObject node = root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) { return null; }
        }
        Object value = node.opt(keys[keys.length - 1]);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
