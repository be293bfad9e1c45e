/*
 * Holds one scenic tag record as fifteen string fields, each read and written through its own
 * getter and setter, with toString printing every field. No method touches more than one field,
 * and nothing is computed or checked, so the object is only as complete as whatever filled it.
 * Fields that are never set stay null. Being Serializable, the whole record can be passed around
 * as one object.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * 景点标签
 */
public class ScenicTags implements Serializable{

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping any of these fields changes that value, and copies serialized before
     * the change then fail to read back.
     */
    private String id;
    private String name;
    private String en_name;
    private String th_name;
    private String short_intro;
    private String intro_pic_id;
    private String cate_id;
    private String city_id;
    /**
     * is_hot is a String, not a boolean, so any test on it must compare text; no particular value
     * is enforced here.
     */
    private String is_hot;
    /**
     * The four corner coordinates are kept as text and set independently of each other. A caller
     * that needs numbers must parse them itself, and nothing here checks that all four are present
     * or consistent.
     */
    private String left_top_lat;
    private String left_top_lng;
    private String right_bottom_lat;
    private String right_bottom_lng;
    private String map_type;
    private String intro;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getTh_name() {
        return th_name;
    }

    public void setTh_name(String th_name) {
        this.th_name = th_name;
    }

    public String getShort_intro() {
        return short_intro;
    }

    public void setShort_intro(String short_intro) {
        this.short_intro = short_intro;
    }

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public void setIntro_pic_id(String intro_pic_id) {
        this.intro_pic_id = intro_pic_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getLeft_top_lat() {
        return left_top_lat;
    }

    public void setLeft_top_lat(String left_top_lat) {
        this.left_top_lat = left_top_lat;
    }

    public String getLeft_top_lng() {
        return left_top_lng;
    }

    public void setLeft_top_lng(String left_top_lng) {
        this.left_top_lng = left_top_lng;
    }

    public String getRight_bottom_lat() {
        return right_bottom_lat;
    }

    public void setRight_bottom_lat(String right_bottom_lat) {
        this.right_bottom_lat = right_bottom_lat;
    }

    public String getRight_bottom_lng() {
        return right_bottom_lng;
    }

    public void setRight_bottom_lng(String right_bottom_lng) {
        this.right_bottom_lng = right_bottom_lng;
    }

    public String getMap_type() {
        return map_type;
    }

    public void setMap_type(String map_type) {
        this.map_type = map_type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' instead of
        // being skipped. A field added to the class must also be added here, or it will not appear
        // in the output.
        return "ScenicTags{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", en_name='" + en_name + '\'' +
                ", th_name='" + th_name + '\'' +
                ", short_intro='" + short_intro + '\'' +
                ", intro_pic_id='" + intro_pic_id + '\'' +
                ", cate_id='" + cate_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", is_hot='" + is_hot + '\'' +
                ", left_top_lat='" + left_top_lat + '\'' +
                ", left_top_lng='" + left_top_lng + '\'' +
                ", right_bottom_lat='" + right_bottom_lat + '\'' +
                ", right_bottom_lng='" + right_bottom_lng + '\'' +
                ", map_type='" + map_type + '\'' +
                ", intro='" + intro + '\'' +
                '}';
    }
}
