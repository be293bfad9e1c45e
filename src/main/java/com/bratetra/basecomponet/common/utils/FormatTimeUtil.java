/*
 * Formats time values for display. It builds a relative label of minutes, hours or days ago from
 * localized strings that the constructor loads once, and falls back to the date itself for older
 * times. It also converts between epoch milliseconds and yyyy-MM-dd text, and computes an age in
 * whole years. The Context is used only to load those strings, and all parsing and calendar work
 * uses the device's default time zone.
 */
package com.bratetra.basecomponet.common.utils;

import android.content.Context;

import com.bratetra.basecomponet.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatTimeUtil {
    private String[] time = null;
    private Context context;

    public FormatTimeUtil(Context cont) {
        this.context = cont;
        // Index order matters: formatTime reads entry 5 for the just-now text, 4 for minutes, 3
        // for hours and 2 for days.
        String[] timtime = {context.getString(R.string.before_year), context.getString(R.string.before_month), context.getString(R.string.before_day), context.getString(R.string.before_hour), context.getString(R.string.before_minite), context.getString(R.string.just_now)};
        time = timtime;
    }

    public String formatTime(String date) {
        if (date == null || date.length() < 1) {
            return "";
        }
        try {

            String timeRe="";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

            Date nowDate = new Date();
            String nowString = df.format(nowDate);

            // Turns "yyyy-MM-dd HH:mm:ss" into dash-separated parts so one pattern can parse it. A
            // date-only input leaves three parts and is parsed as midnight of that day.
            date=date.replace(" ","-").replace(":", "-").trim();
            String result[] = date.split("-");

            String nowStrings[] = nowString.split("-");

            Date start;
            if (result.length == 3) {
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                start = df1.parse(date);

            } else {
                start = df.parse(date);

            }
            // Now is passed through the same pattern, so both ends are compared at whole-second
            // precision.
            Date end = df.parse(nowString);


            long sl = start.getTime();
            long el = end.getTime();
            long ei = el - sl;
            int m = (int) (ei / 1000 / 60);
            // Ten minutes or less counts as just now, and so does any future time, because its
            // difference is negative.
            if (m <= 10) {
                timeRe = time[5];
            } else if (m <= 60) {
                timeRe = m + time[4];
            } else {
                // Example: 150 minutes becomes 2 hours, giving 2 plus the hour text with (s)
                // replaced by s. Exactly 1 hour drops the (s).
                m = m / 60;
                if (m < 24) {
                    timeRe = m <= 1 ? (m + time[3].replace("(s)", "")) : (m + time[3].replace("(s)", "s"));
                } else {
                    // Example: 30 hours gives day 1 and the singular day text. Up to 7 days stays
                    // relative; anything older shows the input date itself.
                    int day = m / 24;
                    if (day <=7) {

                        timeRe = day <= 1 ? (day + time[2].replace("(s)", "")) : (day + time[2].replace("(s)", "s"));
                    } else {
                        // Older dates in the current year show only MM-dd, taken from the input's
                        // own parts; other years show yyyy-MM-dd.
                        if (Integer.parseInt(nowStrings[0]) == Integer.parseInt(result[0])) {

                            timeRe = result[1] + "-" + result[2];

                        } else {
                            timeRe = result[0] + "-" + result[1] + "-" + result[2];
                        }
                    }
                }
            }
            return timeRe;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 毫秒转化为日期(yyyy-MM-dd)
     *
     * @param timeInMillis
     * @return
     */
    public String millisToDate(long timeInMillis) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        System.out.println(timeInMillis + " = " + formatter.format(calendar.getTime()));
        return formatter.format(calendar.getTime());
    }

    /**
     * 时间转毫秒
     * @param date
     * @return
     */
    public long dateToMillis(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Stays 0 when the text does not match yyyy-MM-dd.
        long millis = 0;
        try {
            millis = sdf.parse(date).getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 根据日期获取年龄
     */
    public String getAge(long birthDayMill) throws Exception {
        // Going through millisToDate drops the time of day, and the slashes give yyyy/MM/dd text
        // for the Date(String) constructor.
        String birthDay = millisToDate(birthDayMill).replace('-','/');
        Date birthDay01 = new Date(birthDay);
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay01)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH)+1;  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        cal.setTime(birthDay01);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH)+1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the difference in years, then subtracts one if this year's birthday is still
        // ahead. Example: today in month 3 day 10 with a birth date of month 3 day 15 has equal
        // months and an earlier day, so one is subtracted.
        int age = yearNow - yearBirth;   //计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth)
                    age--; //当前日期在生日之前，年龄减一
            }
            else {
                age--; //当前月份在生日之前，年龄减一
            }
        }
        return age + "";
    }

}
