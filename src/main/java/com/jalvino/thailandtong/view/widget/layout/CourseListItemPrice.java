/*
 * Builds one course card from a HotCourseBean, inflating a fixed layout and then reshaping it
 * according to the mode passed to the constructor. The constructor stores the activity and the
 * mode, creates the image loader and wires the tap handler once. setData then fills the title,
 * cover and tags, and after that the block for the chosen mode. The tap handler reads whichever
 * bean setData stored last, so taps before any data do nothing. A tap opens TuanDetailActivity or
 * CourseDetailActivity, depending on login state and the bean's has_groupon flag.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.util.TypedValue;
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

public class CourseListItemPrice extends LinearLayout {
    private Activity context;

    private MainImageLoader imageLoader;

    LinearLayout layout_main;

    ImageView iv_cover;

    LinearLayout ll_tag;

    TextView tv_name;
    TextView tv_price;
    TextView tv_qi;
    TextView tv_short_brief;
    TextView tv_pay_num;
    LinearLayout layout_price;

    HotCourseBean bean;
    /**
     * Mode 2 is also handled in setData. Any other value leaves the layout as inflated apart from
     * the title, cover and tags.
     */
    int from;//0 短描述 1 价格金额

    public CourseListItemPrice(Activity context, int from) {
        super(context);
        this.context = context;
        // The loader is tagged with the host activity's class name.
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        this.from = from;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_course_list_price, this, true);
        tv_qi = findViewById(R.id.tv_qi);
        tv_name = findViewById(R.id.tv_name);
        iv_cover = findViewById(R.id.iv_cover);
        ll_tag = findViewById(R.id.ll_tag);

        layout_price = findViewById(R.id.layout_price);
        tv_short_brief = findViewById(R.id.tv_short_brief);
        tv_price = findViewById(R.id.tv_price);
        tv_pay_num = findViewById(R.id.tv_pay_num);

        layout_main = findViewById(R.id.layout_main);
        // A logged-out user always reaches TuanDetailActivity with the bean id. A logged-in user
        // reaches CourseDetailActivity with the album id only when has_groupon is exactly "1". For
        // example, logged in with has_groupon "0" or null still opens TuanDetailActivity.
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    if (!SmuserManager.isLogin()) {//未登录
                        TuanDetailActivity.open(context, bean.getId(), "");
                    } else {
                        if (bean.getHas_groupon() != null && bean.getHas_groupon().equals("1")) {//参团过去了
                            CourseDetailActivity.open(context, bean.getAlbum_id());
                        } else {
                            TuanDetailActivity.open(context, bean.getId(), "");
                        }
                    }
                }
            }
        });
    }

    public void setData(HotCourseBean bean){
        if(bean!=null){
            try {
                // The bean is stored before any view is touched, so taps follow the new bean even
                // if a later step throws.
                this.bean = bean;
                tv_name.setText(bean.getTitle());
                String imgUrl = bean.getCover_img();
                // A null or empty URL skips loading, so iv_cover keeps whatever it showed before.
                if (imgUrl != null && !imgUrl.equals("")) {
                    imageLoader.displayImageViewRound(imgUrl, iv_cover, 3);
                }

                // The tag row is cleared on every call so chips from an earlier bean do not pile
                // up. Null tags are skipped, and a null or empty array leaves the row empty.
                ll_tag.removeAllViews();
                String[] tags = bean.getTags();
                if (tags != null && tags.length > 0) {
                    for (String tag : tags) {
                        if (tag != null) {
                            setTextView(tag, ll_tag);
                        }
                    }
                }

                //短描述
                if(from==0){
                    // Mode 0 removes the padding and fixes the card width at 325dp converted to
                    // pixels, with the height wrapping its content.
                    layout_main.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams layoutParams_ll_main = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 325), LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout_main.setLayoutParams(layoutParams_ll_main);

                    tv_short_brief.setVisibility(VISIBLE);
                    layout_price.setVisibility(GONE);
                    if (bean.getShort_brief() != null) {
                        tv_short_brief.setText(bean.getShort_brief());
                    }
                }else if(from==1){
                    tv_short_brief.setVisibility(GONE);
                    layout_price.setVisibility(VISIBLE);
                    tv_pay_num.setText(bean.getHistory_buyer_total());
                    // A price_type of "0" shows the free label in place of an amount and hides
                    // tv_qi. A price_type of "1" hides tv_qi and shows the price. Any other value
                    // shows tv_qi beside the price, for example "2" shows both.
                    if(bean.getPrice_type()!=null&&bean.getPrice_type().equals("0")){
                        tv_qi.setVisibility(GONE);
                        tv_price.setText("免费");
                    }else {
                        if(bean.getPrice_type().equals("1")){
                            tv_qi.setVisibility(GONE);
                        }else {
                            tv_qi.setVisibility(VISIBLE);
                        }
                        tv_price.setText(bean.getPrice());
                    }

                }else if(from==2){
                    // Mode 2 shrinks the cover to 165x88dp and the title to 13dip, and hides both
                    // the short brief and the price block.
                    LinearLayout.LayoutParams layoutParams_iv_cover = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 165), DisplayUtil.dip2px(context, 88));
                    iv_cover.setLayoutParams(layoutParams_iv_cover);
                    tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    tv_short_brief.setVisibility(GONE);
                    layout_price.setVisibility(GONE);
                    if (bean.getShort_brief() != null) {
                        tv_short_brief.setText(bean.getShort_brief());
                    }

                }
            } catch (Exception e) {
                // Any failure is only printed, so the card keeps the fields that were set before
                // the exception.
                e.printStackTrace();
            }
        }

    }

    /**
     * Each tag becomes one chip. It uses 3dp converted to pixels as the unit: side padding of one
     * unit, a right margin of two, and bottom padding of a third by integer division. For example,
     * if 3dp comes to 9px, the margin is 18px and the bottom padding is 3px.
     */
    private void setTextView(String name, ViewGroup viewGroup) {
        int padding = DisplayUtil.dip2px(context, 3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, padding * 2, 0);

        TextView textview = new TextView(context);
        textview.setLayoutParams(lp);
        textview.setText(name);
        // The one-argument setTextSize takes scaled pixels, so this is 9sp.
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        textview.setBackgroundResource(R.drawable.bg_text_green2);
        textview.setPadding(padding, 0, padding, padding / 3);

        viewGroup.addView(textview);
    }

}
