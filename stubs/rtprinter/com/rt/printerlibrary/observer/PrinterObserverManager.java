// Stand-in for com.rt.printerlibrary.observer.PrinterObserverManager (RT printer SDK): the
// observers of every printer connection; events are delivered on the main thread.
package com.rt.printerlibrary.observer;

import android.os.Handler;
import android.os.Looper;

import com.rt.printerlibrary.connect.PrinterInterface;

import java.util.ArrayList;
import java.util.List;

public class PrinterObserverManager {
    private static final PrinterObserverManager INSTANCE = new PrinterObserverManager();

    private final List<PrinterObserver> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PrinterObserverManager getInstance() { return INSTANCE; }

    public synchronized void add(PrinterObserver observer) {
        if (!observers.contains(observer)) { observers.add(observer); }
    }

    public synchronized void remove(PrinterObserver observer) { observers.remove(observer); }
    public synchronized void clear() { observers.clear(); }

    public void notifyState(final PrinterInterface printerInterface, final int state) {
        mainHandler.post(() -> {
            for (PrinterObserver observer : snapshot()) { observer.printerObserverCallback(printerInterface, state); }
        });
    }

    public void notifyRead(final PrinterInterface printerInterface, final byte[] data) {
        mainHandler.post(() -> {
            for (PrinterObserver observer : snapshot()) { observer.printerReadMsgCallback(printerInterface, data); }
        });
    }

    private synchronized List<PrinterObserver> snapshot() { return new ArrayList<>(observers); }
}
