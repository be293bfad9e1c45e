/*
 * Pairs the shared base response with one SingleCountryBean result, which stays null until
 * setResult is called.
 */
package com.jalvino.thailandtong.model.bean.response;

public class SingleCountryResponseBean extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    private SingleCountryBean result;

    public SingleCountryBean getResult() {
        return result;
    }

    public void setResult(SingleCountryBean result) {
        this.result = result;
    }
}
