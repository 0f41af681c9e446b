/*
 * Turns a deserialized response into exactly one of two callbacks for subclasses: the raw data
 * string on success, or a RetrofitError on failure. On failure the error JSON is parsed into code
 * and message arrays. An unparseable error becomes a default error, and an absent or empty one
 * becomes an unknown-error error with the status code. Every failure is logged in onError before
 * it reaches onErrorResponse.
 */
package com.base.appbase;

import android.content.Context;

import com.base.R;
import com.google.gson.Gson;
import com.lib.retrofit.RetrofitError;
import com.lib.rx.RxObservable;
import com.lib.util.JsonUtil;
import com.lib.util.ValidUtil;

import retrofit2.Response;

abstract class AppBaseRxObservable extends RxObservable<Response<AppBaseResponseData>> {

    AppBaseRxObservable(Context context, String url, Gson gson) {
        super(context, url, gson);
    }

    @Override
    protected void onSuccess(Response<AppBaseResponseData> response) {
        final AppBaseResponseData responseData = response.body();
        if (responseData.success) {
            onSuccessResponse(responseData.data);
        }
        else {
            AppBaseResponseError[] responseErrors = null;
            RetrofitError error = null;
            try {
                // Gson returns null for a null error string, so a failure response with no error
                // field falls to the unknown-error branch.
                responseErrors = gson.fromJson(responseData.error, AppBaseResponseError[].class);
            } catch (Exception ex) {
                ex.printStackTrace();
                error = RetrofitError.createDefaultResponseError(context, url);
            }
            if (!ValidUtil.isEmpty(responseErrors)) {
                String[] codeArray = new String[responseErrors.length];
                String[] messageArray = new String[responseErrors.length];
                for (int i = 0; i < responseErrors.length; i++) {
                    codeArray[i] = responseErrors[i].code;
                    messageArray[i] = responseErrors[i].message;
                }
                error = RetrofitError.createResponseError(url, messageArray, codeArray);
            }
            else {
                // error is already set only when parsing threw. In that case the default error is
                // kept rather than replaced.
                if (error == null) {
                    // Example: status "200" with no error field gives the unknown-error message
                    // with code "200".
                    error = RetrofitError.createResponseError(url, context.getString(R.string.__t_global_unknown_error), responseData.statusCode);
                }
            }
            // The failed response's data is attached to the error, so listeners can still read the
            // payload.
            error.setData(responseData.data);
            onError(error);
        }
    }

    @Override
    protected void onError(RetrofitError error) {
        JsonUtil.printPrettyJson("AppLogError", gson.toJson(error));
        onErrorResponse(error);
    }

    protected abstract void onSuccessResponse(String data);
    protected abstract void onErrorResponse(RetrofitError error);

}
