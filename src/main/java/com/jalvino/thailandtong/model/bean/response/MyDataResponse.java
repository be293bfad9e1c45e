/*
 * Response whose scenic orders sit at getResult().getScenic_order().getResult().getItems(), a list
 * of SimpleScenicOrderBean. Each wrapper only adds a level, and any of them may be null when the
 * response left it out.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class MyDataResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private ScenicOrder scenic_order;

        public ScenicOrder getScenic_order() {
            return scenic_order;
        }
    }

    /**
     * The nested wrappers are all Serializable, so the chain under result can be serialized.
     */
    public static class ScenicOrder implements Serializable {

        private ScenicOrderResult result;

        public ScenicOrderResult getResult() {
            return result;
        }
    }

    public static class ScenicOrderResult implements Serializable {

        private List<SimpleScenicOrderBean> items;

        public List<SimpleScenicOrderBean> getItems() {
            return items;
        }
    }
}
