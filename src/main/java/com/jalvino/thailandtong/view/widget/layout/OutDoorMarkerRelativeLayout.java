/*
 * Inflates a map marker that shows a spot's index over an icon, and switches that icon between an
 * animated playing state and a played state. startAnimation loads the animation drawable, starts
 * it and colours the index blue. endAnimation stops any running animation and shows the played
 * icon.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;

/**
 * 用在户外景点的marker
 */

public class OutDoorMarkerRelativeLayout extends RelativeLayout {
    Context context;
    private ImageView markerIcon;
    private TextView numTV;

    private ScenicSpotsBean scenicSpotsBean;


    public OutDoorMarkerRelativeLayout(Context context, ScenicSpotsBean scenicSpotsBean) {
        super(context);
        this.context = context;

        // Stored before init runs, because init reads the index from it.
        this.scenicSpotsBean = scenicSpotsBean;

        init();
    }

    public OutDoorMarkerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutDoorMarkerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.outdoor_spot_marker_layout, this, true);

        numTV = (TextView) findViewById(R.id.indexText);
        markerIcon = (ImageView) findViewById(R.id.markerImage);
        numTV.setText(String.valueOf(scenicSpotsBean.getIndex()));

    }

    /**
     * 开始播放语音动画
     */
    public void startAnimation() {
        markerIcon.setImageResource(R.drawable.marker_anim_drawable);
        // The drawable set on the line above is cast to AnimationDrawable and started; it keeps
        // running until endAnimation stops it.
        AnimationDrawable animationDrawable = (AnimationDrawable) markerIcon.getDrawable();
        animationDrawable.start();
        numTV.setTextColor(context.getResources().getColor(R.color.color_blue_marker));

    }

    /**
     * 结束播放语音动画
     */
    public void endAnimation() {
        Drawable bd = markerIcon.getDrawable();

        // The type check lets endAnimation be called when no animation was started; the played
        // icon is set in either case.
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }

        markerIcon.setImageResource(R.mipmap.icon_marker_played);
        // postInvalidate requests a redraw and can be called from any thread.
        markerIcon.postInvalidate();
    }

}
