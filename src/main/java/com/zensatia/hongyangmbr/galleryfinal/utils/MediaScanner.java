package com.zensatia.hongyangmbr.galleryfinal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Registers a saved file with the media store so gallery apps list it.
 */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void scanFile(String filePath, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mimeType}, null);
    }
}
