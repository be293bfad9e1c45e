// Stand-in for the AMap location SDK's AMapLocationClient: there is no positioning here, so it reports the location given by the settings location.latitude, location.longitude, location.city and location.country, on the main thread, once or every 2 seconds.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {
    private static AMapLocation lastKnownLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = settingsLocation();
            lastKnownLocation = location;
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, AMapLocationClientOption.INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    private static AMapLocation settingsLocation() {
        Properties defaults = new Properties();
        try (InputStream in = AMapLocationClient.class.getResourceAsStream("/settings.properties")) {
            if (in != null) {
                defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing or malformed coordinate setting throws here, whereas the real client reports a
        // failed fix through the location's error code.
        return new AMapLocation(
                Double.parseDouble(System.getProperty("location.latitude", defaults.getProperty("location.latitude"))),
                Double.parseDouble(System.getProperty("location.longitude", defaults.getProperty("location.longitude"))),
                System.getProperty("location.city", defaults.getProperty("location.city")),
                System.getProperty("location.country", defaults.getProperty("location.country")));
    }
}
