/*
 * Shows one audio item as a row: the constructors inflate item_videoview into this LinearLayout
 * and cache its child views. setData then fills those views from a FmAudioItemBean and rebuilds
 * the tag row. For the tags it calls setTextView once per category, which builds a small styled
 * label and appends it to ll_tag.
 */
package com.bratetra.fmmodule.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.fmmodule.R;

import java.util.List;

public class VideoMainItem extends LinearLayout{

    ImageView iv_video_thumb;
    TextView tv_play_num;
    TextView tv_video_duration;
    TextView tv_title;
    TextView tv_scenic_address;
    LinearLayout ll_tag;

    private Context context;

    public VideoMainItem(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public VideoMainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this item, so the
        // findViewById lookups below only work after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.item_videoview, this, true);
        iv_video_thumb = (ImageView) findViewById(R.id.iv_video_thumb);
        tv_play_num = (TextView) findViewById(R.id.tv_play_num);
        tv_video_duration = (TextView) findViewById(R.id.tv_video_duration);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_scenic_address = (TextView) findViewById(R.id.tv_scenic_address);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
    }

    /**
     * A null bean leaves every view untouched; otherwise the thumbnail uses the first image URL,
     * or the empty string when the image list is null or empty.
     */
    public void setData(FmAudioItemBean fmAudioItemBean) {
        if (fmAudioItemBean != null) {
            String imgUrl = "";
            if (fmAudioItemBean.getImgs() != null && fmAudioItemBean.getImgs().size() > 0) {
                imgUrl = fmAudioItemBean.getImgs().get(0).getImg_url();
            }
            MainImageLoader.displayImageViewRound_dp3(context, imgUrl, iv_video_thumb, 3);
            tv_play_num.setText(fmAudioItemBean.getClicks());
            tv_video_duration.setText(fmAudioItemBean.getDuration());
            tv_title.setText(fmAudioItemBean.getTitle());
            String address = fmAudioItemBean.getCountry_name();
            // City is appended only when non-null and non-empty, so country "A" with city "B"
            // shows "A·B", while an empty city shows just "A".
            if (fmAudioItemBean.getCity_name() != null && !fmAudioItemBean.getCity_name().equals("")) {
                address += "·"+fmAudioItemBean.getCity_name();
            }
            tv_scenic_address.setText(address);
        // 标签
            ll_tag.removeAllViews();
            // ll_tag was cleared just above so a reused item drops the previous item's labels; one
            // label is then added per category, in list order.
            List<FmAudioItemBean.AudioCate> cates = fmAudioItemBean.getCates();
            if (cates != null && cates.size() > 0) {
                for (int i = 0; i < cates.size(); i++) {
                    setTextView(cates.get(i).getCate(), ll_tag);
                }
            }
        }
    }

    private void setTextView(String name, ViewGroup viewGroup) {
        // 3 dp in pixels drives the spacing: a density giving 9 px yields an 18 px left margin, 9
        // px side padding and 3 px bottom padding (integer division).
        int padding = DisplayUtil.dip2px(context, 3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding*2, 0, 0, 0);

        TextView textview = new TextView(context);//代码添加TextView
        textview.setLayoutParams(layoutParams);

        textview.setText(name);
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        textview.setBackgroundResource(R.drawable.bg_text_green2);
        textview.setPadding(padding,0,padding,padding/3);
        viewGroup.addView(textview);
    }
}
