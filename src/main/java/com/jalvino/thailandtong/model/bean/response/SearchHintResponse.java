/*
 * Wraps a list of ResponseHint entries in the shared base response, exposed as a public field with
 * no accessors.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

/**
 * 搜索提示
 */
public class SearchHintResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    public List<ResponseHint> result;

    @Override
    public String toString() {
        return "SearchHintResponse{" +
                "result=" + result +
                '}';
    }
}
