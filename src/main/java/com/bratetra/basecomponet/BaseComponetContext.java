/*
 * Holds the process-wide Application and the screen size in pixels as statics. setApplication must
 * run first: until then getApplication returns null and both sizes are 0, and a null argument
 * throws.
 */
package com.bratetra.basecomponet;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

public class BaseComponetContext {

    private static Application application;

    public static int mScreenWidth = 0;
    public static int mScreenHeight = 0;

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Application c) {
        application = c;
        DisplayMetrics mDisplayMetrics = application.getApplicationContext().getResources()
                .getDisplayMetrics();
        mScreenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
    }
}
