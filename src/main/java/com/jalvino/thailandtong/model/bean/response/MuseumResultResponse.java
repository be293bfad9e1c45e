/*
 * Response that nests a ScenicDetailBean three levels deep, at
 * getResult().getMuseum_detail_poi().getResult(); each level can be null if the response left it
 * out.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class MuseumResultResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private MuseumDetailPoi museum_detail_poi;

        public MuseumDetailPoi getMuseum_detail_poi() {
            return museum_detail_poi;
        }
    }

    /**
     * Adds a wrapping level only, holding the detail in its own result.
     */
    public static class MuseumDetailPoi implements Serializable {

        private ScenicDetailBean result;

        public ScenicDetailBean getResult() {
            return result;
        }
    }
}
