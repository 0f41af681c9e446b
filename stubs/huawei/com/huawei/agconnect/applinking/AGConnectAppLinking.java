// Stand-in for com.huawei.agconnect.applinking.AGConnectAppLinking (AppGallery Connect App
// Linking): resolves the link an activity was opened with. A long link gives its android_deeplink
// or deeplink parameter; a short link is looked up among those AppLinking built in this process.
package com.huawei.agconnect.applinking;

import android.app.Activity;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;

public class AGConnectAppLinking {
    private static final AGConnectAppLinking INSTANCE = new AGConnectAppLinking();

    public static AGConnectAppLinking getInstance() { return INSTANCE; }

    public Task<ResolvedLinkData> getAppLinking(Activity activity) {
        Uri link = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (link == null) { return Task.forException(new IllegalStateException("no App Linking link in the intent")); }
        if (link.isHierarchical() && link.getQueryParameter("deeplink") == null) {
            synchronized (AppLinking.SHORT_LINKS) {
                Uri known = AppLinking.SHORT_LINKS.get(link.getLastPathSegment());
                if (known != null) { link = known; }
            }
        }
        String deepLink = link.isHierarchical() ? link.getQueryParameter("android_deeplink") : null;
        if (deepLink == null && link.isHierarchical()) { deepLink = link.getQueryParameter("deeplink"); }
        if (deepLink == null) {
            return Task.forException(new IllegalArgumentException("unknown App Linking link: " + link));
        }
        return Task.forResult(new ResolvedLinkData(Uri.parse(deepLink)));
    }
}
