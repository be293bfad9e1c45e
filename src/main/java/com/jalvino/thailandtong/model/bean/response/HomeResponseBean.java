/*
 * Groups the sections of one response in a nested Result, where each section is its own response
 * bean with a plain getter and setter. The outer result is created eagerly, so getResult is
 * non-null on a fresh instance. Every section inside it stays null until set, so callers must
 * check each section before use.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.FmAudioResponse;

import java.io.Serializable;

public class HomeResponseBean extends BaseResponseBean implements Serializable {
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Static nested and Serializable, so it can be created without an outer instance and
     * serialized on its own, as long as each non-null section is serializable too.
     */
    public static class Result implements Serializable {
        public BigShotResponse getBig_shot() {
            return big_shot;
        }

        public void setBig_shot(BigShotResponse big_shot) {
            this.big_shot = big_shot;
        }

        BigShotResponse big_shot;
        NewsListsResponse zhanlan_list;
        FavGuiderListResponse guider;
        /**
         * new_course and hot_course share the HotCourseResponse type. Likewise fm and vod share
         * FmAudioResponse, and scenic and museum share ScenicListResponse, so the compiler will
         * not catch one of these swapped for its partner.
         */
        HotCourseResponse new_course;
        HotCourseResponse hot_course;
        SimpleBaoResponse everyday_treasure;
        FmAudioResponse fm;

        public NewsListsResponse getZhanlan_list() {
            return zhanlan_list;
        }

        public void setZhanlan_list(NewsListsResponse zhanlan_list) {
            this.zhanlan_list = zhanlan_list;
        }

        public FavGuiderListResponse getGuider() {
            return guider;
        }

        public void setGuider(FavGuiderListResponse guider) {
            this.guider = guider;
        }

        public HotCourseResponse getNew_course() {
            return new_course;
        }

        public void setNew_course(HotCourseResponse new_course) {
            this.new_course = new_course;
        }

        public HotCourseResponse getHot_course() {
            return hot_course;
        }

        public void setHot_course(HotCourseResponse hot_course) {
            this.hot_course = hot_course;
        }

        public SimpleBaoResponse getEveryday_treasure() {
            return everyday_treasure;
        }

        public void setEveryday_treasure(SimpleBaoResponse everyday_treasure) {
            this.everyday_treasure = everyday_treasure;
        }

        public FmAudioResponse getFm() {
            return fm;
        }

        public void setFm(FmAudioResponse fm) {
            this.fm = fm;
        }

        public FmAudioResponse getVod() {
            return vod;
        }

        public void setVod(FmAudioResponse vod) {
            this.vod = vod;
        }

        FmAudioResponse vod;
        HotCountryResponse hot_country;
        BannerResponse ad;
        ScenicListResponse scenic;
        ScenicListResponse museum;

        public HotCountryResponse getHot_country() {
            return hot_country;
        }

        public void setHot_country(HotCountryResponse hot_country) {
            this.hot_country = hot_country;
        }

        public BannerResponse getAd() {
            return ad;
        }

        public void setAd(BannerResponse ad) {
            this.ad = ad;
        }

        public ScenicListResponse getScenic() {
            return scenic;
        }

        public void setScenic(ScenicListResponse scenic) {
            this.scenic = scenic;
        }

        /**
         * The accessors for the museum field are named getLibrary and setLibrary, and there is no
         * getMuseum. Code that works by field name sees museum, while code that works by property
         * name sees library.
         */
        public ScenicListResponse getLibrary() {
            return museum;
        }

        public void setLibrary(ScenicListResponse library) {
            this.museum = library;
        }
    }
}
