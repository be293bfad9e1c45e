/*
 * Museum list response: the base response fields plus a Result that wraps the MuseumBean items.
 */
package com.bratetra.basecomponet.common.bean.response;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MuseumListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * Starts as an empty list, so a Result built by its constructor yields an empty list
         * rather than null.
         */
        private List<MuseumBean> items = new ArrayList<>();

        public List<MuseumBean> getItems() {
            return items;
        }
    }
}
