// Stand-in for com.pax.dal.exceptions.PrinterDevException (PAX NeptuneLite DAL).
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
    public PrinterDevException(String message) { super(message); }
}
