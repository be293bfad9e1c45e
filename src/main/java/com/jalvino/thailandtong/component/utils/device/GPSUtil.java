/*
 * Counts the GPS satellites used in the current fix and publishes the number in the static
 * gpsCount. addGPSListener registers a location listener on the GPS provider together with a
 * GpsStatus listener, and each status event passes through callPhone, which resets and recounts.
 * On the fourth satellite-status event both listeners are removed; removeGPSListener removes them
 * earlier. On Android M and later nothing is registered or counted unless fine location permission
 * is granted.
 */
package com.jalvino.thailandtong.component.utils.device;

import android.Manifest;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.jalvino.thailandtong.MyApplication;

import java.util.Iterator;

public class GPSUtil {
    /**
     * Static, so any code can read the latest count; it returns to 0 at the start of every status
     * event.
     */
    public static int gpsCount = 0;
    /**
     * Number of satellite-status events since the last reset.
     */
    private int time = 0;
    /**
     * Fetched when the object is constructed, so the application context must already exist.
     */
    private LocationManager lm = (LocationManager) MyApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
    private LocationListener ll;


    GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int event) {
            callPhone(event);
        }
    };


    public void callPhone(int event) {
        // Reset happens before the event type check, so any status event, not only satellite
        // updates, briefly sets the count to 0.
        gpsCount = 0;
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            time++;
            // Events one to three only count; the fourth makes time 4, which resets it and
            // unregisters both listeners, yet that event's satellites are still counted below.
            if (time > 3) {
                time = 0;
                lm.removeGpsStatusListener(gpsStatusListener);
                stopLocationUpdates();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 0 is PackageManager.PERMISSION_GRANTED; without the permission gpsCount stays 0.
                if (MyApplication.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                    GpsStatus gpsStauts = lm.getGpsStatus(null);
                    int maxSatellites = gpsStauts.getMaxSatellites();
                    Iterator<GpsSatellite> it = gpsStauts.getSatellites().iterator();
                    // Stops when the satellites run out or the count passes the reported maximum.
                    while (it.hasNext() && gpsCount <= maxSatellites) {
                        GpsSatellite s = it.next();
                        if (s.usedInFix()) {
                            gpsCount++;
                        }
                    }
                }
            } else {
                GpsStatus gpsStauts = lm.getGpsStatus(null);
                int maxSatellites = gpsStauts.getMaxSatellites();
                Iterator<GpsSatellite> it = gpsStauts.getSatellites().iterator();
                while (it.hasNext() && gpsCount <= maxSatellites) {
                    GpsSatellite s = it.next();
                    if (s.usedInFix()) {
                        gpsCount++;
                    }
                }
            }
        }

    }

    public void removeGPSListener() {
        lm.removeGpsStatusListener(gpsStatusListener);
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        if (ll != null) {
            lm.removeUpdates(ll);
            // Clearing ll makes further calls no-ops until addGPSListener creates a new listener.
            ll = null;
        }
    }

    public void addGPSListener() {
        // Removes any earlier listener first, so repeated calls leave only one registered.
        stopLocationUpdates();
        // Every callback ignores its update; the only result this class produces is gpsCount.
        ll = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        try {
            String provider = LocationManager.GPS_PROVIDER;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (MyApplication.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                    // Updates at most every 3000 ms and only after moving at least 1 metre.
                    lm.requestLocationUpdates(provider, 3000, 1, ll);
                    lm.addGpsStatusListener(gpsStatusListener);
                }
            } else {
                lm.requestLocationUpdates(provider, 3000, 1, ll);
                lm.addGpsStatusListener(gpsStatusListener);
            }

        } catch (Exception e) {

        }

    }
}
