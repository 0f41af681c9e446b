/*
 * Result of AppBaseResponseConverter: success flag, data and error as JSON strings, and the status
 * code as text.
 */
package com.base.appbase;

public class AppBaseResponseData {
    boolean success;
    String data;
    String error;
    String statusCode;
}
