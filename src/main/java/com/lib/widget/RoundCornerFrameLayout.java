/*
 * Draws a frame layout with a GradientDrawable background that has a stroke, a fill and per-corner
 * rounding, and clips its children to the same rounded outline. Settings come from XML attributes
 * in the constructor or from the public setters. Each change updates the fields and then rebuilds
 * both the background and the clip path from them. getCornerRadii supplies the radius array that
 * both shapes share. onSizeChanged keeps the clip path matched to the view's size.
 */
package com.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lib.R;

/**
 * @desc 圆角布局控件
 */
public class RoundCornerFrameLayout extends FrameLayout {
    /**
     * Outline applied to children in dispatchDraw; it is reset and refilled on each rebuild rather
     * than reallocated.
     */
    private Path mClipPath;
    /** 布局宽度 */
    private int mWidth;
    /**  布局高度*/
    private int mHeight;
    /** 四个圆角的显示状态*/
    private boolean mRoundTopLeft, mRoundTopRight, mRoundBottomRight,
            mRoundBottomLeft;
    /** 圆角弧度 */
    private float mCornerRadius;
    /** 边框宽度*/
    private int mStrokeWidth;
    /** 边框颜色*/
    private int mStrokeColor;
    /** 填充色*/
    private int mFillColor;
    /** 箭头高度*/
    private int mArrowHeight;
    /** 箭头宽度*/
    private int mArrowWidth;

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClipPath = new Path();

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundCornerFrameLayout);
        // These are the sizes at construction time; onSizeChanged replaces the clip path built
        // from them once layout gives the real size.
        mWidth = getWidth();
        mHeight = getHeight();
        mRoundTopLeft = typedArray.getBoolean(
                R.styleable.RoundCornerFrameLayout_rcfl_roundTopLeft, true);
        mRoundTopRight = typedArray.getBoolean(
                R.styleable.RoundCornerFrameLayout_rcfl_roundTopRight, true);
        mRoundBottomRight = typedArray.getBoolean(
                R.styleable.RoundCornerFrameLayout_rcfl_roundBottomRight, true);
        mRoundBottomLeft = typedArray.getBoolean(
                R.styleable.RoundCornerFrameLayout_rcfl_roundBottomLeft, true);
        // The default radius is 4dp converted to pixels with the display density, e.g. 8px at
        // density 2.
        mCornerRadius = typedArray.getDimension(
                R.styleable.RoundCornerFrameLayout_rcfl_roundCornerRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        context.getResources().getDisplayMetrics()));
        // The pixel dimension is truncated to int because GradientDrawable.setStroke takes an int
        // width; the same value also insets the clip path.
        mStrokeWidth = (int) typedArray.getDimension(
                R.styleable.RoundCornerFrameLayout_rcfl_strokeWidth, 0);
        mStrokeColor = typedArray.getColor(
                R.styleable.RoundCornerFrameLayout_rcfl_strokeColor,
                ContextCompat.getColor(context,android.R.color.transparent));
        mFillColor = typedArray.getColor(
                R.styleable.RoundCornerFrameLayout_rcfl_fillColor,
                ContextCompat.getColor(context,android.R.color.transparent));
        mArrowHeight = (int) typedArray
                .getDimension(
                        R.styleable.RoundCornerFrameLayout_rcfl_arrowHeight, 0);
        mArrowWidth = (int) typedArray
                .getDimension(
                        R.styleable.RoundCornerFrameLayout_rcfl_arrowWidth, 0);

        // Every value needed later has already been copied into fields, so the array can be
        // recycled here.
        typedArray.recycle();

        // Both rebuilds read the fields set above, so they must follow all attribute reads.
        rebuildBackgroundShape();
        rebuildClipPath();
    }

    /**
     * Set corner is round top left.
     *
     * @param roundTopLeft the value of is round top left
     */
    public void setRoundTopLeft(boolean roundTopLeft) {
        this.mRoundTopLeft = roundTopLeft;
        rebuildBackgroundShape();
        rebuildClipPath();
    }

    /**
     * Set corner is round top right.
     *
     * @param roundTopRight the value of is round top right
     */
    public void setRoundTopRight(boolean roundTopRight) {
        this.mRoundTopRight = roundTopRight;
        rebuildBackgroundShape();
        rebuildClipPath();
    }

    /**
     * Set corner is round bottom right.
     *
     * @param roundBottomRight the value is round bottom right
     */
    public void setRoundBottomRight(boolean roundBottomRight) {
        this.mRoundBottomRight = roundBottomRight;
        rebuildBackgroundShape();
        rebuildClipPath();
    }

    /**
     * Set corner is round bottom left.
     *
     * @param roundBottomLeft the value of is round bottom left
     */
    public void setRoundBottomLeft(boolean roundBottomLeft) {
        this.mRoundBottomLeft = roundBottomLeft;
        rebuildBackgroundShape();
        rebuildClipPath();
    }

    /**
     * Get corner radii float [ ].
     *
     * @return the float [ ]
     */
    private float[] getCornerRadii() {
        // Holds eight values, an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, as GradientDrawable.setCornerRadii and
        // Path.addRoundRect expect. A corner that is switched off gets 0 and stays square. For
        // example, radius 8 with only the top corners on gives {8,8,8,8,0,0,0,0}.
        return new float[] { mRoundTopLeft ? mCornerRadius : 0,
                mRoundTopLeft ? mCornerRadius : 0,
                mRoundTopRight ? mCornerRadius : 0,
                mRoundTopRight ? mCornerRadius : 0,
                mRoundBottomRight ? mCornerRadius : 0,
                mRoundBottomRight ? mCornerRadius : 0,
                mRoundBottomLeft ? mCornerRadius : 0,
                mRoundBottomLeft ? mCornerRadius : 0 };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
        // Only the clip path depends on size; the background drawable stretches to the view bounds
        // on its own.
        rebuildClipPath();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip limits only child drawing, because the background is drawn before dispatchDraw.
        // Restoring to the saved count removes the clip for anything drawn afterwards.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    private void rebuildClipPath() {
        // The rect is inset by the stroke width on every side so children stay inside the border.
        // For example, 200x100 with a 2px stroke gives the rect (2,2,198,98).
        RectF rect = new RectF(mStrokeWidth, mStrokeWidth, mWidth - mStrokeWidth,
                mHeight - mStrokeWidth);
        mClipPath.reset();
        mClipPath.addRoundRect(rect, this.getCornerRadii(), Path.Direction.CW);
    }

    private void rebuildBackgroundShape() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(this.getCornerRadii());
        gradientDrawable.setColor(mFillColor);
        gradientDrawable.setStroke(mStrokeWidth, mStrokeColor);
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * A null argument leaves that setting unchanged, so callers can update a single value; both
     * shapes are rebuilt either way.
     */
    public void setBackgroundDetails(
            @Nullable Float cornerRadius,
            @Nullable Integer strokeWidth,
            @Nullable Integer strokeColor,
            @Nullable Integer fillColor) {
        if (cornerRadius != null) {
            mCornerRadius = cornerRadius;
        }
        if (strokeWidth != null) {
            mStrokeWidth = strokeWidth;
        }
        if (strokeColor != null) {
            mStrokeColor = strokeColor;
        }
        if (fillColor != null) {
            mFillColor = fillColor;
        }
        rebuildBackgroundShape();
        rebuildClipPath();
    }
}
