/*
 * Drives floor-plan navigation for one building inside a scenic spot. The constructor attaches a
 * PlaneNavigateManager to the given container and prepares a ScenicDetailManager. The fetch only
 * starts when show() requests details for parentId and buildingId. The asynchronous onFinish
 * callback stores the spot, notifies the listener and hands the spot to the plane manager to draw.
 * Location updates compare the user's distance from the spot's center with its radius, then record
 * whether the user is inside and set the shared AMapManager.isAutoGuide flag. Zoom and route calls
 * go straight to the manager's subScaleImageView.
 */
package com.jalvino.thailandtong.presenter.view;

import android.app.Activity;
import android.graphics.PointF;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;
import com.jalvino.thailandtong.model.bean.response.FloorBean;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.presenter.Interface.view.INavigatePicture;
import com.jalvino.thailandtong.presenter.scenic.AMapManager;
import com.jalvino.thailandtong.presenter.scenic.IPlaneNavigateManager;
import com.jalvino.thailandtong.presenter.scenic.PlaneNavigateManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicDetailManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.widget.marker.LockMarker;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.widget.WheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:平面图导览处理逻辑
 */

public class PlaneNavigetePicture implements LockMarker.OnLockMarkerClickListener, INavigatePicture {
    private Map<String, String> aaaa = new HashMap<>();
    /**
     * LockMarker.OnLockMarkerClickListener
     */
    @Override
    public void onLockMarkerClick() {
        // Pays against the parent spot when one was supplied, otherwise against the currently
        // loaded spot. parentId and scenicPrice from the constructor are used in both cases.
        PayManager  payManager= new PayManager(activity);
        if(parentScenicDetailBean!=null){
            payManager.showWeixinPay(parentId, scenicPrice, parentScenicDetailBean);
        }else {
            payManager.showWeixinPay(parentId, scenicPrice, scenicDetailBean);
        }
    }

    private Activity activity;

    private int parentId;

    private int buildingId;

    private ScenicDetailManager scenicDetailManager;
    /**
     * 是否更新完成
     */
    public static  boolean loadStatus = false;

    /**
     * 平面图管理
     */
    private IPlaneNavigateManager planeNavigateManager;

    /**
     * 景点
     */
    protected ScenicDetailBean scenicDetailBean;
    /**
     * 主要展示内容的容器
     */
    protected RelativeLayout mainContentWrapper;

    /**
     * 楼层详情
     */
    private List<FloorBean> floorBeans;

    /**
     * 楼层选择器
     */
    private WheelView wheelView;

    /**
     * 是否在景区内 1 在景区内 2 不在景区内
     */
    private int inScenice = 4;

    private boolean isUnLock;

    /**
     * 景点价钱信息
     */
    private String scenicPrice;

    private int currentSelectIndex;

    /**
     * Must be set through setListener before details arrive, because onFinish calls it without a
     * null check.
     */
    private listener listener;

    /**
     * Optional parent spot. When it is non-null, onLockMarkerClick pays against it instead of this
     * building's own details.
     */
    ScenicDetailBean parentScenicDetailBean;

    public listener getListener() {
        return listener;
    }

    @Override
    public void setListener(INavigatePicture.listener listener) {
        this.listener = listener;
    }

    public PlaneNavigetePicture(Activity activity, int parentId, int buildingId,RelativeLayout mainContentWrapper,
                                List<FloorBean> floorBeans,boolean isUnLock,String scenicPrice,ScenicDetailBean parentScenicDetailBean) {
        aaaa.put("aaa","sdfasdfasdfasddfas");
        XLog.i("ycc","Gasomapa==111=="+aaaa.get("aaa"));
        aaaa.put("aaa","的福娃水电费");
        XLog.i("ycc","Gasomapa==222=="+aaaa.get("aaa"));
        this.activity = activity;
        this.mainContentWrapper = mainContentWrapper;
        this.floorBeans = floorBeans;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.isUnLock = isUnLock;
        this.scenicPrice = scenicPrice;
        this.parentScenicDetailBean=parentScenicDetailBean;
        // Creates the plane manager first, so it exists before any detail callback casts and uses
        // it.
        initPlaneNavigateManager();
        initScenicDetailManager();
    }

    private void initPlaneNavigateManager(){
        // Passes this instance, which implements the lock-marker click listener, to the manager.
        // Several methods here cast planeNavigateManager to PlaneNavigateManager, so any
        // replacement given to setPlaneNavigateManager must be that concrete type.
        planeNavigateManager = new PlaneNavigateManager(activity,parentId,buildingId,this);
        ((PlaneNavigateManager)planeNavigateManager).attachPlane(mainContentWrapper,null);
        ((PlaneNavigateManager)planeNavigateManager).setSubLoadListener(new PlaneNavigateManager.SubLoadListener() {
            // Re-enables dragging on the floor picker, if there is one, once the sub image has
            // loaded. This undoes the lock applied in show().
            @Override
            public void onLoaded() {
                if(wheelView != null){
                    wheelView.setCanDrag(true);
                }
            }
        });
    }

    public IPlaneNavigateManager getPlaneNavigateManager() {
        return planeNavigateManager;
    }

    private void initScenicDetailManager() {
        scenicDetailManager = new ScenicDetailManager(activity);
        scenicDetailManager.setIGetScenicDetail(new ScenicDetailManager.IGetScenicDetail() {
            @Override
            public void onFinish(ScenicDetailResponseBean scenicDetailResponseBean) {
                // If any level of the response is missing, a load-error toast is shown and the
                // previous spot and plane are left as they were.
                if(scenicDetailResponseBean == null || scenicDetailResponseBean.getResult() == null ||  scenicDetailResponseBean.getResult().getScenic() == null){
                    ToastUtil.showLongToast(activity, R.string.load_data_error);
                    return;
                }
                scenicDetailBean = scenicDetailResponseBean.getResult().getScenic();
                listener.onDataUpdate(scenicDetailBean);
                loadSuccess(scenicDetailBean);

            }
        });
    }

    /**
     * Skips the network fetch and uses a spot supplied by the caller. It marks the manager as
     * coming from a museum and draws through the same loadSuccess path, but does not notify the
     * listener.
     */
    public void updateView_museum(ScenicDetailBean scenicDetailBean) {
        this.scenicDetailBean = scenicDetailBean;
        ((PlaneNavigateManager)planeNavigateManager).setFromMuseum(true);
        loadSuccess(scenicDetailBean);
    }

    /**
     * Shared by the network and museum paths. It sets the spot on the manager before calling
     * showPlane, so the drawn plane uses that spot.
     */
    private void loadSuccess(ScenicDetailBean scenicDetailBean) {
        //更新至view
        ((PlaneNavigateManager)getPlaneNavigateManager()).setScenicDetailBean(scenicDetailBean);
        ((PlaneNavigateManager)getPlaneNavigateManager()).showPlane();
    }

    public void setPlaneNavigateManager(IPlaneNavigateManager planeNavigateManager) {
        this.planeNavigateManager = planeNavigateManager;
    }

    @Override
    public void cutSpots(int index) {

    }

    @Override
    public boolean isInScenice() {
        // Only the value 1, set by locationChange when the user is within the radius, counts as
        // inside. The initial 4 and the outside value 2 both return false.
        return inScenice == 1;
    }

    @Override
    public void locationChange(BDLocation locDateResponse,boolean clicl) {
        // Location updates are ignored until details have loaded, because the center point and
        // radius come from scenicDetailBean.
        if(scenicDetailBean!=null) {
            CenterPointBean centerPointBean = scenicDetailBean.getCenter_point();
            double centerPointBeanCenter_lat = centerPointBean.getCenter_lat();
            double centerPointBeanCenter_lng = centerPointBean.getCenter_lng();
            // AMapUtils returns a straight-line distance in meters, and location_radius is
            // compared with it directly. Example: 120 m from the center with a radius of 200 gives
            // inside, so inScenice becomes 1 and auto guide turns on. At 250 m, inScenice becomes
            // 2 and auto guide turns off.
            float distance = AMapUtils.calculateLineDistance(new LatLng(locDateResponse.getLatitude(), locDateResponse.getLongitude()), new LatLng(centerPointBeanCenter_lat, centerPointBeanCenter_lng));
            double radius = scenicDetailBean.getCenter_point().getLocation_radius();
            if (distance <= radius) {
                // isAutoGuide is a static field on AMapManager, so this change is seen by any
                // other code that reads it.
                AMapManager.isAutoGuide = true;
                inScenice = 1;
            } else {
                inScenice = 2;
                AMapManager.isAutoGuide = false;
            }
        }
    }

    @Override
    public void show() {
        if (wheelView != null) {
            wheelView.setCanDrag(false);
        }
        // The request is asynchronous, and the result arrives in the onFinish callback set in
        // initScenicDetailManager.
        scenicDetailManager.getScenicDetail(parentId, buildingId);
    }

    @Override
    public int getMapType() {
        return 2;
    }

    @Override
    public void bigger() {
        // Zooms in by a fixed step of 0.3 around the current center and clamps the result to the
        // view's maximum. Example: a scale of 1.9 with a maximum of 2.0 becomes 2.2, which is then
        // clamped to 2.0.
        PointF center = ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getCenter();
        float scale = ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getScale();
        scale += 0.3f;
        if(scale >= ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getMaxScale()){
            scale = ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getMaxScale();
        }
        ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.setScaleAndCenter(scale,center);
    }

    @Override
    public void smaller() {
        // Mirrors bigger: it subtracts 0.3 and clamps at the minimum scale, so repeated taps stop
        // at the minimum.
        PointF center = ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getCenter();
        float scale = ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getScale();
        scale -= 0.3f;
        if(scale <= ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getMinScale()){
            scale = ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.getMinScale();
        }
        ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.setScaleAndCenter(scale,center);
    }

    /**
     * Route drawing and removal are handled entirely by the plane's image view.
     */
    @Override
    public void addRoute(Route route) {
        ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.addRoute(route);
    }

    @Override
    public void removeRoute() {
        ((PlaneNavigateManager)planeNavigateManager).subScaleImageView.removeRoute();
    }
}
