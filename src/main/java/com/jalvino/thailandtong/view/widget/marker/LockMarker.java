/*
 * Inflates one of two lock-marker layouts and hands its root view to the map, which adds and
 * positions it. setSpot fills the index and, for the more type, the label from a spot bean. A tap
 * on the root view only forwards to the listener; there is no info window.
 */
package com.jalvino.thailandtong.view.widget.marker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.view.widget.subscaleview.SubsamplingScaleImageView;

/**
 * Plane-map marker of a spot that is locked until the scenic is bought; a tap asks the listener
 * to start the purchase. MORE_TYPE is the larger marker for spots with several points. The map
 * view places it like every other marker.
 */
public class LockMarker extends BaseMarker implements View.OnClickListener {
    private final String type;
    private final OnLockMarkerClickListener listener;
    private final View markerView;
    private final TextView indexText;
    private final TextView label;

    public interface OnLockMarkerClickListener {
        void onLockMarkerClick();
    }

    public LockMarker(Activity activity, SubsamplingScaleImageView subScaleImageView, String type,
                      OnLockMarkerClickListener listener) {
        this.type = type;
        this.listener = listener;
        this.marker_type = MARKER_LOCK;
        // The layout is chosen once, and type is final, so a marker never switches between the
        // plain and the more layout.
        int layout = MORE_TYPE.equals(type) ? R.layout.layout_marker_lock_more : R.layout.layout_marker_lock;
        // Inflated with no parent, so the view stays detached until the map adds it to its parent
        // layout.
        markerView = LayoutInflater.from(activity).inflate(layout, null);
        indexText = (TextView) markerView.findViewById(R.id.indexText);
        // findViewById gives null when the layout lacks this id, which is why setSpot checks label
        // before using it.
        label = (TextView) markerView.findViewById(R.id.imageView);
        markerView.setOnClickListener(this);
    }

    public void setSpot(ScenicSpotsBean scenicSpotsBean) {
        this.scenicSpotsBean = scenicSpotsBean;
        // An index of 0 shows a single space instead of a digit; for example index 3 shows "3".
        indexText.setText(scenicSpotsBean.getIndex() == 0 ? " " : String.valueOf(scenicSpotsBean.getIndex()));
        // Only the more type sets this text; must_listen equal to 1 picks the longer of the two
        // captions.
        if (label != null && MORE_TYPE.equals(type)) {
            label.setText(scenicSpotsBean.getMust_listen() == 1 ? "更多/必听" : "更多");
        }
    }

    public String getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onLockMarkerClick();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the view in the layout with its size while it is hidden.
     */
    public void setVisible(boolean visible) {
        markerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View getInfoView() {
        // A null info view makes the map's info-window handling skip this marker.
        return null;
    }

    @Override
    public View getRootView() {
        return markerView;
    }

    @Override
    protected void remove(RelativeLayout parentView) {
        // A null parent is ignored, and only the marker view is removed because there is no info
        // view to remove.
        if (parentView != null) {
            parentView.removeView(markerView);
        }
    }
}
