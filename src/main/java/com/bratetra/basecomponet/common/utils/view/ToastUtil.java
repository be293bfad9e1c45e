/*
 * Shows long toasts through one shared Toast built on the application context. The first call
 * creates it, and later calls only swap its text and show it again, so a new message replaces the
 * one on screen instead of queuing behind it.
 */
package com.bratetra.basecomponet.common.utils.view;

import android.app.Activity;
import android.widget.Toast;

import com.bratetra.basecomponet.BaseComponetContext;

public class ToastUtil {

    private static Toast mToast = null;

    public static void showLongToast(Activity activity, String message) {

        if (mToast == null) {
            mToast = Toast.makeText(BaseComponetContext.getApplication(), message,
                    Toast.LENGTH_LONG);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * An unknown resource id throws inside the try before show(), so the error is printed and no
     * toast appears.
     */
    public static void showLongToast(Activity activity, int stringResId) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(BaseComponetContext.getApplication(),
                        BaseComponetContext.getApplication().getResources().getString(stringResId),
                        Toast.LENGTH_LONG);
            } else {
                mToast.setText(BaseComponetContext.getApplication().getResources().getString(stringResId));
            }
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
