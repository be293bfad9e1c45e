/*
 * Displays one collected-course row: its title, a rounded cover, an update status and a row of
 * small tag labels created at runtime. The status colour depends on whether the status equals the
 * literal "已完结". setData fills everything from a TuanDetailBean and calls setTextView once for
 * each non-null tag to build the labels. The constructor runs initView first, so the views exist
 * by the time setData writes to them.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.TuanDetailBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class CourseCollectItem extends LinearLayout{

    TextView tv_name;
    TextView tv_status;
    ImageView iv_cover;
    LinearLayout ll_tag;

    private MainImageLoader imageLoader;
    private Context context;


    public CourseCollectItem(Context context){
        super(context);
        this.context = context;
        imageLoader = new MainImageLoader(context,context.getClass().getName());
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_collect_course,this,true);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_cover =(ImageView) findViewById(R.id.iv_cover);
        ll_tag=(LinearLayout) findViewById(R.id.ll_tag);
    }

    /**
     * The bean and its update status must both be non-null, because neither is checked before use
     * and a null throws NullPointerException.
     */
    public void setData(TuanDetailBean bean){
        tv_name.setText(bean.getTitle());
        String imgUrl = bean.getCover_img();
        if(imgUrl!=null&&!imgUrl.equals("")){
            imageLoader.displayImageViewRound(imgUrl,iv_cover,3);
        }

        tv_status.setText(bean.getUpdate_status());
        if(bean.getUpdate_status().equals("已完结")){
            tv_status.setTextColor(context.getResources().getColor(R.color.color_coin));
        }else{
            tv_status.setTextColor(context.getResources().getColor(R.color.text_color_95));
        }
        // Clearing first makes each setData call replace the old tags instead of appending to
        // them.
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
    /**
     * 根据标签名生成对应的textview并加入viewGroup
     *
     * @param name 标签名
     * @param viewGroup 父布局
     */
    private void setTextView(String name, ViewGroup viewGroup) {
        // All spacing derives from 3dp. If dip2px returns 9 px, the label gets an 18 px right
        // margin, 9 px side padding and 9/3 = 3 px bottom padding.
        int padding = DisplayUtil.dip2px(context, 3);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, padding * 2, 0);

        TextView textview = new TextView(context);
        textview.setLayoutParams(lp);
        textview.setText(name);
        // The float overload of setTextSize takes scaled pixels, so this is 9sp.
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(context.getResources().getColor(R.color.text_color_4f));
        textview.setBackgroundResource(R.drawable.bg_text_d8);
        textview.setPadding(padding, 0, padding, padding/3);
        viewGroup.addView(textview);
    }
}
