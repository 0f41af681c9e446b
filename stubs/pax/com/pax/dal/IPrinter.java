// Stand-in for com.pax.dal.IPrinter (PAX NeptuneLite DAL): the built-in thermal printer. Status
// codes: 0 ok, 1 busy, 2 out of paper, 3 data format error, 4 malfunction, 8 overheated,
// 9 voltage too low, 240 unfinished, 252 no font library, 254 data too long.
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    int getStatus() throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    void cutPaper(int mode) throws PrinterDevException;

    int start() throws PrinterDevException;
}
