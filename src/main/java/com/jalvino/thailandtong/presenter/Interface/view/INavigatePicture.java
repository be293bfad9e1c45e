/*
 * Contract for a scenic map view: showing it, zooming, adding or removing a Route, reacting to
 * BDLocation updates and reporting its map type, with a listener that receives updated
 * ScenicDetailBean data.
 */
package com.jalvino.thailandtong.presenter.Interface.view;

import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

public interface INavigatePicture {
    void setListener(listener initDataListener);
    void show();
    interface listener{
        void onDataUpdate(ScenicDetailBean scenicDetailBean);
    }

    void bigger();

    void smaller();

    void addRoute(Route route);
    void removeRoute();

    void cutSpots(int i);

    boolean isInScenice();

    void locationChange(BDLocation location, boolean isInTravelingMode);

    int getMapType();
}
