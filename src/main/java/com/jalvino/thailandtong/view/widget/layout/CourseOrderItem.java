/*
 * Renders one course order row from a CourseOrderBean and routes taps on the row and on its pay
 * button. setData stores the bean, fills the cover, name and price, and switches between the paid
 * and unpaid sub-layouts by pay_status. onClick handles both views and reads that stored bean.
 * Opening any screen casts the constructor's context to Activity on each tap, so that context must
 * be an Activity.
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
import com.jalvino.thailandtong.view.activity.course.CoursePayActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

/**
 * 课程订单的条目
 */
public class CourseOrderItem extends LinearLayout implements View.OnClickListener{
    private Context context;

    LinearLayout ll_main;

    private ImageView iv_cover;//封面图

    private TextView tv_name;//name
    private TextView tv_allprice2;//价格
    private LinearLayout ln_hadpay;
    private LinearLayout ln_nopay;

    private TextView tv_course_status;//状态 约课中 已开课

    TextView tv_go_pay;//前往支付
    TextView tv_cdate;//支付的时间
    TextView tv_phone;//电话号码

    /**
     * The bean is set by setData and is null until then. Both tap paths do nothing while it is
     * null.
     */
    CourseOrderBean bean;

    public CourseOrderItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_course_order, this, true);

        ll_main = findViewById(R.id.ll_main);
        // The row and the pay button share this one listener, and onClick tells them apart by view
        // id.
        ll_main.setOnClickListener(this);

        iv_cover = findViewById(R.id.iv_cover);

        tv_name = findViewById(R.id.tv_name);
        tv_allprice2 = findViewById(R.id.tv_allprice2);

        ln_hadpay =findViewById(R.id.ln_hadpay);
        ln_nopay =findViewById(R.id.ln_nopay);

        tv_course_status =findViewById(R.id.tv_course_status);

        tv_go_pay =findViewById(R.id.tv_go_pay);
        tv_go_pay.setOnClickListener(this);

        tv_cdate =findViewById(R.id.tv_cdate);
        tv_phone =findViewById(R.id.tv_phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_main:
                if(bean!=null){
                    // Any pay_status other than "1", including "0", takes the unpaid branch.
                    if(bean.getPay_status().equals("1")){//已经付款了
                        String has_groupon = bean.getHas_groupon();
                        if(has_groupon!=null&&has_groupon.equals("1")){//已经开始了 打开详情页
                            CourseDetailActivity.open((Activity) context, bean.getObj_id());//这个是album_id
                        }else {//正在凑团中 打开凑团详情页
                            TuanDetailActivity.open((Activity) context, bean.getGroupon_id(), "");//这个是groupon_id
                        }

                    }else {//没有付款 也是打开凑团详情页
                        TuanDetailActivity.open((Activity) context, bean.getGroupon_id(), "");
                    }
                }
                break;
            case R.id.tv_go_pay:
                // CoursePayActivity receives the pay price, telephone, product number, price type
                // and order id, in that order.
                if(bean!=null)CoursePayActivity.open((Activity) context
                        , bean.getPay_price(), bean.getTelephone(),bean.getProduct_no(),bean.getPrice_type(),bean.getId());
                break;
            default:
                break;
        }
    }

    /**
     * 设置课程订单
     * @param itemBean
     */
    public void setData(CourseOrderBean itemBean) {
        // The bean is assigned before the null check. Passing null therefore turns off taps but
        // leaves the old contents on screen.
        bean = itemBean;
        if (itemBean != null) {
            String cover = itemBean.getCover_img();
            // A null or empty cover URL skips loading, keeping the previous image.
            if (cover != null && !cover.equals("")) {
                ImageLoader.getInstance().displayImage(cover, iv_cover, DisplayImageOption.getSquareImageOptions());
            }

            tv_name.setText(itemBean.getObj_names());
            tv_allprice2.setText(itemBean.getPay_price());

            // Only "1" and "0" change visibility, each showing exactly one of the two sub-layouts.
            // Any other value leaves both as they were.
            if(itemBean.getPay_status().equals("1")){//已付款的
                ln_hadpay.setVisibility(VISIBLE);
                ln_nopay.setVisibility(GONE);

                String course_status = itemBean.getCourse_status();
                // A null course_status leaves the status text and its color unchanged. Otherwise
                // the color is text_color_4f when has_groupon is "1" and color_fenda in every
                // other case.
                if(course_status!=null){
                    tv_course_status.setText(course_status);
                    String has_groupon = itemBean.getHas_groupon();
                    if(has_groupon!=null&&has_groupon.equals("1")){//已经开始了;
                        tv_course_status.setTextColor(context.getResources().getColor(R.color.text_color_4f));
                    }else {
                        tv_course_status.setTextColor(context.getResources().getColor(R.color.color_fenda));
                    }
                }

            }else if(itemBean.getPay_status().equals("0")){//还没有支付
                ln_nopay.setVisibility(VISIBLE);
                ln_hadpay.setVisibility(GONE);
            }

            // Any failure while filling these two labels is swallowed without logging.
            try {
                tv_cdate.setText("下单时间："+itemBean.getCdate());
                tv_phone.setText("电话号码："+itemBean.getTelephone());
            }catch (Exception e){

            }
        }
    }
}
