/*
 * Groups a scenic map's spots and its points of interest; each ScenicPoint is a typed, named group
 * holding ScenicPointData entries that carry an icon and coordinates. Both lists start as empty
 * ArrayLists, so a fresh bean returns empty lists rather than null unless a deserializer or
 * setSpots replaces them.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The markers of a scenic map: its spots and points of interest.
 */
public class MarkersBean implements Serializable {

    private List<ScenicSpotsBean> spots = new ArrayList<>();
    private List<ScenicPoint> pois = new ArrayList<>();

    public List<ScenicSpotsBean> getSpots() {
        return spots;
    }

    /**
     * setSpots may store null, after which getSpots returns null despite the empty default.
     */
    public void setSpots(List<ScenicSpotsBean> spots) {
        this.spots = spots;
    }

    public List<ScenicPoint> getPois() {
        return pois;
    }

    public static class ScenicPoint implements Serializable {

        private int type;
        private String name;
        /**
         * pois_data also starts empty, so a group with no entries iterates safely without a null
         * check on a fresh object.
         */
        private List<ScenicPointData> pois_data = new ArrayList<>();

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<ScenicPointData> getPois_data() {
            return pois_data;
        }
    }

    public static class ScenicPointData implements Serializable {

        private int type;
        private int lable_id;
        private String name;
        private String icon_pic_url;
        private double lat;
        private double lng;

        public int getType() {
            return type;
        }

        public int getLable_id() {
            return lable_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon_pic_url() {
            return icon_pic_url;
        }

        public double getLat() {
            return lat;
        }

        /**
         * Only the coordinates have setters, so code can move a point while its name, type, label
         * id and icon stay as received.
         */
        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
