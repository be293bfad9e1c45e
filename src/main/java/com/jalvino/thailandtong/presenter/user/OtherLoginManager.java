/*
 * Starts third-party login by asking the activity's UMShareAPI for the user's profile on the
 * chosen platform. The result goes to the given UMAuthListener.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录
 */

public class OtherLoginManager {

    public static final int WEIXIN= 1;//微信
    public static final int QQ= 2;//qq
    public static final int SINA= 3;//新浪

    public static void otherLogin(Activity activity,int type,UMAuthListener umAuthListener){
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        // A type other than the three constants matches no case, so nothing is requested and the
        // listener is never called.
        switch (type){
            case WEIXIN:
                mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case QQ:
                mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case SINA:
                mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, umAuthListener);
                break;

        }
    }
}
