/*
 * Shows one guide as a circular avatar with a nickname below it, inflated from item_avatar_scroll.
 * setData keeps the bean it is given. A tap on the main layout opens GuiderHomePageActivity with
 * that bean's uid.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.view.activity.base.GuiderHomePageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

public class AvatarScrollItem extends LinearLayout {

    ImageView iv_avatar;
    TextView tv_name;
    LinearLayout layout_main;

    /**
     * Stays null until setData receives a non-null bean. While it is null, taps are ignored.
     */
    GuiderInfoBean bean ;

    private Activity activity;

    public AvatarScrollItem(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.item_avatar_scroll, this, true);

        iv_avatar = (ImageView) this.findViewById(R.id.iv_avatar);
        tv_name = (TextView) this.findViewById(R.id.tv_name);

        layout_main = (LinearLayout) this.findViewById(R.id.layout_main);
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check stops an unbound item from opening a page.
                if (bean != null) {
                    GuiderHomePageActivity.open(activity, bean.getUid());
                }
            }
        });


    }

    public void setData(GuiderInfoBean bean) {
        // A null argument changes nothing, so the previous bean and the views keep their state.
        if (null != bean) {

            this.bean = bean;

            String headerUrl = bean.getAvatar_url();
            // With no avatar URL the image view is not touched and keeps whatever it showed
            // before.
            if(headerUrl != null){
                ImageLoader.getInstance().displayImage(headerUrl, iv_avatar, DisplayImageOption.getCircleImageOptions());
            }

            tv_name.setText(bean.getNickname());
        }
    }

    public ImageView getIv_avatar() {
        return iv_avatar;
    }

    /**
     * Only replaces the field. Later setData calls write into the new view, but it is not added to
     * the layout.
     */
    public void setIv_avatar(ImageView iv_avatar) {
        this.iv_avatar = iv_avatar;
    }

    public TextView getTv_name() {
        return tv_name;
    }

    public void setTv_name(TextView tv_name) {
        this.tv_name = tv_name;
    }
}
