/*
 * Asks for a page of museums in a city and country; the ids are strings, and page and page_size
 * are ints that stay 0 unless set.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class MuseumListRequest extends BaseRequestBean {

    private String city_id;
    private String country_id;
    private int page;
    private int page_size;

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
