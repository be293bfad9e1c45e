/*
 * A card for one ActivityEntity showing a rounded picture, the name and the exhibition address.
 * Tapping it opens ShowActivity for that entity's id. setData stores the entity; the click handler
 * reads it later.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.view.activity.museum.ShowActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class ShowScrollItem extends LinearLayout {

    private Activity activity;
    ImageView iv_image;
    TextView tv_name, tv_scenic_name;
    LinearLayout layout_main;
    ActivityEntity bean;

    public ShowScrollItem(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_show_scroll, this, true);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_scenic_name = (TextView) findViewById(R.id.tv_scenic_name);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);

        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until setData receives a non-null bean, taps do nothing.
                if (bean != null) {
                    // The id is concatenated with an empty string, so ShowActivity receives it as
                    // text.
                    ShowActivity.open(activity, bean.getId() + "");
                }

            }
        });
    }

    public void setData(ActivityEntity bean) {
        try {
            if (bean != null) {
                // A null argument is ignored. The row keeps its earlier bean and views.
                this.bean = bean;
                String imgUrl = "";
                // A null picture URL becomes an empty string before it reaches the loader.
                if (bean.getMain_pic() != null) {
                    imgUrl = bean.getMain_pic();
                }
                // The static loader call takes the activity, and 3 is passed to it.
                MainImageLoader.displayImageViewRound_dp3(activity, imgUrl, iv_image, 3);
                tv_scenic_name.setText(bean.getExhibition_address());
                tv_name.setText(bean.getName());
            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed. Views set before the failure
            // keep their new values.
            e.printStackTrace();
        }
    }
}
