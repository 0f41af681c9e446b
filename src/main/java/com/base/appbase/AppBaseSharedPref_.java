/*
 * Creates a new preference store per call, wires the base helper and context, then runs
 * initSharedPref. rebind repeats this with the new context.
 */
package com.base.appbase;

import android.content.Context;

import com.lib.base.BaseHelper_;

public final class AppBaseSharedPref_
        extends AppBaseSharedPref {

    private Context context_;

    private AppBaseSharedPref_(Context context) {
        context_ = context;
        init_();
    }

    public static AppBaseSharedPref_ getInstance_(Context context) {
        return new AppBaseSharedPref_(context);
    }

    private void init_() {
        baseHelper = BaseHelper_.getInstance_(context_);
        context = context_;
        initSharedPref();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
