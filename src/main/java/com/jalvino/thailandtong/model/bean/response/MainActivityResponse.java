/*
 * Response whose result holds an id, a picture URL and a target URL; any of them can be null, and
 * so can result itself when absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A campaign the app shows once: its picture and the page it opens.
 */
public class MainActivityResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * id is kept as a string, so compare it with equals, not ==.
         */
        private String id;
        private String pic_url;
        private String url;

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
