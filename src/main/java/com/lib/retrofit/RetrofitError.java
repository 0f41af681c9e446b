/*
 * Describes one failed API call as a URL, a status code, a message and optional data and
 * parameters. The static factories fill these per failure: the connection, timeout, empty, invalid
 * and default cases take a localized message with no status code. HTTP failures take the response
 * code, and server errors take the codes and messages the server sent.
 */
package com.lib.retrofit;

import android.content.Context;

import com.lib.R;

import retrofit2.Response;

/**
 * The one error type every API callback receives. It keeps plain fields only, so it can be
 * logged with Gson.
 */
public class RetrofitError {

    private String url;
    private String statusCode;
    private String message;
    private String data;
    private Object[] params;

    public RetrofitError(String url, String statusCode, String message) {
        this.url = url;
        this.statusCode = statusCode;
        this.message = message;
    }

    public static RetrofitError createNetworkConnectionError(Context context, String url) {
        // The status stays null for failures that got no HTTP answer, which sets them apart from
        // server errors.
        return new RetrofitError(url, null, context.getString(R.string.__t_global_error_network_connection));
    }

    public static RetrofitError createConnectionTimeoutError(Context context, String url) {
        return new RetrofitError(url, null, context.getString(R.string.__t_global_error_connection_timeout));
    }

    public static RetrofitError createEmptyResponseError(Context context, String url) {
        return new RetrofitError(url, null, context.getString(R.string.__t_global_error_empty_response));
    }

    public static RetrofitError createInvalidResponseError(Context context, String url) {
        return new RetrofitError(url, null, context.getString(R.string.__t_global_error_invalid_response));
    }

    public static RetrofitError createDefaultResponseError(Context context, String url) {
        return new RetrofitError(url, null, context.getString(R.string.__t_global_error_default));
    }

    public static RetrofitError createDefaultResponseError(String url, String message) {
        return new RetrofitError(url, null, message);
    }

    /**
     * A non-2xx HTTP answer: the status code is the HTTP code.
     */
    public static RetrofitError createGenericResponseError(String url, Response<?> response) {
        // For example, a 404 with reason "Not Found" gives status "404" and message "404 Not
        // Found".
        return new RetrofitError(url, String.valueOf(response.code()), response.code() + " " + response.message());
    }

    public static RetrofitError createResponseError(String url, String message, String statusCode) {
        return new RetrofitError(url, statusCode, message);
    }

    /**
     * Server errors: the messages are shown one per line, and the first code is the status code.
     */
    public static RetrofitError createResponseError(String url, String[] messages, String[] codes) {
        // For example, messages {"A", "B"} and codes {"E1", "E2"} give status "E1" and message "A"
        // newline "B"; an empty codes array leaves the status null.
        return new RetrofitError(url, codes.length > 0 ? codes[0] : null, String.join("\n", messages));
    }

    public String getUrl() {
        return url;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    /**
     * No factory sets this; the caller adds it after construction when needed.
     */
    public void setData(String data) {
        this.data = data;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }
}
