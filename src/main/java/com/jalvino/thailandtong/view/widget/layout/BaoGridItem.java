/*
 * A grid cell that shows a cover image with rounded corners and, for dates that have a festival, a
 * label with a cover overlay. A tap does not navigate anywhere. It posts a BaoGridItemClickEvent
 * carrying the bound bean on the default EventBus, so any screen that subscribes decides what
 * happens next.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.BaoGridItemClickEvent;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.DateBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import de.greenrobot.event.EventBus;

public class BaoGridItem extends LinearLayout {

    ImageView iv_cover_bao;
    TextView tv_holiday;
    FrameLayout layout_main;
    View view_cover;

    BaoBean bean;

    private Activity activity;
    private MainImageLoader imageLoader;

    public BaoGridItem(Activity context) {
        super(context);
        activity = context;
        // Each cell builds its own MainImageLoader, passing the activity's class name as the
        // second argument.
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.grid_item_bao, this, true);
        iv_cover_bao = (ImageView) this.findViewById(R.id.iv_cover_bao);
        tv_holiday = (TextView) this.findViewById(R.id.tv_holiday);

        layout_main = (FrameLayout) this.findViewById(R.id.layout_main);
        view_cover = this.findViewById(R.id.view_cover);

        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item bound with null, or never bound, posts no event.
                if (bean != null) {
                    BaoGridItemClickEvent event = new BaoGridItemClickEvent();
                    event.setBaoBean(bean);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    public void setData(BaoBean baoBean) {
        // The bean is stored before the null check, so setData(null) clears the previous binding
        // and turns clicks off.
        this.bean = baoBean;
        if (bean != null) {
            String imgUrl = bean.getCover_img();
            if (imgUrl != null) {
                // Corner rounding value 3 is passed to the square image loader. A null cover URL
                // leaves the image unchanged.
                imageLoader.displaySquareImageViewRound(imgUrl, iv_cover_bao, 3);
            }

            DateBean dateBean = bean.getDate();
            // A null date leaves the label and the overlay in whatever state the previous bind
            // set.
            if (dateBean != null) {
                String holiday = dateBean.getFestival();
                // The festival label and view_cover are shown or hidden together. Both an empty
                // string and null hide them.
                if (holiday != null && !holiday.equals("")) {
                    tv_holiday.setVisibility(View.VISIBLE);
                    tv_holiday.setText(holiday);
                    view_cover.setVisibility(View.VISIBLE);
                } else {
                    tv_holiday.setVisibility(GONE);
                    view_cover.setVisibility(GONE);
                }
            }
        }
    }
}
