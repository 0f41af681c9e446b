// Stand-in for com.rt.printerlibrary.setting.BitmapSetting (RT printer SDK): the widest a bitmap
// may print, in dots (wider bitmaps are scaled down). Only single-colour printing exists.
package com.rt.printerlibrary.setting;

import com.rt.printerlibrary.enumerate.BmpPrintMode;

public class BitmapSetting {
    private int limitWidth = 384;

    public void setBmpPrintMode(BmpPrintMode mode) {
    }

    public void setBimtapLimitWidth(int limitWidth) { this.limitWidth = limitWidth; }
    public int getBimtapLimitWidth() { return limitWidth; }
}
