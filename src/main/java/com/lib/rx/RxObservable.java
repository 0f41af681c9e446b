/*
 * Adapts an RxJava Observer so subclasses get either a value or a RetrofitError built from the
 * stored context and url. onNext sorts Retrofit Response values by status and body, and onError
 * maps transport exceptions to error kinds. Every failure path ends in the abstract RetrofitError
 * overload.
 */
package com.lib.rx;

import android.content.Context;

import com.google.gson.Gson;
import com.lib.retrofit.RetrofitError;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;

public abstract class RxObservable<T> implements Observer<T> {
    protected Context context;
    protected String url;
    protected Gson gson;

    public RxObservable(Context context, String url, Gson gson) {
        this.context = context;
        this.url = url;
        this.gson = gson;
    }

    @Override
    public void onNext(T responseData) {
        if (responseData != null) {
            // Only Response values are inspected; any other non-null value, arrays of responses
            // included, counts as success.
            if (responseData instanceof Response<?>) {
                Response<?> response = (Response<?>) responseData;
                // A 2xx status with a body succeeds, and the whole Response, not its body, goes to
                // onSuccess.
                if (response.isSuccessful() && response.body() != null) {
                    onSuccess(responseData);
                } else if (response.isSuccessful()) {
                    onError(RetrofitError.createEmptyResponseError(context, url));
                } else {
                    // A non-2xx status passes the Response along so the error can carry its
                    // details.
                    onError(RetrofitError.createGenericResponseError(url, response));
                }
            } else {
                // Handle Response[] type, and any other body
                onSuccess(responseData);
            }
        } else {
            // A null value is reported as an invalid response.
            onError(RetrofitError.createInvalidResponseError(context, url));
        }
    }

    @Override
    public void onError(Throwable e) {
        // DNS lookup failures and refused connections both map to the network-connection error.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            onError(RetrofitError.createNetworkConnectionError(context, url));
        } else if (e instanceof SocketTimeoutException) {
            onError(RetrofitError.createConnectionTimeoutError(context, url));
        } else {
            // Any other throwable falls back to the default error.
            onError(RetrofitError.createDefaultResponseError(context, url));
        }
    }

    /**
     * Nothing to do here; results are delivered through onNext and onError.
     */
    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T responseData);

    protected abstract void onError(RetrofitError error);
}
