/*
 * Holds the Application and the screen size in pixels as static state, all filled in by
 * setApplication. Until it runs, getApplication returns null and both sizes read 0.
 */
package com.open.cropb;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

public class CropImageContext {

    private static Application application;
    public static int mScreenWidth = 0;
    public static int mScreenHeight = 0;

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        DisplayMetrics mDisplayMetrics=application.getApplicationContext().getResources().getDisplayMetrics();
        mScreenWidth=  mDisplayMetrics.widthPixels;
        mScreenHeight= mDisplayMetrics.heightPixels;
        CropImageContext.application = application;
    }

}
