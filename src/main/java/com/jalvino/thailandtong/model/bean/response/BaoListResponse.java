/*
 * Wraps a Result with a date string and a list of BaoListDataBean entries; getResult, then
 * getData, reaches the list.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class BaoListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * The date of the list, kept as a string.
         */
        private String date;
        private List<BaoListDataBean> data;

        public String getDate() {
            return date;
        }

        public List<BaoListDataBean> getData() {
            return data;
        }
    }
}
