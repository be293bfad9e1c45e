/*
 * Shows a point-of-interest marker whose image is sized from screen density; tapping it reveals a
 * hidden info window with the point's name. Both views are built once in the constructor. After
 * that, setVisible, showTipTV and hideTipTV drive their visibility. The two views are exposed
 * through getters, while getInfoView and getRootView return null.
 */
package com.jalvino.thailandtong.view.widget.marker;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.presenter.scenic.MarkersManager;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

public class PoisMarker extends BaseMarker implements View.OnClickListener{
    public static final float POIS_MARKER_WIDTH_RATIO = 22f;
    public static final float POIS_MARKER_HEIGHT_RATIO = 24f;
    private MarkersBean.ScenicPointData scenicPoint;
    private MarkersManager markersManager;
    private View poisMarkerView;
    /**
     * Shadows the infoWindow inherited from BaseMarker; every method in this class reads this
     * field.
     */
    private View infoWindow;

    /**
     * The context must be an Activity, because it is cast to one to read the display metrics.
     */
    public PoisMarker(Context context, MarkersBean.ScenicPointData scenicPoint, MarkersManager markersManager){
        this.scenicPoint = scenicPoint;
        this.markersManager = markersManager;
        poisMarkerView = LayoutInflater.from(context).inflate(R.layout.layout_custom_marker,null);

        ImageView markerPic = (ImageView) poisMarkerView.findViewById(R.id.markerImage);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) markerPic.getLayoutParams();
        DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics((Activity) context);
        // The width is 21 dp and the height is POIS_MARKER_HEIGHT_RATIO dp, each converted to
        // pixels and truncated; at density 2.0 the image is 42 by 48 px.
        layoutParams.width = (int) (21f*displayMetrics.density);
        layoutParams.height = (int) (POIS_MARKER_HEIGHT_RATIO*displayMetrics.density);
        markerPic.setLayoutParams(layoutParams);

        poisMarkerView.setOnClickListener(this);
        // indexText is hidden only when the inflated layout contains it.
        if(poisMarkerView.findViewById(R.id.indexText)!=null)
        poisMarkerView.findViewById(R.id.indexText).setVisibility(View.GONE);

        // The tip view shows the point's name and stays hidden until the marker is clicked.
        infoWindow = LayoutInflater.from(context).inflate(R.layout.layout_infowindow, null);
        TextView tv = (TextView) infoWindow.findViewById(R.id.tv_poi_name);
        tv.setText(scenicPoint.getName());
        infoWindow.setVisibility(View.GONE);
    }

    public void hideTipTV(){
        XLog.i("ycc","poisMarker--hide");
        infoWindow.setVisibility(View.GONE);
    }
    public void showTipTV(){
        infoWindow.setVisibility(View.VISIBLE);
    }

    /**
     * A click only shows the tip; hideTipTV or setVisible(false) hides it again.
     */
    @Override
    public void onClick(View v) {
        showTipTV();
    }

    @Override
    public View getInfoView() {
        return null;
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    protected void remove(RelativeLayout parentView) {

    }

    /**
     * Hiding uses GONE, which frees the layout space, and also hides the tip so it cannot stay
     * open without its marker.
     */
    public void setVisible(boolean isVIsible) {
        if (isVIsible) {
            poisMarkerView.setVisibility(View.VISIBLE);
        } else {
            poisMarkerView.setVisibility(View.GONE);
            infoWindow.setVisibility(View.GONE);
        }
    }

    public MarkersBean.ScenicPointData getScenicPoint() {
        return scenicPoint;
    }

    public void setScenicPoint(MarkersBean.ScenicPointData scenicPoint) {
        this.scenicPoint = scenicPoint;
    }

    /**
     * Returns the same view as getPoisMarkerView.
     */
    public View getImageButton() {
        return poisMarkerView;
    }

    /**
     * Returns the same view as getInfoWindow.
     */
    public View getTipTv() {
        return infoWindow;
    }

    public View getPoisMarkerView() {
        return poisMarkerView;
    }

    /**
     * Replaces only the field; the click listener and the image sizing done in the constructor are
     * not applied to the new view.
     */
    public void setPoisMarkerView(View poisMarkerView) {
        this.poisMarkerView = poisMarkerView;
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    public void setInfoWindow(View infoWindow) {
        this.infoWindow = infoWindow;
    }
}
