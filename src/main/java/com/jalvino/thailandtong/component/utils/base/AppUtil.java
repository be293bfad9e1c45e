package com.jalvino.thailandtong.component.utils.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

import java.io.File;

public class AppUtil {

    /**
     * 安装应用
     *
     * @param apkFile
     */
    public static void installApp(final Context context, File apkFile) {
        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri = Uri.fromFile(apkFile);
        // From Android 7 a file URI can't be handed to the installer, so a FileProvider URI with
        // read permission is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        }
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 获取App的版本号
     *
     * @return App的版本号
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取应用的版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVersionName() {
        PackageManager packageManager = MyApplication.getContext().getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    private static long clickTime;

    // 计算退出时间内还有另外的点击事件
    public static boolean canExit(Activity activity) {
        long currentTime = System.currentTimeMillis();
        long offsetTime = currentTime - clickTime;
        boolean isExit = true;
        if (offsetTime > 800) {
            ToastUtil.showLongToast(activity, R.string.click_again_to_exit);
            isExit = false;
        }
        clickTime = currentTime;
        return isExit;
    }
}
