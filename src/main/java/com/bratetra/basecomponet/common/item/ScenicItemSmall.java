/*
 * A LinearLayout list item that shows an ActivateScenicBean's picture, name and two-level area
 * address. When its main layout is tapped, it posts an "open" ActivityEvent for
 * "ScenicDetailActivity" on the default EventBus. The click listener reads the bean saved by
 * setData, so setData must run before the first tap.
 */
package com.bratetra.basecomponet.common.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.frommodule.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

import de.greenrobot.event.EventBus;

public class ScenicItemSmall extends LinearLayout {


    private Activity activity;

    private ImageView iv_new_scenic2;
    private TextView tv_new_scenic_name2;
    private TextView tv_new_scenic_address2;
    private LinearLayout main_layout;

    private ActivateScenicBean briefScenicBean;

    public ScenicItemSmall(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }


    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.item_scenic_small, this, true);
        iv_new_scenic2 = (ImageView) findViewById(R.id.iv_new_scenic2);
        tv_new_scenic_name2 = (TextView) findViewById(R.id.tv_new_scenic_name2);
        tv_new_scenic_address2 = (TextView) findViewById(R.id.tv_new_scenic_address2);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);

        // The listener reads briefScenicBean at tap time, so it always uses the most recent bean
        // passed to setData.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityEvent activityEvent = new ActivityEvent("open", "ScenicDetailActivity");
                // The id becomes a string by appending "". For example, id 42 gives param1 "42",
                // which getParam1 returns as is because it is not empty.
                activityEvent.setParam1(briefScenicBean.getId() + "");
                EventBus.getDefault().post(activityEvent);
            }
        });

    }

    /**
     * Both the bean and its name must be non-null, because getName().length() is called without a
     * check.
     */
    public void setData(ActivateScenicBean briefScenicBean) {

        this.briefScenicBean = briefScenicBean;

        // Rectangle display options are built with all three arguments zero.
        ImageLoader.getInstance().displayImage(briefScenicBean.getIntro_pic_id(), iv_new_scenic2, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
        String sdd = briefScenicBean.getName();

        int nameLength = briefScenicBean.getName().length();
        int isZh = 0;
        // isZh is 0, so nam equals nameLength. A 20-character name passes nam >= 18 but fails
        // nameLength < 18, and a 10-character name fails the outer test, so sdd stays the plain
        // name.
        int nam = nameLength + isZh;
        int max = 18;
        if (nam >= max) {
            sdd = briefScenicBean.getName();
            if (nameLength < max && !briefScenicBean.getName().endsWith("）"))
                sdd += " ";
        }
        tv_new_scenic_name2.setText(sdd);

        // The address is set only when there are at least two areas. It joins the first two area
        // names with "·", for example "A·B". Otherwise the view keeps its earlier text.
        if (briefScenicBean.getAreas() != null && briefScenicBean.getAreas().size() > 1) {
            tv_new_scenic_address2.setText(((AreaBean) briefScenicBean.getAreas().get(0)).getName() + "·" + ((AreaBean) briefScenicBean.getAreas().get(1)).getName());
        }

    }
}
