/*
 * Shows one story card, made of a background picture and a title. The picture is loaded through
 * the shared Universal Image Loader singleton using rectangle display options. The constructor
 * inflates item_listen_area and finds both views, so setData can be called right after creation.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

/**
 * 功能：听听景点是什么
 */
public class ListenAreaLayout extends LinearLayout{
    ImageView iv_story_bg;
    TextView tv_story_title;

    private Activity activity;

    public ListenAreaLayout(Activity activity){
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView(){
        LayoutInflater.from(activity).inflate(R.layout.item_listen_area, this, true);

        iv_story_bg = (ImageView) findViewById(R.id.iv_story_bg);
        tv_story_title = (TextView) findViewById(R.id.tv_story_title);
    }

    public void setData(String imgUrl, String title){
        // Unlike the other rows here, this one uses the global ImageLoader instance instead of a
        // per-activity MainImageLoader, and it passes the URL on without checking it.
        ImageLoader.getInstance().displayImage(imgUrl, iv_story_bg, DisplayImageOption.getRectangleImageOptions());
        tv_story_title.setText(title);
    }
}
