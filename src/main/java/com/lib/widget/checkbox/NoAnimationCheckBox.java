package com.lib.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox whose check mark switches at once instead of playing the state animation.
 */
public class NoAnimationCheckBox extends AppCompatCheckBox {

    public NoAnimationCheckBox(Context context) {
        super(context);
    }

    public NoAnimationCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAnimationCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Skips the animated drawable transition to the new state.
        jumpDrawablesToCurrentState();
    }
}
