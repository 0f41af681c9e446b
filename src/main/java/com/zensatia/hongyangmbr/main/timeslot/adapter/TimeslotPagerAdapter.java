package com.zensatia.hongyangmbr.main.timeslot.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zensatia.hongyangmbr.main.timeslot.fragment.ChooseTimeslotFragment_;
import com.zensatia.hongyangmbr.main.timeslot.model.DateSlotInfo;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages map one-to-one onto dateSlotList entries. Each page's fragment is built once here and read
 * back by the same position, so getCount and the fragments list stay the same size. A state adapter
 * drops the pages of the adapter it replaces, so another location shows its own slots.
 */
public class TimeslotPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<DateSlotInfo> dateSlotList;
    private List<Fragment> fragments;

    public TimeslotPagerAdapter(Context context, FragmentManager fragmentManager, List<DateSlotInfo> dateSlotList) {
        super(fragmentManager);
        this.context = context;
        this.dateSlotList = dateSlotList;
        this.fragments = new ArrayList<>();

        if (dateSlotList != null) {
            for (int i = 0; i < dateSlotList.size(); i++) {
                DateSlotInfo dateSlotInfo = dateSlotList.get(i);
                Fragment fragment = ChooseTimeslotFragment_.builder()
                        .dateSlotInfo(dateSlotInfo)
                        .build();

                fragments.add(fragment);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list no fragments are built and getCount is 0. This fallback page then
        // carries no date slot.
        if (!ValidUtil.isEmpty(fragments)) {
            return fragments.get(position);
        }

        return ChooseTimeslotFragment_.builder().build();
    }

    @Override
    public int getCount() {
        return dateSlotList != null ? dateSlotList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (dateSlotList != null) {
            return dateSlotList.get(position).getPickUpDateDisplayFormat();
        }

        return "";
    }

    /**
     * POSITION_NONE marks every page as changed, so a notifyDataSetChanged on the pager removes
     * and re-adds all pages instead of keeping them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
