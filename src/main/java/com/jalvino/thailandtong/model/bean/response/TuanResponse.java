/*
 * Reaches a TuanDetailBean through getResult().getDetail().getResult(). Any level may be null,
 * since nothing here assigns them.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class TuanResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private Detail detail;

        public Detail getDetail() {
            return detail;
        }
    }

    public static class Detail implements Serializable {

        private TuanDetailBean result;

        public TuanDetailBean getResult() {
            return result;
        }
    }
}
