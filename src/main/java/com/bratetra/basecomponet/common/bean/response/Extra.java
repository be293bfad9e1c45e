/*
 * Serializable holder for one GeoInfo, read and written through the geo_info accessors.
 */
package com.bratetra.basecomponet.common.bean.response;

import java.io.Serializable;

public class Extra implements Serializable {
    GeoInfo geo_info;

    public GeoInfo getGeo_info() {
        return geo_info;
    }

    public void setGeo_info(GeoInfo geo_info) {
        this.geo_info = geo_info;
    }
}
