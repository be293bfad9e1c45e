/*
 * Shows an AMap map with the device location, a tile overlay and a navigation route. onCreateView
 * forwards lifecycle calls to the MapView and builds the map once. The fragment is its own
 * LocationSource, so turning on the my-location layer makes AMap call activate, which starts a
 * continuous AMapLocationClient whose fixes arrive in onLocationChanged. drawPath clears the map,
 * adds the tile layer back, draws the route polyline and start and end markers, fills the distance
 * and time labels, and fits the camera to the route. drawPath relies on aMap, which is only set
 * once onCreateView has run.
 */
package com.jalvino.thailandtong.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.jalvino.thailandtong.model.bean.response.PathResponseBean;
import com.jalvino.thailandtong.presenter.scenic.LocalTileProvider;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MapNavigateFragment extends Fragment implements View.OnClickListener, LocationSource, AMapLocationListener {
    private View rootView;
    private MapView mapView;
    private TextView distance, time;
    /**
     * 高德地图变量
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created in activate and torn down and nulled in deactivate, so at most one client runs at a
     * time.
     */
    private AMapLocationClient mLocationClient = null;
    private AMap aMap;
    /**
     * Set by the locate button and cleared after the next successful fix has moved the camera. The
     * map therefore recenters once per tap instead of following every update.
     */
    private boolean needMyLocation = false;

    /**
     * Folder under the app's external files directory. It is used both as LocalTileProvider's base
     * path and as the tile overlay's disk cache folder.
     */
    private File tileCacheFile;
    /**
     * Picks which of three tile URL prefixes a request uses.
     */
    private Random random = null;
    private LocalTileProvider tileProvider = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so no root layout parameters come from the
        // container.
        rootView = inflater.inflate(R.layout.fragment_map_navigate_layout, null);

        distance = (TextView) rootView.findViewById(R.id.tv_distance);
        time = (TextView) rootView.findViewById(R.id.tv_time);
        mapView = (MapView) rootView.findViewById(R.id.map_view);

        /**
         * 初始化高德地图控件以及定位相关工作
         */
        mapView.onCreate(savedInstanceState);

        initMapSetting();

        /**
         * 初始化控件数据
         */
        distance.setOnClickListener(this);
        time.setOnClickListener(this);

        rootView.findViewById(R.id.iv_up).setOnClickListener(this);
        rootView.findViewById(R.id.iv_down).setOnClickListener(this);
        rootView.findViewById(R.id.iv_location).setOnClickListener(this);

        return rootView;
    }

    private void initMapSetting() {
        // The null check means the location type and UI settings are applied only when the map is
        // first fetched. The style, cache folder, tile provider and overlay below are rebuilt on
        // every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位类型
            UiSettings uiSettings = aMap.getUiSettings();
            // Zoom, rotation and my-location buttons of the map are turned off. The layout's own
            // iv_up, iv_down and iv_location views handle these actions instead.
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);

        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker));
        myLocationStyle.strokeColor(Color.WHITE);
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent_blue));

        aMap.setMyLocationStyle(myLocationStyle);

        tileCacheFile = new File(this.getActivity().getExternalFilesDir(null) + "/cache/map");
        // mkdirs also creates any missing parent folders. Its boolean result is not checked.
        if (!tileCacheFile.exists()) {
            tileCacheFile.mkdirs();
        }
        random = new Random();
        tileProvider = new LocalTileProvider(tileCacheFile.getAbsolutePath(), this.getActivity()) {
            // Returns a URL only for zoom 10 and below; higher zoom levels get null. For zoom 8, x
            // 200 and y 110, a random prefix index of 0, 1 or 2 is chosen, and "&x=200&y=110&z=8"
            // is appended to it.
            @Override
            public String getTileUrl(int x, int y, int zoom) {
                XLog.i("henry123", "zoom:" + zoom);
                String googleTileUrl = null;
                // 只在低缩放级别使用谷歌瓦片
                if (zoom <= 10) {
                    googleTileUrl = AMapUtil.getGoogleMapTileUrl(random.nextInt(3)) + "&x=" + x + "&y=" + y + "&z=" + zoom;
                    XLog.i("henry", "googleTileUrl: " + googleTileUrl);

                }

                return googleTileUrl;
            }
        };

        addTileOverLay();

        aMap.setLocationSource(this);// 设置定位监听
        // Turning the my-location layer on is what makes AMap call activate on this fragment,
        // which starts location updates.
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    private void addTileOverLay() {
        // zIndex 0 keeps the tiles under the route (1.0) and the markers (2). The cache size
        // expression evaluates to 5120.
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider).diskCacheDir(tileCacheFile.getAbsolutePath()).diskCacheSize(10240 / 2).diskCacheEnabled(true).zIndex(0);
        aMap.addTileOverlay(tileOverlayOptions);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The MapView pauses before the fragment does, the reverse of onResume's order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown order: the my-location layer is turned off, then deactivate stops and destroys
        // the location client, and only then is the MapView destroyed.
        if (aMap != null) {
            aMap.setMyLocationEnabled(false);
        }
        deactivate();
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up:
                // Each tap animates the camera one zoom level in or out.
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.iv_down:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.iv_location:
                // No camera move happens here. The next successful fix in onLocationChanged does
                // the recentering.
                needMyLocation = true;
                break;
            // The distance and time labels also use this listener, but their ids fall through here
            // and do nothing.
            default:
                break;

        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored after deactivate has nulled mListener. An error code of 0 marks a
        // successful fix.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                if (needMyLocation) {
                    // Animates to the fix at zoom 18, then clears the flag so later fixes only
                    // move the location dot.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 18));
                    needMyLocation = false;
                }
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            }

        }

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call. The client is created and started only if none
        // exists, with high-accuracy mode and setOnceLocation(false) for continuous updates.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为连续定位
            mLocationOption.setOnceLocation(false);

            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 开始定位，在deactivate()中停止
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called by AMap and also directly from onDestroyView. Nulling the client lets a later
        // activate start a fresh one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    /**
     * 导航页面接口
     */

    public void drawPath(PathResponseBean.Leg leg) {

        // Joins every step's polyline points, in step order, into one list for a single continuous
        // line.
        List<LatLng> latlngs = new ArrayList<>();
        for (PathResponseBean.Step step : leg.getSteps()) {
            List<PathResponseBean.Coordinate> points = step.getPolyline_points();
            for (PathResponseBean.Coordinate point : points) {
                latlngs.add(new LatLng(point.getLat(), point.getLng()));
            }
        }
        // clear removes the earlier route and markers while keeping the my-location layer
        // (argument true). Because it also drops the tile overlay, addTileOverLay puts that layer
        // back.
        aMap.clear(true);

        addTileOverLay();

        PolylineOptions options = new PolylineOptions();
        // The route is drawn 32 px wide with the fragment_path texture, at zIndex 1 so it sits
        // above the tiles and below the markers.
        options.addAll(latlngs)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_path))
                .width(32)
                .zIndex(1.0f);
        aMap.addPolyline(options);

        //设置距离和时间，标记起终点
        distance.setText(leg.getDistance().getText());
        time.setText(leg.getDuration().getText());

        PathResponseBean.Coordinate start = leg.getStart_location();
        PathResponseBean.Coordinate end = leg.getEnd_location();
        // Both markers use addMarker, labelled "起" (start) in green and "终" (end) in red.
        addMarker(start, "起", R.drawable.icon_marker_green);
        addMarker(end, "终", R.drawable.icon_marker_red);
        //重新摆放地图
        final LatLngBounds mapBounds = AMapUtil.getLatLngBounds(start, end);
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(mapBounds, 10);
                aMap.animateCamera(update);
            }
        }, 1000);

    }

    /**
     * Builds a marker icon by inflating layout_map_marker, setting its image and a 12dp text
     * label, and turning the view into a bitmap. It is placed at the given coordinate at zIndex 2,
     * above the route.
     */
    public Marker addMarker(PathResponseBean.Coordinate end, String tag, int iconID) {
        View markerText = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_marker, null);
        ImageView markerImage = (ImageView) markerText.findViewById(R.id.markerImage);
        markerImage.setImageResource(iconID);
        TextView indexText = (TextView) markerText.findViewById(R.id.indexText);
        indexText.setText(tag);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);


        MarkerOptions overlay = new MarkerOptions().zIndex(2)
                .icon(BitmapDescriptorFactory.fromView(markerText))
                .position(new LatLng(end.getLat(), end.getLng()))
                .title("导航");
        Marker marker = aMap.addMarker(overlay);
        // The source coordinate is attached to the marker so a later marker lookup can recover it.
        marker.setObject(end);
        return marker;
    }

}
