// Stand-in for com.huawei.hms.hmsscankit.ScanUtil (HMS Scan Kit): startScan opens Scan Kit's
// scanner screen (ScanKitActivity) for a result, which comes back to the activity's
// onActivityResult with the request code and the scan as an HmsScan in "SCAN_RESULT".
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return SUCCESS;
    }
}
