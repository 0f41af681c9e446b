/*
 * Turns a RadioGroup of RadioButton children into a segmented control by building each child's
 * background and text colours in code. Colours, stroke width and corner radius come from field
 * defaults, then from XML attributes in initAttrs, then from the setters. Every setter ends in
 * updateBackground, which rebuilds all child backgrounds, sets negative margins so the strokes
 * overlap, and installs an internal check listener. LayoutSelector picks corner radii by position
 * so only the outer corners of the row or column are rounded. On each check change the internal
 * listener cross-fades the old and new buttons' TransitionDrawables, then forwards to the listener
 * the caller registered.
 */
package com.zensatia.hongyangmbr.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.zensatia.hongyangmbr.R;

import java.util.HashMap;

public class SegmentedRadioGroup extends RadioGroup {

    private int mCheckedTextColor = -1;
    private int mUncheckedTextColor = -1;
    /**
     * Field initialisers run after super(context) returns, so getContext and getResources are
     * usable here; initAttrs may overwrite these defaults.
     */
    private int mTintColor = ContextCompat.getColor(getContext(), R.color.color_app_main);
    private int mUnCheckedTintColor = ContextCompat.getColor(getContext(), R.color.color_white);
    private int mTintBorderColor;
    /**
     * Holds pixels, as getDimension returns, and serves both as the stroke width of every segment
     * and as the overlap between neighbours.
     */
    private int mMarginDp = (int) getResources().getDimension(R.dimen._1dp);
    private Float mCornerRadius = getResources().getDimension(R.dimen._5sdp);
    /**
     * Maps child view id to that child's unchecked/checked TransitionDrawable; entries are keyed
     * by id, so each child needs its own id to be found later.
     */
    private HashMap<Integer, TransitionDrawable> mDrawableMap;
    private OnCheckedChangeListener mCheckedChangeListener;
    /**
     * Id of the button currently showing the checked fill; 0 means none recorded yet.
     */
    private int mLastCheckId;
    private LayoutSelector mLayoutSelector;

    /**
     * Chooses GradientDrawable corner radii for a child from its position and the group
     * orientation, remembering the last count/index pair it computed for.
     */
    private class LayoutSelector {
        private final int SELECTED_LAYOUT = R.drawable.shape_bg_segmented_radgrp_checked;
        private final int UNSELECTED_LAYOUT = R.drawable.shape_bg_segmented_radgrp_unchecked;
        private float cornerRadius;
        /**
         * A near-zero radius in pixels, 0.1dp converted, used for the inner corners.
         */
        private final float minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0.1F, SegmentedRadioGroup.this.getResources().getDisplayMetrics());
        private final float[] rLeft;
        private final float[] rRight;
        private final float[] rMiddle;
        private final float[] rDefault;
        private final float[] rTop;
        private final float[] rBot;
        private int childCount = -1;
        private int childIndex = -1;
        private float[] radii;

        /**
         * Each array holds eight values, an x/y pair per corner in setCornerRadii order: top-left,
         * top-right, bottom-right, bottom-left. With radius r and inner radius m, rLeft is
         * r,r,m,m,m,m,r,r, so only the left-hand corners are rounded; rTop and rBot round the top
         * or bottom pair for vertical groups.
         */
        public LayoutSelector(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            this.rLeft = new float[]{cornerRadius, cornerRadius, this.minRadius, this.minRadius,
                    this.minRadius, this.minRadius, cornerRadius, cornerRadius};
            this.rRight = new float[]{this.minRadius, this.minRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, this.minRadius, this.minRadius};
            this.rMiddle = new float[]{this.minRadius, this.minRadius, this.minRadius, this.minRadius,
                    this.minRadius, this.minRadius, this.minRadius, this.minRadius};
            this.rDefault = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            this.rTop = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, this.minRadius,
                    this.minRadius, this.minRadius, this.minRadius};
            this.rBot = new float[]{this.minRadius, this.minRadius, this.minRadius, this.minRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius};
        }

        private int getChildren() {
            return SegmentedRadioGroup.this.getChildCount();
        }

        private int getChildIndex(View view) {
            return SegmentedRadioGroup.this.indexOfChild(view);
        }


        /**
         * Returns early when count and index match the previous call, so the three lookups per
         * view in updateBackground compute once. Example: four children in a horizontal group give
         * index 0 rLeft, 1 and 2 rMiddle, 3 rRight; a single child gets rDefault.
         */
        private void setChildRadii(int childCount, int childIndex) {
            if (this.childCount == childCount && this.childIndex == childIndex) {
                return;
            }

            this.childCount = childCount;
            this.childIndex = childIndex;
            if (this.childCount == 1) {
                this.radii = this.rDefault;
            } else if (this.childIndex == 0) {
                // First element
                this.radii = SegmentedRadioGroup.this.getOrientation() == LinearLayout.HORIZONTAL
                        ? this.rLeft : this.rTop;
            } else if (this.childIndex == this.childCount - 1) {
                // Last element
                this.radii = SegmentedRadioGroup.this.getOrientation() == LinearLayout.HORIZONTAL
                        ? this.rRight : this.rBot;
            } else {
                // Middle element
                this.radii = this.rMiddle;
            }
        }

        /**
         * Returns one of the preset arrays held by this selector itself.
         */
        public float[] getChildRadii(View view) {
            setChildRadii(getChildren(), getChildIndex(view));
            return radii;
        }

        public int getSelected() {
            return SELECTED_LAYOUT;
        }

        public int getUnselected() {
            return UNSELECTED_LAYOUT;
        }
    }

    /**
     * Without XML, field defaults stand and onFinishInflate does not run, so code that builds the
     * group this way has to call updateBackground after adding children.
     */
    public SegmentedRadioGroup(Context context) {
        super(context);
        mLayoutSelector = new LayoutSelector(mCornerRadius);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttrs(attributeSet);
        // Created after initAttrs because the selector captures the corner radius when it is
        // built.
        mLayoutSelector = new LayoutSelector(mCornerRadius);
    }

    /**
     * Reads by position in the SegmentedRadioGroup styleable array. The tint is read before the
     * border and unchecked text colours, which fall back to it, so an XML tint with no border
     * gives a border of the same colour.
     */
    private void initAttrs(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.SegmentedRadioGroup, 0, 0);
        try {
            mMarginDp = (int) typedArray.getDimension(0,
                    getResources().getDimension(R.dimen._1dp));
            mCornerRadius = typedArray.getDimension(2,
                    getResources().getDimension(R.dimen._5sdp));
            mTintColor = typedArray.getColor(4,
                    ContextCompat.getColor(getContext(),R.color.color_app_main));
            mTintBorderColor = typedArray.getColor(3,
                    mTintColor);
            mCheckedTextColor = typedArray.getColor(1,
                    ContextCompat.getColor(getContext(), android.R.color.white));
            mUncheckedTextColor = typedArray.getColor(5,
                    mTintColor);
            mUnCheckedTintColor = typedArray.getColor(6,
                    ContextCompat.getColor(getContext(), R.color.color_white));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Children declared in XML exist only from this point, so this is the first time their
     * backgrounds can be built.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    /**
     * The border colour is left as it was; only fill and checked text change.
     */
    public void setTintColor(int color, int textColor) {
        mTintColor = color;
        mCheckedTextColor = textColor;
        updateBackground();
    }

    public void setTintColor(int color) {
        mTintColor = color;
        updateBackground();
    }

    public void setUnCheckedTintColor(int fillColor, int textColor) {
        mUnCheckedTintColor = fillColor;
        mUncheckedTextColor = textColor;
        updateBackground();
    }

    /**
     * Takes a colour resource id, not a colour value, and applies it to fill, border and unchecked
     * text together.
     */
    public void setCheckedThemeColor(int color){
        mTintColor = ContextCompat.getColor(getContext(), color);
        mTintBorderColor = ContextCompat.getColor(getContext(), color);
        mUncheckedTextColor = ContextCompat.getColor(getContext(), color);
        updateBackground();
    }

    /**
     * Replaces the drawable map, restyles each child, and gives every child except the last a
     * negative trailing margin of mMarginDp. Example: with a 3px stroke each button's right margin
     * is -3px, so the next button's stroke draws over it and the seam shows one line. The params
     * are rebuilt from width, height and weight only, so other margins on the children are
     * dropped. It ends by installing the internal listener, so the caller's listener is reached
     * only after this has run.
     */
    public void updateBackground() {
        mDrawableMap = new HashMap<>();
        int childCount = super.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            updateBackground(view);
            if (index == childCount - 1) {
                break;
            }
            // Negative margin makes neighbouring borders overlap
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) view.getLayoutParams();
            params = new RadioGroup.LayoutParams(params.width, params.height, params.weight);
            if (getOrientation() == HORIZONTAL) {
                params.setMargins(0, 0, -mMarginDp, 0);
            } else {
                params.setMargins(0, 0, 0, -mMarginDp);
            }
            view.setLayoutParams(params);
        }
        setSuperCheckedChangedListener();
    }

    /**
     * Children must be RadioButtons and both drawable resources GradientDrawables, or the casts
     * fail. mutate keeps the colour and radius changes off the shared resource state. The selected
     * resource gets the tint fill, the unselected resource the unchecked fill, and both a stroke
     * of mMarginDp in the border colour.
     */
    private void updateBackground(View view) {
        int normal = mLayoutSelector.getSelected();
        int pressed = mLayoutSelector.getUnselected();
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked,}},
                new int[]{mUncheckedTextColor, mCheckedTextColor});

        ((Button) view).setTextColor(colorStateList);
        Drawable normalDrawable = ContextCompat.getDrawable(this.getContext(), normal).mutate();
        Drawable pressedDrawable = ContextCompat.getDrawable(this.getContext(), pressed).mutate();
        GradientDrawable normalGradient = (GradientDrawable) normalDrawable;
        normalGradient.setColor(mTintColor);
        normalGradient.setStroke(mMarginDp, mTintBorderColor);
        GradientDrawable pressedGradient = (GradientDrawable) pressedDrawable;
        pressedGradient.setStroke(mMarginDp, mTintBorderColor);
        pressedGradient.setColor(mUnCheckedTintColor);
        normalGradient.setCornerRadii(mLayoutSelector.getChildRadii(view));
        pressedGradient.setCornerRadii(mLayoutSelector.getChildRadii(view));
        // A third copy of the unselected shape becomes the pressed highlight layer.
        GradientDrawable pressedHighlight = (GradientDrawable) ContextCompat.getDrawable(this.getContext(), pressed).mutate();
        pressedHighlight.setStroke(mMarginDp, mTintBorderColor);
        pressedHighlight.setColor(mUnCheckedTintColor);
        pressedHighlight.setCornerRadii(mLayoutSelector.getChildRadii(view));

        // Translucent tint shown while an unchecked button is pressed
        pressedHighlight.setColor(Color.argb(50, Color.red(mTintColor)
                , Color.green(mTintColor), Color.blue(mTintColor)));

        // Layer 0 of the transition is the unchecked fill and layer 1 the checked fill, so each
        // reverseTransition flips which one shows.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{pressedDrawable, pressedHighlight});
        Drawable[] drawableArray = new Drawable[]{pressedDrawable, normalDrawable};
        Drawable drawable = new TransitionDrawable(drawableArray);

        // A button already checked is flipped at once to the checked fill and recorded, so the
        // next checkedChanged flips it back.
        if (((RadioButton) view).isChecked()) {
            mLastCheckId = view.getId();
            ((TransitionDrawable) drawable).reverseTransition(0);
        }

        // StateListDrawable uses the first matching entry, so unchecked-and-pressed must come
        // before the wild card, which matches every other state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, drawable);
        mDrawableMap.put(view.getId(), (TransitionDrawable) drawable);
        // setBackground exists only from API 16; older versions use the earlier method.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(stateListDrawable);
        } else {
            view.setBackgroundDrawable(stateListDrawable);
        }
    }

    public void setSuperCheckedChangedListener() {
        super.setOnCheckedChangeListener(new SuperOnCheckedChangeListener());
    }

    /**
     * Flips the newly checked button and the previously recorded one over 200 ms. When the group
     * is cleared, checkedId is -1, the lookup finds nothing and only the old button flips back.
     * Each flip toggles state, so calling this other than once per real change leaves buttons
     * showing the wrong fill.
     */
    public void checkedChanged(int checkedId) {
        TransitionDrawable checkedDrawable = mDrawableMap.get(checkedId);
        if (checkedDrawable != null) {
            checkedDrawable.reverseTransition(200);
        }
        if (mLastCheckId != 0) {
            TransitionDrawable drawable = mDrawableMap.get(mLastCheckId);
            if (drawable != null) {
                drawable.reverseTransition(200);
            }
        }
        mLastCheckId = checkedId;
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        // The map is null until the first updateBackground.
        if (mDrawableMap != null) {
            mDrawableMap.remove(view.getId());
        }
    }

    /**
     * Keeps the caller's listener instead of passing it to RadioGroup, whose slot holds
     * SuperOnCheckedChangeListener; that listener forwards to it.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Runs the background cross-fade first, then forwards the same group and id to the caller's
     * listener if one is set.
     */
    private class SuperOnCheckedChangeListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            SegmentedRadioGroup.this.checkedChanged(checkedId);
            if (mCheckedChangeListener != null) {
                mCheckedChangeListener.onCheckedChanged(radioGroup, checkedId);
            }
        }
    }
}
