/*
 * Shows a fixed explanatory message with one phrase colored. It is closed by either the confirm
 * text or the close icon. The message is built in onCreate, so it is ready the first time the
 * dialog appears.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

/**
 * 尝试成为导游 提示框
 */
public class GuiderHintDialog extends Dialog implements View.OnClickListener{

    private Activity activity;

    TextView tv_main_text;
    ImageView iv_close;
    TextView tv_confirm;

    public GuiderHintDialog(Activity activity){
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
            // Both controls fall through to the same dismissal; the dialog reports no result to
            // anyone.
            case R.id.iv_close:
                this.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guider_hint);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_main_text = (TextView) findViewById(R.id.tv_main_text);

        // The highlighted phrase is kept in its own variable so the span bounds can be found by
        // searching the full text for it.
        String color_text = "金牌导游、博物馆讲解员及相关专家学者";
        String des_text_cur = "一百人心中有一百种风景，星途签约了全球各大旅游城市的"+color_text+"，为您准备了有关本景区/博物馆的多风格讲解，您可根据自己的偏好和需求，选择您喜爱的讲解。\n\n"+
                "当然，如果您觉得自己也讲得不错，欢迎联系我们！";

        SpannableString as=new SpannableString(des_text_cur);
        // The span covers the first occurrence of the phrase. It starts at index 26, after the
        // 26-character lead-in, and ends at 26 + 18 = 44, exclusive. The exclusive flags keep text
        // inserted at either edge from taking the color.
        as.setSpan(new ForegroundColorSpan(Color.parseColor("#34CE7B")), des_text_cur.indexOf(color_text), des_text_cur.indexOf(color_text)+color_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_main_text.setText(as);

    }
}
