/*
 * Builds one category block of the main screen: a title, a grid of that category's audio items
 * shown as main-style grid cells, an icon chosen by block position, and a "more" control. Tapping
 * "more" posts a TagEvent on the default EventBus. That handler reads the bean stored by setData,
 * so setData must run before it is tapped.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmMainResponse;
import com.bratetra.fmmodule.model.TagEvent;
import com.bratetra.fmmodule.view.adapter.FmAudioGridAdapter;

import de.greenrobot.event.EventBus;

public class FmCateItem extends LinearLayout {
    LinearLayout cate_more;
    NoScrollGridView gv_fm_cate;
    FmMainResponse.ResultListData bean;
    int position;
    private TextView tv_title;
    private Activity activity;
    ImageView iv_cate;

    public FmCateItem(Activity context) {
        super(context);
        activity = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_fm_cate_block, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        gv_fm_cate = (NoScrollGridView) findViewById(R.id.gv_fm_cate);
        iv_cate = (ImageView) findViewById(R.id.iv_cate);
        cate_more = (LinearLayout) findViewById(R.id.cate_more);
        cate_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries type 3 and the category id; the id string must parse as an int
                // or parseInt throws.
                TagEvent event = new TagEvent();
                event.setType(3);
                event.setId(Integer.parseInt(bean.getId()));
                EventBus.getDefault().post(event);
            }
        });

    }

    public void setData(FmMainResponse.ResultListData bean, int position) {
        this.bean = bean;
        this.position = position;
        if (bean != null) {
            tv_title.setText(bean.getTitle());
            // A new adapter is built on each call. With no items the grid keeps any adapter it
            // already had.
            if (bean.getItems() != null && bean.getItems().size() > 0) {
                FmAudioGridAdapter fmCateAdapter = new FmAudioGridAdapter(activity, bean.getItems(), FmAudioGridItem.TYPE_MAIN);
                gv_fm_cate.setAdapter(fmCateAdapter);
            }
        }
        // Positions 0 to 4 each set their own icon, and any other position leaves iv_cate's
        // current image. The switch runs even when bean is null.
        switch (position) {
            case 0:
                iv_cate.setImageResource(R.mipmap.icon_youwangonglue);
                break;
            case 1:
                iv_cate.setImageResource(R.mipmap.icon_lishirenwen);
                break;
            case 2:
                iv_cate.setImageResource(R.mipmap.icon_meishi);
                break;
            case 3:
                iv_cate.setImageResource(R.mipmap.icon_shenghuoyule);
                break;
            case 4:
                iv_cate.setImageResource(R.mipmap.icon_fm_library);
                break;
        }
    }
}
