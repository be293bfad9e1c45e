/*
 * A hall entry whose id and coordinates are read-only, while name, spots, two broadcast point
 * lists and the trialHall flag have setters and can be filled in or changed after the bean is
 * created.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A hall or floor inside a museum, with its spots and broadcast points.
 */
public class InsideScenicBean implements Serializable {

    private int id;
    private String name;
    private double lat;
    private double lng;
    private List<ScenicSpotsBean> spots;
    /**
     * broadCastPointBeans and broadCastPointBeans_all are stored separately; setting one never
     * updates the other, so callers must keep them in step.
     */
    private List<BroadCastPointBean> broadCastPointBeans;
    private List<BroadCastPointBean> broadCastPointBeans_all;
    /**
     * trialHall is false until setTrialHall is called.
     */
    private boolean trialHall;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public List<ScenicSpotsBean> getSpots() {
        return spots;
    }

    /**
     * The setters store the given list reference itself, so later changes to that list show
     * through this bean.
     */
    public void setSpots(List<ScenicSpotsBean> spots) {
        this.spots = spots;
    }

    public List<BroadCastPointBean> getBroadCastPointBeans() {
        return broadCastPointBeans;
    }

    public void setBroadCastPointBeans(List<BroadCastPointBean> broadCastPointBeans) {
        this.broadCastPointBeans = broadCastPointBeans;
    }

    public List<BroadCastPointBean> getBroadCastPointBeans_all() {
        return broadCastPointBeans_all;
    }

    public void setBroadCastPointBeans_all(List<BroadCastPointBean> broadCastPointBeans_all) {
        this.broadCastPointBeans_all = broadCastPointBeans_all;
    }

    public boolean isTrialHall() {
        return trialHall;
    }

    public void setTrialHall(boolean trialHall) {
        this.trialHall = trialHall;
    }
}
