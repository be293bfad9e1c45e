/*
 * Pairs a place name with a nested latitude/longitude Location; both types are Serializable, so
 * the whole graph serializes together.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A place found by the map search.
 */
public class GoogleData implements Serializable {

    private String name;
    private Location location;

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public static class Location implements Serializable {

        /**
         * Primitive doubles: absent coordinates read 0.0, never null.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
