/*
 * Holds one latitude and longitude pair that is read-only here; both are 0.0 until assigned from
 * outside.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class ScenicCoordinateBean implements Serializable {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
