/*
 * Wraps a ScenicDetailBean result on BaseResponse. The field starts as a new empty bean, so
 * getResult is non-null until setResult(null) is called.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.BaseResponse;

public class MuseumDetailResponse extends BaseResponse {

    public ScenicDetailBean getResult() {
        return result;
    }

    public void setResult(ScenicDetailBean result) {
        this.result = result;
    }

    private ScenicDetailBean result = new ScenicDetailBean();
}
