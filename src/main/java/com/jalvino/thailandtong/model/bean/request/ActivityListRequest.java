/*
 * Filters an activity list by country, city and keyword and asks for one page; all five values are
 * fixed by the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class ActivityListRequest extends BaseRequestBean {

    private int country_id;
    private int city_id;
    private String keyword;
    private int page;
    private int page_size;

    public ActivityListRequest(int country_id, int city_id, String keyword, int page, int page_size) {
        this.country_id = country_id;
        this.city_id = city_id;
        this.keyword = keyword;
        this.page = page;
        this.page_size = page_size;
    }
}
