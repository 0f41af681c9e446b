/*
 * Keeps one lazily created wrapper around the terminal's IPrinter, obtained from App.getDal().
 * Each method forwards to the printer: init prepares it, printBitmap and cutPaper queue work, and
 * start runs the job. statusText turns numeric statuses into readable text. getInstance throws
 * while no printer is reachable and does not store that failure, so a later call tries again.
 */
package com.zensatia.hongyangmbr.main.dal;

import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;
import com.zensatia.hongyangmbr.common.app.App;

/**
 * Built-in printer of the PAX terminal, reached through App.getDal(). On a device without the
 * PAX DAL getInstance() throws, which App.onCreate uses as its printer probe.
 */
public class PrinterTester {
    private static PrinterTester printerTester;

    private final IPrinter printer;

    private PrinterTester(IPrinter printer) {
        this.printer = printer;
    }

    /**
     * Being synchronized means threads racing on first use share one instance. Example: the first
     * call with no DAL throws and the field stays null, so the next call probes again.
     */
    public static synchronized PrinterTester getInstance() {
        if (printerTester == null) {
            IDAL dal = App.getDal();
            IPrinter printer = dal == null ? null : dal.getPrinter();
            if (printer == null) {
                throw new IllegalStateException("PAX printer is not available on this device");
            }
            printerTester = new PrinterTester(printer);
        }
        return printerTester;
    }

    public void init() throws PrinterDevException {
        printer.init();
    }

    public String getStatus() throws PrinterDevException {
        // Returns text even for error codes, e.g. 2 becomes "Out of paper"; unlike start, it does
        // not throw.
        return statusText(printer.getStatus());
    }

    public void printBitmap(Bitmap bitmap) throws PrinterDevException {
        printer.printBitmap(bitmap);
    }

    public void cutPaper(int mode) throws PrinterDevException {
        printer.cutPaper(mode);
    }

    /**
     * Runs the queued print job. A status other than 0 is thrown, so callers see a failed print.
     */
    public String start() throws PrinterDevException {
        int status = printer.start();
        // Example: status 1 throws PrinterDevException with the message "Printer is busy"; status
        // 0 returns "Success".
        if (status != 0) {
            throw new PrinterDevException(statusText(status));
        }
        return statusText(status);
    }

    private static String statusText(int status) {
        switch (status) {
            case 0:
                return "Success";
            case 1:
                return "Printer is busy";
            case 2:
                return "Out of paper";
            case 3:
                return "Print data format error";
            case 4:
                return "Printer malfunction";
            case 8:
                return "Printer overheated";
            case 9:
                return "Printer voltage is too low";
            case 240:
                return "Printing unfinished";
            case 252:
                return "Font library not installed";
            case 254:
                return "Data package too long";
            // A code without a case, e.g. 5, still gives text that carries the raw number.
            default:
                return "Unknown printer status " + status;
        }
    }
}
