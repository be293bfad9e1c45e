package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class MyOrderRequest extends BaseRequestBean {

    private String type;
    private int page;
    private int page_size;

    public MyOrderRequest(String access_token, String type, int page, int page_size) {
        this.access_token = access_token;
        this.type = type;
        this.page = page;
        this.page_size = page_size;
    }
}
