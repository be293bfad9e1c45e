/*
 * Holds login account data, mostly as public string fields. The uid and telephone getters turn a
 * missing value into an empty string.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class LoginAccountInfo implements Serializable {

    public String login_token;
    public String nickName;
    public String thirdImg;
    /**
     * gender starts as "2" and telephone as "", so fresh instances have non-null values for both.
     * The other public strings start null.
     */
    public String gender = "2";
    public String telephone = "";
    public String mark;
    public String registerTime;
    public String overageMoney;
    public String account;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    private boolean is_first_login;


    public boolean getIs_first_login() {
        return is_first_login;
    }

    public void setIs_first_login(boolean is_first_login) {
        this.is_first_login = is_first_login;
    }

    private String uid;

    public String getUid() {
        // Both null and "" return "", so callers never receive null. Any other value is returned
        // as is.
        if (uid == null || "".equals(uid)) {
            return "";
        } else {
            return uid;
        }
    }

    public String getTelephone() {
        // Only null is mapped to "", which covers the case where setTelephone(null) replaced the
        // initial empty string.
        if (telephone == null) {
            return "";
        } else {
            return telephone;
        }
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "";
    }
}
