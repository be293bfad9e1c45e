/*
 * Has no state of its own: toString reads the stored latitude, longitude, city, country and user
 * id, the device value, package name and version at call time. It builds a JSON-shaped text from
 * them and encrypts it with DESUtil, so each call reflects the current preferences.
 */
package com.bratetra.basecomponet.common.bean;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.base.AppUtil;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.DESUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;

import java.io.Serializable;

public class LocationParams implements Serializable {


    @Override
    public String toString() {
        String result = "{\"lat\":\"" + SharedPreference.getLocationLat()
                + "\",\"lng\":\"" + SharedPreference.getLocationLng()
                + "\",\"deviceid\":\"" + EncryptionManager.getIMEI()
                + "\",\"city\":\"" + SharedPreference.getLocationCityName()
                + "\",\"country\":\"" + SharedPreference.getLocationCountryName()
                + "\",\"app\":\"" + BaseComponetContext.getApplication().getPackageName()
                + "\",\"ver\":\"" + AppUtil.getVersionName()
                + "\",\"uid\":\"" + SharedPreference.getUserInfo().getUid()
                + "\"}";
        //用DES加密
        try {
            result = new DESUtil().encrypt(result);
        } catch (Exception e) {
            // If encryption throws, the stack trace is printed and the unencrypted text is
            // returned, so callers get plain JSON rather than an exception.
            e.printStackTrace();
        }
        return result;
    }
}
