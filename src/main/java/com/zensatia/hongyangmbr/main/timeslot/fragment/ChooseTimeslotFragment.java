/*
 * Lists the time slots of one pickup date and lets the user pick one. The selection itself lives
 * in the parent LocationTimeslotFragment, so the check marks on every date page read the same
 * value. Tapping an available slot stores it there together with its date, then redraws this page
 * and the other pages the parent holds. Without that parent nothing is checked or stored.
 */
package com.zensatia.hongyangmbr.main.timeslot.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.timeslot.itemview.ChooseTimeslotItemView;
import com.zensatia.hongyangmbr.main.timeslot.model.DateSlotInfo;
import com.zensatia.hongyangmbr.main.timeslot.model.TimeSlotInfo;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.fragment_choose_timeslot)
public class ChooseTimeslotFragment extends AppBaseListingFragment<TimeSlotInfo, ChooseTimeslotItemView> {
    /**
     * Set from the "ARG_DATESLOT_INFO" argument. TimeslotPagerAdapter supplies it for each page,
     * but its fallback page is built without one, and then the list stays empty.
     */
    @FragmentArg("ARG_DATESLOT_INFO")
    DateSlotInfo dateSlotInfo;

    @Override
    protected void afterViewsAction() {
        adapter = getAdapter();
        setupRecyclerView(adapter, recyclerViewListing);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerViewListing.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        if (dateSlotInfo != null) {
            adapter.setItems(dateSlotInfo.getTimeSlotList());
        }
    }

    @Override
    public void onBackPressed() {
        backToPreviousFragment(new Bundle());
    }

    @Override
    protected AppBaseAdapter<TimeSlotInfo, ChooseTimeslotItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 11, ChooseTimeslotItemView.class, this);
    }

    @Override
    public boolean onItemChecked(int viewType, int position, TimeSlotInfo timeSlotInfo, Object... extras) {
        // Because the value is read from the parent, only a row equal to the single stored slot is
        // checked, whichever date page it is on.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LocationTimeslotFragment) {
            TimeSlotInfo selectedTimeSlotInfo = ((LocationTimeslotFragment) parentFragment).getSelectedTimeSlotInfo();

            return (selectedTimeSlotInfo != null)
                    && selectedTimeSlotInfo.equals(timeSlotInfo);
        }

        return false;
    }

    @Override
    public void onItemInteracted(int viewType, int position, TimeSlotInfo timeSlotInfo, Object... extras) {
        // Taps on unavailable slots change nothing, not even the redraw.
        if (timeSlotInfo.isNotAvailable()) {
            return;
        }

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LocationTimeslotFragment) {
            ((LocationTimeslotFragment) parentFragment).setSelectedTimeSlotInfo(dateSlotInfo.getPickUpDate(), timeSlotInfo);

            // Redraws the check marks of the other date pages the pager keeps alive.
            for (Fragment fragment : parentFragment.getChildFragmentManager().getFragments()) {
                // Skips this page, which is redrawn below in any case, and pages whose adapter has
                // not been created yet.
                if (fragment != this && fragment instanceof ChooseTimeslotFragment
                        && ((ChooseTimeslotFragment) fragment).adapter != null) {
                    ((ChooseTimeslotFragment) fragment).adapter.notifyDataSetChanged();
                }
            }
        }

        // Runs whether or not the parent was found.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder mainRequestBuilder) {
        // Returns the builder unchanged; the rows come from the argument, not from a response.
        return mainRequestBuilder;
    }

    @Override
    protected List<TimeSlotInfo> getListItems(MainResponse response) {
        return null;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }
}
