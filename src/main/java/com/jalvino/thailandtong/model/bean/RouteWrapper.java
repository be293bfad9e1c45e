/*
 * Pairs a Route with a mutable checked flag, so picker state sits beside the route rather than
 * inside it. checked starts false.
 */
package com.jalvino.thailandtong.model.bean;

import com.jalvino.thailandtong.model.bean.response.Route;

/**
 * A route with its checked state in the route picker.
 */
public class RouteWrapper {

    private Route route;
    private boolean checked;

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
