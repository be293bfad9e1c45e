/*
 * Pairs the ScenicSpotsBean behind a tapped map marker with an int position. The two are set
 * separately, so a sender that skips setPosition leaves position at 0.
 */
package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;

/**
 * Describe:  景点地图mark点击时间传递到 景点mark  adapter;
 */

public class MarkerClickEvent {
    ScenicSpotsBean scenicSpotsBean;
    /**
     * A plain int with no range check, and it defaults to 0 when never set.
     */
    int position;

    public ScenicSpotsBean getScenicSpotsBean() {
        return scenicSpotsBean;
    }

    public void setScenicSpotsBean(ScenicSpotsBean scenicSpotsBean) {
        this.scenicSpotsBean = scenicSpotsBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
