/*
 * Wraps one AMapLocationClient that onCreate sets up for continuous high-accuracy fixes. Clients
 * bind, take the service from LocationBinder, add Callbacks and start or stop updates.
 * onLocationChanged drops failed fixes and turns good ones into a BDLocation with latitude,
 * longitude, city, country and a GPS or network type before calling every callback. inMap and
 * scenicDetailBean are only stored for binders to share, and the service never reads them itself.
 * onDestroy stops and releases the client and drops every callback.
 */
package com.jalvino.thailandtong.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service for the current position: screens bind it, add a Callback and call
 * startLocation; every fix from the AMap location client is passed to all callbacks as a
 * BDLocation.
 */
public class LocationService extends Service implements AMapLocationListener {
    private static final String TAG = "LocationService";
    /**
     * Every bind returns this same binder, so all clients share one service, one client and one
     * callback list.
     */
    private final LocationBinder binder = new LocationBinder();
    private final List<Callback> callbacks = new ArrayList<>();
    private AMapLocationClient locationClient;
    private boolean inMap = false;
    private ScenicDetailBean scenicDetailBean;

    public interface Callback {
        void onLocationChange(BDLocation bdLocation);
    }

    public class LocationBinder extends Binder {
        public LocationService getLocationClient() {
            return LocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location off, the client keeps delivering fixes until stopLocation is called.
        option.setOnceLocation(false);
        locationClient.setLocationOption(option);
        // Setting the listener does not start anything: fixes only flow after startLocation, so
        // binding alone delivers nothing.
        locationClient.setLocationListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        locationClient.stopLocation();
        locationClient.onDestroy();
        callbacks.clear();
        super.onDestroy();
    }

    public void startLocation() {
        // There is a single client for all callbacks, so any caller of stopLocation stops updates
        // for every registered callback.
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    public void addCallback(Callback callback) {
        // contains uses equals, so a callback added twice is stored and notified only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean isInMap() {
        return inMap;
    }

    public void setInMap(boolean inMap) {
        this.inMap = inMap;
    }

    public ScenicDetailBean getScenicDetailBean() {
        return scenicDetailBean;
    }

    public void setScenicDetailBean(ScenicDetailBean scenicDetailBean) {
        this.scenicDetailBean = scenicDetailBean;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means success. A null fix or any other code is logged and not
        // delivered.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            XLog.e(TAG, "location failed: " + (aMapLocation == null ? "null" : aMapLocation.getErrorCode()));
            return;
        }
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(aMapLocation.getLatitude());
        bdLocation.setLongitude(aMapLocation.getLongitude());
        bdLocation.setCity(aMapLocation.getCity());
        bdLocation.setCountry(aMapLocation.getCountry());
        // Only AMap GPS fixes become TypeGpsLocation. Every other AMap location type is reported
        // as a network fix.
        bdLocation.setLocType(aMapLocation.getLocationType() == AMapLocation.LOCATION_TYPE_GPS
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        XLog.i(TAG, "location " + bdLocation.getLatitude() + "," + bdLocation.getLongitude() + " " + bdLocation.getCity());
        // Callbacks may remove themselves while being called.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onLocationChange(bdLocation);
        }
    }
}
