/*
 * Redeems a coupon code under the given access token; both are set only at construction.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class ExchangeCouponRequest extends BaseRequestBean {

    private String code;

    public ExchangeCouponRequest(String access_token, String code) {
        this.access_token = access_token;
        this.code = code;
    }
}
