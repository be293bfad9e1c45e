/*
 * Carries a course payment: phone, price type, product number, an int pay type, order id and
 * biz_from, each set through its own setter. Nothing is read back here, and pay_type stays 0 until
 * setPay_type is called.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class PayCourseRequest extends BaseRequestBean {

    private String phone;
    private String price_type;
    private String product_no;
    private int pay_type;
    private String order_id;
    private String biz_from;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setBiz_from(String biz_from) {
        this.biz_from = biz_from;
    }
}
