/*
 * Turns a failed Retrofit response into an app-level error kind. isErrorException reads the
 * response's status code, and only for "301" does it call the view's onErrorResponseException with
 * ERROR_EXCEPTION_FORCE_LOGOUT, the error and an empty argument array, then return true so the
 * caller can skip its own error handling.
 */
package com.base._my;

import androidx.annotation.IntDef;

import com.base.appbase.AppBaseView;
import com.lib.retrofit.RetrofitError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyApiErrorException {

    public static final int ERROR_EXCEPTION_NONE = 0;
    public static final int ERROR_EXCEPTION_FORCE_LOGOUT = 1;
    public static final int ERROR_EXCEPTION_NEW_VERSION_AVAILABLE = 2;

    @IntDef(flag = false, value =
            {
                    ERROR_EXCEPTION_NONE,
                    ERROR_EXCEPTION_FORCE_LOGOUT,
                    ERROR_EXCEPTION_NEW_VERSION_AVAILABLE,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorException {
    }

    public static <V extends AppBaseView> boolean isErrorException(V delegate, RetrofitError retrofitError) {
        String statusCode = retrofitError.getStatusCode();
        // A response without a status code is never treated as a special error.
        if (statusCode == null) {
            return false;
        }
        switch (statusCode) {
            // status sent by the server to force the user to log out
            case "301":
                delegate.onErrorResponseException(
                        ERROR_EXCEPTION_FORCE_LOGOUT,
                        retrofitError,
                        new Object[0]
                );
                return true;
        }
        // Any status code other than "301" returns false without calling the view.
        return false;
    }
}
