/*
 * Compound audio control that inflates its own layout and redraws a ring progress bar, a state
 * icon, a list button and a picture to match a play state. initPlaying must run first, because it
 * stores the button type (list, main or detail) and sets the starting look, and update reads that
 * type on every call. Each update call overwrites the stored status, position, duration and image
 * URL and then picks a branch by status. A status that matches none of the four AudioEvent
 * constants only logs and changes nothing on screen. Pictures load through the shared ImageLoader
 * instance with circle options from DisplayImageOption.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

public class AudioPlayButton extends RelativeLayout {
    /**
     * Last duration given to update, used as the ring bar's maximum; the pause branch may reset it
     * to 1.
     */
    private int duration;
    /**
     * Last status from update or setPlayStatus; only update acts on it, while setPlayStatus just
     * stores it.
     */
    private int playStatus;
    private String imageUrl;
    /**
     * Last position given to update; the pause branch may reset it to 0.
     */
    private int position;
    /**
     * Set only by initPlaying and 0 until then, which matches none of the TYPE constants below.
     */
    private int buttonType;
    /**
     * Values for buttonType, passed to initPlaying.
     */
    public final static int TYPE_LIST_BTN = 1;
    public final static int TYPE_MAIN_BTN = 2;
    public final static int TYPE_DETAIL_BTN = 3;

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Filled by initView from the inflated layout; iv_mb is only ever hidden, by the list type.
     */
    private GifView mGifView;
    private AutoRotateImageView audioPic;
    private RoundProgressBar progressBar;
    private ImageView stateIcon;
    private ImageView iv_list_btn;
    private ImageView iv_mb;

    /**
     * Stores all four arguments before branching, so the fields keep the latest values even when
     * no branch matches. p is the playback position and d the total length, shown on progressBar
     * as progress over max.
     */
    public void update(int playStatus, String imageUrl, int p,
                       int d) {
        this.position = p;
        this.duration = d;
        this.imageUrl = imageUrl;
        this.playStatus = playStatus;
        XLog.i("ycc", "gaogoapplpoi==" + buttonType + "###" + playStatus + "###" + position + "###" + duration);
        // Loading shows the gif, hides the state icon and starts audioPic, but leaves the ring bar
        // as it was.
        if (playStatus == AudioEvent.PLAY_LOADING) {
            mGifView.setVisibility(View.VISIBLE);
            stateIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(imageUrl, audioPic,
                    DisplayImageOption.getCircleImageOptions());
            audioPic.start();

        } else if (playStatus == AudioEvent.PLAY_PLAYING) {
            // Playing: the list type hides the state icon and switches its own list button to the
            // pause image, while the detail and main types show the stop image and reload the
            // picture.
            progressBar.setVisibility(View.VISIBLE);
            stateIcon.setVisibility(buttonType == TYPE_LIST_BTN ? View.GONE : View.VISIBLE);
            progressBar.setProgress(position);
            progressBar.setMax(duration);
            mGifView.setVisibility(View.GONE);
            if (buttonType == TYPE_DETAIL_BTN) {
                stateIcon.setImageResource(R.mipmap.play_current_audio_stop);
                ImageLoader.getInstance().displayImage(imageUrl, audioPic,
                        DisplayImageOption.getCircleImageOptions());
                audioPic.start();
            } else if (buttonType == TYPE_MAIN_BTN) {
                stateIcon.setImageResource(R.mipmap.play_current_audio_stop);
                ImageLoader.getInstance().displayImage(imageUrl, audioPic,
                        DisplayImageOption.getCircleImageOptions());
                audioPic.start();
            } else if (buttonType == TYPE_LIST_BTN) {
                iv_list_btn.setImageResource(R.mipmap.pause_btn);
            }
        } else if (playStatus == AudioEvent.PLAY_PAUSE) {
            // 距结尾不足1.5秒时将进度归零
            if (position > duration - 1500) {
                // Example: duration 60000 and position 59000 gives 59000 > 58500, so the bar shows
                // 0 of 1, but position 30000 stays. When duration is below 1500, every
                // non-negative position resets.
                position = 0;
                duration = 1;
            }
            progressBar.setProgress(position);
            progressBar.setMax(duration);
            progressBar.setProgress(position);
            progressBar.setMax(duration);
            // Keeps the bar visible so the paused position stays on screen.
            progressBar.setVisibility(VISIBLE);
            audioPic.stop();
            stateIcon.setVisibility(buttonType == TYPE_LIST_BTN ? View.GONE : View.VISIBLE);
            mGifView.setVisibility(View.GONE);
            // On pause only the detail type reloads the picture; the main type sets a fixed
            // background instead, and the list type only switches its list button.
            if (buttonType == TYPE_DETAIL_BTN) {
                stateIcon.setImageResource(R.mipmap.play_current_audio);
                ImageLoader.getInstance().displayImage(imageUrl, audioPic,
                        DisplayImageOption.getCircleImageOptions());
            } else if (buttonType == TYPE_MAIN_BTN) {
                stateIcon.setImageResource(R.mipmap.play_current_audio);
                audioPic.setBackgroundResource(R.mipmap.ic_launcher_round);
            } else if (buttonType == TYPE_LIST_BTN) {
                iv_list_btn.setImageResource(R.mipmap.start_btn);
            }
        } else if (playStatus == AudioEvent.PLAY_END) {
            // End sets progress equal to max for every type, and the picture is reloaded
            // afterwards whatever the type.
            progressBar.setProgress(1);
            progressBar.setMax(1);
            audioPic.stop();
            if (buttonType == TYPE_DETAIL_BTN || buttonType == TYPE_MAIN_BTN) {
                stateIcon.setImageResource(R.mipmap.play_current_audio);
            } else if (buttonType == TYPE_LIST_BTN) {
                iv_list_btn.setImageResource(R.mipmap.start_btn);
            }
            ImageLoader.getInstance().displayImage(imageUrl, audioPic,
                    DisplayImageOption.getCircleImageOptions());
        }
    }

    /**
     * Both constructors inflate the layout at once, so the child views exist before initPlaying or
     * update is called.
     */
    public AudioPlayButton(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Used when the view is declared in an XML layout; attrs go to the parent only.
     */
    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 获取Layout
     *
     * @param context context
     */
    private void initView(Context context) {
        // attachToRoot true adds the inflated children directly under this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(
                R.layout.layout_audio_manager, this, true);
        mGifView = (GifView) findViewById(R.id.gif_dling);
        // The loading resource is set once here; update only toggles the gif's visibility.
        mGifView.setMovieResource(R.mipmap.loading);
        audioPic = (AutoRotateImageView) findViewById(R.id.iv_audio_pic);
        stateIcon = (ImageView) findViewById(R.id.iv_start_btn);
        iv_list_btn = (ImageView) findViewById(R.id.iv_list_btn);
        iv_mb = (ImageView) findViewById(R.id.iv_mb);
        progressBar = (RoundProgressBar) findViewById(R.id.round_progress_bar);
    }

    /**
     * 初始化音频播放器
     *
     * @param type TYPE_MAIN_BTN TYPE_LIST_BTN TYPE_DETAIL_BTN
     */
    public void initPlaying(int type, String imageUrl) {
        // Must come before update, whose type checks read buttonType. Every known type resets the
        // bar to progress 0 of max 1, and any type hides the gif; an unknown type only stores the
        // value and hides the gif.
        buttonType = type;
        mGifView.setVisibility(View.INVISIBLE);
        // Only the main type uses the green circle options and hides the list button; only the
        // list type hides the state icon and iv_mb and loads no picture.
        switch (type) {
            case TYPE_DETAIL_BTN:
                progressBar.setMax(1);
                progressBar.setProgress(0);
                ImageLoader.getInstance().displayImage(imageUrl, audioPic,
                        DisplayImageOption.getCircleImageOptions());
                stateIcon.setImageResource(R.mipmap.play_current_audio);
                XLog.i("ycc" , "baoioaoo32iowa88==" + imageUrl);
                break;
            case TYPE_MAIN_BTN:
                iv_list_btn.setVisibility(View.GONE);
                progressBar.setMax(1);
                progressBar.setProgress(0);
                ImageLoader.getInstance().displayImage(imageUrl, audioPic,
                        DisplayImageOption.getCircleImageOptionsGreen());
                stateIcon.setImageResource(R.mipmap.play_current_audio);
                break;
            case TYPE_LIST_BTN:
                progressBar.setMax(1);
                progressBar.setProgress(0);
                iv_list_btn.setImageResource(R.mipmap.start_btn);
                stateIcon.setVisibility(View.GONE);
                iv_mb.setVisibility(View.GONE);
                break;
        }
    }
}
