/*
 * Outlines the latest barcode handed to it. updateItem stores the barcode and asks the overlay to
 * redraw. draw maps the barcode's bounding box from preview-image coordinates to overlay
 * coordinates and strokes it in green.
 */
package com.zensatia.hongyangmbr.bundle.widget.scanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.GraphicOverlay;

/**
 * Outlines one detected barcode on the overlay.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint rectPaint = new Paint();
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay<?> overlay) {
        super(overlay);
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
    }

    void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The barcode is copied to a local once, so a concurrent updateItem cannot swap it in the
        // middle of a draw.
        Barcode current = barcode;
        if (current == null) {
            return;
        }
        RectF rect = new RectF(current.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        // For the front camera translateX mirrors x, so left can end up greater than right; sort
        // swaps the sides back into order before drawing.
        rect.sort();
        canvas.drawRect(rect, rectPaint);
    }
}
