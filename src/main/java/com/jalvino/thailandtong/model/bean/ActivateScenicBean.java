/*
 * Plain Serializable holder. Passing it whole requires AreaBean, CateBean, CenterPointBean and
 * AudioBean to be Serializable as well, or serialization fails with NotSerializableException. No
 * serialVersionUID is declared, so the computed one changes whenever the fields change, and bytes
 * written by an earlier shape will not read back. Fields left unset stay 0, 0.0 or null.
 */
package com.jalvino.thailandtong.model.bean;

import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.CateBean;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;
import java.io.Serializable;
import java.util.List;

/**
 * A scenic as the lists of activated, recommended and downloaded scenics show it.
 */
public class ActivateScenicBean implements Serializable {

    /**
     * equals and hashCode are not overridden, so two beans with the same id are still different
     * entries in lists and sets.
     */
    private int id;
    private String name;
    private String en_name;
    private String th_name;
    private String intro;
    /**
     * Held as a String, unlike the int ids elsewhere in this bean.
     */
    private String intro_pic_id;
    private int city_id;
    /**
     * Has a setter but no getter.
     */
    private int countryId;
    private String countryName;
    private List<AreaBean> areas;
    private List<CateBean> cate;
    /**
     * Separate from the cate list, and only readable; nothing here keeps the two in step.
     */
    private String cate_id;
    /**
     * Only readable, and null until filled.
     */
    private CenterPointBean center_point;
    private List<AudioBean> audios;
    /**
     * Stored separately from audios, so it need not match audios.size().
     */
    private int audios_count;
    private int spots_count;
    private int listen_count;
    /**
     * Kept as text, so it must be parsed before any arithmetic.
     */
    private String price;
    /**
     * Has a setter only.
     */
    private int has_pay;
    private String buy_url;
    /**
     * The flag fields mix types: is_ai_available, is_museum and is_museum_online are Strings,
     * while is_auto_nav and is_simple_scenic are ints. Each must be tested in its own type.
     */
    private String is_ai_available;
    private int is_auto_nav;
    private String is_museum;
    private String is_museum_online;
    private int is_simple_scenic;
    private int map_type;
    private double lat;
    private double lng;
    private String data_url;
    /**
     * Has a getter only.
     */
    private int zip_size;
    private int downloadStatus;
    /**
     * Has a setter only.
     */
    private float progress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public void setIntro_pic_id(String intro_pic_id) {
        this.intro_pic_id = intro_pic_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean, and
     * setAreas keeps the caller's list the same way.
     */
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

    public String getCate_id() {
        return cate_id;
    }

    public CenterPointBean getCenter_point() {
        return center_point;
    }

    public List<AudioBean> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioBean> audios) {
        this.audios = audios;
    }

    public int getAudios_count() {
        return audios_count;
    }

    public void setAudios_count(int audios_count) {
        this.audios_count = audios_count;
    }

    public int getSpots_count() {
        return spots_count;
    }

    public void setSpots_count(int spots_count) {
        this.spots_count = spots_count;
    }

    public int getListen_count() {
        return listen_count;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setHas_pay(int has_pay) {
        this.has_pay = has_pay;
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

    public void setIs_ai_available(String is_ai_available) {
        this.is_ai_available = is_ai_available;
    }

    public int getIs_auto_nav() {
        return is_auto_nav;
    }

    public void setIs_auto_nav(int is_auto_nav) {
        this.is_auto_nav = is_auto_nav;
    }

    public String getIs_museum() {
        return is_museum;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public void setIs_museum_online(String is_museum_online) {
        this.is_museum_online = is_museum_online;
    }

    public int getIs_simple_scenic() {
        return is_simple_scenic;
    }

    public void setIs_simple_scenic(int is_simple_scenic) {
        this.is_simple_scenic = is_simple_scenic;
    }

    public int getMap_type() {
        return map_type;
    }

    public void setMap_type(int map_type) {
        this.map_type = map_type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getData_url() {
        return data_url;
    }

    public int getZip_size() {
        return zip_size;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
