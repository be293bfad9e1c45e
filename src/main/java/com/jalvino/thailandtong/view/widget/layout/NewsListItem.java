/*
 * Fills a list row from an ActivityEntity: a rounded image, the name as title, the writer, and a
 * listen icon. The row sets no click handler, so taps are handled by whatever contains it.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class NewsListItem extends LinearLayout {

    ActivityEntity itemBean;

    Activity activity;


    ImageView iv_image;

    ImageView iv_listen;
    TextView tv_title;
    TextView tv_writer;

    private MainImageLoader imageLoader;



    public NewsListItem(Activity context) {
        super(context);
        activity = context;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_news, this, true);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_listen = (ImageView) findViewById(R.id.iv_listen);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_writer = (TextView) findViewById(R.id.tv_writer);

    }


    public void setData(ActivityEntity bean) {
        this.itemBean = bean;
        String imgUrl = itemBean.getMain_pic();
        // The image uses the same corner value of 3 as the news item.
        imageLoader.displayImageViewRound(imgUrl, iv_image, 3);
        tv_title.setText(itemBean.getName());
        tv_writer.setText(itemBean.getWriter());
        String audio = bean.getAudio();
        // Null and empty audio both hide the listen icon with GONE, so the icon takes no layout
        // space when there is no audio.
        if (audio != null && !audio.equals("")) {
            iv_listen.setVisibility(VISIBLE);
        } else {
            iv_listen.setVisibility(GONE);
        }




    }
}
