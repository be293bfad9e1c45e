/*
 * Asks whether payment was made, carrying only the access token given to the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CheckIsPayRequest extends BaseRequestBean {


    public CheckIsPayRequest(String access_token) {
        this.access_token = access_token;
    }
}
