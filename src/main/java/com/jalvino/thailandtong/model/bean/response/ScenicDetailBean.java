/*
 * Collects everything one scenic or museum detail carries: names, addresses and prices, map
 * bounds, tiles and markers, and audios, pictures, routes, goods and share data. It is a plain
 * holder with no computed values. The only logic is in four getters that create an empty object on
 * the first call when their field is null. Those getters store what they create, so later calls
 * and any other holder of the reference see the same instance. Java serialization of this object
 * succeeds only if every non-null object it references is also serializable.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.common.bean.frommodule.SingleCityBean;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.download.bean.ZipInfoBean;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.showBigPhoto.VideoBean;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import com.jalvino.thailandtong.model.bean.Good;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The details of a scenic or museum: map, spots, halls, audios, goods.
 */
public class ScenicDetailBean implements Serializable {

    private int id;
    private String name;
    private String en_name;
    private String th_name;
    private String intro;
    private String short_intro;
    private String intro_pic_id;
    private String thumbnail_id;
    private String address;
    private String en_address;
    private String th_address;
    private String in_china;
    private String normal_price;
    private String price;
    /**
     * unlock is a boolean while has_pay and has_fav are ints. getUnlock and getHas_pay read
     * separate fields, and nothing here keeps them in step.
     */
    private boolean unlock;
    private int has_pay;
    private int has_fav;
    private int city_id;
    private int map_type;
    private String map_pic;
    private double lat;
    private double lng;
    /**
     * The map bounds are two corners, left top and right bottom, each a lat/lng pair. Nothing here
     * derives lat, lng or center_point from them.
     */
    private double left_top_lat;
    private double left_top_lng;
    private double right_bottom_lat;
    private double right_bottom_lng;
    private int zoom;
    private int enter_spot_id;
    private int is_auto_nav;
    private String is_ai_available;
    private String is_museum_online;
    private int is_simple_scenic;
    private int is_fm_story;
    private int spots_count;
    private int pics_count;
    /**
     * bpots_cnt is a String, unlike the int counts spots_count and pics_count, and it is set and
     * read separately from them.
     */
    private String bpots_cnt;
    private String recruit_actor;
    private String recruit_guider;
    private SingleCityBean city;
    private SingleCountryBean country;
    /**
     * areas, cate and routes are created empty at construction and have no setters here. Each
     * getter therefore hands back one list object for the life of the bean, and callers can fill
     * it or read it.
     */
    private List<AreaBean> areas = new ArrayList<>();
    private List<CateBean> cate = new ArrayList<>();
    /**
     * audios, markers, tiles and center_point start null; their getters create them on first
     * access, not at construction.
     */
    private List<AudioBean> audios;
    private MarkersBean markers;
    private List<TileBean> tiles;
    private TilesLevel tiles_level;
    private CenterPointBean center_point;
    private ScenicInfoBean info;
    /**
     * pics, vods, inside_scenics and trial_spots get no default, so their getters return null
     * until a value is set; setPics(null) brings that back.
     */
    private List<PicBean> pics;
    private List<VideoBean> vods;
    private ArrayList<Route> routes = new ArrayList<>();
    private Good goods;
    private GoodInfo product_info;
    private ShareInfoAll share_info;
    private MuseumBean kudan_info;
    private BroadCastPointBean intro_broadcast_point;
    private List<InsideScenicBean> inside_scenics;
    private List<ScenicSpotsBean> trial_spots;
    private ZipInfoBean zip_info;
    private GuiderBean guider_scenic_info;
    private MuseumResultResponse new_scenic_info;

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

    public String getShort_intro() {
        return short_intro;
    }

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public void setIntro_pic_id(String intro_pic_id) {
        this.intro_pic_id = intro_pic_id;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEn_address() {
        return en_address;
    }

    public void setEn_address(String en_address) {
        this.en_address = en_address;
    }

    public String getTh_address() {
        return th_address;
    }

    public void setTh_address(String th_address) {
        this.th_address = th_address;
    }

    public String getIn_china() {
        return in_china;
    }

    public void setIn_china(String in_china) {
        this.in_china = in_china;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean getUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public int getHas_pay() {
        return has_pay;
    }

    public void setHas_pay(int has_pay) {
        this.has_pay = has_pay;
    }

    public int getHas_fav() {
        return has_fav;
    }

    public int getCity_id() {
        return city_id;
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

    public double getLeft_top_lat() {
        return left_top_lat;
    }

    public double getLeft_top_lng() {
        return left_top_lng;
    }

    public double getRight_bottom_lat() {
        return right_bottom_lat;
    }

    public double getRight_bottom_lng() {
        return right_bottom_lng;
    }

    public int getZoom() {
        return zoom;
    }

    public int getEnter_spot_id() {
        return enter_spot_id;
    }

    public int getIs_auto_nav() {
        return is_auto_nav;
    }

    public String getIs_ai_available() {
        return is_ai_available;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public int getIs_simple_scenic() {
        return is_simple_scenic;
    }

    public int getIs_fm_story() {
        return is_fm_story;
    }

    public int getSpots_count() {
        return spots_count;
    }

    public int getPics_count() {
        return pics_count;
    }

    public String getBpots_cnt() {
        return bpots_cnt;
    }

    public void setBpots_cnt(String bpots_cnt) {
        this.bpots_cnt = bpots_cnt;
    }

    public String getRecruit_actor() {
        return recruit_actor;
    }

    public String getRecruit_guider() {
        return recruit_guider;
    }

    public SingleCityBean getCity() {
        return city;
    }

    public SingleCountryBean getCountry() {
        return country;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    /**
     * Stores the given list as is. Passing null is allowed, because getAudios replaces null with a
     * fresh empty list on its next call.
     */
    public void setAudios(List<AudioBean> audios) {
        this.audios = audios;
    }

    public TilesLevel getTiles_level() {
        return tiles_level;
    }

    public ScenicInfoBean getInfo() {
        return info;
    }

    public void setInfo(ScenicInfoBean info) {
        this.info = info;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public List<VideoBean> getVods() {
        return vods;
    }

    /**
     * Declared as ArrayList rather than List, so callers get the concrete list object the bean
     * holds.
     */
    public ArrayList<Route> getRoutes() {
        return routes;
    }

    public Good getGoods() {
        return goods;
    }

    public GoodInfo getProduct_info() {
        return product_info;
    }

    public ShareInfoAll getShare_info() {
        return share_info;
    }

    public MuseumBean getKudan_info() {
        return kudan_info;
    }

    public BroadCastPointBean getIntro_broadcast_point() {
        return intro_broadcast_point;
    }

    public List<InsideScenicBean> getInside_scenics() {
        return inside_scenics;
    }

    public List<ScenicSpotsBean> getTrial_spots() {
        return trial_spots;
    }

    public ZipInfoBean getZip_info() {
        return zip_info;
    }

    public GuiderBean getGuider_scenic_info() {
        return guider_scenic_info;
    }

    public MuseumResultResponse getNew_scenic_info() {
        return new_scenic_info;
    }

    /**
     * Creates and keeps an empty list when audios is null. Example: after setAudios(null), the
     * first call creates and stores a new empty list, and a second call returns that same list, so
     * items added between the two calls are kept.
     */
    public List<AudioBean> getAudios() {
        if (audios == null) {
            audios = new ArrayList<>();
        }
        return audios;
    }

    /**
     * Same lazy pattern for markers: a null field becomes a new MarkersBean on the first call, and
     * later calls return that instance.
     */
    public MarkersBean getMarkers() {
        if (markers == null) {
            markers = new MarkersBean();
        }
        return markers;
    }

    /**
     * getTitles returns the tiles list, creating it empty when tiles is null; tiles_level is read
     * separately through getTiles_level.
     */
    public List<TileBean> getTitles() {
        if (tiles == null) {
            tiles = new ArrayList<>();
        }
        return tiles;
    }

    /**
     * Returns a new CenterPointBean when none was set, and stores it. This code fills none of its
     * values from lat, lng or the map bounds.
     */
    public CenterPointBean getCenter_point() {
        if (center_point == null) {
            center_point = new CenterPointBean();
        }
        return center_point;
    }

    /**
     * Holds the tile level range and a host for the tile map. Only the host can be written here,
     * and setHost leaves the two levels untouched.
     */
    public static class TilesLevel implements Serializable {

        private int max_level;
        private int min_level;
        private String host;

        public void setHost(String host) {
            this.host = host;
        }
    }
}
