/*
 * Wraps a Result whose course_list holds TuanDetailBean entries, reached through getResult then
 * getCourse_list.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class CourseListBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<TuanDetailBean> course_list;

        public List<TuanDetailBean> getCourse_list() {
            return course_list;
        }
    }
}
