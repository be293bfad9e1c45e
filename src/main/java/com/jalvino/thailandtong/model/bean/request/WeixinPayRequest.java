/*
 * Holds the data for a payment request in a nested Param: token, price, object type and id, phone,
 * platform and pay type. The longer form also carries coupon, product, source, tag and a location
 * string. The short constructor fixes obj_type to 1 and leaves coupon, product, source, tag and
 * location null. The long one takes the object type and the extra ids and captures the location
 * when it runs. Both start out_trade_no empty and set plat_form to 2; setOutTradeNo fills the
 * trade number later, and setters let callers change most other fields after construction.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.jalvino.thailandtong.presenter.user.PayManager;
import com.bratetra.basecomponet.common.bean.LocationParams;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class WeixinPayRequest extends BaseRequestBean {

    /**
     * Public and non-final, so callers can reach or replace the Param directly.
     */
    public Param param;


    public WeixinPayRequest(Param param) {
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private String out_trade_no;
        private String access_token;
        private String price;
        private int obj_type;
        private String obj_id;
        private String telephone;
        private int plat_form;
        /**
         * The initializer runs first; both constructors then replace it with their payType
         * argument.
         */
        private int pay_type = PayManager.PAYTYPE_WALLET;
        private String coupon_id;
        private String location;
        private String product_no;
        private String biz_from;
        private String tag_id;



        public Param(int payType, String access_token, String price, String obj_id, String telephone) {
            // The trade number starts empty, not null, and is changed afterwards only through
            // setOutTradeNo.
            this.out_trade_no = "";
            this.access_token = access_token;
            this.price = price;
            this.obj_id = obj_id;
            this.telephone = telephone;
            // Fixed values: object type 1 and platform 2; setObj_type or setPlat_form can change
            // them afterwards.
            this.obj_type = 1;
            this.plat_form = 2;
            this.pay_type = payType;
        }

        /**
         * Long form: objType comes from the caller instead of the fixed 1, and couponId,
         * product_no, biz_from and tag_id are stored as given, nulls included.
         */
        public Param(int payType, String access_token, String price, String obj_id, String telephone, String couponId, int objType,String product_no, String biz_from,String tag_id) {

            this.out_trade_no = "";
            this.access_token = access_token;
            this.price = price;
            this.obj_id = obj_id;
            this.telephone = telephone;
            this.obj_type = objType;
            this.plat_form = 2;
            this.pay_type = payType;
            this.coupon_id = couponId;
            this.product_no = product_no;
            this.biz_from = biz_from;
            this.tag_id = tag_id;
            // location is the toString of a LocationParams created here, so it is fixed when the
            // Param is built; the short constructor leaves it null.
            this.location = new LocationParams().toString();
        }

        /**
         * The only way to set out_trade_no after construction; there is no getter for it.
         */
        public void setOutTradeNo(String out_trade_no){
            this.out_trade_no = out_trade_no;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getObj_type() {
            return obj_type;
        }

        public void setObj_type(int obj_type) {
            this.obj_type = obj_type;
        }

        public String getObj_id() {
            return obj_id;
        }

        public void setObj_id(String obj_id) {
            this.obj_id = obj_id;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getPlat_form() {
            return plat_form;
        }

        public void setPlat_form(int plat_form) {
            this.plat_form = plat_form;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }



        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getProduct_no() {
            return product_no;
        }

        public void setProduct_no(String product_no) {
            this.product_no = product_no;
        }

        /**
         * Lists every field except out_trade_no and product_no; string fields are wrapped in
         * single quotes and null fields print as null.
         */
        @Override
        public String toString() {
            return "Param{" +
                    "access_token='" + access_token + '\'' +
                    ", price='" + price + '\'' +
                    ", obj_type=" + obj_type +
                    ", obj_id='" + obj_id + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", plat_form=" + plat_form +
                    ", pay_type=" + pay_type +
                    ", coupon_id='" + coupon_id + '\'' +
                    ", location='" + location + '\'' +
                    ", biz_from='" + biz_from + '\'' +
                    ", tag_id='" + tag_id + '\'' +
                    '}';
        }
    }
}
