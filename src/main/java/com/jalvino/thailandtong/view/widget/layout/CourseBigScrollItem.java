/*
 * Inflates a cover-style course card into this LinearLayout, fills its rounded image, buyer count,
 * title and short brief from a HotCourseBean, and sends taps on the card to one of two detail
 * screens. The constructor creates the image loader and binds the views in initView, so both exist
 * before setData writes to them. The click listener reads the bean that setData saved, so taps
 * have no effect until a non-null bean has been set.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

/**
 * 课程封面样式
 */

public class CourseBigScrollItem extends LinearLayout{

    ImageView       iv_image;
    TextView        tv_num,tv_name;
    LinearLayout layout_main;
    TextView  tv_desc;

    HotCourseBean bean;
    private MainImageLoader imageLoader;
    private Activity activity;

    public CourseBigScrollItem(Activity activity){
        super(activity);
        this.activity = activity;
        imageLoader = new MainImageLoader(activity,activity.getClass().getName());
        initView();
    }

    private void initView(){
        LayoutInflater.from(activity).inflate(R.layout.item_course_big_cover,this,true);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_num =  (TextView) findViewById(R.id.tv_num);
        tv_name =  (TextView) findViewById(R.id.tv_name);
        tv_desc =  (TextView) findViewById(R.id.tv_desc);
        layout_main =  (LinearLayout) findViewById(R.id.layout_main);
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if(bean!=null){
                   // Logged-out users always go to TuanDetailActivity with the course id. Only a
                   // logged-in user whose has_groupon is exactly "1" gets CourseDetailActivity
                   // with the album id instead.
                   if (!SmuserManager.isLogin()) {
                       TuanDetailActivity.open(activity, bean.getId(), "");
                   } else if(bean.getHas_groupon()!=null&&bean.getHas_groupon().equals("1")) {
                       CourseDetailActivity.open(activity,bean.getAlbum_id());
                   } else {
                       TuanDetailActivity.open(activity, bean.getId(), "");
                   }
               }
            }
        });
    }

    public void setData(HotCourseBean itemBean){
        // A null bean is ignored, which leaves the previous bean and texts in place.
        if(itemBean!=null){
            this.bean = itemBean;
            String imgUrl = itemBean.getCover_img();
            // With a null or empty URL no load is started, so iv_image keeps whatever image it
            // already had.
            if(imgUrl!=null&&!imgUrl.equals("")){
                imageLoader.displayImageViewRound(imgUrl,iv_image,3);
            }
            tv_num.setText(itemBean.getHistory_buyer_total());
            tv_name.setText(itemBean.getTitle());
            tv_desc.setText(itemBean.getShort_brief());
        }
    }
}
