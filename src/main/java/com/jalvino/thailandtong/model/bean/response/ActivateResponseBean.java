/*
 * Carries the encrypted activation result as a string; ActivateResponseInfo is the shape it is
 * read into, with a code and the activation info.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * result is the RSA-encrypted JSON of an ActivateResponseInfo.
 */
public class ActivateResponseBean extends BaseResponseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public static class ActivateResponseInfo implements Serializable {

        /**
         * An int, so it reads 0 when never set.
         */
        private int code;
        private ActivateInfoBean activateInfoBean;

        public int getCode() {
            return code;
        }

        public ActivateInfoBean getActivateInfoBean() {
            return activateInfoBean;
        }
    }
}
