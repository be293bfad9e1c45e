/*
 * Sends a new nickname wrapped in Param, stored with the access token given to the constructor;
 * toParams returns null rather than a parameter string.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class ChangeNickRequest extends BaseRequestBean {

    private Param param;

    public ChangeNickRequest(String accessToken, Param param) {
        this.accessToken = accessToken;
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private String nickName;

        public Param(String nickName) {
            this.nickName = nickName;
        }
    }
}
