/*
 * Builds a usable AppPresenter from a Context. getInstance_ returns a new instance on each call,
 * and init_ wires the API task, helper, both preference fields and context. rebind swaps the
 * Context and rewires all of them.
 */
package com.zensatia.hongyangmbr.common.app;

import android.content.Context;

import com.base.api.ApiTask_;
import com.base.appbase.AppBaseHelper_;
import com.base.appbase.AppBaseSharedPref_;
import com.base.appbase.AppBaseView;

public final class AppPresenter_<V extends AppBaseView>
        extends AppPresenter<V>
{

    private Context context_;

    private AppPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static <V extends AppBaseView> AppPresenter_<V> getInstance_(Context context) {
        return new AppPresenter_<>(context);
    }

    private void init_() {
        apiTask = ApiTask_.getInstance_(context_);
        appBaseHelper = AppBaseHelper_.getInstance_(context_);
        sharedPref = AppBaseSharedPref_.getInstance_(context_);
        // Both preference fields come from the same factory call with the same context.
        sharedPrefId = AppBaseSharedPref_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
