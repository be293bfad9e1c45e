/*
 * Manages how the current location is shown on an AMap map. The constructor inflates a head view
 * and registers a sensor helper. initHeadImg loads the user's avatar into that view and then calls
 * setLocationBitmap, which turns either an arrow image or a snapshot of the head view into the
 * location icon. setShowArrow picks between those two icons. onlocationChange hands the first
 * location marker to the sensor helper, and destroy unregisters it. showGoogleTile lays
 * Google-served tiles over the map with a disk cache. startAutoNavigate posts a message whose
 * handler broadcasts an AutoAudioEvent.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.TileProvider;
import com.amap.api.maps.model.UrlTileProvider;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.location.SensorEventHelper;
import com.jalvino.thailandtong.view.widget.customdialog.AutoAudioEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.base.Displayer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * AMapManager  高德地图管理
 */
public class AMapManager {
	private Context context;
	private AMap aMap;

	/**
	 * 自动语音开始msg。
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 66 is the only one acted on; it broadcasts an AutoAudioEvent with openAuto
			// set to true.
			if (msg.what == 66) {
				AutoAudioEvent autoAudioEvent = new AutoAudioEvent();
				autoAudioEvent.setOpenAuto(true);
				EventBus.getDefault().post(autoAudioEvent);
				Message m = Message.obtain();
				m.what = 66;
			}
		}
	};
	public static boolean isAutoGuide = false;

	public AMapManager(Context context, AMap aMap) {
		this.context = context;
		this.aMap = aMap;
		// Inflated with a null parent, so the view is never attached to the screen. Its only use
		// is being rendered into a bitmap by BitmapDescriptorFactory.fromView.
		headView = LayoutInflater.from(this.context).inflate(R.layout.image_location, null);
		iv_arrow = (ImageView) headView.findViewById(R.id.iv_arrow);
		init();
	}
	private SensorEventHelper mSensorHelper;
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
	private boolean mFirstFix = false;
	private Circle mCircle;
	private ImageView iv_arrow;
	private BitmapDescriptor mLocationBitmap;
	public BitmapDescriptor getmLocationBitmap() {
		return mLocationBitmap;
	}
	/**
	 * Read by setLocationBitmap: true uses the navi_map_gps_locked drawable, and false uses a
	 * snapshot of headView.
	 */
	boolean showArrow = false;
	private View headView;
	private void init() {
		mSensorHelper = new SensorEventHelper(context);
		if (mSensorHelper != null) {
			mSensorHelper.registerSensorListener();
		}
	}

	/**
	 * Unregisters the sensor listener when the map screen closes.
	 */
	public void destroy() {
		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
		}
	}

	/**
	 * 使用谷歌地图
	 *
	 * @param aMap
	 */
	public void showGoogleTile(AMap aMap) {
		// Tiles are 256 by 256 pixels. AMap supplies x, y and zoom, and these fill the URL
		// template; for example x=3, y=5, zoom=4 produce "...x=3&y=5&z=4&s=".
		TileProvider tileProvider = new UrlTileProvider(256, 256) {
			@Override
			public URL getTileUrl(int x, int y, int zoom) {
				String ss = String.format("http://mt0.google.cn/vt/lyrs=m@198&hl=zh-CN&gl=cn&src=app&x=%d&y=%d&z=%d&s=", x, y, zoom);
				XLog.i("ycc", "safsfall==" + ss);
				URL url = null;
				try {
					url = new URL(ss);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				return url;
			}
		};
		// Tiles are cached under cache/map in the app's external files directory, and the
		// directory is created on first use.
		File f = new File(MyApplication.getContext().getExternalFilesDir(null) + "/cache/map");
		if (!f.exists()) {
			f.mkdirs();
		}
		if (tileProvider != null) {
			TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider).diskCacheDir(f.getAbsolutePath()).diskCacheSize(5120).diskCacheEnabled(true).zIndex(0);
			aMap.addTileOverlay(tileOverlayOptions);
		}
	}

	public void initHeadImg() {
		// The avatar is cached on disk only, not in memory, and decoded as RGB_565 (two bytes per
		// pixel, no alpha). head_fail_circle stands in when the load fails or the URL is empty.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.showImageOnFail(R.mipmap.head_fail_circle)
				.showImageForEmptyUri(R.mipmap.head_fail_circle)
				.displayer(new Displayer(0))
				.build();
		XLog.i("ycc", "FAsdfasdfasdf===111");
		String headImageUrl = SharedPreference.getUserInfo().thirdImg;
		// If thirdImg is null or empty, no load is started and the icon is built right away from
		// headView as it stands.
		if (headImageUrl != null && !headImageUrl.equals("")) {
			XLog.i("ycc", "FAsdfasdfasdf===222==" + headImageUrl);
			ImageView iv = (ImageView) headView.findViewById(R.id.iv_head);
			// A value without "http:" is treated as a path and prefixed with API_IMAGE_HOST; for
			// example "img/a.png" becomes API_IMAGE_HOST + "img/a.png".
			if (!headImageUrl.contains("http:")) {
				headImageUrl = APIURL.API_IMAGE_HOST + headImageUrl;
			}
			XLog.i("ycc", "FAsdfasdfasdf===333==" + headImageUrl);
			ImageLoader.getInstance().displayImage(headImageUrl, iv, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// The icon is rebuilt on failure as well as on success, so the map shows
					// whichever image ended up in the view.
					setLocationBitmap();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					setLocationBitmap();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			XLog.i("ycc", "FAsdfasdfasdf===444==");
			setLocationBitmap();
		}
	}

	/**
	 * 设置自定义的定位小箭头
	 */
	final MyLocationStyle style = new MyLocationStyle();


	private void setLocationBitmap() {
		if (showArrow) {
			mLocationBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.navi_map_gps_locked));
		} else {
			// fromView takes a snapshot of headView at this moment. Later changes to its images
			// reach the map only when this method runs again.
			mLocationBitmap = BitmapDescriptorFactory.fromView(headView);
		}

		style.myLocationIcon(mLocationBitmap);
		// The stroke and the radius fill use the same transparent_blue colour.
		style.strokeColor(context.getResources().getColor(R.color.transparent_blue));
		style.radiusFillColor(context.getResources().getColor(R.color.transparent_blue));

		aMap.setMyLocationStyle(style);
	}

	/**
	 * 开始自动导航
	 */
	public void startAutoNavigate() {
		Message m = Message.obtain();
		m.what = 66;
		// A delay of 0 still queues the message, so the event is posted on a later pass of the
		// handler's looper, not inside this call.
		handler2.sendMessageDelayed(m, 0);
	}

	public void onlocationChange(final Marker mLocMarker) {
		try {
			// The flag is set before setCurrentMarker runs. If that call throws, the exception is
			// printed and no retry is made, and later markers are ignored either way.
			if (!mFirstFix) {
				//首次定位时设置传感器跟随的marker
				mFirstFix = true;
				mSensorHelper.setCurrentMarker(mLocMarker);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fill is nearly transparent (alpha 10 of 255) and the stroke is mostly opaque (alpha
	 * 180), 1 pixel wide. mCircle keeps the last circle added.
	 */
	private void addCircle(LatLng latlng, double radius) {
		CircleOptions options = new CircleOptions();
		options.strokeWidth(1f);
		options.fillColor(FILL_COLOR);
		options.strokeColor(STROKE_COLOR);
		options.center(latlng);
		options.radius(radius);
		mCircle = aMap.addCircle(options);
	}

	public boolean isShowArrow() {
		return showArrow;
	}

	/**
	 * 设置是否显示箭头。
	 *
	 * @param showArrow
	 */
	public void setShowArrow(boolean showArrow) {
		// Only the visibility of the arrow inside headView changes here. The map icon is updated
		// when setLocationBitmap next runs, for example through initHeadImg.
		this.showArrow = showArrow;
		if (iv_arrow != null) {
			if (showArrow) {
				iv_arrow.setVisibility(View.VISIBLE);
			} else {
				iv_arrow.setVisibility(View.GONE);
			}
		}
	}

}
