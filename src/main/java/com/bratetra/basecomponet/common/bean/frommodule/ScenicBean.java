/*
 * Represents one scenic area in summary form and implements BaseScenicBean. The abstract accessors
 * map onto this class's fields: getAdress returns short_intro, getPicUrl returns intro_pic_id, and
 * both is_Checked and getChecked read is_checked. The nine-argument constructor fills the summary
 * fields, including the inherited name; prices, counts, lists and the remaining fields come
 * through setters. The audio, area and category lists start empty; setAudios keeps the current
 * list when given null, but setAreas and setCate store whatever they receive.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import com.bratetra.basecomponet.audioPlayer.AudioBean;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.jalvino.thailandtong.model.bean.response.CateBean;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;

import java.util.ArrayList;
import java.util.List;

public class ScenicBean extends BaseScenicBean {

  /**
   * "id": 802,
   * "name": "test",
   * "map_type": 0,
   * "lat": 34.120824,
   * "lng": 108.63388
   */

  private int id;
  private String intro_pic_id;

  private int spots_count;
  private int map_type;
  private double lat;
  private double lng;
  private int index;
  private boolean is_checked;
  private String short_intro;
  private String intro;
  private String cate_id;
  private int is_hot;
  private int city_id;
  private int is_auto_nav;
  private String en_name;
  private CenterPointBean center_point;
  private String th_name;
  private String price;
  private String sell_price;
  private String is_ai_available;
  private int has_pay;//是否解锁
  private String buy_url;
  private int audios_count;
  private String map_pic;//地图图片
  private String country_id;
  private String is_museum;
  /**
   * These three lists start empty, so their getters return non-null until a setter replaces them.
   */
  private List<AudioBean> audios = new ArrayList<>();
  private List<AreaBean> areas = new ArrayList<>();
  private List<CateBean> cate = new ArrayList<>();

  public ScenicBean() {
  }

  /**
   * Stores name in the field inherited from BaseScenicBean; fields not passed here keep their
   * defaults of 0, false or null, and the three lists stay empty.
   */
  public ScenicBean(String name, int id, String intro_pic_id, int map_type, double lat, double lng, int index, boolean is_checked, String short_intro) {
    this.name = name;
    this.id = id;
    this.intro_pic_id = intro_pic_id;
    this.map_type = map_type;
    this.lat = lat;
    this.lng = lng;
    this.index = index;
    this.is_checked = is_checked;
    this.short_intro = short_intro;
  }

  public String getSell_price() {
    return sell_price;
  }

  public void setSell_price(String sell_price) {
    this.sell_price = sell_price;
  }

  public String getIs_ai_available() {
    return is_ai_available;
  }

  public void setIs_ai_available(String is_ai_available) {
    this.is_ai_available = is_ai_available;
  }

  public String getBuy_url() {
    return buy_url;
  }

  public void setBuy_url(String buy_url) {
    this.buy_url = buy_url;
  }

  public void setMap_pic(String map_pic) {
    this.map_pic = map_pic;
  }

  public String getMap_pic() {
    return map_pic;
  }

  /**
   * country_id has a setter but no getter in this class.
   */
  public void setCountry_id(String country_id) {
    this.country_id = country_id;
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

  /**
   * Builds a new Location from the current lat and lng on every call, so a later setLat or setLng
   * does not change a Location obtained earlier.
   */
  public Location getLocation() {
    return new Location(lat, lng);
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

  public void setHas_pay(int has_pay) {
    this.has_pay = has_pay;
  }

  /**
   * Shares is_checked with getChecked, so setIs_Checked changes what both return.
   */
  @Override
  public boolean is_Checked() {
    return is_checked;
  }

  @Override
  public void setIs_Checked(boolean is_checked) {
    this.is_checked = is_checked;
  }

  /**
   * Answers the address accessor with short_intro, so setShort_intro also changes what getAdress
   * returns.
   */
  @Override
  public String getAdress() {
    return short_intro;
  }

  @Override
  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getSpots_count() {
    return spots_count;
  }

  public void setSpots_count(int spots_count) {
    this.spots_count = spots_count;
  }

  @Override
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  @Override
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

  public int getCity_id() {
    return city_id;
  }

  public void setCity_id(int city_id) {
    this.city_id = city_id;
  }

  public int getIs_hot() {
    return is_hot;
  }

  public void setIs_hot(int is_hot) {
    this.is_hot = is_hot;
  }

  public List<AudioBean> getAudios() {
    return audios;
  }

  public void setAudios(List<AudioBean> audios) {
    // Null is ignored so audios stays non-null; pass an empty list to clear it.
    if (audios != null) {
      this.audios = audios;
    }
  }

  public int getAudios_count() {
    return audios_count;
  }

  public void setAudios_count(int audios_count) {
    this.audios_count = audios_count;
  }

  public List<AreaBean> getAreas() {
    return areas;
  }

  /**
   * Unlike setAudios, this stores null as given, after which getAreas returns null; setCate
   * behaves the same way for cate.
   */
  public void setAreas(List<AreaBean> areas) {
    this.areas = areas;
  }

  /**
   * map_type has no setter here and is set only by the constructor.
   */
  public int getMap_type() {
    return map_type;
  }


  public String getIntro() {
    return intro;
  }

  public void setIntro(String intro) {
    this.intro = intro;
  }

  @Override
  public double getLat() {
    return lat;
  }

  @Override
  public double getLng() {
    return lng;
  }

  /**
   * Returns intro_pic_id as the picture URL, the same value getIntro_pic_id gives.
   */
  @Override
  public String getPicUrl() {
    return intro_pic_id;
  }

  @Override
  public boolean getChecked() {
    return is_checked;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public List<CateBean> getCate() {
    return cate;
  }

  public void setCate(List<CateBean> cate) {
    this.cate = cate;
  }

  public String getIs_museum() {
    return is_museum;
  }

  public void setIs_museum(String is_museum) {
    this.is_museum = is_museum;
  }
}
