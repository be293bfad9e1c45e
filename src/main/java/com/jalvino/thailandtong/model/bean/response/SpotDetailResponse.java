/*
 * Reaches a GuiderBean through nested levels: getResult().getScenic_info().getResult(). Any step
 * may return null, since nothing here assigns these fields.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class SpotDetailResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private ScenicInfo scenic_info;

        public ScenicInfo getScenic_info() {
            return scenic_info;
        }
    }

    public static class ScenicInfo implements Serializable {

        private GuiderBean result;

        public GuiderBean getResult() {
            return result;
        }
    }
}
