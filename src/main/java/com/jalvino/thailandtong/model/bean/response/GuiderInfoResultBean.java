/*
 * Wraps a single GuiderInfoBean result on BaseResponseBean. The package-private field stays null
 * until setResult is called.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class GuiderInfoResultBean extends BaseResponseBean implements Serializable {
    public GuiderInfoBean getResult() {
        return result;
    }

    public void setResult(GuiderInfoBean result) {
        this.result = result;
    }

    GuiderInfoBean result;
}
