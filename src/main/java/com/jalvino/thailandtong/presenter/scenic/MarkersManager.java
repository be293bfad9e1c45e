/*
 * Builds each kind of marker drawn over the plane map and records it in a list for its kind, so
 * later visibility calls reach every marker created so far. Each get method constructs a new
 * marker, adds it to its list and returns it for the caller to place. Nothing is ever removed, so
 * one manager serves one map, and calling a getter twice gives two separate tracked markers. The
 * visibility methods only walk these lists and call setVisible on each marker.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.view.widget.marker.InDoorSpotMarker;
import com.jalvino.thailandtong.view.widget.marker.LockMarker;
import com.jalvino.thailandtong.view.widget.marker.OutDoorSpotMarker;
import com.jalvino.thailandtong.view.widget.marker.PoisMarker;
import com.jalvino.thailandtong.view.widget.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the plane-map markers of one map and keeps them by kind, so the POI filter can show
 * and hide them.
 */
public class MarkersManager {
    /**
     * The four lists hold every marker created through this manager, in creation order; they are
     * final and only ever grow.
     */
    private final List<OutDoorSpotMarker> outDoorSpotMarkers = new ArrayList<>();
    private final List<InDoorSpotMarker> inDoorSpotMarkers = new ArrayList<>();
    private final List<LockMarker> lockMarkers = new ArrayList<>();
    private final List<PoisMarker> poisMarkers = new ArrayList<>();

    public OutDoorSpotMarker getOutDoorSpotMarker(Activity activity, int countryId, String scenicName, int parentId,
                                                  int buildingId, ScenicSpotsBean scenicSpotsBean,
                                                  BroadCastPointBean introBroadCastBean,
                                                  SubsamplingScaleImageView subScaleImageView,
                                                  ArrayList<ExplainAudioBean> scenicAudioList) {
        // The manager passes itself to the outdoor marker, as it also does for the POI marker, so
        // that marker holds a reference back to this instance.
        OutDoorSpotMarker marker = new OutDoorSpotMarker(activity, parentId, buildingId, scenicSpotsBean, this,
                introBroadCastBean, subScaleImageView, scenicAudioList);
        marker.setCountryId(countryId);
        marker.setScenicName(scenicName);
        outDoorSpotMarkers.add(marker);
        return marker;
    }

    public InDoorSpotMarker getInDoorSpotMarker(Activity activity, int parentId, int buildingId, int spotId,
                                                ScenicSpotsBean scenicSpotsBean, ScenicDetailBean scenicDetailBean) {
        InDoorSpotMarker marker = new InDoorSpotMarker(activity, parentId, buildingId, spotId, scenicSpotsBean, scenicDetailBean);
        inDoorSpotMarkers.add(marker);
        return marker;
    }

    public LockMarker getLockMarker(Activity activity, SubsamplingScaleImageView subScaleImageView, String type,
                                    LockMarker.OnLockMarkerClickListener listener) {
        LockMarker marker = new LockMarker(activity, subScaleImageView, type, listener);
        lockMarkers.add(marker);
        return marker;
    }

    public PoisMarker getPoisMarker(Activity activity, MarkersBean.ScenicPointData scenicPointData) {
        PoisMarker marker = new PoisMarker(activity, scenicPointData, this);
        poisMarkers.add(marker);
        return marker;
    }

    /**
     * Lock markers follow through setOutDoorSpotMarkersVisible, because there is no separate
     * switch for locks.
     */
    public void setMarkersVisible(boolean visible) {
        setOutDoorSpotMarkersVisible(visible);
        setInDoorSpotMarkersVisible(visible);
        setPoisMarkersVisible(visible);
    }

    /**
     * Locked spots count as outdoor spots here.
     */
    public void setOutDoorSpotMarkersVisible(boolean visible) {
        for (OutDoorSpotMarker marker : outDoorSpotMarkers) {
            marker.setVisible(visible);
        }
        for (LockMarker marker : lockMarkers) {
            marker.setVisible(visible);
        }
    }

    public void setInDoorSpotMarkersVisible(boolean visible) {
        for (InDoorSpotMarker marker : inDoorSpotMarkers) {
            marker.setVisible(visible);
        }
    }

    public void setPoisMarkersVisible(boolean visible) {
        for (PoisMarker marker : poisMarkers) {
            marker.setVisible(visible);
        }
    }

    /**
     * Shows only the POIs whose label id is the filter type.
     */
    public void setPoisMarkersVisibleByType(int type) {
        for (PoisMarker marker : poisMarkers) {
            // Each POI is shown when its label id equals type and hidden otherwise, so a type that
            // no POI carries hides them all; outdoor, indoor and lock markers keep their current
            // visibility.
            marker.setVisible(marker.getScenicPoint().getLable_id() == type);
        }
    }
}
