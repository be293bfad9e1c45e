/*
 * Forwards info and error messages to Android's Log, turning any object, null included, into text
 * with String.valueOf.
 */
package com.bratetra.basecomponet.common.utils.data;

import android.util.Log;

public class XLog {

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
