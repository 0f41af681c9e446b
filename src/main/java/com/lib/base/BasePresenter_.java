/*
 * Each getInstance_ call builds a new presenter bound to the given context; rebind swaps in
 * another context by running init_ again, which copies it into the injected field.
 */
package com.lib.base;

import android.content.Context;

public final class BasePresenter_ extends BasePresenter {
    private Context context_;

    private BasePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static BasePresenter_ getInstance_(Context context) {
        return new BasePresenter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
