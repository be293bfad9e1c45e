/*
 * Captures header values when an instance is created, and toString writes them as JSON-shaped text
 * with the keys version, platfrom, time and drive_token.
 */
package com.bratetra.basecomponet.common.bean;

import com.bratetra.basecomponet.common.base.AppUtil;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;

public class AuthHeaderBean {
    String platfrom = "android";
    /**
     * Set at construction in milliseconds, so a reused instance keeps its old timestamp; make a
     * new one for a current time.
     */
    String time = System.currentTimeMillis() + "";
    String drive_token = EncryptionManager.getIMEI();
    String version = AppUtil.getVersionName();

    @Override
    public String toString() {
        String result = "{\"version\":\"" + version + "\", \"platfrom\":\"" + platfrom
                + "\", \"time\":\"" + time + "\", \"drive_token\":\"" + drive_token + "\"}";
        return result;

    }
}
