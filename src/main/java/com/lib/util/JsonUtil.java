/*
 * Pretty-prints a JSON string with Gson, logs it at info level through LogUtil and hands it to
 * appendLog.
 */
package com.lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class JsonUtil {
    public static void printPrettyJson(String TAG, String message) {
        JsonParser jp = new JsonParser();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Malformed JSON makes this parse throw before anything is logged.
        JsonElement je = jp.parse(message);
        String prettyJsonString = gson.toJson(je);
        LogUtil.logInfo(TAG, prettyJsonString);
        appendLog(prettyJsonString);
    }

    public static void appendLog(String text) {
    }

    public static void deleteLogFile() {
    }
}
