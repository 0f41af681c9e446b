/*
 * A checkbox whose checked state cannot be changed by clicking, built on NoAnimationCheckBox.
 */
package com.lib.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能够点击切换的CheckBox
 *
 */
public class NonClickableCheckBox extends NoAnimationCheckBox {


    public NonClickableCheckBox(Context context) {
        super(context);
    }

    public NonClickableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonClickableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clicks reach toggle, so this empty override keeps the state, while setChecked can still
     * change it from code.
     */
    @Override
    public void toggle() { }
}
