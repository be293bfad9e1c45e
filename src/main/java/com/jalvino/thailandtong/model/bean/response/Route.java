/*
 * A route with a title, duration and spot count as ints, and its RouteNode list; nodes starts as
 * an empty ArrayList, so a fresh route returns an empty list, not null.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.jalvino.thailandtong.model.bean.request.RouteNode;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tour route through the spots of a scenic.
 */
public class Route implements Serializable {

    private String title;
    private int duration;
    private int spot_cnt;
    private List<RouteNode> nodes = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getSpot_cnt() {
        return spot_cnt;
    }

    public List<RouteNode> getNodes() {
        return nodes;
    }
}
