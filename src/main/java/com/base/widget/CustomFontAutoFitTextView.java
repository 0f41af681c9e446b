/*
 * A Gson-free AutoFitTextView whose font comes from the cftv_fontType XML attribute, resolved
 * through MyFontType.getCustomTypeface. Both setTypeface overloads replace the caller's typeface
 * with that custom one whenever the lookup returns non-null, so code calling setTypeface later
 * cannot override the XML font. init reads the attributes, applies the font, then optionally adds
 * underline and strike-through paint flags.
 */
package com.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.base.R;
import com.base._my.MyFontType;
import com.lib.widget.textview.AutoFitTextView;

public class CustomFontAutoFitTextView extends AutoFitTextView {

    private String fontType;

    public CustomFontAutoFitTextView(Context context) {
        this(context, null);
    }

    public CustomFontAutoFitTextView(Context context, AttributeSet attrs) {
        // If the superclass constructor calls setTypeface, fontType is still null at that point.
        // init then reapplies the typeface once the attribute has been read.
        super(context, attrs);

        init(context, attrs);
    }

    public CustomFontAutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface customTypeface = getFontTypeface();
        super.setTypeface(customTypeface != null ? customTypeface : tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface customTypeface = getFontTypeface();
        // The style argument is still passed through even when the custom typeface replaces tf.
        super.setTypeface(customTypeface != null ? customTypeface : tf, style);
    }

    @SuppressLint("CustomViewStyleable")
    private void init(Context context, AttributeSet attrs) {
        // It reads the CustomFontTextView styleable, whose name does not match this class, which
        // the SuppressLint annotation allows. The same cftv_ attributes therefore work on both
        // widgets.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);

        fontType = styledAttrs.getString(R.styleable.CustomFontTextView_cftv_fontType);
        boolean bUnderline = styledAttrs.getBoolean(R.styleable.CustomFontTextView_cftv_underline, false);
        boolean bStrikeThru = styledAttrs.getBoolean(R.styleable.CustomFontTextView_cftv_strike_thru, false);

        // Passing the custom typeface through the overridden setTypeface keeps a single code path.
        // A null lookup result leaves null as the argument.
        setTypeface(getFontTypeface());

        if (bUnderline) {
            showUnderline();
        }

        if (bStrikeThru) {
            showStrikeThru();
        }

        // The TypedArray must be recycled after the last read, so it is recycled after every flag
        // has been read.
        styledAttrs.recycle();
    }

    private Typeface getFontTypeface() {
        return MyFontType.getCustomTypeface(getContext(), fontType, true);
    }

    public void showUnderline() {
        // The OR adds the flag without clearing other paint flags, and invalidate redraws the view
        // with the new decoration.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        invalidate();
    }

    public void showStrikeThru() {
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        invalidate();
    }
}
