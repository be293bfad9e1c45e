/*
 * Lists the user's comments of one type, sending the type with the access token from the
 * constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CommentListRequest extends BaseRequestBean {

    private String type;

    public CommentListRequest(String access_token, String type) {
        this.access_token = access_token;
        this.type = type;
    }
}
