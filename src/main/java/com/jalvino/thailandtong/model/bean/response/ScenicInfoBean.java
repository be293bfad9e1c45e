/*
 * Holds a scenic's phone, website, opening hours, suggested visit time, transport and tips as
 * plain strings. It also holds three road references that, unlike the rest, can be replaced
 * through setters.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * Practical information of a scenic.
 */
public class ScenicInfoBean implements Serializable {

    /**
     * Every field is an unparsed String, so times and phone numbers reach the caller exactly as
     * stored.
     */
    private String tel;
    private String website;
    private String business_time;
    private String recommend_play_time;
    private String traffic_line;
    private String tips;
    /**
     * The road audio id is a String. The road card picture and its map picture are separate
     * fields, so setting one does not affect the others.
     */
    private String road_audio_id;
    private String road_card_pic;
    private String road_card_map_pic;

    public String getTel() {
        return tel;
    }

    public String getWebsite() {
        return website;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getRecommend_play_time() {
        return recommend_play_time;
    }

    public String getTraffic_line() {
        return traffic_line;
    }

    public String getTips() {
        return tips;
    }

    public String getRoad_audio_id() {
        return road_audio_id;
    }

    public void setRoad_audio_id(String road_audio_id) {
        this.road_audio_id = road_audio_id;
    }

    public String getRoad_card_pic() {
        return road_card_pic;
    }

    public void setRoad_card_pic(String road_card_pic) {
        this.road_card_pic = road_card_pic;
    }

    public String getRoad_card_map_pic() {
        return road_card_map_pic;
    }

    public void setRoad_card_map_pic(String road_card_map_pic) {
        this.road_card_map_pic = road_card_map_pic;
    }
}
