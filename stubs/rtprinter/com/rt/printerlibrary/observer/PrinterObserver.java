// Stand-in for com.rt.printerlibrary.observer.PrinterObserver (RT printer SDK): told about
// connection changes and bytes the printer sends back (on the main thread).
package com.rt.printerlibrary.observer;

import com.rt.printerlibrary.connect.PrinterInterface;

public interface PrinterObserver {
    int CONNECT_STATE_SUCCESS = 1;
    int CONNECT_STATE_INTERRUPTED = 0;

    void printerObserverCallback(PrinterInterface printerInterface, int state);

    void printerReadMsgCallback(PrinterInterface printerInterface, byte[] buff);
}
