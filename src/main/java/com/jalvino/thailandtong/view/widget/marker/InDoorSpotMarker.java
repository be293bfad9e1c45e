/*
 * Inflates one marker view showing the spot's label and index number, and sends a click on it to
 * one of two screens. The ids, scenic area name and country are taken at construction because
 * onClick and the screens it opens need them later. There is no info window; visibility and
 * removal act only on that single view.
 */
package com.jalvino.thailandtong.view.widget.marker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.FloorBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.FloorDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicSpotsActivity;

/**
 * Plane-map marker of a spot that opens more than one audio: an indoor entrance (inside_type 2)
 * opens its floor view, a spot with several broadcast points opens the spot's point list.
 */
public class InDoorSpotMarker extends BaseMarker implements View.OnClickListener {
    private final Activity activity;
    private final int parentId;
    private final int buildingId;
    private final int spotId;
    private final View markerView;

    public InDoorSpotMarker(Activity activity, int parentId, int buildingId, int spotId,
                            ScenicSpotsBean scenicSpotsBean, ScenicDetailBean scenicDetailBean) {
        this.activity = activity;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.spotId = spotId;
        this.scenicSpotsBean = scenicSpotsBean;
        this.marker_type = MARKER_IN;
        // Without detail data, scenicName and countryId stay null and 0 until the setters are
        // called.
        if (scenicDetailBean != null) {
            scenicName = scenicDetailBean.getName();
            if (scenicDetailBean.getCountry() != null) {
                countryId = scenicDetailBean.getCountry().getId();
            }
        }
        markerView = LayoutInflater.from(activity).inflate(R.layout.layout_marker_room_map, null);
        TextView label = (TextView) markerView.findViewById(R.id.imageView);
        if (label != null) {
            // must_listen 1 shows a fixed label in place of the spot name.
            if (scenicSpotsBean.getMust_listen() == 1) {
                label.setText("更多/必听");
            } else {
                label.setText(scenicSpotsBean.getName());
            }
        }
        TextView indexText = (TextView) markerView.findViewById(R.id.indexText);
        // Index 0 shows a single space, so the number is blank.
        indexText.setText(scenicSpotsBean.getIndex() == 0 ? " " : String.valueOf(scenicSpotsBean.getIndex()));
        markerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only inside_type 2 with at least one floor goes to the floor view, and it always opens
        // the first floor. Every other case, including type 2 with no floors, opens the spot's
        // point list.
        if (scenicSpotsBean.getInside_type() == 2 && scenicSpotsBean.getInside_scenic() != null
                && scenicSpotsBean.getInside_scenic().size() > 0) {
            FloorBean floorBean = scenicSpotsBean.getInside_scenic().get(0);
            FloorDetailActivity.open(activity, parentId, floorBean.getScenic_id(), false);
        } else {
            ScenicSpotsActivity.open(activity, parentId, buildingId, spotId, scenicSpotsBean.getName(), countryId);
        }
    }

    public void setVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the view keeps its place in the map's layout.
        markerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View getInfoView() {
        // This marker has no info window.
        return null;
    }

    @Override
    public View getRootView() {
        return markerView;
    }

    @Override
    protected void remove(RelativeLayout parentView) {
        if (parentView != null) {
            parentView.removeView(markerView);
        }
    }
}
