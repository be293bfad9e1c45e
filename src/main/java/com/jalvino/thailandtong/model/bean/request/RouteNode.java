/*
 * Holds one route point as latitude and longitude strings, with a getter and a setter for each,
 * and implements Serializable.
 */
package com.jalvino.thailandtong.model.bean.request;

import java.io.Serializable;

public class RouteNode implements Serializable {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
