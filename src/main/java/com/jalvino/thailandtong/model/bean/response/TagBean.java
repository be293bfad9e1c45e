/*
 * Holds one search hit with String ids and an int is_simple_scenic. country_id and province_id
 * come back as stored, and nothing here checks which kind of result a tag is.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A search result: a scenic, museum, city or country.
 */
public class TagBean implements Serializable {

    private String id;
    private String name;
    private String country_id;
    private String province_id;
    private String is_museum_online;
    private int is_simple_scenic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public int getIs_simple_scenic() {
        return is_simple_scenic;
    }
}
