/*
 * Pairs the base response with a LoginAccountInfo result, which is public and also has a getter
 * and setter.
 */
package com.jalvino.thailandtong.model.bean.response;

/**
 * 用户个人信息返回类
 */
public class UserInfoResponseBean extends BaseResponseBean {
    public LoginAccountInfo result;

    public LoginAccountInfo getResult() {
        return result;
    }

    public void setResult(LoginAccountInfo result) {
        this.result = result;
    }
}
