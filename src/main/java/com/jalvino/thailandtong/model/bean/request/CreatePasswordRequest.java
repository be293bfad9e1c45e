/*
 * Sets a password for an account: Param holds the account with the new and the old password, and
 * the access token comes from the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CreatePasswordRequest extends BaseRequestBean {

    private Param param;

    public CreatePasswordRequest(String accessToken, Param param) {
        this.accessToken = accessToken;
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private String account;
        private String newPassword;
        private String oldPassword;

        public Param(String account, String newPassword, String oldPassword) {
            this.account = account;
            this.newPassword = newPassword;
            this.oldPassword = oldPassword;
        }
    }
}
