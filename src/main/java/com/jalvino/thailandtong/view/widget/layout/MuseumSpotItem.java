/*
 * Shows one museum or guide spot as a tappable card and keeps its play button in step with audio
 * playback. The item subscribes to EventBus when built and again on each attach, and it
 * unsubscribes on detach; AudioEvents arrive on the main thread and switch the play icon. setData
 * stores the point and scenic beans, and the click handler and event handler both read them, so
 * setData must run before the card is tapped or receives an audio event. A tap on a locked spot
 * posts a LockSpotClickEvent. A tap on an unlocked spot starts audio when it has a usable URL and
 * opens SpotPlayActivity.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.LockSpotClickEvent;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.audio.AudioUtil;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.view.widget.RoundStrokeBackgroundColorSpan;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import de.greenrobot.event.EventBus;

public class MuseumSpotItem extends LinearLayout {
    private Activity activity;
    ImageView iv_spot; //热点图片
    ImageView iv_lock; //锁
    ImageView iv_play; //播放按钮
    TextView tv_spot_name; //热点名字
    TextView tv_must_listen; //必听景点标签
    FrameLayout layout_main;
    BroadCastPointBean broadCastPointBean;
    private MainImageLoader imageLoader;
    ScenicDetailBean scenicDetailBean;
    /**
     * Mirrors which icon iv_play shows, so dealAudioEvent can skip resetting an icon that already
     * shows the stopped state.
     */
    private int play_btn_status = 0; //播放按钮状态 0表示停止，1表示播放中
    /**
     * Chooses between guide and museum behaviour on click: it sets which flag is written onto the
     * point and which open type SpotPlayActivity receives.
     */
    boolean isGuiderItem = false;//是否是向导景点热点item

    public MuseumSpotItem(Activity context, boolean isGuiderItem) {
        super(context);
        activity = context;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());

        this.isGuiderItem = isGuiderItem;

        // Registered here so events reach the item before it is attached; onAttachedToWindow
        // registers it again after a detach has unregistered it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.item_museum_spot, this, true);
        iv_spot = (ImageView) findViewById(R.id.iv_spot);
        iv_lock = (ImageView) findViewById(R.id.iv_lock);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_spot_name = (TextView) findViewById(R.id.tv_spot_name);
        tv_must_listen = (TextView) findViewById(R.id.tv_must_listen);
        layout_main = (FrameLayout) findViewById(R.id.layout_main);
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is written onto the stored point bean before that bean is passed to
                // AudioPlayManager and SpotPlayActivity, so those receivers can see where the tap
                // came from.
                if (!isGuiderItem) {
                    //博物馆类型热点
                    broadCastPointBean.setIs_museum_online("1");

                } else {
                    //向导类型热点
                    broadCastPointBean.setFromGuider(true);

                }

                //如果该热点锁上了
                if (broadCastPointBean.isLock()) {
                    // A locked spot does nothing locally; whichever subscriber receives this event
                    // decides how to react.
                    LockSpotClickEvent centerLayoutClickEvent = new LockSpotClickEvent();
                    EventBus.getDefault().post(centerLayoutClickEvent);
                } else {
                    if (scenicDetailBean != null && broadCastPointBean != null) {


                        int scenic_id = scenicDetailBean.getId();
                        //设置下播放信息
                        if (broadCastPointBean != null) {
                            // AudioUtil picks the audio for this scenic id from the point's audio
                            // list. Playback starts only when that audio has a non-empty URL that
                            // is not AUDIO_URL_EMPTY, while the detail page below opens either
                            // way.
                            AudioBean audioBean = AudioUtil.getAudioBean(broadCastPointBean.getAudios(), scenic_id);
                            if (audioBean != null && !TextUtils.isEmpty(audioBean.getAudio_url()) && !audioBean.getAudio_url().equals(AudioPlayManager.AUDIO_URL_EMPTY)) {
                                AudioPlayManager.play(activity, "play", 0, scenic_id, 0, scenicDetailBean.getName(), broadCastPointBean);
                            }

                        }
                        //打开详情页


                        if (isGuiderItem) {
                            //向导环节
                            SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_GUIDER, scenic_id, 0, broadCastPointBean);


                        } else {
                            // Both branches pass the same scenic id and point; only the open type
                            // differs, so SpotPlayActivity can tell a museum tap from a guide tap.
                            SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_MUSEUM_DETAIL, scenic_id, 0, broadCastPointBean);
                        }
                    }

                }

            }
        });
    }

    /**
     * A null bean leaves the item unchanged, including the beans stored by an earlier call.
     */
    public void setData(BroadCastPointBean bean, ScenicDetailBean scenicDetailBean) {
        if (bean != null) {
            this.broadCastPointBean = bean;
            this.scenicDetailBean = scenicDetailBean;

            // When can_listen is 1, the name gets the two-character 试听 prefix. Both spans cover
            // indices 0 to 1, so only the label gets the orange rounded background and 11dp text,
            // and the name keeps the view's own style.
            if (bean.getCan_listen() == 1) {
                String color_bg = "#FBAE30";
                String color_border = "#FBAE30";
                String label = "试听";
                SpannableString spannableString = new SpannableString(label + bean.getName());

                RoundStrokeBackgroundColorSpan roundedColorSpan = new RoundStrokeBackgroundColorSpan(Color.parseColor(color_bg), Color.parseColor(color_border), 5);

                spannableString.setSpan(roundedColorSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_spot_name.setText(spannableString);
            } else {
                tv_spot_name.setText(bean.getName());
            }

            String imgUrl = bean.getIcon_url();

            // With a null URL the image view keeps whatever it showed before.
            if (imgUrl != null) {
                imageLoader.displaySquareImageViewRound(imgUrl, iv_spot, 3);
            }

            //是否显示必听标签
            if (bean.isMustLis()) {
                tv_must_listen.setVisibility(VISIBLE);
            } else {
                tv_must_listen.setVisibility(GONE);
            }

            //是否显示锁
            if (bean.isLock()) {
                // The lock and the play button never show together: a locked spot shows only the
                // lock, and an unlocked one shows only the play button.
                iv_lock.setVisibility(VISIBLE);

                iv_play.setVisibility(GONE);
            } else {
                iv_lock.setVisibility(GONE);

                iv_play.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so this check prevents a second registration on
        // the first attach and restores the registration after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread, so the view changes
     * in dealAudioEvent run on the UI thread.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        dealAudioEvent(audioEvent);
    }

    public void dealAudioEvent(AudioEvent audioEvent) {
        // Events are matched by comparing their broadcast id with this point's id, so setData must
        // have run before any AudioEvent arrives.
        int audioBroadcastId = audioEvent.getExplainAudioBean().getBroadcastId();

        int cur_audioId = broadCastPointBean.getId();
        if (audioBroadcastId == cur_audioId) {
            // For a matching point, PLAYING shows the pause icon, and PAUSE or END shows the play
            // icon; other codes leave the icon as it is.
            if (audioEvent.getCode() == AudioEvent.PLAY_PLAYING) {

                play_btn_status = 1;
                iv_play.setImageResource(R.mipmap.oval_pause);
            }

            if (audioEvent.getCode() == AudioEvent.PLAY_PAUSE || audioEvent.getCode() == AudioEvent.PLAY_END) {
                play_btn_status = 0;
                iv_play.setImageResource(R.mipmap.oval);
            }
        } else {
            // An event for a different point means playback has moved elsewhere, so an item that
            // still shows the pause icon falls back to the play icon.
            if (play_btn_status != 0) {
                play_btn_status = 0;
                iv_play.setImageResource(R.mipmap.oval);
            }
        }

    }


}
