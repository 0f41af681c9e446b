package com.lib.util;

/**
 * Logging entry points. Callers pass a tag naming the source, plus the message.
 */
public final class LogUtil {
    /**
     * @param TAG   used to identify the source of a log message.
     * @param msg   message that has to be logged.
     */
    public static void logError(String TAG, String msg) {
    }

    /**
     * @param TAG   used to identify the source of a log message.
     * @param msg   message that has to be logged.
     */
    public static void logInfo(String TAG, String msg) {
    }
}
