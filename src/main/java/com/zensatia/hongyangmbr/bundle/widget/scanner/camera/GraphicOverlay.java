/*
 * Keeps a set of graphics under a lock and draws all of them in onDraw. setCameraInfo records the
 * upright preview size and the facing. onDraw turns the size into scale factors, view size divided
 * by preview size, before drawing, so Graphic's helpers map preview pixels to view pixels.
 * Trackers call add and remove from the frame thread; the lock and postInvalidate let those calls
 * come from outside the UI thread.
 */
package com.zensatia.hongyangmbr.bundle.widget.scanner.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Transparent view drawn over the camera preview. Graphics give positions in preview-image
 * coordinates and convert them with the scale/translate helpers of Graphic.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object lock = new Object();
    /**
     * A set, so adding the same graphic twice keeps a single entry.
     */
    private final Set<T> graphics = new HashSet<>();
    private int previewWidth;
    private int previewHeight;
    /**
     * The factors stay 1.0 until the first onDraw after a preview size is known.
     */
    private float widthScaleFactor = 1.0f;
    private float heightScaleFactor = 1.0f;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One item drawn on the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay<?> overlay;

        public Graphic(GraphicOverlay<?> overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            // The factor comes from the latest onDraw. Example: a 1080-wide view over a 720-wide
            // preview gives 1.5, so x=100 becomes 150.
            return horizontal * overlay.widthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /**
         * The front camera preview is mirrored, so its x axis is flipped.
         */
        public float translateX(float x) {
            if (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Example: with factor 1.5 in a 1080-wide view, x=100 maps to 1080-150=930.
                return overlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Size of the preview image as seen upright on screen, and the camera facing.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // A zero size skips the update and keeps the previous factors, avoiding a division by
            // zero.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / previewWidth;
                heightScaleFactor = (float) getHeight() / previewHeight;
            }
            // Drawing happens under the lock, so add and remove calls from other threads wait
            // until the pass ends.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
