/*
 * Serves only as a holder for route types: a Leg has distance and duration texts, start and end
 * Coordinates and a list of Steps, and each Step holds the polyline Coordinates that draw it.
 * PlanPathResponse returns one Leg.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A planned path between two places: legs made of steps.
 */
public class PathResponseBean {


    /**
     * Coordinate is mutable, with setters for lat, lng and name, so points can be built or
     * adjusted in code; absent coordinates read 0.0.
     */
    public static class Coordinate implements Serializable {

        private double lat;
        private double lng;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Leg implements Serializable {

        private TextValue distance;
        private TextValue duration;
        private Coordinate start_location;
        private Coordinate end_location;
        private List<Step> steps;

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }

        public Coordinate getStart_location() {
            return start_location;
        }

        public Coordinate getEnd_location() {
            return end_location;
        }

        public List<Step> getSteps() {
            return steps;
        }
    }

    public static class Step implements Serializable {

        private List<Coordinate> polyline_points;

        public List<Coordinate> getPolyline_points() {
            return polyline_points;
        }
    }

    /**
     * TextValue keeps only the display text of a distance or duration, so no numeric value is
     * available for sums or sorting.
     */
    public static class TextValue implements Serializable {

        private String text;

        public String getText() {
            return text;
        }
    }
}
