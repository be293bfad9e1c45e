/*
 * A search hint with id, name, tag and country_id as strings and album_id as an int, which reads 0
 * when absent. Since id is a string, compare it with equals.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A search hint: a scenic, museum, city or album.
 */
public class ResponseHint implements Serializable {

    private String id;
    private String name;
    private String tag;
    private String country_id;
    private int album_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getCountry_id() {
        return country_id;
    }

    public int getAlbum_id() {
        return album_id;
    }
}
