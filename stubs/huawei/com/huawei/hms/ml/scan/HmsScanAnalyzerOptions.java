// Stand-in for com.huawei.hms.ml.scan.HmsScanAnalyzerOptions (HMS Scan Kit): scan options; the
// project uses the defaults.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {
        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(); }
    }
}
