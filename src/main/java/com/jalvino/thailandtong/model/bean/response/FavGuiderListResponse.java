/*
 * Wraps a Result holding the favourite guiders as GuiderInfoBean items, reached through getResult
 * then getItems.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class FavGuiderListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<GuiderInfoBean> items;

        public List<GuiderInfoBean> getItems() {
            return items;
        }
    }
}
