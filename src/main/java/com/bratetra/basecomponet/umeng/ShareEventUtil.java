/*
 * Reports a listening-content share to Umeng analytics as an event whose attributes are the share
 * type, title and URL. fmdata sends "share_fm_audio" when fm_type is exactly "audio" and
 * "share_fm_album" for any other value. fm_type must be non-null because equals is called on it.
 */
package com.bratetra.basecomponet.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShareEventUtil {
    public static String TYPE_WECHAT = "wechat"; // 微信
    public static String TYPE_WECHAT_MOMENT = "wechat_moment"; // 朋友圈
    public static String TYPE_WEIBO = "weibo"; // 微博
    public static String TYPE_QQ = "qq"; // qq

    /**
     * 听说分享统计
     *
     * @param activity
     * @param fm_type audio album
     * @param type
     * @param title
     * @param url
     */
    public static void fmdata(Activity activity, String fm_type, String type, String title, String url) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("title", title);
        map.put("url", url);

        if(fm_type.equals("audio")){
            MobclickAgent.onEvent(activity, "share_fm_audio", map);
        }else{
            MobclickAgent.onEvent(activity, "share_fm_album", map);
        }
    }

}
