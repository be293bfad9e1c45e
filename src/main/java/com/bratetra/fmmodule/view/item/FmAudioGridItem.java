/*
 * Renders one audio entry as a grid cell. setData fills the title, optionally prefixed with a
 * rounded green category badge, and loads the first cover image with rounded corners. Tapping the
 * image opens the audio detail screen for the bound bean's first album. onClick reads the bean
 * that setData stored, so setData must run before the image is tapped.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.widget.RoundBackgroundColorSpan;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;

public class FmAudioGridItem extends LinearLayout implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout ll_root;
    private ImageView iv_image;
    private MainImageLoader imageLoader;
    private FmAudioItemBean fmAudioItemBean;
    private Activity activity;

    public static int TYPE_MAIN = 1;

    public static int TYPE_NORMAL = 2;

    public FmAudioGridItem(Activity context) {
        super(context);
        activity = context;
        // Each cell builds its own loader from the hosting activity and that activity's class
        // name.
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fm_audio_grid, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // Only the image gets a click listener here, so tapping the title or padding does not open
        // the detail screen.
        iv_image.setOnClickListener(this);
    }

    public void setData(FmAudioItemBean bean, int type) {
        // TYPE_MAIN adds 6dp, converted to pixels, of left and right padding to the root; any
        // other type leaves the padding as it is.
        if (type == TYPE_MAIN) {
            ll_root.setPadding(DisplayUtil.dip2px(activity, 6.0F), 0, DisplayUtil.dip2px(activity, 6.0F), 0);
        }
        fmAudioItemBean = bean;
        // When there is at least one category, the first category's name becomes a badge placed in
        // front of the title.
        if (fmAudioItemBean.getCates() != null&&fmAudioItemBean.getCates().size()>0) {
            try {
                String label = fmAudioItemBean.getCates().get(0).getCate();
                SpannableString spannableString = new SpannableString(label + bean.getTitle());
                // The span covers only the label characters: label "Food" with title "Walk" gives
                // "FoodWalk", with the badge over indices 0 up to 4.
                spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#34CE7B"), Color.parseColor("#FFFFFF")), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_title.setText(spannableString);
            }catch (Exception e){
                tv_title.setText(bean.getTitle());
            }
        } else {
            tv_title.setText(bean.getTitle());
        }
        // Only the first image is loaded; with no images the ImageView keeps whatever drawable it
        // already had.
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
              imageLoader.displayImageViewRound(bean.getImgs().get(0).getImg_url(), iv_image,3);
        }
    }

    public void setData2() {

    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the bean has album info. Otherwise the bean id and the first
        // album's id open the detail screen in start mode with the online play list.
        if (fmAudioItemBean.getAlbum_info() != null && fmAudioItemBean.getAlbum_info().size() > 0) {
            AudioDetailActivity.open(activity, fmAudioItemBean.getId(), fmAudioItemBean.getAlbum_info().get(0).getAlbum_id(), AudioDetailActivity.ACTION_START, AudioDetailActivity.PLAY_LIST_ONLINE);
        }
    }
}
