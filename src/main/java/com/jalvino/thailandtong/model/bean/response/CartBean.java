/*
 * Holds one cart entry: id, name, city and country, picture link, price as a string, an int
 * obj_type, product number and price type. No field has a setter, so an entry is fixed once built.
 * Of the two constructors, only the longer one sets price_type.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A cart entry; obj_id is the id of the scenic or package bought.
 */
public class CartBean implements Serializable {

    private String obj_id;
    private String name;
    private String city_name;
    private String country_name;
    private String pic_url;
    /**
     * The price is a string, so sums over cart entries must parse it first.
     */
    private String price;
    private int obj_type;
    private String product_no;
    /**
     * Null unless the nine-argument constructor is used.
     */
    private String price_type;

    public String getObj_id() {
        return obj_id;
    }

    public String getName() {
        return name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrice() {
        return price;
    }

    public int getObj_type() {
        return obj_type;
    }

    public String getProduct_no() {
        return product_no;
    }

    public String getPrice_type() {
        return price_type;
    }

    public CartBean(String obj_id, String name, String city_name, String country_name, String pic_url, String price, int obj_type, String product_no) {
        this.obj_id = obj_id;
        this.name = name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.pic_url = pic_url;
        this.price = price;
        this.obj_type = obj_type;
        this.product_no = product_no;
    }

    /**
     * Delegates the first eight values to the shorter constructor, then adds price_type.
     */
    public CartBean(String obj_id, String name, String city_name, String country_name, String pic_url, String price, int obj_type, String product_no, String price_type) {
        this(obj_id, name, city_name, country_name, pic_url, price, obj_type, product_no);
        this.price_type = price_type;
    }
}
