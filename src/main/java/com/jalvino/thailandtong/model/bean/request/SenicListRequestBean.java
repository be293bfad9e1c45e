/*
 * Carries the filters for a paged list request on top of BaseRequestBean: province, country and
 * city ids, page and page size, keyword, category, list type and banner slot, each kept as a
 * string. The int setters turn each number into its decimal text with "" + value, so a field stays
 * null until its setter runs. The exceptions are request_type, which starts as the normal type,
 * and from and limit, which start empty.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class SenicListRequestBean extends BaseRequestBean {

    /**
     * Values for setRequest_type; request_type defaults to REQUEST_TYPE_NORMAL.
     */
    public final static int REQUEST_TYPE_HOT = 1;
    public final static int REQUEST_TYPE_NEWEST = 2;
    public final static int REQUEST_TYPE_NORMAL = 3;


    /**
     * Values for setBanner; banner has no default and stays null until setBanner is called.
     */
    public final static int FIRST_PAGE_BANNER = 1;
    public final static int STRATEGY_BANNER = 2;
    public final static int NO_BANNER = 0;

    private String province_id;
    private String page;

    private String access_token;
    private String package_name;
    private String country_id;
    private String city_id;
    /**
     * Stored as text: "" + 3 gives "3", so a request built without setRequest_type still asks for
     * the normal type.
     */
    private String request_type = "" + REQUEST_TYPE_NORMAL;
    private String banner;
    private String page_size;
    private String keyword;
    private String cate;
    /**
     * from and limit start as empty strings rather than null, and their setters take raw strings,
     * unlike the int-based setters.
     */
    private String from = "";
    private String limit = "";

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public SenicListRequestBean() {
    }

    /**
     * 构造一个具备搜索功能的参数
     * */
    public SenicListRequestBean(int page, int page_size, String keyword) {
        // page and page_size are kept as decimal text, e.g. page 2 and size 20 become "2" and
        // "20"; the location, category, type and banner filters stay null.
        this.page = "" + page;
        this.page_size = "" + page_size;
        this.keyword = keyword;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Country and city ids are taken as ints and stored as text, so an id of 0 becomes "0", not
     * null.
     */
    public void setCountry_id(int country_id) {
        this.country_id = "" + country_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = "" + city_id;
    }

    /**
     * request_type搜索类型，枚举值如下:
     * 搜索城市热门场馆 :\App\Model\Scenicarea::REQUEST_TYPE_HOT
     * 搜索城市最新场馆 :\App\Model\Scenicarea::REQUEST_TYPE_NEWEST
     * 搜索城市所有场馆 :\App\Model\Scenicarea::REQUEST_TYPE_NORMAL
     */
    public void setRequest_type(int request_type) {
        this.request_type = "" + request_type;
    }

    /** banner是否要推荐位，定义如下:
     * 首页推荐展示 :\App\Model\Scenicarea::FIRST_PAGE_BANNER
     * 攻略页推荐 :\App\Model\Scenicarea::STRATEGY_BANNER
     * 非推荐位 :\App\Model\Scenicarea::NO_BANNER
     */
    public void setBanner(int banner) {
        this.banner = "" + banner;
    }

    public void setPage(int page) {
        this.page = "" + page;
    }

    public void setPage_size(int page_size) {
        this.page_size = "" + page_size;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCate(int cate) {
        this.cate = "" + cate;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }
}
