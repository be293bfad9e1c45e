/*
 * Shows the first scenic entry of an order as a white list row with its picture, its name, and
 * either an audio play button or the English name. setData binds the row and stores the whole
 * order as the tag of the wrapper layout. The click listener reads the order back from that tag
 * and passes its type, its ids and two availability flags to OrderManager.openByOrderType. Because
 * the click depends on that tag, setData has to bind the row before a tap can do anything useful.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.OrderBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.presenter.user.order.OrderManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

public class ActivateItem extends LinearLayout {

    private Activity activity;
    private AudioPlayButton audioPlayButton;
    private ImageView ivScenicPic;
    private TextView tvScenicName;
    private TextView tvScenicEnName;

    /**
     * First entry of the bound order's obj_info list. When the entry has a map picture, it is also
     * stored as the audio button's tag.
     */
    private ScenicBean briefScenicBean;

    /**
     * Clickable wrapper whose tag holds the bound OrderBean. The click handler reads the order
     * from this tag, not from a field.
     */
    public LinearLayout llwrap;

    public ActivateItem(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this item. The findViewById calls below depend on this step running first.
        LayoutInflater.from(activity).inflate(R.layout.item_activate, this, true);
        setBackgroundResource(R.color.white);
        llwrap = (LinearLayout) findViewById(R.id.llwrap);
        audioPlayButton = (AudioPlayButton) findViewById(R.id.player_item);
        ivScenicPic = (ImageView) findViewById(R.id.iv_scenic);
        tvScenicName = (TextView) findViewById(R.id.tv_scenic_name);
        tvScenicEnName = (TextView) findViewById(R.id.tv_scenic_enname);
        llwrap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reading the order from the view tag means each click acts on whatever order
                // setData bound most recently.
                OrderBean orderBean = (OrderBean) v.getTag();
                XLog.i("zkt", "gaocoiiw==" + new Gson().toJson(orderBean));
                // If the lookup throws, for example on an empty obj_info list, this flag stays
                // null and is still passed on. The museum flag below is handled the same way.
                String is_museum_online = null;
                try {
                    is_museum_online = orderBean.getObj_info().get(0).getIs_museum_online();
                } catch (Exception e) {
                }
                String is_guider_available = null;
                try {
                    is_guider_available = orderBean.getObj_info().get(0).getIs_guider_available();
                } catch (Exception e) {
                }
                // The order id is turned into a String by concatenating it with an empty string.
                // The first entry's id is passed in both of the next two parameters.
                OrderManager.openByOrderType(activity, orderBean.getObj_type(), orderBean.getId() + "",
                        orderBean.getObj_info().get(0).getId(), orderBean.getObj_info().get(0).getId(),
                        is_museum_online,
                        is_guider_available, -1);
            }
        });
    }

    public void setData(OrderBean orderBean) {
        // Only the first obj_info entry is shown; a missing or empty list leaves the item unbound.
        if (orderBean.getObj_info() == null || orderBean.getObj_info().isEmpty()) {
            return;
        }
        llwrap.setTag(orderBean);
        briefScenicBean = orderBean.getObj_info().get(0);
        ImageLoader.getInstance().displayImage(briefScenicBean.getIntro_pic_id(), ivScenicPic,
                DisplayImageOption.getRectangleImageOptions(0, 0, 0)
        );
        tvScenicName.setText(briefScenicBean.getName());
        // The audio button is re-initialised on every bind, before its visibility is chosen.
        audioPlayButton.initPlaying(1, "");
        // An entry with a null or empty map_pic hides the audio button and shows the English name
        // instead. Any other value shows the button and hides the English name.
        if (briefScenicBean.getMap_pic() == null || briefScenicBean.getMap_pic().equals("")) {
            audioPlayButton.setVisibility(View.GONE);
            tvScenicEnName.setVisibility(View.VISIBLE);
            tvScenicEnName.setText(briefScenicBean.getEn_name());
        } else {
            audioPlayButton.setVisibility(View.VISIBLE);
            audioPlayButton.setTag(briefScenicBean);
            tvScenicEnName.setVisibility(View.GONE);
        }
    }
}
