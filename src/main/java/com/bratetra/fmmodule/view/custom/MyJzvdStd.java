/*
 * A JzvdStd player subclass used to play FM audio. It swaps the stock loading spinner for its own
 * loading_layout with a GIF, adds an inline mobile-data notice, and shows Constants.coverImg over
 * the thumb whenever the current media URL contains "mp3". Two flags change its behaviour.
 * fromScenicInfo hides the start, bottom, retry and loading views and mutes playback once
 * prepared. fromChapterInfo shows the inline data notice instead of a dialog. Either flag forwards
 * completion to the Listener, while errors reach the Listener whenever one is set. Set the flags
 * before startVideo, because showWifiDialog, onPrepared and setAllControlsVisiblity read them
 * during playback.
 */
package com.bratetra.fmmodule.view.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.dialog.BaseTipDialog;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.R;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 自定义的jzvd视频组件 ，用于播放fm音频
 */

public class MyJzvdStd extends JzvdStd {
    /**
     * GIF loading animation inside loading_layout; its movie resource is set once in init.
     */
    GifView mGifView;

    /**
     * Shown in place of the library's loadingProgressBar, which every override here forces to
     * INVISIBLE.
     */
    LinearLayout loading_layout;
    /**
     * Inline mobile-data notice; showWifiDialog shows it only when fromChapterInfo is set, and a
     * tap on tv_continue hides it again.
     */
    LinearLayout ll_liuliang;
    TextView tv_continue;
    /**
     * Constructor context; showWifiDialog and onTouch cast it to Activity, so the view must be
     * created with an Activity there.
     */
    Context context;

    FmAudioItemBean fmAudioItemBean;

    /**
     * When true, the start button is hidden in every state, the volume is set to 0 on prepare and
     * completion is forwarded; startVideoNoSound sets it.
     */
    boolean fromScenicInfo = false;
    /**
     * 是否从详情那边过来的
     */
    boolean fromChapterInfo = false;

    /**
     * May be null; onError always reaches it, while onAutoCompletion reaches it only when one of
     * the two flags is set.
     */
    Listener listener;

    public MyJzvdStd(Context context) {
        super(context);
        this.context = context;
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void init(Context context) {
        // super.init inflates the layout from getLayoutId, so the findViewById calls below only
        // resolve after it.
        super.init(context);
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        ll_liuliang = (LinearLayout) findViewById(R.id.ll_liuliang);
        tv_continue = (TextView) findViewById(R.id.tv_continue);
        tv_continue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_liuliang.setVisibility(View.GONE);
                // Stores the acceptance in Jzvd's static flag before playback starts; the flag is
                // shared by every player instance.
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                startVideo();
            }
        });


        mGifView = (GifView) findViewById(R.id.gif_dling);
        mGifView.setMovieResource(com.bratetra.basecomponet.R.mipmap.loading);


        // Replaces the thumb's default click handling; onThumbClick repeats the ACTION_UP logic
        // from onTouch.
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onThumbClick();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_standard_with_share_button;
    }

    /**
     * 设置初始值
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // Battery and time are hidden in every screen mode.
        batteryTimeLayout.setVisibility(GONE);
        // Fullscreen shows the title and the shrink icon. Other modes keep the title's space but
        // make it INVISIBLE, and show the enter-fullscreen icon.
        if (this.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            titleTextView.setVisibility(View.VISIBLE);
            fullscreenButton.setImageResource(R.mipmap.icon_shrink);
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
            fullscreenButton.setImageResource(R.mipmap.icon_quanping);
        }
    }

    private void onThumbClick() {
        startDismissControlViewTimer();
        // During a seek gesture the bottom bar shows the target as a percentage. For example,
        // 30000 ms of 120000 gives 30000*100/120000 = 25. The 100L keeps the math in long, and a
        // duration of 0 is replaced by 1 so the division cannot fail.
        if (mChangePosition) {
            long duration = getDuration();
            int progress = (int) (mSeekTimePosition * 100L / (duration == 0 ? 1 : duration));
            bottomProgressBar.setProgress(progress);
        }
        // A plain tap with no seek or volume gesture reports event 102 and then toggles the
        // control overlay.
        if (!mChangePosition && !mChangeVolume) {
            onEvent(102);
            onClickUiToggle();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("onTouch", "" + v.getId());
        // getCurrentUrl is cast to String. The extra handling below runs only for URLs containing
        // "mp3"; both branches still end in super.onTouch.
        String current_url = (String) JZMediaManager.getCurrentUrl();

        if (current_url != null && current_url.contains("mp3")) {
            int id = v.getId();
            if (id == R.id.thumb) {
                ToastUtil.showLongToast((Activity) context, "thumbup");
                Log.e("thumbup", "thumbup");
            }
            // ACTION_UP on the surface or the thumb does the same work as onThumbClick, and the
            // library's own handling still runs afterwards.
            if (id == cn.jzvd.R.id.surface_container || id == R.id.thumb) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        startDismissControlViewTimer();
                        if (mChangePosition) {
                            long duration = getDuration();
                            int progress = (int) (mSeekTimePosition * 100L / (duration == 0 ? 1 : duration));
                            bottomProgressBar.setProgress(progress);
                        }
                        if (!mChangePosition && !mChangeVolume) {
                            onEvent(102);
                            onClickUiToggle();
                        }

                        break;

                }
            } else if (id == cn.jzvd.R.id.bottom_seek_progress) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelDismissControlViewTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                        startDismissControlViewTimer();
                        break;
                }
            }
            return super.onTouch(v, event);
        } else {
            return super.onTouch(v, event);
        }


    }

    public FmAudioItemBean getFmAudioItemBean() {
        return fmAudioItemBean;
    }

    public void setFmAudioItemBean(FmAudioItemBean fmAudioItemBean) {
        this.fmAudioItemBean = fmAudioItemBean;
    }

    @Override
    public void showWifiDialog() {
        // Three cases. With no network only a toast appears and nothing plays; in chapter mode the
        // inline strip appears; otherwise a confirmation dialog is shown.
        if (!NetUtils.isConnected()) {
            Toast.makeText(context, context.getResources().getString(R.string.network_unusable), Toast.LENGTH_SHORT).show();
        } else if (fromChapterInfo) {
            ll_liuliang.setVisibility(View.VISIBLE);
        } else {
            // Confirm dismisses the dialog, reports event 103 and starts playback; cancel
            // dismisses it and calls clearFloatScreen.
            final BaseTipDialog baseTipDialog = new BaseTipDialog((Activity) context, "正在使用手机流量播放，是否继续?", "继续播放", "取消播放");
            baseTipDialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
                @Override
                public void confirm() {
                    baseTipDialog.dismiss();
                    onEvent(103);
                    startVideo();
                }

                @Override
                public void cancel() {
                    baseTipDialog.dismiss();
                    clearFloatScreen();
                }
            });
            // If show throws, the exception is printed and swallowed, and playback stays
            // unstarted.
            try {
                baseTipDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateStartImage() {
        // Chooses the start button image by state: pause while playing, hidden on error, replay
        // selector plus replay text on completion, play otherwise.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.icon_pause_big);
            replayTextView.setVisibility(View.INVISIBLE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.INVISIBLE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(cn.jzvd.R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.mipmap.icon_play_big);
            replayTextView.setVisibility(View.INVISIBLE);
        }
        // Checked after the state branches, so scenic mode hides the button whatever the state.
        if (fromScenicInfo) {
            startButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 用游标切换地址
     */
    @Override
    public void changeUrl(int urlMapIndex, long seekToInAdvance) {
        super.changeUrl(urlMapIndex, seekToInAdvance);
        // After super switches the source, the stock spinner stays hidden and loading_layout is
        // shown in its place.
        loadingProgressBar.setVisibility(INVISIBLE);
        loading_layout.setVisibility(VISIBLE);
    }

    /**
     * 切换地址
     */
    @Override
    public void changeUrl(JZDataSource jzDataSource, long seekToInAdvance) {
        super.changeUrl(jzDataSource, seekToInAdvance);
        loadingProgressBar.setVisibility(INVISIBLE);
        loading_layout.setVisibility(VISIBLE);
    }


    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // super applies every visibility first. The loadingPro value is then moved from
        // loadingProgressBar onto loading_layout.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        loadingProgressBar.setVisibility(INVISIBLE);
        loading_layout.setVisibility(loadingPro);
        /**
         * 如果从沉浸式过来的话，那就把这个开始播放按钮也隐藏了。
         */
        if (fromScenicInfo) {
            // Scenic mode overrides the visibilities just applied, including loading_layout.
            startButton.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
            mRetryLayout.setVisibility(INVISIBLE);
            loading_layout.setVisibility(INVISIBLE);
        }
        // For an "mp3" URL the thumb is shown and, when Constants.coverImg is non-null, filled
        // from it by ImageLoader. Any other URL hides the thumb, whatever thumbImg asked for.
        String current_url = (String) JZMediaManager.getCurrentUrl();
        if (current_url != null && current_url.contains("mp3")) {
            Log.e("current_url", current_url);
            thumbImageView.setVisibility(View.VISIBLE);
            if(Constants.coverImg!=null) {
                Log.e("coverImg", Constants.coverImg);
                ImageLoader.getInstance().displayImage(Constants.coverImg, thumbImageView, DisplayImageOption.getRectangleImageOptions());
            }
        } else {
            thumbImageView.setVisibility(View.GONE);
        }

    }

    /**
     * 显示滑动离开百分比，比如快进 向前倒退几分钟
     */
    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        //默认是显示声音的
        if (!fromScenicInfo) {
            // onPrepared runs once the media is ready, so the flag has to be set before that point
            // to pick the volume.
            JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
        } else {
            JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
        }
    }

    /**
     * 判断是不是沉浸式播放的
     */
    public boolean isFromScenicInfo() {
        return fromScenicInfo;
    }

    public void setFromScenicInfo(boolean fromScenicInfo) {
        this.fromScenicInfo = fromScenicInfo;
    }

    public void startVideoNoSound() {
        // The flag stays true for later plays until setFromScenicInfo(false) is called.
        fromScenicInfo = true;
        startVideo();
    }

    @Override
    public void onAutoCompletion() {
        // The library completes its own state change first; the listener is notified afterwards.
        super.onAutoCompletion();

        if (fromScenicInfo || fromChapterInfo) {
            if (listener != null) {
                listener.onAutoCompletion();
            }
        }
    }

    /**
     * 播放完成和出错的回调
     */
    public interface Listener {
        void onAutoCompletion();

        void onError(int what, int extra);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int what, int extra) {
        // Forwarded whatever the flags are, unlike completion.
        super.onError(what, extra);
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    public boolean isFromChapterInfo() {
        return fromChapterInfo;
    }

    public void setFromChapterInfo(boolean fromChapterInfo) {
        this.fromChapterInfo = fromChapterInfo;
    }

    public TextView getTv_continue() {
        return tv_continue;
    }

    public void setTv_continue(TextView tv_continue) {
        this.tv_continue = tv_continue;
    }
}
