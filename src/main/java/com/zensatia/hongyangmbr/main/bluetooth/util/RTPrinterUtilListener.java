/*
 * Callback that connectPrinter invokes when connecting to the printer throws.
 */
package com.zensatia.hongyangmbr.main.bluetooth.util;

public interface RTPrinterUtilListener {
    void onPrintError();
}
