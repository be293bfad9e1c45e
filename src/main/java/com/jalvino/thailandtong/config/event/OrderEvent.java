/*
 * Order details that travel with a payment outcome: object id and type, price, scenic id and
 * country name. Only the pay flag comes through the constructor, and every other field keeps its
 * default of 0 or null until its setter runs.
 */
package com.jalvino.thailandtong.config.event;

public class OrderEvent {

    private int obj_id;
    private String obj_type;
    /**
     * The price is kept as a String, so receivers parse it themselves if they need a number.
     */
    private String price;
    private int scenicId;
    /**
     * A boxed Boolean, so getPay returns null when the constructor was given null, and unboxing
     * that value throws a NullPointerException.
     */
    private Boolean isPay;
    private String country_name;


    /** 国家名字 */
    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }


    public int getObj_id() {
        return obj_id;
    }


    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }


    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }


    /** 价格 */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    /**
     * The only constructor, so every instance must state its pay result when it is created.
     */
    public OrderEvent(Boolean isPay) {
        this.isPay = isPay;
    }
    public Boolean getPay() {
        return isPay;
    }

    public void setPay(Boolean pay) {
        isPay = pay;
    }

}
