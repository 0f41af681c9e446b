// Stand-in for com.huawei.hms.hmsscankit.ScanUtil (HMS Scan Kit): the real one opens HMS's camera
// scanner activity. There is no scanner here, so startScan starts nothing and returns an error
// code; the caller's onActivityResult is never reached.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_SCANNER = -1;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Log.w("ScanUtil", "HMS Scan Kit is not available; scan " + requestCode + " not started");
        return ERROR_NO_SCANNER;
    }
}
