package com.lib.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

/**
 * HTML text for TextViews. Links become URLSpans, so a LinkMovementMethod makes them clickable.
 */
public final class EncodeUtil {

    /**
     * Null gives empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned htmlDecode(String html) {
        if (html == null) return new SpannedString("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
