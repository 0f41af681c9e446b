/*
 * Supplies a two-page pager of order history fragments, each built with a different document
 * status code, so one fragment class shows two filtered lists. Pages have empty titles, and every
 * page is treated as changed when the data set is refreshed.
 */
package com.zensatia.hongyangmbr.main.merchant.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zensatia.hongyangmbr.main.history.fragment.OrderHistoryFragment_;

public class MerchantOrderHistoryPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public MerchantOrderHistoryPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 filters by "CO" and position 1 by "RC". Any other position falls back to the
        // first page's filter, though getCount never exposes one.
        switch (position) {
            case 0:
                return OrderHistoryFragment_.builder().documentStatus("CO").build();
            case 1:
                return OrderHistoryFragment_.builder().documentStatus("RC").build();
            default:
                return OrderHistoryFragment_.builder().documentStatus("CO").build();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // each one is destroyed and instantiated again instead of kept.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every title is empty, so a title strip bound to this adapter shows no text.
        return "";
    }
}
