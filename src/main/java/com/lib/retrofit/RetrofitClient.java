/*
 * Builds Retrofit instances from settings collected by chained setters. buildRetrofit copies the
 * collected headers into an OkHttp interceptor that stamps them on each request, appends the mock
 * interceptor when the flag is set, and creates the Gson converter from the helper's shared
 * GsonBuilder. The base URL must be set before buildRetrofit, because Retrofit rejects a missing
 * one.
 */
package com.lib.retrofit;

import com.google.gson.GsonBuilder;
import com.lib.base.BaseHelper;
import com.lib.interceptor.MockInterceptor;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Fluent Retrofit factory. The setters collect the headers, type adapters, base URL and mock flag;
 * buildRetrofit() turns them into a Retrofit with a Gson converter and an RxJava2 call adapter.
 */
@EBean
public class RetrofitClient {

    /**
     * Applied to connect, read and write separately, so any one stalled stage fails after 60
     * seconds.
     */
    private static final int TIMEOUT_SECONDS = 60;

    @Bean
    protected BaseHelper baseHelper;

    @Bean
    protected MockInterceptor mockInterceptor;

    private final Map<String, String> headers = new HashMap<>();
    private String baseUrl;
    private boolean mock;

    public RetrofitClient headers(Map<String, String> headers) {
        // Merges into the earlier headers; a repeated name keeps the latest value.
        this.headers.putAll(headers);
        return this;
    }

    /**
     * Adapters go on the helper's shared GsonBuilder, so every later client sees them too.
     */
    public RetrofitClient registerTypeAdapter(Type type, Object typeAdapter) {
        baseHelper.getGsonBuilder().registerTypeAdapter(type, typeAdapter);
        return this;
    }

    public RetrofitClient baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitClient isMock(boolean mock) {
        this.mock = mock;
        return this;
    }

    public Retrofit buildRetrofit() {
        // Snapshot taken here, so headers added after buildRetrofit do not reach a client that is
        // already built.
        final Map<String, String> requestHeaders = new HashMap<>(headers);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                        // A multipart body keeps its own boundary content type.
                        if (!"Content-Type".equalsIgnoreCase(header.getKey()) || chain.request().body() == null) {
                            // header() replaces any value the request already set under that name.
                            builder.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(builder.build());
                });
        // Added after the header interceptor, so it sees requests with the headers already
        // applied.
        if (mock) {
            clientBuilder.addInterceptor(mockInterceptor);
        }
        // Gson is created here from the builder's current state; adapters registered after this
        // call do not affect this Retrofit.
        GsonBuilder gsonBuilder = baseHelper.getGsonBuilder();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
