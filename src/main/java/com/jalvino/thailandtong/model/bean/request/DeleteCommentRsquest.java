/*
 * Deletes one comment by its id, held in Param with the access token from the constructor;
 * toParams returns null.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class DeleteCommentRsquest extends BaseRequestBean {

    private Param param;

    public DeleteCommentRsquest(String accessToken, Param param) {
        this.accessToken = accessToken;
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private String id;

        public Param(String id) {
            this.id = id;
        }
    }
}
