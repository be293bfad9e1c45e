/*
 * Preview row that plays or stops the first broadcast point of a scenic spot through
 * AudioPlayManager and keeps its play/pause icon in step with AudioEvents from EventBus. A tap
 * flips the icon at once, based on isPlaying, and sends the play or stop request. Incoming events
 * for the same broadcast id then set the icon for playing, paused or ended. Events for another id
 * reset an icon only if an event had turned it on.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;

import de.greenrobot.event.EventBus;

public class TrialScrollItem extends LinearLayout {


    private LinearLayout ll_main;
    private ImageView tv_play_icon;
    private TextView tv_name;

    BroadCastPointBean broadCastPointBean;

    private boolean isPlaying = false;

    /**
     * Set to 1 after a playing event for this item's point and 0 otherwise; only this flag, not
     * isPlaying, lets events for other points reset the icon.
     */
    private int play_btn_status = 0;

    private Context context;

    public TrialScrollItem(Context context) {
        super(context);
        this.context = context;
        // Registered while the view is in a window: dropped when it leaves, restored when it is
        // attached again.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.item_trial_scroll, this, true);
        tv_play_icon = (ImageView) findViewById(R.id.tv_play_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (broadCastPointBean != null) {

                    // The icon is changed before the request is sent, so it shows the new state
                    // even if the request then fails.
                    if (isPlaying == false) {
                        startAnimation();
                        playAudio();
                    } else {
                        stopAnimation();
                        pauseAudio();
                    }


                }
            }
        });
    }

    public void playAudio() {
        try {
            // The context is cast to Activity; a non-Activity context throws ClassCastException,
            // which is caught and only printed.
            AudioPlayManager.play((Activity) context, "play", 0, broadCastPointBean.getScenic_id(), 0, broadCastPointBean.getScenic_name(), broadCastPointBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseAudio() {
        try {
            // Same call as playAudio, with the action "stop" instead of "play".
            AudioPlayManager.play((Activity) context, "stop", 0, broadCastPointBean.getScenic_id(), 0, broadCastPointBean.getScenic_name(), broadCastPointBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAnimation() {
        isPlaying = true;
        tv_play_icon.setImageResource(R.mipmap.icon_trial_pause);
    }

    public void stopAnimation() {
        isPlaying = false;
        tv_play_icon.setImageResource(R.mipmap.icon_trial_play);
    }


    public void setData(ScenicSpotsBean bean, int position) {
        // The label is a fixed prefix followed by the position; position 2 shows the prefix and 2.
        tv_name.setText("试听" + position);

        try {
            // Any failure here, such as no list, an empty list or another element type, is
            // ignored. broadCastPointBean then stays as it was, possibly null, in which case taps
            // do nothing.
            broadCastPointBean = (BroadCastPointBean) bean.getBroadcast_points().get(0);
            broadCastPointBean.setFromGuider(true);
        } catch (Exception e) {

        }

    }


    /**
     * EventBus calls this on the main thread for each posted AudioEvent while the item is
     * registered.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        dealAudioEvent(audioEvent);
    }

    public void dealAudioEvent(AudioEvent audioEvent) {
        // no trial audio was set for this item
        if (broadCastPointBean == null) {
            return;
        }

        int a_id = audioEvent.getExplainAudioBean().getBroadcastId();
        int cur_id = broadCastPointBean.getId();

        if (a_id == cur_id) {
            if (audioEvent.getCode() == AudioEvent.PLAY_PLAYING) {
                play_btn_status = 1;
                startAnimation();
            }

            if (audioEvent.getCode() == AudioEvent.PLAY_PAUSE || audioEvent.getCode() == AudioEvent.PLAY_END) {
                play_btn_status = 0;
                stopAnimation();
            }
        } else {
            // A different point's event resets the icon only if an event had set it.
            if (play_btn_status != 0) {
                play_btn_status = 0;
                stopAnimation();
            }
        }
    }

}
