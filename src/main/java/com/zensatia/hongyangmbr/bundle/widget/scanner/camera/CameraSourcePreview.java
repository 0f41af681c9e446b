/*
 * Ties the surface lifecycle to CameraSource. surfaceCreated, start and every layout pass all call
 * startIfReady. That method opens the camera, gives the overlay the upright preview size and
 * facing, and asks for a new layout. The preview size then drives onLayout, which gives the
 * surface and the overlay the same scaled bounds, so overlay coordinates line up with the picture.
 */
package com.zensatia.hongyangmbr.bundle.widget.scanner.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Holds the camera preview surface. The camera starts once both start has been called and the
 * surface exists. Children (the surface and an overlay placed inside) are sized to fill this view
 * with the preview's aspect ratio, centred and cropped at the edges.
 */
public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay<?> overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                // A start requested before the surface existed is carried out now; any failure is
                // only logged.
                startIfReadyQuietly();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag changes here; the camera keeps running until stop or release is
                // called.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        this.overlay = overlay;
        // A null source stops the previous one before its reference is dropped.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            startRequested = true;
            // An IOException reaches the caller only if the surface already exists; otherwise the
            // start waits for surfaceCreated or onLayout.
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            // If this throws, startRequested stays true, so the next layout or surface creation
            // tries again.
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // Example: a 1280x720 preview is given to the overlay as 720x1280 in portrait and
                // as 1280x720 in landscape.
                int longSide = Math.max(cameraSource.getPreviewWidth(), cameraSource.getPreviewHeight());
                int shortSide = Math.min(cameraSource.getPreviewWidth(), cameraSource.getPreviewHeight());
                if (isPortraitMode()) {
                    overlay.setCameraInfo(shortSide, longSide, cameraSource.getCameraFacing());
                } else {
                    overlay.setCameraInfo(longSide, shortSide, cameraSource.getCameraFacing());
                }
                // Graphics from an earlier session are cleared.
                overlay.clear();
            }
            startRequested = false;
            // A new layout pass lets onLayout use the real preview size instead of the 320x240
            // fallback.
            requestLayout();
        }
    }

    private void startIfReadyQuietly() {
        try {
            startIfReady();
        } catch (IOException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }

    private boolean isPortraitMode() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int previewWidth = 320;
        int previewHeight = 240;
        if (cameraSource != null && cameraSource.getPreviewWidth() > 0 && cameraSource.getPreviewHeight() > 0) {
            previewWidth = cameraSource.getPreviewWidth();
            previewHeight = cameraSource.getPreviewHeight();
        }
        // Camera sizes are landscape; upright in portrait they swap.
        if (isPortraitMode()) {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        // The larger scale fills the view and crops the overflow. Example: a 1080x1800 portrait
        // view with a 1280x720 preview swaps to 720x1280. The scales are 1.5 and 1.40625, so 1.5
        // wins, the child is 1080x1920, and childTop is -60, cropping 60 pixels at the top and at
        // the bottom.
        float scale = Math.max((float) layoutWidth / previewWidth, (float) layoutHeight / previewHeight);
        int childWidth = Math.round(previewWidth * scale);
        int childHeight = Math.round(previewHeight * scale);
        int childLeft = (layoutWidth - childWidth) / 2;
        int childTop = (layoutHeight - childHeight) / 2;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            // Every child, overlay included, gets the same bounds, so the overlay's scale factors
            // match the surface's picture.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
        // Each layout pass also retries a pending start.
        startIfReadyQuietly();
    }
}
