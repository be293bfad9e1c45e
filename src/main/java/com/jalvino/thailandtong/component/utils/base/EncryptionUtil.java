package com.jalvino.thailandtong.component.utils.base;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.model.bean.AccreditCode;
import com.bratetra.basecomponet.common.utils.DESUtil;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

public class EncryptionUtil {

    public static String getIMEI() {
        TelephonyManager mTelephonyMgr = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imeiCode = "";//这个变量对应的是IMEI码
        try {
            imeiCode = mTelephonyMgr.getDeviceId();
        } catch (Exception e) {
            imeiCode = getLocalMacAddress();
        }
        return imeiCode;
    }

    /**
     * 获取移动设备本地mac地址
     */
    public static String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) MyApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static String getAccreditAuth() {
        long time = System.currentTimeMillis();
        String drive_token = getIMEI();
        int version = AppUtil.getVersionCode();
        AccreditCode accreditCode = new AccreditCode(time + "", drive_token, version + "");
        String result1 = new Gson().toJson(accreditCode);
        String result = result1;
        try {
            DESUtil des = new DESUtil();
            result = des.encrypt(result1);
            result = URLEncoder.encode(result, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static LinkedHashMap getLinkedHashMapAuth() {
        LinkedHashMap okHttpHead = new LinkedHashMap();
        okHttpHead.put("AUTH", getAccreditAuth());
        return okHttpHead;
    }

}
