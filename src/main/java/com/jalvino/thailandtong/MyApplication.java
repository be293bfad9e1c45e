/*
 * onCreate sets up process-wide state: the application context, the package name,
 * BaseComponetContext, Universal Image Loader with memory and disk caching as the default, ACache,
 * DataBaseHelper, and a WeChat IWXAPI registered under the configured app id. Other code reads
 * this through the static getters and fields, so it is only valid once onCreate has run. Fields
 * such as wx_paytype, out_code and order_id are plain mutable globals with no synchronization.
 */
package com.jalvino.thailandtong;

import android.app.Application;
import android.content.Context;

import com.amap.api.maps.model.Marker;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.download.DataBaseHelper;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MyApplication extends Application {

    public static String PACKAGENAME;
    public static String wx_paytype = "";
    public static String out_code = "";
    public static String order_id = "";
    public static AudioPlayButton audioPlayButton;
    public static List<Boolean> isShowList = new ArrayList<>();
    public static boolean isSupportKudan;
    public static int locationCityId;
    public static Marker mapSelectMarker;
    public static Object planeSelectMarker;
    public static boolean userGPSPreference = true;
    public static boolean showSelectCityFirst = true;

    private static Context context;
    private static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PACKAGENAME = getPackageName();
        // This must come before ACache.get(), which reads the application from
        // BaseComponetContext.
        BaseComponetContext.setApplication(this);
        // Fills isShowList with 20 entries, all true, at indexes 0 to 19.
        for (int i = 0; i < 20; i++) {
            isShowList.add(true);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());
        // Called for its side effect, which builds the cache singleton against the application
        // that was just set.
        ACache.get();
        DataBaseHelper.getInstance(this);
        // A system property with this key wins over settings.properties. If neither has the key,
        // appId is null.
        String appId = setting("wx.app.id");
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
    }

    public static Context getContext() {
        return context;
    }

    public static IWXAPI getApi() {
        return api;
    }

    public static void setUserGPSPreference(boolean userGPSPreference) {
        MyApplication.userGPSPreference = userGPSPreference;
    }

    private static String setting(String key) {
        Properties properties = new Properties();
        // A missing resource leaves the properties empty. A read error is swallowed, and the
        // result then depends only on the system property.
        try (InputStream in = MyApplication.class.getResourceAsStream("/settings.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
        }
        // The file's value is only the default for System.getProperty, so a system property
        // overrides it.
        return System.getProperty(key, properties.getProperty(key));
    }
}
