/*
 * Response for a filtered category listing. result bundles menus of filter options, pagination,
 * audio items, album items, banner ads and extras. Extras reuse FmMainResponse.Extra, so
 * navigation-bar and geo info have the same shape as on the main page. MenuList groups five
 * CateBean option lists: type, sort, cate, city and country. result and every list start non-null
 * and empty, while menus, pagination and extras start null.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmCateResponse extends BaseResponse {
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Inner class, so instances belong to an enclosing FmCateResponse. The extras field is public
     * and also reachable through getExtras.
     */
    public class Result implements Serializable {
        public FmMainResponse.Extra extras;

        /**
         * Fully qualified to use the audioPlayer FmPagination rather than the same-named type in
         * this package that FmAlbumResponse and FmCommentListResponse use.
         */
        public com.bratetra.basecomponet.audioPlayer.FmPagination getPagination() {
            return pagination;
        }

        public void setPagination(com.bratetra.basecomponet.audioPlayer.FmPagination pagination) {
            this.pagination = pagination;
        }

        /**
         * Package-private and null until set, so getMenus needs a null check before its lists are
         * read.
         */
        MenuList menus;
        private com.bratetra.basecomponet.audioPlayer.FmPagination pagination;

        public MenuList getMenus() {
            return menus;
        }

        public void setMenus(MenuList menus) {
            this.menus = menus;
        }

        /**
         * Audio items, album items and ad banners start as empty lists, so they can be iterated at
         * once unless replaced with null.
         */
        private List<FmAudioItemBean> audio_items = new ArrayList<>();
        private List<FmAlbumItemBean> album_items = new ArrayList<>();
        private List<BannerBean> ad_info = new ArrayList<>();

        public List<FmAudioItemBean> getAudio_items() {
            return audio_items;
        }

        public void setAudio_items(List<FmAudioItemBean> audio_items) {
            this.audio_items = audio_items;
        }

        public List<FmAlbumItemBean> getAlbum_items() {
            return album_items;
        }

        public void setAlbum_items(List<FmAlbumItemBean> album_items) {
            this.album_items = album_items;
        }

        public List<BannerBean> getAd_info() {
            return ad_info;
        }

        public void setAd_info(List<BannerBean> ad_info) {
            this.ad_info = ad_info;
        }

        public FmMainResponse.Extra getExtras() {
            return extras;
        }

        public void setExtras(FmMainResponse.Extra extras) {
            this.extras = extras;
        }
    }

    /**
     * Each option list starts empty, so a missing section yields no options instead of a null
     * list.
     */
    public class MenuList implements Serializable{
        private List<CateBean> type_list = new ArrayList<>();
        private List<CateBean> sort_list = new ArrayList<>();
        private List<CateBean> cate_list = new ArrayList<>();
        private List<CateBean> city_list = new ArrayList<>();
        private List<CateBean> country_list = new ArrayList<>();

        public List<CateBean> getType_list() {
            return type_list;
        }

        public void setType_list(List<CateBean> type_list) {
            this.type_list = type_list;
        }

        public List<CateBean> getSort_list() {
            return sort_list;
        }

        public void setSort_list(List<CateBean> sort_list) {
            this.sort_list = sort_list;
        }

        public List<CateBean> getCate_list() {
            return cate_list;
        }

        public void setCate_list(List<CateBean> cate_list) {
            this.cate_list = cate_list;
        }

        public List<CateBean> getCity_list() {
            return city_list;
        }

        public void setCity_list(List<CateBean> city_list) {
            this.city_list = city_list;
        }

        public List<CateBean> getCountry_list() {
            return country_list;
        }

        public void setCountry_list(List<CateBean> country_list) {
            this.country_list = country_list;
        }
    }
}
