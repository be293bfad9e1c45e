/*
 * Serializable holder for activation data: device token, language, object type and ids, tag and
 * order ids, and two availability flags kept as strings. device_token, obj_type and obj_ids have
 * getters but no setters in this class, while the other fields can be read and written.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class ActivateInfoBean implements Serializable{
    private String device_token;

    private int language;

    private String obj_type;

    private int[] obj_ids;

    private  String tag_id;

    private String order_id;

    /**
     * Package-private, unlike the fields above, and kept as text rather than boolean.
     */
    String is_guider_available;

    String is_museum_online;

    public String getIs_guider_available() {
        return is_guider_available;
    }

    public void setIs_guider_available(String is_guider_available) {
        this.is_guider_available = is_guider_available;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public void setIs_museum_online(String is_museum_online) {
        this.is_museum_online = is_museum_online;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getObj_type() {
        return obj_type;
    }

    /**
     * Returns the stored array itself, so callers share it and can change its elements; it is null
     * if never filled.
     */
    public int[] getObj_ids() {
        return obj_ids;
    }
}
