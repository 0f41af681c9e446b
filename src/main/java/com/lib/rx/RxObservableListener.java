/*
 * Callback pair that receives either a typed result or a RetrofitError.
 */
package com.lib.rx;

import com.lib.retrofit.RetrofitError;

public interface RxObservableListener<T> {
    void onSuccess(T response);

    void onError(RetrofitError error);
}
