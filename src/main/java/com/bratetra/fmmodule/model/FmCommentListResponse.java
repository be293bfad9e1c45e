/*
 * Paged comment-list response built on BaseResponseBean from the umeng package, not the local
 * BaseResponse that the other responses extend. result is null until set.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class FmCommentListResponse extends BaseResponseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Inner class; pagination starts null, while items is public and starts as an empty list.
     */
    public class Result {
        private FmPagination pagination;
        public List<FmCommentItemBean> items = new ArrayList<>();

        public FmPagination getPagination() {
            return pagination;
        }

        public void setPagination(FmPagination pagination) {
            this.pagination = pagination;
        }

        public List<FmCommentItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmCommentItemBean> items) {
            this.items = items;
        }
    }
}
