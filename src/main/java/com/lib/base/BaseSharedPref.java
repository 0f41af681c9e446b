/*
 * Stores any object under a string key in a private SharedPreferences file, wrapping it in a
 * SharedPrefUtil and turning that wrapper into JSON with the Gson from BaseHelper. After injection
 * the store uses the package name plus ".sharedpref", and initSharedPrefId moves the same instance
 * to a second file. Reads parse the wrapper back and let it rebuild its value. Errors in set or
 * get are printed and returned as false or null instead of thrown.
 */
package com.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.util.SharedPrefUtil;

import java.lang.reflect.Type;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Stores values in SharedPreferences as JSON, wrapped in a {@link SharedPrefUtil}.
 */
@EBean
public class BaseSharedPref {

    @Bean
    protected BaseHelper baseHelper;

    @RootContext
    protected Context context;

    protected Gson gson;

    protected SharedPreferences sharedPref;

    @AfterInject
    public void initSharedPref() {
        String sharedPrefName = context.getPackageName() + ".sharedpref";
        init(sharedPrefName);
    }

    /**
     * Re-points gson and sharedPref at the second file; every later call on this instance uses it
     * until initSharedPref runs again.
     */
    public void initSharedPrefId() {
        String sharedPrefName = context.getPackageName() + ".sharedpref_id";
        init(sharedPrefName);
    }

    private void init(String sharedPrefName) {
        gson = baseHelper.getGson();
        sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    }

    /**
     * True means the write was queued: apply writes in the background, so the value may not be on
     * disk yet.
     */
    public <T> boolean set(String key, T object) {
        boolean isSuccess = false;
        try {
            SharedPrefUtil util = new SharedPrefUtil(object);
            String jsonSet = gson.toJson(util);
            sharedPref.edit().putString(key, jsonSet).apply();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    public <T> T get(String key) {
        T data = null;
        try {
            String json = sharedPref.getString(key, "");

            Type listType = new TypeToken<SharedPrefUtil>() {
            }.getType();
            SharedPrefUtil util = gson.fromJson(json, listType);
            // The cast is unchecked because of erasure, so a wrong T fails where the caller uses
            // the result, not here.
            data = util != null ? (T) util.parse(gson) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * The default also covers a stored value that failed to parse, not only a missing key.
     */
    public <T> T get(String key, T defaultValue) {
        T data = get(key);
        return data != null ? data : defaultValue;
    }

    public void remove(String key) {
        sharedPref.edit().remove(key).apply();
    }

    public void clear() {
        sharedPref.edit().clear().apply();
    }
}
