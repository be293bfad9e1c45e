/*
 * Response whose result carries a section title and the course list in items; getResult() may be
 * null, and the list too when absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class HotCourseResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String title;
        private List<HotCourseBean> items;

        public String getTitle() {
            return title;
        }

        public List<HotCourseBean> getItems() {
            return items;
        }
    }
}
