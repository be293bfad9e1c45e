/*
 * Asks at runtime for storage, fine location, camera and phone-state permissions. It first narrows
 * the list to those not yet granted. On API 23 and up, and only if any remain, it requests them in
 * one system dialog with MY_PERMISSION_REQUEST_CODE, so the activity's permission-result callback
 * receives that code. Below API 23 nothing is requested.
 */
package com.bratetra.basecomponet.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public final static int MY_PERMISSION_REQUEST_CODE = 27;

    public static void getPermission(Activity context) {
        //*********权限工具类**********//
        String[] mPermissionList = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        List<String> list = getPermissionNoGranted(context, mPermissionList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (list != null && list.size() > 0) {
                requestPermission(context, list);
            }
        }
    }

    private static void requestPermission(Activity context, List<String> list) {
        // Logs the pending permissions as a JSON array before the system dialog is shown.
        XLog.i("ycc","negapwoq==" +  (new Gson()).toJson(list));

        ActivityCompat.requestPermissions(context, list.toArray(new String[list.size()]), MY_PERMISSION_REQUEST_CODE);


    }

    private static List<String> getPermissionNoGranted(Activity context, String[] permissions) {
        // 未授权的权限列表
        List<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }

        }
        return list;
    }
}
