/*
 * Lists coupons; it carries nothing but the access token passed to its constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CouponListRequest extends BaseRequestBean {


    public CouponListRequest(String access_token) {
        this.access_token = access_token;
    }
}
