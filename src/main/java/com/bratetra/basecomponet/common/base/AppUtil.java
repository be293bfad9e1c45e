/*
 * Static app helpers: installing an APK file, reading this app's version code and name, and a
 * double-press exit check. installApp gates installation on API 26 and above on the permission to
 * request package installs, and install builds the view intent, using a FileProvider content URI
 * from API 24. The version getters read the application's PackageInfo through BaseComponetContext
 * and fall back to 0 or an empty string. canExit keeps the previous press time in a static field
 * shared by all callers.
 */
package com.bratetra.basecomponet.common.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

import java.io.File;

public class AppUtil {

    public static int INSTALL_APK_REQUESTCODE = 222;
    public static int GET_UNKNOWN_APP_SOURCES = 333;

    /*安装apk*/
    public static void installApp(Context context, File file) {
        // From API 26 the app must be allowed to request package installs; without it this asks
        // for the permission and stops, and it does not retry by itself.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (b) {
                install(context, file);
            } else {
                // On this path context has to be an Activity; any other Context throws
                // ClassCastException.
                Activity activity = (Activity) context;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_APK_REQUESTCODE);
            }
        } else {
            install(context, file);
        }
    }

    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 读取uri权限

            Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }else{
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }




    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        PackageManager manager;
        PackageInfo info = null;
        manager = BaseComponetContext.getApplication().getPackageManager();
        try {
            info = manager.getPackageInfo(BaseComponetContext.getApplication().getPackageName(), 0);
            versionCode =info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Returns an empty string if the lookup throws.
     */
    public static String getVersionName() {
        PackageManager packageManager = BaseComponetContext.getApplication().getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(BaseComponetContext.getApplication().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }

        return versionName;
    }
    /**
     * Starts at 0, so the first press always toasts.
     */
    private static long clickTime;
    public static boolean canExit(Activity activity)
    {
        boolean canExit = false;
        long nowClickTime = System.currentTimeMillis();

        // Example: a press at 10,000 ms after one at 9,500 gives 500, not over 800, so it exits; a
        // press at 11,000 after 9,500 gives 1,500 and toasts instead.
        if (nowClickTime - clickTime > 800)
        {
            ToastUtil.showLongToast(activity, R.string.click_again_to_exit);
        }
        else
        {
            canExit = true;
        }
        // Updated on every call, including one that returns true, so each press starts a new
        // window.
        clickTime = nowClickTime;
        return canExit;
    }

}
