/*
 * A full-width menu dialog for ScenicDetailActivity that offers comments, offline download, voice
 * selection, a continuous-play toggle, a nearby map search, error reporting, news and an
 * auto-navigation checkbox. The continuous-play flag is stored per parentId through SPUtil;
 * onCreate and every show() read it to pick the icon, and onClick flips it. Download runs through
 * local checks, then a PayManager check, and only opens DownloadDialog once the area is paid or
 * free. The auto-navigation checkbox writes the static AMapManager.isAutoGuide, and the host
 * activity's iNavigatePicture decides whether it may be turned on.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.config.event.ReportWrongEvent;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.CheckIsPayResponse;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.AMapManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.discover.MapAcitvity;
import com.jalvino.thailandtong.view.activity.museum.BowenActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicCommentActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.VoiceSetActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceManagerDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Passed to startActivityForResult when VoiceSetActivity is opened, so the host activity can
     * tell that result apart from its other requests.
     */
    public final static int VOICE_SETTING_REQUEST_CODE = 1001;
    private int countryId;
    private int parentId;
    private int buildingId;
    private ScenicDetailActivity activity;
    /**
     * Clickable rows of the menu, assigned in onCreate; they are null until the dialog has been
     * shown once.
     */
    private View ll_news, ll_report_wrong, download, comment, switchVoice, searchAround, continuousPlay;
    private CheckBox autoNaviBtn;
    private ImageView ivContouoslyPlay;
    private PayManager payManager;
    /**
     * Created up front in the constructor, but shown only from the pay-check callback in
     * onDownloadClick.
     */
    private DownloadDialog downloadDialog;
    private ScenicDetailBean scenicDetailBean;
    /**
     * Optional host callback; it is invoked only after the download dialog has been opened.
     */
    private IDownload iDownload;

    public void setiDownload(IDownload iDownload) {
        this.iDownload = iDownload;
    }

    /**
     * audioBeans must be an ArrayList at runtime, because the voice-switch branch of onClick casts
     * it to ArrayList to put it into the intent.
     */
    public VoiceManagerDialog(ScenicDetailActivity scenicDetailActivity, int countryid, int parentId, int buildingId, ScenicDetailBean scenicDetailBean, List<AudioBean> audioBeans) {
        super(scenicDetailActivity, R.style.customDialog);
        this.activity = scenicDetailActivity;
        this.countryId = countryid;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.scenicDetailBean = scenicDetailBean;
        this.audioBeans = audioBeans;
        downloadDialog = new DownloadDialog(scenicDetailActivity, countryid, parentId, buildingId);
    }

    private List<AudioBean> audioBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_voice_manager);
        findViewById(R.id.ll_search_around).setOnClickListener(this);
        // Sizes and positions the window before the views are looked up, so the layout is measured
        // at full screen width.
        init(ScreenUtil.getDisplayMetrics(activity));
        autoNaviBtn = (CheckBox) findViewById(R.id.cb_navigation);
        ll_report_wrong = findViewById(R.id.ll_report_wrong);
        ll_news = findViewById(R.id.ll_news);
        download = findViewById(R.id.ll_download);
        comment = findViewById(R.id.ll_comment);
        switchVoice = findViewById(R.id.ll_switch_voice);
        searchAround = findViewById(R.id.ll_search_around);
        continuousPlay = findViewById(R.id.ll_continuous_play);
        ivContouoslyPlay = (ImageView) findViewById(R.id.iv_continuous_play);
        // Shows the stored continuous-play state for this parentId as either the normal or the
        // disabled icon.
        if (SPUtil.getContinuouslyPlay(getContext(), parentId)) {
            ivContouoslyPlay.setBackgroundResource(R.mipmap.pop_icon_play_normal);
        } else {
            ivContouoslyPlay.setBackgroundResource(R.mipmap.pop_icon_play_disablec);
        }
        setCanceledOnTouchOutside(true);
        searchAround.setOnClickListener(this);
        download.setOnClickListener(this);
        comment.setOnClickListener(this);
        switchVoice.setOnClickListener(this);
        continuousPlay.setOnClickListener(this);
        ll_report_wrong.setOnClickListener(this);
        ll_news.setOnClickListener(this);
        // Auto-navigation is offered only when map_type or is_auto_nav equals 1; otherwise the
        // checkbox keeps its layout state and ignores clicks.
        if (scenicDetailBean.getMap_type() == 1 || scenicDetailBean.getIs_auto_nav() == 1) {
            // The box starts checked only when the user is inside the scenic area, and it starts
            // unchecked when iNavigatePicture is null.
            if (activity.iNavigatePicture != null && activity.iNavigatePicture.isInScenice()) {
                autoNaviBtn.setChecked(true);
            } else {
                autoNaviBtn.setChecked(false);
            }
            // The listener is attached after setChecked, so this initial state does not call
            // onCheckedChanged or overwrite AMapManager.isAutoGuide.
            autoNaviBtn.setOnCheckedChangeListener(this);
        } else {
            autoNaviBtn.setClickable(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment:
                Intent commentIntent = new Intent(activity, ScenicCommentActivity.class);
                commentIntent.putExtra("parentId", parentId);
                commentIntent.putExtra("type", ScenicCommentActivity.SCENIC);
                activity.startActivity(commentIntent);
                break;
            case R.id.ll_download:
                onDownloadClick();
                break;
            case R.id.ll_switch_voice: {
                Intent intent = new Intent(activity, VoiceSetActivity.class);
                intent.putExtra("parentId", parentId);
                intent.putExtra("audio_beans", (ArrayList<AudioBean>) audioBeans);
                activity.startActivityForResult(intent, VOICE_SETTING_REQUEST_CODE);
            }
            break;
            case R.id.ll_continuous_play:
                // Turning the flag off saves false, switches the icon and tells AudioService to
                // stop continuous playback through the "continuous" extra.
                if (SPUtil.getContinuouslyPlay(getContext(), parentId)) {
                    Toast.makeText(getContext(), "已关闭连续播放", Toast.LENGTH_SHORT).show();
                    SPUtil.saveContinuouslyPlay(getContext(), false, parentId);
                    ivContouoslyPlay.setBackgroundResource(R.mipmap.pop_icon_play_disablec);
                    Intent stopIntent = new Intent(getContext(), AudioService.class);
                    stopIntent.putExtra("continuous", "stop");
                    // From API 26 on, the service is started with startForegroundService, as the
                    // platform requires for service starts from the background.
                    if (Build.VERSION.SDK_INT >= 26) {
                        getContext().startForegroundService(stopIntent);
                    } else {
                        getContext().startService(stopIntent);
                    }
                } else {
                    Toast.makeText(getContext(), "已开启连续播放", Toast.LENGTH_SHORT).show();
                    SPUtil.saveContinuouslyPlay(getContext(), true, parentId);
                    ivContouoslyPlay.setBackgroundResource(R.mipmap.pop_icon_play_normal);
                    // Turning the flag on rebuilds the playlist only while a track is actually
                    // playing. It trims the list so that it starts at the current broadcast.
                    // Example: with the list [A, B, C, D] and C playing, A and B are removed and
                    // [C, D] is played. If no id matches, every entry is removed and nothing is
                    // started.
                    if (AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.isPlaying()) {
                        ArrayList<ExplainAudioBean> audilList = AudioPlayManager.getScenicAudioList(scenicDetailBean, parentId, buildingId);
                        Iterator<ExplainAudioBean> iter = audilList.iterator();
                        while (iter.hasNext()) {
                            ExplainAudioBean explainAudioBean = iter.next();
                            if (explainAudioBean.getBroadcastId() == AudioService.mMediaPlayer.getBroadcastId()) {
                                AudioPlayManager.playScenicAudioList(activity, audilList);
                                break;
                            } else {
                                iter.remove();//移除不是继续播放模式需要的
                            }
                        }
                    }
                }

                break;
            case R.id.ll_search_around:
                // The map screen receives the scenic coordinates plus the "action_search" action,
                // so it opens centred on this area in search mode.
                Intent intent = new Intent(activity, MapAcitvity.class);
                intent.putExtra("lat", scenicDetailBean.getLat());
                intent.putExtra("lng", scenicDetailBean.getLng());
                intent.setAction("action_search");
                activity.startActivity(intent);
                break;
            case R.id.ll_report_wrong:
                // Only posts the event; whatever subscribes to ReportWrongEvent on the default
                // EventBus handles the report.
                ReportWrongEvent event = new ReportWrongEvent();
                EventBus.getDefault().post(event);
                break;

            case R.id.ll_news:
                BowenActivity.open(activity, parentId + "", 0, "资讯");
                break;
        }

    }

    /**
     * Guards run in this order: already downloaded, then no network, then not logged in (which
     * opens the login screen). Each guard returns early, so the pay check is reached only when all
     * three pass.
     */
    public void onDownloadClick() {
        if (FileUtil.checkFile(parentId)) {
            ToastUtil.showLongToast(activity, R.string.downloaded);
            return;
        } else if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            return;
        } else if (!SmuserManager.isLogin()) {
            Intent intent2 = new Intent(activity,
                    LoginActivity.class);
            activity.startActivity(intent2);
            return;
        }

        // A new PayManager and listener are created on every click, replacing any earlier one held
        // in the field.
        payManager = new PayManager(activity);
        payManager
                .setCheckPayListener(new PayManager.CheckPayListener() {

                    @Override
                    public void onSuccess(CheckIsPayResponse checkIsPayResponse) {
                        if (checkIsPayResponse != null) {
                            CheckIsPayResponse.Result result = checkIsPayResponse.getResult();
                            if (result != null) {
                                // The area counts as unlocked when pay_status is 1 or the price
                                // text equals "0". In that case the download dialog opens, the
                                // host is notified, and both this menu and the PayManager progress
                                // dialog close.
                                if (result.getPay_status() == 1 || result.getPrice().equals("0")) {
                                    try {
                                        downloadDialog.show();
                                        if (iDownload != null) {
                                            iDownload.onDownload();
                                        }
                                        VoiceManagerDialog.this.dismiss();
                                        payManager.getmDialogUtil().dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // When the area is neither paid nor free, the payment dialog
                                    // is opened with the returned price for this parentId.
                                    payManager.showWeixinPay(parentId, result.getPrice(), null);
                                }
                            }
                        }

                    }
                });
        // The progress dialog is shown before the request goes out; the unlocked branch of
        // onSuccess is the only place in this class that dismisses it.
        payManager.getmDialogUtil().show();
        payManager.checkIsPay(parentId + "");
    }


    public static interface IDownload {
        void onDownload();
    }

    /**
     * super.show() must come first, because the first show runs onCreate, which assigns
     * ivContouoslyPlay. The icon is then refreshed because the stored flag may have changed since
     * the last show.
     */
    @Override
    public void show() {
        super.show();
        if (SPUtil.getContinuouslyPlay(getContext(), parentId)) {
            ivContouoslyPlay.setBackgroundResource(R.mipmap.pop_icon_play_normal);
        } else {
            ivContouoslyPlay.setBackgroundResource(R.mipmap.pop_icon_play_disablec);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.iNavigatePicture != null && !activity.iNavigatePicture.isInScenice()) {
                autoNaviBtn.setChecked(false);
                ToastUtil.showLongToast(activity, R.string.auto_navigate_unuasable);
                return;
            }
        }
        AMapManager.isAutoGuide = (boolean) isChecked;
    }

    private void init(DisplayMetrics displayMetrics) {
        Window dialogWindow = this.getWindow();
        // Zero decor padding plus widthPixels makes the dialog span the full screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = displayMetrics.widthPixels;
        // offset from the screen centre, 170dp towards the bottom
        wl.y = (int) (displayMetrics.heightPixels / 2 - 170 * displayMetrics.density);
        XLog.i("orin", "屏幕宽度：" + String.valueOf(displayMetrics.widthPixels));
        dialogWindow.setAttributes(wl);
        // The transparent window background lets the layout's own shape show.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static interface InterfaceFunc {
        void onclick();
    }

}
