/*
 * Holds the full detail of one scenic area: identity, names and addresses in several languages,
 * map bounds, zoom and tile settings, audio, pictures, routes, areas, sale packages and unlock
 * state. Most members are plain accessors. A few getters (getAudios, getMarkers, getTitles for
 * tiles, and getCenter_point) create and store a default when the field is null, so callers can
 * skip null checks and later reads see the same object. Other getters, getTiles among them, return
 * the raw field and may give null. The class and its nested TilesLevel are Serializable, so every
 * bean type it references must be serializable too for Java serialization to succeed.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import com.bratetra.basecomponet.audioPlayer.AudioBean;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicInfoBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.model.bean.response.TileBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScenicDetailBean implements Serializable {

    private int id;
    private int map_width;
    private int map_height;
    private int city_id;
    private String map_level;
    private int zoom;
    private int map_type;
    private double lat;
    private double lng;
    /**
     * The four corner coordinates are exposed through getters only; this class has no setters for
     * them.
     */
    private double left_top_lat;
    private double left_top_lng;
    private double right_bottom_lat;
    private double right_bottom_lng;
    private String name;
    private String lable_name;
    private String en_name;
    private String th_name;
    private String thumbnail_id;
    private String short_intro;
    private String intro;
    private String intro_pic_id;
    private String normal_price;
    private String ticket_price;
    private String sequence;
    private String tel;
    private String address;
    private String en_address;
    private String th_address;
    private String level;
    private String map_thumbnail;
    private int is_fav;//是否收藏
    private int is_auto_nav;
    private String in_china;
    private List<AudioBean> audios;
    private MarkersBean markers;
    private List<TileBean> tiles;
    private String map_pic;//地图图片
    private int spots_count;
    private String is_ai_available;
    private ScenicInfoBean info;
    private SingleCityBean city;
    /**
     * Starts empty; setAreas stores any value, including null.
     */
    private List<AreaBean> areas = new ArrayList<>();
    private int enter_spot_id;
    private String price;
    private boolean unlock;
    private SingleCountryBean country;
    private CenterPointBean center_point;
    private TilesLevel tiles_level;
    private List<PicBean> pics;
    /**
     * Starts empty and is exposed as getRoutes and setRoutes; setRoutes(null) stores null and
     * getRoutes then returns it.
     */
    private ArrayList<Route> route = new ArrayList<>();
    private Good goods;

    /**
     * These two fields have no access modifier, so other classes in this package can read and
     * write them directly as well as through their accessors.
     */
    String is_kudan_available;
    MuseumBean kudan_info;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Defaults to false until setUnlock(true) is called.
     */
    public boolean getUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }

    public int getEnter_spot_id() {
        return enter_spot_id;
    }

    public void setEnter_spot_id(int enter_spot_id) {
        this.enter_spot_id = enter_spot_id;
    }

    public String getIn_china() {
        return in_china;
    }

    public void setIn_china(String in_china) {
        this.in_china = in_china;
    }

    public SingleCityBean getCity() {
        return city;
    }

    public void setCity(SingleCityBean city) {
        this.city = city;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }



    public int getSpots_count() {
        return spots_count;
    }

    public void setSpots_count(int spots_count) {
        this.spots_count = spots_count;
    }



    public ScenicInfoBean getInfo() {
        return info;
    }

    public void setInfo(ScenicInfoBean info) {
        this.info = info;
    }


    public int getIs_auto_nav() {
        return is_auto_nav;
    }

    public String getIs_ai_available() {
        return is_ai_available;
    }

    public void setIs_ai_available(String is_ai_available) {
        this.is_ai_available = is_ai_available;
    }

    public int getId() {
        return id;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getMap_type() {
        return map_type;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getTh_name() {
        return th_name;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public String getShort_intro() {
        return short_intro;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public String getMap_pic() {
        return map_pic;
    }

    public void setMap_pic(String map_pic) {
        this.map_pic = map_pic;
    }

    public String getAddress() {
        return address;
    }

    public String getEn_address() {
        return en_address;
    }

    public String getTh_address() {
        return th_address;
    }


    public String getLevel() {
        return level;
    }

    /**
     * Creates and stores an empty list when audios is null, whether it was never set or was
     * cleared by setAudios(null), so the same list comes back afterwards and caller additions
     * persist.
     */
    public List<AudioBean> getAudios() {
        if (audios == null) {
            audios = new ArrayList<>();
        }
        return audios;
    }


    /**
     * Supplies a default MarkersBean on the first null read and keeps it, so later calls return
     * that same object rather than a new one each time.
     */
    public MarkersBean getMarkers() {
        if (markers == null) {
            markers = new MarkersBean();
        }
        return markers;
    }

    /**
     * Lazily creates the tiles list; getTiles reads the same field without this step, so it can
     * return null where this returns an empty list, and calling this first makes getTiles non-null
     * too.
     */
    public List<TileBean> getTitles() {
        if (tiles == null) {
            tiles = new ArrayList<>();
        }
        return tiles;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }


    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntro_pic_id(String intro_pic_id) {
        this.intro_pic_id = intro_pic_id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Stores null as given; getAudios replaces it with an empty list on the next read.
     */
    public void setAudios(List<AudioBean> audios) {

        this.audios = audios;

    }

    public double getRight_bottom_lat() {
        return right_bottom_lat;
    }

    public double getRight_bottom_lng() {
        return right_bottom_lng;
    }

    public double getLeft_top_lat() {
        return left_top_lat;
    }

    public double getLeft_top_lng() {
        return left_top_lng;
    }

    /**
     * Creates a default CenterPointBean on the first null read and keeps it for later calls.
     */
    public CenterPointBean getCenter_point() {
        if (center_point == null) {
            center_point = new CenterPointBean();
        }
        return center_point;
    }

    /**
     * Not lazily filled: returns null when no tiles_level has been populated.
     */
    public TilesLevel getTiles_level() {
        return tiles_level;
    }


    public SingleCountryBean getCountry() {
        return country;
    }

    public void setTiles(List<TileBean> tiles) {
        this.tiles = tiles;
    }

    public void setCountry(SingleCountryBean country) {
        this.country = country;
    }

    public List<TileBean> getTiles() {
        return tiles;
    }

    /**
     * Holds the tile level range and host. min_level has no accessor and max_level has no setter,
     * so only host can be changed through methods.
     */
    public static class TilesLevel implements Serializable {
        private int max_level;
        private String host;
        private int min_level;

        public int getMax_level() {
            return max_level;
        }



        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }




    /**
     * Returns the route list itself, not a copy, so changes by the caller show up in the bean.
     */
    public ArrayList<Route> getRoutes() {
        return route;
    }

    public void setRoutes(ArrayList<Route> routes) {
        this.route = routes;
    }

    /**
     * goods has no default, so this returns null unless setGoods was called with a value.
     */
    public Good getGoods() {
        return goods;
    }

    public void setGoods(Good goods) {
        this.goods = goods;
    }



    @Override
    public String toString() {
        // Reads fields directly, so lazily created lists and markers print as null if their
        // getters were never called; the keys makers and titles hold markers and tiles. Prices
        // other than normal and ticket, map bounds, routes, goods and several other fields are
        // left out.
        return "ScenicDetailBean{" +
                "id=" + id +
                ", pics='" + pics + '\'' +
                ", city_id='" + city_id + '\'' +
                ", map_type='" + map_type + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", name='" + name + '\'' +
                ", en_name='" + en_name + '\'' +
                ", th_name='" + th_name + '\'' +
                ", thumbnail_id='" + thumbnail_id + '\'' +
                ", short_intro='" + short_intro + '\'' +
                ", intro='" + intro + '\'' +
                ", intro_pic_id='" + intro_pic_id + '\'' +
                ", normal_price='" + normal_price + '\'' +
                ", ticket_price='" + ticket_price + '\'' +
                ", sequence='" + sequence + '\'' +
                ", tel='" + tel + '\'' +
                ", address='" + address + '\'' +
                ", en_address='" + en_address + '\'' +
                ", th_address='" + th_address + '\'' +
                ", level='" + level + '\'' +
                ", map_thumbnail='" + map_thumbnail + '\'' +
                ", map_level='" + map_level + '\'' +
                ", is_fav='" + is_fav + '\'' +
                ", audios='" + audios + '\'' +
                ", makers=" + markers +
                ", titles=" + tiles +
                '}';
    }

    /**
     * zoom has no setter in this class; it is exposed through this getter only.
     */
    public int getZoom() {
        return zoom;
    }

    public MuseumBean getKudan_info() {
        return kudan_info;
    }

    public void setKudan_info(MuseumBean kudan_info) {
        this.kudan_info = kudan_info;
    }

    public String getIs_kudan_available() {
        return is_kudan_available;
    }

    public void setIs_kudan_available(String is_kudan_available) {
        this.is_kudan_available = is_kudan_available;
    }
}
