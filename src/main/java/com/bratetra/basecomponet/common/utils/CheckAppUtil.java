/*
 * Reports whether particular apps are installed by asking the PackageManager about fixed package
 * names; isQQInstall accepts either of two packages.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class CheckAppUtil {

    public static boolean isWxInstall(Activity activity) {
        return isInstalled(activity, "com.tencent.mm");
    }

    public static boolean isQQInstall(Activity activity) {
        return isInstalled(activity, "com.tencent.mobileqq") || isInstalled(activity, "com.tencent.tim");
    }

    public static boolean isWeiboInstall(Activity activity) {
        return isInstalled(activity, "com.sina.weibo");
    }

    /**
     * Flags 0 ask for no extra package data; getPackageInfo throws NameNotFoundException for an
     * absent package, and this method maps that to false.
     */
    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
