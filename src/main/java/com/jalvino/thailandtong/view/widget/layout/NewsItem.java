/*
 * Shows one news entry as a rounded image, a title and a listen icon. setData fills the views from
 * a NewsBean, and a click on the image opens the entry's page in WebActivity. The click handler
 * reads the stored bean, so setData must run before the image is tapped.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.NewsBean;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class NewsItem extends LinearLayout {

    NewsBean itemBean;

    Activity activity;


    ImageView iv_image;

    ImageView iv_listen;
    TextView tv_name;


    private MainImageLoader imageLoader;



    public NewsItem(Activity context) {
        super(context);
        activity = context;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_news, this, true);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_listen = (ImageView) findViewById(R.id.iv_listen);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = itemBean.getPage_url();
                // An entry whose page URL is null or empty ignores the tap; any other entry opens
                // with access_token=-1 appended as a query string.
                if (url != null && !url.equals("")) {
                    WebActivity.open(activity, itemBean.getName(), url + "?access_token=-1", WebActivity.OPENTYPE_BOWEN);
                }

            }
        });

    }


    public void setData(NewsBean bean) {
        this.itemBean = bean;
        String imgUrl = itemBean.getMain_pic();
        // The image is loaded with a corner value of 3, the same value the other list items pass.
        imageLoader.displayImageViewRound(imgUrl, iv_image, 3);
        tv_name.setText(itemBean.getName());
        String audio = bean.getAudio();
        // The listen icon appears only when the entry has a non-empty audio value; GONE removes it
        // from the layout.
        if (audio != null && !audio.equals("")) {
            iv_listen.setVisibility(VISIBLE);
        } else {
            iv_listen.setVisibility(GONE);
        }
    }
}
