/*
 * Fills a list row from a ShowBean: a rounded image, the name, then the time, tag and exhibition
 * address. The last three each have their own TextView, shown only when the value is non-null and
 * non-empty. setData does all the work. A null bean leaves the views untouched.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ShowBean;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class ShowListItem extends LinearLayout {

    private MainImageLoader imageLoader; // 图片加载对象
    private Activity activity;
    private MyItemClickListener mListener;
    ImageView imageView;
    TextView tv_name, tv_desc, tv_tag, tv_hall_name;
    ShowBean itemBean;

    public ShowListItem(Activity context) {
        super(context);
        this.activity = context;
        // Each row makes its own image loader, keyed by the class name of the hosting activity.
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_show, this, true);
        imageView = (ImageView) findViewById(R.id.iv_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_hall_name = (TextView) findViewById(R.id.tv_hall_name);
    }

    public void setData(ShowBean bean) {
        itemBean = bean;
        if (bean != null) {
            String imgUrl = itemBean.getMain_pic();
            // The image is loaded rounded, with 3 passed to the loader.
            imageLoader.displayImageViewRound(imgUrl, imageView, 3);
            tv_name.setText(itemBean.getName());
            // Each optional field sets visibility on both branches. A row reused for an item
            // without that field hides it instead of keeping the earlier text.
            if (itemBean.getTime_desc() != null && !itemBean.getTime_desc().equals("")) {
                tv_desc.setVisibility(VISIBLE);
                tv_desc.setText(itemBean.getTime_desc());
            } else {
                tv_desc.setVisibility(GONE);
            }
            // Here the tag is shown as separate text in its own view, not drawn into the name.
            if (itemBean.getTag() != null && !itemBean.getTag().equals("")) {
                tv_tag.setVisibility(VISIBLE);
                tv_tag.setText(itemBean.getTag());
            } else {
                tv_tag.setVisibility(GONE);
            }
            // The address shows only when it is non-null and non-empty.
            if (itemBean.getExhibition_address() != null && !itemBean.getExhibition_address().equals("")) {
                tv_hall_name.setText(itemBean.getExhibition_address());
                tv_hall_name.setVisibility(VISIBLE);
            } else {
                tv_hall_name.setVisibility(GONE);
            }
        }
    }
}
