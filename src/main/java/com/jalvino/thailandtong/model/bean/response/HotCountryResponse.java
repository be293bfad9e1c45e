/*
 * Response whose result wraps the list of HotCountryBean items; callers go through
 * getResult().getItems() and must allow either step to be null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class HotCountryResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<HotCountryBean> items;

        public List<HotCountryBean> getItems() {
            return items;
        }
    }
}
