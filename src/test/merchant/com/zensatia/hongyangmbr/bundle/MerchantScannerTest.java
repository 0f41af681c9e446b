/*
 * Drives the barcode button on a merchant's stock check screen down each scanning path. setUp logs
 * in as a merchant and opens the stock check. The started helper walks the main activity's log of
 * activities started for a result until it reaches the launched scanner, and returned hands that
 * scanner's result back and waits for the stock detail. Without Play services, the camera
 * permission is asked first and a ScanKit activity reads a drawn CODE_128 frame. With the
 * PlayServicesPresent shadow, the app's ScannerActivity_ is used instead, and then the A920 flag
 * sends the button to the PAX scanner.
 */
package com.zensatia.hongyangmbr.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.activity.ScannerActivity_;
import com.zensatia.hongyangmbr.bundle.fragment.ScannerFragment;
import com.zensatia.hongyangmbr.common.app.AppConstants;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantStockDetailFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** AppBaseFragment.performScanAction's three paths, from the stock take's barcode button. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScannerTest {

    /** A device with Play services: GoogleApiAvailability answers SUCCESS. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Takes the place of the real check, so the app treats Play services as available; it
            // applies only to the test that names this class in @Config.
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Encoded into the camera frame in one test and set on a Barcode in the other; both paths must
     * end on the stock detail.
     */
    private static final String BARCODE = "9550000000403";

    private StubServer server;
    private Activity main;

    @Before
    public void setUp() {
        server = AppRun.serve();
        main = AppRun.loginMerchant(AppRun.start(), "merchant1", "merchant123");
        AppRun.view(main, R.id.linear_layout_stock_check).performClick();
        AppRun.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The activity of that class started for a result (the log also holds the earlier starts and the permission screen). */
    private ShadowActivity.IntentForResult started(Class<?> type) {
        // Each getNextStartedActivityForResult call removes one entry, so the entries before the
        // match are used up, and a second search for the same class would not find it.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            // Intents without a component, such as the permission screen's action intent, are
            // skipped.
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) return next;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Answers the camera permission screen in front as Android does, through the activity's
     * result for that screen, which also ends the request (a second one while it is open is
     * cancelled).
     */
    private void answerPermission(int result) {
        // Checks that the request in front is for the camera before answering it.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        Intent screen = null;
        // Empties the log and keeps the last permission-screen intent; all other entries are
        // dropped.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) screen = next.intent;
        }
        // The answer carries the requested names and a single result, under the extra keys the
        // platform's permission screen uses, so the activity handles it as a real answer.
        shadowOf(main).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        AppRun.idle();
    }

    /** Hands the scanner's result back as the system would and waits for the item it names. */
    private void returned(ShadowActivity.IntentForResult scan, Activity scanner) {
        // The scanner must have finished itself after setting its result, or the system would
        // never hand that result back.
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppRun.waitFor("the scanned item", () -> AppRun.current(main) instanceof MerchantStockDetailFragment);
    }

    @Test
    public void withoutPlayServicesTheCameraPermissionThenScanKitReadsTheCode() throws Exception {
        AppRun.view(main, R.id.image_view_scan_barcode).performClick();
        // A denial shows the camera permission alert, which is dismissed before the button is
        // tapped again.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertTrue(AppRun.dialogTexts().toString().contains(main.getString(R.string.__t_application_alert_request_permission_camera)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        AppRun.view(main, R.id.image_view_scan_barcode).performClick();
        // Granting on the application as well makes later permission checks match the granted
        // answer.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult scan = started(ScanKitActivity.class);
        // The ScanKit launch is expected with request code 10.
        assertEquals(10, scan.requestCode);
        Activity scanner = Robolectric.buildActivity(ScanKitActivity.class, scan.intent).setup().get();
        // The scanner's camera is read from its private "camera" field, which gives both the
        // preview size and the callback to drive.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at the preview size so that each matrix cell matches one luma byte.
        BitMatrix code = new MultiFormatWriter().encode(BARCODE, BarcodeFormat.CODE_128, size.width, size.height);
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes.
        // For a 640x480 preview that is 307200 + 153600 = 460800 bytes, and 128 is neutral chroma.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        // Byte i of the luma plane is column i % width, row i / width; bars become 0 (black) and
        // spaces 255 (white).
        for (int i = 0; i < size.width * size.height; i++) nv21[i] = code.get(i % size.width, i / size.width) ? 0 : (byte) 255;
        shadowOf(camera).invokePreviewCallback(nv21);
        returned(scan, scanner);
    }

    @Test
    @Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
    public void withPlayServicesScannerActivityReturnsTheBarcodeAndAnA920AsksThePaxScanner() {
        AppRun.view(main, R.id.image_view_scan_barcode).performClick();
        // On this path the app's own ScannerActivity_ starts; the camera is granted only
        // afterwards, just before that activity is built.
        ShadowActivity.IntentForResult scan = started(ScannerActivity_.class);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity_ scanner = Robolectric.buildActivity(ScannerActivity_.class, scan.intent).setup().get();
        Barcode barcode = new Barcode();
        // Only displayValue is filled in on the Barcode.
        barcode.displayValue = BARCODE;
        // what the vision detector's tracker reports for a barcode in the camera frames
        ((ScannerFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fragment_scanner)).onScanned(barcode);
        returned(scan, scanner);
        // Goes back to the stock check before the second tap.
        main.onBackPressed();
        AppRun.idle();
        // With IS_NON_A920_PRINTER false, the button goes to the PAX scanner, and the test expects
        // the scanned-timeout toast as its answer.
        AppConstants.IS_NON_A920_PRINTER = false;
        AppRun.view(main, R.id.image_view_scan_barcode).performClick();
        AppRun.waitFor("the PAX scanner's answer", () -> main.getString(R.string.__t_scanner_scanned_timeout).equals(ShadowToast.getTextOfLatestToast()));
    }
}
