package com.lib.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shrinks its text size until the text fits the view's width within its max
 * lines (one line for singleLine/maxLines="1"). The size from the layout or setTextSize is the
 * largest size used; the smallest is 8sp. Without a line limit the text wraps and is not shrunk.
 */
public class AutoFitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;
    /**
     * Search stops once the bounds are closer than this many pixels.
     */
    private static final float PRECISION_PX = 0.5f;

    private float maxTextSize;
    private float minTextSize;
    private int availableWidth;

    public AutoFitTextView(Context context) {
        super(context);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        maxTextSize = getTextSize();
    }

    /**
     * A size set from code becomes the new largest size.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Calls made by the superclass constructor come before init, which reads the size itself.
        if (maxTextSize > 0) {
            maxTextSize = getTextSize();
            refitText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    /**
     * The width offered by the parent (not the current width, which for wrap_content follows the
     * text size) is what the text has to fit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            refitText();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void refitText() {
        // Nothing to fit before init and before the first measure with a bounded width.
        if (maxTextSize <= 0 || availableWidth <= 0) return;

        CharSequence text = getText();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        if (!fits(text, paint, size)) {
            // Binary search for the largest size that fits, never below the minimum.
            float low = Math.min(minTextSize, maxTextSize);
            float high = maxTextSize;
            while (high - low > PRECISION_PX) {
                float middle = (low + high) / 2f;
                if (fits(text, paint, middle)) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            size = low;
        }

        if (size != getTextSize()) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @SuppressWarnings("deprecation")
    private boolean fits(CharSequence text, TextPaint paint, float size) {
        int maxLines = getMaxLines();
        // -1 means the height is limited in pixels rather than lines; like unlimited lines, the
        // text then wraps and is not shrunk.
        if (maxLines < 1 || maxLines == Integer.MAX_VALUE) return true;

        paint.setTextSize(size);
        if (maxLines == 1) {
            return paint.measureText(text, 0, text.length()) <= availableWidth;
        }
        StaticLayout layout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getLineCount() <= maxLines;
    }
}
