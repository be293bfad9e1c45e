/*
 * A card showing an image, a title and a brief line built from parent, country and city names. A
 * tap opens ScenicDetailActivity when map_type is 1 or 2, and SpotDetailActivity otherwise. The
 * constructor accepts any Context, but the click handler casts it to Activity.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BigShotBean;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class BigShotItem extends LinearLayout {

    ImageView iv_image;
    TextView tv_title;
    TextView tv_brief;
    LinearLayout layout_main;

    BigShotBean bean;

    private Context context;

    public BigShotItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.item_big_shot, this, true);

        iv_image = (ImageView) this.findViewById(R.id.iv_image);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_brief = (TextView) this.findViewById(R.id.tv_brief);

        layout_main = (LinearLayout) this.findViewById(R.id.layout_main);

        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    // For example, map_type 2 with id "15" opens ScenicDetailActivity with 15. An
                    // id that is not a number makes Integer.parseInt throw NumberFormatException
                    // here, outside any catch.
                    if(bean.getMap_type()==1 || bean.getMap_type()==2){
                        ScenicDetailActivity.open((Activity) context,Integer.parseInt(bean.getId()),0,false);
                    }else {
                        SpotDetailActivity.open(((Activity) context),bean.getId(),false);
                    }
                }
            }
        });
    }

    public void setData(BigShotBean bean){
        if(null != bean) {

            // Any exception while binding is printed and swallowed. The bean is stored first, so
            // the card stays clickable even if a later step fails.
            try{
                this.bean = bean;

                // A null avatar URL is replaced with an empty string before it reaches the loader.
                String imgUrl = "";
                if(bean.getAvatar_url() != null){
                    imgUrl = bean.getAvatar_url();
                }

                MainImageLoader.displayImageViewRound_dp3(context,imgUrl, iv_image, 3);

                tv_title.setText(bean.getTitle());

                // Parent A, country B and city C give "A | B·C". String concatenation writes a
                // null part as the text "null".
                tv_brief.setText(bean.getParent_name() +" | "+ bean.getCountry_name()+"·"+bean.getCity_name());

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
