/*
 * Models the course home page response. The outer response holds a Result that groups one
 * BannerResponse, one CourseCateResponse and four HotCourseResponse sections named new_course,
 * hot_course, today_course and groupon_promotion. Each section is its own response object, so its
 * data is reached through that object's accessors.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CourseHomeResponse extends BaseResponseBean implements Serializable {
    /**
     * Starts as an empty Result, so getResult is non-null until setResult(null); the sections
     * inside that empty Result are all null.
     */
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built without an outer CourseHomeResponse. Its six fields have
     * package access and no initialisers, so each getter returns null until the matching setter
     * runs.
     */
    public static class Result implements Serializable {
        BannerResponse ad   ;
        CourseCateResponse  course_cate ;
        HotCourseResponse  new_course;
        HotCourseResponse  hot_course ;
        HotCourseResponse  today_course;
        HotCourseResponse  groupon_promotion;

        public HotCourseResponse getToday_course() {
            return today_course;
        }

        public void setToday_course(HotCourseResponse today_course) {
            this.today_course = today_course;
        }

        public BannerResponse getAd() {
            return ad;
        }

        public void setAd(BannerResponse ad) {
            this.ad = ad;
        }

        public HotCourseResponse getGroupon_promotion() {
            return groupon_promotion;
        }

        public void setGroupon_promotion(HotCourseResponse groupon_promotion) {
            this.groupon_promotion = groupon_promotion;
        }

        public CourseCateResponse getCourse_cate() {
            return course_cate;
        }

        public void setCourse_cate(CourseCateResponse course_cate) {
            this.course_cate = course_cate;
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


    }
}
