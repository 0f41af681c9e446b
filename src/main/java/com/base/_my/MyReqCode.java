/*
 * Request codes are spaced ten apart from the REQ_CODE_ base of 0, giving 10, 20, 30 and 40, so
 * each stays distinct when matched on return.
 */
package com.base._my;

public class MyReqCode {

    public static final int REQ_CODE_ = 0;

    public static final int REQ_CODE_SCANNER = REQ_CODE_ + 10;
    public static final int REQ_CODE_REQUEST_LOCATION = REQ_CODE_ + 20;
    public static final int REQ_CODE_CHECK_PERMISSION_2 = REQ_CODE_ + 30;
    public static final int REQ_CODE_BLUETOOTH = REQ_CODE_ + 40;

}
