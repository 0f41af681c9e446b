/*
 * Preference store whose set, get and remove simply delegate to BaseSharedPref, with the same
 * keys, defaults and return values.
 */
package com.base.appbase;

import com.lib.base.BaseSharedPref;

import org.androidannotations.annotations.EBean;

@EBean
public class AppBaseSharedPref extends BaseSharedPref {

    @Override
    public <T> boolean set(String key, T val) {
        return super.set(key, val);
    }

    @Override
    public <T> T get(String key) {
        return super.get(key);
    }

    @Override
    public <T> T get(String key, T defaultValue) {
        return super.get(key, defaultValue);
    }

    @Override
    public void remove(String key) {
        super.remove(key);
    }

}
