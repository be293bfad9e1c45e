/*
 * Pages through cities by order id, type and city id, keeping the paging state in the bean itself.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * Pages of page_size entries; setPagePlus moves to the next page.
 */
public class OrderCityRequest extends BaseRequestBean {

    /**
     * Static and final, so every request uses the same size of 20.
     */
    public static final int page_size = 20;
    private String order_id;
    private String type;
    private String city_id;
    /**
     * Starts at 1; each setPagePlus call moves it on by one, so page 1 becomes 2 after one call.
     */
    private int page = 1;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    /**
     * Lets the caller reset or jump the page that setPagePlus counts from.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPagePlus() {
        page++;
    }
}
