/*
 * The caller pairs registerSensorListener with unRegisterSensorListener. Readings arrive in
 * onSensorChanged, which throttles them, turns them into a compass heading corrected for screen
 * rotation, and applies it to whichever marker was set last. A marker set to null is simply
 * skipped. On a device without a rotation-vector sensor, registering does nothing and the marker
 * never turns.
 */
package com.jalvino.thailandtong.component.utils.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the "my location" marker to the direction the phone points, from the rotation vector
 * sensor; at most every 100 ms and only for changes of 3 degrees or more.
 */
public class SensorEventHelper implements SensorEventListener {
    private static final int TIME_SENSOR = 100;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private final Context mContext;
    /**
     * This is the uptime of the last applied turn. It changes only when the heading is applied, so
     * readings skipped for a small change do not restart the 100 ms wait.
     */
    private long lastTime = 0;
    /**
     * Last applied heading, kept in [0, 360) and starting at 0.
     */
    private float mAngle;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is null when the service or the sensor is missing, and both register methods
        // check for that.
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getCurrentMarker() {
        return mMarker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Drops readings that arrive less than 100 ms after the last applied turn.
        if (SystemClock.uptimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // getOrientation puts the azimuth in orientation[0], in radians from -π to π, so in
        // degrees it runs from -180 to 180.
        SensorManager.getOrientation(rotation, orientation);
        float azimuth = (float) Math.toDegrees(orientation[0]);
        // Adding 360 before the modulo keeps negative sums in range. For example, an azimuth of
        // -30 with a 90° screen rotation gives (-30 + 90 + 360) % 360 = 60.
        azimuth = (azimuth + getScreenRotationOnPhone() + 360) % 360;
        if (Math.abs(mAngle - azimuth) < 3.0f) {
            return;
        }
        mAngle = azimuth;
        if (mMarker != null) {
            // The marker receives the complement of the heading: a heading of 60 sets 300.
            mMarker.setRotateAngle(360 - mAngle);
        }
        lastTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int getScreenRotationOnPhone() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                // -90 lands on the same angle as 270 once onSensorChanged adds 360 and takes the
                // modulo.
                return -90;
            default:
                return 0;
        }
    }
}
