/*
 * Lists feedback with no fields of its own; toParams returns null.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class FeedbackListRequest extends BaseRequestBean {


    @Override
    public String toParams() {
        return null;
    }
}
