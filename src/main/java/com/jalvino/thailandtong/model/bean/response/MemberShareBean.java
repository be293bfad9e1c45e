/*
 * Wraps a Result of four strings on the shared response base, one of them a coupon amount kept as
 * text. result is null until set.
 */
package com.jalvino.thailandtong.model.bean.response;

public class MemberShareBean extends BaseResponseBean {
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    private Result result;

    /**
     * Static nested, so it needs no outer instance. It does not implement Serializable.
     */
    public static class Result {
        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getShare_code() {
            return share_code;
        }

        public void setShare_code(String share_code) {
            this.share_code = share_code;
        }

        public String getQcode_url() {
            return qcode_url;
        }

        public void setQcode_url(String qcode_url) {
            this.qcode_url = qcode_url;
        }

        private String info;
        /**
         * coupon_money is a String, so no number parsing or rounding happens here. Callers doing
         * arithmetic must parse it and handle null.
         */
        private String coupon_money;
        private String share_code;
        private String qcode_url;


    }
}
