/*
 * Shows a scenic area on an AMap map view: it centers the camera on the area, places numbered spot
 * markers and icon markers for points of interest, and lays a picture of the area over the map as
 * a ground overlay. The picture comes from a downloaded file or an extracted package file, and is
 * fetched on a background thread when neither exists. Location fixes passed to locationChange move
 * a location marker and decide whether the user is inside the area's radius, re-centering the map
 * unless the user has just moved it. Each camera change marks the map as manually moved and posts
 * a delayed message that re-centers after 15 quiet seconds. The constructor sets up the map,
 * show() loads the content, and destroy() releases the marker managers.
 */
package com.jalvino.thailandtong.presenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.request.RouteNode;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;
import com.jalvino.thailandtong.model.bean.response.FloorBean;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.Interface.view.INavigatePicture;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.AMapManager;
import com.jalvino.thailandtong.presenter.scenic.AMapMarkerManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.FloorDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicSpotsActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.adapter.ScenicInfoWindowAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.download.CustomAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 静态图
 *
 *
 */
public class MapNavigetePicture implements INavigatePicture, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {
    /**
     * Z index given to the location, spot and point-of-interest markers this class adds.
     */
    private static final int MARKER_Z_INDEX = 1;

    /**
     * Filled by initAnim with four scaled frames, in order marker_1 to marker_4.
     */
    private ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();

    /**
     * Set in loadsuccess from CoordinateConverter for the area's center point.
     */
    boolean isAMapDataAvailable = false;
    private BDLocation bdLocation; //当前地理位置信息
    /**
     * True until the first distance toast is shown; after that, toasts for being outside the area
     * appear only when locationChange is called with clickLocation true.
     */
    private boolean toastTag = true;
    /**
     * Set on every camera change and cleared by the delayed message 77, so location fixes stop
     * re-centering while the user is moving the map.
     */
    private boolean isManual = false; //是否手动移动了地图
    /**
     * Zoom from the last finished camera change; -1 means none has been reported yet.
     */
    private float currentZoom = -1.0f;//当前地图Zoom级别
    /**
     * 地图相关
     */
    private List<AMapMarkerManager> mMarkers = new ArrayList<AMapMarkerManager>();

    private INavigatePicture.listener listener;
    private MapView mapView;
    private AMap aMap;
    private AMapManager aMapManager;
    private LayoutInflater inflater;
    private List<ScenicSpotsBean> spots; //景点数据
    private Marker locationMarker; //地图位置Marker
    private int parentId; // 景区ID
    private int buildingId;
    private boolean isUnLock; //标记景区是否解锁
    private String scenicPrice; //景区价格
    protected Polyline polyline;

    /**
     * Starts at 4 before any fix, becomes 1 when a fix is within the area's radius and 2
     * otherwise; isInScenice is true only for 1.
     */
    private int inScenice = 4;
    private Activity activity;
    /**
     * Single slot reused for each spot marker's number label while addMarkers inflates layouts.
     */
    private TextView[] indexText = new TextView[1];
    /**
     * Folder for the downloaded area picture, set in the constructor; map_pic_name is appended to
     * it.
     */
    protected String map_pic_dir = "";
    /**
     * File name taken from the picture URL in showTile, shared by the download and by both lookups
     * in loadTile.
     */
    protected String map_pic_name = "";
    protected ScenicDetailBean scenicDetailBean;
    protected ImageView location;


    /**
     * Counter stamped on each camera-change message; only a message carrying the current value
     * acts, so messages from earlier moves are ignored.
     */
    private int intDragParam = 1;

    /**
     * Message 77 comes from onCameraChange and message 66 from imageDownload once the picture file
     * exists; both run on the looper of the thread that built this object.
     */
    private Handler handler2 = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 77 && msg.obj != null) {
                // obj holds the boxed counter, so it is compared through its text form.
                if(intDragParam==Integer.parseInt(msg.obj.toString())) {
                    // inScenice is 1 only after locationChange has stored bdLocation, so the fix
                    // is present when it is read here.
                    if (inScenice == 1) {
                        LatLng marker2 = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker2));
                    }
                    isManual = false;
                }
            } else if (msg.what == 66) {
                loadTile();
            }
        }
    };

    /**
     * Audio list for the whole area, filled in the constructor; onMarkerClick plays a trimmed copy
     * of it when continuous play is on.
     */
    protected ArrayList<ExplainAudioBean> scenicAudioList = new ArrayList<ExplainAudioBean>(); //播放列表

    /**
     * 构造函数
     * @param activity
     * @param parentId
     * @param buildingId
     * @param mapViewParam
     * @param bean
     * @param isUnLock
     * @param scenicPrice
     */
    public MapNavigetePicture(Activity activity, int parentId, int buildingId, MapView mapViewParam, ScenicDetailBean bean, boolean isUnLock, String scenicPrice) {
        // Map setup happens only when mapView and its AMap exist; otherwise aMap and aMapManager
        // stay null.
        this.activity = activity;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.mapView = mapViewParam;
        this.scenicDetailBean = bean;
        this.isUnLock = isUnLock;
        this.scenicPrice = scenicPrice;
        inflater = LayoutInflater.from(activity);
        // initAnim runs before the map check, so the frames are built even without a map.
        initAnim();

        // 初始化地图
        if (mapView != null) {
            aMap = mapView.getMap();
            if (aMap != null) {
                aMap.setOnCameraChangeListener(this);
                UiSettings uiSettings = aMap.getUiSettings();
                uiSettings.setRotateGesturesEnabled(false);//是否允许手势旋转地图
                uiSettings.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
                uiSettings.setTiltGesturesEnabled(false);//是否允许手势倾斜地图
                // Registers the info-window click handler before the marker click handler and the
                // info-window adapter are set.
                setCustomInfoWindow(); //设置自定义
                aMap.setOnMarkerClickListener(this);
                aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                        System.gc();
                    }
                });
                aMap.setInfoWindowAdapter(new ScenicInfoWindowAdapter(activity));
                aMapManager = new AMapManager(activity, aMap);
                aMapManager.setShowArrow(true);
                aMapManager.initHeadImg();
                aMapManager.startAutoNavigate();
                // For an area with id 12 this gives the external "scenics" folder followed by
                // /scenic/online_map_pic/12/.
                map_pic_dir = activity.getExternalFilesDir("scenics") + "/scenic/online_map_pic/" + scenicDetailBean.getId() + "/";
                scenicAudioList = AudioPlayManager.getScenicAudioList(scenicDetailBean,parentId,buildingId);
            }
        }
    }

    @Override
    public void setListener(listener listener) {
        this.listener = listener;
    }

    @Override
    public void locationChange(BDLocation newLocation, boolean clickLocation) {
        this.bdLocation = newLocation;
        XLog.i("ycc", "asdfasyyy=222=" + bdLocation.getLatitude() + "###" + bdLocation.getLongitude());
        // 判断景点的中心位置与当前定位位置是否在有效范围内
        CenterPointBean sc = scenicDetailBean.getCenter_point();
        double scenicLat = sc.getCenter_lat();
        double scenicLng = sc.getCenter_lng();
        XLog.i("ycc", "asdfasdaa==" + bdLocation.getLatitude() + "###" + bdLocation.getLongitude() + "###" + scenicLat + "###" + scenicLng);
        float distance = AMapUtils.calculateLineDistance(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), new LatLng(scenicLat, scenicLng));

        double radius = scenicDetailBean.getCenter_point().getLocation_radius();
        // The first fix adds the marker whatever its source; later fixes move it only when they
        // come from GPS.
        if (locationMarker == null) {
            addLocationMarker(bdLocation); // 添加定位Marker
        } else {
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) { //gps坐标
                locationMarker.setPosition(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            }
        }
        // 定位成功时 修改位置信息
        if (aMapManager != null) {
            // Hands the marker to aMapManager after its position is updated, so the manager sees
            // the new place.
            aMapManager.onlocationChange(locationMarker);
        }

        if (distance <= radius) {
            // 只显示一次
            if (toastTag) {
                ToastUtil.showLongToast(activity, R.string.open_navigate);
                toastTag = false;
            }
            // Re-centering is skipped while isManual is set; the delayed message 77 re-centers
            // later.
            if (!isManual) {//手动移动地图不重新定位
                // 定位Marker 地图中心与location重合
                LatLng marker2 = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker2));
            }

            // Inside the radius, auto guiding is switched on in aMapManager; outside it is
            // switched off.
            aMapManager.isAutoGuide = true;
            XLog.i("ycc", "ccccahaidf==cccc");
            inScenice = 1;
        } else {
            XLog.i("ycc", "ccccahasidf==cccc");
            XLog.i("ycc", "ccccahasidf==dd");
            inScenice = 2;
            aMapManager.isAutoGuide = false;
            // Outside toasts appear on the first fix or when the user asks for the location;
            // clearing toastTag keeps later automatic fixes silent.
            if (clickLocation || toastTag) {
                if (distance < radius + 3 * 1000) {
                    ToastUtil.showLongToast(activity, R.string.near_in_scenic);
                }

                if (distance > radius + 3 * 1000) {
                    ToastUtil.showLongToast(activity, R.string.ont_in_scenic);
                }
                toastTag = false;
            }
        }
    }


    /**
     * 添加定位Marker
     *
     * @param bdLocation
     */
    private void addLocationMarker(BDLocation bdLocation) {
        // Anchored at its center with the icon taken from aMapManager, so aMapManager must already
        // exist.
        if (locationMarker == null) {
            XLog.i("ycc", "aaadddmama===");
            MarkerOptions markerOptions = new MarkerOptions().zIndex(MARKER_Z_INDEX)
                    .position(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()))
                    .icon(aMapManager.getmLocationBitmap())
                    .anchor(0.5f, 0.5f)
                    .period(2)
                    .title("");
            locationMarker = aMap.addMarker(markerOptions);
        }
    }

    /**
     * 初始化Marker动画
     */
    private void initAnim() {
        // Each of the four images is decoded and scaled to 55 by 32 dp converted to pixels, then
        // wrapped as a map icon.
        int width = DisplayUtil.dip2px(activity, 55f);
        int height = DisplayUtil.dip2px(activity, 32f);
        Bitmap bp2 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.marker_1);
        bp2 = Bitmap.createScaledBitmap(bp2, width, height, true);
        giflist.add(BitmapDescriptorFactory.fromBitmap(bp2));
        Bitmap bp3 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.marker_2);
        bp3 = Bitmap.createScaledBitmap(bp3, width, height, true);
        giflist.add(BitmapDescriptorFactory.fromBitmap(bp3));
        Bitmap bp4 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.marker_3);
        bp4 = Bitmap.createScaledBitmap(bp4, width, height, true);
        giflist.add(BitmapDescriptorFactory.fromBitmap(bp4));
        Bitmap bp5 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.marker_4);
        bp5 = Bitmap.createScaledBitmap(bp5, width, height, true);
        giflist.add(BitmapDescriptorFactory.fromBitmap(bp5));
    }

    @Override
    public boolean isInScenice() {
        return inScenice == 1;
    }

    @Override
    public void cutSpots(int type) {
        for (AMapMarkerManager markerManager : mMarkers) {
            if (type == -2) {
                markerManager.getMarker().setVisible(true);
            } else if (type == -1) {
                Object obj = markerManager.getMarker().getObject();
                if (obj instanceof MarkersBean.ScenicPointData) {
                    markerManager.getMarker().setVisible(false);
                } else if (obj instanceof ScenicSpotsBean) {
                    markerManager.getMarker().setVisible(true);
                }
            } else {
                Object obj = markerManager.getMarker().getObject();
                if (obj instanceof MarkersBean.ScenicPointData) {
                    MarkersBean.ScenicPointData bean = (MarkersBean.ScenicPointData) obj;
                    if (bean.getLable_id() == type) {
                        markerManager.getMarker().setVisible(true);
                    } else {
                        markerManager.getMarker().setVisible(false);
                    }
                } else if (obj instanceof ScenicSpotsBean) {
                    markerManager.getMarker().setVisible(false);
                }
            }
        }
    }

    /**
     * 设置自定义
     */
    private void setCustomInfoWindow() {
        // Only info windows of spot markers react; they open SpotPlayActivity with the area and
        // building ids.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.getObject() instanceof ScenicSpotsBean) {
                    XLog.i("ycc", "gaowlglals==" + parentId + "##" + scenicDetailBean.getId());
                    SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROMDETAIL, parentId, buildingId);
                }
            }
        });
    }

    @Override
    public void show() {
        // All loading is done by loadsuccess.
        loadsuccess();
    }

    @Override
    public void bigger() {
        aMap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void smaller() {
        aMap.animateCamera(CameraUpdateFactory.zoomOut());
    }

    @Override
    public void addRoute(com.jalvino.thailandtong.model.bean.response.Route route) {
        // Node coordinates are text parsed with Double.parseDouble, so a non-numeric node throws
        // NumberFormatException before the old route is removed.
        List<LatLng> spots = new ArrayList<>();
        List<RouteNode> nodes = route.getNodes();
        for (RouteNode routeNode : nodes) {
            spots.add(new LatLng(Double.parseDouble(routeNode.getLat()), Double.parseDouble(routeNode.getLng())));
        }
        // Removes the previous line first so one route line is drawn at a time, 8 wide, yellow, z
        // index 2.
        removeRoute();
        polyline = mapView.getMap().addPolyline(new PolylineOptions()
                .addAll(spots)
                .width(8)
                .color(Color.YELLOW).zIndex(2));
    }

    @Override
    public void removeRoute() {
        if (polyline != null) {
            polyline.remove();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object obj = marker.getObject();
        if (!isUnLock && obj instanceof ScenicSpotsBean && ((ScenicSpotsBean) obj).isLocked()) {
            PayManager payManager = new PayManager(activity);
            payManager.showWeixinPay(parentId, scenicPrice,scenicDetailBean);
        } else if (obj instanceof MarkersBean.ScenicPointData) {

        } else if (obj instanceof ScenicSpotsBean) {
            int countryId = 0;
            if (scenicDetailBean.getCountry() != null) {
                countryId = scenicDetailBean.getCountry().getId();
            }
            if (((ScenicSpotsBean) obj).getInside_type() == 2) {
                FloorDetailActivity.open(activity, parentId, ((FloorBean) ((ScenicSpotsBean) obj).getInside_scenic().get(0)).getScenic_id(), false);
            } else if (((ScenicSpotsBean) obj).getBroadcast_points().size() > 1) {
                XLog.i("ycc", "broadcastpoints###" + ((ScenicSpotsBean) obj).getBroadcast_points());
                ScenicSpotsActivity.open(activity, parentId, buildingId, ((ScenicSpotsBean) obj).getId(), ((ScenicSpotsBean) obj).getName(), countryId);
            } else if (((ScenicSpotsBean) obj).getBroadcast_points().size() == 1) {
                BroadCastPointBean broadCastPointBean = ((ScenicSpotsBean) obj).getBroadcast_points().get(0);
                // With continuous play off, only this point's audio is played.
                if (!SPUtil.getContinuouslyPlay(activity, parentId)) {
                    AudioPlayManager.play(activity, "play", countryId, parentId, buildingId, scenicDetailBean.getName(), broadCastPointBean);
                } else {
                    // When nothing is loaded or a different URL is playing than this point's first
                    // audio, playback restarts from this point through the rest of the area list;
                    // otherwise play is called with the extra true flag.
                    if (AudioService.mMediaPlayer == null || AudioService.mMediaPlayer.getUrl() == null || !AudioService.mMediaPlayer.getUrl().equals(broadCastPointBean.getAudios().get(0).getAudio_url())) {
                        int broadcastId = ((ScenicSpotsBean) obj).getBroadcast_points().get(0).getId();
                        ArrayList<ExplainAudioBean> audilList = new ArrayList<ExplainAudioBean>();
                        audilList.addAll(scenicAudioList);
                        // 去掉当前景点之前的音频，从当前景点开始连续播放
                        Iterator<ExplainAudioBean> iter = audilList.iterator();
                        while (iter.hasNext()) {
                            ExplainAudioBean audioBean = iter.next();
                            if (audioBean.getBroadcastId() == broadcastId) {
                                AudioPlayManager.playScenicAudioList(activity, audilList);
                                return true;
                            }
                            iter.remove();
                        }
                    } else {
                        AudioPlayManager.play(activity, "play", countryId, parentId, buildingId, scenicDetailBean.getName(), broadCastPointBean, true);
                    }
                }
            }

        }

        // Returning true marks every marker click as handled, so the map's default marker-click
        // action does not run.
        return true;
    }

    @Override
    public int getMapType() {
        // Always 1 for this map view.
        return 1;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (intDragParam >= 300) {
            intDragParam = 1;
        }
        isManual = true;
        intDragParam++;
        Message msg = Message.obtain();
        msg.what = 77;
        msg.obj = intDragParam;
        handler2.sendMessageDelayed(msg, 15000);
        XLog.i("ycc", "gaogwolbbbbhuuuu");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Records the zoom only when it differs from the last value.
        if (cameraPosition != null && currentZoom != cameraPosition.zoom) {
            currentZoom = cameraPosition.zoom;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Closes the info window of the marker tracked in MyApplication.mapSelectMarker, if any.
        if (MyApplication.mapSelectMarker != null)
            MyApplication.mapSelectMarker.hideInfoWindow();
    }


    /**
     * 加载景区
     */
    protected void loadsuccess() {
        // Order: animate to the area's coordinates and zoom, check AMap data for the center, add
        // markers, offer to open GPS settings, add the picture overlay, then add extra tiles
        // outside China.
        if (aMap != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(scenicDetailBean.getLat(), scenicDetailBean.getLng()), (float) scenicDetailBean.getZoom());
            if (cu != null) {
                aMap.animateCamera(cu);
            }
            CoordinateConverter converter = new CoordinateConverter(MyApplication.getContext());
            isAMapDataAvailable = converter.isAMapDataAvailable(scenicDetailBean.getCenter_point().getCenter_lat(), scenicDetailBean.getCenter_point().getCenter_lng());
            addMarkers();
            //GPS是否可用
            LocationManager systemLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Shown only when the user preference is set and the GPS provider is off; the
            // preference is cleared as soon as the dialog shows, so later loads skip it.
            if (MyApplication.userGPSPreference && !systemLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
                customAlertDialog.setAlertContentText(R.string.open_gps);
                customAlertDialog.setConfirmText("确认");
                customAlertDialog.setCancelText("取消");
                customAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        MyApplication.setUserGPSPreference(false);
                    }
                });
                customAlertDialog.setAlertDialogClickListener(new CustomAlertDialog.AlertDialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings with request code 4112 passed to
                        // startActivityForResult.
                        activity.startActivityForResult(intent, 4112); // 设置完成后返回到原来的界面
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                customAlertDialog.show();
            }
            showTile();

            // Any in_china value other than "1" makes aMapManager add its extra tile layer.
            if (!scenicDetailBean.getIn_china().equals("1")) {
                aMapManager.showGoogleTile(aMap);
            }

        }
    }


    /**
     * Releases the markers' audio events and the map manager's sensor when the screen closes.
     */
    public void destroy() {
        // Releases each marker manager, then aMapManager if it was created.
        for (AMapMarkerManager m : mMarkers) {
            m.destroy();
        }
        if (aMapManager != null) {
            aMapManager.destroy();
        }
    }

    /**
     * 添加Marker
     */
    private void addMarkers() {
        // Old markers are taken off the map and their managers released before the list is
        // cleared, so reloading does not stack duplicates.
        if (mMarkers != null) {
            for (AMapMarkerManager m : mMarkers) {
                m.getMarker().remove();
                m.destroy();
            }
        }

        mMarkers.clear();
        spots = scenicDetailBean.getMarkers().getSpots();
        for (int i = 0; i < spots.size(); i++) {
            final ScenicSpotsBean scenicSpot = spots.get(i);
            List<BroadCastPointBean> broadCastPoionts = scenicSpot.getBroadcast_points();
            View markerLayout;
            // Layout choice: a locked spot that is indoor or has several points uses the lock-more
            // layout, with text "更多/必听" if it must be listened to. Other locked spots use the
            // lock-more layout with "必听" if must-listen, else the plain lock layout. Unlocked
            // spots use the room layout when indoor or must-listen, the manual layout when the
            // first point's radius is 0, the room layout when there are several points, else the
            // plain marker layout.
            if (scenicSpot.isLocked()) {
                if (scenicSpot.getInside_type() == 2 || broadCastPoionts.size() > 1) {
                    markerLayout = inflater.inflate(R.layout.layout_marker_lock_more, null);
                    if (scenicSpot.getMust_listen() == 1) {
                        ((TextView) markerLayout.findViewById(R.id.imageView)).setText("更多/必听");
                    }
                } else {
                    if (scenicSpot.getMust_listen() == 1) {
                        markerLayout = inflater.inflate(R.layout.layout_marker_lock_more, null);
                        ((TextView) markerLayout.findViewById(R.id.imageView)).setText("必听");
                    } else {
                        markerLayout = inflater.inflate(R.layout.layout_marker_lock, null);
                    }
                }


            } else {
                if (scenicSpot.getInside_type() == 2) {
                    markerLayout = inflater.inflate(R.layout.layout_marker_room_map, null);
                    if (scenicSpot.getMust_listen() == 1) {
                        ((TextView) markerLayout.findViewById(R.id.imageView)).setText("更多/必听");
                    }
                } else {
                    if (scenicSpot.getMust_listen() == 1) {
                        markerLayout = inflater.inflate(R.layout.layout_marker_room_map, null);
                        ((TextView) markerLayout.findViewById(R.id.imageView)).setText("必听");
                    } else {
                        // Reads the first broadcast point, so unlocked spots reaching this branch
                        // need at least one point.
                        if (broadCastPoionts.get(0).getRadius() == 0) {
                            markerLayout = inflater.inflate(R.layout.layout_marker_manual_map, null);
                        } else {
                            if (broadCastPoionts.size() > 1) {
                                markerLayout = inflater.inflate(R.layout.layout_marker_room_map, null);
                            } else {
                                markerLayout = inflater.inflate(R.layout.layout_marker, null);
                            }
                        }
                    }
                }

            }
            // Spots are numbered from 1 in list order, so the first spot shows "1".
            indexText[0] = (TextView) markerLayout.findViewById(R.id.indexText);
            indexText[0].setText(String.valueOf(i + 1));
            MarkerOptions markerOptions = new MarkerOptions().zIndex(MARKER_Z_INDEX).title("景点").position(new LatLng(scenicSpot.getLat(), scenicSpot.getLng())).icon(BitmapDescriptorFactory.fromView(markerLayout));
            // Spots with several points are centered on their coordinate; others are anchored at
            // the bottom middle so the pin's tip sits on it.
            if (broadCastPoionts.size() > 1) {
                markerOptions.anchor(0.5f, 0.5f);
            } else {
                markerOptions.anchor(0.5f, 1.0f);
            }
            Marker marker = aMap.addMarker(markerOptions);
            // The spot is stored on the marker so the click handlers and cutSpots can tell spots
            // from points of interest.
            marker.setObject(scenicSpot);
            mMarkers.add(new AMapMarkerManager(activity, parentId, buildingId, marker));
        }

        // A null list is treated as empty; each data item in each group gets its own marker
        // through displayMarkerLocal, and the inflated layout only serves as its image target.
        List<MarkersBean.ScenicPoint> mScenicPoi = scenicDetailBean.getMarkers().getPois();
        if (mScenicPoi == null) {
            mScenicPoi = new ArrayList<MarkersBean.ScenicPoint>();
        }
        for (int j = 0; j < mScenicPoi.size(); j++) {
            final MarkersBean.ScenicPoint scenicPoint = mScenicPoi.get(j);
            for (int i = 0; i < scenicPoint.getPois_data().size(); i++) {
                final MarkersBean.ScenicPointData spdata = scenicPoint.getPois_data().get(i);
                View markerLayout = inflater.inflate(R.layout.layout_custom_marker, null);
                DisplayImageOptions markerNCOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.bg_loading_rectangle)
                        .showImageOnFail(R.mipmap.bg_load_failed_rectangle)
                        .showImageForEmptyUri(R.mipmap.bg_load_failed_rectangle)
                        .cacheOnDisk(true)
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageView markerImage = (ImageView) markerLayout.findViewById(R.id.markerImage);
                displayMarkerLocal(spdata, markerImage);
                XLog.e("icon_url---", spdata.getIcon_pic_url());
            }
        }
    }

    /**
     * Loads the icon from its URL; when loading completes, a centered marker is added using the
     * loaded bitmap and registered in mMarkers. A cancelled load starts the same request again.
     */
    private void displayMarker(final MarkersBean.ScenicPointData spdata, final ImageView markerImage) {
        ImageLoader.getInstance().displayImage(spdata.getIcon_pic_url(), markerImage, DisplayImageOption.getSquareImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                XLog.e("onLoadingStarted---", spdata.getIcon_pic_url());
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                XLog.e("onLoadingFailed---", spdata.getIcon_pic_url());
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                MarkerOptions markerOptions = new MarkerOptions().zIndex(MARKER_Z_INDEX).title("景点").position(new LatLng(spdata.getLat(), spdata.getLng())).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                markerOptions.anchor(0.5f, 0.5f);
                Marker marker = aMap.addMarker(markerOptions);
                marker.setObject(spdata);
                mMarkers.add(new AMapMarkerManager(activity, parentId, buildingId, marker));
                XLog.e("onLoadingComplete---", spdata.getIcon_pic_url());
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                XLog.e("onLoadingCancelled---", spdata.getIcon_pic_url());
                displayMarker(spdata, markerImage);
            }
        });
    }

    private void displayMarkerLocal(final MarkersBean.ScenicPointData spdata, final ImageView markerImage) {
        // Types 1 to 14 each pick their own icon, and any other type falls back to the common
        // icon.
        int resId = 0;
        switch (spdata.getType()) {
            case 1:
                resId = R.mipmap.icon_poi_1_ticket_map;
                break;
            case 2:
                resId = R.mipmap.icon_poi_2_toilet_map;
                break;
            case 3:
                resId = R.mipmap.icon_poi_3_tourist_map;
                break;
            case 4:
                resId = R.mipmap.icon_poi_4_shopping_map;
                break;
            case 5:
                resId = R.mipmap.icon_poi_5_restaurant_map;
                break;
            case 6:
                resId = R.mipmap.icon_poi_6_parking_map;
                break;
            case 7:
                resId = R.mipmap.icon_poi_7_medical_map;
                break;
            case 8:
                resId = R.mipmap.icon_poi_8_police_map;
                break;
            case 9:
                resId = R.mipmap.icon_poi_9_exit_map;
                break;
            case 10:
                resId = R.mipmap.icon_poi_10_hotel_map;
                break;
            case 11:
                resId = R.mipmap.icon_poi_11_bus_map;
                break;
            case 12:
                resId = R.mipmap.icon_poi_12_elevator_map;
                break;
            case 13:
                resId = R.mipmap.icon_poi_13_stairs_map;
                break;
            case 14:
                resId = R.mipmap.icon_poi_14_common_map;
                break;
            default:
                resId = R.mipmap.icon_poi_14_common_map;
                break;
        }
        markerImage.setImageResource(resId);
        // The marker icon is built straight from the resource, centered, tagged with its data and
        // registered in mMarkers.
        MarkerOptions markerOptions = new MarkerOptions().zIndex(MARKER_Z_INDEX).title("景点").position(new LatLng(spdata.getLat(), spdata.getLng())).icon(BitmapDescriptorFactory.fromResource(resId));
        markerOptions.anchor(0.5f, 0.5f);
        Marker marker = aMap.addMarker(markerOptions);
        marker.setObject(spdata);
        mMarkers.add(new AMapMarkerManager(activity, parentId, buildingId, marker));
    }

    private void showTile() {
        // A null picture URL is replaced by "/nulll", so the name becomes "nulll" and a later
        // lookup uses that name.
        if (scenicDetailBean.getMap_pic() == null) {
            scenicDetailBean.setMap_pic("/nulll");
        }
        // The name is the text after the last '/', cut before '?' only when '?' comes after it;
        // for example, a URL ending in /pics/map.jpg?v=2 gives map.jpg.
        int start = scenicDetailBean.getMap_pic().lastIndexOf("/") + 1;
        int end = scenicDetailBean.getMap_pic().lastIndexOf("?");
        map_pic_name = scenicDetailBean.getMap_pic().substring(start);
        if (end > start) {
            map_pic_name = scenicDetailBean.getMap_pic().substring(start, end);
        }
        XLog.i("ycc", "mappppp==" + map_pic_name);
        boolean rst = loadTile();
        XLog.i("ycc", "PPPXXX==222");
        // A download is started only when neither local copy exists and the device is online.
        if (!rst && NetUtils.isConnected()) {
            XLog.i("ycc", "PPPXXX==333");
            imageDownload(scenicDetailBean.getMap_pic());
        }
    }

    private void imageDownload(final String imgUrl) {
        // Runs the download off the calling thread; once the file exists, message 66 makes the
        // handler run loadTile on its own thread. Any exception ends the attempt silently and
        // leaves the map without the picture.
        new Thread(new Runnable() {
            @Override
            public void run() {
                XLog.i("ycc", "aimgurlaaa###" + imgUrl + "###" + map_pic_dir + "###" + map_pic_name);
                try {
                    XLog.i("ycc", "aimgurlbbb###" + imgUrl + "###" + map_pic_dir + "###" + map_pic_name);
                    FileUtil.download(imgUrl, map_pic_dir, map_pic_name);
                    File targetfile = new File(map_pic_dir + map_pic_name);
                    if (targetfile.exists()) {
                        Message msg = Message.obtain();
                        msg.what = 66;
                        handler2.sendMessageDelayed(msg, 0l);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    protected boolean loadTile() {
        // The downloaded copy is tried before the packaged copy. For area id 12 and name map.jpg
        // the paths end in /scenic/online_map_pic/12/map.jpg and /scenic/12/scenic/12/map/map.jpg
        // under the external "scenics" folder. Returns false when neither exists and no overlay is
        // added.
        boolean z = true;
        String online_map_pic_path = map_pic_dir + map_pic_name;
        String zip_path = activity.getExternalFilesDir("scenics") + "/scenic/" + scenicDetailBean.getId() + "/";
        String zip_map_pic_path = zip_path + "scenic/" + scenicDetailBean.getId() + "/map/" + map_pic_name;
        File online_map_pic_file = new File(online_map_pic_path);
        File zip_path_file = new File(zip_path);
        File zip_map_pic_file = new File(zip_map_pic_path);

        if (online_map_pic_file.exists()) {
            XLog.i("ycc", "PPATH==111EEE==" + online_map_pic_path);
            addBigOverlay(online_map_pic_path);
        } else if (zip_map_pic_file.exists()) {
            XLog.i("ycc", "PPATH==222EEE==" + zip_map_pic_path);
            addBigOverlay(zip_map_pic_path);
        } else {
            z = false;
        }
        return z;
    }

    protected void addBigOverlay(String path) {
        // The two corner coordinates are decoded by AMapUtil.decodeCoordinate using the city id
        // and area id, then made into bounds.
        XLog.i("ycc", "PPATH==DDD==" + scenicDetailBean.getCity_id() + "##" + scenicDetailBean.getId() + "###" + path);
        LatLng ll1 = new LatLng(AMapUtil.decodeCoordinate(scenicDetailBean.getLeft_top_lat(), scenicDetailBean.getCity_id(), scenicDetailBean.getId()), AMapUtil.decodeCoordinate(scenicDetailBean.getLeft_top_lng(), scenicDetailBean.getCity_id(), scenicDetailBean.getId()));
        LatLng ll2 = new LatLng(AMapUtil.decodeCoordinate(scenicDetailBean.getRight_bottom_lat(), scenicDetailBean.getCity_id(), scenicDetailBean.getId()), AMapUtil.decodeCoordinate(scenicDetailBean.getRight_bottom_lng(), scenicDetailBean.getCity_id(), scenicDetailBean.getId()));
        LatLngBounds bounds = new LatLngBounds.Builder().include(ll1).include(ll2).build();
        if (aMap != null) {
            // The picture is drawn fully opaque at z index 2, stretched over those bounds; each
            // call adds another overlay.
            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0f)
                    .zIndex(2)
                    .image(BitmapDescriptorFactory.fromPath(path)).positionFromBounds(bounds));
        }
    }

}
