/*
 * Handed to a MultiProcessor, this factory creates one tracker per newly detected barcode. Each
 * tracker gets a fresh BarcodeGraphic bound to the shared overlay and the shared listener, so
 * several barcodes can be outlined at once.
 */
package com.zensatia.hongyangmbr.bundle.widget.scanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.GraphicOverlay;

/**
 * Gives every barcode the detector finds its own tracker and overlay graphic.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphicTracker.BarcodeGraphicTrackerListener listener;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphicTracker.BarcodeGraphicTrackerListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // The tracker learns its barcode through onNewItem and onUpdate rather than from this
        // argument.
        return new BarcodeGraphicTracker(overlay, new BarcodeGraphic(overlay), listener);
    }
}
