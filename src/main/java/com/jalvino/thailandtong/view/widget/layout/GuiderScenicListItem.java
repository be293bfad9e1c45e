/*
 * Binds a GuiderBean into a guide-list row. The row shows the guide's own name as its title, and
 * takes the cover image, name and an area-based address from the guide's parent scenic spot. The
 * constructor inflates item_guider_sceniclist into this layout and looks up the child views, so
 * setData works as soon as the row is built. Each call rewrites the shown fields from the new
 * bean. Any exception while binding is caught and printed, which can leave the row partly filled.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

/**
 * 功能：导览内景点列表item
 */
public class GuiderScenicListItem extends LinearLayout{
    Activity activity;
    ImageView iv_image;
    TextView tv_title, tv_scenic_name, tv_scenic_address;

    GuiderBean itemBean;
    private MainImageLoader imageLoader;

    public GuiderScenicListItem(Activity activity){
        super(activity);
        this.activity = activity;
        // The image loader is tied to the hosting activity and keyed by that activity's class
        // name.
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_guider_sceniclist, this, true);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_scenic_name = (TextView) findViewById(R.id.tv_scenic_name);
        tv_scenic_address = (TextView) findViewById(R.id.tv_scenic_address);
    }

    public void setData(GuiderBean bean){
        try{
            this.itemBean = bean;
            // A null bean leaves every view exactly as it was, including text from any earlier
            // bean.
            if(itemBean != null){
                tv_title.setText(itemBean.getName());

                ScenicDetailBean scenicDetailBean = itemBean.getParent_scenic_info();
                if(scenicDetailBean != null){
                    String imgUrl = scenicDetailBean.getIntro_pic_id();
                    // The image is only requested for a non-null, non-empty URL. Otherwise
                    // iv_image keeps whatever it showed before, and the 3 is handed to the
                    // rounded-image call as given.
                    if(imgUrl != null && !imgUrl.equals("")){
                        imageLoader.displayImageViewRound(imgUrl, iv_image, 3);
                    }

                    tv_scenic_name.setText(scenicDetailBean.getName());

                    // The address is built from at most two areas. Areas named A and B give "A·B",
                    // a single area A gives just "A", and any later areas are ignored. With no
                    // areas the address text is left untouched.
                    if(scenicDetailBean.getAreas() != null && scenicDetailBean.getAreas().size() > 0){
                        String address = scenicDetailBean.getAreas().get(0).getName();
                        if(scenicDetailBean.getAreas().size() > 1){
                            address += "·" + scenicDetailBean.getAreas().get(1).getName();
                        }
                        tv_scenic_address.setText(address);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
