/*
 * Shows the presenter's available shop locations as a checkable list and hands the chosen one back
 * to the previous screen. The incoming selection arrives as the "ARG_LOCATION_INFO" argument and
 * decides which row is checked. Tapping a row replaces the selection, redraws the list and returns
 * the new location under that same key. Closing by back press, the close icon or the transparent
 * background returns an empty bundle instead.
 */
package com.zensatia.hongyangmbr.main.timeslot.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.zensatia.hongyangmbr.main.timeslot.itemview.ChooseLocationItemView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_choose_location)
public class ChooseLocationFragment extends AppBaseListingFragment<ShopLocationInfo, ChooseLocationItemView> {
    /**
     * Starting selection, read from the fragment arguments before the views exist. It stays null
     * when no argument was given, and then no row is checked.
     */
    @FragmentArg("ARG_LOCATION_INFO")
    ShopLocationInfo selectedLocationInfo;

    @Override
    protected void afterViewsAction() {
        adapter = getAdapter();
        setupRecyclerView(adapter, recyclerViewListing);

        // Turning off change animations keeps rows from cross-fading each time
        // notifyDataSetChanged moves the check mark.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerViewListing.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        adapter.setItems(presenter.getAvailableLocationList());
    }

    @Override
    public void onBackPressed() {
        backToPreviousFragment(new Bundle());
    }

    @Override
    protected AppBaseAdapter<ShopLocationInfo, ChooseLocationItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 10, ChooseLocationItemView.class, this);
    }

    @Override
    public boolean onItemChecked(int viewType, int position, ShopLocationInfo shopLocationInfo, Object... extras) {
        // Compares with isEqual rather than equals, so matching follows ShopLocationInfo's own
        // comparison.
        return (selectedLocationInfo != null)
                && selectedLocationInfo.isEqual(shopLocationInfo);
    }

    @Override
    public void onItemInteracted(int viewType, int position, ShopLocationInfo shopLocationInfo, Object... extras) {
        selectedLocationInfo = shopLocationInfo;
        adapter.notifyDataSetChanged();

        Bundle bundle = new Bundle();
        // Uses the same key as the incoming argument and wraps with Parcels the same way, so the
        // receiver can unwrap it just like the argument.
        bundle.putParcelable("ARG_LOCATION_INFO", Parcels.wrap(shopLocationInfo));
        backToPreviousFragment(bundle);
    }

    @Click({R.id.icon_text_view_close, R.id.relative_layout_transparent_background})
    void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.icon_text_view_close
                || viewId == R.id.relative_layout_transparent_background) {
            onBackPressed();
        }
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder mainRequestBuilder) {
        return mainRequestBuilder;
    }

    @Override
    protected List<ShopLocationInfo> getListItems(MainResponse response) {
        return null;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

}
