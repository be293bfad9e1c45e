/*
 * Wraps one TuanDetailBean in the base response; the result starts as an empty bean rather than
 * null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 *详情页
 */

public class TuanDetailResponse extends BaseResponseBean implements Serializable{
    private TuanDetailBean result=new TuanDetailBean();

    public TuanDetailBean getResult() {
        return result;
    }

    public void setResult(TuanDetailBean result) {
        this.result = result;
    }
}
