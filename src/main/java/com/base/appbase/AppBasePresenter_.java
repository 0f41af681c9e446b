/*
 * Creates a new presenter per call and wires ApiTask, the helper singleton, two separate
 * preference instances and the context. rebind replaces the context and rebuilds all four
 * collaborators.
 */
package com.base.appbase;

import android.content.Context;

import com.base.api.ApiTask_;

public final class AppBasePresenter_<V extends AppBaseView>
        extends AppBasePresenter<V> {

    private Context context_;

    private AppBasePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static <V extends AppBaseView> AppBasePresenter_<V> getInstance_(Context context) {
        return new AppBasePresenter_<V>(context);
    }

    private void init_() {
        apiTask = ApiTask_.getInstance_(context_);
        appBaseHelper = AppBaseHelper_.getInstance_(context_);
        sharedPref = AppBaseSharedPref_.getInstance_(context_);
        sharedPrefId = AppBaseSharedPref_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
