/*
 * Checks the shop-location screen on the HMS map path by configuring the platform LocationManager
 * through its Robolectric shadow. locationOn grants permission, enables the providers and plants a
 * last-known fix. openShops taps the location tile and waits for the state label to fill. state
 * and map read the state label and the map's text, which carries the marker count. The tests cover
 * matching coordinates to a state, filtering shops by a picked state and opening directions,
 * waiting for a later update when no fix is known, and the location-off path.
 */
package com.zensatia.hongyangmbr.main.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopLocationTest {

    private StubServer server;
    /**
     * The application's LocationManager; its shadow is used to enable providers, plant fixes and
     * simulate updates.
     */
    private LocationManager locations;

    @Before
    public void setUp() {
        server = AppRun.serve();
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 23 on the HMS maps: the state found from the device, its shops as markers, a state picked, directions. */
    @Test
    public void shopsOfTheStateFoundFromTheDevice() {
        // This fix resolves to Selangor, which has a single shop, Petaling Jaya, in the stub data.
        locationOn(3.12, 101.62);
        // An activity is registered for VIEW intents with the geo scheme, so the directions tap
        // has a target and is recorded as a started activity.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Directions");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);

        Activity main = openShops();
        assertEquals("Selangor", state(main));
        // The map's text reports its type and marker count; the prefix check ignores whatever
        // follows the count.
        AppRun.waitFor("one marker", () -> map(main).startsWith("Map (type 1): 1 marker(s)"));
        assertTrue(Screens.texts(AppRun.view(main, R.id.view_pager_location_info)).contains("Petaling Jaya"));

        // Index 0 is All: the filter lifts and all three shops are marked.
        pickState(main, 0);
        AppRun.waitFor("every shop", () -> map(main).startsWith("Map (type 1): 3 marker(s)"));
        assertEquals("All", state(main));
        // Index 3 is Penang, whose single shop is in Georgetown.
        pickState(main, 3);
        AppRun.waitFor("the Penang shop", () -> map(main).startsWith("Map (type 1): 1 marker(s)"));
        ViewPager pager = AppRun.view(main, R.id.view_pager_location_info);
        assertTrue(Screens.texts(pager).contains("Georgetown"));

        // Tapping the shop's info page starts a geo VIEW intent with the shop's coordinates and
        // its name as the query: 5.417,100.337 and Georgetown here.
        pager.getChildAt(0).performClick();
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals("geo:5.417,100.337?q=Georgetown", directions.getDataString());
    }

    /** The state is matched from the geocode answer's names against each state's dictionary, for a known fix or a later one. */
    @Test
    public void stateIsMatchedFromTheGeocodeAnswer() {
        // Each row of at pairs with the state at the same index in expected; every iteration
        // plants a new fix and opens a fresh activity.
        double[][] at = {{3.15, 101.70}, {5.40, 100.31}, {3.10, 101.60}};
        String[] expected = {"Kuala Lumpur", "Penang", "Selangor"};
        for (int i = 0; i < at.length; i++) {
            locationOn(at[i][0], at[i][1]);
            Activity main = openShops();
            assertEquals(expected[i], state(main));
        }
        // No known fix now; permission and both providers are still on from the last locationOn
        // call, so the screen waits for an update instead of taking the location-off path.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity main = AppRun.start();
        main.findViewById(R.id.linear_layout_location).performClick();
        AppRun.idle();
        // idle rather than waitFor, because the retrieving overlay must already be visible before
        // any update arrives.
        assertEquals(View.VISIBLE, AppRun.view(main, R.id.relative_layout_retrieving_location).getVisibility());
        Location update = new Location(LocationManager.NETWORK_PROVIDER);
        update.setLatitude(5.41);
        update.setLongitude(100.33);
        // 5.41, 100.33 resolves to Penang; once it does, the overlay hides.
        shadowOf(locations).simulateLocation(update);
        AppRun.waitFor("the state of the update", () -> "Penang".equals(state(main)));
        assertEquals(View.GONE, AppRun.view(main, R.id.relative_layout_retrieving_location).getVisibility());
    }

    /** With location off the settings dialog is offered and every shop is still listed. */
    @Test
    public void locationOffOffersTheSettings() {
        // Both providers are off; even so, the map still marks all three shops.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity main = AppRun.start();
        main.findViewById(R.id.linear_layout_location).performClick();
        AppRun.waitFor("every shop", () -> map(main).startsWith("Map (type 1): 3 marker(s)"));
        assertTrue(Screens.visibleTexts().contains("Location is turned off. Turn it on to find shops near you."));
        // The dialog's positive button opens the system location settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_button_positive).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // With no fix the state label stays empty, which is why this test cannot use openShops,
        // since openShops waits for a non-empty state.
        assertEquals("", state(main));
    }

    /**
     * Must run before openShops: grants fine and coarse location, enables GPS and network, and
     * sets a GPS last-known fix stamped with the current clock time.
     */
    private void locationOn(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Returns only once the state label is non-empty, so it suits only tests where a fix is
     * available.
     */
    private static Activity openShops() {
        Activity main = AppRun.start();
        main.findViewById(R.id.linear_layout_location).performClick();
        AppRun.waitFor("the state of the device", () -> !state(main).isEmpty());
        return main;
    }

    /** Opens the state picker, turns its wheel to an entry (0 = all) and taps Done. */
    private static void pickState(Activity main, int index) {
        // The wheel and its Done label are matched by type and text while walking the dialog's
        // view tree, not looked up by id.
        AppRun.view(main, R.id.linear_layout_state_selection).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.getWindow().getDecorView();
        find(root, NumberPicker.class, null).setValue(index);
        find(root, TextView.class, "Done").performClick();
        AppRun.idle();
    }

    /**
     * Depth-first, pre-order search that returns the first view that is an instance of type and,
     * when text is non-null, whose text equals it; returns null if none matches. A non-null text
     * needs type to be TextView or a subclass, since the match casts to TextView.
     */
    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Empty until a state has been matched.
     */
    private static String state(Activity main) {
        return ((TextView) AppRun.view(main, R.id.text_view_state)).getText().toString();
    }

    /**
     * The map view's first child is a TextView reading like Map (type 1): 3 marker(s); callers
     * compare only its prefix.
     */
    private static String map(Activity main) {
        View map = AppRun.view(main, R.id.map);
        return ((TextView) ((ViewGroup) map).getChildAt(0)).getText().toString();
    }
}
