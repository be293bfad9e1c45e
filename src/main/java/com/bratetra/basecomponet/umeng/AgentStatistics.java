/*
 * Logs activity resume and pause, and times named pages. onPageStart records the start time in a
 * shared static map under the page name. onPageEnd removes that entry and sends the elapsed whole
 * seconds. Both methods are synchronized because they share the map.
 */
package com.bratetra.basecomponet.umeng;

import android.content.Context;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics of the activities: how long each page was shown is sent to the analytics agent
 * as a "page_time" event when the page ends.
 */
public class AgentStatistics {

    private static final String TAG = "AgentStatistics";
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static void onResume(Context context) {
        XLog.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        XLog.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        // A second start under the same name before its end replaces the earlier time.
        pageStarts.put(pageName, System.currentTimeMillis());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = pageStarts.remove(pageName);
        // An end without a matching start, or a second end, sends nothing.
        if (start == null) {
            return;
        }
        Map<String, String> attributes = new HashMap<>();
        attributes.put("page", pageName);
        // Integer division truncates, so 2,500 ms is reported as "2".
        attributes.put("seconds", String.valueOf((System.currentTimeMillis() - start) / 1000));
        MobclickAgent.onEvent(context, "page_time", attributes);
    }
}
