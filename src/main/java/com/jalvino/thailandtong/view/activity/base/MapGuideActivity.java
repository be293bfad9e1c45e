/*
 * Shows a scenic spot on an AMap MapView with a marker, its picture, its name and the distance
 * from the last saved location. A button opens a popup for choosing an external map app for
 * directions. The ScenicDetailBean comes as a serializable extra. The map is set up only when that
 * bean is present, and the activity lifecycle callbacks are forwarded to the MapView only after
 * aMap exists. Each popup choice checks whether the target app is installed before building that
 * app's own route URI from the spot's coordinates and name.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.view.widget.customdialog.CallMapPopWindow;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.io.File;

public class MapGuideActivity extends BaseActivity implements View.OnClickListener,
        AMapLocationListener {
    Activity activity;
    private MainImageLoader imageLoader;

    ImageView iv_image;
    ImageView iv_exit;
    TextView tv_guide;
    TextView tv_title;
    TextView tv_scenic_name;
    TextView tv_length;

    private MapView roadCardMapPic;// 地图
    private AMap aMap;
    private CallMapPopWindow callMapPopWindow;
    /**
     * Spot data from the "scenicDetailBean" extra. The map, the popup choices and fillUI all read
     * their coordinates and name from it.
     */
    private ScenicDetailBean scenicDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        setContentView(R.layout.activity_map_guide);
        scenicDetailBean = (ScenicDetailBean) this.getIntent().getExtras()
                .getSerializable("scenicDetailBean");
        initView();
        // Without a bean there is no map setup and no filled fields. aMap then stays null, so
        // every lifecycle forwarding below is skipped.
        if (scenicDetailBean != null) {
            initMapView(savedInstanceState);
            fillUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle callbacks passed on. The aMap check limits this
        // to the case where onCreate was forwarded in initMapView.
        if (aMap != null) {
            roadCardMapPic.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aMap != null) {
            roadCardMapPic.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (aMap != null) {
            roadCardMapPic.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aMap != null) {
            roadCardMapPic.onDestroy();
        }
    }

    /**
     * The MapView's onCreate runs before getMap and receives the saved state, so the map can
     * restore itself. The camera then moves to the spot without changing the zoom.
     */
    private void initMapView(Bundle savedInstanceState) {
        roadCardMapPic.onCreate(savedInstanceState);
        aMap = roadCardMapPic.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                scenicDetailBean.getLat(), scenicDetailBean.getLng())));
        MarkerOptions markerOptions = new MarkerOptions().zIndex(1f)
                .title(scenicDetailBean.getName())
                .position(new LatLng(scenicDetailBean.getLat(), scenicDetailBean.getLng()))
                .icon(BitmapDescriptorFactory
                        .fromView(LayoutInflater.from(this).inflate(
                                R.layout.layout_marker, null)));
        // Anchor (0.5, 1) puts the bottom centre of the inflated marker view on the spot's
        // coordinates, so the marker's tip marks the location.
        markerOptions.anchor(0.5f, 1);
        aMap.addMarker(markerOptions);
    }

    private void initView() {
        roadCardMapPic = (MapView) findViewById(R.id.iv_location_pic);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("地图导航");
        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_guide.setOnClickListener(this);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_scenic_name = (TextView) findViewById(R.id.tv_scenic_name);
        tv_length = (TextView) findViewById(R.id.tv_length);
    }

    private void fillUI() {
        String imgUrl = scenicDetailBean.getIntro_pic_id();
        if (imgUrl != null) {
            // The image is loaded only when a picture id exists. The view otherwise keeps its
            // layout default.
            imageLoader.displaySquareImageViewRound(imgUrl, iv_image, 3);
        }

        tv_scenic_name.setText(scenicDetailBean.getName());

        // A stored latitude or longitude of 0 is treated as "no location yet", so the distance
        // text is left empty. The coordinates are passed to AMapUtil.getDistance as strings, and
        // the result is shown with a KM suffix.
        if (SharedPreference.getLocationLat() != 0
                && SharedPreference.getLocationLng() != 0) {
            double distance = AMapUtil.getDistance(SharedPreference.getLocationLat() + "",
                    SharedPreference.getLocationLng() + "",
                    scenicDetailBean.getLat() + "", scenicDetailBean.getLng() +"");
            tv_length.setText("距您" + distance + "KM");
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide:
                initPopupMapListView();
                break;
            default:
                break;
        }

    }

    /**
     * 弹出地图选择窗口
     */
    private void initPopupMapListView() {
        // The popup is created once and reused. The click listener below is set again on every
        // open, but each version does the same thing.
        if (callMapPopWindow == null) {
            callMapPopWindow = new CallMapPopWindow(this);
            // 监听
            callMapPopWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
        }

        callMapPopWindow
                .setOnCallMapClickListener(new CallMapPopWindow.OnCallMapClickListener() {
                    @Override
                    public void setOnItemClick(int position) {

                        if (scenicDetailBean != null) {
                            // Popup positions 0, 1 and 2 choose AMap, Baidu Map and Google Maps.
                            // Any other position does nothing.
                            switch (position) {
                                case 0:
                                    if (isInstallByread("com.autonavi.minimap")) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.addCategory("android.intent.category.DEFAULT");

                                        // The AMap route URI has the destination in dlat/dlon and
                                        // the name in dname. The start is named "我的位置" ("my
                                        // location"), which lets the app use the current position.
                                        // dev and style are sent as 0 and 2.
                                        StringBuffer stringBuffer = new StringBuffer(
                                                "amapuri://route/plan/?sourceApplication=")
                                                .append("sanmao&").append("sname=")
                                                .append("我的位置").append("&dlat=")
                                                .append(scenicDetailBean.getLat())
                                                .append("&dlon=")
                                                .append(scenicDetailBean.getLng())
                                                .append("&dname=")
                                                .append(scenicDetailBean.getName())
                                                .append("&dev=").append(0)
                                                .append("&style=").append(2);
                                        Uri uri = Uri.parse(stringBuffer
                                                .toString());
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showLongToast(activity,
                                                "您还未安装高德地图");
                                    }
                                    break;
                                case 1:
                                    if (isInstallByread("com.baidu.BaiduMap")) {
                                        Intent i1 = new Intent();
                                        // 将功能Scheme 以URI的方式传入data
                                        String sub = "|latlng:";
                                        // The Baidu direction URI gives the destination as its
                                        // name, then "|latlng:", then latitude and longitude. For
                                        // example, lat 13.75 and lng 100.5 become
                                        // name|latlng:13.75,100.5.
                                        StringBuffer stringBuffer = new StringBuffer(
                                                "baidumap://map/direction?origin=name:")
                                                .append("我的位置")
                                                .append("&destination=name:")
                                                .append(scenicDetailBean
                                                        .getName()).append(sub)
                                                .append(scenicDetailBean
                                                        .getLat()).append(",")
                                                .append(scenicDetailBean
                                                        .getLng());

                                        i1.setData(Uri.parse(stringBuffer
                                                .toString()));
                                        startActivity(i1);
                                    } else {
                                        ToastUtil.showLongToast(activity,
                                                "您还未安装百度地图");
                                    }

                                    break;
                                case 2:
                                    if (isInstallByread("com.google.android.apps.maps")) {
                                        // The navigation URI has only lat,lng, and setPackage
                                        // makes the intent go straight to the Google Maps app.
                                        Uri gmmIntentUri = Uri
                                                .parse("google.navigation:q="
                                                        + scenicDetailBean
                                                        .getLat()
                                                        + ","
                                                        + scenicDetailBean
                                                        .getLng());
                                        Intent mapIntent = new Intent(
                                                Intent.ACTION_VIEW, gmmIntentUri);
                                        mapIntent
                                                .setPackage("com.google.android.apps.maps");
                                        startActivity(mapIntent);
                                    } else {
                                        ToastUtil.showLongToast(activity,
                                                "您还未安装谷歌地图");
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                });
        // The popup is shown at the bottom of the view with id root, at zero offset.
        callMapPopWindow.showAtLocation((View) findViewById(R.id.root),
                Gravity.BOTTOM, 0, 0);

    }

    /**
     * Checks whether the package is installed by asking PackageManager.
     */
    private boolean isInstallByread(String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, so the catch is
        // what produces false.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
