/*
 * Fills a feedback row from a FeedbackListBean: the time, an optional reply box, and the question
 * text prefixed with a coloured status label. The label and its colours depend on is_replied, and
 * the reply box is shown only when reply text exists.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.FeedbackListBean;
import com.bratetra.basecomponet.common.view.base.LastLineNoSpaceTextView;
import com.bratetra.basecomponet.common.view.widget.RoundStrokeBackgroundColorSpan;

public class ReplyListItemNew extends LinearLayout {
    FeedbackListBean bean;

    private Activity activity;

    LastLineNoSpaceTextView tv_content; //内容
    TextView tv_time; //时间
    LastLineNoSpaceTextView tv_reply_content; //回复



    FrameLayout layout_replay_content;


    public ReplyListItemNew(Activity context) {
        super(context);
        activity = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_reply_new, this, true);
        tv_content = (LastLineNoSpaceTextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_reply_content = (LastLineNoSpaceTextView) findViewById(R.id.tv_reply_content);

        layout_replay_content = (FrameLayout) findViewById(R.id.layout_replay_content);

    }


    public void setData(FeedbackListBean bean) {

        tv_time.setText(bean.getCdate());

        //是否显示回复
        if (bean.getReply_content() != null && !bean.getReply_content().equals("")) {
            // Null and empty reply text both hide the whole reply frame with GONE.
            layout_replay_content.setVisibility(VISIBLE);
            tv_reply_content.setText(bean.getReply_content());

        } else {
            layout_replay_content.setVisibility(GONE);

        }

        int color_1 = Color.parseColor("#ff8041");
        int color_2 = Color.parseColor("#ff8041");


        // When is_replied is null the content text is not set at all, so the view keeps its
        // previous text.
        if (bean.getIs_replied() != null) {
            int bg_color;
            int border_color;
            String replied = null;
            // Only the exact string "0" counts as unanswered and gets the gray 待解答 label; any
            // other value, such as "1", gets the green 已解答 label.
            if (bean.getIs_replied().equals("0")) {


                bg_color = Color.parseColor("#959595");
                border_color = Color.parseColor("#959595");
                replied = "待解答";

            } else {

                bg_color = Color.parseColor("#02CB73");
                border_color = Color.parseColor("#02CB73");
                replied = "已解答";

            }

            SpannableString spannableString = null;

            // The label is placed before the content in one string, so the spans below can style
            // just its first characters.
            spannableString = new SpannableString(replied + bean.getContent());


            RoundStrokeBackgroundColorSpan roundedColorSpan = new RoundStrokeBackgroundColorSpan(bg_color, border_color, 3);

            // Both labels are three characters long, so each span covers indices 0 to 2. The label
            // is drawn at 12dp on its coloured rounded background, while the content keeps the
            // view's own size and colour.
            spannableString.setSpan(roundedColorSpan, 0, replied.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, replied.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置最终的字符到textview上
            tv_content.setText(spannableString);


        }

    }
}
