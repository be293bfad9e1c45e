/*
 * Wraps a list of CartBean items as a response result, adding only accessors for that list to the
 * base response type.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class CartResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    private List<CartBean> result;

    public List<CartBean> getResult() {
        return result;
    }

    public void setResult(List<CartBean> result) {
        this.result = result;
    }
}
