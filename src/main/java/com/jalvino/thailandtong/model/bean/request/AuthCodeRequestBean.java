/*
 * Wraps an auth code request in a nested Param holding the sign code, the phone and a verification
 * key and code; the outer bean keeps only that Param.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class AuthCodeRequestBean extends BaseRequestBean {

    private Param param;

    public AuthCodeRequestBean(Param param) {
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private int sign_code;
        private String phone;
        private String verify_code_key;
        private String verify_code;

        public Param(int sign_code, String phone, String verify_code_key, String verify_code) {
            this.sign_code = sign_code;
            this.phone = phone;
            this.verify_code_key = verify_code_key;
            this.verify_code = verify_code;
        }
    }
}
