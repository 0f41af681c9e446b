// Stand-in for com.huawei.agconnect.applinking.AppLinking (AppGallery Connect App Linking): builds
// the long link prefix?deeplink=..&android_deeplink=.. and a short link prefix/<hash of it>; the
// short-to-long table the AGC server keeps is kept for this process (see AGConnectAppLinking).
package com.huawei.agconnect.applinking;

import android.net.Uri;

import com.huawei.hmf.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class AppLinking {
    static final Map<String, Uri> SHORT_LINKS = new HashMap<>();

    public enum LinkingPreviewType { AppInfo }
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private Uri deepLink;
        private String uriPrefix;
        private AndroidLinkInfo androidLinkInfo;

        public Builder setDeepLink(Uri deepLink) { this.deepLink = deepLink; return this; }
        public Builder setUriPrefix(String uriPrefix) { this.uriPrefix = uriPrefix; return this; }
        public Builder setAndroidLinkInfo(AndroidLinkInfo info) { this.androidLinkInfo = info; return this; }
        /**
         * The iOS info and the preview type are dropped here, while in App Linking they shape the
         * link opened on iOS and the preview page shown before the app opens.
         */
        public Builder setIOSLinkInfo(IOSLinkInfo info) { return this; }
        public Builder setPreviewType(LinkingPreviewType type) { return this; }

        public Task<ShortAppLinking> buildShortAppLinking() {
            if (deepLink == null || uriPrefix == null || uriPrefix.isEmpty()) {
                return Task.forException(new IllegalArgumentException("deep link and URI prefix are required"));
            }
            Uri.Builder longLink = Uri.parse(uriPrefix).buildUpon()
                    .appendQueryParameter("deeplink", deepLink.toString());
            if (androidLinkInfo != null) {
                longLink.appendQueryParameter("android_package_name", androidLinkInfo.packageName);
                if (androidLinkInfo.deepLink != null) {
                    longLink.appendQueryParameter("android_deeplink", androidLinkInfo.deepLink);
                }
            }
            Uri link = longLink.build();
            // App Linking has the AGC server assign the short link's suffix over the network,
            // while here it is the hex hash of the long link and the Task is already complete when
            // returned.
            String code = Integer.toHexString(link.toString().hashCode());
            synchronized (SHORT_LINKS) { SHORT_LINKS.put(code, link); }
            return Task.forResult(new ShortAppLinking(Uri.parse(uriPrefix.replaceAll("/+$", "") + "/" + code)));
        }
    }

    public static class AndroidLinkInfo {
        final String packageName;
        String deepLink;

        private AndroidLinkInfo(String packageName) { this.packageName = packageName; }
        public static Builder newBuilder(String packageName) { return new Builder(new AndroidLinkInfo(packageName)); }

        public static class Builder {
            private final AndroidLinkInfo info;
            Builder(AndroidLinkInfo info) { this.info = info; }
            public Builder setAndroidDeepLink(String deepLink) { info.deepLink = deepLink; return this; }
            public AndroidLinkInfo build() { return info; }
        }
    }

    /** iOS settings; they play no part in an Android link. */
    public static class IOSLinkInfo {
        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            public Builder setBundleId(String bundleId) { return this; }
            public Builder setIOSDeepLink(String deepLink) { return this; }
            public IOSLinkInfo build() { return new IOSLinkInfo(); }
        }
    }
}
