/*
 * List row for a guider's tour that inflates list_item_spot and fills it from a GuiderBean: a
 * title, a point count, the parent scenic name and picture, and the guider's nickname and circular
 * avatar. The scenic picture goes through this row's own MainImageLoader, created with the
 * context's class name. The avatar uses the global Universal Image Loader instance.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

public class SpotListItem extends LinearLayout {

    TextView tv_title;
    TextView tv_scenic_name;
    TextView tv_guider_name;
    TextView tv_scenic_mark;

    ImageView iv_image;
    ImageView iv_header;


    private MainImageLoader imageLoader;


    private Context context;

    public SpotListItem(Context context) {
        super(context);
        this.context = context;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.list_item_spot, this, true);
        tv_scenic_mark = (TextView) findViewById(R.id.tv_scenic_mark);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_scenic_name = (TextView) findViewById(R.id.tv_scenic_name);
        tv_guider_name = (TextView) findViewById(R.id.tv_guider_name);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_header = (ImageView) findViewById(R.id.iv_header);

    }


    public void setData(GuiderBean bean) {
        tv_title.setText(bean.getName());
        // The count is followed by a fixed label suffix, so a count of 5 shows as 5 followed by
        // that label.
        tv_scenic_mark.setText(bean.getBpots_cnt() + "个讲解点");


        ScenicDetailBean scenicDetailBean = bean.getParent_scenic_info();
        // Without parent scenic info, the scenic name and picture views are left as they were.
        if (scenicDetailBean != null) {
            tv_scenic_name.setText(scenicDetailBean.getName());
            String imgUrl = scenicDetailBean.getIntro_pic_id();

            // The last argument 3 is passed through as the rounding value for the picture.
            imageLoader.displayImageViewRound(imgUrl, iv_image, 3);
        }

        GuiderInfoBean guiderInfoBean = bean.getGuider_info();
        if (guiderInfoBean != null) {
            tv_guider_name.setText(guiderInfoBean.getNickname());
            String headerimg = guiderInfoBean.getAvatar_url();
            // A null avatar URL skips loading and keeps the previous header image.
            if (headerimg != null) {
                ImageLoader.getInstance().displayImage(headerimg,
                        iv_header, DisplayImageOption.getCircleImageOptions());
            }
        }

    }
}
