/*
 * Response whose result wraps a list of NewsBean items with no pagination; getResult() and the
 * list may be null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class NewsListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<NewsBean> items;

        public List<NewsBean> getItems() {
            return items;
        }
    }
}
