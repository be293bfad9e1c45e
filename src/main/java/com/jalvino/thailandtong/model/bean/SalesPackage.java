/*
 * Read-only Serializable holder. With no setters, values come only from something that writes
 * fields directly, such as deserialization. Every field starts at 0 or null.
 */
package com.jalvino.thailandtong.model.bean;

import java.io.Serializable;

/**
 * A sales package (single scenic, city, country or course) offered with a scenic or course.
 */
public class SalesPackage implements Serializable {

    /**
     * The int fields read 0 when absent from the source, and the getters cannot tell that apart
     * from a real 0.
     */
    private int obj_id;
    private int obj_type;
    private String product_no;
    private String product_name;
    private String description;
    private String description2;
    private String pic_url;
    /**
     * Price and price type are both kept as text, so the price must be parsed before any
     * arithmetic.
     */
    private String price;
    private String price_type;
    private int country_id;

    public int getObj_id() {
        return obj_id;
    }

    public int getObj_type() {
        return obj_type;
    }

    public String getProduct_no() {
        return product_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription2() {
        return description2;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_type() {
        return price_type;
    }

    public int getCountry_id() {
        return country_id;
    }
}
