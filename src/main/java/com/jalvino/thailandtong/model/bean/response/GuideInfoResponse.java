/*
 * Wraps one GuiderBean as the response result, which stays null until setResult runs.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class GuideInfoResponse extends BaseResponseBean implements Serializable{



    private GuiderBean result;

    public GuiderBean getResult() {
        return result;
    }

    public void setResult(GuiderBean result) {
        this.result = result;
    }


}
