/*
 * Holds one scenic or museum entry and exposes it through the accessors BaseScenicBean declares,
 * so list code can handle it like any other BaseScenicBean subclass. Several overrides read fields
 * with other names: the picture comes from intro_pic_id, the address from short_intro, and the
 * checked state from is_checked. The name field is inherited, not declared here. The three lists
 * start empty, so their getters return null only after a setter has been given null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A scenic or museum as the lists show it.
 */
public class ScenicBean extends BaseScenicBean {

    private int id;
    private String intro_pic_id;
    private String short_intro;
    private String intro;
    private String en_name;
    private String th_name;
    private int spots_count;
    private int map_type;
    private String map_pic;
    private double lat;
    private double lng;
    private int index;
    /**
     * Selection state read by is_Checked and getChecked and written by setIs_Checked; it is false
     * unless assigned.
     */
    private boolean is_checked;
    private String cate_id;
    private int city_id;
    private int is_auto_nav;
    private CenterPointBean center_point;
    private String price;
    private int has_pay;
    private String buy_url;
    private String is_ai_available;
    private String is_museum;
    private String is_museum_online;
    private String is_guider_available;
    private int is_simple_scenic;
    private int listen_count;
    private int audios_count;
    /**
     * These lists start empty. The setters store the caller's list reference without copying, so
     * that list is then shared as is.
     */
    private List<AudioBean> audios = new ArrayList<>();
    private List<AreaBean> areas = new ArrayList<>();
    private List<CateBean> cate = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public void setIntro_pic_id(String intro_pic_id) {
        this.intro_pic_id = intro_pic_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setTh_name(String th_name) {
        this.th_name = th_name;
    }

    public int getSpots_count() {
        return spots_count;
    }

    public void setSpots_count(int spots_count) {
        this.spots_count = spots_count;
    }

    public int getMap_type() {
        return map_type;
    }

    public String getMap_pic() {
        return map_pic;
    }

    public void setMap_pic(String map_pic) {
        this.map_pic = map_pic;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getIs_auto_nav() {
        return is_auto_nav;
    }

    public void setIs_auto_nav(int is_auto_nav) {
        this.is_auto_nav = is_auto_nav;
    }

    public CenterPointBean getCenter_point() {
        return center_point;
    }

    public void setCenter_point(CenterPointBean center_point) {
        this.center_point = center_point;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getHas_pay() {
        return has_pay;
    }

    public String getBuy_url() {
        return buy_url;
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    public String getIs_ai_available() {
        return is_ai_available;
    }

    public void setIs_museum(String is_museum) {
        this.is_museum = is_museum;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public String getIs_guider_available() {
        return is_guider_available;
    }

    public int getIs_simple_scenic() {
        return is_simple_scenic;
    }

    public int getListen_count() {
        return listen_count;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }

    public int getAudios_count() {
        return audios_count;
    }

    public void setAudios_count(int audios_count) {
        this.audios_count = audios_count;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this bean.
     */
    public List<AudioBean> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioBean> audios) {
        this.audios = audios;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    /**
     * Overrides the base accessor with this bean's own id field, the one setId writes.
     */
    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns the name field inherited from BaseScenicBean; setName below writes that same field.
     */
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The picture reference is intro_pic_id returned unchanged, so getPicUrl and getIntro_pic_id
     * always give the same value.
     */
    @Override
    public String getPicUrl() {
        return intro_pic_id;
    }

    /**
     * Returns short_intro; the class has no address field, so short_intro is the value behind
     * every getAdress call.
     */
    @Override
    public String getAdress() {
        return short_intro;
    }

    /**
     * Returns the position kept in index, 0 if it was never assigned.
     */
    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Reads the lat and lng fields, not center_point, so changing center_point does not move the
     * point that getLat and getLng report.
     */
    @Override
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * is_Checked and getChecked both read is_checked, so they always return the same value.
     */
    @Override
    public boolean is_Checked() {
        return is_checked;
    }

    @Override
    public boolean getChecked() {
        return is_checked;
    }

    /**
     * Writes the flag that both is_Checked and getChecked read, so a toggle shows through either
     * name.
     */
    @Override
    public void setIs_Checked(boolean checked) {
        this.is_checked = checked;
    }
}
