/*
 * Models a paged course order list: the response holds a Result with the order items and an
 * FmPagination for the page.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.BaseResponse;
import com.bratetra.fmmodule.model.FmPagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseOrderResponse extends BaseResponse {


    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
    /**
     * Package-private with no initialiser, so getResult returns null until setResult runs.
     */
    Result   result  ;

    /**
     * A non-static inner class, so each instance needs an enclosing CourseOrderResponse; its items
     * list starts empty rather than null.
     */
    public class Result implements  Serializable{
        private List<CourseOrderBean> items = new ArrayList<>();
        private FmPagination pagination;

        public List<CourseOrderBean> getItems() {
            return items;
        }

        public void setItems(List<CourseOrderBean> items) {
            this.items = items;
        }

        public FmPagination getPagination() {
            return pagination;
        }

        public void setPagination(FmPagination pagination) {
            this.pagination = pagination;
        }
    }



}
