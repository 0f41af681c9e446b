/*
 * Collects the parameters for one API call in two parallel forms: trimmed text request bodies for
 * a multipart form, and a plain log map that also records the names of attached files. Files
 * become form-data parts in the order they are added. The log map feeds both the pretty-printed
 * JSON log and a query-string style log line.
 */
package com.lib.base;

import android.webkit.URLUtil;

import androidx.annotation.CallSuper;

import com.google.gson.Gson;
import com.lib.util.JsonUtil;
import com.lib.util.LogUtil;
import com.lib.util.ValidUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseRequest {

    protected final String TAG_MULTIPART = "[multipart]";

    protected Gson gson = new Gson();
    /**
     * Insertion-ordered, so the logs and the GET map keep the order in which parameters were
     * added.
     */
    protected Map<String, Object> requestLogMap = new LinkedHashMap<>();
    private Map<String, RequestBody> requestPartMap = new LinkedHashMap<>();
    private List<MultipartBody.Part> multiparts = new ArrayList<>();

    /**
     * Null keys or values are dropped, a repeated key replaces its earlier value in both maps, and
     * values go through toString and trim, so " 42 " is sent as "42".
     */
    protected void putParam(String key, Object value) {
        if (key != null && value != null) {
            String requestValue = value.toString().trim();
            requestLogMap.put(key, requestValue);
            requestPartMap.put(key, RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), requestValue));
        }
    }

    /**
     * Returns the log map itself, which also holds any file entries that logMultipart added.
     */
    public Map<String, Object> getRequestGetMethod() {
        JsonUtil.printPrettyJson("AppLogRequest", gson.toJson(requestLogMap));
        return requestLogMap;
    }

    @CallSuper
    public Map<String, RequestBody> getRequest() {
        JsonUtil.printPrettyJson("AppLogRequest", gson.toJson(requestLogMap));
        return requestPartMap;
    }

    public List<MultipartBody.Part> getMultiparts() {
        return multiparts;
    }

    protected void putMultiparts(String key, String[] photoPaths) {
        if (!ValidUtil.isEmpty(photoPaths)) {
            putMultiparts(key, Arrays.asList(photoPaths));
        }
    }

    protected void putMultiparts(String key, List<String> photoPaths) {
        if (!ValidUtil.isEmpty(photoPaths)) {
            for (String photoPath : photoPaths) {
                putMultipart(key, photoPath);
            }
        }
    }

    protected void putMultipart(String key, String photoPath) {
        // Empty paths and strings that URLUtil accepts as URLs are skipped; only the remaining
        // paths are opened as local files.
        if (!ValidUtil.isEmpty(photoPath) && !URLUtil.isValidUrl(photoPath)) {
            putMultipartFile(key, new File(photoPath));
        }
    }

    protected void putMultipartFiles(String key, File[] files) {
        if (!ValidUtil.isEmpty(files)) {
            putMultipartFiles(key, Arrays.asList(files));
        }
    }

    protected void putMultipartFiles(String key, List<File> files) {
        if (!ValidUtil.isEmpty(files)) {
            for (File file : files) {
                putMultipartFile(key, file);
            }
        }
    }

    /**
     * Each call adds a new part, so several files under one key become several parts with the same
     * name; a null key or a null file adds nothing.
     */
    protected void putMultipartFile(final String key, final File file) {
        if (key == null) {
            return;
        }
        if (file != null) {
            String filename = file.getName();
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multiparts.add(MultipartBody.Part.createFormData(key, filename, fileRequestBody));
            logMultipart(key, filename);
        }
    }

    private void logMultipart(String key, String filename) {
        // Gives every file its own log key: for key photo the entries are "photo [multipart]",
        // "photo [2] [multipart]", "photo [3] [multipart]".
        String multipartKey = key + " " + TAG_MULTIPART;
        int count = 2;
        while (requestLogMap.containsKey(multipartKey)) {
            multipartKey = key + " [" + count + "] " + TAG_MULTIPART;
            count++;
        }
        requestLogMap.put(multipartKey, filename);
    }

    public void logRequestWithApiParams(String apiUrl) {
        StringBuilder requestParamBuilder = new StringBuilder(apiUrl + "?");
        String requestParamString;
        for (Map.Entry<String, Object> mapEntry : requestLogMap.entrySet()) {
            String key = mapEntry.getKey();
            // Entries named wsid or signature, in any case, and file entries are left out of this
            // line.
            if (!key.equalsIgnoreCase("wsid") && !key.equalsIgnoreCase("signature") && !key.contains(TAG_MULTIPART)) {
                requestParamBuilder.append(mapEntry.getKey());
                requestParamBuilder.append("=");
                requestParamBuilder.append(mapEntry.getValue());
                requestParamBuilder.append("&");
            }
        }
        // Drops the last character, which is the trailing & or, when nothing was appended, the ?;
        // for example, u with a=1 and b=2 builds u?a=1&b=2& and logs u?a=1&b=2.
        requestParamBuilder = new StringBuilder(requestParamBuilder.substring(0, requestParamBuilder.length() - 1));
        requestParamString = requestParamBuilder.toString();
        LogUtil.logInfo("AppLogParams", requestParamString);
        JsonUtil.appendLog(requestParamString);
    }

}
