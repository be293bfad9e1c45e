// Stand-in for the AMap SDK's CameraUpdateFactory: camera moves to a point, a point and zoom, bounds, or one zoom level in or out (zoom 3-19, Web Mercator).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((current, w, h) -> CameraPosition.fromLatLngZoom(target, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, w, h) -> CameraPosition.fromLatLngZoom(target, clampZoom(zoom)));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((current, w, h) -> CameraPosition.fromLatLngZoom(current.target, clampZoom(current.zoom + 1)));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((current, w, h) -> CameraPosition.fromLatLngZoom(current.target, clampZoom(current.zoom - 1)));
    }

    /** Centres the bounds and, once the map has a size, zooms so they fit inside it less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, w, h) -> {
            double[] sw = worldPoint(bounds.southwest, 0);
            double[] ne = worldPoint(bounds.northeast, 0);
            LatLng center = latLngAt((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 0);
            float zoom = current.zoom;
            int availableWidth = w - 2 * padding;
            int availableHeight = h - 2 * padding;
            if (availableWidth > 0 && availableHeight > 0) {
                double dx = Math.max(Math.abs(ne[0] - sw[0]), 1e-9);
                double dy = Math.max(Math.abs(ne[1] - sw[1]), 1e-9);
                zoom = (float) Math.floor(Math.min(log2(availableWidth / dx), log2(availableHeight / dy)));
            }
            return CameraPosition.fromLatLngZoom(center, clampZoom(zoom));
        });
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Pixel position of a point on the Web Mercator world at a zoom (256 px tiles). */
    static double[] worldPoint(LatLng point, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        double x = (point.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng latLngAt(double x, double y, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
