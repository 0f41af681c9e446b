/*
 * Builds a new ApiTask on every getInstance_ call and wires it by hand with the shared
 * AppBaseHelper and the given context. rebind swaps the context and repeats that wiring.
 */
package com.base.api;

import android.content.Context;

import com.base.appbase.AppBaseHelper_;

public final class ApiTask_
        extends ApiTask {

    private Context context_;

    private ApiTask_(Context context) {
        context_ = context;
        init_();
    }

    public static ApiTask_ getInstance_(Context context) {
        return new ApiTask_(context);
    }

    private void init_() {
        appBaseHelper = AppBaseHelper_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
