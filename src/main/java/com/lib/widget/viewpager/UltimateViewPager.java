package com.lib.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for banners and image galleries that callers auto-scroll page by page.
 */
public class UltimateViewPager extends ViewPager {

    public UltimateViewPager(Context context) {
        super(context);
    }

    public UltimateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated layouts use the two-argument constructor; ViewPager itself has no defStyle one.
     */
    public UltimateViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * Index of the first real page, where auto-scroll counting starts. Adapters here hold each
     * page once (no repeated copies for endless looping), so it is the first index, 0.
     */
    public int getOffsetAmount() {
        return 0;
    }

    public void setCurrentItemWithSmoothScroll(int item) {
        setCurrentItem(item, true);
    }
}
