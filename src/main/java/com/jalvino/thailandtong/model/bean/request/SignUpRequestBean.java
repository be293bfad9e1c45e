/*
 * Wraps the sign-up data (verification code, account, password and invitation code) in a nested
 * Param object held in a public field. The Param constructor also stamps the app's package name
 * from MyApplication.PACKAGENAME, so callers pass only the four user values.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.jalvino.thailandtong.MyApplication;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class SignUpRequestBean extends BaseRequestBean {

    public Param param;

    public SignUpRequestBean(Param param) {
        this.param = param;
    }

    @Override
    public String toParams() {

        Map<String, String> params = new HashMap<>();

        return TextUtil.mapToString(params);
    }

    public static class Param {

        private String verification;
        private String account;

        private String password;
        private String invitationCode;
        private String package_name;

        /**
         * package_name is read from the application's static constant at construction time; Param
         * has no setters, so its fields are fixed once built.
         */
        public Param(String verification, String account, String password, String invitationCode) {
            this.verification = verification;
            this.account = account;
            this.password = password;
            this.invitationCode = invitationCode;
            this.package_name = MyApplication.PACKAGENAME;
        }

    }
}
