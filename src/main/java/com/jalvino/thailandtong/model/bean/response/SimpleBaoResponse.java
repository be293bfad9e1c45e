/*
 * Wraps one BaoBean together with an is_lock int. The lock value is read as stored, is 0 if never
 * assigned, and is never turned into a boolean.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class SimpleBaoResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private BaoBean data;
        private int is_lock;

        public BaoBean getData() {
            return data;
        }

        public int getIs_lock() {
            return is_lock;
        }
    }
}
