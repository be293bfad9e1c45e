/*
 * Wraps one ShowDetailBean in the fmmodule BaseResponse; the result starts as an empty bean, never
 * null until replaced.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.BaseResponse;

public class ShowDetailResponse extends BaseResponse {
    private ShowDetailBean result = new ShowDetailBean();

    public ShowDetailBean getResult() {
        return result;
    }

    public void setResult(ShowDetailBean result) {
        this.result = result;
    }

}
