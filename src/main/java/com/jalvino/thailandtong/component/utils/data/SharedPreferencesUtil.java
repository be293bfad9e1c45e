/*
 * Lazily opened SharedPreferences handles are cached in static fields and used for per-country and
 * per-scenic string markers, an order id and two search-history strings. Every public method first
 * calls its matching init method, which opens the file through MyApplication.getContext() only
 * while the field is still null. Missing values come back as "-1" for the country and scenic
 * markers and as an empty string for the histories.
 */
package com.jalvino.thailandtong.component.utils.data;

import android.content.SharedPreferences;

import com.jalvino.thailandtong.MyApplication;

/**
 * 类说明：封装常用的SharedPreferences工具方法
 * 
 */
public class SharedPreferencesUtil {
	/**
	 * Cached handles, each null until its init method first runs; all later calls reuse the same
	 * object.
	 */
	private static SharedPreferences haveCountryShare;
	private static SharedPreferences countryShare;
	private static SharedPreferences scenicShare;
	private static SharedPreferences orderShare;
	private static SharedPreferences searchHistoryShare;
	private static SharedPreferences mapSearchHistory;

	private static void initHaveCountryShare() {
		if (haveCountryShare == null) {
			haveCountryShare = MyApplication.getContext()
					.getSharedPreferences("haveCountryShare",
							MyApplication.getContext().MODE_PRIVATE);
		}
	}

	private static void initCountryShare() {
		if (countryShare == null) {
			countryShare = MyApplication.getContext().getSharedPreferences(
					"countryShare_V2", MyApplication.getContext().MODE_PRIVATE);
		}
	}

	public static void setCountryShare(String countryId, String has) {
		initCountryShare();
		// The key is has_strategy_ followed by the country id, so each country keeps its own
		// value; commit writes synchronously.
		countryShare.edit().putString("has_strategy_" + countryId, has)
				.commit();
	}

	public static String getCountryShare(String countryId) {
		initCountryShare();
		// "-1" marks a country that was never saved, distinct from any stored value.
		return countryShare.getString("has_strategy_" + countryId, "-1");
	}

	private static void initScenicShare() {
		if (scenicShare == null) {
			scenicShare = MyApplication.getContext().getSharedPreferences(
					"scenicShare", MyApplication.getContext().MODE_PRIVATE);
		}
	}

	public static void setScenicShareFirstIn(String scenicId, String firstIn) {
		initScenicShare();
		// The key is scenicShare_firstIn_ followed by the scenic id, so each scenic area keeps its
		// own value.
		scenicShare.edit().putString("scenicShare_firstIn_" + scenicId, firstIn)
				.commit();
	}

	public static String getScenicShareFirstIn(String scenicId) {
		initScenicShare();
		return scenicShare.getString("scenicShare_firstIn_" + scenicId, "-1");
	}

	private static void initOrderShare() {
		if (orderShare == null) {
			orderShare = MyApplication.getContext().getSharedPreferences(
					"orderShare", MyApplication.getContext().MODE_PRIVATE);
		}
	}

	public static void setOrderId(String orderId) {
		initOrderShare();
		// A single key, so each call replaces the previously stored order id.
		orderShare.edit().putString("orderId", orderId).commit();
	}

	private static void initSearchHistoryShare() {
		if (searchHistoryShare == null) {
			searchHistoryShare = MyApplication.getContext()
					.getSharedPreferences("searchHistoryShare",
							MyApplication.getContext().MODE_PRIVATE);
		}
	}

	private static void initMapSearchHistory(){
		if (mapSearchHistory == null){
			// The map search history is kept in a file named userGuide, apart from
			// searchHistoryShare.
			mapSearchHistory = MyApplication.getContext().getSharedPreferences("userGuide",
					MyApplication.getContext().MODE_PRIVATE);
		}
	}

	public static void saveSearchHistory(String cache) {
		initSearchHistoryShare();
		// Commas on both sides match whole entries only: history "ab" with cache "a" gives ",ab,"
		// which lacks ",a,", so "a" is still added.
		String his = ","+getSearchHistory()+",";
		String tt = ","+cache+",";
		if(!his.contains(tt)){
			// New entries are prepended: saving "x" to an empty history stores "x,", then "y"
			// stores "y,x,".
			searchHistoryShare.edit().putString("search_history2", cache + "," + getSearchHistory()).commit();
		}
	}

	public static String getSearchHistory() {
		initSearchHistoryShare();
		return searchHistoryShare.getString("search_history2", "");
	}

	public static void saveMapSearchHistory(String history){
		initMapSearchHistory();
		// Replaces the whole stored string; the caller supplies it already formatted.
		mapSearchHistory.edit().putString("map_search_history",history).commit();
	}

	public static String getMapSearchHistory(){
		initMapSearchHistory();
		return mapSearchHistory.getString("map_search_history","");
	}
}
