/*
 * Shows a course video tile from a HotCourseBean, with a rounded cover and a title. Taps are
 * routed the same way as the price card: logged out, or has_groupon not "1", opens
 * TuanDetailActivity with the bean id; otherwise CourseDetailActivity opens with the album id. The
 * bean can come from setData, which also fills the views, or from setBean, which only changes what
 * a tap opens.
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

public class CourseVideoItem extends LinearLayout {
    private Activity activity;

    private MainImageLoader imageLoader;

    ImageView iv_image;

    TextView tv_name;
    View view4click;

    HotCourseBean bean;

    public CourseVideoItem(Activity c) {
        super(c);
        activity = c;
        // The loader is tagged with the activity's class name, and it rounds covers with a radius
        // argument of 3.
        imageLoader=new MainImageLoader(c,c.getClass().getName());

        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.item_course_video, this, true);
        iv_image=findViewById(R.id.iv_image);
        tv_name=findViewById(R.id.tv_name);
        view4click=findViewById(R.id.view4click);
        // Taps are taken on the view4click child rather than on the root layout. They do nothing
        // until a bean is present.
        view4click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    if (!SmuserManager.isLogin()) {//未登录
                        TuanDetailActivity.open(activity, bean.getId(), "");
                    } else {
                        if (bean.getHas_groupon() != null && bean.getHas_groupon().equals("1")) {//参团过去了
                            CourseDetailActivity.open(activity, bean.getAlbum_id());
                        } else {
                            TuanDetailActivity.open(activity, bean.getId(), "");
                        }
                    }
                }
            }
        });
    }

    /**
     * A null bean is ignored, so the previous bean and views stay. A null or empty cover URL skips
     * loading but the title is still updated.
     */
    public void setData(HotCourseBean itemBean){
        if(itemBean!=null){
            bean=itemBean;
            String imgUrl=itemBean.getCover_img();
            if(imgUrl!=null&&!imgUrl.equals("")){
                imageLoader.displayImageViewRound(imgUrl,iv_image,3);
            }
            tv_name.setText(itemBean.getTitle());
        }
    }

    public HotCourseBean getBean() {
        return bean;
    }

    /**
     * This does not refresh the cover or title, so the tile can show one course while a tap opens
     * another.
     */
    public void setBean(HotCourseBean bean) {
        this.bean = bean;
    }
}
