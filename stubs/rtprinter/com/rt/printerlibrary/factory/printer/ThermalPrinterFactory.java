// Stand-in for com.rt.printerlibrary.factory.printer.ThermalPrinterFactory (RT printer SDK).
package com.rt.printerlibrary.factory.printer;

import com.rt.printerlibrary.printer.RTPrinter;

public class ThermalPrinterFactory {
    public RTPrinter create() { return new RTPrinter(); }
}
