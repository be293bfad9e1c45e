/*
 * Holds one featured entry: id, title, avatar link, parent, country and city names, and an int
 * map_type, all read-only.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class BigShotBean implements Serializable {

    private String id;
    private String title;
    private String avatar_url;
    private String parent_name;
    private String country_name;
    private String city_name;
    /**
     * An int, so it reads 0 when the value is never set.
     */
    private int map_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getParent_name() {
        return parent_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getMap_type() {
        return map_type;
    }
}
