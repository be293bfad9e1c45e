/*
 * Fills a large list row from an ActivityEntity: a rounded picture, an optional time line, the
 * name and an optional exhibition address. When the tag is non-empty, it is drawn in front of the
 * name as a green outlined badge in smaller text. setData is the only entry point. A null bean
 * leaves every view as it was.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.bratetra.basecomponet.common.view.widget.RoundStrokeBackgroundColorSpan;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class ShowListBigItem extends LinearLayout {

    /**
     * Each row makes its own loader, keyed by the class name of the hosting activity.
     */
    private MainImageLoader imageLoader; // 图片加载对象
    private Activity activity;
    private MyItemClickListener mListener;
    ImageView imageView;
    TextView tv_name, tv_desc, tv_hall_name;
    ActivityEntity itemBean;

    public ShowListBigItem(Activity context) {
        super(context);
        this.activity = context;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_show_big, this, true);
        imageView = (ImageView) findViewById(R.id.iv_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_hall_name = (TextView) findViewById(R.id.tv_hall_name);
    }

    public void setData(ActivityEntity bean) {
        itemBean = bean;
        if (bean != null) {
            String imgUrl = itemBean.getMain_pic();
            // The corner radius is 4dp converted to pixels, and rectangle_loading is shown while
            // the image loads. The value 3 is passed through to the loader unchanged.
            imageLoader.setRoundedImage(imgUrl, DisplayUtil.dip2px(activity,4), 3, R.mipmap.rectangle_loading, imageView);
            // Visibility is set on both branches of each check. A reused row therefore never keeps
            // the previous item's shown or hidden state.
            if (itemBean.getTime_desc() != null && !itemBean.getTime_desc().equals("")) {
                tv_desc.setVisibility(VISIBLE);
                tv_desc.setText(itemBean.getTime_desc());
            } else {
                tv_desc.setVisibility(GONE);
            }
            if (itemBean.getTag() != null && !itemBean.getTag().equals("")) {
                try {
                    String labelname = itemBean.getTag();
                    // The tag and the name form one string, and the spans cover only the tag. For
                    // a tag "Hot" and a name "Expo", the spans run over indices 0 to 3 and "Expo"
                    // stays plain.
                    SpannableString spannableString = new SpannableString(labelname + itemBean.getName());
                    int bgColor = Color.parseColor("#02CB73");
                    int textColor = Color.parseColor("#02CB73");
                    // Background and text use the same green, and 3 is passed to the span along
                    // with them.
                    RoundStrokeBackgroundColorSpan colorBackgroundSpan = new RoundStrokeBackgroundColorSpan(bgColor, textColor, 3);
                    spannableString.setSpan(colorBackgroundSpan, 0, labelname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Because the dip flag is true, the badge text is 12dp and the name keeps the
                    // TextView's own size.
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true) , 0 , labelname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_name.setText(spannableString);
                } catch (Exception e) {
                    // If building the spans throws, the row still shows the plain name.
                    tv_name.setText(itemBean.getName());
                }
            } else {
                tv_name.setText(itemBean.getName());
            }
            // A null or empty address hides the line, so no blank gap is left.
            if (itemBean.getExhibition_address() != null && !itemBean.getExhibition_address().equals("")) {
                tv_hall_name.setText(itemBean.getExhibition_address());
                tv_hall_name.setVisibility(VISIBLE);
            } else {
                tv_hall_name.setVisibility(GONE);
            }
        }
    }
}
