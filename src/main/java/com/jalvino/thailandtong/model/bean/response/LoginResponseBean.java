/*
 * Wraps an AccountInfoBean result on the shared response base and adds a debug toString.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class LoginResponseBean extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    public AccountInfoBean result;

    public AccountInfoBean getResult() {
        return result;
    }

    public void setResult(AccountInfoBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // errorCode and errorMsg are inherited and joined with no separators. For example,
        // errorCode 0 and errorMsg ok give errorCode=0errorMsgokLoginResponseBean{result=...}.
        return "errorCode=" + errorCode + "errorMsg" +errorMsg+"LoginResponseBean{" +
                "result=" + result +
                '}';
    }
}
