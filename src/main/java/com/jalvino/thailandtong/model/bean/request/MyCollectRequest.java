/*
 * Lists the user's favourites of one type, optionally paged.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * type is the favourite type (1 scenic, 5 strategy, 13 audio, 14 museum, 15 spot, 16 guider, 17 course).
 */
public class MyCollectRequest extends BaseRequestBean {

    private String type;
    private String page;
    private String page_size;

    /**
     * Leaves page and page_size null when paging is not wanted.
     */
    public MyCollectRequest(String access_token, String type) {
        this.access_token = access_token;
        this.type = type;
    }

    /**
     * Reuses the two-argument constructor for the token and type, then adds the paging strings.
     */
    public MyCollectRequest(String access_token, String type, String page, String page_size) {
        this(access_token, type);
        this.page = page;
        this.page_size = page_size;
    }
}
