/*
 * Holds one spot of a scenic map with its position, order, listening flags, audio count and
 * broadcast points. broadcast_points starts as an empty list, while inside_scenic starts null.
 * from_museum and isLocked are the only flags that can be set; the int listening flags are read as
 * stored.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A spot of a scenic map with its broadcast points; museums mark their spots from_museum.
 */
public class ScenicSpotsBean implements Serializable {

    private int id;
    private String name;
    private String intro;
    private double lat;
    private double lng;
    private int index;
    /**
     * can_listen and must_listen are ints, not booleans; nothing here limits them to 0 or 1.
     */
    private int can_listen;
    private int must_listen;
    private int inside_type;
    private int total_audio_count;
    private List<BroadCastPointBean> broadcast_points = new ArrayList<>();
    private List<FloorBean> inside_scenic;
    private boolean from_museum;
    /**
     * isLocked is written by setIsLocked and read by isLocked(), a method with the same name as
     * the field; both touch only this flag.
     */
    private boolean isLocked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCan_listen() {
        return can_listen;
    }

    public int getMust_listen() {
        return must_listen;
    }

    public int getInside_type() {
        return inside_type;
    }

    public int getTotal_audio_count() {
        return total_audio_count;
    }

    /**
     * Returns the live list, so changes made through it change this spot.
     */
    public List<BroadCastPointBean> getBroadcast_points() {
        return broadcast_points;
    }

    public List<FloorBean> getInside_scenic() {
        return inside_scenic;
    }

    public boolean isFrom_museum() {
        return from_museum;
    }

    public void setFrom_museum(boolean from_museum) {
        this.from_museum = from_museum;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
