/*
 * Holds a city_id as text, with a getter only.
 */
package com.bratetra.basecomponet.common.bean.response;

import java.io.Serializable;

public class GeoInfo implements Serializable {

    private String city_id;

    public String getCity_id() {
        return city_id;
    }
}
