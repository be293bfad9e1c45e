/*
 * Gives the recognition screens the device's screen size and the one file path that every capture
 * is written to.
 */
package com.bratetra.aimodule;

import android.content.Context;
import android.content.res.Resources;

import com.bratetra.basecomponet.BaseComponetContext;

import java.io.File;

/**
 * Shared values of the recognition screens: the screen size in pixels and the file the camera
 * writes the last captured picture to.
 */
public class AiModuleContext {
    /**
     * Read once when the class loads, from the system display metrics; nothing here updates them
     * afterwards.
     */
    public static int mScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int mScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static String getBitMapPath() {
        Context context = BaseComponetContext.getApplication();
        File dir = context.getExternalFilesDir("ai");
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files dir is used then.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "ai");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is always the same, so each capture overwrites the previous one.
        return new File(dir, "capture.jpg").getAbsolutePath();
    }
}
