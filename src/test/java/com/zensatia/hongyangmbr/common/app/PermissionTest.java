/*
 * Drives the location screen through a denied location permission. The denial brings up a dialog
 * whose Settings button opens the app's details page for a result. Each return from there checks
 * the permission again, keeping the dialog while it is still denied and dismissing it once it is
 * granted. A shared helper plays the tap, the start for result and the return, so the test can
 * repeat the round trip under different permission states.
 */
package com.zensatia.hongyangmbr.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.location.fragment.ShopLocationHmsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Settings tapped in the dialog, and the person coming back from the app's settings. */
    private static Intent settingsAndBack(Activity main, Dialog dialog) {
        dialog.findViewById(R.id.text_view_settings).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // The result is RESULT_CANCELED, as after a back press from the settings page, so the
        // dialog's fate rests on the permission itself and not on the result code.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Idling lets the activity handle the result before the caller checks the dialog.
        AppRun.idle();
        assertEquals(2000, settings.requestCode);
        return settings.intent;
    }

    @Test
    public void deniedPermissionLeadsToTheSettingsAndIsCheckedAgain() {
        Activity main = AppRun.start();
        LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched on so that only the permission is left in question.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        main.findViewById(R.id.linear_layout_location).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof ShopLocationHmsFragment);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Two results answer the request, both denied; the later grant of coarse and fine location
        // shows which two permissions are at stake.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.text_view_message)).getText().toString()
                .contains(main.getString(R.string.__t_application_alert_request_permission_location)));

        // Still denied on return: asked again.
        Intent settings = settingsAndBack(main, dialog);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details page is aimed at this app: the intent's data is a package URI whose
        // scheme-specific part is the package name.
        assertEquals(main.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertTrue(dialog.isShowing());

        // Allowed in the settings: the dialog goes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        settingsAndBack(main, dialog);
        assertFalse(dialog.isShowing());
    }
}
