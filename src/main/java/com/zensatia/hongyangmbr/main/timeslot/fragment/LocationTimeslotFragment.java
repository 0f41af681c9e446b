/*
 * Lets the user pick a pickup location and a date-and-time slot, then saves that choice to the
 * server. On view setup it seeds the location from the presenter's cart header and fetches all
 * available locations with their date slots. It then builds one pager tab per date for the chosen
 * location. A picked slot arrives through setSelectedTimeSlotInfo, and a new location arrives
 * through onUpdateFragment, which rebuilds the pager from the cached map. The confirm button sends
 * save_slot when there is no cart header and update_slot otherwise, asking first when a cart with
 * items would move to another location.
 */
package com.zensatia.hongyangmbr.main.timeslot.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.base.widget.CustomFontTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.zensatia.hongyangmbr.main.timeslot.adapter.TimeslotPagerAdapter;
import com.zensatia.hongyangmbr.main.timeslot.model.DateSlotInfo;
import com.zensatia.hongyangmbr.main.timeslot.model.TimeSlotInfo;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.DateUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_location_timeslot)
public class LocationTimeslotFragment extends AppBaseFragment {
    @StringRes(R.string.__t_cart_pick_location_message)
    String strPickLocation;

    @StringRes(R.string.__t_cart_location_label)
    String strLocation;

    @ViewById
    CustomFontTextView textViewLocationLabel;

    @ViewById
    CustomFontTextView textViewLocation;

    @ViewById
    SlidingTabLayout slidingTabLayout;

    @ViewById
    ViewPager viewPager;

    @ViewById
    CustomFontTextView textViewButtonAction;

    /**
     * Location passed in by the caller under the ARG_LOCATION_INFO key. loadCartHeaderInfo
     * overwrites it when the presenter holds a cart header, and the get_location_slot response
     * replaces it with the full entry from map.
     */
    @FragmentArg("ARG_LOCATION_INFO")
    ShopLocationInfo selectedLocationInfo;

    /**
     * Date string in yyyy-MM-dd form, which is the pattern enableButtonAction parses. It is set
     * together with selectedTimeSlotInfo and cleared with it whenever the pager is rebuilt.
     */
    private String selectedDate;
    private TimeSlotInfo selectedTimeSlotInfo;
    private TimeslotPagerAdapter pagerAdapter;
    /**
     * Available locations keyed by location id, as returned by get_location_slot. It is null until
     * that response arrives, and it lets a location change rebuild the pager without another
     * request.
     */
    private LinkedHashMap<String, ShopLocationInfo> map;
    /**
     * Cart header from the presenter or from the last save/update response. Null means there is no
     * cart yet, so the confirm button sends save_slot instead of update_slot.
     */
    private CartHeaderInfo cartHeaderInfo;

    @Override
    protected void afterViewsAction() {
        // Keeps up to three date pages on each side of the current one alive, so swiping between
        // nearby dates does not recreate their slot lists.
        viewPager.setOffscreenPageLimit(3);

        // Order matters. The cart header is read first so that a cart's location replaces the
        // argument before loadLocationInfo shows it, and the request goes out last. That
        // cart-derived location carries only an id and a name until the response swaps in the full
        // entry.
        loadCartHeaderInfo();
        loadLocationInfo();
        getLocationSlot();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);

        setToolbarTitle(getString(R.string.__t_cart_timeslot_label));
        setToolbarNavigationIcon(getBackIconDrawable());
    }

    @Override
    public void onUpdateFragment(Bundle args) {
        super.onUpdateFragment(args);

        onFragmentResume();

        // Only a bundle that carries a location changes anything; otherwise the current selection
        // and pager stay as they are.
        ShopLocationInfo locationInfo = Parcels.unwrap(args.getParcelable("ARG_LOCATION_INFO"));

        if (locationInfo != null) {
            selectedLocationInfo = locationInfo;
            // The pager is rebuilt here only when map is already cached and holds the new
            // location. If the response has not arrived yet, the pending get_location_slot handler
            // looks up the updated selection and builds the pager instead.
            if (!ValidUtil.isEmpty(map)) {
                ShopLocationInfo info = map.get(selectedLocationInfo.getLocationId());
                if (info != null) {
                    initTabLayoutAndViewPager(info.getDateSlotList());
                }
            }

            loadLocationInfo();
            enableButtonAction();
        }
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... ids) {
        hideProgress();

        // The cases use the same strings as the action() calls below. An id that matches neither
        // case only hides the progress.
        String id = (String) ids[0];

        switch (id) {
            case "get_location_slot":
                presenter.setAvailableLocationList(response.getAvailableLocations());
                map = response.getAvailableLocationsMap();

                // Swapping in the map entry replaces the id-and-name-only location built from the
                // cart header with the full record, including its date slots. If the id is absent
                // from map, the pager is left as it was.
                if (selectedLocationInfo != null && !ValidUtil.isEmpty(map)) {
                    ShopLocationInfo info = map.get(selectedLocationInfo.getLocationId());
                    if (info != null) {
                        selectedLocationInfo = info;
                        initTabLayoutAndViewPager(info.getDateSlotList());
                    }
                }

                enableButtonAction();
                break;

            case "save_slot":
            case "update_slot":
                cartHeaderInfo = response.getCartHeaderInfo();
                // Other screens in the stack are told to refresh before this one is popped.
                refreshFragmentStackLocationTimeslot();
                // A new location empties the cart, so the screens behind also reload their cart.
                refreshFragmentStackCart();
                backToPreviousFragment();
                displayToast(getString(R.string.__t_cart_slot_save_success));
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... ids) {
        hideProgress();

        showGeneralDialog(error.getMessage());

        // Any failed request, not only get_location_slot, clears the presenter's
        // available-location list.
        presenter.setAvailableLocationList(null);
    }

    @Click({R.id.card_view_choose_location, R.id.text_view_button_action})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_view_choose_location:
                setFragmentTransitionAlt(4);
                // Opens the location chooser and passes the current selection as its argument.
                switchFragment(ChooseLocationFragment_.builder()
                        .selectedLocationInfo(selectedLocationInfo).build());
                break;

            case R.id.text_view_button_action:
                // Without a cart header there is no cart id to update, so the slot is created with
                // save_slot.
                if (cartHeaderInfo == null) {
                    saveSlotInfo();
                } else {
                    int cartCount = ParseUtil.parseInt(cartHeaderInfo.getCartCount());

                    String newLocationId = selectedLocationInfo != null ? selectedLocationInfo.getLocationId() : "";
                    String cartLocationId = cartHeaderInfo.getLocationId();

                    // The warning appears only when the cart holds items and both location ids are
                    // known and differ. Example: a cart count of "2" at location A with B selected
                    // shows the dialog, and Yes then sends update_slot. A count of "0", or an
                    // empty id on either side, skips the dialog and updates straight away.
                    if (cartCount >= 1 && !ValidUtil.isEmpty(newLocationId) && !ValidUtil.isEmpty(cartLocationId)
                            && !newLocationId.equals(cartLocationId)) {
                        CustomDialogModel model = new CustomDialogModel.Builder()
                                .message(getString(R.string.__t_cart_chg_location_clear_cart_message))
                                .positiveButton(getString(R.string.__t_global_yes))
                                .positiveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissCustomDialog();
                                        updateSlotInfo();
                                    }
                                })
                                .negativeButton(getString(R.string.__t_global_no))
                                .negativeClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissCustomDialog();
                                    }
                                })
                                .build();

                        showCustomDialog(model);
                    } else {
                        updateSlotInfo();
                    }
                }
                break;
        }
    }

    /*
     * >>>>>>>>>>>>>>>
     * Class methods
     * <<<<<<<<<<<<<<<
     */
    private void initTabLayoutAndViewPager(List<DateSlotInfo> dateSlotList) {
        // Clears the previous date and slot because the new list may not contain them. Both
        // callers then call enableButtonAction, so the button stays disabled until a slot from the
        // new list is picked.
        selectedDate = null;
        selectedTimeSlotInfo = null;
        pagerAdapter = new TimeslotPagerAdapter(context,
                getChildFragmentManager(), dateSlotList);
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager);

        // Page 0 is selected only when there are dates, but both views are made visible even for
        // an empty list.
        if (!ValidUtil.isEmpty(dateSlotList)) {
            viewPager.setCurrentItem(0);
        }

        slidingTabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void loadCartHeaderInfo() {
        // When a cart exists, its location wins over any fragment argument. Only the id and name
        // are copied; the date slots come later from map.
        cartHeaderInfo = presenter.getCartHeaderInfo();

        if (cartHeaderInfo != null) {
            selectedLocationInfo = new ShopLocationInfo();
            selectedLocationInfo.setLocationId(cartHeaderInfo.getLocationId());
            selectedLocationInfo.setLocationName(cartHeaderInfo.getLocationName());
        }
    }

    private void loadLocationInfo() {
        // With no location, the prompt label shows and the pager is hidden. With a location, the
        // pager shows only once map holds data, which is not the case before get_location_slot
        // returns.
        if (selectedLocationInfo == null) {
            textViewLocationLabel.setText(strPickLocation);
            textViewLocation.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            textViewLocationLabel.setText(strLocation);
            textViewLocation.setText(selectedLocationInfo.getLocationName());
            textViewLocation.setVisibility(View.VISIBLE);

            if (!ValidUtil.isEmpty(map)) {
                slidingTabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            } else {
                slidingTabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        }

        enableButtonAction();
    }

    private void getLocationSlot() {
        // A request goes out only when none is in progress, so calls made while one is running are
        // dropped, not queued.
        if (!isInProgress) {
            showProgress();

            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("get_location_slot").build());
        }
    }

    private void saveSlotInfo() {
        if (!isInProgress) {
            showProgress();

            // The slot id and location id are sent as null when nothing is selected.
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("save_slot")
                    .pickupDate(selectedDate)
                    .slotId(selectedTimeSlotInfo != null ? selectedTimeSlotInfo.getSlotId() : null)
                    .locationId(selectedLocationInfo != null ? selectedLocationInfo.getLocationId() : null)
                    .build());
        }
    }

    private void updateSlotInfo() {
        if (!isInProgress) {
            showProgress();

            // Called only from branches where cartHeaderInfo is non-null, and the cartId lookup
            // relies on that.
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("update_slot")
                    .pickupDate(selectedDate)
                    .slotId(selectedTimeSlotInfo != null ? selectedTimeSlotInfo.getSlotId() : null)
                    .locationId(selectedLocationInfo != null ? selectedLocationInfo.getLocationId() : null)
                    .cartId(cartHeaderInfo.getCartId())
                    .build());
        }
    }

    private void enableButtonAction() {
        // Example: once a date and a slot are chosen, the date is reformatted from the yyyy-MM-dd
        // pattern to the EEE d MMM pattern. It is then joined to the slot time with ", " inside
        // the formatted confirm label.
        if (selectedDate == null || selectedTimeSlotInfo == null) {
            textViewButtonAction.setText(getString(R.string.__t_global_confirm));
        } else {
            String date = DateUtil.getStringToStringDateConversion(selectedDate, "yyyy-MM-dd", "EEE d MMM");
            String time = selectedTimeSlotInfo != null ? selectedTimeSlotInfo.getSlotTime() : "";

            textViewButtonAction.setText(getString(R.string.__t_cart_confirm_formatted, date + ", " + time));
        }

        // The button needs both a location and a slot. selectedDate is not checked here, so a slot
        // set with a null date enables the button while it shows the plain label.
        textViewButtonAction.setEnabled(selectedLocationInfo != null && selectedTimeSlotInfo != null);
    }

    /*
     * >>>>>>>>>>>>>>>
     * Getters and setters
     * <<<<<<<<<<<<<<<
     */
    public TimeSlotInfo getSelectedTimeSlotInfo() {
        return selectedTimeSlotInfo;
    }

    /**
     * Entry point for recording the picked date and slot; the button label and enabled state are
     * refreshed at once.
     */
    public void setSelectedTimeSlotInfo(String selectedDate, TimeSlotInfo selectedTimeSlotInfo) {
        this.selectedDate = selectedDate;
        this.selectedTimeSlotInfo = selectedTimeSlotInfo;

        enableButtonAction();
    }
}
