/*
 * Shows one recognised exhibit as a bottom sheet: its name, place, a scrolling intro, a swipeable
 * photo pager and a play button for its audio guide. The constructor registers the dialog on
 * EventBus and onDismiss unregisters it, so while it is open, AudioEvents for the matching scenic
 * id update the play button. Callers show the dialog, then call updateView with a
 * RecognizeResultBean. That fills the views, reloads the pager and may start playback, depending
 * on headset state and two static flags shared by every instance. The from code and setSize decide
 * whether closing also finishes the host activity.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.bean.response.RecognizeTextResponse;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.CircleIndicatorViewPager;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AiResultDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private TextView exhi_name, exhi_from, exhi_desc, tv_share_exhibit, tv_continue, tv_correct, check_more;
    AudioPlayButton audioPlayButton;
    private Activity activity;
    ImageView btn_close;
    OnUserOperateListener listener;
    RecognizeResultBean bean;
    /**
     * Caller-supplied mode code. Codes 0 and 2 let close and continue finish the activity, and
     * code 2 routes sharing to the listener instead of ShareDialog.
     */
    int from = 0;
    RecognizeTextResponse recognizeResponse_text;
    private CircleIndicatorViewPager mZoomIndicatorViewPager;
    private SpotPageAdapter spotPageadapter;
    private MainImageLoader imageLoader;

    ShareInfoAll shareInfoAll_exhi;
    private List<PicBean> pics = new ArrayList<>();
    private AudioManager audoManager;
    /**
     * Static, so it is shared by every instance in the process. It stays true until the first
     * updateView without a wired headset shows the headset prompt, then stays false.
     */
    static boolean isfirstin = true;
    /**
     * Static. It becomes true once the user picks playback in the headset prompt, after which
     * later updateView calls without a headset start playing without asking.
     */
    static boolean isPlayBtnClick = false;

    /**
     * Number of recognition results, set through setSize. Close and continue finish the activity
     * only when it is 0 or 1.
     */
    int result_size;


    public AiResultDialog(Activity activity, int from) {
        super(activity, R.style.weixinPayDialog);
        this.activity = activity;
        this.from = from;
        // Registration happens once per instance, here, and is undone in onDismiss, so
        // onEventMainThread receives events only between construction and the first dismissal.
        EventBus.getDefault().register(this);
        audoManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageLoader is created here, so the pager cannot load images before onCreate has run.
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.ai_result_layout);
        DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);
        initView(dm);
    }

    /**
     * 初始化view
     */
    private void initView(DisplayMetrics dm) {
        Window dialogWindow = getWindow();
        // Raw-pixel padding on the decor view, together with the full screen width set below,
        // leaves a 15 px margin on each side of the bottom-anchored sheet.
        dialogWindow.getDecorView().setPadding(15, 0, 15, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = dm.widthPixels;
        dialogWindow.setAttributes(wl);

        exhi_name = (TextView) findViewById(R.id.exhi_name);
        exhi_from = (TextView) findViewById(R.id.exhi_from);
        check_more = (TextView) findViewById(R.id.check_more);
        check_more.setOnClickListener(this);

        exhi_desc = (TextView) findViewById(R.id.exhi_desc);
        tv_share_exhibit = (TextView) findViewById(R.id.tv_share_exhibit);
        exhi_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_correct = (TextView) findViewById(R.id.tv_correct);
        tv_continue = (TextView) findViewById(R.id.tv_continue);
        audioPlayButton = (AudioPlayButton) findViewById(R.id.audioPlayButton);
        audioPlayButton.setOnClickListener(this);
        btn_close = (ImageView) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        tv_correct.setOnClickListener(this);
        tv_continue.setOnClickListener(this);
        tv_share_exhibit.setOnClickListener(this);

        mZoomIndicatorViewPager = (CircleIndicatorViewPager) findViewById(R.id.vp_gallery);
        spotPageadapter = new SpotPageAdapter();
        mZoomIndicatorViewPager.setAdapter(spotPageadapter);

        // The dialog is its own dismiss listener, so every way of closing, including a touch
        // outside, runs onDismiss.
        this.setOnDismissListener(this);
        this.setOnShowListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_close) {
            dismiss();
            // Example: from 0 with result_size 1 dismisses and finishes the activity. From 0 with
            // result_size 3, or from 1 with any size, only dismisses.
            if (from == 0 || from == 2) {
                if (result_size <= 1) {
                    activity.finish();
                }
            }
        } else if (i == R.id.audioPlayButton) {
            // bean stays null until updateView has run, so the button does nothing before then.
            if (bean != null) {
                // Scenic id and biz code are parsed with Integer.parseInt, so "12" becomes 12 and
                // a non-numeric value throws NumberFormatException.
                AudioPlayManager.play(activity, "toggle", 0,
                        Integer.parseInt(bean.getScenic_id()), 0, 0, Integer.parseInt(bean.getBiz_code()), bean.getScenic_name(), bean.getName(), "", bean.getPreview_url(), bean.getAudio_url(), AudioPlayManager.TYPE_AI_FREE_LISTEN);
            }

        } else if (i == R.id.tv_correct) {
            if (listener != null) {
                listener.onReportClick();
            }
        } else if (i == R.id.tv_share_exhibit) {
            // In mode 2, sharing is handed to the listener. Otherwise the share info taken from
            // the bean in updateView feeds a ShareDialog, and nothing opens when that info is
            // null.
            if (from == 2) {
                listener.onAIShareClick();
            } else {
                if (shareInfoAll_exhi != null) {
                    ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                    shareDialog.setShareInfoAll(shareInfoAll_exhi);
                    shareDialog.show();
                }
            }
        } else if (i == R.id.check_more) {
            if (bean != null) {
                // Navigation is posted as an ActivityEvent. A museum flag of exactly "1" opens the
                // museum screen with the scenic id. Any other value, including null, opens the
                // scenic detail screen with the id, "0" and the biz code.
                if (bean.getIs_museum_online() != null && bean.getIs_museum_online().equals("1")) {
                    ActivityEvent activityEvent = new ActivityEvent("open", "MuseumActivity");
                    activityEvent.setParam1(bean.getScenic_id());
                    EventBus.getDefault().post(activityEvent);
                } else {
                    ActivityEvent activityEvent = new ActivityEvent("open", "ScenicDetailActivity");
                    activityEvent.setParam1(bean.getScenic_id());
                    activityEvent.setParam2("0");
                    activityEvent.setParam5(bean.getBiz_code());
                    XLog.e("biz_code",bean.getBiz_code());
                    EventBus.getDefault().post(activityEvent);
                }

            }
        } else if (i == R.id.tv_continue) {
            // Same finish rule as the close button.
            dismiss();
            if (from == 0 || from == 2) {
                if (result_size <= 1) {
                    activity.finish();
                }
            }
        }

    }

    public RecognizeTextResponse getRecognizeResponse_text() {
        return recognizeResponse_text;
    }

    public void setRecognizeResponse_text(RecognizeTextResponse recognizeResponse_text) {
        this.recognizeResponse_text = recognizeResponse_text;
    }

    /**
     * The views are bound in onCreate, so call this only after the dialog has been shown; before
     * that, the first setText throws NullPointerException. A repeated call replaces the bean,
     * texts, share info and photos.
     */
    public void updateView(RecognizeResultBean bean) {
        this.bean = bean;


        exhi_name.setText(bean.getName());
        exhi_from.setText(bean.getScenic_name());
        exhi_desc.setText(bean.getIntro());
        shareInfoAll_exhi = bean.getShare_info();
        audioPlayButton.initPlaying(2, bean.getPreview_url());
        pics.clear();
        // pics is cleared and refilled rather than replaced because the adapter reads this same
        // list object.
        pics.addAll(bean.getPics());
        spotPageadapter.notifyDataSetChanged();
        // With a wired headset, playback starts at once. Without one, the first call in the
        // process shows the prompt. Later calls start playback only if the user once chose it in
        // the prompt; otherwise they stay silent.
        if (audoManager.isWiredHeadsetOn()) {
            if (bean != null) {
                AudioPlayManager.play(activity, "play", 0,
                        Integer.parseInt(bean.getScenic_id()), 0, 0, Integer.parseInt(bean.getBiz_code()), bean.getScenic_name(), bean.getName(), "", bean.getPreview_url(), bean.getAudio_url(), AudioPlayManager.TYPE_AI_FREE_LISTEN);
            }
        } else {
            if (isfirstin) {
                showEarPhoneDialog();
                isfirstin = false;
            } else {
                if (isPlayBtnClick) {
                    if (bean != null) {
                        AudioPlayManager.play(activity, "play", 0,
                                Integer.parseInt(bean.getScenic_id()), 0, 0, Integer.parseInt(bean.getBiz_code()), bean.getScenic_name(), bean.getName(), "", bean.getPreview_url(), bean.getAudio_url(), AudioPlayManager.TYPE_AI_FREE_LISTEN);
                    }
                }
            }
        }
    }

    private void showEarPhoneDialog() {
        // The arguments are content, confirm label and cancel label. BaseTipDialog's cancel button
        // is the one that triggers cancel(), so the fourth text is the button that starts playback
        // here.
        final BaseTipDialog baseTipDialog = new BaseTipDialog(activity, "博物馆需要安静，请戴上耳机进行收听，您确定要免提播放吗?", "稍后收听", "立即播放");
        baseTipDialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
            @Override
            public void confirm() {
                baseTipDialog.dismiss();
            }

            @Override
            public void cancel() {
                baseTipDialog.dismiss();
                if (bean != null) {
                    AudioPlayManager.play(activity, "play", 0,
                            Integer.parseInt(bean.getScenic_id()), 0, 0, Integer.parseInt(bean.getBiz_code()), bean.getScenic_name(), bean.getName(), "", bean.getPreview_url(), bean.getAudio_url(), AudioPlayManager.TYPE_AI_FREE_LISTEN);
                    // Stored in a static flag, so later results in this process play without a
                    // headset and without the prompt.
                    isPlayBtnClick = true;
                }
            }
        });
        // Any exception from show() is printed and the prompt is simply not displayed; the caller
        // still clears isfirstin afterwards.
        try {
            baseTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnUserOperateListener getListener() {
        return listener;
    }

    public void setListener(OnUserOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Pager adapter over the shared pics list. Each page is a new center-cropped ImageView loaded
     * from that photo's pic_url.
     */
    private class SpotPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv_gallery = new ImageView(activity);
            iv_gallery.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String ppp = new Gson().toJson(pics);
            XLog.i("ycc", "ssssipicc==222==" + position + "###" + ppp);

            imageLoader.displayImageViewNosize(pics.get(position).getPic_url(), iv_gallery);
            container.addView(iv_gallery);
            return iv_gallery;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the ImageView returned by instantiateItem, so the object itself is
            // removed from the container.
            container.removeView((ImageView) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page survives a data change, so
            // notifyDataSetChanged in updateView rebuilds every page with the new photos.
            return POSITION_NONE;
        }
    }

    /**
     * 用户操作响应接口
     */
    public interface OnUserOperateListener {

        void onCloseClick();

        void onReportClick();

        void onAIShareClick();
    }

    /**
     * Runs for every dismissal path and stops AudioEvent delivery. If the player is playing a
     * free-listen track, it sends a "toggle" with this bean's data, then notifies the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
        if (AudioService.getmMediaPlayer() != null) {
            if (AudioService.getmMediaPlayer().isPlaying()) {
                if (AudioService.getmMediaPlayer().getExplainAudioBean().getType() == AudioPlayManager.TYPE_AI_FREE_LISTEN) {
                    if (bean != null) {
                        AudioPlayManager.play(activity, "toggle", 0,
                                Integer.parseInt(bean.getScenic_id()), 0, 0, Integer.parseInt(bean.getBiz_code()), bean.getScenic_name(), bean.getName(), "", bean.getPreview_url(), bean.getAudio_url(), AudioPlayManager.TYPE_AI_FREE_LISTEN);
                    }
                }
            }
        }

        if (listener != null) {
            listener.onCloseClick();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    /**
     * Delivered on the main thread. Only events whose parent id, written as a decimal string,
     * equals this bean's scenic id reach the button; for example, parentId 57 matches "57" but not
     * "057".
     */
    public void onEventMainThread(AudioEvent event) {
        int parentId = event.getExplainAudioBean().getParentId();
        if (bean.getScenic_id().equals("" + parentId)) {
            updatePlayTool(event.getCode(), event.getExplainAudioBean());
        }
    }

    /**
     * The parameter shadows the bean field; it is the event's audio bean, and its icon, position
     * and duration go to the button.
     */
    public void updatePlayTool(int code, ExplainAudioBean bean) {
        if (audioPlayButton != null) {
            audioPlayButton.update(code, bean.getIconUrl(), bean.getPosition(), bean.getDuration());
        }

    }

    public int getSize() {
        return result_size;
    }

    /**
     * The close and continue handlers read this value, so set it before the user can close the
     * dialog; the default 0 behaves like a single result.
     */
    public void setSize(int size) {
        this.result_size = size;
    }
}
