// Stand-in for com.huawei.agconnect.applinking.ResolvedLinkData (AppGallery Connect App Linking).
package com.huawei.agconnect.applinking;

import android.net.Uri;

public class ResolvedLinkData {
    private final Uri deepLink;

    ResolvedLinkData(Uri deepLink) { this.deepLink = deepLink; }

    public Uri getDeepLink() { return deepLink; }
}
