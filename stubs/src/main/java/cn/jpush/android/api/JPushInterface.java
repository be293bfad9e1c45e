// Stand-in for the JPush SDK's JPushInterface: there is no push service here, so setting an alias reports failure to the callback on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    /** Result code passed to TagAliasCallback when no push service is available. */
    private static final int NO_PUSH_SERVICE = -1;

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NO_PUSH_SERVICE, alias, null);
            }
        });
    }
}
