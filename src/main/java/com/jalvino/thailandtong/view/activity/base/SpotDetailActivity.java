/*
 * Shows the detail page of one guide, picked by the string "id" extra, and lets the user collect
 * it, share it, play its intro audio, unlock it and download its offline package. onCreate builds
 * the views and the ScenicInfoManager, then asks it for the detail. Its ISpot callback stores the
 * GuiderBean and runs refreshUI, which fills every section and may open pay, download-hint,
 * first-use hint and nearby dialogs. The fields guiderBean, unlock, downloading and
 * downloadProcess are shared by the click handlers and by the onEventMainThread handlers, which
 * update the audio bar, download progress and unzip progress, or restart the page.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.LockSpotClickEvent;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;
import com.jalvino.thailandtong.model.bean.response.GoodInfo;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicInfoManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.adapter.SpotItemAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.DownloadMuseumDialog;
import com.jalvino.thailandtong.view.widget.customdialog.DownloadProgressDialog;
import com.jalvino.thailandtong.view.widget.customdialog.HintDownloadDialog;
import com.jalvino.thailandtong.view.widget.customdialog.NearByDialog;
import com.jalvino.thailandtong.view.widget.layout.CardListItem;
import com.jalvino.thailandtong.view.widget.nearbyanimation.NearByAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.collect.BaseListener;
import com.bratetra.basecomponet.collect.CollectManager;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.NoScrollRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.bean.AreaZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.bean.UnzipBean;
import com.bratetra.basecomponet.download.core.SmdownloadManager;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.view.activity.FmHintActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view given setOnClickListener(this) is routed through onClick, which switches on the view
 * id.
 */
public class SpotDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitle;

    public AudioPlayButton audioPlayButton;
    public TextView audioTitle;
    private DisplayImageOptions options;


    private ImageView downloadAnimationNot;
    private ImageView downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV3, downloadAnimationIV4;
    private NearByAnimation nearByAnimation, downloadAnimation;
    NearByDialog nearByDialog;
    ImageView iv_header, iv_share, iv_down_buy, iv_fav;
    TextView tv_price, tv_title, tv_audio_count, tv_listen_count, tv_duration, tv_play_time;
    TextView tv_guider_name, tv_guider_tag, tv_all_spot, tv_spot_count, tv_only_listen, tv_down_buy;
    TextView tv_map_guide_top;
    LinearLayout ll_tag, ll_stars, ll_trial_spots, ll_play_tools, ll_ai, ll_down_buy;
    LinearLayout ll_pic;
    CardListItem item_card;
    NoScrollRecyclerView rv_trial;
    RecyclerView lv_hall_spot;
    SpotItemAdapter adapter_spots, adapter_trials;
    private ImageView iv_exit;
    TextView tv_list_guide, tv_map_guide;
    GridLayoutManager layoutManager;
    private Activity activity;
    ScenicInfoManager manager;
    GuiderBean guiderBean;
    /**
     * Kept as the raw extra and parsed with Integer.parseInt wherever it is used, starting in
     * initView. A null or non-numeric extra therefore throws NumberFormatException while the page
     * is being created.
     */
    String id = "";
    /**
     * Copied from guiderBean.isUnlock() in refreshUI and false until the detail arrives. It
     * decides between unlock and download in refreshBuyUI and onDownBuyClick, hides the trial
     * list, and gates the download hint.
     */
    protected boolean unlock;
    /**
     * Set together with is_museum_online in initBarView. A value of 1 shows the AI entry, but only
     * on museum pages.
     */
    int isOfficial;
    /**
     * Only the value "1" selects the museum layout. null or any other value gives the scenic
     * layout and allows the nearby check.
     */
    String is_museum_online;
    /**
     * Mirrors the must-listen switch. It is read only inside the switch listener's filter.
     */
    private boolean isMustListenOn = false;
    /**
     * Holds the unfiltered point list from guiderBean. The switch filter always copies from it, so
     * turning the switch off can restore every point.
     */
    List<BroadCastPointBean> broadCastPointBeans = new ArrayList<>();
    /**
     * Intent key written by open() and read in onCreate.
     */
    public static final String SHOW_PAY_DIALOG = "show_pay_dialog";
    /**
     * One-shot request to open the pay dialog once the detail is known. checkShowPayDialog clears
     * it before showing, and nothing in this class sets it back to true.
     */
    protected boolean showPayDialog;
    /**
     * Set true when the download DAO has a record for this id, when a download dialog is
     * confirmed, or on a DownloadEvent for this id. Nothing in this class sets it back to false.
     */
    boolean downloading = false;
    private SmdownloadManager smdownloadManager;

    protected HintDownloadDialog hintDownloadDialog;
    protected DownloadProgressDialog mDownLoadProgressDialog;
    /**
     * Last positive progress reported for this id. While it is still 0, onDownBuyClick sends the
     * zip download request again before showing the progress dialog.
     */
    private float downloadProcess;
    GuiderBean itemBean;
    private boolean isCollected = false;
    /**
     * Sent with the parsed id to both addCollect and cancelCollect, so adding and removing target
     * the same record type. The share dialog passes the same literal.
     */
    private int collectType = 15;
    private CollectManager collectManager;
    RelativeLayout layout_mustlisten;
    SwitchButton sb_listen;
    ShareInfoAll shareInfoAll;
    PayManager payManager;
    DownloadMuseumDialog downloadMuseumDialog;
    /**
     * Passed to both DownloadMuseumDialog and HintDownloadDialog. On confirm it marks the download
     * as started and redraws the button, which then reads "downloading" when the guide is unlocked
     * and not yet on disk.
     */
    SmdownloadManager.DialogInterface dialogListener = new SmdownloadManager.DialogInterface() {
        @Override
        public void confirm() {
            ToastUtil.showLongToast(activity, R.string.add_in_download_queue);
            downloading = true;
            refreshBuyUI();
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_spot_detail);
        // On API 19 and 20 only, clears the translucent status bar flag. Other versions keep
        // whatever the window already has.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        id = getIntent().getStringExtra("id");
        showPayDialog = getIntent().getBooleanExtra(SHOW_PAY_DIALOG, false);

        // The order matters. initView creates payManager and smdownloadManager; initListener
        // creates manager; getSpotDetail needs that manager.
        initView();
        initListener();
        // Only ISpot.onSuccess dismisses this loading dialog.
        LoadingDialog.DShow(activity);
        getSpotDetail();

    }

    private void initListener() {
        // The manager is bound to this id once. getSpotDetail passes the same id again.
        manager = new ScenicInfoManager(this, Integer.parseInt(id));
        manager.setiSpot(new ScenicInfoManager.ISpot() {
            @Override
            public void onSuccess(GuiderBean guider) {

                // Stores the detail before refreshUI, because every refresh step reads guiderBean.
                guiderBean = guider;
                LoadingDialog.DDismiss();
                refreshUI();
            }
        });
        // Both collect listeners react only to errors. collect() has already switched the icon and
        // shown a success toast before the request is sent.
        collectManager = new CollectManager(activity);
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel(String cancel) {

            }

            @Override
            public void onSuccess(BaseResponseBean result) {
            }

            @Override
            public void onError(String errinfo) {
                ToastUtil.showLongToast(activity, R.string.collect_failed);
            }
        });

        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(String cancel) {

            }

            @Override
            public void onSuccess(BaseResponseBean result) {

            }

            @Override
            public void onError(String errinfo) {

                ToastUtil.showLongToast(activity, R.string.cancel_collect_failed);
            }
        });
    }

    /**
     * Yellow icon means collected, white means not collected. It is driven only by isCollected.
     */
    private void setCollectView() {
        if (isCollected) {
            iv_fav.setImageResource(R.mipmap.icon_fav_yellow);
        } else {
            iv_fav.setImageResource(R.mipmap.icon_fav_white);
        }
    }

    /**
     * Called from refreshUI and onResume. Clearing the flag first means the dialog is requested at
     * most once per launch. The bean is null only when no detail is loaded yet.
     */
    private void checkShowPayDialog() {
        if (showPayDialog) {
            showPayDialog = false;
            ScenicDetailBean scenicDetailBean = generateDetailBean();
            if (scenicDetailBean != null) {
                payManager.showPayDialog(scenicDetailBean);
            }
        }
    }

    /**
     * The result arrives asynchronously through the ISpot callback set in initListener, not as a
     * return value.
     */
    private void getSpotDetail() {
        manager.getScenicDetail(Integer.parseInt(id));
    }

    private void initView() {
        // Created first, because checkShowPayDialog, onDownBuyClick and the LockSpotClickEvent
        // handler all use it.
        payManager = new PayManager(activity);
        downloadAnimationIV1 = (ImageView) findViewById(R.id.downloadAnimationIV1);
        downloadAnimationIV2 = (ImageView) findViewById(R.id.downloadAnimationIV2);
        downloadAnimationIV3 = (ImageView) findViewById(R.id.downloadAnimationIV3);
        downloadAnimationIV4 = (ImageView) findViewById(R.id.downloadAnimationIV4);

        tv_map_guide_top = (TextView) findViewById(R.id.tv_map_guide_top);
        tv_map_guide_top.setOnClickListener(this);
        layout_mustlisten = (RelativeLayout) findViewById(R.id.layout_mustlisten);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_fav = (ImageView) findViewById(R.id.iv_fav);
        iv_fav.setOnClickListener(this);
        ll_trial_spots = (LinearLayout) findViewById(R.id.ll_trial_spots);

        ll_down_buy = (LinearLayout) findViewById(R.id.ll_down_buy);

        iv_down_buy = (ImageView) findViewById(R.id.iv_down_buy);
        tv_down_buy = (TextView) findViewById(R.id.tv_down_buy);
        ll_down_buy.setOnClickListener(this);
        rv_trial = (NoScrollRecyclerView) findViewById(R.id.rv_trial);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        ll_stars = (LinearLayout) findViewById(R.id.ll_stars);
        tv_audio_count = (TextView) findViewById(R.id.tv_audio_count);
        tv_listen_count = (TextView) findViewById(R.id.tv_listen_count);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_play_time = (TextView) findViewById(R.id.tv_play_time);
        tv_guider_name = (TextView) findViewById(R.id.tv_guider_name);
        tv_guider_tag = (TextView) findViewById(R.id.tv_guider_tag);
        item_card = (CardListItem) findViewById(R.id.item_card);
        tv_all_spot = (TextView) findViewById(R.id.tv_all_spot);
        tv_spot_count = (TextView) findViewById(R.id.tv_spot_count);
        tv_only_listen = (TextView) findViewById(R.id.tv_only_listen);
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        ll_pic.setOnClickListener(this);
        ll_ai = (LinearLayout) findViewById(R.id.ll_ai);

        //必听开关
        sb_listen = (SwitchButton) findViewById(R.id.sb_listen);
        // Filters the spot grid by must-listen. For example, with 5 points of which 2 have
        // isMustLis() true, turning the switch on shows 2 and turning it off shows all 5. Before
        // the detail loads, guiderBean is null and only the flag changes.
        sb_listen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMustListenOn = true;
                } else {
                    isMustListenOn = false;
                }
                if (guiderBean != null) {

                    // A fresh list is built each time, so adapter_spots never receives
                    // broadCastPointBeans itself, and the full list stays intact for the next
                    // toggle.
                    List<BroadCastPointBean> broadCastPointBeans_result = new ArrayList<>();

                    //对景点列表进行筛选设置
                    if (broadCastPointBeans != null){
                        for (BroadCastPointBean broadCastPointBean : broadCastPointBeans) {
                            if (isMustListenOn) {
                                if (broadCastPointBean.isMustLis()) {
                                    broadCastPointBeans_result.add(broadCastPointBean);
                                }
                            } else {
                                broadCastPointBeans_result.add(broadCastPointBean);
                            }
                        }
                    }

                    adapter_spots.setData(broadCastPointBeans_result);
                    adapter_spots.notifyDataSetChanged();
                }
            }
        });


        audioPlayButton = (AudioPlayButton) findViewById(R.id.iv_play_green);
        audioPlayButton.setOnClickListener(this);
        ll_play_tools = (LinearLayout) findViewById(R.id.ll_play_tools);
        ll_play_tools.setOnClickListener(this);
        audioTitle = (TextView) findViewById(R.id.tv_audio_title);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);
        // smdownloadManager must exist before initDownloadProgress, whose toggle callback calls
        // it. The animation setup needs the four animation image views found above.
        smdownloadManager = new SmdownloadManager(activity);
        initDownloadProgress();
        checkDownloadInfo();
        initNearByAnim();
        initDownloadAnim();
    }

    private void initNearByAnim() {
        // Uses views 1, 2 and 3. The download animation reuses views 1 and 2 with view 4, so both
        // share the first two images. When the animation finishes, the top map-guide button swings
        // for 700 ms.
        nearByAnimation = new NearByAnimation(downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV3);
        nearByAnimation.setInterfaceFunc(new NearByAnimation.InterfaceFunc() {
            @Override
            public void afterAnimation(String type) {
                try {
                    YoYo.with(Techniques.Swing).duration(700).playOn(findViewById(R.id.tv_map_guide_top));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initDownloadAnim() {
        try {
            // When the animation finishes, the download/buy icon swings for 700 ms. Any exception
            // during setup or the swing is printed and ignored, and downloadAnimation stays null
            // if construction failed.
            downloadAnimation = new NearByAnimation(downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV4);
            downloadAnimation.setInterfaceFunc(new NearByAnimation.InterfaceFunc() {

                @Override
                public void afterAnimation(String type) {
                    try {
                        YoYo.with(Techniques.Swing).duration(700)
                                .playOn(findViewById(R.id.iv_down_buy));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the intro audio entry from the guide's intro broadcast point and shows its icon,
     * position, duration and name on the bottom bar in the given play state. Any exception, such
     * as a missing detail or entry, is printed and the bar is left as it was. refreshAudioUI calls
     * it with PLAY_PAUSE.
     */
    public void initPlayTool(int playAction) {

        try {
            BroadCastPointBean introBean = guiderBean.getIntro_broadcast_point();
            ExplainAudioBean explainAudioBean = AudioPlayManager.getPreAudio_Guider(Integer.parseInt(id), 0, introBean, guiderBean);
            if (audioPlayButton != null) {
                audioPlayButton.initPlaying(3, explainAudioBean.getIconUrl());
                audioPlayButton.update(playAction, explainAudioBean.getIconUrl(), explainAudioBean.getPosition(), explainAudioBean.getDuration());
                String title = explainAudioBean.getName();               //播放名称
                audioTitle.setText(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up a stored zip record of type "scenic" for this id. A non-null record means a
     * download already exists, so only the flag is set; refreshBuyUI reads it later.
     */
    private void checkDownloadInfo() {
        ScenicZipDao.getInstance().queryByFileId("scenic", Integer.parseInt(id), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo info) {
                if (info != null) {
                    downloading = true;
                }
            }
        });
    }

    /**
     * There are three states. A file on disk shows downloaded. An unlocked guide shows download or
     * downloading according to the downloading flag. Anything else, including no detail loaded
     * yet, shows unlock.
     */
    private void refreshBuyUI() {
        if (FileUtil.checkFile(Integer.parseInt(id))) {
            iv_down_buy.setImageResource(R.mipmap.icon_downloaded_green);
            tv_down_buy.setText(getResources().getString(R.string.txt_downloaded));
        } else {

            int has_pay = 0;
            if (guiderBean != null) {
                if (unlock) {
                    has_pay = 1;
                }
            }
            if (has_pay == 1) {
                //已购买
                iv_down_buy.setImageResource(R.mipmap.icon_download_new);
                if (downloading) {
                    tv_down_buy.setText(getResources().getString(R.string.txt_downloading));
                } else {
                    tv_down_buy.setText(getResources().getString(R.string.txt_download));
                }
            } else {
                iv_down_buy.setImageResource(R.mipmap.icon_unlock_new);
                tv_down_buy.setText(getResources().getString(R.string.txt_unlock));
            }
        }
    }

    private void initScenicSpotHint() {
        // The hint activity opens only the first time. The shown flag is saved right after
        // starting it, so later visits skip it.
        if (!SharedPreference.isScenicSpotHintShowed(activity)) {
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 7);
            startActivity(intent);
            SharedPreference.saveScenicSpotHint(activity, true);
        }
    }

    private void initMuseumSpotHint() {
        // Same first-time pattern as the scenic hint, but with its own stored flag and "from"
        // value, so each hint is shown at most once independently.
        if (!SharedPreference.isMuseumSpotHintShowed(activity)) {
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 9);
            startActivity(intent);
            SharedPreference.saveMuseumSpotHint(activity, true);
        }
    }


    /**
     * The dialog's toggle button sends "toggle" for this id to the download manager, using the
     * same manager that received the original request.
     */
    private void initDownloadProgress() {
        mDownLoadProgressDialog = new DownloadProgressDialog(activity);
        mDownLoadProgressDialog.setDownloadInterface(new DownloadProgressDialog.DownloadInterface() {
            @Override
            public void toggleDownload() {
                smdownloadManager.getZipData("toggle", 0, Integer.parseInt(id));
            }
        });
    }

    /**
     * Reads the page type from the detail. Map type 1 or 2 shows the top map-guide button. With no
     * detail loaded, the previous isOfficial and is_museum_online values are used; at first these
     * are 0 and null, which select the scenic branch.
     */
    private void initBarView() {
        if (guiderBean != null) {
            isOfficial = guiderBean.getIs_official();
            is_museum_online = guiderBean.getIs_museum_online();
            if (guiderBean.getMap_type() == 1 || guiderBean.getMap_type() == 2) {
                tv_map_guide_top.setVisibility(View.VISIBLE);
            } else {
                tv_map_guide_top.setVisibility(View.GONE);
            }
        }


        // The museum layout swaps the spot headers for the picture entry and the must-listen
        // switch. The scenic layout does the reverse and always hides the AI entry.
        if (is_museum_online != null && is_museum_online.equals("1")) {
            tv_all_spot.setVisibility(View.GONE);
            tv_spot_count.setVisibility(View.GONE);
            ll_pic.setVisibility(View.VISIBLE);
            if (isOfficial == 1) {
                ll_ai.setVisibility(View.VISIBLE);
            } else {
                ll_ai.setVisibility(View.GONE);
            }
            tv_only_listen.setVisibility(View.VISIBLE);
            sb_listen.setVisibility(View.VISIBLE);
        } else {
            tv_all_spot.setVisibility(View.VISIBLE);
            tv_spot_count.setVisibility(View.VISIBLE);
            //判断图片展示
            ll_pic.setVisibility(View.GONE);
            ll_ai.setVisibility(View.GONE);
            tv_only_listen.setVisibility(View.GONE);
            sb_listen.setVisibility(View.GONE);
        }
    }

    /**
     * unlock and shareInfoAll are copied before the refresh steps because buy, trial, hint and pay
     * all read unlock. initHintDialog must run before checkShowHintDownDialog and
     * checkNearByDialog, since both test hintDownloadDialog.
     */
    private void refreshUI() {
        item_card.setVisibility(View.VISIBLE);
        layout_mustlisten.setVisibility(View.VISIBLE);
        ll_play_tools.setVisibility(View.VISIBLE);
        if (guiderBean != null) {
            unlock = guiderBean.isUnlock();
            shareInfoAll = guiderBean.getShare_info();
        }

        //初始视图
        initBarView();
        //更新detail页面
        refreshDetailUI();
        //更新页面
        refreshSpotsUI();
        //更新购买按钮的状态
        refreshBuyUI();
        // Builds the download-hint dialog. If no zip info is found, it stays unset and is never
        // shown.
        initHintDialog();
        checkShowHintDownDialog();
        refreshAudioUI();
        checkShowPayDialog();


        if (is_museum_online != null && is_museum_online.equals("1")) {
            initMuseumSpotHint();
        } else {
            initScenicSpotHint();
        }
        // Only scenic pages with map type 1 or 2 test whether the user is near the site.
        if (is_museum_online == null || !is_museum_online.equals("1")) {
            if (guiderBean != null && (guiderBean.getMap_type() == 1 || guiderBean.getMap_type() == 2)) {
                checkNearByDialog();
            }
        }

    }

    /**
     * Fills the shared card and hides its own trial and guide buttons, which this page shows
     * elsewhere. has_fav 1 marks the guide as collected. Any exception leaves the card partly
     * filled.
     */
    private void refreshDetailUI() {
        try {
            if (guiderBean != null) {
                item_card.setFromSpotDetail(true);
                item_card.setData(guiderBean);
                item_card.getLl_trial().setVisibility(View.GONE);
                item_card.getTv_list_guide().setVisibility(View.GONE);
                item_card.getTv_map_guide().setVisibility(View.GONE);
                if (guiderBean.getHas_fav() == 1) {
                    isCollected = true;
                } else {
                    isCollected = false;
                }
                setCollectView();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds both grids with new adapters each time it runs. Exceptions are dropped silently.
     */
    private void refreshSpotsUI() {
        try {
            if (guiderBean != null) {
                initRecyclerView();
                initTrialRecyclerView();
            }
        } catch (Exception e) {

        }
    }


    private void refreshAudioUI() {
        if (guiderBean != null) {
            initPlayTool(AudioEvent.PLAY_PAUSE);
        }
    }

    /**
     * Checks login before collecting. A logged-out user gets a toast and the login screen, and the
     * collect state is not touched.
     */
    private void onFavBtnClick() {
        if (id != null) {
            boolean isLogin = SmuserManager.isLogin();
            if (!isLogin) {
                ToastUtil.showLongToast(activity, R.string.please_login_first);
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            } else {
                collect();
            }
        }
    }

    /**
     * Works optimistically. The toast, icon and flag switch before the request is sent, and the
     * error listeners only show a toast without restoring them.
     */
    public void collect() {
        XLog.i("gaowl0", "Gwoxlxlxs==" + isCollected);
        if (isCollected) {
            ToastUtil.showLongToast(activity, R.string.cancel_collect_success);
            iv_fav.setImageResource(R.mipmap.icon_fav_white);
            isCollected = false;
            collectManager.cancelCollect(Integer.parseInt(id), collectType);
        } else {
            ToastUtil.showLongToast(activity, R.string.collect_success);
            iv_fav.setImageResource(R.mipmap.icon_fav_yellow);
            isCollected = true;
            collectManager.addCollect(Integer.parseInt(id), collectType);
        }
    }


    @Override
    public void onClick(View v) {
        // Each case handles one view registered in initView. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_fav:
                onFavBtnClick();
                break;
            case R.id.iv_share://分享
                if (shareInfoAll != null && guiderBean != null) {
                    // The share content comes from shareInfoAll, not from the constructor's empty
                    // strings. The collect type matches collectType.
                    ShareDialog shareDialog2 = new ShareDialog(activity, 305, "", "", "", "");
                    shareDialog2.setShareInfoAll(shareInfoAll);
                    shareDialog2.setScenicId(Integer.parseInt(guiderBean.getId()));
                    shareDialog2.setCollectType(15);
                    shareDialog2.show();
                }
                break;
            case R.id.ll_play_tools:
                SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_GUIDER, Integer.parseInt(id), 0);
                break;
            case R.id.iv_play_green:
                //播放处理
                BroadCastPointBean introBean = guiderBean.getIntro_broadcast_point();
                ExplainAudioBean explainAudioBean = AudioPlayManager.getPreAudio_Guider(Integer.parseInt(id), 0, introBean, guiderBean);
                if (explainAudioBean == null) {
                    ToastUtil.showLongToast(activity, "请先选讲解点播放");
                } else {
                    audioPlayButton.update(AudioEvent.PLAY_LOADING, "", 0, 0);
                    explainAudioBean.setParentId(Integer.parseInt(guiderBean.getId()));
                    explainAudioBean.setBuildingId(0);
                    AudioPlayManager.playAudio(this, explainAudioBean, "toggle");
                }
                break;
            case R.id.ll_down_buy:
                onDownBuyClick();
                break;
            case R.id.tv_map_guide_top:
                ScenicDetailActivity.open(activity, Integer.parseInt(id), 0, false);
                break;
            case R.id.ll_pic:
                if (guiderBean != null) {
                    LayoutActivity.open(activity, guiderBean.getMap_pic());
                }
                break;


        }
    }

    /**
     * Updates the bar from a playing entry and appends the scenic name in brackets when present.
     * For example, name "Hall A" with scenic name "Temple" gives "Hall A(Temple)", and an empty
     * scenic name gives "Hall A".
     */
    public void updatePlayTool(int playAction, ExplainAudioBean explainAudioBean) {
        if (audioPlayButton != null) {

            audioPlayButton.update(playAction, explainAudioBean.getIconUrl(), explainAudioBean.getPosition(), explainAudioBean.getDuration());
            String title = explainAudioBean.getName();
            if (explainAudioBean.getScenic_name() != null && !explainAudioBean.getScenic_name().equals("")) {
                title = title + "(" + explainAudioBean.getScenic_name() + ")";
            }
            audioTitle.setText(title);
        }
    }


    /**
     * Decides what the download/buy button does. A file on disk shows a toast. No network shows a
     * toast. An unlocked guide downloads. A locked guide opens the pay dialog. Nothing happens
     * before the detail loads. For example, if the guide is unlocked, downloading is true and
     * downloadProcess is 0, the zip request is sent again and the progress dialog opens at 0.
     */
    public void onDownBuyClick() {
        if (FileUtil.checkFile(Integer.parseInt(id))) {
            ToastUtil.showLongToast(activity, R.string.downloaded);
        } else {
            if (!NetUtils.isConnected()) {
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            } else {
                if (guiderBean != null) {
                    if (unlock) {  //已购买
                        if (downloading) {  //点下载
                            if (!(downloadProcess > 0)) { //尚无下载进度,重新发起一次下载请求
                                try {
                                    // Only the first zip of the first area is requested. Missing
                                    // zip data is swallowed silently.
                                    smdownloadManager.downloadZip("download",
                                            ((AreaZip) (guiderBean.getZip_info().getArea_zips().get(0))).getZips().get(0));
                                } catch (Exception e) {
                                }
                            }
                            //弹出下载进度提示框
                            mDownLoadProgressDialog.show();
                            mDownLoadProgressDialog.setProgress(downloadProcess);
                        } else {
                                // No download has started yet, so the user is asked to confirm.
                                // Confirmation goes through dialogListener. If the zip data is
                                // missing, a short toast is shown instead.
                                try {
                                    downloadMuseumDialog = new DownloadMuseumDialog(activity,
                                            (guiderBean.getZip_info().getArea_zips().get(0)).getZips().get(0), dialogListener);
                                    downloadMuseumDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(activity, "离线包获取失败", Toast.LENGTH_SHORT).show();
                                }
                        }
                    } else {
                        // A locked guide goes to payment, using the same bean as the one-shot and
                        // event-driven pay dialogs.
                        ScenicDetailBean scenicDetailBean = generateDetailBean();
                        if (scenicDetailBean != null) {
                            payManager.showPayDialog(scenicDetailBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * A 3-column grid of trial spots, shown only while the guide is locked and has trial spots. In
     * the visible branch unlock is false, so has_pay passed to getSpotData is always 0.
     */
    private void initTrialRecyclerView() {
        ScenicDetailBean scenicDetailBean = new ScenicDetailBean();
        if(guiderBean != null){
            scenicDetailBean.setId(Integer.parseInt(guiderBean.getId()));
            scenicDetailBean.setName(guiderBean.getName());
        }
        adapter_trials = new SpotItemAdapter(activity, scenicDetailBean);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_trial.setLayoutManager(layoutManager);
        rv_trial.setAdapter(adapter_trials);
        int has_pay = 0;
        if (unlock) {
            has_pay = 1;
        }
        if (unlock) {
            ll_trial_spots.setVisibility(View.GONE);
        } else {
            if (guiderBean.getTrial_spots() != null && guiderBean.getTrial_spots().size() > 0) {
                ll_trial_spots.setVisibility(View.VISIBLE);
                adapter_trials.setData(manager.getSpotData(guiderBean.getTrial_spots(), has_pay));
            } else {
                ll_trial_spots.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds the full point list to a new 3-column adapter each time. The must-listen filter is
     * applied only when the switch changes, so a rebuild shows every point. The scroll callbacks
     * only call super.
     */
    private void initRecyclerView() {
        lv_hall_spot = (RecyclerView) findViewById(R.id.lv_hall_spot);
        ScenicDetailBean scenicDetailBean = new ScenicDetailBean();
        if(guiderBean != null){
            scenicDetailBean.setId(Integer.parseInt(guiderBean.getId()));
            scenicDetailBean.setName(guiderBean.getName());
        }
        adapter_spots = new SpotItemAdapter(activity, scenicDetailBean);
        layoutManager = new GridLayoutManager(this, 3);
        lv_hall_spot.setLayoutManager(layoutManager);
        lv_hall_spot.setAdapter(adapter_spots);
        lv_hall_spot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        //设置带必听点的讲解点列表
        broadCastPointBeans = guiderBean.getBroadCastPointBeans();
        adapter_spots.setData(broadCastPointBeans);

    }

    /**
     * Passes the id as a string. onCreate and later steps parse it as an int.
     */
    public static void open(Activity activity, String id, boolean showPayDialog) {
        Intent intent = new Intent(activity, SpotDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra(SHOW_PAY_DIALOG, showPayDialog);
        activity.startActivity(intent);
    }

    /**
     * A tap on a locked spot opens the same pay dialog as the unlock button, but only once the
     * detail is known.
     */
    public void onEventMainThread(LockSpotClickEvent lockSpotClickEvent) {
        ScenicDetailBean scenicDetailBean = generateDetailBean();
        if (scenicDetailBean != null) {
            payManager.showPayDialog(scenicDetailBean);
        }
    }



    //获取商品实体类
    private ScenicDetailBean generateDetailBean() {
        // Builds the product passed to the pay dialog from the detail's id, name, spot count,
        // intro picture and, when product info exists, its sell price. With no detail it returns
        // null, and every caller checks for that.
        ScenicDetailBean scenicDetailBean = new ScenicDetailBean();
        if (guiderBean != null) {
            scenicDetailBean.setId(Integer.parseInt(guiderBean.getId()));
            scenicDetailBean.setName(guiderBean.getName());
            scenicDetailBean.setBpots_cnt(guiderBean.getBpots_cnt());

            GoodInfo goodInfo = guiderBean.getProduct_info();
            if (goodInfo != null) {
                scenicDetailBean.setPrice(goodInfo.getSell_price());
            }
            scenicDetailBean.setIntro_pic_id(guiderBean.getIntro_pic_id());
        } else {
            scenicDetailBean = null;
        }
        return scenicDetailBean;
    }

    /**
     * Uses the first zip of the first area, like the download button. Declining starts the
     * download-icon animation. Confirming is handled by dialogListener, so the dialog's own
     * confirm is empty. Any exception leaves hintDownloadDialog null.
     */
    private void initHintDialog() {
        try {
            if (guiderBean != null) {
                hintDownloadDialog = new HintDownloadDialog(activity, 0, Integer.parseInt(id),
                        ((AreaZip) (guiderBean.getZip_info().getArea_zips()).get(0)).getZips().get(0), dialogListener, getResources().getString(R.string.hint_download_spot_download));
                hintDownloadDialog.setDialogInterface(new HintDownloadDialog.DialogInterface() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        downloadAnimationIV1.setVisibility(View.VISIBLE);
                        downloadAnimationIV2.setVisibility(View.VISIBLE);
                        downloadAnimation.startAnimation();
                    }
                });
            }

        } catch (Exception e1) {
        }
    }

    /**
     * Ignores the "kudan" file type. Status 7 shows an error toast with the name and code. For
     * this id, a positive progress is stored, and while the progress dialog is open, status 2
     * moves the bar and status 5 marks it done. Progress 100 shows a blocking loading dialog.
     * Status 5 for any id restarts this page with the same intent.
     */
    @Override
    public void onEventMainThread(DownloadEvent event) {
        if (!event.getFileType().equals("kudan")) {

            int status = event.getStatus();
            int temp_scenicId = event.getId();
            float progress = event.getProgress();
            XLog.i("mainDown", "gaosldkdkd==111==" + new Gson().toJson(event));
            if (event.getStatus() == 7) {
                ToastUtil.showLongToast(this, event.getScenicName() + "-下载异常-" + event.getErrorCode());
            } else {
                XLog.i("ycc", "gaosldkdkd==111==" + new Gson().toJson(event));
                if (temp_scenicId == Integer.parseInt(id)) {
                    downloading = true;
                    if (progress > 0) {
                        downloadProcess = progress;
                        if (mDownLoadProgressDialog != null && mDownLoadProgressDialog.isShowing()) {
                            XLog.i("ycc", "gaosldkdkd==333==");
                            if (status == 2) {
                                XLog.i("ycc", "gaosldkdkd==444==");
                                mDownLoadProgressDialog.setProgress(progress);
                                XLog.i("ycc", "gaosldkdkd==555==");
                            }
                            if (status == 5) {
                                mDownLoadProgressDialog.downloadComplete();
                            }
                            XLog.i("ycc", "gaosldkdkd==666==");
                        }
                        XLog.i("ycc", "gaosldkdkd==777==");
                        if (progress == 100) {
                            LoadingDialog.setContentText(getResources().getString(R.string.dodata) + "...\n请不要退出");
                            LoadingDialog.DShow(activity);
                        }
                    }
                }
                if (status == 5) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Makes sure only the first UnzipBean event dismisses a loading dialog that is already open.
     * Later events leave that step out.
     */
    private boolean myclose = false;

    /**
     * Shows unzip progress for this id as current/total. For example, 3/10 keeps the dialog shown
     * and 10/10 dismisses it. Events for other ids only trigger the one-time dismissal above.
     */
    public void onEventMainThread(UnzipBean event) {
        if (LoadingDialog.pd != null && LoadingDialog.pd.isShowing() && !myclose) {
            myclose = true;
            LoadingDialog.DDismiss();
        }
        if (event.getScenicId() == Integer.parseInt(id)) {
            LoadingDialog.setContentText(getResources().getString(R.string.dodata) + "(" + event.getCurrent() + "/" + event.getTotal() + ")...\n请不要退出");
            if (event.getCurrent() < event.getTotal()) {
                LoadingDialog.DShow(activity);
            }
            if (event.getCurrent() == event.getTotal()) {
                LoadingDialog.DDismiss();
            }
        }
    }

    /**
     * Any non-null account update restarts the page with the same intent, so the detail and unlock
     * state are fetched again.
     */
    public void onEventMainThread(AccountInfoBean info) {
        if (info != null) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    /**
     * Closes the page when an order event reports a payment.
     */
    public void onEventMainThread(final OrderEvent payBean) {
        if (payBean.getPay()) {
            finish();
        }
    }

    /**
     * Only updates the bar for audio whose parentId matches this guide, which is the tag set when
     * playing from this page.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        int audioParentId = audioEvent.getExplainAudioBean().getParentId();
        int audioBuildingId = audioEvent.getExplainAudioBean().getBuildingId();
        int audioSpotId = audioEvent.getExplainAudioBean().getSpotId();
        if (guiderBean != null) {
            if (audioParentId == Integer.parseInt(guiderBean.getId())) {
                updatePlayTool(audioEvent.getCode(), audioEvent.getExplainAudioBean());
            }
        }

    }

    /**
     * Offers the download hint only when the guide is unlocked, not on disk, no download is known,
     * and this id is not yet in the static list shared with ScenicDetailActivity. The id is added
     * before showing, so the hint appears once per id while that list lives. For example, with the
     * list [12] and id 12, nothing is shown.
     */
    protected void checkShowHintDownDialog() {
        if (ScenicDetailActivity.showedScenicList != null && !FileUtil.checkFile(Integer.parseInt(id)) && !downloading) {
            int has_pay = 0;
            if (guiderBean != null){
                if (unlock) {
                    has_pay = 1;

                }
            }

            Boolean isShow = false;
            if (has_pay == 1) {
                isShow = true;
                //去重
                for (Integer idx : ScenicDetailActivity.showedScenicList) {
                    if (idx == Integer.parseInt(id)) {
                        isShow = false;
                        break;
                    }
                }

                if (isShow) {
                    ScenicDetailActivity.showedScenicList.add(Integer.parseInt(id));
                    if (hintDownloadDialog != null && !hintDownloadDialog.isShowing()) {
                        hintDownloadDialog.show();

                    }
                }
            }
        }
    }

    /**
     * The nearby dialog opens the map-guide page on confirm, or starts the map-button animation on
     * cancel. It is shown only when the user is near, the hint dialog exists, and the hint dialog
     * is not already showing.
     */
    private void checkNearByDialog() {
        nearByDialog = new NearByDialog(this);
        nearByDialog.setDialogInterface(new NearByDialog.DialogInterface() {
            @Override
            public void confirm() {
                ScenicDetailActivity.open(activity, Integer.parseInt(id), 0, false);
            }

            @Override
            public void cancel() {
                downloadAnimationIV1.setVisibility(View.VISIBLE);
                downloadAnimationIV2.setVisibility(View.VISIBLE);
                nearByAnimation.startAnimation();
            }
        });
        if (isNearBy()) {
            if (hintDownloadDialog != null && !hintDownloadDialog.isShowing()) {
                nearByDialog.show();
            }
        }
    }

    /**
     * Compares the straight-line distance between the saved location and the site's center point
     * with the site's radius. For example, 800 against a radius of 1000 counts as near. A missing
     * center point or any exception returns false.
     */
    private boolean isNearBy() {
        boolean isNear = false;
        try {
            CenterPointBean sc = guiderBean.getCenter_point();
            if (sc != null) {
                double scenicLat = sc.getCenter_lat();
                double scenicLng = sc.getCenter_lng();
                float distance = AMapUtils.calculateLineDistance(new LatLng(SharedPreference.getLocationLat(), SharedPreference.getLocationLng()), new LatLng(scenicLat, scenicLng));
                double radius = guiderBean.getCenter_point().getLocation_radius();
                if (distance < radius) {
                    isNear = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNear;
    }

    /**
     * The pay check runs only after the detail loads. Otherwise the one-shot flag would be cleared
     * with no bean to show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageAlive = true;
        if (guiderBean != null){
            checkShowPayDialog();
        }
    }

}
