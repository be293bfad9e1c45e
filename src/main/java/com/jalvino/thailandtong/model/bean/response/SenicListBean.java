/*
 * Carries a list payload on top of the shared base response: scenic entries, banners, two city
 * lists, map points, an audio album list, goods and several flags, all inside a static nested
 * Result. The outer result and the four lists start non-null, so a caller can iterate them at once
 * even if nothing was set. The object and string fields start null. Both toString methods cover
 * only part of the data.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.jalvino.thailandtong.model.bean.Good;
import com.bratetra.basecomponet.common.bean.response.Extra;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.fmmodule.model.FmAlbumResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 景点列表
 */

public class SenicListBean extends com.bratetra.basecomponet.umeng.BaseResponseBean implements Serializable {

    /**
     * Initialised eagerly so getResult() returns an empty Result rather than null; setResult(null)
     * removes that guarantee.
     */
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // errorCode and errorMsg come from the base class, and the labels run together with no
        // separator. For example, a code of 0 and a message of ok print as
        // errorCode==0errorMsg==okSenicListBean{...}.
        return "errorCode==" + errorCode + "errorMsg==" + errorMsg + "SenicListBean{" +
                "result=" + result +
                '}';
    }

    public static class Result implements Serializable{
        /**
         * The four lists start empty so loops over them need no null check, but passing null to a
         * setter puts the null back.
         */
        private List<ScenicBean> scenics = new ArrayList<>();
        private List<BannerBean> banners = new ArrayList<>();
        private List<CityEntity> all_citys = new ArrayList<>();
        private List<CityEntity> province_city = new ArrayList<>();
        private ScenicMapBean scenic_pois;
        private FmAlbumResponse.FmAlbumResponseResult fm_album_list; //音频库
        private Good goods;
        private String country_city;
        /**
         * A primitive boolean, so it reads false when it was never set.
         */
        private boolean has_tips;
        private Extra extras;
        /**
         * An int that reads 0 when never set. This field and the two strings after it are
         * package-private, so classes outside the package reach them only through the accessors.
         */
        int is_fm_channel;      //是否是音频分类
        String channel_img;
        String channel_title2;

        public FmAlbumResponse.FmAlbumResponseResult getFm_album_list() {
            return fm_album_list;
        }

        public void setFm_album_list(FmAlbumResponse.FmAlbumResponseResult fm_album_list) {
            this.fm_album_list = fm_album_list;
        }

        public boolean getHas_tips() {
            return has_tips;
        }

        public void setHas_tips(boolean has_tips) {
            this.has_tips = has_tips;
        }

        public List<CityEntity> getAll_citys() {
            return all_citys;
        }

        public void setAll_citys(List<CityEntity> all_citys) {
            this.all_citys = all_citys;
        }

        public String getCountry_city() {
            return country_city;
        }

        public void setCountry_city(String country_city) {
            this.country_city = country_city;
        }

        public List<ScenicBean> getScenics() {
            return scenics;
        }

        public void setScenics(List<ScenicBean> scenics) {
            this.scenics = scenics;
        }

        public List<BannerBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannerBean> banners) {
            this.banners = banners;
        }

        public ScenicMapBean getScenic_pois() {
            return scenic_pois;
        }

        public void setScenic_pois(ScenicMapBean scenic_pois) {
            this.scenic_pois = scenic_pois;
        }

        public Good getGoods() {
            return goods;
        }

        public void setGoods(Good goods) {
            this.goods = goods;
        }

        public int getIs_fm_channel() {
            return is_fm_channel;
        }

        public void setIs_fm_channel(int is_fm_channel) {
            this.is_fm_channel = is_fm_channel;
        }

        public String getChannel_img() {
            return channel_img;
        }

        public void setChannel_img(String channel_img) {
            this.channel_img = channel_img;
        }

        public String getChannel_title2() {
            return channel_title2;
        }

        public void setChannel_title2(String channel_title2) {
            this.channel_title2 = channel_title2;
        }

        public Extra getExtras() {
            return extras;
        }

        public void setExtras(Extra extras) {
            this.extras = extras;
        }

        public List<CityEntity> getProvince_city() {
            return province_city;
        }

        public void setProvince_city(List<CityEntity> province_city) {
            this.province_city = province_city;
        }

        @Override
        public String toString() {
            // Prints only scenics, banners and country_city. It calls toString on both lists
            // directly, so it throws NullPointerException if either list was set to null.
            return "Result{" +
                    "scenics=" + scenics.toString() +
                    ", banners=" + banners.toString() +
                    "country_city" + country_city +
                    '}';
        }
    }
}
