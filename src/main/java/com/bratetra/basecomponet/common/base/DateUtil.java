/*
 * Static helpers that turn milliseconds and timestamp text into display strings or a same-day
 * test.
 */
package com.bratetra.basecomponet.common.base;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getHHMMSS(int millis) {
        if (millis < 0) {
            millis = 0;
        }
        // Example: 3725000 gives 3725 seconds, that is 1 hour, 62 % 60 = 2 minutes and 5 seconds,
        // so "01:02:05"; 65000 gives "01:05". Negative input is shown as "00:00".
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Whether a time stored as milliseconds text falls on today's date.
     */
    public static boolean isToday(String millis) {
        long time;
        try {
            time = Long.parseLong(millis.trim());
        } catch (Exception e) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Compares the year and day of year in the default time zone.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A unix time in seconds (or milliseconds) as "yyyy-MM-dd"; other text is returned as it is.
     */
    public static String timesToYMD(String times) {
        if (times == null) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(times.trim());
        } catch (NumberFormatException e) {
            return times;
        }
        // Values below this bound are taken as seconds and scaled up, so 1500000000 becomes
        // 1500000000000 milliseconds; larger values are used as milliseconds.
        if (time < 100000000000L) {
            time = time * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
