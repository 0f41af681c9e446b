package com.lib.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Added by RetrofitClient when isMock(true). The project ships no mock responses, so every
 * request goes on to the network unchanged.
 */
@EBean
public class MockInterceptor implements Interceptor {

    @RootContext
    protected Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
