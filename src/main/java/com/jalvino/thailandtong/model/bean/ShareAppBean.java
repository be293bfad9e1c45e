/*
 * Response whose payload sits in a nested Result of three share strings. getResult is null until
 * filled, so check it before reading the title, content or URL.
 */
package com.jalvino.thailandtong.model.bean;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;

public class ShareAppBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Because Result is static, it holds no reference to an outer ShareAppBean and can be created
     * or serialized on its own.
     */
    public static class Result implements Serializable {

        private String share_title;
        private String share_content;
        private String share_url;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
