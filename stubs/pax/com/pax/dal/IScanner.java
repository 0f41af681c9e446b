// Stand-in for com.pax.dal.IScanner (PAX NeptuneLite DAL): a terminal camera scanner.
package com.pax.dal;

import com.pax.dal.entity.ScanResult;

public interface IScanner {
    boolean open();

    void setTimeOut(int timeoutMs);

    void start(IScanListener listener);

    void close();

    interface IScanListener {
        void onRead(ScanResult result);

        void onFinish();

        void onCancel();
    }
}
