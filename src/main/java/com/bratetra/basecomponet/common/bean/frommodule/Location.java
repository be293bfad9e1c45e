/*
 * A latitude and longitude pair fixed by the constructor and written out by Java serialization.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import java.io.Serializable;

public class Location implements Serializable {

    private double lat;
    private double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
