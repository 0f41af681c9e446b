/*
 * Shows shop locations as markers on a Huawei map, with a swipeable pager of shop cards and a
 * state filter picker. Setup fills the states picker, the pager and the map, requests the shop
 * list, and then checks that location providers and permissions are in place. Once permission is
 * granted, the fused location client supplies a last-known fix and then updates every two seconds.
 * Each fix triggers a reverse-geocode request until one succeeds; its response selects the
 * matching state and reloads the shop list. The markers list is kept index-aligned with
 * shopLocations, so a marker tap, a pager page and a marker highlight all share one position.
 */
package com.zensatia.hongyangmbr.main.location.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.base._my.MyReqCode;
import com.base.widget.CustomFontTextView;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.util.AppUtil;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent;
import com.zensatia.hongyangmbr.main.google.model.GeocodeResult;
import com.zensatia.hongyangmbr.main.location.adapter.ShopLocationPagerAdapter;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.SettingsUtil;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_shop_location_hms)
public class ShopLocationHmsFragment extends AppBaseFragment implements ShopLocationPagerAdapter.ItemInteractionListener,
        HuaweiMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * Container that initMap fills with a SupportMapFragment through R.id.map.
     */
    @ViewById
    FrameLayout map;
    /**
     * Overlay shown while the last-known location is null and a fix is still awaited; hidden on
     * geocode response, geocode error or location failure.
     */
    @ViewById
    RelativeLayout relativeLayoutRetrievingLocation;
    @ViewById
    CustomFontTextView textViewState;
    @ViewById
    ViewPager viewPagerLocationInfo;

    /**
     * Marker currently drawn with the selected icon; reset to null whenever generateMarkers
     * rebuilds the map.
     */
    private Marker lastClickedMarker;
    /**
     * Latest fix from getLastLocation or the update callback; while it is null,
     * showLocationRetrieveFailedDialog may show its dialog.
     */
    private Location lastLocation;
    private HuaweiMap huaweiMap;
    private SupportMapFragment mapFragment;
    private FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * One entry per shopLocations entry, with null placeholders for shops lacking data or
     * coordinates, so that list indexes equal pager positions.
     */
    private List<Marker> markers;
    private List<IdValue> states;
    private List<ShopLocationInfo> shopLocations;

    /**
     * Z-index counter that starts at 1000 and is pre-incremented on each selection, so the newest
     * selected marker draws above all earlier ones.
     */
    private float markerIndexZ;
    /**
     * -1 means nothing is picked yet; index 0 is the inserted "All" entry.
     */
    private int selectedStatePosition = -1;
    private boolean isLocationPermissionGrantedFailed;
    /**
     * Set after the first geocode response; from then on getStateFromLastLocation sends no further
     * geocode requests.
     */
    private boolean isCurrentLocationRetrievedSuccess;

    private OptionsPickerView optionsPickerViewStates;

    private ShopLocationPagerAdapter pagerAdapter;

    @Override
    protected void afterViewsAction() {
        markerIndexZ = 1000f;
        markers = new ArrayList<>();
        shopLocations = new ArrayList<>();

        // States must exist before getShopLocations reads the selected state code, and the pager
        // adapter must exist before generateMarkers uses it.
        initStates();
        initViewPager();
        initMap();

        getShopLocations();
        // Starts the provider check, permission check and location chain.
        checkIsGpsEnable();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_dashboard_location));
    }

    @Override
    public void onPermissionsGrantedFailed(String[] permissions) {
        super.onPermissionsGrantedFailed(permissions);
        isLocationPermissionGrantedFailed = true;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onAllPermissionsGranted(String[] permissions) {
        super.onAllPermissionsGranted(permissions);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                requestLocationUpdates();
                if (location != null) {
                    lastLocation = location;
                    getStateFromLastLocation();
                } else {
                    // No cached fix, so the overlay stays up until the update callback delivers
                    // one.
                    showLocationRetrievingDialog(true);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                showLocationRetrievingDialog(false);
                showLocationRetrieveFailedDialog(getString(R.string.__t_shop_location_retrieve_failed));
            }
        });
    }

    @Override
    public void onPermissionsChecked(boolean isAllGranted, String[] permissions) {
        super.onPermissionsChecked(isAllGranted, permissions);
        if (isAllGranted) {
            onAllPermissionsGranted(permissions);
        } else {
            onPermissionsGrantedFailed(permissions);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates when the view goes; the second call in onDestroy then does nothing because
        // the client has been set to null.
        removeLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeLocationUpdates();
    }

    @Override
    public void onItemClicked(ShopLocationInfo shopLocationInfo) {
        LatLng latLngHms = shopLocationInfo.getLatLngHms();
        if (latLngHms != null)
            getDirectionTo(latLngHms.latitude, latLngHms.longitude, shopLocationInfo.getLocationName());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the map skips its default marker handling and only
        // the pager moves.
        setViewPagerPositionBasedOnMarker(marker);
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
        this.huaweiMap.setMapType(HuaweiMap.MAP_TYPE_NORMAL);

        if (SettingsUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)){
            this.huaweiMap.setMyLocationEnabled(true);
        }

        this.huaweiMap.setOnMarkerClickListener(this);
        this.huaweiMap.getUiSettings().setZoomControlsEnabled(true);
        this.huaweiMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.huaweiMap.clear();

        generateMarkers();
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... params) {
        // params[0] holds the action string the request was sent with.
        String action = (String) params[0];
        switch (action) {
            case "geocode/json":
                // Selects the state that matches the geocoded address, then reloads shops for that
                // state.
                checkHasMatched(mainResponse.getGeocodeResults());
                getShopLocations();
                showLocationRetrievingDialog(false);
                isCurrentLocationRetrievedSuccess = true;
                break;
            case "get_location":
                shopLocations = mainResponse.getShopLocations();
                generateMarkers();
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... params) {
        String action = (String) params[0];
        switch (action) {
            case "geocode/json":
                // The overlay is hidden only for geocode failures; every failed action hides
                // progress and shows the error message.
                showLocationRetrievingDialog(false);
                break;
        }
        hideProgress();
        showGeneralDialog(error.getMessage());
    }

    @Click({R.id.linear_layout_state_selection})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_layout_state_selection:
                hideKeyboard();
                // Opens the picker at the current state, or at "All" when none is selected.
                optionsPickerViewStates.setSelectOptions(selectedStatePosition < 0 ? 0 : selectedStatePosition);
                optionsPickerViewStates.show();
                break;
        }
    }

    @OnActivityResult(MyReqCode.REQ_CODE_REQUEST_LOCATION)
    void onRequestLocationResult() {
        // Runs after returning from the location settings screen, so providers and permissions are
        // checked again.
        checkIsGpsEnable();
    }

    @OnActivityResult(2000)
    void onCheckPermissionResult() {
        // Re-checks providers only if both location permissions are held on return.
        if (SettingsUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            checkIsGpsEnable();
    }

    private void initStates() {
        // Loads the cached states list, or an empty list when none is stored, before the "All"
        // entry is inserted.
        states = presenter.getIdValues("KEY_STATES");
        if (states == null)
            states = new ArrayList<>();

        // Inserted at index 0, which shifts every stored state by one; its value is an empty
        // string.
        states.add(0, new IdValue("", "", getString(R.string.__t_shop_location_state_all)));
        optionsPickerViewStates = AppUtil.generateOptionsPickerView(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                // options1 is an index into states, including the "All" entry at 0; the shop list
                // is reloaded even if the entry is null.
                IdValue idValue = states.get(options1);
                if (idValue != null) {
                    selectedStatePosition = options1;
                    textViewState.setText(idValue.toString());
                }
                getShopLocations();
            }
        });
        optionsPickerViewStates.setPicker(states);
    }

    private void initViewPager() {
        pagerAdapter = new ShopLocationPagerAdapter(context, this);
        viewPagerLocationInfo.setAdapter(pagerAdapter);
        viewPagerLocationInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page highlights its marker and centres the map on that shop.
                updateMarkerSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initMap() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mapFragment = new SupportMapFragment();
            // The map fragment is added into the container; getMapAsync later calls onMapReady on
            // this fragment.
            transaction.add(R.id.map, mapFragment);
            transaction.commit();
            mapFragment.getMapAsync(this);
        }
    }

    private void getShopLocations() {
        // Progress is hidden again by generateMarkers or onErrorResponse.
        showProgress();

        MainRequest request = super.getRequestBuilder()
                .module("system")
                .action("get_location")
                .stateCode(getSelectedStateCode())
                .build();
        presenter.getApiResponse(request);
    }

    private void generateMarkers() {
        // Before the map is ready this only hides progress; onMapReady calls it again. For shops
        // [A, null, C without coordinates], markers become [markerA, null, null] while the pager
        // still gets all three items.
        if (huaweiMap != null) {
            huaweiMap.clear();
            markers.clear();
            lastClickedMarker = null;

            if (!ValidUtil.isEmpty(shopLocations)) {
                MarkerOptions markerOptions;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean hasBounds = false;

                for (int i = 0; i < shopLocations.size(); i++) {
                    ShopLocationInfo location = shopLocations.get(i);
                    if (location == null) {
                        markers.add(null);
                        continue;
                    }

                    LatLng latLngHms = location.getLatLngHms();
                    if (latLngHms == null) {
                        markers.add(null);
                        continue;
                    }

                    markerOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_unselected))
                            .position(latLngHms);
                    // Only valid coordinates extend the bounds, and hasBounds guards building them
                    // when none were added.
                    builder.include(markerOptions.getPosition());
                    hasBounds = true;
                    markers.add(huaweiMap.addMarker(markerOptions));
                }
                pagerAdapter.setItems(shopLocations);
                viewPagerLocationInfo.setCurrentItem(0);
                // Highlights the first shop to match the pager's first page; if that shop has no
                // marker, nothing is highlighted.
                updateMarkerSelection(0);

                if (hasBounds) {
                    // Fits all markers with 22 pixels of padding, jumping first and then animating
                    // with the same update.
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 22);
                    huaweiMap.moveCamera(update);
                    huaweiMap.animateCamera(update);
                }
            } else {
                // An empty or null list still goes to the pager so it shows no cards.
                pagerAdapter.setItems(shopLocations);
            }
        }
        hideProgress();
    }

    private void setViewPagerPositionBasedOnMarker(Marker marker) {
        // Defaults to page 0; otherwise uses the marker's index, which equals its page because the
        // lists are aligned.
        int position = 0;
        if (marker != null && !ValidUtil.isEmpty(markers)) {
            position = markers.indexOf(marker);
        }
        viewPagerLocationInfo.setCurrentItem(position, true);
    }

    private void updateMarkerSelected(int position) {
        // Ignores negative positions and empty lists; the camera move is skipped when the shop has
        // no coordinates.
        if (!ValidUtil.isEmpty(shopLocations) && position >= 0) {
            ShopLocationInfo location = shopLocations.get(position);
            updateMarkerSelection(position);
            if (huaweiMap != null && location != null && location.getLatLngHms() != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLng(location.getLatLngHms());
                huaweiMap.animateCamera(update);
            }
        }
    }

    private void updateMarkerSelection(int position) {
        // Resets the previous marker's icon before switching. markers must hold an entry at
        // position, and a null placeholder leaves no marker highlighted.
        if (lastClickedMarker != null)
            lastClickedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_unselected));
        lastClickedMarker = markers.get(position);
        if (lastClickedMarker != null) {
            lastClickedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_selected));
            lastClickedMarker.setZIndex(++markerIndexZ);
        }
    }

    private void getDirectionTo(double latitude, double longitude, String label) {
        // Builds a geo URI such as geo:3.1,101.6?q=Shop%20A and starts it only when the label is
        // non-empty and some installed app can handle the intent.
        if (!ValidUtil.isEmpty(label)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(label)));
            Activity activity = getActivity();
            if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null)
                startActivity(intent);
        }
    }

    private String getSelectedStateCode() {
        // Returns the selected entry's value: an empty string for "All", and null when nothing is
        // selected or the entry is null.
        if (!ValidUtil.isEmpty(states) && selectedStatePosition >= 0) {
            IdValue idValue = states.get(selectedStatePosition);
            if (idValue != null)
                return idValue.getValue();
        }
        return null;
    }

    private void showLocationRetrievingDialog(boolean isShow) {
        // Only toggles visibility; it does not track whether a location is pending.
        relativeLayoutRetrievingLocation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void getStateFromLastLocation() {
        // Each new fix sends another request until one geocode response succeeds, because the flag
        // is set only on success.
        if (lastLocation != null && !isCurrentLocationRetrievedSuccess) {
            MainRequest request = MainRequest.builder()
                    .isGoogleApi(true)
                    .googleApiKey(getString(R.string.google_api_key))
                    .latitude(lastLocation.getLatitude())
                    .longitude(lastLocation.getLongitude())
                    .build();

            presenter.getGoogleApi(request, "geocode/json");
        }
    }

    // Picks the first state matching any geocoded address component and selects it
    private void checkHasMatched(List<GeocodeResult> geocodeResults) {
        // Results and components are scanned in order, and isBreak ends the outer loop after the
        // first component whose short name matches a state.
        String stateCode = null;
        if (!ValidUtil.isEmpty(geocodeResults)) {
            boolean isBreak = false;
            for (GeocodeResult result : geocodeResults) {
                if (isBreak)
                    break;
                if (result == null)
                    continue;

                List<GeocodeAddressComponent> addressComponents = result.getAddressComponents();
                if (ValidUtil.isEmpty(addressComponents))
                    continue;

                for (GeocodeAddressComponent component : addressComponents) {
                    if (component == null)
                        continue;

                    stateCode = checkMatchedState(component.getShortName());
                    if (!ValidUtil.isEmpty(stateCode)) {
                        isBreak = true;
                        break;
                    }
                }
            }
        }

        // Nothing changes if no component matched or no states are loaded.
        if (ValidUtil.isEmpty(stateCode) || ValidUtil.isEmpty(states))
            return;

        // Finds the index of the matched value so the picker and label agree; the label uses
        // getValue2 here, while the picker callback uses toString.
        for (int i = 0; i < states.size(); i++) {
            IdValue state = states.get(i);
            if (state != null && state.isValueEqual(stateCode)){
                selectedStatePosition = i;
                textViewState.setText(state.getValue2());
                return;
            }
        }
    }

    private String checkMatchedState(String shortName) {
        // Returns the value of the first state whose hasMatched accepts the short name, or null
        // when none does.
        if (!ValidUtil.isEmpty(states)) {
            for (IdValue state : states) {
                if (state != null && state.hasMatched(shortName)) {
                    return state.getValue();
                }
            }
        }
        return null;
    }

    private void checkIsGpsEnable() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Both GPS and network providers must be enabled before permissions are requested; if
            // either is off, the user is prompted instead. A null LocationManager does nothing.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            } else {
                showNoGpsEnabledDialog();
            }
        }
    }

    private void showNoGpsEnabledDialog() {
        CustomDialogModel dialog = new CustomDialogModel.Builder()
                .message(getString(R.string.__t_shop_location_gps_disabled_message))
                .positiveButton(getString(R.string.__t_shop_location_gps_disabled_positive_btn))
                .positiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissCustomDialog();
                        // Uses REQ_CODE_REQUEST_LOCATION so that onRequestLocationResult re-runs
                        // the check on return.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), MyReqCode.REQ_CODE_REQUEST_LOCATION);
                    }
                })
                .negativeButton(getString(R.string.__t_shop_location_gps_disabled_negative_btn))
                .negativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissCustomDialog();
                    }
                })
                .build();
        showCustomDialog(dialog);
    }

    private void showLocationRetrieveFailedDialog(String message) {
        // Shown only while no fix is known, so a later failure does not interrupt a user who
        // already has a location.
        if (lastLocation == null) {
            CustomDialogModel customDialogModel = new CustomDialogModel.Builder()
                    .message(message)
                    .positiveButton(getString(R.string.__t_global_ok))
                    .positiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissCustomDialog();
                        }
                    })
                    .build();
            showCustomDialog(customDialogModel);
        }
    }

    /**
     * Runs on the main looper given to requestLocationUpdates, so it can update views directly.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            try {
                List<Location> locations = locationResult.getLocations();
                if (locations.size() > 0) {
                    // Keeps only the newest fix of the batch, the last element of the list.
                    lastLocation = locations.get(locations.size() - 1);
                    getStateFromLastLocation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
            try {
                // When location becomes unavailable, the overlay is hidden; the GPS-specific
                // failure dialog appears only while the GPS provider is still enabled.
                if (!locationAvailability.isLocationAvailable()) {
                    showLocationRetrievingDialog(false);
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        showLocationRetrieveFailedDialog(getString(R.string.__t_shop_location_retrieve_failed_with_gps));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        if (fusedLocationProviderClient != null) {
            LocationRequest mLocationRequest = LocationRequest.create();
            // Both the normal and fastest intervals are 2000 ms, so updates arrive at most every
            // two seconds.
            mLocationRequest.setInterval(2000);
            mLocationRequest.setFastestInterval(2000);
            // The main looper is passed so that callbacks run on the UI thread; a failed
            // registration hides the overlay and may show the failure dialog.
            fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.getMainLooper()).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    showLocationRetrievingDialog(false);
                    showLocationRetrieveFailedDialog(getString(R.string.__t_shop_location_retrieve_failed));
                }
            });
        }
    }

    private void removeLocationUpdates() {
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        // After this, requestLocationUpdates does nothing until permissions are granted again and
        // a new client is created.
        fusedLocationProviderClient = null;
    }
}
