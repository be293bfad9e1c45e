/*
 * Read-only course summary: ids, title, brief, cover, pricing, group-buy flag, buyer count and
 * tags.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A course as the course lists show it.
 */
public class HotCourseBean implements Serializable {

    /**
     * Even numeric-looking values such as id, album_id, price and history_buyer_total are strings,
     * so callers parse them and must handle null or non-numeric text.
     */
    private String id;
    private String album_id;
    private String title;
    private String short_brief;
    private String cover_img;
    private String price;
    private String price_type;
    private String has_groupon;
    private String history_buyer_total;
    /**
     * tags is an array, not a List; getTags returns this same array, so changes to its elements
     * show in the bean.
     */
    private String[] tags;

    public String getId() {
        return id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_brief() {
        return short_brief;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getHas_groupon() {
        return has_groupon;
    }

    public String getHistory_buyer_total() {
        return history_buyer_total;
    }

    public String[] getTags() {
        return tags;
    }
}
