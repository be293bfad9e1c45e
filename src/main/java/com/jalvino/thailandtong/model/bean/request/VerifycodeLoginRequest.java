/*
 * Carries a phone-and-code login as a nested Param holding telephone and captcha, both set only
 * through the Param constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class VerifycodeLoginRequest extends BaseRequestBean {


    private Param param;

    public VerifycodeLoginRequest(Param param) {
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {


        private String telephone;
        private String captcha;


        /**
         * Both values are stored as given, with no checks for null or empty input.
         */
        public Param(String telephone, String captcha) {
            this.telephone = telephone;
            this.captcha = captcha;
        }
    }
}
