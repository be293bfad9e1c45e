/*
 * Checks an auth code for a phone, with an int type, all held in Param; no access token is set,
 * unlike the token-taking requests.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CheckCodeRequest extends BaseRequestBean {

    private Param param;

    public CheckCodeRequest(Param param) {
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private String authCode;
        private String phone;
        private int type;

        public Param(String authCode, String phone, int type) {
            this.authCode = authCode;
            this.phone = phone;
            this.type = type;
        }
    }
}
