// Stand-in for com.rt.printerlibrary.enumerate.BmpPrintMode (RT printer SDK): one bit per dot.
package com.rt.printerlibrary.enumerate;

public enum BmpPrintMode {
    MODE_SINGLE_COLOR
}
