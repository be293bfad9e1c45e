/*
 * Wraps the android.hardware.Camera API for one activity at a time. getInstance keeps one manager
 * per activity, and openCamera opens and configures the camera once, then caches it. setFlashMode
 * records the wanted flash state and applies it whenever a camera is open. bindOptionMenuView and
 * unbinding hold the screen's flash and album buttons. releaseActivityCamera comes last, because
 * it closes the camera and clears the shared instance.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.bratetra.aimodule.album.AlbumHelper;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.List;

/**
 * The back camera of one recognition screen: opens and releases it, sets the flash, and keeps
 * the screen's flash and album buttons in step (the album button shows the newest picture).
 */
public class CameraManager {
    private static final String TAG = "CameraManager";
    /**
     * This shared instance is replaced whenever a different activity asks, so flash state does not
     * carry over from one screen to the next.
     */
    private static CameraManager instance;
    private final Activity activity;
    private Camera camera;
    private int cameraId = -1;
    /**
     * Kept even while no camera is open; openCamera applies it on the next open.
     */
    private FlashLigthStatus flashStatus = FlashLigthStatus.LIGTH_OFF;
    private ImageView flashView;
    private ImageView albumView;

    public enum FlashLigthStatus {
        LIGHT_ON,
        LIGTH_OFF
    }

    private CameraManager(Activity activity) {
        this.activity = activity;
    }

    public static synchronized CameraManager getInstance(Activity activity) {
        // Activities are compared by identity, so a new activity always gets a new manager.
        if (instance == null || instance.activity != activity) {
            instance = new CameraManager(activity);
        }
        return instance;
    }

    public void bindOptionMenuView(ImageView flashView, ImageView albumView) {
        this.flashView = flashView;
        this.albumView = albumView;
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashView.setVisibility(View.GONE);
        }
        // Queries the whole album again to find the newest picture.
        String latest = AlbumHelper.getHelper().getLatestImagePath();
        if (latest != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at an eighth of each side; for example, a 4000x3000 photo becomes about
            // 500x375, enough for the small button.
            options.inSampleSize = 8;
            Bitmap thumb = BitmapFactory.decodeFile(latest, options);
            if (thumb != null) {
                albumView.setImageBitmap(thumb);
            }
        }
    }

    public void unbinding() {
        flashView = null;
        albumView = null;
    }

    /**
     * The opened back camera (the first camera when there is no back one), or null when it cannot
     * be opened.
     */
    public Camera openCamera() {
        // Repeated calls return the cached camera, so setup runs once per open.
        if (camera != null) {
            return camera;
        }
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Falls back to the first camera when none faces back. With no cameras the id stays -1
            // and null is returned.
            cameraId = count > 0 ? 0 : -1;
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                return null;
            }
            // Camera.open throws a RuntimeException when the camera is busy or missing, and the
            // catch below leaves camera null.
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(getDisplayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Captured JPEGs get the same rotation as the preview.
            parameters.setRotation(getDisplayOrientation());
            camera.setParameters(parameters);
            // Applies the flash state chosen before the camera opened.
            applyFlash();
        } catch (RuntimeException e) {
            XLog.e(TAG, "open camera: " + e);
            camera = null;
        }
        return camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setFlashMode(FlashLigthStatus status) {
        flashStatus = status;
        applyFlash();
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // On means torch, a steady light while the preview runs, not a flash at capture.
            String mode = flashStatus == FlashLigthStatus.LIGHT_ON ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // Unsupported modes are skipped silently, which leaves the camera's current flash
            // mode.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            XLog.e(TAG, "flash: " + e);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so that openCamera
            // opens a new one next time.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void releaseActivityCamera() {
        closeCamera();
        synchronized (CameraManager.class) {
            // Only the current instance is cleared, so releasing an older manager does not drop
            // the one a newer activity uses.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Returns the clockwise angle that makes the preview upright for the current display rotation.
     * It reads cameraId, so openCamera sets that first.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera mirrors, so the sum is negated: orientation 270 with the display at
            // 90 gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 with the display at 0 gives (90 - 0 + 360) % 360 = 90, the
        // usual portrait case.
        return (info.orientation - degrees + 360) % 360;
    }
}
