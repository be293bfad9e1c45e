/*
 * Finds the first scenic spot whose radius contains the device's saved position and shows a dialog
 * for it, and gets the device's location once through a bound location service. The constructor
 * binds the service, and when it connects the callback is registered and location starts. The
 * first fix updates the saved coordinates, city and country in SharedPreference, notifies the
 * ManagerInterface when the city is new or changed, then unbinds. loadScenicData and
 * checkNearByScenic read those saved coordinates, so they match against the most recent fix.
 * Network results arrive asynchronously through the ManagerInterface, which is used without a null
 * check and so must be set before any result or fix arrives.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.component.service.LocationService;
import com.jalvino.thailandtong.model.bean.request.SenicListRequestBean;
import com.jalvino.thailandtong.model.bean.response.HomeResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.view.widget.customdialog.NearbyScenicDialog;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 附近的景点弹窗
 */

public class NearbyScenicManager {
    private Activity activity;
    private NearbyScenicDialog nearbyScenicDialog;
    private OnLocationChangeListener onLocationChangeListener;
    /**
     * Null until onServiceConnected runs and again after any unbind, so every caller must tolerate
     * it being null.
     */
    protected LocationService locationService;

    /**
     * Index of the matched spot in the last scanned list; -1 means no spot has matched yet.
     */
    private int scenicIndex = -1;
    /**
     * The activity must be a BaseActivity, because the cast below throws for any other Activity.
     */
    public NearbyScenicManager(Activity context){
        this.activity = context;
        this.onLocationChangeListener = new OnLocationChangeListener();
        // One dialog per manager, reused for every match; touches outside it do not dismiss it.
        nearbyScenicDialog = new NearbyScenicDialog(activity);
        nearbyScenicDialog.setCanceledOnTouchOutside(false);
        binderService();
        ((BaseActivity)activity).setListener(new BaseActivity.Listener() {
            @Override
            public void onDestroy() {
                XLog.i("ycc","Fadaadfnew==deeeesss");
                // Unbinds only while still bound. The location callback unbinds and nulls the
                // field itself after its first fix, so this check keeps unbindService from being
                // called twice.
                if (locationService!=null){
                    locationService.removeCallback(onLocationChangeListener);
                    activity.unbindService(connection);
                    locationService = null;
                }
            }
        });
    }

    /**
     * Does nothing until the service is connected; onServiceConnected calls this again, so a call
     * made before binding completes is not needed.
     */
    public void startLocation(){
        if (locationService!=null){
            locationService.startLocation();
        }
    }



    private void binderService() {
        Intent intent = new Intent(activity, LocationService.class);
        // Binding is asynchronous; BIND_AUTO_CREATE creates the service if it is not already
        // running, and the result arrives in connection below.
        activity.bindService(intent, connection, activity.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder exposes the service instance; the callback is registered before starting
            // so that the first fix is not missed.
            locationService = ((LocationService.LocationBinder) service).getLocationClient();
            locationService.addCallback(onLocationChangeListener);
            startLocation();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away unexpectedly; dropping the reference
            // makes startLocation and onDestroy skip the service.
            locationService = null;
        }
    };

    /**
     * Receives the scenic list, home data and city-change events; it must be set before any of
     * them fire.
     */
    private ManagerInterface managerInterface;
    public void setManagerInterface(ManagerInterface managerInterface){
        this.managerInterface = managerInterface;
    }

    /**
     * 请求热门景点
     * @param sortMode 类型默认type＝1
     */
    private SenicListRequestBean getHotRequestBean(int sortMode, int bannerMode){
        String access_token = EncryptionManager.getAccessToken();
        SenicListRequestBean requestBean = new SenicListRequestBean();
        requestBean.setAccess_token(access_token);
        requestBean.setRequest_type(sortMode);
        requestBean.setBanner(bannerMode);
        // Always asks for the first page of 20 items, so any spot beyond the first 20 is never
        // checked for proximity.
        requestBean.setPage(1);
        requestBean.setPage_size(20);
        //景点cate是1
        requestBean.setCate(1);
        requestBean.setFrom("home");
        // Only recommendation-sorted requests carry the package name, URL-encoded as UTF-8; if
        // encoding throws, the raw package name is sent instead.
        if (sortMode == 1){
            //发起热门请求的时候需要带上包名
            String pkg = MyApplication.getContext().getPackageName();
            String string = pkg;
            try {
                string = URLEncoder.encode(pkg, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestBean.setPackage_name(string);
        }
        return requestBean;
    }
    /**
     *
     * @param sortMode 排序模式 1-按照推荐值排序 2-按照距离排序
     * @param bannerMode 1-判断是否有banner 0-不判断banner
     */
    public void loadScenicData(int sortMode, int bannerMode){
        XLog.i("henry","\u53d1\u8d77\u7f51\u7edc\u8bf7\u6c42");
        // sortMode selects the request type and bannerMode the banner flag; the response is
        // handled on the listener below.
        SenicListRequestBean requestBean = getHotRequestBean(sortMode,bannerMode);
        String hotUrl = APIURL.URL_SCENIC_LIST();
        JsonAbsRequest<SenicListBean> request = new JsonAbsRequest<SenicListBean>
                (hotUrl,requestBean){
        };
        request.setHttpListener(new HttpListener<SenicListBean>(){
            @Override
            public void onSuccess(SenicListBean senicList, Response<SenicListBean> response) {
                super.onSuccess(senicList, response);
                XLog.i("ycc","TTTJJJ=="+response);
                // A null body or result skips both the listener and the proximity check.
                if (senicList != null && senicList.getResult() != null) {
                    XLog.i("ycc", "BDDinterfaceOCA=bb=111");
                    // The listener gets the whole list before and regardless of the proximity
                    // match.
                    managerInterface.loadScenicDataSuccess(senicList);
                    // 100000 stands for no match; fLocation_radius ends up holding the radius of
                    // the matched spot, or of the last spot that had a center point.
                    float fSmallest = 100000;
                    float fLocation_radius = 0;
                    XLog.i("ycc", "BDDDDLOCA=bb=baaa");
                    // Stops at the first spot in list order whose radius contains the device, not
                    // the nearest one. Spots without a center point are skipped.
                    for (int i = 0; i < senicList.getResult().getScenics().size(); i++) {
                        if (senicList.getResult().getScenics().get(i).getCenter_point() == null){
                            continue;
                        }
                        Double lat = senicList.getResult().getScenics().get(i).getCenter_point().getCenter_lat();
                        Double lng = senicList.getResult().getScenics().get(i).getCenter_point().getCenter_lng();
                        float fDistance = AMapUtils.calculateLineDistance(new LatLng(SharedPreference.getLocationLat(), SharedPreference.getLocationLng()), new LatLng(lat, lng));
                        fLocation_radius = senicList.getResult().getScenics().get(i).getCenter_point().getLocation_radius();
                        // Example: with a saved position 320 away from a spot whose radius is 500,
                        // 320 < 500 holds, so fSmallest becomes 320, scenicIndex becomes i and the
                        // scan stops.
                        if (fDistance < fLocation_radius) {
                            fSmallest = fDistance;
                            scenicIndex = i;
                            break;
                        }
                    }
                    // Continuing the example, 320 < 500 holds and the dialog is considered. When
                    // nothing matched, fSmallest is still 100000, which fails this test for any
                    // radius up to 100000.
                    if (fSmallest < fLocation_radius && scenicIndex != -1) {
                        int scenicId = senicList.getResult().getScenics().get(scenicIndex).getId();
                        // SHOW_SCENICID remembers the last spot shown, so the same spot does not
                        // pop up again while the dialog is open or after it is closed; it is set
                        // only after show() succeeds.
                        if (!nearbyScenicDialog.isShowing() && scenicId != NearbyScenicDialog.SHOW_SCENICID) {
                            try {
                                nearbyScenicDialog.show();
                                nearbyScenicDialog.SHOW_SCENICID = scenicId;
                                nearbyScenicDialog.setScenicBean(senicList.getResult().getScenics().get(scenicIndex));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    XLog.i("ycc", "BDDDDLOCA=bb=baaaLL==" + fSmallest);
                }
            }
            @Override
            public void onFailure(HttpException e, Response<SenicListBean> response) {
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * Applies the same first-match rule and the same once-per-spot dialog rule as loadScenicData,
     * but to a list the caller supplies and with no network call. An empty list shows nothing.
     */
    public void checkNearByScenic(List<ScenicBean> scenicBeanlist) {
        float fSmallest = 100000;
        float fLocation_radius = 0;
        XLog.i("ycc", "BDDDDLOCA=bb=baaa");
        for (int i = 0; i < scenicBeanlist.size(); i++) {
            ScenicBean scenicBean = scenicBeanlist.get(i);
            if (scenicBeanlist.get(i).getCenter_point() != null) {
                Double lat = scenicBean.getCenter_point().getCenter_lat();
                Double lng = scenicBean.getCenter_point().getCenter_lng();
                float fDistance = AMapUtils.calculateLineDistance(new LatLng(SharedPreference.getLocationLat(), SharedPreference.getLocationLng()), new LatLng(lat, lng));
                fLocation_radius = scenicBean.getCenter_point().getLocation_radius();
                if (fDistance < fLocation_radius) {
                    fSmallest = fDistance;
                    scenicIndex = i;
                    break;
                }
            }
        }
        if (fSmallest < fLocation_radius && scenicIndex != -1) {
            int scenicId = scenicBeanlist.get(scenicIndex).getId();
            if (!nearbyScenicDialog.isShowing() && scenicId != NearbyScenicDialog.SHOW_SCENICID) {
                try {
                    nearbyScenicDialog.show();
                    nearbyScenicDialog.SHOW_SCENICID = scenicId;
                    nearbyScenicDialog.setScenicBean(scenicBeanlist.get(scenicIndex));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存Geo定位数据
     * @param senicList
     */
    private void saveGeoInfo(SenicListBean senicList) {
        // Stores the city id only when extras, geo_info and city_id are all present. The result
        // itself is read without a check, so it must be non-null.
        if (senicList.getResult().getExtras()!=null
                && senicList.getResult().getExtras().getGeo_info()!=null
                && senicList.getResult().getExtras().getGeo_info().getCity_id()!=null){
            SharedPreference.setLocationCityId(senicList.getResult().getExtras().getGeo_info().getCity_id());
        }
    }
    /**
     * 发起网络请求获取首页数据
     */
    public void loadHomeData() {
        // Sends an empty base request. Only success is forwarded to the ManagerInterface; failure
        // and end just run the default handling.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String homeUrl = APIURL.URL_HOME_NEW();
        JsonAbsRequest<HomeResponseBean> request = new JsonAbsRequest<HomeResponseBean>(homeUrl,baseRequestBean){
        };
        request.setHttpListener(new HttpListener<HomeResponseBean>(){
            @Override
            public void onSuccess(HomeResponseBean homeResponseBean, Response<HomeResponseBean> response) {
                super.onSuccess(homeResponseBean, response);
                managerInterface.loadHomeDataSuccess(homeResponseBean);
            }
            @Override
            public void onFailure(HttpException e, Response<HomeResponseBean> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<HomeResponseBean> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * Handles a location fix by comparing its city with the saved city name and deciding whether
     * to store new coordinates, replace the city and notify.
     */
    public class OnLocationChangeListener implements LocationService.Callback{
        @Override
        public void onLocationChange(BDLocation bdLocation) {
            XLog.i("ycc","Gaowagwll=="+bdLocation.getCity());
            if (SharedPreference.getLocationCityName()!=null) {
                XLog.i("ycc", "Gaowagwllxx==" + SharedPreference.getLocationCityName());
            }
            // A non-empty saved city means an earlier fix was stored; otherwise the else branch
            // treats this as the first fix.
            if (SharedPreference.getLocationCityName()!=null&&!SharedPreference.getLocationCityName().equals("")) {
                // contains() is used because the saved name has "市" stripped while BDLocation's
                // city may still end with it; the same city therefore reads as unchanged and
                // only the coordinates are stored, nothing is reported. A fix without a city
                // changes nothing.
                if (bdLocation.getCity() == null || bdLocation.getCity().contains(SharedPreference.getLocationCityName())) {
                    XLog.i("ycc", "Gaowagwllxxyyy==" + SharedPreference.getLocationCityName());
                    //判断地区没有变化
                    if (bdLocation.getCity() != null) {
                        SharedPreference.setLocationLat(bdLocation.getLatitude());
                        SharedPreference.setLocationLng(bdLocation.getLongitude());
                    }
                } else {
                    // The city changed, so the coordinates, city and country are all replaced and
                    // the listener is told.
                    SharedPreference.setLocationLat(bdLocation.getLatitude());
                    SharedPreference.setLocationLng(bdLocation.getLongitude());
                    SharedPreference.setLocationCityName(bdLocation.getCity());
                    if (SharedPreference.getLocationCityName() != null) {
                        // The suffix 市 is stripped before saving, so a city reported as 广州市 is
                        // stored as 广州. This is what makes the contains() check above match on
                        // later fixes.
                        SharedPreference.setLocationCityName(SharedPreference.getLocationCityName().replace("市",""));
                    }
                    SharedPreference.setLocationCountryName(bdLocation.getCountry());
                    managerInterface.onlocationChange();
                }
            }
            else {
                // No usable saved city: the fix is stored as in the changed-city branch, and a
                // null city from the fix stays null because the strip step is skipped.
                SharedPreference.setLocationLat(bdLocation.getLatitude());
                SharedPreference.setLocationLng(bdLocation.getLongitude());
                SharedPreference.setLocationCityName(bdLocation.getCity());
                if (SharedPreference.getLocationCityName() != null) {
                    SharedPreference.setLocationCityName(SharedPreference.getLocationCityName().replace("市",""));
                }
                SharedPreference.setLocationCountryName(bdLocation.getCountry());
                managerInterface.onlocationChange();
            }
            // Every path ends here, so only one fix is handled per binding. Later calls to
            // startLocation do nothing until a new manager binds again, and onDestroy skips the
            // unbind because locationService is now null.
            locationService.stopLocation();
            locationService.removeCallback(onLocationChangeListener);
            activity.unbindService(connection);
            locationService = null;
        }
    }


    /**
     * All three callbacks may run on whatever thread the HTTP library or the location service
     * delivers on.
     */
    public interface ManagerInterface{
        void loadScenicDataSuccess(SenicListBean senicList);
        void loadHomeDataSuccess(HomeResponseBean homeResponseBean);
        void onlocationChange();
    }
}
