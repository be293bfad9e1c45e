/*
 * Binds one scenic record to a compact scrolling card that shows its picture, Chinese and English
 * names, and a location line built from up to two areas. setData keeps the record in a field, and
 * tapping the card reads that field to open the museum screen or the intro screen. The same tap
 * pushes the record onto the shared 20-entry recent-click history in SharedPreference.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScenicScrollItem extends LinearLayout {


    ImageView iv_image;
    TextView tv_location;
    TextView tv_scenic_name_en;
    TextView tv_scenic_name;
    ActivateScenicBean bean;
    LinearLayout main_layout;

    private Activity activity;

    /**
     * The activity is kept because both the image loader and screen navigation need it, and the
     * view is inflated at once.
     */
    public ScenicScrollItem(Activity context) {
        super(context);
        activity = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_scenic_scroll, this, true);
        iv_image = findViewById(R.id.iv_image);
        tv_location = findViewById(R.id.tv_location);
        tv_scenic_name_en = findViewById(R.id.tv_scenic_name_en);
        tv_scenic_name = findViewById(R.id.tv_scenic_name);

        main_layout = findViewById(R.id.main_layout);
        main_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a successful setData do nothing, because the record field is still
                // null.
                if (bean != null) {
                    // A museum-online flag of "1" opens the museum screen. Simple and full scenic
                    // records both open the same intro screen.
                    if (bean.getIs_museum_online() != null && bean.getIs_museum_online().equals("1")) {//判断是否是博物馆
                        MuseumActivity.open(activity, bean.getId() + "");
                    } else if (bean.getIs_simple_scenic() == 1) { //  判断是否是简约版
                        ScenicIntroActivity.open(activity, bean.getId() + "");
                    } else { // 判断是否是自动导览    极简导览   详情介绍导览 用的事一个详情
                        ScenicIntroActivity.open(activity, bean.getId() + "");
                    }

                    //存储历史点击记录
                    recordHistory(bean);
                }

            }
        });
    }


    /**
     * Uses the same stored key and rules as the list row, so both views share one history. A
     * repeated id moves to the front, and a new id on a full 20-entry list drops the last entry.
     */
    public void recordHistory(ActivateScenicBean scenic) {
        List<ActivateScenicBean> scenicList = (List<ActivateScenicBean>) SharedPreference.getObject(activity, "recent_click_scenic");
        if (scenicList == null) {
            scenicList = new ArrayList<>();
        }
        for (int index = 0; index < scenicList.size(); index++) {
            ActivateScenicBean scenicIndex = scenicList.get(index);
            if (scenicIndex.getId() == scenic.getId()) {
                //先移除重复的点击记录
                scenicList.remove(index);
                break;
            }
        }
        //历史记录最多存20条
        if (scenicList.size() == 20) {
            scenicList.remove(scenicList.get(scenicList.size() - 1));
        }
        scenicList.add(0, scenic);
        // A failed save is only printed, so the click still goes through.
        try {
            SharedPreference.saveObject(activity, scenicList, "recent_click_scenic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null record is ignored and the old content stays. Any exception during binding is printed,
     * which can leave the card partly filled.
     */
    public void setData(ActivateScenicBean bean) {

        if (bean != null) {
            try {
                this.bean = bean;
                String imgUrl =  "";
                if (bean.getIntro_pic_id() != null) {
                    imgUrl = bean.getIntro_pic_id();
                }
                MainImageLoader.displayImageViewRound_dp3(activity, imgUrl, iv_image, 3);
                tv_scenic_name.setText(bean.getName());
                tv_scenic_name_en.setText(bean.getEn_name());
                // With exactly one area, only that area's name is shown as the location.
                if (bean.getAreas() != null && bean.getAreas().size() > 0) {
                    String location = bean.getAreas().get(0).getName();
                    // With two or more areas only the first two appear, so areas A, B, C give
                    // "A·B".
                    if (bean.getAreas().size() > 1) {
                        location += "·" + bean.getAreas().get(1).getName();
                    }
                    tv_location.setText(location);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
