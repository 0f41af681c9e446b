/*
 * Owns the camera lifecycle and the frame pipeline behind the scanner. The Builder records
 * requested settings and creates the FrameProcessingRunnable. start opens and configures the
 * camera under cameraLock, registers four NV21 buffers and launches a new processing thread. stop
 * undoes this, joining the thread before releasing the camera. Buffers circulate: the preview
 * callback passes a filled one to setNextFrame, the thread wraps it in a Frame for the detector,
 * and it returns to the camera through addCallbackBuffer once detection ends or a newer frame
 * replaces it.
 */
package com.zensatia.hongyangmbr.bundle.widget.scanner.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the camera (android.hardware.Camera) into a preview surface and feeds the newest preview
 * frame to a detector on its own thread. Frames that arrive while the detector is busy are dropped.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private static final String TAG = "CameraSource";

    /**
     * Serialises start, stop and release, so the camera and thread fields change only while it is
     * held; createCamera runs inside start's lock.
     */
    private final Object cameraLock = new Object();
    /** Preview buffers handed back to the camera, keyed by their backing array. */
    private final Map<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();

    private Context context;
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /** Frame rotation: 0..3 for 0, 90, 180 and 270 degrees. */
    private int rotation;
    private int previewWidth;
    private int previewHeight;
    /**
     * These defaults apply when the Builder leaves them unset; the size is stored longer side
     * first, the same order setRequestedPreviewSize enforces.
     */
    private float requestedFps = 30.0f;
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    private String focusMode;
    private String flashMode;
    private Thread processingThread;
    private FrameProcessingRunnable frameProcessor;

    /**
     * Instances come only from the Builder, whose build sets the frameProcessor that start, stop
     * and release all use.
     */
    private CameraSource() {
    }

    public static class Builder {
        private final CameraSource cameraSource = new CameraSource();
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            if (context == null || detector == null) {
                throw new IllegalArgumentException("Context and detector must not be null.");
            }
            this.detector = detector;
            cameraSource.context = context;
        }

        /**
         * Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
         */
        public Builder setFacing(int facing) {
            // The value is not checked here: one that no camera reports makes
            // getIdForRequestedCamera return -1, and start then throws IOException.
            cameraSource.facing = facing;
            return this;
        }

        /**
         * The supported size closest to this one is used; width and height may be given in either
         * orientation.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            // For example, (768, 1024) is stored as width 1024 and height 768; a zero or negative
            // side leaves the defaults.
            if (width > 0 && height > 0) {
                cameraSource.requestedPreviewWidth = Math.max(width, height);
                cameraSource.requestedPreviewHeight = Math.min(width, height);
            }
            return this;
        }

        public Builder setRequestedFps(float fps) {
            if (fps > 0) {
                cameraSource.requestedFps = fps;
            }
            return this;
        }

        /**
         * A Camera.Parameters focus mode, used when the camera supports it; null keeps the default.
         */
        public Builder setFocusMode(String focusMode) {
            cameraSource.focusMode = focusMode;
            return this;
        }

        /**
         * A Camera.Parameters flash mode, used when the camera supports it; null keeps the default.
         */
        public Builder setFlashMode(String flashMode) {
            cameraSource.flashMode = flashMode;
            return this;
        }

        public CameraSource build() {
            // The runnable is an inner instance, so it reads this source's preview size, rotation,
            // buffer map and camera directly.
            cameraSource.frameProcessor = cameraSource.new FrameProcessingRunnable(detector);
            return cameraSource;
        }
    }

    /**
     * Stops the camera and releases the detector. The source cannot be started again.
     */
    public void release() {
        synchronized (cameraLock) {
            // stop runs first so the processing thread has ended before the detector it calls is
            // released.
            stop();
            frameProcessor.release();
        }
    }

    /**
     * Opens the camera and starts the preview into the holder's surface. Does nothing when already
     * started. Failing to open the camera (e.g. it is in use) is reported as an IOException.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            // A second start while running does nothing, and the holder passed with it is ignored.
            if (camera != null) {
                return this;
            }
            // Camera.open and the parameter calls report failures as RuntimeException, which is
            // wrapped in IOException. Either way stop releases whatever was opened, because
            // createCamera stores the camera early.
            try {
                camera = createCamera();
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                stop();
                throw e;
            } catch (RuntimeException e) {
                stop();
                throw new IOException("Could not start the camera.", e);
            }
            // A new thread is created on every start because a Java Thread cannot run again after
            // it ends. active is set before the thread starts so the loop does not exit at once
            // when an earlier stop left it false.
            processingThread = new Thread(frameProcessor);
            frameProcessor.setActive(true);
            processingThread.start();
        }
        return this;
    }

    /**
     * Stops the preview and frees the camera; start can be called again afterwards.
     */
    public void stop() {
        synchronized (cameraLock) {
            // Clearing active drops a waiting frame and wakes the thread. join then waits for any
            // detection in progress, whose finally block still returns its buffer to the camera,
            // which is still open at that point.
            frameProcessor.setActive(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Log.d(TAG, "Frame processing thread interrupted on stop.");
                }
                processingThread = null;
            }
            // Forgetting the buffers makes setNextFrame ignore any that the old camera still
            // delivers; the next start registers fresh ones.
            bytesToByteBuffer.clear();
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to clear camera preview: " + e);
                }
                camera.release();
                camera = null;
            }
        }
    }

    /** Preview size in camera orientation (width is the longer side on most devices). */
    int getPreviewWidth() {
        return previewWidth;
    }

    int getPreviewHeight() {
        return previewHeight;
    }

    int getCameraFacing() {
        return facing;
    }

    private Camera createCamera() throws IOException {
        int cameraId = getIdForRequestedCamera(facing);
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera camera = Camera.open(cameraId);
        // The camera is stored before configuration, so if a later call throws, stop in start's
        // handler can release it.
        this.camera = camera;
        Camera.Parameters parameters = camera.getParameters();

        // The size comes from the camera's own list; previewWidth and previewHeight also size the
        // buffers and the Frames.
        Camera.Size size = selectPreviewSize(parameters.getSupportedPreviewSizes());
        previewWidth = size.width;
        previewHeight = size.height;
        parameters.setPreviewSize(previewWidth, previewHeight);
        int[] fpsRange = selectPreviewFpsRange(parameters.getSupportedPreviewFpsRange());
        // When no range is reported, the camera keeps its default frame rate.
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        // NV21 must match both the size computed in createPreviewBuffer and the format given to
        // each Frame.
        parameters.setPreviewFormat(ImageFormat.NV21);
        setRotation(camera, parameters, cameraId);
        // A null or unsupported mode is skipped and the camera's default stays.
        if (focusMode != null && contains(parameters.getSupportedFocusModes(), focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && contains(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);

        // With buffered callbacks the camera fills only buffers handed to addCallbackBuffer, so
        // each one must come back for frames to keep arriving.
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                frameProcessor.setNextFrame(data, camera);
            }
        });
        // Several buffers let the camera keep filling one while another is being detected.
        for (int i = 0; i < 4; i++) {
            camera.addCallbackBuffer(createPreviewBuffer());
        }
        return camera;
    }

    private static boolean contains(List<String> values, String value) {
        // A null list, as returned when a feature is unsupported, counts as no match.
        return values != null && values.contains(value);
    }

    /**
     * Returns the lowest camera id with the wanted facing, or -1 when no camera has it.
     */
    private static int getIdForRequestedCamera(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the size with the smallest sum of width and height differences, and ties keep the
     * earlier entry. With the 1024x768 default, 1280x720 scores 256+48=304 and 800x600 scores
     * 224+168=392, so 1280x720 is chosen.
     */
    private Camera.Size selectPreviewSize(List<Camera.Size> sizes) {
        Camera.Size selected = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < minDiff) {
                selected = size;
                minDiff = diff;
            }
        }
        return selected;
    }

    /**
     * Scores each range by how far both ends lie from the target. At 30 fps the target is 30000:
     * [15000, 30000] scores 15000 and [30000, 30000] scores 0, so the second range is chosen. A
     * null or empty list gives null.
     */
    private int[] selectPreviewFpsRange(List<int[]> ranges) {
        // Ranges are given in frames per 1000 seconds.
        int desired = (int) (requestedFps * 1000.0f);
        int[] selected = null;
        int minDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < minDiff) {
                    selected = range;
                    minDiff = diff;
                }
            }
        }
        return selected;
    }

    /**
     * Turns the preview upright for the current display rotation and records the rotation the
     * detector must apply to the frames.
     */
    private void setRotation(Camera camera, Camera.Parameters parameters, int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int angle;
        int displayAngle;
        // The front camera is mirrored, so display rotation adds to the sensor angle, and the
        // preview orientation is its complement. Example: orientation 270 at ROTATION_0 gives
        // angle 270 and displayAngle 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (cameraInfo.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            // Back camera example: orientation 90 at ROTATION_0 gives 90 for both angles, and at
            // ROTATION_90 both become 0. Adding 360 keeps the result non-negative.
            angle = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // Sensor orientations are multiples of 90, so 90 becomes rotation 1, the form
        // Frame.Builder.setRotation takes.
        rotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        // Parameters.setRotation affects captured pictures, not preview frames; the detector
        // learns the angle through rotation instead.
        parameters.setRotation(angle);
    }

    private byte[] createPreviewBuffer() {
        // NV21 uses 12 bits per pixel. A 1280x720 preview needs 11059200 bits, which is 1382400
        // bytes, plus one extra byte, giving 1382401.
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        long sizeInBits = (long) previewWidth * previewHeight * bitsPerPixel;
        byte[] bytes = new byte[(int) Math.ceil(sizeInBits / 8.0d) + 1];
        // The map lets setNextFrame turn the raw array from the callback back into the same
        // ByteBuffer, so no new wrapper is made per frame.
        bytesToByteBuffer.put(bytes, ByteBuffer.wrap(bytes));
        return bytes;
    }

    /**
     * Hands the newest preview frame to the detector. Only one frame waits at a time; an older
     * waiting frame goes straight back to the camera.
     */
    private class FrameProcessingRunnable implements Runnable {
        /**
         * Guards active and the pending-frame fields, which are shared by the camera callback,
         * stop and the processing thread.
         */
        private final Object lock = new Object();
        /**
         * Frame timestamps count from the moment build created this runnable.
         */
        private final long startTimeMillis = SystemClock.elapsedRealtime();
        private Detector<?> detector;
        private boolean active = true;
        private long pendingTimeMillis;
        /**
         * Incremented for every accepted frame, including frames replaced before detection, so the
         * ids the detector sees can skip.
         */
        private int pendingFrameId;
        private ByteBuffer pendingFrameData;

        FrameProcessingRunnable(Detector<?> detector) {
            this.detector = detector;
        }

        void release() {
            if (detector != null) {
                detector.release();
                detector = null;
            }
        }

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                if (!active) {
                    // A waiting frame belongs to the camera being stopped.
                    pendingFrameData = null;
                }
                lock.notifyAll();
            }
        }

        void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                if (pendingFrameData != null) {
                    camera.addCallbackBuffer(pendingFrameData.array());
                    pendingFrameData = null;
                }
                // An array not in the map, such as one from before stop cleared it, is dropped and
                // not handed back to the camera.
                if (!bytesToByteBuffer.containsKey(data)) {
                    return;
                }
                pendingTimeMillis = SystemClock.elapsedRealtime() - startTimeMillis;
                pendingFrameId++;
                pendingFrameData = bytesToByteBuffer.get(data);
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                ByteBuffer data;
                synchronized (lock) {
                    // The condition is checked in a loop because wait can return spuriously or
                    // after setActive.
                    while (active && pendingFrameData == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // Stop ends the loop here; setActive(false) has already cleared any waiting
                    // frame.
                    if (!active) {
                        return;
                    }
                    // The frame is built under the lock so its id, timestamp and data belong
                    // together. Detection then runs outside the lock, so the camera callback can
                    // queue the next frame meanwhile.
                    frame = new Frame.Builder()
                            .setImageData(pendingFrameData, previewWidth, previewHeight, ImageFormat.NV21)
                            .setId(pendingFrameId)
                            .setTimestampMillis(pendingTimeMillis)
                            .setRotation(rotation)
                            .build();
                    data = pendingFrameData;
                    pendingFrameData = null;
                }
                try {
                    // detector is null after release; the buffer is still returned.
                    if (detector != null) {
                        detector.receiveFrame(frame);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception thrown from receiver.", e);
                } finally {
                    // The buffer goes back even on failure; otherwise the camera would run out
                    // after the four registered buffers.
                    camera.addCallbackBuffer(data.array());
                }
            }
        }
    }
}
