/*
 * Models a payment response nested several levels deep. Result holds unifiedorder, whose result
 * holds a PrePayInfoResult, whose prepay_info holds the PrePayInfo. Only the outer result is
 * initialised, so reading down the chain needs a null check at each of the three inner steps.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CoursePayResponse extends BaseResponseBean {
    /**
     * Starts as an empty Result, so getResult is non-null until setResult(null) is called.
     */
    private Result result = new Result();

    public static class Result implements Serializable {
        CoursePayInfoResponse  unifiedorder  ;

        public CoursePayInfoResponse getUnifiedorder() {
            return unifiedorder;
        }

        public void setUnifiedorder(CoursePayInfoResponse unifiedorder) {
            this.unifiedorder = unifiedorder;
        }
    }

    public static class CoursePayInfoResponse extends BaseResponseBean implements Serializable {
        PrePayInfoResult result ;

        public PrePayInfoResult getResult() {
            return result;
        }

        public void setResult(PrePayInfoResult result) {
            this.result = result;
        }
    }

    public static class PrePayInfoResult extends BaseResponseBean implements Serializable {

        public PrePayInfo getPrepay_info() {
            return prepay_info;
        }

        public void setPrepay_info(PrePayInfo prepay_info) {
            this.prepay_info = prepay_info;
        }

        PrePayInfo    prepay_info ;

    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
