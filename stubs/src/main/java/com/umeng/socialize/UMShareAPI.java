// Stand-in for the Umeng share SDK's UMShareAPI: no platform app is available here, so a third-party sign-in reports an error to its listener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Activity activity) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable(platform + " is not available on this device"));
            }
        });
    }

    /**
     * Empty here; Umeng's UMShareAPI hands the result on to the platform SDK, which then calls the
     * pending listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
