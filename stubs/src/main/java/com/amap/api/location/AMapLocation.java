// Stand-in for the AMap location SDK's AMapLocation: a location fix with its city and country, taken as a GPS fix; error code 0 means success.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    private final String city;
    private final String country;

    AMapLocation(double latitude, double longitude, String city, String country) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public int getErrorCode() {
        return 0;
    }
}
