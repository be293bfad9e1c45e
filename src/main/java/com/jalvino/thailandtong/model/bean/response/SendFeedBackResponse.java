/*
 * Pairs the shared base response with a single FeedbackListBean result, read and replaced through
 * getResult and setResult.
 */
package com.jalvino.thailandtong.model.bean.response;

public class SendFeedBackResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    private FeedbackListBean result;

    public FeedbackListBean getResult() {
        return result;
    }

    public void setResult(FeedbackListBean result) {
        this.result = result;
    }
}
