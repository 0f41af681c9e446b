// Stand-in for com.rt.printerlibrary.setting.CommonSetting (RT printer SDK): 0 left, 1 centre,
// 2 right.
package com.rt.printerlibrary.setting;

public class CommonSetting {
    private int align;

    public void setAlign(int align) { this.align = align; }
    public int getAlign() { return align; }
}
