/*
 * Wraps a Result whose data list holds BaoBean items; either the Result or the list can be null if
 * never filled.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class BaoBeanListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<BaoBean> data;

        public List<BaoBean> getData() {
            return data;
        }
    }
}
