/*
 * Supplies the contents of map marker info windows, choosing the view by the type of object
 * attached to the marker. Scenic point data gets a plain text view with its name. Any other object
 * is treated as a ScenicSpotsBean and gets an inflated layout whose thumbnail is loaded from the
 * icon url of its first broadcast point.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;

public class ScenicInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private MainImageLoader imageLoader;
    private Context context;

    public ScenicInfoWindowAdapter(Context context) {
        this.context = context;
        imageLoader = new MainImageLoader(context, this.getClass().getName());
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes it ask getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view;

        if (marker.getObject() instanceof MarkersBean.ScenicPointData) {
            MarkersBean.ScenicPointData spd = (MarkersBean.ScenicPointData) marker.getObject();

            TextView textView = new TextView(context);
            view = textView;

            textView.setText(spd.getName());

        } else {

            view = LayoutInflater.from(context).inflate(R.layout.layout_info_window, null);

            // Requires every marker not holding ScenicPointData to hold a ScenicSpotsBean with at
            // least one broadcast point; other objects or an empty list throw here.
            ScenicSpotsBean spot = (ScenicSpotsBean) marker.getObject();
            imageLoader.displayImage(((BroadCastPointBean) spot.getBroadcast_points().get(0)).getIcon_url(), (ImageView) view.findViewById(R.id.iv_thumbnail));
        }
        return view;
    }
}
