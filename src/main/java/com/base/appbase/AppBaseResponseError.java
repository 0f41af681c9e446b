/*
 * One entry of the error array in a failed response, mapped from error_code and error_msg.
 */
package com.base.appbase;

import com.google.gson.annotations.SerializedName;

class AppBaseResponseError {
    @SerializedName("error_code")
    String code;
    @SerializedName("error_msg")
    String message;
}
