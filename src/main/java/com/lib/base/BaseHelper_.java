/*
 * Generated singleton subclass of BaseHelper: getInstance_ creates the single instance on the
 * first call, bound to the application context rather than the caller's, and init_ copies that
 * context into the injected field.
 */
package com.lib.base;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseHelper_ extends BaseHelper {
    private Context context_;

    private static BaseHelper_ instance_;

    private BaseHelper_(Context context) {
        context_ = context;
    }

    public static BaseHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BaseHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
