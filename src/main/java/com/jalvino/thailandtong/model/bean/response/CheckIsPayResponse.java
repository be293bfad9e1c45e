/*
 * Wraps a Result with an int pay status and a price string, reached through getResult.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CheckIsPayResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * An int that reads 0 when never set.
         */
        private int pay_status;
        private String price;

        public int getPay_status() {
            return pay_status;
        }

        public String getPrice() {
            return price;
        }
    }
}
