/*
 * A city entry with numeric id and pid, a string province_id, a name and English name, a picture
 * key and its country.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class HotCityBean implements Serializable {

    private int id;
    /**
     * pid is an int while province_id is a string; absent ints read 0 and absent strings null.
     */
    private int pid;
    private String province_id;
    private String name;
    private String en_name;
    private String pic_key;
    /**
     * The nested SingleCountryBean is serialized together with this bean.
     */
    private SingleCountryBean country;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getName() {
        return name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getPic_key() {
        return pic_key;
    }

    public SingleCountryBean getCountry() {
        return country;
    }
}
