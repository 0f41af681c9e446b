/*
 * Shows shop locations on a Google map with a synced ViewPager of shop cards, and a state picker
 * that filters which shops are fetched. Startup builds the state list, pager and map, fetches all
 * shops, then checks that location providers are on and location permissions are granted. Once a
 * device location arrives, it is reverse-geocoded, a matching state is selected, and the shop list
 * is fetched again for that state. The get_location response rebuilds markers whenever the map is
 * ready, and marker indices mirror pager pages so a tap on either side selects the same shop.
 * Location updates started after permission is granted are removed when the view or fragment is
 * destroyed.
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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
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

@EFragment(R.layout.fragment_shop_location)
public class ShopLocationFragment extends AppBaseFragment implements ShopLocationPagerAdapter.ItemInteractionListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    @ViewById
    CustomFontTextView textViewState;
    @ViewById
    FrameLayout map;
    @ViewById
    ViewPager viewPagerLocationInfo;
    @ViewById
    RelativeLayout relativeLayoutRetrievingLocation;

    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Receives both the periodic fixes and the availability changes requested in
     * requestLocationUpdates; it is delivered on the main looper, so it can update views directly.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            try {
                List<Location> locations = locationResult.getLocations();
                // Only the newest fix in a batch is kept. Each fix asks for geocoding, but
                // getStateFromLastLocation sends nothing once a geocode response has succeeded.
                if (locations.size() > 0) {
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
                // When no fix can be produced, the retrieving overlay is hidden, and the failure
                // dialog is offered only if the GPS provider itself is on. The dialog also stays
                // hidden if a location was already obtained earlier.
                if (!locationAvailability.isLocationAvailable()) {
                    showLocationRetrievingDialog(false);
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        showLocationRetrieveFailedDialog(getString(R.string.__t_shop_location_retrieve_failed_with_gps));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private List<Marker> markers;
    private Marker lastClickedMarker;
    /**
     * Starts at 1000 and is pre-incremented on each selection, so the first selected marker gets
     * z-index 1001, the next 1002, keeping the latest selection drawn above all others.
     */
    private float markerIndexZ;

    private List<ShopLocationInfo> shopLocations;
    private ShopLocationPagerAdapter pagerAdapter;

    private Location lastLocation;
    /**
     * Set when location permissions are refused.
     */
    private boolean isLocationPermissionGrantedFailed;
    /**
     * Set only after a geocode response arrives; from then on no further reverse-geocoding is sent
     * for later fixes.
     */
    private boolean isCurrentLocationRetrievedSuccess;

    private OptionsPickerView optionsPickerViewStates;
    private List<IdValue> states;
    /**
     * -1 means no state chosen yet, which makes getSelectedStateCode return null; index 0 is the
     * "all" entry added in initStates.
     */
    private int selectedStatePosition = -1;

    @Override
    protected void afterViewsAction() {
        // The order matters: states and the pager adapter must exist before any response calls
        // generateMarkers, and the map is requested before the first fetch so markers can be built
        // whichever finishes first.
        markerIndexZ = 1000;
        markers = new ArrayList<>();
        shopLocations = new ArrayList<>();

        initStates();
        initViewPager();
        initMap();
        // This first fetch runs with no state selected; a successful geocode later triggers
        // another fetch for the matched state.
        getShopLocations();
        checkIsGpsEnable();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        this.setToolbarNavigationIcon(this.getBackIconDrawable());
        this.setToolbarTitle(getString(R.string.__t_dashboard_location));
    }

    @Override
    public void onPermissionsGrantedFailed(String[] permissions) {
        super.onPermissionsGrantedFailed(permissions);
        isLocationPermissionGrantedFailed = true;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onAllPermissionsGranted(String[] permissions) {
        super.onAllPermissionsGranted(permissions);
        // The last cached location is read first for a quick answer, and continuous updates are
        // started in either case so later fixes can still arrive.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        requestLocationUpdates();
                        if (location != null) {
                            lastLocation = location;
                            getStateFromLastLocation();
                        } else {
                            showLocationRetrievingDialog(true);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Same handling as a failed update request: hide the overlay and show the
                        // failure dialog, which appears only while no location has been obtained.
                        showLocationRetrievingDialog(false);
                        showLocationRetrieveFailedDialog(getString(R.string.__t_shop_location_retrieve_failed));
                    }
                });
    }

    @Override
    public void onPermissionsChecked(boolean allGranted, String[] permissions) {
        super.onPermissionsChecked(allGranted, permissions);
        // Routes the combined permission result to the granted or refused handler, so the location
        // flow starts only when every requested permission is held.
        if (allGranted) {
            onAllPermissionsGranted(permissions);
        } else {
            onPermissionsGrantedFailed(permissions);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal runs both here and in onDestroy; the client is nulled after the first removal,
        // so the second call does nothing.
        removeLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeLocationUpdates();
    }

    @Override
    public void onItemClicked(ShopLocationInfo shopLocationInfo) {
        // Shops without coordinates cannot be opened in a maps app, so their clicks are ignored.
        LatLng latLng = shopLocationInfo.getLatLng();
        if (latLng != null) {
            getDirectionTo(latLng.latitude, latLng.longitude, shopLocationInfo.getLocationName());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        setViewPagerPositionBasedOnMarker(marker);
        return true;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The my-location layer needs a location permission and throws a SecurityException without
        // one, so it is enabled only when both permissions are already held.
        if (SettingsUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.googleMap.setMyLocationEnabled(true);
        }
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        this.googleMap.clear();

        // If the shop list arrived before the map was ready, generateMarkers did nothing at that
        // time, so markers are built here.
        generateMarkers();
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... obj) {
        // The first extra argument is the endpoint tag passed with the request, and it decides
        // which handler runs.
        String api = (String) obj[0];
        switch (api) {
            case "geocode/json":
                // Matching runs first so the following fetch already uses the detected state's
                // code; the flag then stops further geocoding for later fixes.
                checkHasMatched(response.getGeocodeResults());
                getShopLocations();
                showLocationRetrievingDialog(false);
                isCurrentLocationRetrievedSuccess = true;
                break;
            case "get_location":
                // The list is replaced and markers are rebuilt; generateMarkers also hides the
                // progress shown by getShopLocations.
                shopLocations = response.getShopLocations();
                generateMarkers();
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError e, Object... obj) {
        String api = (String) obj[0];
        switch (api) {
            case "geocode/json":
                showLocationRetrievingDialog(false);
                break;
        }
        // Every failed call hides the progress and shows the error message; a geocode failure also
        // hides the retrieving overlay, but the flag stays false, so the next fix tries geocoding
        // again.
        hideProgress();
        showGeneralDialog(e.getMessage());
    }

    @OnActivityResult(MyReqCode.REQ_CODE_REQUEST_LOCATION)
    void onRequestLocationResult() {
        checkIsGpsEnable();
    }

    @OnActivityResult(2000)
    void onCheckPermissionResult() {
        // The check restarts only when both location permissions are now held; otherwise nothing
        // happens.
        if (SettingsUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkIsGpsEnable();
        }
    }

    @Click(R.id.linear_layout_state_selection)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_layout_state_selection:
                hideKeyboard();
                // With no selection yet (-1), the picker opens on index 0, the "all" entry.
                optionsPickerViewStates.setSelectOptions(selectedStatePosition < 0 ? 0 : selectedStatePosition);
                optionsPickerViewStates.show();
                break;
        }
    }

    private void initStates() {
        // States come from the presenter under "KEY_STATES"; a missing list becomes empty so the
        // "all" entry can still be added.
        states = presenter.getIdValues("KEY_STATES");
        if (states == null) {
            states = new ArrayList<>();
        }
        // Inserting at index 0 shifts every loaded state by one, so picker positions index
        // straight into this list, including the "all" entry.
        states.add(0, new IdValue("", "", getString(R.string.__t_shop_location_state_all)));
        optionsPickerViewStates = AppUtil.generateOptionsPickerView(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int i1, int i2, View v) {
                // The label and position change only for a non-null entry, but the shop list is
                // fetched again either way.
                IdValue selectedState = states.get(position);
                if (selectedState != null) {
                    selectedStatePosition = position;
                    textViewState.setText(selectedState.toString());
                }
                //Get new location based on state selected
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page highlights that shop's marker and moves the camera to it.
                updateMarkerSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initMap() {
        // The map fragment is added as a child of the map FrameLayout; getMapAsync later calls
        // onMapReady. Without a fragment manager no map is created, and googleMap stays null.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mapFragment = new SupportMapFragment();
            transaction.add(R.id.map, mapFragment);
            transaction.commit();
            mapFragment.getMapAsync(this);
        }
    }

    private void getShopLocations() {
        // The progress shown here is hidden either by generateMarkers after a successful response
        // or by onErrorResponse.
        showProgress();
        presenter.getApiResponse(getRequestBuilder()
                .module("system")
                .action("get_location")
                .stateCode(getSelectedStateCode())
                .build());
    }

    private void generateMarkers() {
        if (googleMap != null) {
            // The map, marker list and selection are reset so a new response fully replaces the
            // old markers and no stale marker keeps the selected icon.
            googleMap.clear();
            markers.clear();
            this.lastClickedMarker = null;

            if (!ValidUtil.isEmpty(shopLocations)) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean hasBounds = false;
                for (int i = 0; i < shopLocations.size(); i++) {
                    ShopLocationInfo shopLocationInfo = shopLocations.get(i);
                    // A shop without coordinates keeps a null slot, so marker indices match pager pages.
                    Marker marker = null;
                    if (shopLocationInfo != null) {
                        LatLng latLng = shopLocationInfo.getLatLng();
                        if (latLng != null) {
                            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_unselected))
                                    .position(latLng);
                            builder.include(markerOptions.getPosition());
                            hasBounds = true;
                            marker = googleMap.addMarker(markerOptions);
                        }
                    }
                    markers.add(marker);
                }

                // The pager receives the same list the markers were built from, so page i and
                // markers.get(i) always refer to the same shop.
                pagerAdapter.setItems(shopLocations);
                viewPagerLocationInfo.setCurrentItem(0);
                // markers has one slot per shop here, so index 0 exists; the first shop is
                // highlighted, or no marker at all if it has no coordinates.
                updateMarkerSelection(0);

                if (hasBounds) {
                    // The bounds cover every shop with coordinates, with 22 pixels of padding; a
                    // single shop gives a zero-size bounds centered on it.
                    final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 22);
                    try {
                        // newLatLngBounds with padding throws an IllegalStateException if the map
                        // view has no size yet, which is what the catch below handles.
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(cameraUpdate);
                    } catch (IllegalStateException e) {
                        // The map has not been laid out yet, so the camera is moved once it has
                        // loaded.
                        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                googleMap.moveCamera(cameraUpdate);
                                googleMap.animateCamera(cameraUpdate);
                            }
                        });
                    }
                }
            } else {
                // An empty or null list still reaches the adapter so old cards are cleared, and
                // the map was already cleared above.
                pagerAdapter.setItems(shopLocations);
            }
        }
        hideProgress();
    }

    private void setViewPagerPositionBasedOnMarker(Marker marker) {
        // indexOf finds the marker's slot, which equals the pager page because generateMarkers
        // adds one slot per shop, null for those without coordinates.
        int index = (marker == null || ValidUtil.isEmpty(markers)) ? 0 : markers.indexOf(marker);
        viewPagerLocationInfo.setCurrentItem(index, true);
    }

    private void updateMarkerSelected(int selectedIndex) {
        if (!ValidUtil.isEmpty(shopLocations)) {
            // Pages map one-to-one onto shopLocations, so the same index selects the shop, its
            // marker and the camera target.
            if (selectedIndex >= 0) {
                ShopLocationInfo shopLocationInfo = shopLocations.get(selectedIndex);

                updateMarkerSelection(selectedIndex);

                // The camera only recenters for a shop with coordinates; the marker highlight
                // above already handles a null marker slot.
                if (googleMap != null && shopLocationInfo != null && shopLocationInfo.getLatLng() != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(shopLocationInfo.getLatLng());
                    googleMap.animateCamera(cameraUpdate);
                }
            }
        }
    }

    private void updateMarkerSelection(int selectedIndex) {
        // Only the previous selection is reset to the unselected icon, so at most one marker shows
        // the selected icon at a time.
        if (this.lastClickedMarker != null) {
            lastClickedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_unselected));
        }
        // The slot may be null for a shop without coordinates; the previous marker is then left
        // unselected and nothing is highlighted.
        this.lastClickedMarker = markers.get(selectedIndex);
        if (this.lastClickedMarker != null) {
            lastClickedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_selected));
            lastClickedMarker.setZIndex(++markerIndexZ);
        }
    }

    private void getDirectionTo(double latitude, double longitude, String locationName) {
        // Without a name, no geo query is built and no maps app is opened.
        if (!ValidUtil.isEmpty(locationName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds a geo URI with a search query, e.g. latitude 1.5, longitude 103.7 and name
            // "Shop A" gives "geo:1.5,103.7?q=Shop A".
            intent.setData(Uri.parse("geo:" + latitude + "," + longitude + "?q=" + locationName));
            Activity activity = getActivity();
            // The activity starts only when some installed app resolves the intent, so a missing
            // maps app causes no crash.
            if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    private String getSelectedStateCode() {
        // Returns null when nothing is selected or the list is empty, so the request is built
        // without a state filter.
        if (!ValidUtil.isEmpty(states) && selectedStatePosition >= 0) {
            IdValue state = states.get(selectedStatePosition);
            if (state != null) {
                return state.getValue();
            }
        }
        return null;
    }

    private void showLocationRetrievingDialog(boolean needToShow) {
        relativeLayoutRetrievingLocation.setVisibility(needToShow ? View.VISIBLE : View.GONE);
    }

    private void getStateFromLastLocation() {
        // Geocoding is skipped once a geocode response has arrived, so only the first successful
        // lookup chooses the state; fixes that come in before it each send a new request.
        if (lastLocation != null && !isCurrentLocationRetrievedSuccess) {
            // The coordinates go to the Google geocoding API using the app's key from resources,
            // tagged "geocode/json" so onGetMainResponse and onErrorResponse know which handler to
            // run.
            presenter.getGoogleApi(MainRequest.builder()
                            .isGoogleApi(true)
                            .googleApiKey(getString(R.string.google_api_key))
                            .latitude(lastLocation.getLatitude())
                            .longitude(lastLocation.getLongitude())
                            .build()
                    , "geocode/json");
        }
    }

    private void checkHasMatched(List<GeocodeResult> results) {
        List<GeocodeAddressComponent> addressComponents = null;
        String matchedState = null;
        if (!ValidUtil.isEmpty(results)) {
            // The label lets the inner match exit both loops at once: the first address component,
            // in result order, whose short name matches a state wins.
            resultLoop:
            for (GeocodeResult result : results) {
                if (result != null) {
                    addressComponents = result.getAddressComponents();
                    if (!ValidUtil.isEmpty(addressComponents)) {
                        for (GeocodeAddressComponent addressComponent : addressComponents) {
                            if (addressComponent != null) {
                                matchedState = checkMatchedState(addressComponent.getShortName());
                                if (!ValidUtil.isEmpty(matchedState)) {
                                    break resultLoop;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The matched value is then searched again to get its index, which both selects the picker
        // position and sets the label from getValue2.
        if (!ValidUtil.isEmpty(matchedState) && !ValidUtil.isEmpty(states)) {
            for (int i = 0; i < states.size(); i++) {
                IdValue state = states.get(i);
                if (state != null && state.isValueEqual(matchedState)) {
                    selectedStatePosition = i;
                    textViewState.setText(state.getValue2());
                    break;
                }
            }
        }
    }

    private String checkMatchedState(String matched) {
        // Each state decides through hasMatched whether a geocoded short name refers to it; the
        // first match returns its value, and the "all" entry at index 0 is checked first.
        if (!ValidUtil.isEmpty(states)) {
            for (IdValue state : states) {
                if (state != null && state.hasMatched(matched)) {
                    return state.getValue();
                }
            }
        }
        return null;
    }

    private void checkIsGpsEnable() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            // Each flag is true when its provider is disabled, so the dialog shows if either GPS
            // or network location is off, and permissions are checked only when both are on.
            boolean isGpsOn = !lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkOn = !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsOn || isNetworkOn) {
                showNoGpsEnabledDialog();
            } else {
                // The permission result returns through onPermissionsChecked, which starts
                // location retrieval when all are granted.
                checkPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                });
            }
        }
    }

    private void showNoGpsEnabledDialog() {
        showCustomDialog(new CustomDialogModel.Builder()
                .message(getString(R.string.__t_shop_location_gps_disabled_message))
                .positiveButton(getString(R.string.__t_shop_location_gps_disabled_positive_btn))
                .positiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                        // Opens the system location settings; the result comes back to
                        // onRequestLocationResult, which runs this check again.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), MyReqCode.REQ_CODE_REQUEST_LOCATION);
                    }
                })
                .negativeButton(getString(R.string.__t_shop_location_gps_disabled_negative_btn))
                .negativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                    }
                })
                .build());
    }

    private void showLocationRetrieveFailedDialog(String msg) {
        // The failure message is hidden once any location has been obtained, so a later failed
        // update does not interrupt a user who already has a fix.
        if (lastLocation == null) {
            showCustomDialog(new CustomDialogModel.Builder()
                    .message(msg)
                    .positiveButton(getString(R.string.__t_global_ok))
                    .positiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissCustomDialog();
                        }
                    })
                    .build());
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        if (fusedLocationProviderClient != null) {
            // Fixes are requested every 2000 ms, and at most that often. The callback runs on the
            // main looper so it can update the UI directly.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(2000);
            locationRequest.setFastestInterval(2000);
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(new OnFailureListener() {
                        // If updates cannot start, the overlay is hidden and the failure dialog is
                        // offered, but only when no cached location was found.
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
        // Clearing the client makes later removal and request calls do nothing until permission is
        // granted again and a new client is created.
        fusedLocationProviderClient = null;
    }
}
