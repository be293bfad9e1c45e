/*
 * Holds FM category request parameters, adding paging, location ids, pcid, scid and sort to
 * BaseRequest. Fields have setters only and are written, not read here. Any int left unset stays 0
 * and from stays null, so callers must set each value they need.
 */
package com.bratetra.fmmodule.model;

public class FmCateRequest extends BaseRequest {

    private int type;
    private String from;
    private int page;
    private int page_size;
    private int country_id;
    private int province_id;
    private int city_id;
    private int pcid;
    private int scid;
    private int sort;

    public void setType(int type) {
        this.type = type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
