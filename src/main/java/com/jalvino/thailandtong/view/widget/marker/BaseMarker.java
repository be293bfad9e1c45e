/*
 * Holds what the map view needs for one marker: its views, supplied by the subclass; its map point
 * and screen sizes; and data about the spot and scenic area for handling clicks. Subclasses also
 * decide how their views are detached. The animation hooks do nothing unless a subclass overrides
 * them.
 */
package com.jalvino.thailandtong.view.widget.marker;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;

/**
 * A marker laid over the plane map (SubsamplingScaleImageView). x and y are the point on the map
 * picture, in picture pixels; width and height (and those of the info window) are screen pixels.
 * The map view places getRootView() with its bottom centre on the point and getInfoView() above
 * it.
 */
public abstract class BaseMarker {
    public static final String NORMAL_TYPE = "normal";
    public static final String MORE_TYPE = "more";

    /**
     * Values for marker_type; InDoorSpotMarker sets MARKER_IN.
     */
    public static final int MARKER_OUT = 1;
    public static final int MARKER_IN = 2;
    public static final int MARKER_LOCK = 3;

    protected int marker_type;
    protected int countryId;
    protected String scenicName;
    protected ScenicSpotsBean scenicSpotsBean;
    protected View infoWindow;
    private float x;
    private float y;
    private float width;
    private float height;
    private float infoWidth;
    private float infoHeight;

    public abstract View getInfoView();

    public abstract View getRootView();

    /**
     * Receives the parent the marker was added to, so the subclass can detach its own views from
     * it.
     */
    protected abstract void remove(RelativeLayout parentView);

    /**
     * Empty by default, so markers without an animation need not override these.
     */
    public void startAnimation() {
    }

    public void endAnimation() {
    }

    public ScenicSpotsBean getScenicSpotsBean() {
        return scenicSpotsBean;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getInfoWidth() {
        return infoWidth;
    }

    public void setInfoWidth(float infoWidth) {
        this.infoWidth = infoWidth;
    }

    public float getInfoHeight() {
        return infoHeight;
    }

    public void setInfoHeight(float infoHeight) {
        this.infoHeight = infoHeight;
    }
}
