/*
 * A country entry with a numeric id, name, English name and picture URL, read through getters; an
 * absent id reads 0.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class HotCountryBean implements Serializable {

    private int id;
    private String name;
    private String en_name;
    private String pic_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getPic_url() {
        return pic_url;
    }
}
