/*
 * Builds a grid card for a HotCourseBean that shows a cropped rounded cover, title, price, buyer
 * count and a row of tag labels, and routes taps to a detail screen. setData uses price_type to
 * decide what the price area shows, and it rebuilds the tag row on each call through setTextView.
 * The click listener reads the bean that setData saved, so that bean and the views bound in
 * initView are the state both paths share.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

public class CourseGridItem extends LinearLayout{

    ImageView       iv_cover;
    TextView        tv_title, tv_pay_num,tv_price,tv_qi;
    LinearLayout    ll_tag;

    LinearLayout main_layout;

    HotCourseBean bean;

    private MainImageLoader imageLoader;
    private Activity activity;

    public CourseGridItem(Activity activity) {
        super(activity);
        this.activity = activity;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.grid_item_course, this, true);
        tv_qi = (TextView) findViewById(R.id.tv_qi);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_pay_num = (TextView) findViewById(R.id.tv_pay_num);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);

        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean!=null){
                    // Same routing as the cover card. Logged-out users, and logged-in users whose
                    // has_groupon is not "1", open TuanDetailActivity by course id. The rest open
                    // CourseDetailActivity by album id.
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


    public void setData(HotCourseBean bean) {
        // The bean is saved before the null check, so setData(null) stops clicks from opening
        // anything while the views keep their previous content.
        this.bean = bean;
        if(bean!=null){
            tv_title.setText(bean.getTitle());
            String imgUrl = bean.getCover_img();
            if(imgUrl!=null&&!imgUrl.equals("")){
                imageLoader.displayImageViewRoundCROP(imgUrl,iv_cover,3);
            }
            // A price_type of "0" shows the fixed free label and hides tv_qi. A value of "1" hides
            // tv_qi and shows the price. Any other value, null included, shows both tv_qi and the
            // price. For example, null fails this test, then "1".equals(null) is false, so tv_qi
            // becomes visible.
            if(bean.getPrice_type()!=null&&bean.getPrice_type().equals("0")){
                tv_qi.setVisibility(GONE);
                tv_price.setText("免费");
            }else{
                if("1".equals(bean.getPrice_type())){
                    tv_qi.setVisibility(GONE);
                }else{
                    tv_qi.setVisibility(VISIBLE);
                }
                tv_price.setText(bean.getPrice());
            }

            tv_pay_num.setText(bean.getHistory_buyer_total());

            // Cleared first so that repeated setData calls replace the tags rather than add to
            // them. Null tags are skipped.
            ll_tag.removeAllViews();
            String[] tags = bean.getTags();
            if (tags != null && tags.length > 0) {
                for (String tag : tags) {
                    if (tag != null) {
                        setTextView(tag, ll_tag);
                    }
                }
            }
        }
    }
    /**
     * 根据标签名生成对应的textview并加入viewGroup
     *
     * @param name 标签名
     * @param viewGroup 父布局
     */
    private void setTextView(String name, ViewGroup viewGroup) {
        // Spacing follows the same 3dp rule as the collected-course tags, while the text colour
        // and background use colorPrimary and bg_text_green2.
        int padding = DisplayUtil.dip2px(activity, 3);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, padding * 2, 0);

        TextView textview = new TextView(activity);
        textview.setLayoutParams(lp);
        textview.setText(name);
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        textview.setBackgroundResource(R.drawable.bg_text_green2);
        textview.setPadding(padding, 0, padding, padding/3);
        viewGroup.addView(textview);
    }
}
