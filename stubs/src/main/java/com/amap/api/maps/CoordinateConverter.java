// Stand-in for the AMap SDK's map CoordinateConverter: converts GPS points to AMap coordinates, as the location SDK's converter does.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private final Context context;
    private CoordType from;
    private LatLng source;

    public CoordinateConverter(Context context) {
        this.context = context;
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.source = point;
        return this;
    }

    public LatLng convert() {
        if (from != CoordType.GPS) {
            return source;
        }
        DPoint point = new DPoint();
        point.setLatitude(source.latitude);
        point.setLongitude(source.longitude);
        DPoint converted = new com.amap.api.location.CoordinateConverter(context)
                .from(com.amap.api.location.CoordinateConverter.CoordType.GPS).coord(point).convert();
        return new LatLng(converted.getLatitude(), converted.getLongitude());
    }
}
