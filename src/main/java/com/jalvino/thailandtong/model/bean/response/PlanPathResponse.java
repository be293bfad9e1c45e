package com.jalvino.thailandtong.model.bean.response;

/**
 * The route planned between two places.
 */
public class PlanPathResponse extends BaseResponseBean {
    private PathResponseBean.Leg result;

    public PathResponseBean.Leg getResult() {
        return result;
    }
}
