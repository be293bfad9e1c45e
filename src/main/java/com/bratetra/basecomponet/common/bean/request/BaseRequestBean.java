/*
 * Request parameter base bean that fills shared platform, token, device and location fields when
 * it is built. Subclasses turn themselves into a parameter string by overriding toParams. Which
 * constructor runs decides which fields are set.
 */
package com.bratetra.basecomponet.common.bean.request;

import com.litesuits.http.request.param.HttpParamModel;
import com.bratetra.basecomponet.common.bean.LocationParams;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * 请求的基类
 */
public class BaseRequestBean implements HttpParamModel {

    protected String platformType = "android";
    protected String platformVersion;
    protected String appVersion;
    protected String accessToken;
    protected String phoneModel;
    protected String access_token;

    private String cpl;
    private String deviceid;


    /**
     * Sets the location and both token spellings from EncryptionManager; platformVersion,
     * appVersion, phoneModel and deviceid stay null.
     */
    public BaseRequestBean() {
        this.cpl = new LocationParams().toString();
        this.accessToken = EncryptionManager.getAccessToken();
        this.access_token = EncryptionManager.getAccessToken();

    }

    public BaseRequestBean(String platformType, String platformVersion, String appVersion, String accessToken) {
        this.platformType = platformType;
        this.platformVersion = platformVersion;
        this.appVersion = appVersion;
        // The accessToken argument is ignored in favour of EncryptionManager's token, and
        // access_token is left null on this path.
        this.accessToken = EncryptionManager.getAccessToken();

        XLog.i("ycc", "Goaogl==");

        this.deviceid = EncryptionManager.getIMEI();

        this.cpl = new LocationParams().toString();
    }
    /**
     * Returns an empty string unless a subclass overrides it.
     */
    public String toParams(){
        return  "";
    };

    /**
     * Changes only accessToken; access_token keeps whatever value the constructor gave it.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
