/*
 * A LinearLayout that inflates the recommended scenic item layout and fills it from a ScenicBean.
 * It shows the name, an address joined from the first two areas, and a picture. A MainImageLoader
 * built from the host activity loads the picture.
 */
package com.bratetra.basecomponet.common.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.bratetra.basecomponet.common.bean.frommodule.ScenicBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class RecommenScenicItem extends LinearLayout {


    private Activity activity;

    ImageView iv_new_scenic;
    TextView tv_scenic_name;
    TextView tv_scenic_address;


    public RecommenScenicItem(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_scenic, this, true);
        tv_scenic_name = (TextView) findViewById(R.id.tv_scenic_name);
        tv_scenic_address = (TextView) findViewById(R.id.tv_scenic_address);
        iv_new_scenic = (ImageView) findViewById(R.id.iv_new_scenic);


    }

    /**
     * The bean must not be null, since getName is called on it without a check.
     */
    public void setData(ScenicBean bean) {

        tv_scenic_name.setText(bean.getName());
        List<AreaBean> areas = bean.getAreas();
        // The address is set only with at least two areas. For example, areas "A", "B", "C" give
        // "A·B". With zero or one area, or a null list, the address view keeps its previous text.
        if (areas != null && areas.size() > 1) {
            tv_scenic_address.setText(areas.get(0).getName() + "·" + areas.get(1).getName());
        }
        // A new MainImageLoader is created on every setData call, taking the activity and this
        // class's fully qualified name.
        MainImageLoader mainImageLoader = new MainImageLoader(activity, getClass().getName());
        mainImageLoader.displayImage(bean.getPicUrl(), iv_new_scenic);


    }
}
