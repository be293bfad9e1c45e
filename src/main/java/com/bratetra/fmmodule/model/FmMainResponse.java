/*
 * Response for the FM main page. result gathers banners, several promoted audio lists (general, by
 * region, by theme, video), promoted albums, recently listed audios, vote info, a menu list and
 * extras. Most sections are wrapped in ResultList or ResultAlbumList, so items are reached as
 * getSection().getData().getItems(), with null checks on each step. Extra, Info and GeoInfo are
 * reused by FmCateResponse. Every nested class is inner, so instances belong to an enclosing
 * FmMainResponse.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.MenuItem;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmMainResponse extends BaseResponse {
    /**
     * Starts as an empty Result, so getResult is non-null until replaced.
     */
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {
        private List<BannerBean> ad_info = new ArrayList<>();

        /**
         * The promoted and recent sections are public fields that start null. The getters and
         * direct field access both return the same reference.
         */
        public ResultList getPromote_audio_list() {
            return promote_audio_list;
        }

        public void setPromote_audio_list(ResultList promote_audio_list) {
            this.promote_audio_list = promote_audio_list;
        }

        public ResultAlbumList getPromote_album_list() {
            return promote_album_list;
        }

        public void setPromote_album_list(ResultAlbumList promote_album_list) {
            this.promote_album_list = promote_album_list;
        }

        public ResultList getRecently_audio_list() {
            return recently_audio_list;
        }

        public void setRecently_audio_list(ResultList recently_audio_list) {
            this.recently_audio_list = recently_audio_list;
        }

        public ResultList promote_audio_list;
        public ResultList promote_by_geo_list; //地区推荐
        public ResultAlbumList promote_album_list;
        public ResultList recently_audio_list;
        public ResultList promote_video_list; //视频推荐
        private VoteInfoBean vote_info;

        /**
         * Unlike the other sections, this holds ResultListData entries directly with no ResultList
         * wrapper; each entry carries its own id, title and items.
         */
        private List<ResultListData> promote_by_cate_list = new ArrayList<>();//按主题推荐

        public VoteInfoBean getVote_info() {
            return vote_info;
        }

        public void setVote_info(VoteInfoBean vote_info) {
            this.vote_info = vote_info;
        }

        public List<MenuItem> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(List<MenuItem> menu_list) {
            this.menu_list = menu_list;
        }

        /**
         * Declared after its accessors but still starts as an empty list.
         */
        private List<MenuItem> menu_list = new ArrayList<>();

        public List<BannerBean> getAd_info() {
            return ad_info;
        }

        public void setAd_info(List<BannerBean> ad_info) {
            this.ad_info = ad_info;
        }

        public List<ResultListData> getPromote_by_cate_list() {
            return promote_by_cate_list;
        }

        public void setPromote_by_cate_list(List<ResultListData> promote_by_cate_list) {
            this.promote_by_cate_list = promote_by_cate_list;
        }

        /**
         * Public, null until set, and also exposed via getExtras.
         */
        public Extra extras;

        public Extra getExtras() {
            return extras;
        }

        public void setExtras(Extra extras) {
            this.extras = extras;
        }

        public ResultList getPromote_by_geo_list() {
            return promote_by_geo_list;
        }

        public void setPromote_by_geo_list(ResultList promote_by_geo_list) {
            this.promote_by_geo_list = promote_by_geo_list;
        }

        public ResultList getPromote_video_list() {
            return promote_video_list;
        }

        public void setPromote_video_list(ResultList promote_video_list) {
            this.promote_video_list = promote_video_list;
        }
    }

    /**
     * msg, code and success have no accessors here, so only data can be read through this class;
     * data starts null.
     */
    public class ResultList implements Serializable {
        private ResultListData data;
        private String msg;
        private int code;
        private boolean success;

        public ResultListData getData() {
            return data;
        }

        public void setData(ResultListData data) {
            this.data = data;
        }

    }

    /**
     * id and title are package-private Strings, while items starts as an empty list.
     */
    public class ResultListData implements Serializable {
        String id;
        public List<FmAudioItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmAudioItemBean> items) {
            this.items = items;
        }

        private List<FmAudioItemBean> items = new ArrayList<>();
        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Same shape as ResultList but wraps album items. Its msg, code and success are likewise
     * unreadable through this class.
     */
    public class ResultAlbumList implements Serializable {
        private ResultAlbumListData data;
        private String msg;
        private int code;
        private boolean success;

        public ResultAlbumListData getData() {
            return data;
        }

        public void setData(ResultAlbumListData data) {
            this.data = data;
        }

    }

    public class ResultAlbumListData implements Serializable {
        private List<FmAlbumItemBean> items = new ArrayList<>();

        public List<FmAlbumItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmAlbumItemBean> items) {
            this.items = items;
        }
    }

    /**
     * navigation_bar carries text through Info, and geo_info carries a city id and name; both
     * start null.
     */
    public class Extra implements Serializable{
        Info navigation_bar;
        GeoInfo geo_info;

        public GeoInfo getGeo_info() {
            return geo_info;
        }

        public void setGeo_info(GeoInfo geo_info) {
            this.geo_info = geo_info;
        }

        public Info getNavigation_bar() {
            return navigation_bar;
        }

        public void setNavigation_bar(Info navigation_bar) {
            this.navigation_bar = navigation_bar;
        }
    }

    public class Info implements Serializable {
        String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
    /**
     * city_id is kept as a String, not an int, so it is passed along exactly as received.
     */
    public class GeoInfo implements Serializable {
        String city_id;
        String city_name;

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
