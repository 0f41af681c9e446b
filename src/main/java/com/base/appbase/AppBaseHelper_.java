/*
 * Keeps one process-wide AppBaseHelper and injects its client, converter, preferences and context
 * on first request. Later calls return that first instance whatever context they pass.
 */
package com.base.appbase;

import android.content.Context;

import com.lib.retrofit.RetrofitClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppBaseHelper_
        extends AppBaseHelper {
    private static AppBaseHelper_ instance_;

    private Context context_;

    private AppBaseHelper_(Context context) {
        context_ = context;
    }

    public static AppBaseHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Swaps the current view-change notifier for null while the instance is created and
            // wired, then restores it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, not the caller's, so the singleton does not hold
            // onto an activity.
            instance_ = new AppBaseHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        retrofitClient = RetrofitClient_.getInstance_(context_);
        responseConverter = AppBaseResponseConverter_.getInstance_(context_);
        sharedPrefId = AppBaseSharedPref_.getInstance_(context_);
        context = context_;
    }

}
