/*
 * Holds a city's numeric id and name; both have getters only and travel by Java serialization.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import java.io.Serializable;

public class SingleCityBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
