/*
 * Hands callers an INavigatePicture for one of two display modes. getObj2 builds a
 * MapNavigetePicture on a MapView, and getObj3 builds a PlaneNavigetePicture drawn inside a
 * RelativeLayout. Each call forwards its arguments unchanged to a fresh instance and caches
 * nothing, so callers only ever hold the interface.
 */
package com.jalvino.thailandtong.presenter.view.Builder;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.amap.api.maps.MapView;
import com.jalvino.thailandtong.model.bean.response.FloorBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.Interface.view.INavigatePicture;
import com.jalvino.thailandtong.presenter.view.MapNavigetePicture;
import com.jalvino.thailandtong.presenter.view.PlaneNavigetePicture;

import java.util.List;

public class NavigatePictureBuilder {

    public static INavigatePicture getObj2(Activity activity, int parentId, int buildingId, MapView mapView,ScenicDetailBean scenicDetailBean,boolean isUnLock,String scenicPrice) {
        return new MapNavigetePicture(activity,parentId,buildingId,mapView,scenicDetailBean,isUnLock,scenicPrice);
    }

    /**
     * The plane variant also takes the building's floor list and an optional parent spot, which
     * the plane class uses for payment.
     */
    public static INavigatePicture getObj3(Activity activity, int parentId, int buildingId, RelativeLayout mainContentWrapper,
                                           List<FloorBean> floorBeans,boolean isUnLock,String scenicPrice,ScenicDetailBean parentScenicDetailBean) {
        return new PlaneNavigetePicture(activity,parentId,buildingId,mainContentWrapper,floorBeans,isUnLock,scenicPrice,parentScenicDetailBean);
    }
}
