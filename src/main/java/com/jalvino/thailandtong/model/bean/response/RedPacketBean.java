/*
 * Response whose result holds one picture URL; getResult() may be null when the response left it
 * out.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class RedPacketBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }
}
