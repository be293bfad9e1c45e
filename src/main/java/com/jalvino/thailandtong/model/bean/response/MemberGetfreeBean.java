/*
 * Wraps a Result of four strings, arranged as two info-and-url pairs, on the shared response base.
 * result is null until setResult is called.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class MemberGetfreeBean extends BaseResponseBean {
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    private Result result;

    /**
     * Static nested and Serializable, so it can be built and serialized without an outer instance.
     * Whether the outer class is serializable depends on its base class.
     */
    public static class Result implements Serializable {
        public String getShare_free_use_info() {
            return share_free_use_info;
        }

        public void setShare_free_use_info(String share_free_use_info) {
            this.share_free_use_info = share_free_use_info;
        }

        public String getShare_free_use_url() {
            return share_free_use_url;
        }

        public void setShare_free_use_url(String share_free_use_url) {
            this.share_free_use_url = share_free_use_url;
        }

        public String getGood_comment_return_info() {
            return good_comment_return_info;
        }

        public void setGood_comment_return_info(String good_comment_return_info) {
            this.good_comment_return_info = good_comment_return_info;
        }

        public String getGood_comment_return_url() {
            return good_comment_return_url;
        }

        public void setGood_comment_return_url(String good_comment_return_url) {
            this.good_comment_return_url = good_comment_return_url;
        }

        /**
         * Plain strings with no checks. The url fields are neither parsed nor validated here, so
         * callers must handle null or malformed values.
         */
        private String share_free_use_info;
        private String share_free_use_url;
        private String good_comment_return_info;
        private String good_comment_return_url;
    }
}
