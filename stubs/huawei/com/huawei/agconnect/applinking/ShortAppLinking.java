// Stand-in for com.huawei.agconnect.applinking.ShortAppLinking (AppGallery Connect App Linking).
package com.huawei.agconnect.applinking;

import android.net.Uri;

public class ShortAppLinking {
    private final Uri shortUrl;

    ShortAppLinking(Uri shortUrl) { this.shortUrl = shortUrl; }

    public Uri getShortUrl() { return shortUrl; }
}
