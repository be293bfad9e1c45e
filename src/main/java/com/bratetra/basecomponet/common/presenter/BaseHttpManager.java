/*
 * Shows server errors to the user. dealError reads the code from a parsed bean. dealErrorResponse
 * scans raw response text for an errorCode field. Both show the message as a long toast, and
 * certain codes also log the user out through SmuserManager. dealErrorResponse closes the shared
 * loading dialog first, so any response can be passed to it and its return value tells the caller
 * whether to treat the response as an error.
 */
package com.bratetra.basecomponet.common.presenter;

import android.app.Activity;

import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

public class BaseHttpManager {

    /**
     * 处理BaseResponseBean中的错误码，50005时提示并退出登录
     * @param mActivity
     * @param baseResponseBean
     */
    public static void dealError(Activity mActivity, BaseResponseBean baseResponseBean) {
        // Only 50005 is acted on here; any other code, including 50004, gets no toast and keeps
        // the user logged in.
        if (baseResponseBean.getErrorCode().equals("50005")) {
            ToastUtil.showLongToast(mActivity, baseResponseBean.getErrorMsg());
            SmuserManager.logOut();
        }
    }

    /**
     * 从原始响应报文中解析错误信息并提示，返回是否为错误响应
     * @param activity
     * @param response
     * @return
     */
    public static boolean dealErrorResponse(Activity activity, String response) {
        boolean isError = true;
        String errorMsg;
        // Runs before the text is inspected, so the spinner closes for successful responses too.
        LoadingDialog.DDismiss();
        if (response.contains("errorCode\":50005")) {
            int indexa = response.toString().indexOf("errorMsg\":\"");
            int indexb = response.toString().indexOf("\",\"result");
            // 11 is the length of the marker errorMsg":" so the message starts right after it and
            // ends before ","result. If either marker is missing or they appear out of order, the
            // toast text is empty.
            errorMsg = (indexa >= 0 && indexb >= indexa + 11) ? response.toString().substring(indexa + 11, indexb) : "";
            ToastUtil.showLongToast(activity, errorMsg);
            SmuserManager.logOut();
        }else if (response.contains("errorCode\":50004")){
            int indexa = response.toString().indexOf("errorMsg\":\"");
            int indexb = response.toString().indexOf("\",\"result");
            errorMsg = (indexa >= 0 && indexb >= indexa + 11) ? response.toString().substring(indexa + 11, indexb) : "";
            ToastUtil.showLongToast(activity, errorMsg);
            SmuserManager.logOut();
        }  else if (response.contains("errorCode\":")) {
            int indexa = response.toString().indexOf("errorMsg\":\"");
            int indexb = response.toString().indexOf("\",\"result");
            errorMsg = (indexa >= 0 && indexb >= indexa + 11) ? response.toString().substring(indexa + 11, indexb) : "";
            ToastUtil.showLongToast(activity, errorMsg);
        } else {
            // Text without an errorCode field counts as a normal response.
            isError = false;
        }
        return isError;
    }
}
