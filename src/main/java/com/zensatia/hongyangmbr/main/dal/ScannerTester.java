package com.zensatia.hongyangmbr.main.dal;

import android.os.Handler;

import com.pax.dal.IDAL;
import com.pax.dal.IScanner;
import com.pax.dal.entity.EScannerType;
import com.pax.dal.entity.ScanResult;
import com.zensatia.hongyangmbr.common.app.App;

import java.util.EnumMap;
import java.util.Map;

/**
 * Camera scanner of the PAX terminal, reached through App.getDal(). scan() reports to the handler:
 * what == 0 with the scanned text in obj, what == 1 when nothing was read (timeout, cancel, or no
 * scanner on this device).
 */
public class ScannerTester {
    private static final Map<EScannerType, ScannerTester> instances = new EnumMap<>(EScannerType.class);

    private final EScannerType type;

    private ScannerTester(EScannerType type) {
        this.type = type;
    }

    public static synchronized ScannerTester getInstance(EScannerType type) {
        ScannerTester scannerTester = instances.get(type);
        if (scannerTester == null) {
            scannerTester = new ScannerTester(type);
            instances.put(type, scannerTester);
        }
        return scannerTester;
    }

    public void scan(final Handler handler, int timeout) {
        IDAL dal = App.getDal();
        final IScanner scanner = dal == null ? null : dal.getScanner(type);
        if (scanner == null || !scanner.open()) {
            handler.sendEmptyMessage(1);
            return;
        }

        scanner.setTimeOut(timeout);
        scanner.start(new IScanner.IScanListener() {
            // Only the first outcome reaches the handler, so a read followed by a cancel or
            // finish reports once.
            private boolean isReported;

            @Override
            public void onRead(ScanResult result) {
                if (result != null && result.getContent() != null) {
                    report(0, result.getContent());
                }
            }

            @Override
            public void onFinish() {
                scanner.close();
                report(1, null);
            }

            @Override
            public void onCancel() {
                scanner.close();
                report(1, null);
            }

            private synchronized void report(int what, String content) {
                if (!isReported) {
                    isReported = true;
                    handler.obtainMessage(what, content).sendToTarget();
                }
            }
        });
    }
}
