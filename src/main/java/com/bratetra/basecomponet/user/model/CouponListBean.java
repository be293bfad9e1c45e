/*
 * Holds a coupon answer: the shared code and message from BaseResponseBean, plus a result that
 * wraps the coupon list. Ids, discounts and start and end times stay strings as received, and only
 * getters are offered, so these objects are read and not changed.
 */
package com.bratetra.basecomponet.user.model;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

public class CouponListBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<Coupon> coupon;

        public List<Coupon> getCoupon() {
            return coupon;
        }
    }

    /**
     * Every field, the discount and the times included, is kept as text; any parsing is left to
     * the caller.
     */
    public static class Coupon implements Serializable {

        private String id;
        private String description;
        private String discount;
        private String start_time;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public String getDiscount() {
            return discount;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
