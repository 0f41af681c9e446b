/*
 * Creates a RetrofitClient bound to the given Context and fills its inherited baseHelper and
 * mockInterceptor fields from their own context-taking factories; rebind swaps the context and
 * refills both.
 */
package com.lib.retrofit;

import android.content.Context;

import com.lib.base.BaseHelper_;
import com.lib.interceptor.MockInterceptor_;

public final class RetrofitClient_ extends RetrofitClient {
    private Context appContext;

    private RetrofitClient_(final Context context) {
        appContext = context;
        init_();
    }

    /**
     * Each call builds a new instance; nothing is cached.
     */
    public static RetrofitClient_ getInstance_(final Context context) {
        return new RetrofitClient_(context);
    }

    private void init_() {
        baseHelper = BaseHelper_.getInstance_(appContext);
        mockInterceptor = MockInterceptor_.getInstance_(appContext);
    }

    public void rebind(final Context context) {
        appContext = context;
        init_();
    }
}
