/*
 * Sends feedback text with a telephone, both set through setters; toParams returns null rather
 * than a parameter string.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class SendFeedbackRequest extends BaseRequestBean {

    private String content;
    private String telephone;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String toParams() {
        return null;
    }
}
