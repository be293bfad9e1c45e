/*
 * Base parameter model for LiteHttp requests through HttpParamModel, holding platform, version,
 * token, phone model, device and location fields for subclasses to extend.
 */
package com.bratetra.fmmodule.model;

import com.litesuits.http.request.param.HttpParamModel;
import com.bratetra.basecomponet.common.bean.LocationParams;

public class BaseRequest implements HttpParamModel {
    protected String platformType = "android";
    protected String platformVersion;
    protected String appVersion;
    protected String accessToken;
    private String cpl;
    protected String phoneModel;//手机型号
    private String deviceid;  //设备号

    /**
     * Only this constructor fills cpl, from a new LocationParams' toString; the four-argument one
     * leaves cpl and the device fields null.
     */
    public BaseRequest(){
        cpl=new LocationParams().toString();
    }
    public BaseRequest(String platformType, String platformVersion, String appVersion, String accessToken) {
        this.platformType = platformType;
        this.platformVersion = platformVersion;
        this.appVersion = appVersion;
        this.accessToken = accessToken;
    }

    /**
     * Always returns an empty string, whatever the fields hold.
     */
    public String toParams() {
        return "";
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
