/*
 * Puts text on the system clipboard as a plain-text clip labelled "text". A null text is stored as
 * empty, and nothing happens when the clipboard service is unavailable.
 */
package com.lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text clipboard access. Callers show their own "copied" message.
 */
public final class ClipboardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text != null ? text : ""));
        }
    }
}
