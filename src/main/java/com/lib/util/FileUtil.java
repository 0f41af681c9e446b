package com.lib.util;

import java.io.File;

public final class FileUtil {

    /**
     * Absolute path of the file, or null for a null file.
     */
    public static String getPathFromFile(File file) {
        return file != null ? file.getAbsolutePath() : null;
    }
}
