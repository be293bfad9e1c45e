/*
 * Static helpers: the token comes straight from TokenManager, and the device id tries the
 * telephony id first and then the Wi-Fi MAC address.
 */
package com.bratetra.basecomponet.common.presenter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.user.presenter.TokenManager;

/**
 * The access token (DES text of the logged-in user, "" when nobody is logged in) and the device id
 * that requests carry.
 */
public class EncryptionManager {

    public static String getAccessToken() {
        return TokenManager.getAccessToken();
    }

    public static String getIMEI() {
        Context context = BaseComponetContext.getApplication();
        String imei = null;
        // Any exception, such as a SecurityException when the phone-state permission is not
        // granted, resets imei to null so that the Wi-Fi fallback runs.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            imei = null;
        }
        // Both null and an empty id trigger the fallback; whatever the Wi-Fi lookup returns,
        // including null, is passed back unchanged.
        if (TextUtils.isEmpty(imei)) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            imei = wifi.getConnectionInfo().getMacAddress();
        }
        return imei;
    }
}
