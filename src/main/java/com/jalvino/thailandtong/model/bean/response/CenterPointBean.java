/*
 * Holds a centre point as double latitude and longitude with a float radius; the coordinates can
 * be set, the radius only read.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CenterPointBean implements Serializable {

    private double center_lat;
    private double center_lng;
    /**
     * A float, unlike the double coordinates, and 0 when never set.
     */
    private float location_radius;

    public double getCenter_lat() {
        return center_lat;
    }

    public void setCenter_lat(double center_lat) {
        this.center_lat = center_lat;
    }

    public double getCenter_lng() {
        return center_lng;
    }

    public void setCenter_lng(double center_lng) {
        this.center_lng = center_lng;
    }

    public float getLocation_radius() {
        return location_radius;
    }
}
