/*
 * Hosts a live camera barcode scanner and forwards every result to the host activity when that
 * activity implements ScannerListener. The camera permission is checked in afterViewsAction and in
 * onResume. When it is held, createCameraSource builds a CameraSource feeding a BarcodeDetector
 * whose per-barcode trackers call back into this fragment, and startCameraSource attaches that
 * source to the preview. A refusal shows a dialog that either reports the denial or opens the
 * app's system settings. Request code 2000 is shared by the permission request and that settings
 * screen, so returning from settings runs checkPermissions again.
 */
package com.zensatia.hongyangmbr.bundle.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.widget.scanner.BarcodeGraphic;
import com.zensatia.hongyangmbr.bundle.widget.scanner.BarcodeGraphicTracker;
import com.zensatia.hongyangmbr.bundle.widget.scanner.BarcodeTrackerFactory;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.CameraSource;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.CameraSourcePreview;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.GraphicOverlay;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.lib.retrofit.RetrofitError;
import com.lib.util.SettingsUtil;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_scanner)
public class ScannerFragment extends AppBaseFragment implements
        BarcodeGraphicTracker.BarcodeGraphicTrackerListener {

    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int RC_HANDLE_GMS = 9001;

    @ViewById(R.id.camera_source_preview)
    CameraSourcePreview cameraSourcePreview;
    @ViewById(R.id.graphic_overlay)
    GraphicOverlay<BarcodeGraphic> graphicOverlay;
    @ViewById(R.id.relative_layout_scanner)
    RelativeLayout relativeLayoutScanner;

    private AlertDialog requestPermissionDialog;
    private CameraSource cameraSource;
    /**
     * Stays null when the host context does not implement ScannerListener; every forwarding
     * callback then does nothing.
     */
    private ScannerListener listener;
    /**
     * These defaults hold when the fragment is not inflated from XML, because only onInflate
     * overwrites them.
     */
    private boolean autoFocus = false;
    private boolean useFlash = false;


    @Override
    protected void afterViewsAction() {
        relativeLayoutScanner.setVisibility(View.GONE);
        checkPermissions();
    }

    @Override
    public void onInflate(Context context, AttributeSet attributeSet, Bundle savedInstanceState) {
        super.onInflate(context, attributeSet, savedInstanceState);
        // Index 0 is read as autofocus with default true and index 1 as flash with default false;
        // recycle releases the TypedArray afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BarcodeReader);
        autoFocus = typedArray.getBoolean(0, true);
        useFlash = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScannerListener) {
            this.listener = ((ScannerListener) context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 2000 here means the user is back from the app settings screen opened by the
            // dialog, so the permission is checked again.
            case 2000:
                checkPermissions();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2000:
                // Every result must be granted. An empty grantResults array counts as not granted.
                boolean isCameraPermissionGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isCameraPermissionGranted = false;
                        break;
                    }
                }
                if (isCameraPermissionGranted) {
                    relativeLayoutScanner.setVisibility(View.VISIBLE);
                    createCameraSource(autoFocus, useFlash);
                } else {
                    showRequestPermissionDialog();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // startCameraSource runs first, so it starts only a source kept from an earlier
        // createCameraSource. A source is then built if the permission is held and none exists yet.
        relativeLayoutScanner.setVisibility(View.GONE);
        startCameraSource();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            // Same step as a grant in checkPermissions, but onResume never asks for the
            // permission, so resuming without it leaves the scanner hidden.
            relativeLayoutScanner.setVisibility(View.VISIBLE);
            createCameraSource(autoFocus, useFlash);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview is stopped on each pause; onResume restarts it through startCameraSource
        // when a source exists.
        if (cameraSourcePreview != null) {
            cameraSourcePreview.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraSourcePreview != null) {
            // Releases the preview's resources when the fragment is destroyed.
            cameraSourcePreview.release();
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... args) {
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... args) {
    }

    @Override
    public void onScanned(Barcode barcode) {
        // Each tracker callback is passed to the listener unchanged, and dropped when there is
        // none.
        if (this.listener != null) {
            this.listener.onScannedSingle(barcode);
        }
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {
        if (this.listener != null) {
            this.listener.onScannedMultiple(barcodes);
        }
    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {
        if (this.listener != null) {
            this.listener.onScannedBitmap(sparseArray);
        }
    }

    @Override
    public void onScanError(String errorMessage) {
        if (this.listener != null) {
            this.listener.onScannedError(errorMessage);
        }
    }

    /**
     * A click on the view with this id reports the denial to the listener, the same callback the
     * dialog's "not now" button uses.
     */
    @Click(2131362106)
    void onViewClicked() {
        if (this.listener != null) {
            this.listener.onDeniedActivity();
        }
    }

    private void checkPermissions() {
        // With the permission held, the scanner shows at once; otherwise the answer arrives in
        // onRequestPermissionsResult under code 2000.
        if (SettingsUtil.hasPermission(context, Manifest.permission.CAMERA)) {
            relativeLayoutScanner.setVisibility(View.VISIBLE);
            createCameraSource(autoFocus, useFlash);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2000);
        }
    }

    private void startCameraSource() throws SecurityException {
        // A missing or outdated Play services install shows its error dialog, but the method still
        // goes on to start any existing source.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), code, RC_HANDLE_GMS).show();
        }

        // Nothing starts when no source has been built yet, for example on a resume before the
        // permission was ever granted.
        if (cameraSource != null) {
            try {
                cameraSourcePreview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                // On failure the source is released and dropped, so the next createCameraSource
                // builds a fresh one, and the message reaches the listener through onScanError.
                cameraSource.release();
                cameraSource = null;
                onScanError(e.getMessage());
            }
        }
    }

    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        // A source kept from an earlier call is reused, so its camera and detector are not lost.
        if (cameraSource != null) {
            return;
        }
        // Through MultiProcessor, each detected barcode gets its own tracker from the factory, and
        // those trackers draw on graphicOverlay and report to this fragment.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(graphicOverlay, this);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // A detector that is not yet operational leads to a low-storage check. Registering a null
        // receiver returns the current sticky broadcast, so a non-null result means the
        // storage-low condition is in effect. The source is still built afterwards.
        if (!barcodeDetector.isOperational()) {
            // may be low storage
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            boolean hasLowStorage = getActivity().registerReceiver(null, lowStorageFilter) != null;
            if (hasLowStorage) {
                displayToast(getString(R.string.__t_scanner_error_low_storage));
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The full display size in pixels is requested as the preview size, so a 1080×1920 display
        // requests 1080×1920.
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // facing 0: back camera
        cameraSource = new CameraSource.Builder(getActivity(), barcodeDetector)
                .setFacing(0)
                .setRequestedPreviewSize(width, height)
                .setRequestedFps(15.0f)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    private void showRequestPermissionDialog() {
        String appName = getString(R.string.app_name);
        String permissionName = getString(
                R.string.__t_application_alert_request_permission_camera);
        // The format string receives the app name, the permission name in lower case, and the
        // permission name as written.
        String message = getString(R.string.__t_application_alert_request_permission_message,
                appName, permissionName.toLowerCase(), permissionName);

        View dialogView = LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_request_permission, null);

        requestPermissionDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme)
                .create();
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        requestPermissionDialog.setCancelable(false);
        if (requestPermissionDialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own background show.
            requestPermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }
        TextView textViewMessage = dialogView.findViewById(R.id.text_view_message);
        textViewMessage.setText(message);

        requestPermissionDialog.setView(dialogView);

        TextView textViewNotNow = dialogView.findViewById(R.id.text_view_not_now);
        textViewNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "not now" closes the dialog and reports the denial to the listener.
                requestPermissionDialog.dismiss();
                if (ScannerFragment.this.listener != null) {
                    ScannerFragment.this.listener.onDeniedActivity();
                }
            }
        });

        TextView textViewSettings = dialogView.findViewById(
                R.id.text_view_settings);
        textViewSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissionDialog.dismiss();

                // Opens this app's details page in the system settings. The result comes back to
                // onActivityResult under code 2000, which rechecks the permission.
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",
                        getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 2000);
            }
        });

        requestPermissionDialog.show();
    }

    /**
     * Callbacks for the host activity, which is picked up in onAttach only when it implements this
     * interface.
     */
    public interface ScannerListener {

        void onScannedSingle(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onScannedBitmap(SparseArray<Barcode> barcodes);

        void onScannedError(String message);

        void onDeniedActivity();
    }

}
