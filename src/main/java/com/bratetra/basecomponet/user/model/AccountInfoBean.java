/*
 * Holds a user's account data: uid is private with accessors, and every other field is public and
 * read or written directly.
 */
package com.bratetra.basecomponet.user.model;

import java.io.Serializable;

public class AccountInfoBean implements Serializable {

    private String uid;
    public String account;
    public String nickName;
    public String gender;
    public String telephone;
    public String thirdImg;
    public String mark;
    public String overageMoney;
    public String registerTime;
    public String login_token;
    public String access_token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        // Prints only some fields; mark, registerTime and both tokens are left out of the text.
        return "AccountInfoBean{uid='" + uid + "', account='" + account + "', nickName='" + nickName + "', gender='" + gender
                + "', telephone='" + telephone + "', thirdImg='" + thirdImg + "', overageMoney='" + overageMoney + "'}";
    }
}
