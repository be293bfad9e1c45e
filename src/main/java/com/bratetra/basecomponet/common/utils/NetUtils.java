/*
 * Reports on the current active network through ConnectivityManager: whether it is connected,
 * whether it is Wi-Fi, and a coarse type label. The first two use the application context, so they
 * need no activity; getNetype uses the context passed in.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bratetra.basecomponet.BaseComponetContext;

public class NetUtils {
	private Activity activity;

	public NetUtils(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isConnected() {

		ConnectivityManager connectivity = (ConnectivityManager) BaseComponetContext.getApplication().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {

			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// Returns true only when there is an active network that reports both isConnected and
			// the CONNECTED state. Every other case, including no network at all, returns false.
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * 判断当前网络是否为wifi
	 */
	public static boolean isWifi() {

		boolean isWifi = false;

		ConnectivityManager cm = (ConnectivityManager) BaseComponetContext.getApplication().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			if (cm.getActiveNetworkInfo() != null) {
				try {
					// Reads the active network a second time. The result is false both when there
					// is no network and for any type other than Wi-Fi.
					isWifi = (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return isWifi;

	}

	public static String getNetype(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		String type = "UNKNOW";
		if (networkInfo == null) {
			type = "UNKNOW";
		} else {
			int nType = networkInfo.getType();
			// Mobile networks are labelled CMNET when the extra info equals cmnet ignoring case,
			// and WAPNET otherwise. Networks that are neither mobile nor Wi-Fi stay UNKNOW.
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				if (networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
					type = "CMNET";
				} else {
					type = "WAPNET";
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				type = "WIFI";
			}
		}
		return type;
	}

}
