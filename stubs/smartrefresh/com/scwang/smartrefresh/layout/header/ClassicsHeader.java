// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout 1.x): the
// pull-down header with a state title and a "last update" line (mTitleText, mLastUpdateText).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Only two text lines are built here, a title and a last-update line, while the library's header
 * also shows an arrow and a progress icon beside them.
 */
public class ClassicsHeader extends LinearLayout {
    public static final int STATE_PULL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2, STATE_FINISHED = 3;
    private static final String[] TITLES = {"Pull down to refresh", "Release to refresh", "Refreshing...", "Refresh finished"};

    protected TextView mTitleText;
    protected TextView mLastUpdateText;

    public ClassicsHeader(Context context) { this(context, null); }
    public ClassicsHeader(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setVisibility(GONE);
        addView(mTitleText);
        addView(mLastUpdateText);
        setState(STATE_PULL);
    }

    /** Called by SmartRefreshLayout; a finished refresh also sets the last-update time. */
    public void setState(int state) {
        mTitleText.setText(TITLES[state]);
        if (state == STATE_FINISHED) {
            mLastUpdateText.setText("Last update " + DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
            mLastUpdateText.setVisibility(VISIBLE);
        }
    }
}
