/*
 * Fills a reply row from a ReplyBean. The row at position 0 shows the user's own entry, together
 * with the avatar and nickname from the stored account. Every other row shows only the reply text,
 * and every row shows the date.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ReplyBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.base.Displayer;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class ReplyListItem extends LinearLayout {
    ReplyBean bean;

    private Activity activity;

    TextView tv_content;
    TextView tv_date;
    TextView name;

    ImageView iv_header;

    public ReplyListItem(Activity context) {
        super(context);
        activity = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_reply, this, true);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_date = (TextView) findViewById(R.id.tv_date);
        name = (TextView) findViewById(R.id.name);
        iv_header = (ImageView) findViewById(R.id.iv_header);
    }


    public void setData(ReplyBean bean) {
        this.bean = bean;
        if (bean.getPosition() == 0) {
            tv_content.setText(bean.getOption_value());
            try {
                AccountInfoBean infoBean = SharedPreference.getUserInfo();
                // A null avatar path becomes empty. Any value without "http" then gets the image
                // host prefixed, so a relative path "a.png" becomes API_IMAGE_HOST + "a.png".
                infoBean.thirdImg = infoBean.thirdImg == null ? "" : infoBean.thirdImg;
                if (!infoBean.thirdImg.contains("http")) {
                    infoBean.thirdImg = APIURL.API_IMAGE_HOST + infoBean.thirdImg;
                }

                // The avatar is cached in memory and on disk, and head_fail is shown both when
                // loading fails and when the URI is empty.
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .showImageOnFail(R.mipmap.head_fail).showImageForEmptyUri(R.mipmap.head_fail).displayer(new Displayer(0))
                        .build();


                ImageLoader.getInstance().displayImage(infoBean.thirdImg, iv_header, options);

                name.setText(infoBean.nickName);
            } catch (Exception e) {
                // Any exception while reading account info or loading the avatar is printed and
                // ignored, so the content text and the date are still set.
                e.printStackTrace();
            }

        } else {
            tv_content.setText(bean.getReply());
        }

        tv_date.setText(bean.getCdate());
    }
}
