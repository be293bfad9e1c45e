/*
 * Builds one audio card for a scrolling list from an FmAudioItemBean, showing a title, a listener
 * count and a rounded cover. A tap opens AudioDetailActivity with the bean id and the album id of
 * the first album_info entry, passing ACTION_START and PLAY_LIST_ONLINE. setData must store the
 * bean before taps do anything.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;

public class FmScrollItem extends LinearLayout {
    private Activity activity;

    LinearLayout layout_main;
    ImageView iv_image;
    TextView tv_listener;//收听人数
    TextView tv_title;//标题

    FmAudioItemBean bean;

    public FmScrollItem(Activity activity) {
        super(activity);
        this.activity = activity;

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fm_scroll, this, true);

        iv_image=findViewById(R.id.iv_image);
        tv_listener=findViewById(R.id.tv_listener);
        tv_title=findViewById(R.id.tv_title);

        layout_main=findViewById(R.id.layout_main);
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A tap needs at least one album_info entry. With a null or empty list the tap
                    // is ignored, and any exception while opening is only printed.
                    if (bean != null && bean.getAlbum_info() != null && bean.getAlbum_info().size() > 0) {
                        AudioDetailActivity.open(activity, bean.getId(), bean.getAlbum_info().get(0).getAlbum_id(),
                                AudioDetailActivity.ACTION_START, AudioDetailActivity.PLAY_LIST_ONLINE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setData(FmAudioItemBean FmAudioItemBean){
        if(FmAudioItemBean!=null){
            try {
                bean=FmAudioItemBean;

                tv_title.setText(FmAudioItemBean.getTitle());
                // The click count is followed by the listener suffix, for example 120 gives
                // "120人收听".
                tv_listener.setText(FmAudioItemBean.getClicks() +"人收听");

                // Only the first image is used. When getImgs is null the URL stays empty and is
                // still passed to the loader.
                String img_url="";
                if (FmAudioItemBean.getImgs() != null){
                    img_url=FmAudioItemBean.getImgs().get(0).getImg_url();
                }

                MainImageLoader.displayImageViewRound_dp3(activity,img_url,iv_image,3);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
