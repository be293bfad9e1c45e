// Stand-in for the AMap SDK's CameraUpdate: a change of the map's centre and zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
