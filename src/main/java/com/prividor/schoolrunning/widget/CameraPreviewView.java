/*
 * Opens the camera in onAttachedToWindow and releases it in onDetachedFromWindow; the surface
 * callbacks only start or stop the preview of the camera already held. The frame callback is kept
 * in a field, so it can be set before or after the camera opens. A failure while opening is logged
 * and the camera is released, leaving the field null so the surface callbacks do nothing. A later
 * attach tries to open it again.
 */
package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * Preview of the front camera (the back one when there is none) for face capture. While the view
 * is attached it holds the camera, shows its preview and hands every NV21 preview frame to the
 * callback set with setPreviewCallback.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreviewView";
    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;

    private Camera camera;
    private Camera.PreviewCallback previewCallback;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * If the camera is already open the callback takes effect at once; otherwise openCamera
     * applies it.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    private void openCamera() {
        // Guards against opening a second time on repeated attach.
        if (camera != null) {
            return;
        }
        try {
            // Stays -1 when no camera faces front; Camera.open() with no index then opens the
            // first back-facing camera, or returns null when there is none.
            int front = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    front = i;
                    break;
                }
            }
            camera = front >= 0 ? Camera.open(front) : Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Falls back to 640 x 480 when the camera lists no preview sizes.
            Camera.Size size = pickSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            } else {
                parameters.setPreviewSize(PREFERRED_WIDTH, PREFERRED_HEIGHT);
            }
            camera.setParameters(parameters);
            // Turns the on-screen preview 90 degrees for portrait; the frame bytes given to the
            // callback keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(previewCallback);
            // If the surface does not exist yet, surfaceCreated attaches it again and restarts the
            // preview.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera unavailable: " + e);
            // Frees a camera that was opened but failed later in setup, so the next attach can
            // retry.
            releaseCamera();
        }
    }

    /** The supported size closest in area to 640 x 480. */
    private static Camera.Size pickSize(List<Camera.Size> sizes) {
        // Ties keep the earlier size, since only a strictly smaller area gap replaces best. Target
        // area 307200: 720 x 480 (gap 38400) beats 640 x 360 (gap 76800).
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            if (best == null || Math.abs(s.width * s.height - PREFERRED_WIDTH * PREFERRED_HEIGHT)
                    < Math.abs(best.width * best.height - PREFERRED_WIDTH * PREFERRED_HEIGHT)) {
                best = s;
            }
        }
        return best;
    }

    private void releaseCamera() {
        if (camera != null) {
            // The frame callback is cleared before stopping so no frame arrives after the camera
            // is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field lets openCamera open a camera again on the next attach.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera is null when opening failed or the view is detached, and then nothing is started.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                Log.e(TAG, "preview failed: " + e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays held until detach, and surfaceCreated restarts
        // the preview.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
