package com.jalvino.thailandtong.component.utils.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

public class TagUtil {

    /**
     * 设置标签
     */
    public static void setTextView(Activity activity, String name, ViewGroup ll_scenic_tag) {
        int padding = DisplayUtil.dip2px(activity, 3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding * 2, 0, 0, 0);
        TextView textview = new TextView(activity);
        textview.setLayoutParams(lp);
        textview.setText(name);
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(activity.getResources().getColor(R.color.text_color_4f));
        textview.setBackgroundResource(R.mipmap.bg_guider_tag);
        ll_scenic_tag.addView(textview);
    }
}
