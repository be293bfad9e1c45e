/*
 * Order row that inflates item_simple_course and shows a cover image and a name drawn from an
 * OrderBean. Tapping the row passes the order's ids and the first scenic entry's flags to
 * OrderManager.openByOrderType. setData stores the bean that onClick later reads, so a tap before
 * setData, or after setData(null), does nothing.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.OrderBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.presenter.user.order.OrderManager;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class SimpleScenicItem extends LinearLayout implements View.OnClickListener {
    private Activity activity;
    LinearLayout ll_main;

    ImageView iv_cover;
    TextView tv_name;

    OrderBean bean;

    public SimpleScenicItem(Activity context) {
        super(context);
        this.activity = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_simple_course, this, true);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_main.setOnClickListener(this);

        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main:
                if (bean != null && bean.getObj_info() != null && bean.getObj_info().size() > 0) {
                    // Like setData, only uses obj_info when it has at least one entry; assumes
                    // that entry is a ScenicBean.
                    ScenicBean scenicBean = (ScenicBean) bean.getObj_info().get(0);


                    // Orders whose type is "2" are ignored on tap; any other type opens.
                    if (!bean.getType().equals("2")) {
                        String is_museum_online;
                        String is_guider_available;

                        is_museum_online = scenicBean.getIs_museum_online();
                        is_guider_available = scenicBean.getIs_guider_available();

                        // The order id is turned into a string, while obj_id is parsed with
                        // Integer.parseInt, so a non-numeric obj_id throws NumberFormatException
                        // here.
                        OrderManager.openByOrderType(activity, bean.getObj_type(), bean.getId() + "", Integer.parseInt(bean.getObj_id()), scenicBean.getId(), is_museum_online, is_guider_available, scenicBean.getMap_type());
                    }
                }
                break;
        }
    }


    public void setData(OrderBean bean) {
        this.bean = bean;
        // A null bean is still stored, but the views keep their previous cover and name.
        if (bean != null) {
            String cover_img = "";
            if (bean.getObj_info() != null && bean.getObj_info().size() > 0) {
                cover_img = ((ScenicBean) bean.getObj_info().get(0)).getIntro_pic_id();
            }
            // An empty or missing cover skips loading, so iv_cover keeps whatever image it already
            // shows.
            if (cover_img != null && !cover_img.equals("")) {
                MainImageLoader.displayImageViewRound_dp3(activity, cover_img, iv_cover,3);
            }

            String s = "";
            if (bean.getObj_names() != null) {
                s = bean.getObj_names();
            }
            // The first scenic entry's name overrides obj_names; with neither, the text is cleared
            // to an empty string.
            if (bean.getObj_info() != null && bean.getObj_info().size() > 0) {
                s = ((ScenicBean) bean.getObj_info().get(0)).getName();
            }

            tv_name.setText(s);
        }
    }
}
