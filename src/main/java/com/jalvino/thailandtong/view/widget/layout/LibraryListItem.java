/*
 * Fills a scenic-spot list row from an ActivateScenicBean. The row shows a rounded cover image,
 * the Chinese and English names, an address from the first two areas, and a strip of small tag
 * labels. Both constructors inflate item_list_library and find the child views before setData is
 * used. The tag strip is rebuilt on every setData call through setTextView, which builds each
 * label in code rather than from a layout.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

/**
 * 功能：景点列表item
 */
public class LibraryListItem extends LinearLayout {

    ImageView iv_video_thumb;
    TextView tv_video_duration, tv_play_num, tv_title,tv_title_en, tv_scenic_address;
    LinearLayout ll_tag;
    private ActivateScenicBean briefScenicBean;

    private Context context;
    private MainImageLoader imageLoader;

    public LibraryListItem(Context context) {
        super(context);
        this.context = context;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        initView();
    }

    public LibraryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_list_library, this, true);

        iv_video_thumb = (ImageView) findViewById(R.id.iv_video_thumb);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_en = (TextView) findViewById(R.id.tv_title_en);
        tv_scenic_address = (TextView) findViewById(R.id.tv_scenic_address);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
    }

    public void setData(final ActivateScenicBean briefScenicBean) {
        this.briefScenicBean = briefScenicBean;

        String imgUrl = briefScenicBean.getIntro_pic_id();
        // Only a null URL skips loading; an empty string is still passed to the loader.
        if (imgUrl != null) {
            imageLoader.displayImageViewRound(imgUrl, iv_video_thumb, 3);
        }
        String name = briefScenicBean.getName();
        String name_en = briefScenicBean.getEn_name();
        tv_title.setText(name);
        tv_title_en.setText(name_en);

        // Address is shown as "first area·second area"
        if (briefScenicBean.getAreas() != null && briefScenicBean.getAreas().size() > 1) {
            tv_scenic_address.setText(briefScenicBean.getAreas().get(0).getName() + "·" + briefScenicBean.getAreas().get(1).getName());
        }

        // The tags are cleared first so that labels from a previously bound bean do not pile up
        // when the row is rebound.
        ll_tag.removeAllViews();
        // When is_museum_online is "1", no navigation-mode tag is added. Otherwise, map_type 1 or
        // is_auto_nav 1 adds the automatic-guide tag, and any other values add the manual
        // tap-to-read tag.
        if(briefScenicBean.getIs_museum_online() !=null && briefScenicBean.getIs_museum_online().equals("1")){
        }else {
            if (briefScenicBean.getMap_type() == 1 || briefScenicBean.getIs_auto_nav() == 1) {
                setTextView("自动导览", ll_tag);
            } else {
                setTextView("手动点读", ll_tag);
            }
        }
        // The AI tag is decided on its own, so a row ends up with zero, one or two tags. Putting
        // the constant first lets a null flag simply count as false.
        if ("1".equals(briefScenicBean.getIs_ai_available())) {
            setTextView("AI导览", ll_tag);
        }
    }

    /**
     * Appends one green tag label to viewGroup, with every spacing derived from 3 dp converted to
     * pixels.
     */
    private void setTextView(String name, ViewGroup viewGroup) {
        int padding = DisplayUtil.dip2px(context, 3);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left margin is twice the padding (6 dp), which spaces out consecutive tags. The
        // bottom padding is padding / 3 with integer division, so 9 px of padding gives 3 px.
        lp.setMargins(padding * 2, 0, 0, 0);

        TextView textview = new TextView(context);
        textview.setLayoutParams(lp);
        textview.setText(name);
        // setTextSize with a single float argument uses sp, so the label text is 9 sp.
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        textview.setBackgroundResource(R.drawable.bg_text_green2);
        textview.setPadding(padding, 0, padding, padding / 3);

        viewGroup.addView(textview);
    }
}
