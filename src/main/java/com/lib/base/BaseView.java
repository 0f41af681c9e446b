/*
 * Lets a view handle a RetrofitError plus any extra arguments the caller passes.
 */
package com.lib.base;

import com.lib.retrofit.RetrofitError;

public interface BaseView {

    void onErrorResponse(RetrofitError error, Object... vararg);
}
