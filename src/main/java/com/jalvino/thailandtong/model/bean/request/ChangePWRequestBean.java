/*
 * Carries a password change: Param holds the phone, the auth code, the new password and an int
 * type, and the outer bean only keeps that Param.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class ChangePWRequestBean extends BaseRequestBean {

    private Param param;

    public ChangePWRequestBean(Param param) {
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private String phone;
        private String authCode;
        private String password;
        private int type;

        public Param(String phone, String authCode, String password, int type) {
            this.phone = phone;
            this.authCode = authCode;
            this.password = password;
            this.type = type;
        }
    }
}
