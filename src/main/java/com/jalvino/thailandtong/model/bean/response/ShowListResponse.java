/*
 * Carries a list of ShowBean exhibitions under result; neither the result nor its items list is
 * created here, so both may be null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class ShowListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<ShowBean> items;

        public List<ShowBean> getItems() {
            return items;
        }
    }
}
