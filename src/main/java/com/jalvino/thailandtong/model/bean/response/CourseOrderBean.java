/*
 * Holds one course order entry as plain string fields: date, object id and names, price type and
 * paid price, product number, telephone, groupon fields, cover image, payment status and course
 * status. Every value, including prices and ids, is kept as a string, so callers parse numbers
 * themselves. The fields are package-private and have no initialisers, so each getter returns null
 * until its setter runs.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * Serializable, and since all its fields are strings an instance can go through Java serialization
 * without extra work.
 */
public  class CourseOrderBean   implements  Serializable {

        String cdate ;

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }


    String obj_id ;

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getProduct_no() {
        return product_no;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
      String   price_type ;
      String   product_no ;
   /**
    * Kept exactly as given; this class does no formatting or checking of it.
    */
   String telephone ;

    public String getHas_groupon() {
        return has_groupon;
    }

    public void setHas_groupon(String has_groupon) {
        this.has_groupon = has_groupon;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    String has_groupon ;
    String pay_status ;
    String cover_img ;
    String obj_names ;
    /**
     * Kept as a string, so an amount such as "19.90" keeps its exact text but needs parsing before
     * any arithmetic.
     */
    String pay_price ;
    String groupon_id ;
    String id;
    String course_status;

    public String getGroupon_id() {
        return groupon_id;
    }

    public void setGroupon_id(String groupon_id) {
        this.groupon_id = groupon_id;
    }
    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getObj_names() {
        return obj_names;
    }

    public void setObj_names(String obj_names) {
        this.obj_names = obj_names;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

}
