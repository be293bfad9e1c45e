/*
 * Unwraps a course page through three levels: Result holds a Course, Course holds a CourseResult,
 * and CourseResult holds the HotCourseBean items with an FmPagination. Reading the items takes
 * getResult().getCourse().getResult().getItems(), and any level can be null if never filled.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.FmPagination;
import java.io.Serializable;
import java.util.List;

public class CourseListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private Course course;

        public Course getCourse() {
            return course;
        }
    }

    public static class Course implements Serializable {

        private CourseResult result;

        public CourseResult getResult() {
            return result;
        }
    }

    public static class CourseResult implements Serializable {

        private List<HotCourseBean> items;
        /**
         * Paging state for the items, from the fm module.
         */
        private FmPagination pagination;

        public List<HotCourseBean> getItems() {
            return items;
        }

        public FmPagination getPagination() {
            return pagination;
        }
    }
}
