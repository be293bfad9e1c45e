/*
 * Fills one guide list row from a GuiderInfoBean: nickname, slogan, circular avatar, certification
 * badge and tag chips. The row has no tap handling. setData sets the badge visibility and rebuilds
 * the tags on every call, so a reused row drops the previous guide's state for those parts.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.TagUtil;
import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.model.bean.response.TagsBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class GuiderListItem extends LinearLayout {
    ImageView iv_image;
    ImageView iv_authentic;
    TextView tv_guider_name;
    TextView tv_guider_tag;//主播的标签
    TextView tv_authentic;//认证

    LinearLayout ll_tag;

    GuiderInfoBean bean;

    Activity activity;

    private MainImageLoader imageLoader;

    public GuiderListItem(Activity a) {
        super(a);
        this.activity = a;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_guider, this, true);

        iv_image = findViewById(R.id.iv_image);
        iv_authentic = findViewById(R.id.iv_authentic);
        tv_guider_name = findViewById(R.id.tv_guider_name);
        tv_guider_tag = findViewById(R.id.tv_guider_tag);
        tv_authentic = findViewById(R.id.tv_authentic);
        ll_tag = findViewById(R.id.ll_tag);
    }

    public void setData(GuiderInfoBean guiderInfoBean) {
        if(guiderInfoBean!=null){
            tv_guider_name.setText(guiderInfoBean.getNickname());
            final String headerimg = guiderInfoBean.getAvatar_url();
            tv_guider_tag.setText(guiderInfoBean.getGuider_slogan());
            // A null avatar URL skips loading and keeps the previous image.
            if (headerimg != null) {
                ImageLoader.getInstance().displayImage(headerimg, iv_image, DisplayImageOption.getCircleImageOptions());
            }
            // The badge icon and its label are shown together only for "1". A null or any other
            // value hides both.
            if (guiderInfoBean.getIs_certificated() != null && guiderInfoBean.getIs_certificated().equals("1")) {//认证过
                iv_authentic.setVisibility(VISIBLE);
                tv_authentic.setVisibility(VISIBLE);
            } else {
                iv_authentic.setVisibility(GONE);
                tv_authentic.setVisibility(GONE);
            }
            // The tag row is cleared first, then TagUtil adds one chip per TagsBean title in list
            // order. A null or empty list leaves the row empty.
            ll_tag.removeAllViews();
            List<TagsBean> list = guiderInfoBean.getTags();
            if (null != list && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    TagUtil.setTextView(activity, list.get(i).getTitle(), ll_tag);
                }
            }

        }
    }
}
