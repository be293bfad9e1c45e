/*
 * A Serializable feedback record with an int is_good value and six String fields: source, place,
 * spot, tip, app advice and an added evaluation.
 */
package com.jalvino.thailandtong.model.bean;

import java.io.Serializable;

public class SuggestAppBean implements Serializable{

    /**
     * source : 1
     * is_good : 1
     * place : xxxx
     * spot : xxx
     * tip : xx
     * app_addvise : xxxx
     * add_evaluate : xxxx
     */

    private String source;
    /**
     * The only int field, while all the others are Strings, and the no-argument constructor sets
     * it to 0.
     */
    private int is_good;
    private String place;
    private String spot;
    private String tip;
    private String app_advise;
    private String add_evaluate;

    /**
     * Fills every String with an empty string and is_good with 0, so a bean built this way holds
     * no nulls.
     */
    public SuggestAppBean(){
        source = "";
        is_good = 0;
        place = "";
        spot = "";
        tip = "";
        app_advise = "";
        add_evaluate = "";
    }

    /**
     * Stores the seven values exactly as passed, nulls included, and its app_addvise parameter
     * goes into the app_advise field.
     */
    public SuggestAppBean(String source, int is_good, String place, String spot, String tip, String app_addvise, String add_evaluate) {
        this.source = source;
        this.is_good = is_good;
        this.place = place;
        this.spot = spot;
        this.tip = tip;
        this.app_advise = app_addvise;
        this.add_evaluate = add_evaluate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getIs_good() {
        return is_good;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSpot() {
        return spot;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getApp_advise() {
        return app_advise;
    }

    public void setApp_advise(String app_addvise) {
        this.app_advise = app_addvise;
    }

    public String getAdd_evaluate() {
        return add_evaluate;
    }

    public void setAdd_evaluate(String add_evaluate) {
        this.add_evaluate = add_evaluate;
    }
}
