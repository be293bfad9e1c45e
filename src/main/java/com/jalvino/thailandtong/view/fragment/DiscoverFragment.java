/*
 * Discover screen with a map centred on the user's position and shortcuts to search, weather,
 * translation, currency and a full-screen map. The embedded MapView only works if the fragment
 * forwards onCreate, onResume, onPause, onDestroy and onSaveInstanceState to it. The fragment is
 * the map's LocationSource: enabling the location layer makes the map call activate, and a single
 * high-accuracy fix from AMapLocationClient is passed back through that listener after the camera
 * zooms to it. Tapping the map or the "use now" text opens the map activity with the last known
 * coordinates.
 */
package com.jalvino.thailandtong.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.PathResponseBean;
import com.jalvino.thailandtong.presenter.scenic.AMapManager;
import com.jalvino.thailandtong.view.activity.discover.MapAcitvity;
import com.jalvino.thailandtong.view.activity.discover.MoneyActivity;
import com.jalvino.thailandtong.view.activity.discover.TranslateActivity;
import com.jalvino.thailandtong.view.activity.discover.WeatherActivity;
import com.jalvino.thailandtong.view.activity.scenic.SearchCountryActivity;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.File;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener, LocationSource, AMapLocationListener {

    private RelativeLayout mRlSearch;
    private LinearLayout mLlweather;
    private LinearLayout mLltranslate;
    private LinearLayout mLlmoney;
    private TextView mUseTv;
    private MapView mMapView;
    private Context mContext;

    private View view;
    private AMap aMap;
    private AMapManager aMapManager;
    /**
     * Zoom level used by moveMapTo.
     */
    public static final int MAP_RANK = 15;
    private static final int MARKER_Z_INDEX = 1;

    private PathResponseBean.Coordinate targetCoordinate;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes to it.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient = null;

    private boolean aroundMyLocation=true;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        XLog.i("devtag","deivaoboaoooa==222");

        view = inflater.inflate(R.layout.fragment_discover, null);

        mMapView = (MapView) view.findViewById(R.id.map_view);
        // The MapView has to receive onCreate with the saved state before getMap is called in
        // initMapSetting.
        mMapView.onCreate(savedInstanceState);

        mContext = getActivity();
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        mLlweather = (LinearLayout) view.findViewById(R.id.ll_weather);
        mLltranslate = (LinearLayout) view.findViewById(R.id.ll_translate);
        mLlmoney = (LinearLayout) view.findViewById(R.id.ll_weather);

        mLlmoney = (LinearLayout) view.findViewById(R.id.ll_money);
        mUseTv = (TextView) view.findViewById(R.id.tv_use_now);

        initMapSetting();

        // Makes sure a cache/map directory exists under the app's external files directory; mkdirs
        // also creates any missing parent directories.
        File file = new File(mContext.getExternalFilesDir(null) + "/cache/map");
        if(!file.exists()){
            file.mkdirs();
        }
        mRlSearch.setOnClickListener(this);
        mLlweather.setOnClickListener(this);
        mLltranslate.setOnClickListener(this);
        mLlmoney.setOnClickListener(this);
        mUseTv.setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        return view;

    }

    /**
     * 初始化地图设置（关闭旋转、缩放等控件）并开始定位
     */
    public void initMapSetting() {
        XLog.i("devtag","gaooiwiowo==99re999");
        // When called again, the old map's overlays are cleared before it is set up anew.
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }

        aMap = mMapView.getMap();
        aMap.setLocationSource(this);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位蓝点的Style
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
            // A tap anywhere on the map opens the full map screen, the same as the "use now"
            // button.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    startMapActivity();
                }
            });
        aMapManager = new AMapManager(getActivity(), aMap);
        aMapManager.initHeadImg();
        // startLocation only builds a client when none exists, so calling initMapSetting again
        // does not start a second one.
        startLocation();
        aMap.setLocationSource(this);// 设置定位监听
        // Turning the location layer on makes the map call activate with the listener that
        // onLocationChanged later feeds.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }


    //移动到目标点
    private void moveMapTo(double lat, double lng) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), MAP_RANK));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                Intent in = new Intent(getActivity(), SearchCountryActivity.class);
                startActivity(in);

                break;
            case  R.id.ll_weather:
                startActivity(mContext, WeatherActivity.class);
                break;
            case  R.id.ll_translate:
                startActivity(mContext, TranslateActivity.class);
                break;
            case  R.id.ll_money:
                startActivity(mContext, MoneyActivity.class);
                break;
            case  R.id.tv_use_now:
                startMapActivity();
                break;
            default:
                break;
        }
    }

    private void startMapActivity() {
        // Needs a live location client, so this only works after startLocation and before
        // deactivate; with no cached fix the activity opens without lat and lng extras.
        AMapLocation aMapLocation = mLocationClient.getLastKnownLocation();
        Intent intent = new Intent(mContext, MapAcitvity.class);
        if (aMapLocation != null) {
            intent.putExtra("lat", aMapLocation.getLatitude());
            intent.putExtra("lng", aMapLocation.getLongitude());
        }
        startActivity(intent);

    }


    /**
     * Shorthand that opens an activity class with no extras.
     */
    private void startActivity(Context context, Class c) {
        Intent intent = new Intent(context, c);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the map resumes rendering with the fragment.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the map pauses rendering with the fragment.
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources, then lets AMapManager release its own.
        mMapView.onDestroy();
        if (aMapManager != null) {
            aMapManager.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map state into the bundle that onCreateView later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            XLog.i("devtag","chagaoowoiioai=="+aMapLocation.getCity());
            // An error code of 0 means the fix succeeded; failed fixes are ignored. The camera
            // zooms to 18, closer than MAP_RANK.
            if (aMapLocation.getErrorCode() == 0) {

                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 18));
                // Passes the fix to the map's listener so the location marker is drawn; the
                // listener comes from activate.
                mListener.onLocationChanged(aMapLocation);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }


    /**
     * 定位启动
     */
    public void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Takes one fix and then stops; after that, a new position needs a new client.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            // Stops and releases the client; setting it to null lets the next startLocation create
            // a fresh one.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
}
