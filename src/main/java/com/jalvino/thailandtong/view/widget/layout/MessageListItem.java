/*
 * Renders one message in a list: the name as content text, the creation time as the date, and an
 * optional picture. Tapping the detail area opens the message link in WebActivity, with the name
 * as the page title. The click listener is attached once in initView but reads the bean field at
 * click time, so it opens whichever message setData bound most recently.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MessageBean;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

public class MessageListItem extends LinearLayout {
    LinearLayout layout_detail;
    TextView tv_content, tv_date;
    ImageView iv_pic;

    private Activity activity;
    /**
     * Written by setData and read by the click listener set up in initView.
     */
    MessageBean bean;

    public MessageListItem(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_message, this, true);
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_date = (TextView) findViewById(R.id.tv_date);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);

        // One listener is reused for the lifetime of the row, so rebinding a recycled row only
        // needs to replace bean.
        layout_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.open(activity, bean.getName(), bean.getLink(), 0);
            }
        });
    }

    public void setData(MessageBean bean) {
        this.bean = bean;

        tv_content.setText(bean.getName());
        tv_date.setText(bean.getCreate_time());
        String img_url = bean.getMain_pic();

        // Visibility is set on both branches so that a reused row drops the previous message's
        // picture when the new one has none. A null URL and an empty URL both hide the picture.
        if (img_url != null && !img_url.equals("")) {
            iv_pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(img_url, iv_pic, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
        } else {
            iv_pic.setVisibility(View.GONE);
        }
    }
}
