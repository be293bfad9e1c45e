/*
 * Holds a list of coordinate points; getItems returns the stored list, which may be null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class ScenicMapBean implements Serializable {

    private List<ScenicCoordinateBean> items;

    public List<ScenicCoordinateBean> getItems() {
        return items;
    }
}
