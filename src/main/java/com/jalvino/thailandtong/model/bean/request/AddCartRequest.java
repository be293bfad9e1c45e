/*
 * Asks to add one or more scenic entries to the cart under the given access token; both values are
 * set only by the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * scenic_ids holds one id or several joined by commas.
 */
public class AddCartRequest extends BaseRequestBean {

    private String scenic_ids;

    public AddCartRequest(String access_token, String scenic_ids) {
        this.access_token = access_token;
        this.scenic_ids = scenic_ids;
    }
}
