/*
 * Carries a list of GuiderBean results on BaseResponse.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuiderListResponse extends BaseResponse implements Serializable {
    public List<GuiderBean> getResult() {
        return result;
    }

    public void setResult(List<GuiderBean> result) {
        this.result = result;
    }

    /**
     * Public and initialized empty, so getResult is non-null on a fresh instance. The getter
     * returns this same list, not a copy.
     */
    public List<GuiderBean> result = new ArrayList<>();
}
