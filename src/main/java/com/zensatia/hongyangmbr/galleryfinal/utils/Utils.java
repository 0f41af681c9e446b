package com.zensatia.hongyangmbr.galleryfinal.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Writes the bitmap at full quality, creating missing parent folders. Returns false when the
     * file cannot be written or the bitmap cannot be encoded.
     */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
