/*
 * An AppCompatCheckBox whose font is taken from the cfcb_fontType XML attribute. Both setTypeface
 * overrides put that MyFontType typeface in place of the requested one whenever the lookup returns
 * non-null.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.base.R;
import com.base._my.MyFontType;

public class CustomFontCheckBox extends AppCompatCheckBox {

    private String fontType;

    public CustomFontCheckBox(Context context) {
        // This constructor delegates with null attributes, so init still runs and fontType comes
        // back from the TypedArray as null.
        this(context, null);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface customTypeface = getFontTypeface();
        // Any caller's typeface is ignored while a custom one resolves, so the XML font persists.
        super.setTypeface(customTypeface != null ? customTypeface : tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface customTypeface = getFontTypeface();
        super.setTypeface(customTypeface != null ? customTypeface : tf, style);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontCheckBox);

        // The attribute is read before setTypeface, because getFontTypeface depends on fontType.
        fontType = styledAttrs.getString(R.styleable.CustomFontCheckBox_cfcb_fontType);

        setTypeface(getFontTypeface());

        // The TypedArray is recycled only after everything it provides has been read.
        styledAttrs.recycle();
    }

    private Typeface getFontTypeface() {
        return MyFontType.getCustomTypeface(getContext(), fontType, true);
    }
}
