/*
 * Links one tracked barcode to the overlay and the listener. onNewItem posts the barcode to the
 * listener on the main thread. Each onUpdate puts the graphic on the overlay and gives it the
 * newest barcode, and onMissing and onDone take it off again. Of the listener's methods, only
 * onScanned is called from this class.
 */
package com.zensatia.hongyangmbr.bundle.widget.scanner;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.GraphicOverlay;

import java.util.List;

/**
 * Follows one barcode across frames: keeps its graphic on the overlay while it is visible and
 * reports it to the listener, on the main thread, when it is first detected.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphic graphic;
    private final BarcodeGraphicTrackerListener listener;
    /**
     * Tracker callbacks run on CameraSource's frame thread, inside receiveFrame, so posting
     * through this handler moves onScanned onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, BarcodeGraphicTrackerListener listener) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = listener;
    }

    @Override
    public void onNewItem(int id, final Barcode item) {
        // With a null listener or item nothing is posted; item is final so the runnable delivers
        // this detection even if later ones follow.
        if (listener != null && item != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanned(item);
                }
            });
        }
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        if (overlay != null) {
            // Adding on every update keeps a single entry, because the overlay stores graphics in
            // a set. This also brings the graphic back after onMissing removed it.
            overlay.add(graphic);
            graphic.updateItem(item);
        }
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        if (overlay != null) {
            overlay.remove(graphic);
        }
    }

    @Override
    public void onDone() {
        if (overlay != null) {
            overlay.remove(graphic);
        }
    }

    /**
     * Receives scan results; implemented by the screen hosting the scanner.
     */
    public interface BarcodeGraphicTrackerListener {

        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);
    }
}
