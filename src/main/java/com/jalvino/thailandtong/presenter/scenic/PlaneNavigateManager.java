/*
 * Shows a zoomable flat guide-map picture of a scenic area in a SubsamplingScaleImageView and
 * places spot and POI markers on it. setScenicDetailBean stores the scenic data and builds its
 * audio list, and attachPlane stores the layout the view goes into. Both must be called before
 * showPlane. showPlane looks for the picture as a local path, then in the per-scenic offline
 * folder, then in a shared download folder, and otherwise downloads it. loadScaleImageView then
 * rebuilds the layout, and once the picture loads it adds markers through MarkersManager and
 * removes the progress bar after a delay. locationChange and cutSpots update whether the user is
 * inside the area and which marker groups are visible.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;
import com.jalvino.thailandtong.model.bean.response.InsideScenicBean;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.Interface.view.INavigatePicture;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.view.PlaneNavigetePicture;
import com.jalvino.thailandtong.view.widget.marker.BaseMarker;
import com.jalvino.thailandtong.view.widget.marker.InDoorSpotMarker;
import com.jalvino.thailandtong.view.widget.marker.LockMarker;
import com.jalvino.thailandtong.view.widget.marker.OutDoorSpotMarker;
import com.jalvino.thailandtong.view.widget.marker.PoisMarker;
import com.jalvino.thailandtong.view.widget.subscaleview.ImageSource;
import com.jalvino.thailandtong.view.widget.subscaleview.SubsamplingScaleImageView;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.FileRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：使用SubsamplingScaleImageView管理平面导览图
 */
public class PlaneNavigateManager implements View.OnClickListener, IPlaneNavigateManager, INavigatePicture {

    /**
     * Used for the external files directory, dp-to-pixel conversion, marker construction and
     * toasts.
     */
    private Activity activity;
    private ProgressBar mProgressBar;//加载百叶窗
    /**
     * Public and nullable: recycleiv sets it to null, and the download callback checks for that
     * before using it.
     */
    public SubsamplingScaleImageView subScaleImageView;
    private RelativeLayout parentView;
    /**
     * Must be set before showPlane, locationChange or marker creation, since those read it without
     * a null check.
     */
    private ScenicDetailBean scenicDetailBean;
    //自定义的marker管理类
    private MarkersManager markersManager;
    /**
     * Built in setScenicDetailBean for the current parentId and buildingId, and handed to every
     * outdoor spot marker.
     */
    private ArrayList<ExplainAudioBean> scenicAudioList;
    private LockMarker.OnLockMarkerClickListener listener;
    /**
     * Any message removes the progress bar. addMarkers and addMuseumMarker post one 600 ms after
     * placing markers. The no-argument Handler binds to the looper of the thread that constructs
     * this manager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //去掉百叶窗
            parentView.removeView(mProgressBar);
        }
    };
    private int parentId = 0;//所在景区的父ID
    private int buildingId = 0;//馆内室内景区的ID
    /**
     * Chooses between addMuseumMarker and addMarkers when the picture finishes loading, and is
     * passed on to each outdoor spot marker.
     */
    private boolean fromMuseum = false;//是否来至馆内景点
    //1：在景区内，2：超出范围，4：初始状态
    private int inScenice = 4;
    /**
     * Optional; called after markers are placed on each image load.
     */
    private SubLoadListener subLoadListener;

    /**
     * Builds the centred progress bar, the image view and the marker manager up front. Nothing is
     * added to a layout until loadScaleImageView runs.
     */
    public PlaneNavigateManager(Activity activity, int parentId, int buildingId,
                                LockMarker.OnLockMarkerClickListener listener) {
        this.activity = activity;
        XLog.i("ycc", "goqkoijo==222==" + parentId);
        this.parentId = parentId;
        this.buildingId = buildingId;
        mProgressBar = new ProgressBar(activity);
        //增加百叶窗的参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Writing TRUE into the rules array has the same effect as addRule(CENTER_IN_PARENT).
        layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
        mProgressBar.setLayoutParams(layoutParams);
        subScaleImageView = new SubsamplingScaleImageView(activity);
        markersManager = new MarkersManager();
        this.listener = listener;
        subScaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected marker is shared through MyApplication. instanceof is false for
                // null, so a tap with nothing selected does nothing.
                if (MyApplication.planeSelectMarker instanceof PoisMarker) {
                    ((PoisMarker) MyApplication.planeSelectMarker).hideTipTV();
                }
            }
        });
    }

    public void setSubLoadListener(SubLoadListener loadListener) {
        this.subLoadListener = loadListener;
    }

    @Override
    public int getMapType() {
        return 0;
    }

    public void init() {
    }

    @Override
    public void show() {
    }

    @Override
    public void bigger() {
    }

    @Override
    public void smaller() {
    }

    @Override
    public void addRoute(Route route) {
    }

    @Override
    public void removeRoute() {
    }

    @Override
    public boolean isInScenice() {
        // True only after a locationChange found the user within the radius. The initial state 4
        // and the outside state 2 both give false.
        return inScenice == 1;
    }

    /**
     * Sets the inside/outside state together with the shared AMapManager.isAutoGuide flag. For
     * example, with a radius of 500, a distance of 320 gives state 1 and auto-guide on, while 800
     * gives state 2 and auto-guide off.
     */
    @Override
    public void locationChange(BDLocation locaiton, boolean ont_in_scenic) {
        CenterPointBean centerPointBean = scenicDetailBean.getCenter_point();
        double centerLat = centerPointBean.getCenter_lat();
        double centerLng = centerPointBean.getCenter_lng();
        //2点间距离
        float distance = AMapUtils.calculateLineDistance(new LatLng(locaiton.getLatitude(), locaiton.getLongitude()), new LatLng(centerLat, centerLng));
        double radius = scenicDetailBean.getCenter_point().getLocation_radius();
        if (distance <= radius) {
            AMapManager.isAutoGuide = true;
            inScenice = 1;
        } else {
            inScenice = 2;
            AMapManager.isAutoGuide = false;
        }
    }

    @Override
    public void setListener(listener listener) {

    }

    public ScenicDetailBean getScenicDetailBean() {
        return scenicDetailBean;
    }

    /**
     * Also rebuilds scenicAudioList from this bean and the ids given to the constructor, so call
     * this before showPlane for markers to receive the list.
     */
    public void setScenicDetailBean(ScenicDetailBean scenicDetailBean) {
        this.scenicDetailBean = scenicDetailBean;
        scenicAudioList = AudioPlayManager.getScenicAudioList(scenicDetailBean, parentId, buildingId);
    }

    /**
     * Returns map_pic unchanged, or null when no scenic data is set yet.
     */
    public String getCacheImageUrl() {
        if (scenicDetailBean != null) {
            String imageUrl = scenicDetailBean.getMap_pic();
            return imageUrl;
        }
        return null;
    }

    /**
     * Only stores the parent. loadScaleImageView later clears it and fills it, so this must run
     * first.
     */
    public void attachPlane(RelativeLayout parentView, RelativeLayout.LayoutParams layoutParams) {
        this.parentView = parentView;
    }

    /**
     * A null or empty map_pic does nothing. Each branch that finds a file calls loadScaleImageView
     * and stops, so only the first match is shown.
     */
    public void showPlane() {
        Log.i("ycc", "sssppplll==" + parentId);
        String cleanUrl;
        String imageUrl = scenicDetailBean.getMap_pic();
        if (imageUrl != null && !imageUrl.equals("")) {
            Log.i("ycc", "sssppplll=111=" + imageUrl);
            // map_pic may already be a local file path, which is the first lookup tried.
            File file = new File(imageUrl);
            if (file.exists()) {
                subScaleImageView.setImage(ImageSource.uri(file.getPath()));
                //加载图像视图
                loadScaleImageView();
                return;
            }
            // The file name runs from the last slash up to any query string. For a URL ending in
            // /maps/plan.jpg?v=3, name is /plan.jpg with its leading slash, and cleanUrl drops
            // ?v=3.
            int index = imageUrl.lastIndexOf("/");
            int length = imageUrl.length();
            if (imageUrl.contains("?")) {
                length = imageUrl.indexOf("?");
            }
            String name = imageUrl.substring(index, length);
            cleanUrl = imageUrl.substring(0, length);
            // Shared folder for downloaded plan pictures under the app's external files directory,
            // created if missing.
            String pathName = activity.getExternalFilesDir("scenics") + "/scenic/online_plane_pic/";
            Log.i("ycc", "sssppplll=222=" + pathName);
            File digPath = new File(pathName);
            if (!digPath.exists()) {
                digPath.mkdirs();
            }
            // Per-scenic offline location, keyed by parentId and this scenic's id.
            String filePath = activity.getExternalFilesDir("scenics") + "/scenic/" + parentId +
                    "/scenic/" + scenicDetailBean.getId() + "/map/" + name;
            Log.i("ycc", "sssppplll=333=" + filePath);
            file = new File(filePath);
            if (file.exists()) {
                subScaleImageView.setImage(ImageSource.uri(file.getPath()));
                //加载图像视图
                loadScaleImageView();
                return;
            }
            Log.i("ycc", "nnnnnb==444");
            // A copy left by an earlier download is reused instead of fetching again.
            File dir = new File(pathName + name);
            if (dir.exists()) {
                subScaleImageView.setImage(ImageSource.uri(dir.getPath()));
                XLog.i("ycc", "gowlalglla==111==" + pathName + name);
                XLog.i("ycc", "gowlalglla==222==" + dir.getPath());
                //加载图像视图
                loadScaleImageView();
            } else {
                Log.i("ycc", "nnnnnb==555");
                // Downloads cleanUrl asynchronously into the shared folder, so the next call finds
                // it in the branch above.
                FileRequest request = new FileRequest(cleanUrl, pathName + name);
                LiteHttpUtils.getInstance().executeAsync(request
                        .setHttpListener(new HttpListener<File>() {
                            @Override
                            public void onSuccess(File file, Response<File> response) {
                                super.onSuccess(file, response);
                                // The view may have been recycled by recycleiv while the download
                                // was running.
                                if (subScaleImageView == null) {
                                    return;
                                }
                                // A missing or absent result file is treated like a failed request
                                // and only shows the toast.
                                if (file != null && file.exists()) {
                                    subScaleImageView.setImage(ImageSource.uri(file.getPath()));
                                    loadScaleImageView();
                                } else {
                                    ToastUtil.showLongToast(activity, R.string.plane_pic_load_failed);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, Response<File> response) {
                                super.onFailure(e, response);
                                ToastUtil.showLongToast(activity, R.string.plane_pic_load_failed);
                            }
                        }));
            }
        }
    }

    /**
     * Resets state before every load: existing markers are dropped, the bitmap is recycled, and
     * the parent is emptied, so calling it again never stacks views. Requires attachPlane to have
     * been called.
     */
    public void loadScaleImageView() {
        //清理所有标记
        subScaleImageView.cleanAllMarkers();
        subScaleImageView.recycleBitmap();
        //初始化参数
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //清除之前添加的所有视图，以免重复叠加
        parentView.removeAllViews();
        //先添加，表面图片加载前，将其显示，图片加载后自动消失
        parentView.addView(mProgressBar);
        //将需要动态加载的控件添加进去
        parentView.addView(subScaleImageView, 0, rl);
        subScaleImageView.setParentLayout(parentView);
        //设置图片事件监听，加载完成后添加markers
        subScaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
            }

            // Markers are placed only here, once the picture is decoded.
            // PlaneNavigetePicture.loadStatus is a shared static flag set for other code.
            @Override
            public void onImageLoaded() {
                XLog.i("ycc", "gaogao==gwloooa");
                PlaneNavigetePicture.loadStatus = true;
                if (fromMuseum) {
                    addMuseumMarker();
                } else {
                    addMarkers();
                }
                if (null != subLoadListener) {
                    subLoadListener.onLoaded();
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {
            }

            @Override
            public void onImageLoadError(Exception e) {
            }

            @Override
            public void onTileLoadError(Exception e) {
            }

            @Override
            public void onPreviewReleased() {
            }
        });
    }

    /**
     * POI markers are added before spot markers. addSpotsMarkers then builds the info windows and
     * refreshes the marker list.
     */
    private void addMarkers() {
        MarkersBean markersBean = scenicDetailBean.getMarkers();
        if (markersBean != null) {
            List<MarkersBean.ScenicPoint> pois_list = markersBean.getPois();
            addPoisMarkers(pois_list);
            List<ScenicSpotsBean> spots_list = markersBean.getSpots();
            addSpotsMarkers(spots_list);
            handler.sendEmptyMessageDelayed(0, 600);
        }
    }

    /**
     * Turns each inside scenic into a ScenicSpotsBean flagged from_museum, so addSpotsMarkers
     * handles them in the outdoor branch with the wide museum size.
     */
    private void addMuseumMarker() {
        //为了统一放入特殊的spotsMarker中显示
        List<ScenicSpotsBean> scenicSpotsBeans = new ArrayList<>();
        for (InsideScenicBean insideScenicBean : scenicDetailBean.getInside_scenics()) {
            ScenicSpotsBean scenicSpotsBean = new ScenicSpotsBean();
            scenicSpotsBean.setName(insideScenicBean.getName());
            scenicSpotsBean.setLat(insideScenicBean.getLat());
            scenicSpotsBean.setLng(insideScenicBean.getLng());
            scenicSpotsBean.setId(insideScenicBean.getId());
            scenicSpotsBean.setFrom_museum(true);
            scenicSpotsBeans.add(scenicSpotsBean);
        }
        addSpotsMarkers(scenicSpotsBeans);
        handler.sendEmptyMessageDelayed(0, 600);
    }

    //添加POIS地图标记
    private void addPoisMarkers(List<MarkersBean.ScenicPoint> markers) {
        //转成固定大小
        int poiWidth = DisplayUtil.dip2px(activity, 30);
        int poiHeight = DisplayUtil.dip2px(activity, 35);
        // Each POI group holds several points, and each point becomes its own marker.
        for (int i = 0; i < markers.size(); i++) {
            MarkersBean.ScenicPoint scenicPoint = markers.get(i);
            List<MarkersBean.ScenicPointData> scenicPointDatas = scenicPoint.getPois_data();
            for (MarkersBean.ScenicPointData scenicPointData : scenicPointDatas) {
                PoisMarker poisMarker = markersManager.getPoisMarker(activity, scenicPointData);
                poisMarker.setWidth(poiWidth);
                // The marker is hidden while it is added and shown right after.
                poisMarker.setVisible(false);
                poisMarker.setHeight(poiHeight);
                // The lat value feeds X and lng feeds Y, the same mapping addSpotsMarkers uses for
                // spots.
                poisMarker.setX((float) scenicPointData.getLat());
                poisMarker.setY((float) scenicPointData.getLng());
                subScaleImageView.addMarkers(poisMarker);
                poisMarker.setVisible(true);
            }
        }

    }

    //添加本景区景点地图标记
    private void addSpotsMarkers(List<ScenicSpotsBean> markers) {
        // All sizes are in pixels: 55x38 dp for normal markers, 50x70 dp for large ones, and 120
        // dp width for museum spots.
        float widthScale = DisplayUtil.dip2px(activity, 55);
        float heightScale = DisplayUtil.dip2px(activity, 38);
        //馆内入口、多播放点、必听及带多个播放点的锁标记的大小
        float widthScale2 = DisplayUtil.dip2px(activity, 50);
        float heightScale2 = DisplayUtil.dip2px(activity, 70);

        float museumWidthScale = DisplayUtil.dip2px(activity, 120);
        DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);
        // Info window size of 170x143 dp, scaled by density. At density 2 this is 340x286 px.
        float widthPx = 170 * dm.density;
        float heightPx = 143 * dm.density;
        float x = 0;
        float y = 0;
        int position = 0;
        for (ScenicSpotsBean scenicSpotsBean : markers) {
            x = (float) scenicSpotsBean.getLat();
            y = (float) scenicSpotsBean.getLng();
            //先判断是否带锁
            if (scenicSpotsBean.isLocked()) {
                XLog.i("ycc", "lloaoaolock==" + scenicSpotsBean.getBroadcast_points().size() + "###" + scenicSpotsBean.getTotal_audio_count()
                        + "###" + scenicSpotsBean.getIntro() + "###" + scenicSpotsBean.getId());
                //判断是否大于1
                String MY_TYPE;
                // More than one broadcast point selects MORE_TYPE, which also gets the larger
                // 50x70 dp size below.
                if (scenicSpotsBean.getBroadcast_points().size() > 1) {
                    MY_TYPE = BaseMarker.MORE_TYPE;
                } else {
                    MY_TYPE = BaseMarker.NORMAL_TYPE;
                }
                LockMarker lockMarker = markersManager.getLockMarker(activity, subScaleImageView, MY_TYPE, listener);
                lockMarker.setSpot(scenicSpotsBean);
                if (MY_TYPE.equals(BaseMarker.MORE_TYPE)) {
                    lockMarker.setWidth(widthScale2);
                    lockMarker.setHeight(heightScale2);
                } else {
                    lockMarker.setWidth(widthScale);
                    lockMarker.setHeight(heightScale);
                }
                lockMarker.setX(x);
                lockMarker.setY(y);
                if (lockMarker != null && subScaleImageView != null) {
                    subScaleImageView.addMarkers(lockMarker);
                }
                // Locked spots skip the remaining branches and do not advance position.
                continue;
            }
            // Museum entrances (inside_type 2) and multi-point spots share the large indoor
            // marker.
            if (scenicSpotsBean.getInside_type() == 2 || scenicSpotsBean.getBroadcast_points().size() > 1) {
                //加载是否馆内入口、多个播放点图标
                InDoorSpotMarker inDoorSpotMarker = markersManager.getInDoorSpotMarker(activity, parentId, buildingId, scenicSpotsBean.getId(), scenicSpotsBean, scenicDetailBean);

                inDoorSpotMarker.setWidth(widthScale2);
                inDoorSpotMarker.setHeight(heightScale2);
                inDoorSpotMarker.setX(x);
                inDoorSpotMarker.setY(y);
                if (inDoorSpotMarker != null && subScaleImageView != null) {
                    subScaleImageView.addMarkers(inDoorSpotMarker);
                }
                ++position;
                continue;
            }
            OutDoorSpotMarker outDoorSpotMarker;
            // A scenic without a country passes 0 as the country id.
            if (scenicDetailBean.getCountry() == null) {
                outDoorSpotMarker = markersManager.getOutDoorSpotMarker(activity, 0, scenicDetailBean.getName(),
                        parentId, buildingId, scenicSpotsBean, null, subScaleImageView, scenicAudioList);
            } else {
                outDoorSpotMarker = markersManager.getOutDoorSpotMarker(activity, scenicDetailBean.getCountry().getId(),
                        scenicDetailBean.getName(), parentId, buildingId,
                        scenicSpotsBean, null, subScaleImageView, scenicAudioList);
            }
            outDoorSpotMarker.setPosition(position);
            outDoorSpotMarker.setFromMuseum(fromMuseum);
            outDoorSpotMarker.setInfoWidth(widthPx);
            outDoorSpotMarker.setInfoHeight(heightPx);
            if (scenicSpotsBean.getMust_listen() == 1) {
                outDoorSpotMarker.setWidth(widthScale2);
                outDoorSpotMarker.setHeight(heightScale2);
            }
            // Museum-derived spots get 120 dp width and 70 dp height, and the rest get 55x38 dp.
            if (scenicSpotsBean.isFrom_museum()) {
                outDoorSpotMarker.setWidth(museumWidthScale);
                outDoorSpotMarker.setHeight(heightScale2);
            } else {
                outDoorSpotMarker.setWidth(widthScale);
                outDoorSpotMarker.setHeight(heightScale);
            }
            outDoorSpotMarker.setX(x);
            outDoorSpotMarker.setY(y);
            if (outDoorSpotMarker != null && subScaleImageView != null) {
                subScaleImageView.addMarkers(outDoorSpotMarker);
            }
            ++position;
        }
        //所有标记添加完后再添加信息窗
        subScaleImageView.addInfoWindows();
        //获取最新的markers
        subScaleImageView.refreshMarkers();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * -2 shows every marker. -1 shows spot markers and hides POIs. Any other value hides spot
     * markers and passes the value to setPoisMarkersVisibleByType as a POI type filter.
     */
    @Override
    public void cutSpots(int type) {
        if (type == -2) {
            markersManager.setMarkersVisible(true);
        } else if (type == -1) {
            markersManager.setOutDoorSpotMarkersVisible(true);
            markersManager.setInDoorSpotMarkersVisible(true);
            markersManager.setPoisMarkersVisible(false);
        } else {
            markersManager.setOutDoorSpotMarkersVisible(false);
            markersManager.setInDoorSpotMarkersVisible(false);
            markersManager.setPoisMarkersVisibleByType(type);
        }
    }

    /**
     * Frees the bitmap and the view and drops the reference. showPlane and loadScaleImageView
     * dereference the view, so they must not run afterwards. A pending download callback returns
     * early instead.
     */
    @Override
    public void recycleiv() {
        if (subScaleImageView != null) {
            subScaleImageView.recycleBitmap();
            subScaleImageView.recycle();
            subScaleImageView = null;
        }
    }

    public boolean isFromMuseum() {
        return fromMuseum;
    }

    /**
     * Must be set before the picture finishes loading, because onImageLoaded reads it to choose
     * the marker source.
     */
    public void setFromMuseum(boolean fromMuseum) {
        this.fromMuseum = fromMuseum;
    }

    public SubsamplingScaleImageView getSubScaleImageView() {
        return subScaleImageView;
    }

    public void setSubScaleImageView(SubsamplingScaleImageView subScaleImageView) {
        this.subScaleImageView = subScaleImageView;
    }

    /**
     * Callback fired after the markers for a freshly loaded picture have been placed.
     */
    public interface SubLoadListener {
        void onLoaded();
    }
}
