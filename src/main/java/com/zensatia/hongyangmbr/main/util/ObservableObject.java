package com.zensatia.hongyangmbr.main.util;

import java.util.Observable;

/**
 * App-wide event bus: push services report updates here and open screens observe it. Observers
 * are called on the thread that reports the update.
 */
public class ObservableObject extends Observable {

    private static final ObservableObject instance = new ObservableObject();

    private ObservableObject() {
    }

    public static ObservableObject getInstance() {
        return instance;
    }

    /**
     * Notifies every observer with data as the argument.
     */
    public void onReceiveUpdate(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
