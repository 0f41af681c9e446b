/*
 * Builds a BaseSharedPref without injection. Each getInstance_ call makes a new instance, sets the
 * helper and context by hand, then binds the default file.
 */
package com.lib.base;

import android.content.Context;

public final class BaseSharedPref_
    extends BaseSharedPref
{

    private Context context_;

    private BaseSharedPref_(Context context) {
        context_ = context;
        init_();
    }

    public static BaseSharedPref_ getInstance_(Context context) {
        return new BaseSharedPref_(context);
    }

    private void init_() {
        baseHelper = BaseHelper_.getInstance_(context_);
        context = context_;
        initSharedPref();
    }

    /**
     * Reruns every injection step, so an earlier initSharedPrefId choice is lost.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
