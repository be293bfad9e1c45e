/*
 * A list row for a course order showing its cover and names. A tap opens a screen chosen from the
 * order's pay status and group-buy flag. The row is its own click listener, and it reads the bean
 * last given to setData. The stored Context is cast to Activity on click, so the row must be
 * created with an Activity.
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
import com.jalvino.thailandtong.model.bean.response.CourseOrderBean;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class SimpleCourseItem extends LinearLayout implements View.OnClickListener{

    LinearLayout ll_main;
    ImageView iv_cover;
    TextView tv_name;
    /**
     * This Context is cast to Activity when opening screens, so the constructor must receive an
     * Activity.
     */
    private Context context;
    CourseOrderBean bean;

    public SimpleCourseItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_simple_course, this, true);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        // The row listens to its own root layout, and onClick tells sources apart by view id.
        ll_main.setOnClickListener(this);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_name = (TextView) findViewById(R.id.tv_name);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_main:
                if (bean != null) {
                    // The pay status must be non-null, because equals is called on it directly.
                    // Pay status "1" with has_groupon "1" opens the course detail using obj_id.
                    // Every other combination opens the group-buy detail using groupon_id and an
                    // empty string.
                    if (bean.getPay_status().equals("1")) {
                        String has_groupon = bean.getHas_groupon();
                        if (has_groupon != null && has_groupon.equals("1")) {
                            CourseDetailActivity.open((Activity) context, bean.getObj_id());
                        } else {
                            TuanDetailActivity.open((Activity) context, bean.getGroupon_id(), "");
                        }
                    } else {
                        TuanDetailActivity.open((Activity) context, bean.getGroupon_id(), "");
                    }
                }
                break;

        }
    }

    public void setData(CourseOrderBean bean) {
        this.bean = bean;
        if (bean != null) {
            String cover_img = bean.getCover_img();
            // With a null or empty cover, the image view is left as it was.
            if (cover_img != null && !cover_img.equals("")) {
                MainImageLoader.displayImageViewRound_dp3(context, cover_img, iv_cover, 3);
            }
            // The name is set whenever the bean is non-null, whether or not a cover was loaded.
            tv_name.setText(bean.getObj_names());
        }
    }
}
