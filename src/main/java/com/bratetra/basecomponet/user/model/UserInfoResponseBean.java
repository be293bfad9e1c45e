/*
 * Response envelope for the user-info request, adding the account payload in result to the base
 * response fields.
 */
package com.bratetra.basecomponet.user.model;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

public class UserInfoResponseBean extends BaseResponseBean {
    public AccountInfoBean result;
    public AccountInfoBean getResult() {
        return result;
    }
    public void setResult(AccountInfoBean result) {
        this.result = result;
    }
}
