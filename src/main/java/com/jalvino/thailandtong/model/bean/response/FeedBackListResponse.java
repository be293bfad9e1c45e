/*
 * Models a feedback list response whose result holds a list of FeedbackListBean items; neither
 * result nor items has an initialiser, so both may be null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class FeedBackListResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing response.
     */
    public class Result implements Serializable {


        private List<FeedbackListBean> items;

        public List<FeedbackListBean> getItems() {
            return items;
        }

        public void setItems(List<FeedbackListBean> items) {
            this.items = items;
        }

    }

}
