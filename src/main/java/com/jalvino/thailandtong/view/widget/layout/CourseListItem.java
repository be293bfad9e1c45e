/*
 * Shows one chapter row in a course list and handles taps on it. Inside course detail a tap opens
 * the chapter page; elsewhere a trial chapter plays as audio or fullscreen video, and a non-trial
 * chapter shows a toast. Audio state is tracked in play_btn_status and kept in step with the
 * player through AudioEvent messages from EventBus, which also reset this row when an event names
 * a different chapter. The row is registered on EventBus from construction until it is detached,
 * and registers again if it is attached again. setData must be called before any tap or event,
 * since onClick and the event handler both read bean.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.videoplayer.JZExoPlayer;
import com.jalvino.thailandtong.config.event.ChapterListenerEvent;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.model.bean.response.ImageBean;
import com.jalvino.thailandtong.view.activity.course.ChapterDetailActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import cn.jzvd.Jzvd;

import de.greenrobot.event.EventBus;

public class CourseListItem extends LinearLayout implements View.OnClickListener {

    TextView tv_title, tv_trial_tag, tv_video_tag, tv_duration, tv_play_num;
    ImageView iv_play_status;
    LinearLayout ll_main;

    ChapterBean bean;
    private boolean clickstop = true;
    /**
     * 0 means idle and 1 means playing; playAudio toggles it and onEventMainThread reconciles it
     * with the player.
     */
    private int play_btn_status = 0;
    private Context context;
    String album_id;
    int has_pay;
    boolean fromCourseDetail;
    /**
     * Stops the constructor and the attach/detach callbacks from registering or unregistering
     * twice.
     */
    private boolean registered = false;


    public CourseListItem(Context context, int has_pay, boolean fromCourseDetail) {
        super(context);
        this.context = context;
        this.has_pay = has_pay;
        this.fromCourseDetail = fromCourseDetail;
        // Registered at construction so the row can receive AudioEvents even before it is attached
        // to a window.
        EventBus.getDefault().register(this);
        registered = true;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main:
                if (fromCourseDetail) {
                    // context must be an Activity here, since it is cast for the launch.
                    ChapterDetailActivity.open((Activity) context, bean.getId(), album_id);

                } else {
                    // Only trial chapters play; a media type that is null or other than audio or
                    // video does nothing.
                    if ("1".equals(bean.getIs_trial())) {//可试听
                        if (bean.getMedia_type() != null) {
                            if (bean.getMedia_type().equals("audio")) {
                                playAudio();
                            } else if (bean.getMedia_type().equals("video")) {
                                playVideo();

                            }
                        }


                    } else {//不可试听
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context, "非试听节目", 0).show();
                    }


                }
                break;
            default:
                break;
        }

    }



    private void playVideo() {

        // Falls back to an empty cover when there is no first image; the exception from an empty
        // or null list is caught and only printed.
        String coverImg="";
        try {
            coverImg = ((ImageBean) bean.getImgs().get(0)).getImg_url();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Stops any playing video and switches Jzvd to the ExoPlayer backend; failures here
            // are ignored, so playback is still attempted.
            Jzvd.releaseAllVideos();
            Jzvd.setMediaInterface(new JZExoPlayer());
        } catch (Exception e) {
        }
        // The cover URL and the new player go into shared static fields, so they reflect whichever
        // chapter was played last.
        Constants.coverImg=coverImg;
        TuanDetailActivity.jzvdStd = new MyJzvdStd(context);

        MyJzvdStd.SAVE_PROGRESS = false;
        MyJzvdStd.startFullscreen(context, MyJzvdStd.class, bean.getMedia_url()+"?uuid="+"2222", bean.getTitle());

    }

    private void playAudio() {
        // One tap toggles playback: from 0 it sends "play" and starts the animation, and from 1 it
        // sends "stop" and ends it. The chapter id is parsed as an int, so it must be numeric or
        // parseInt throws.
        String action = "stop";
        if (play_btn_status == 0) {
            action = "play";

            play_btn_status = 1;
            startAnimation();
        } else if (play_btn_status == 1) {
            play_btn_status = 0;
            endAnimation();
        }
        AudioPlayManager.play((Activity) context, action, 5, 5, 5, -100, Integer.parseInt(bean.getId()), "", "", "", "", bean.getMedia_url(), AudioPlayManager.TYPE_COURSE_FREE_LISTEN);
        // Posts this chapter on EventBus after each toggle, whether it played or stopped.
        ChapterListenerEvent event = new ChapterListenerEvent();
        event.setBean(bean);
        EventBus.getDefault().post(event);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_list_course, this, true);

        tv_trial_tag = (TextView) findViewById(R.id.tv_trial_tag);
        tv_video_tag = (TextView) findViewById(R.id.tv_video_tag);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_play_num = (TextView) findViewById(R.id.tv_play_num);
        iv_play_status = (ImageView) findViewById(R.id.iv_play_status);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_main.setOnClickListener(this);
    }

    public void setData(ChapterBean bean, String album_id) {
        // A null bean is ignored, leaving the previous chapter shown.
        if (bean != null) {
            this.bean = bean;
            this.album_id = album_id;
            tv_title.setText(bean.getTitle());
            tv_duration.setText(bean.getDuration());
            tv_play_num.setText(bean.getClicks());
            int colorgreen = Color.parseColor("#34CE7B");
            int colorgray = Color.parseColor("#34CE7B");
            String type = bean.getMedia_type();
            // The trial tag shows only for trial chapters outside course detail; the video tag
            // shows only for media type "video".
            if (bean.getIs_trial()!=null&&bean.getIs_trial().equals("1")) {
                if(fromCourseDetail){
                    tv_trial_tag.setVisibility(GONE);

                }else{
                    tv_trial_tag.setVisibility(VISIBLE);

                }
            } else {
                tv_trial_tag.setVisibility(GONE);
            }

            if (type != null && type.equals("video")) {
                tv_video_tag.setVisibility(VISIBLE);

            } else {
                tv_video_tag.setVisibility(GONE);
            }


        }
    }

    //播放的开始动画
    public void startAnimation() {
        // The resource must inflate to an AnimationDrawable, or the cast below fails.
        iv_play_status.setImageResource(R.drawable.audio_play_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_status.getDrawable();
        animationDrawable.start();
        tv_title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    //播放结束停止动画
    public void endAnimation() {
        Drawable bd = iv_play_status.getDrawable();
        // The drawable is stopped only when an animation is in place, so calling this while
        // already idle does no harm; the gray icon and title colour are set either way.
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;

            if (null != bd) {
                animationDrawable.stop();
            }
        }

        iv_play_status.setImageResource(R.mipmap.icon_play_gray);
        iv_play_status.postInvalidate();
        tv_title.setTextColor(context.getResources().getColor(R.color.color_5e));

    }

    /**
     * EventBus calls this on the main thread for each AudioEvent, and only free-listen course
     * audio is handled. If the event names this row's chapter, PLAY_PLAYING starts the animation
     * and PLAY_PAUSE or PLAY_END stops it; an event for any other chapter resets this row. The
     * status checks skip redundant restarts. Example: this row is id 12 and playing, and an event
     * for id 15 sets it back to 0 with the gray icon.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        int type = audioEvent.getExplainAudioBean().getType();
        if (type == AudioPlayManager.TYPE_COURSE_FREE_LISTEN) {

            XLog.e("audioid===========", "" + audioEvent.getExplainAudioBean().getBroadcastId());
            int audioBroadcastId = audioEvent.getExplainAudioBean().getBroadcastId();
            int cur_audioId = Integer.parseInt(bean.getId());//当前列表的语音id
            if (audioBroadcastId == cur_audioId) {
                if (audioEvent.getCode() == AudioEvent.PLAY_PLAYING) {//获取广播的状态
                    if (play_btn_status != 1) {
                        play_btn_status = 1;
                        startAnimation();

                    }

                }
                if (audioEvent.getCode() == AudioEvent.PLAY_PAUSE || audioEvent.getCode() == AudioEvent.PLAY_END) {
                    if (play_btn_status != 0) {
                        play_btn_status = 0;
                        endAnimation();
                    }


                }


            } else {
                if (play_btn_status != 0) {
                    play_btn_status = 0;
                    endAnimation();
                }

            }

        }
    }
}
