/*
 * Static map helpers that build tile URLs and scene tile paths, undo integer offsets on
 * coordinates and tile orders, and convert GPS coordinates into AMap's system. They also make a
 * bounding box from two path points, check and prompt for GPS, and measure great-circle distance.
 * The methods share no mutable state, only constants, so they can be called in any order.
 */
package com.jalvino.thailandtong.component.utils.view;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.DPoint;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.PathResponseBean;
import com.jalvino.thailandtong.model.bean.response.TileBean;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AMapUtil {

	private static final String lyrs = "m";
	private static final String gl = "cn";
	private static final String hl = "zh-CN";

	/**
	 * Picks one of three hosts for inx 0, 1 or 2, each with the same query built from the
	 * constants above; any other index matches no case and returns the empty string.
	 */
	public static String getGoogleMapTileUrl(int inx) {
		String myTileUrl = "";

		switch (inx) {
		case 0:
			myTileUrl = "http://mt1.google.cn/vt/lyrs=" + lyrs + "&hl=" + hl
					+ "&gl=" + gl;
			break;
		case 1:
			myTileUrl = "http://mt2.google.cn/vt/lyrs=" + lyrs + "&hl=" + hl
					+ "&gl=" + gl;
			break;
		case 2:
			myTileUrl = "http://mt3.google.cn/vt/lyrs=" + lyrs + "&hl=" + hl
					+ "&gl=" + gl;
			break;
		}
		return myTileUrl;
	}

	/**
	 * Example: sceneId 7 and a tile at level 15, row 3, column 4 give /scenic/7/map/15/3_4.png?;
	 * the paths keep the input order.
	 */
	public static List<String> getMyTileList(List<TileBean> tiles,int sceneId) {
		List<TileBean> tempList = tiles;
		// A null list yields an empty result instead of an exception.
		if (tiles == null) {
			tempList = new ArrayList<>();
		}
		List<String> list = new ArrayList<>();
		for (TileBean bean : tempList) {
			String urlNet = "/scenic/" + sceneId + "/map/" + bean.getLevel() + "/" + bean.getRow()
					+ "_" + bean.getCol() + ".png?";
			XLog.i("henry","瓦片地址" + urlNet);
			list.add(urlNet);
		}
		return list;
	}

	/**
	 * 坐标解密：原始坐标减去 cityID + cityID * id
	 */
	public static double decodeCoordinate(double coordinate, int cityID, int id) {
		// Example: cityID 2 and id 3 give offset 2 + 2*3 = 8, so 100.5 decodes to 92.5; the offset
		// is computed in int arithmetic and wraps on overflow.
		int offset = cityID + cityID * id;
		return coordinate - offset;
	}



	/**
	 * 瓦片序号解密：location - id * 2 - offset
	 */
	public static int decodeTileOrder(int location, int id, int offset) {
		// Example: location 20, id 3 and offset 4 give 20 - 6 - 4 = 10.
		return location - id * 2 - offset;
	}


	/**
	 * 把原来的gps定位坐标转换成高德地图
	 */
	public static LatLng convertGPSToAMAP(Context context, LatLng latLng) {
		// Returns the converted point without checking whether it lies in AMap's data region,
		// unlike getDPoint.
		CoordinateConverter converter = new CoordinateConverter(context);
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(latLng);
		LatLng mLatLng = converter.convert();
		return mLatLng;

	}

	/**
	 * 把原来的gps定位坐标转换成高德地图，境外坐标保持不变
	 */
	public static DPoint getDPoint(Context context, double lat,double lon){
		// The converted point is kept only when AMap reports data at that converted position;
		// otherwise, or if conversion throws, the unchanged GPS point is returned.
		com.amap.api.location.CoordinateConverter converter  = new com.amap.api.location.CoordinateConverter(context);
		converter.from(com.amap.api.location.CoordinateConverter.CoordType.GPS);
		DPoint sourceLatLng = new DPoint();
		sourceLatLng.setLatitude(lat);
		sourceLatLng.setLongitude(lon);
		try {
			converter.coord(sourceLatLng);
			// sourceLatLng待转换坐标点
			DPoint desLatLng = converter.convert();
			boolean inAMapData = converter.isAMapDataAvailable(desLatLng.getLatitude(),
					desLatLng.getLongitude());
			if (inAMapData) {
				XLog.i("map","是在境内（包括港澳）");
				XLog.i("map","是在境内（包括港澳）src+"+sourceLatLng.getLatitude()+"==="+"to+"+desLatLng.getLatitude());
				sourceLatLng = desLatLng;
			} else {
				XLog.i("map","是在境外（包括台湾地区）");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  sourceLatLng;
	}

	/**
	 * 把原来的gps定位坐标转换成高德地图，境外坐标保持不变
	 */
	public static DPoint getDPoint(double lat,double lon){
		// Same as the overload above, but the converter gets MyApplication's context so callers
		// need not pass one.
		com.amap.api.location.CoordinateConverter converter  = new com.amap.api.location.CoordinateConverter(MyApplication.getContext());
		converter.from(com.amap.api.location.CoordinateConverter.CoordType.GPS);
		DPoint sourceLatLng = new DPoint();
		sourceLatLng.setLatitude(lat);
		sourceLatLng.setLongitude(lon);
		try {
			converter.coord(sourceLatLng);
			// sourceLatLng待转换坐标点
			DPoint desLatLng = converter.convert();
			boolean inAMapData = converter.isAMapDataAvailable(desLatLng.getLatitude(),
					desLatLng.getLongitude());
			if (inAMapData) {
				XLog.i("map","是在境内（包括港澳）");
				XLog.i("map","是在境内（包括港澳）src+"+sourceLatLng.getLatitude()+"==="+"to+"+desLatLng.getLatitude());
				sourceLatLng = desLatLng;
			} else {
				XLog.i("map","是在境外（包括台湾地区）");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  sourceLatLng;
	}


	/**
	 * Puts the lower latitude and longitude in the south-west corner and the higher ones in the
	 * north-east corner. Example: start (10, 100) and target (5, 105) take the outer else and the
	 * inner if, giving (5, 100) and (10, 105). Equal values go to the else branches, which still
	 * order them correctly.
	 */
	public static LatLngBounds getLatLngBounds(PathResponseBean.Coordinate start, PathResponseBean.Coordinate target){

		LatLngBounds latLngBounds = null;

		LatLng latLngSouth = null;
		LatLng latLngNorth = null;

		if (start.getLat() < target.getLat()) { // 南北,东西  中心点

			if (start.getLng() < target.getLng()) { // 西南角，东北角

				latLngSouth = new LatLng(start.getLat(), start.getLng());
				latLngNorth = new LatLng(target.getLat(), target.getLng());

			} else {// 西北角，东南角

				latLngSouth = new LatLng(start.getLat(), target.getLng());
				latLngNorth = new LatLng(target.getLat(), start.getLng());

			}
		} else {

			if (start.getLng() < target.getLng()) { // 西南角，东北角

				latLngSouth = new LatLng(target.getLat(), start.getLng());
				latLngNorth = new LatLng(start.getLat(), target.getLng());

			} else {// 西北角，东南角

				latLngSouth = new LatLng(target.getLat(), target.getLng());
				latLngNorth = new LatLng(start.getLat(), start.getLng());

			}
		}
		latLngBounds = new LatLngBounds(latLngSouth, latLngNorth);

		return latLngBounds;
	}

	/**
	 * Only the GPS provider is checked; network location alone does not make this return true.
	 */
	public final static boolean isOPenLocation(Activity paramContext) {
		LocationManager locationManager = (LocationManager) paramContext.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsprovicer =locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return  gpsprovicer;
	}

	/**
	 * Only the confirm button reaches the callback, so gpsSetCallback must be non-null; cancel
	 * invokes nothing.
	 */
	public final static void openGPSSetting(Activity paramContext,GPSSetCallback gpsSetCallback) {

		CustomAlertDialog alertDialog = new CustomAlertDialog(paramContext);
		alertDialog.setAlertContentText(R.string.open_gps);
		alertDialog.setConfirmText("确认");
		alertDialog.setCancelText("取消");
		alertDialog.setAlertDialogClickListener(new CustomAlertDialog.AlertDialogClickListener() {
			@Override
			public void clickConfirm() {
				gpsSetCallback.onConfirm();
			}

			@Override
			public void clickCancel() {

			}
		});
		alertDialog.show();
	}
	/**
	 * In meters; getDistance divides its result by 1000 to give kilometers.
	 */
	private static double EARTH_RADIUS = 6378137;

	/**
	 *
	 * @param lat1str 第一个经纬度
	 * @param lng1str 第一个经纬度
	 * @param lat2str 第二个经纬度
	 * @param lng2str 第二个经纬度
	 * @return 返回的距离，单位km
	 * */
	public static double getDistance(String  lat1str,String  lng1str,String  lat2str,String  lng2str) {
		// Non-numeric text throws NumberFormatException and null throws NullPointerException.
		Double lat1=Double.parseDouble(lat1str);
		Double lng1=Double.parseDouble(lng1str);
		Double lat2=Double.parseDouble(lat2str);
		Double lng2=Double.parseDouble(lng2str);
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double difference = radLat1 - radLat2;
		double mdifference = rad(lng1) - rad(lng2);
		// Haversine central angle in radians. Example: (0, 0) to (1, 0) gives about 0.017453 rad,
		// which times the radius is about 111319.4908 m and is returned as about 111.32 km.
		double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(difference / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(mdifference / 2), 2)));
		distance = distance * EARTH_RADIUS;
		// Rounds the meters to four decimals before converting to kilometers.
		distance = Math.round(distance * 10000) / 10000.0;

		return distance/1000;
	}

	public static double rad(double d){
		return d*Math.PI/180.0;
	}

	public interface GPSSetCallback{
		public void onConfirm();
	}

}
