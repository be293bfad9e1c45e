/*
 * Serializable holder for a list of AreaZip entries; the getter creates an empty list on first use
 * so it never returns null, and the setter ignores null.
 */
package com.bratetra.basecomponet.download.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZipInfoBean implements Serializable {


    List<AreaZip> area_zips;


    public List<AreaZip> getArea_zips() {
        if (area_zips == null) {
            area_zips = new ArrayList<>();
        }
        return area_zips;
    }

    public void setArea_zips(List<AreaZip> area_zips) {
        if (area_zips != null) {
            this.area_zips = area_zips;
        }
    }


}
