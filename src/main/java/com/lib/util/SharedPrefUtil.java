package com.lib.util;

import com.google.gson.Gson;

/**
 * The envelope BaseSharedPref stores: the value's class name beside its JSON, so that parse can
 * rebuild the value with its own runtime class.
 */
public class SharedPrefUtil {

    private String className;
    private String json;

    public SharedPrefUtil(Object value) {
        this.className = value.getClass().getName();
        this.json = new Gson().toJson(value);
    }

    public Object parse(Gson gson) throws ClassNotFoundException {
        return gson.fromJson(json, Class.forName(className));
    }
}
