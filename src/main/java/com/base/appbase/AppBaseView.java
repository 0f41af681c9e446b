/*
 * View contract adding a callback for API errors, passing an error code, the RetrofitError and the
 * caller's extra params.
 */
package com.base.appbase;

import com.lib.base.BaseView;
import com.lib.retrofit.RetrofitError;

public interface AppBaseView extends BaseView {
    void onErrorResponseException(int errorCode, RetrofitError error, Object... params);
}
