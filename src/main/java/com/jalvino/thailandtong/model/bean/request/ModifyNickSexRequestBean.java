/*
 * Changes nickname and gender together: Param holds both, gender as an int, and the access token
 * comes from the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class ModifyNickSexRequestBean extends BaseRequestBean {

    private Param param;

    public ModifyNickSexRequestBean(String accessToken, Param param) {
        this.accessToken = accessToken;
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }

    public static class Param {

        private String nickName;
        private int gender;

        public Param(String nickName, int gender) {
            this.nickName = nickName;
            this.gender = gender;
        }
    }
}
