/*
 * Carries the values a WeChat app payment call needs, plus out_trade_no, as Strings under result.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * WeChat prepay data of a payment.
 */
public class WeixinResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp stays a String, so it is passed on without numeric conversion.
         */
        private String timestamp;
        /**
         * Gson maps the JSON key package to packageX, because package is a Java keyword and cannot
         * name a field.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * sign is stored as received; nothing here recomputes it or checks it against the other
         * fields.
         */
        private String sign;
        private String out_trade_no;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
