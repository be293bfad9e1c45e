/*
 * Each instance wraps one ProgressDialog, created in the constructor with a fixed message; show
 * and dismiss swallow window errors instead of throwing them.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    private static final String DEFAULT_MESSAGE = "正在加载...";
    private ProgressDialog mDialog;

    public DialogUtil(Context context) {
        this(context, DEFAULT_MESSAGE);
    }

    public DialogUtil(Context context, String message) {
        mDialog = new ProgressDialog(context);
        // A touch outside the dialog does not close it; the back key is not affected by this call.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(message);
    }

    public void show() {
        // Exceptions such as WindowManager.BadTokenException, thrown when the owning activity's
        // window is gone, are printed and not thrown.
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
