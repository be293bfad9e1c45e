/*
 * Lazily builds the one LiteHttp client the app shares, using double-checked locking so that
 * concurrent first calls create it only once. Every request carries a user agent describing the
 * app version and device, 10-second connect and socket timeouts, Gson for JSON, and an Auth
 * header. Both header values are computed once at build time and stay fixed for as long as the
 * instance lives.
 */
package com.bratetra.basecomponet.common.utils;

import android.os.Build;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.GsonImpl;
import com.litesuits.http.impl.huc.HttpUrlClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.base.AppUtil;
import com.bratetra.basecomponet.common.bean.AuthHeaderBean;

import java.util.HashMap;
import java.util.Map;

public class LiteHttpUtils {

    private static LiteHttp instance = null;


    public static LiteHttp getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // Yields text shaped like smyglobal/<versionName> (android-<release>;
                    // api-<sdkInt>; <brand>; <model>).
                    String ua = String.format("smyglobal/%s (android-%s; api-%s; %s; %s)",
                            AppUtil.getVersionName(), Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                            Build.BRAND, Build.MODEL);
                    AuthHeaderBean authHeaderBean = new AuthHeaderBean();
                    DESUtil desUtil =new DESUtil();
                    String headerString ="";
                    try {
                        // The Auth value is the DES-encrypted string form of a new AuthHeaderBean.
                        // If encryption throws, the header is sent as an empty string.
                        headerString=desUtil.encrypt(authHeaderBean.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("Auth",headerString);
                    instance = LiteHttp.build(BaseComponetContext.getApplication())
                            .setHttpClient(new HttpUrlClient())
                            .setJsonConvertor(new GsonImpl())
                            .setDebugged(true)
                            .setDoStatistics(true)
                            .setDetectNetwork(true)
                            .setUserAgent(ua)
                            .setSocketTimeout(10 * 1000)
                            .setConnectTimeout(10 * 1000)
                            .setCommonHeaders(params)
                            .create();
                }
            }
        }
        return instance;
    }
}
