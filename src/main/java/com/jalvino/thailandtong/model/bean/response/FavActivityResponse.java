/*
 * Wraps a list of ActivityEntity items as the response result; getResult returns null until
 * setResult runs.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class FavActivityResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    private List<ActivityEntity> result;

    public List<ActivityEntity> getResult() {
        return result;
    }

    public void setResult(List<ActivityEntity> result) {
        this.result = result;
    }
}
