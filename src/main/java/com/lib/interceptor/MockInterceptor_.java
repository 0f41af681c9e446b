/*
 * Creates a MockInterceptor bound to a context: getInstance_ returns a new instance on each call,
 * and init_ copies the context into the inherited field.
 */
package com.lib.interceptor;

import android.content.Context;

public final class MockInterceptor_ extends MockInterceptor {
    private Context context_;

    private MockInterceptor_(Context context) {
        context_ = context;
        init_();
    }

    public static MockInterceptor_ getInstance_(Context context) {
        return new MockInterceptor_(context);
    }

    private void init_() {
        context = context_;
    }
}
