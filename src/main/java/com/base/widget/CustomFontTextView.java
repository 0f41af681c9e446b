/*
 * An AppCompatTextView whose font is named by the cftv_fontType XML attribute and looked up
 * through MyFontType. Both setTypeface overloads prefer that custom typeface over the one
 * requested, falling back to the caller's only when the lookup returns null. init applies the font
 * and then the optional cftv_underline and cftv_strike_thru decorations, which are also available
 * later through showUnderline and showStrikeThru.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.R;
import com.base._my.MyFontType;

public class CustomFontTextView extends AppCompatTextView {

    private String fontType;

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        // init runs after super, so any setTypeface calls the superclass constructor makes see a
        // null fontType.
        super(context, attrs);

        init(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface customTypeface = getFontTypeface();
        // Because this override always checks the custom font first, styles or code that set a
        // typeface cannot replace the XML font.
        super.setTypeface(customTypeface != null ? customTypeface : tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface customTypeface = getFontTypeface();
        super.setTypeface(customTypeface != null ? customTypeface : tf, style);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);

        // Both boolean flags default to false when the attribute is absent.
        fontType = styledAttrs.getString(R.styleable.CustomFontTextView_cftv_fontType);
        boolean bUnderline = styledAttrs.getBoolean(R.styleable.CustomFontTextView_cftv_underline, false);
        boolean bStrikeThru = styledAttrs.getBoolean(R.styleable.CustomFontTextView_cftv_strike_thru, false);

        setTypeface(getFontTypeface());

        if (bUnderline) {
            showUnderline();
        }

        if (bStrikeThru) {
            showStrikeThru();
        }

        // Recycling comes last, after every attribute has been read.
        styledAttrs.recycle();
    }

    private Typeface getFontTypeface() {
        return MyFontType.getCustomTypeface(getContext(), fontType, true);
    }

    public void showUnderline() {
        // Setting the bit through OR keeps existing flags such as strike-through, so both
        // decorations can be on at once.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        invalidate();
    }

    public void showStrikeThru() {
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        invalidate();
    }
}
