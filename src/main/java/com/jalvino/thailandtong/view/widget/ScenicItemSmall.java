/*
 * A small card for one scenic spot showing a rounded picture, its name and up to two area names,
 * and opening a detail screen on tap. The constructor needs an Activity because it is used both to
 * inflate the card and to start the next screen, and it creates an image loader tagged with the
 * activity's class name. setData stores the bean that the click listener reads later, so a tap is
 * only handled after setData has run; before that the bean is null.
 */
package com.jalvino.thailandtong.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class ScenicItemSmall extends LinearLayout {
    private ImageView iv_new_scenic2;
    private TextView tv_new_scenic_name2;
    private TextView tv_new_scenic_address2;
    private Activity activity;
    private MainImageLoader imageLoader;
    private LinearLayout main_layout;
    private ActivateScenicBean briefScenicBean;
    public ScenicItemSmall(Activity activity) {
        super(activity);
        this.activity = activity;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.item_scenic_small, this,true);
        iv_new_scenic2 = (ImageView)findViewById(R.id.iv_new_scenic2);
        tv_new_scenic_name2 = (TextView)findViewById(R.id.tv_new_scenic_name2);
        tv_new_scenic_address2 = (TextView)findViewById(R.id.tv_new_scenic_address2);

        main_layout = (LinearLayout)findViewById(R.id.main_layout);
        // Spots whose is_museum_online flag equals "1" open MuseumActivity; every other spot opens
        // ScenicIntroActivity, whether or not is_simple_scenic is 1, with the id turned into a
        // string by concatenation.
        main_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (briefScenicBean.getIs_museum_online() != null && briefScenicBean.getIs_museum_online().equals("1")){
                    MuseumActivity.open(activity, ""+briefScenicBean.getId());
                } else if (briefScenicBean.getIs_simple_scenic() == 1){
                    ScenicIntroActivity.open(activity, ""+briefScenicBean.getId());
                }else {
                    ScenicIntroActivity.open(activity, "" + briefScenicBean.getId());
                }
            }
        });
    }


    public void setData(ActivateScenicBean scenic) {
        briefScenicBean = scenic;
        imageLoader.displayImageViewRound(scenic.getIntro_pic_id(), iv_new_scenic2, 3);
        String name = scenic.getName();
        int zhLen = scenic.getName().length();
        int len = zhLen + 0;
        int textLen = 18;
        if (len >= textLen) {
            name = scenic.getName();
            if (zhLen < textLen && !scenic.getName().endsWith("）")) {
                name += " ";
            }
        }
        tv_new_scenic_name2.setText(name);
        // The area list items are cast to AreaBean. Two or more areas show the first two joined by
        // a middle dot, e.g. A and B give A·B; one area shows alone; a null or empty list leaves
        // the previous address text in place, which matters when a card is filled again.
        if(scenic.getAreas() != null && scenic.getAreas().size() > 1){
            tv_new_scenic_address2.setText(((AreaBean) scenic.getAreas().get(0)).getName() + "·" + ((AreaBean) scenic.getAreas().get(1)).getName());
        } else if (scenic.getAreas() != null && scenic.getAreas().size() > 0) {
            tv_new_scenic_address2.setText(((AreaBean) scenic.getAreas().get(0)).getName());
        }
    }
}
