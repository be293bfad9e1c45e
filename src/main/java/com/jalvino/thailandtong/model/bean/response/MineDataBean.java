/*
 * Groups several account sections in an inner Result: two OrderListBean values plus recharge,
 * cart-count and coupon data. The Result is created eagerly, so getResult is non-null on a fresh
 * instance.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class MineDataBean extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    /**
     * new Result() works here because the field initializer runs inside an instance, which
     * supplies the enclosing object that the non-static inner class needs.
     */
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {
        /**
         * These fields are package-private and null until set. course_waitpay_info and
         * waitpay_info share the OrderListBean type, so swapping them still compiles.
         */
        OrderListBean course_waitpay_info;
        RechargeDataBean charge_info;
        CartCountResponse shoppingcart_info;
        OrderListBean waitpay_info;
        /**
         * Referenced by its fully qualified name from the user model package rather than imported.
         */
        com.bratetra.basecomponet.user.model.CouponListBean coupon_info;

        public OrderListBean getCourse_waitpay_info() {
            return course_waitpay_info;
        }

        public void setCourse_waitpay_info(OrderListBean course_waitpay_info) {
            this.course_waitpay_info = course_waitpay_info;
        }

        public RechargeDataBean getCharge_info() {
            return charge_info;
        }

        public void setCharge_info(RechargeDataBean charge_info) {
            this.charge_info = charge_info;
        }

        public CartCountResponse getShoppingcart_info() {
            return shoppingcart_info;
        }

        public void setShoppingcart_info(CartCountResponse shoppingcart_info) {
            this.shoppingcart_info = shoppingcart_info;
        }

        public OrderListBean getWaitpay_info() {
            return waitpay_info;
        }

        public void setWaitpay_info(OrderListBean waitpay_info) {
            this.waitpay_info = waitpay_info;
        }

        public com.bratetra.basecomponet.user.model.CouponListBean getCoupon_info() {
            return coupon_info;
        }

        public void setCoupon_info(com.bratetra.basecomponet.user.model.CouponListBean coupon_info) {
            this.coupon_info = coupon_info;
        }
    }
}
