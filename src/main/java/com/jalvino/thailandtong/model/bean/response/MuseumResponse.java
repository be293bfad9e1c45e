/*
 * Bundles the eleven sections of one response in a nested Result, each a separate response bean
 * with a plain getter and setter. The outer result is created eagerly, so getResult is non-null on
 * a fresh instance. Each section inside is null until set, so callers check each one before use.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class MuseumResponse extends BaseResponseBean implements Serializable {
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so it can be created and serialized without an outer
     * instance, as long as every non-null section is serializable too.
     */
    public static class Result implements Serializable {
        public HotCourseResponse getHot_course() {
            return hot_course;
        }

        public void setHot_course(HotCourseResponse hot_course) {
            this.hot_course = hot_course;
        }

        /**
         * These fields are package-private, so code in the same package can reach them without the
         * accessors.
         */
        HotCourseResponse hot_course;
        GuiderListResponse guider_list;
        ScenicListResponse scenic_nearby;
        /**
         * Several sections share a type: bao and must_listen are both PreciousListResponse,
         * zhanlan and zhanlan_relate are both ShowListResponse, and scenic_detail and
         * museum_detail are both MuseumDetailResponse. Mixing these up compiles without error.
         */
        PreciousListResponse bao;
        ShowListResponse zhanlan;
        NewsListResponse bowen;
        ShowDetailResponse zhanlan_detail;
        PreciousListResponse must_listen;
        ShowListResponse zhanlan_relate;
        /**
         * Each MuseumDetailResponse starts with a non-null ScenicDetailBean inside, but the
         * section itself stays null here until its setter runs.
         */
        MuseumDetailResponse scenic_detail;
        MuseumDetailResponse museum_detail;

        public GuiderListResponse getGuider_list() {
            return guider_list;
        }

        public void setGuider_list(GuiderListResponse guider_list) {
            this.guider_list = guider_list;
        }

        public ScenicListResponse getScenic_nearby() {
            return scenic_nearby;
        }

        public void setScenic_nearby(ScenicListResponse scenic_nearby) {
            this.scenic_nearby = scenic_nearby;
        }

        public MuseumDetailResponse getMuseum_detail() {
            return museum_detail;
        }

        public void setMuseum_detail(MuseumDetailResponse museum_detail) {
            this.museum_detail = museum_detail;
        }

        public PreciousListResponse getBao() {
            return bao;
        }

        public void setBao(PreciousListResponse bao) {
            this.bao = bao;
        }

        public ShowListResponse getZhanlan() {
            return zhanlan;
        }

        public void setZhanlan(ShowListResponse zhanlan) {
            this.zhanlan = zhanlan;
        }

        public NewsListResponse getBowen() {
            return bowen;
        }

        public void setBowen(NewsListResponse bowen) {
            this.bowen = bowen;
        }

        public ShowDetailResponse getZhanlan_detail() {
            return zhanlan_detail;
        }

        public void setZhanlan_detail(ShowDetailResponse zhanlan_detail) {
            this.zhanlan_detail = zhanlan_detail;
        }

        public PreciousListResponse getMust_listen() {
            return must_listen;
        }

        public void setMust_listen(PreciousListResponse must_listen) {
            this.must_listen = must_listen;
        }

        public ShowListResponse getZhanlan_relate() {
            return zhanlan_relate;
        }

        public void setZhanlan_relate(ShowListResponse zhanlan_relate) {
            this.zhanlan_relate = zhanlan_relate;
        }

        public MuseumDetailResponse getScenic_detail() {
            return scenic_detail;
        }

        public void setScenic_detail(MuseumDetailResponse scenic_detail) {
            this.scenic_detail = scenic_detail;
        }
    }

}
