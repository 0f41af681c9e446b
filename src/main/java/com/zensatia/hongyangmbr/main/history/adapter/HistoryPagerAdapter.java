/*
 * Supplies the history pages to a WrapContentHeightViewPager: one HistoryFragment_ of type 1, plus
 * a second of type 2 with tab titles when showTopup is set. When a page becomes primary,
 * setPrimaryItem asks the pager to re-measure around that page's view, so the pager's height
 * follows the page shown.
 */
package com.zensatia.hongyangmbr.main.history.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.history.fragment.HistoryFragment_;
import com.zensatia.hongyangmbr.main.widget.WrapContentHeightViewPager;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    private boolean showTopup;

    /**
     * Last position handed to measureCurrentView; it starts at -1 so the first primary page is
     * always measured.
     */
    private int mCurrentPosition = -1;

    public HistoryPagerAdapter(@NonNull Context context, @NonNull FragmentManager fragmentManager, boolean showTopup) {
        super(fragmentManager);
        this.context = context;
        this.showTopup = showTopup;
    }

    @Override
    public Fragment getItem(int i) {
        // Index 1 builds type 2; every other index, including 0, builds type 1.
        if (i != 1) {
            return HistoryFragment_.builder().type(1).build();
        } else {
            return HistoryFragment_.builder().type(2).build();
        }
    }

    @Override
    public int getCount() {
        return showTopup ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        if (!showTopup) return "";
        if (i != 1) {
            return context.getString(R.string.__t_history_points);
        } else {
            return context.getString(R.string.__t_history_cash_value);
        }

    }

    // Re-measure the view pager container height for the current page
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Re-measures once per position change. If the page's view is not created yet,
        // mCurrentPosition stays unchanged so the next call retries. The container must be a
        // WrapContentHeightViewPager or the cast fails.
        if (position != mCurrentPosition) {
            Fragment fragment = (Fragment) object;
            WrapContentHeightViewPager pager = (WrapContentHeightViewPager) container;

            if (fragment.getView() != null) {
                mCurrentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
