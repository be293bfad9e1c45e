/*
 * Turns time spans into whole seconds and formats a second count as a countdown text of days plus
 * zero-padded hours, minutes and seconds. The int returned by either getTimeInterval overload is
 * in the unit getInterval expects.
 */
package com.jalvino.thailandtong.component.utils.view;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CountDownUtil {

	private Context mContext;
	
	public CountDownUtil(Context context){
		this.mContext = context;
	}
	
	/**
	 * 时间差，单位为秒
	 * 
	 * @param now_time 开始时间（毫秒）
	 * @param endtime  结束时间（毫秒）
	 * @return int
	 */
	public int getTimeInterval(long now_time, long endtime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The difference is divided before the cast to int. The format object is unused.
		return (int)((endtime-now_time)/1000);
	}
	
	
	/**
	 * 当前时间到结束时间的时间差，单位为秒
	 * 
	 * @param endtime  结束时间，格式 yyyy-MM-dd HH:mm:ss
	 * @return int
	 */
	public int getTimeInterval(String endtime) {
		SimpleDateFormat The_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currenttime = new Date();
		int interval=0;
		try {
			Date begintime = The_sdf.parse(endtime);
			// Positive when endtime is in the future; an unparsable string leaves interval at 0,
			// which getInterval shows as a zero countdown, not as expired.
			interval = (int) ((begintime.getTime() - currenttime.getTime())/1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return interval;
	}

	public String getInterval(int time){

		String result;
		if (time >= 0){
			// Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, formatted
			// 1天01:01:01; days are not padded.
			long day = time / (3600 * 24);
			long hour = (time % (3600 * 24)) / 3600;
			long min = (time % 3600) / 60;
			long sec = time % 60;
			String hourStr;
			if (hour < 10){
				hourStr = "0"+hour;
			}else{
				hourStr = ""+hour;
			}
			String minStr;
			if (min < 10){
				minStr = "0"+min;
			}else{
				minStr = ""+min;
			}
			String secStr;
			if (sec < 10){
				secStr = "0"+sec;
			}else{
				secStr = ""+sec;
			}
			result = day+"天"+hourStr+":"+minStr+":"+secStr;
			return result;
		}else{
			result = "已过期";
			return result;
		}
	}

}
