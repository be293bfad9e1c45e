/*
 * Models a nested response: the outer response holds a Result, which holds a
 * ChapterDetailResponse, whose own result is a ChapterDetailBean.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class ChapterResponse extends BaseResponseBean implements Serializable {
    /**
     * Starts as an empty Result, so getResult is non-null until setResult(null) is called; its
     * detail is still null.
     */
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        ChapterDetailResponse detail;

        public ChapterDetailResponse getDetail() {
            return detail;
        }

        public void setDetail(ChapterDetailResponse detail) {
            this.detail = detail;
        }
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ChapterResponse and
     * cannot be created without one.
     */
    public class ChapterDetailResponse extends BaseResponseBean implements Serializable {
        private ChapterDetailBean result = new ChapterDetailBean();

        public ChapterDetailBean getResult() {
            return result;
        }

        public void setResult(ChapterDetailBean result) {
            this.result = result;
        }
    }
}
