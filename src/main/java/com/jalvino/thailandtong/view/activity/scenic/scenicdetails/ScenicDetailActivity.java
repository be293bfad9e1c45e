/*
 * Shows one scenic area's guide map with its audio player, POI filters, floor picker and
 * offline-package download state. The ids come from the launching intent (initParam or
 * onNewIntent), and message 99 on the handler asks ScenicDetailManager for the detail. The answer
 * reaches scenicdataLoadFinish, which keeps the first good response as parentScenicDetailBean and
 * the latest as scenicDetailBean. It then builds an INavigatePicture map renderer, fills the views
 * through fillUI, may start audio through aiAudioPlay and binds LocationService. Event callbacks
 * (the onEventMainThread overloads) then update the play bar, download progress and arrival
 * prompts, and restart the page after a login or a finished download.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.service.LocationService;
import com.jalvino.thailandtong.component.utils.base.StatisticsUtils;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.component.utils.data.SharedPreferencesUtil;
import com.jalvino.thailandtong.component.utils.device.GPSUtil;
import com.jalvino.thailandtong.component.utils.view.BlurUtil;
import com.jalvino.thailandtong.config.event.ReportWrongEvent;
import com.jalvino.thailandtong.config.event.RetryEvent;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.FloorBean;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.Interface.view.INavigatePicture;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicDetailManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.presenter.view.Builder.NavigatePictureBuilder;
import com.jalvino.thailandtong.presenter.view.MapNavigetePicture;
import com.jalvino.thailandtong.view.activity.base.MapGuideActivity;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStoryActivity;
import com.jalvino.thailandtong.view.widget.customdialog.AutoAudioEvent;
import com.jalvino.thailandtong.view.widget.customdialog.BaseTipsDialog;
import com.jalvino.thailandtong.view.widget.customdialog.DownloadProgressDialog;
import com.jalvino.thailandtong.view.widget.customdialog.GPSTipsDialog;
import com.jalvino.thailandtong.view.widget.customdialog.HintDownloadDialog;
import com.jalvino.thailandtong.view.widget.customdialog.RoutePopWindow;
import com.jalvino.thailandtong.view.widget.customdialog.ScenicDetailDialog;
import com.jalvino.thailandtong.view.widget.customdialog.VoiceManagerDialog;
import com.jalvino.thailandtong.view.widget.downloadanimation.DownloadAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.aimodule.AiMainActivity;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.audioPlayer.RoundProgressBar;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.WheelView;
import com.bratetra.basecomponet.download.CustomAlertDialog;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.bean.UnzipBean;
import com.bratetra.basecomponet.download.core.SmdownloadManager;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScenicDetailActivity extends BaseActivity implements View.OnClickListener, LocationService.Callback, CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra keys read by initParam and onNewIntent and written by the two static open
     * methods; an absent id defaults to 0.
     */
    public final static String PARAM_PARENT_ID = "parentId";
    public final static String PARAM_BUILDING_ID = "scenicId";
    public final static String PARAM_PSPOT_ID = "pSpotId";
    public final static String PARAM_SPOT_ID = "spotId";
    public final static String PARAM_BROADCAST_ID = "broadcastId";
    public final static String SHOW_PAY_DIALOG = "show_pay_dialog";
    public final static String SCENIC_FLOOR_BEAN = "floor_beans";
    /**
     * Static, so it is shared by every instance in the process: it holds parent ids for which the
     * download hint dialog has already been shown, so checkShowHintDownDialog offers it once per
     * parent until the process ends.
     */
    public static List<Integer> showedScenicList = new ArrayList<>();
    /**
     * Request code passed to ShareDialog; onActivityResult treats a result with this code as a
     * camera thumbnail to save.
     */
    public static final int PHOTO = 300;// 拍照
    /**
     * Request code for the system location settings screen opened from onLocationClick; its result
     * restarts location.
     */
    public final static int GPS_SETTING_REQUEST_CODE = 0x1010;
    protected DisplayImageOptions options;
    protected String scenicPrice;
    protected DownloadProgressDialog mDownLoadProgressDialog;
    protected View maskView;
    protected TextView scenicTitle;
    protected ImageView explain;
    protected boolean showPayDialog;
    protected ImageView flag;
    protected MapView mapView;
    /**
     * Parsed from the stored user info; 0 when no user or an empty uid is stored.
     */
    protected int uid;
    /**
     * Copied from the loaded detail; false keeps the purchase bar and the pay dialog possible and
     * stops the download hint.
     */
    protected boolean unlock;
    public INavigatePicture iNavigatePicture;
    protected View picloadingView;
    protected View reset;
    protected View playTools;
    protected RelativeLayout mainContentWrapper;
    protected ImageView iv_ai;
    protected ImageView scenicList;
    protected ImageView location;
    protected LocationService locationService;
    /**
     * Set when the user taps the locate button. It is cleared by the first location fix in
     * onLocationChange, or by the 15 second timeout in the handler.
     */
    protected boolean clickLocation = false;
    protected View spot;
    protected Activity activity;
    protected ScenicDetailDialog dialog;
    protected ShareDialog shareDialog;
    protected View pb;
    protected AccountInfoBean mInfo;
    protected VoiceManagerDialog voiceDialog;
    public AudioPlayButton audioPlayButton;
    public TextView audioTitle;
    ImageView iv_poi_all, iv_poi_spot,iv_story;
    private LinearLayout layout_poi;
    TextView tv_list_guide;
    ImageView iv_tool_more;
    ShareInfoAll shareInfoAll;
    private LinearLayout retry_layout, ll_up_down;
    private RelativeLayout rl_empty_block;
    private List<String> autoGuideSpotTip = new ArrayList<>();
    /**
     * Spot ids, as strings, already played or answered in the arrival prompt; a listed spot is
     * never played or prompted again on this page instance.
     */
    private List<String> autoGuidePlayedSpot = new ArrayList<>();
    /**
     * Last spot for which the arrival prompt was shown. onCreate seeds it with the spot of the
     * audio already playing, so arriving there again raises no prompt.
     */
    private String preTipSpotId = "";
    private int parentId = 0, pSpotId = 0;
    /**
     * Id of the inner scenic or floor being shown; 0 means the parent itself. scenicdataLoadFinish
     * can replace it with the first floor, and the floor wheel can change it.
     */
    public int buildingId;
    private int spotId = 0;
    /**
     * Broadcast point to play on open, matched in aiAudioPlay; used only when spotId is above 0.
     */
    public int broadcastId = 0;
    /**
     * True between onServiceConnected and onServiceDisconnected; lets arrival events act even
     * before the parent detail is loaded.
     */
    protected boolean serviceLinked = false;
    private GifView mGifView;
    private SmdownloadManager smdownloadManager;
    /**
     * Guards fillUI against adding the POI rows twice; onNewIntent removes the rows and resets it.
     */
    protected Boolean isAddView = false;
    /**
     * map_pic_dir is the folder for the downloaded map picture of the current parent, map_pic_name
     * the file name taken from the map_pic value in fillUI.
     */
    protected String map_pic_dir = "",map_pic_name = "",url;
    /**
     * True only when the loaded detail has map_type 1; onCheckedChanged uses it to allow auto
     * guide.
     */
    private boolean mapAutoGuide = false;
    private ImageView mUpIv;
    private ImageView mDownIv;
    private WheelView wheelView;
    /**
     * Index into floors and floorBeen of the floor shown; the wheel compares a new selection with
     * it.
     */
    private int currentFloor = 0;
    /**
     * Read in scenicdataLoadFinish to decide whether a matched floor is reloaded here and whether
     * the floor wheel is shown; nothing in this class sets it.
     */
    protected boolean isFloor = false;
    private GPSUtil gpsUtil;
    private DownloadAnimation downloadAnimation;
    private ImageView downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV3,downloadAnimationNot;
    protected HintDownloadDialog hintDownloadDialog;
    private boolean manualCloseGuide = false;
    /**
     * Set when the detail has an enter_spot_id above 0. It stops the download hint and makes a
     * matched floor finish this page.
     */
    private boolean is_enter_floor = false;
    /**
     * True for map_type 1 or is_auto_nav 1; the locate button only works when it is set.
     */
    private boolean is_auto_guide = false;
    private TextView tv_download_progress;
    private LinearLayout llwrap_round_process;
    private RoundProgressBar progressBar;
    /**
     * Last download percentage for this scenic, given to the progress dialog when the user opens
     * it.
     */
    private float downloadProcess;
    /**
     * Flipped on every tap of the more button.
     */
    boolean icon_more_up = true;
    protected View playNavigate;
    protected LinearLayout toolsBtns;
    protected View allSpots;
    protected RoutePopWindow routePopWindow;
    private CustomAlertDialog audioDialog;
    private CustomAlertDialog customAlertDialog ;
    private String currentVoiceLabel;
    /**
     * Icons of the POI rows, in the same order as getPois(); refreshLeftPOIState indexes both
     * lists by the same position.
     */
    ArrayList<ImageView> iv_pois = new ArrayList<>();
    /**
     * Country of the loaded detail; download, voice and hint dialogs need it with parentId.
     */
    protected int countryId;
    private TextView tv_tip;

    /**
     * The progress dialog's toggle action asks SmdownloadManager to pause or resume the zip
     * download of this country and parent.
     */
    private void initDownloadProgress(){
        mDownLoadProgressDialog = new DownloadProgressDialog(activity);
        mDownLoadProgressDialog.setDownloadInterface(new DownloadProgressDialog.DownloadInterface() {
            @Override
            public void toggleDownload() {
                smdownloadManager.getZipData("toggle",  countryId, parentId);
            }
        });
    }



    /**
     * A successful payment event closes this page; an unsuccessful one is ignored.
     */
    public void onEventMainThread(OrderEvent payBean) {
        if (payBean.getPay()) {
            finish();
        }
    }

    /**
     * Location service reports that the user has reached a spot. This only acts once the service
     * is bound or the parent data is loaded, and only while the current detail data is present,
     * and never while the confirm dialog is already open.
     */
    public void onEventMainThread(ScenicSpotsBean scenicSpotsBean) {
        if ((serviceLinked || parentScenicDetailBean != null) && scenicDetailBean != null) {
            if (!audioDialog.isShowing()) {
                // Made a string so it can be compared with autoGuidePlayedSpot and preTipSpotId.
                String spotId = "" + scenicSpotsBean.getId();
                // Plays at once only for a spot not yet handled and only when no audio player
                // exists. In every other case the spot goes through the confirm dialog below.
                if (!autoGuidePlayedSpot.contains(spotId) && AudioService.mMediaPlayer == null) {
                    XLog.e("spotId_play:preTipSpotId_play", spotId + ":" + preTipSpotId);
                    autoGuidePlayedSpot.add(spotId);
                    // Spots with inside_type 2 or several broadcast points also open their spot
                    // list. Audio always starts with the first broadcast point, so the spot needs
                    // at least one point.
                    if (scenicSpotsBean.getInside_type()==2||scenicSpotsBean.getBroadcast_points().size()>1) {
                        ScenicSpotsActivity.open(activity, parentId, buildingId, scenicSpotsBean.getId(), scenicSpotsBean.getName(),countryId);
                    }
                    AudioPlayManager.play(activity, "play", scenicDetailBean.getCountry().getId(),parentId,buildingId  , scenicDetailBean.getName(), scenicSpotsBean.getBroadcast_points().get(0));
                } else {

                        // The listener is replaced on every pass, so confirm and cancel act on the
                        // latest reported spot. Both buttons add the spot to autoGuidePlayedSpot
                        // so it is not offered again.
                        audioDialog.setAlertDialogClickListener(new CustomAlertDialog.AlertDialogClickListener() {
                            @Override
                            public void clickConfirm() {
                                autoGuidePlayedSpot.add(spotId);
                                if (scenicSpotsBean.getInside_type()==2||scenicSpotsBean.getBroadcast_points().size()>1) {
                                    ScenicSpotsActivity.open(activity, ScenicDetailActivity.this.parentId, buildingId, scenicSpotsBean.getId(), scenicSpotsBean.getName(),countryId);
                                }
                                // scenicDetailBean is checked again because the dialog can be
                                // answered after onNewIntent cleared it for a reload.
                                if (scenicDetailBean!=null) {
                                    AudioPlayManager.play(activity, "play", scenicDetailBean.getCountry().getId(),parentId,buildingId  , scenicDetailBean.getName(), scenicSpotsBean.getBroadcast_points().get(0));
                                }
                            }

                            @Override
                            public void clickCancel() {
                                autoGuidePlayedSpot.add(spotId);
                            }
                        });

                    XLog.i("ycc","goaolalg=="+new Gson().toJson(scenicSpotsBean));
                        XLog.e("spotId_ori:preTipSpotId_ori", spotId + ":" + preTipSpotId+":"+autoGuidePlayedSpot.size());
                        // The prompt appears only for a new spot while audio exists. Example:
                        // audio of spot 5 plays and spot 7 is reached, so the phone vibrates for
                        // 600 ms and the dialog opens. A second report of 7 finds it equal to
                        // preTipSpotId and stays silent.
                        if (!preTipSpotId.equals(spotId) && !autoGuidePlayedSpot.contains(spotId)) {
                            if (!audioDialog.isShowing()) {
                                Vibrator vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                                vibe.vibrate(600);
                            }
                            XLog.e("spotId:preTipSpotId", spotId + ":" + preTipSpotId);
                            preTipSpotId = spotId;
                            audioDialog.show();
                        }

                }
            }
        }
    }

    /**
     * Shows a toast only; the checked state is not stored. Without auto guide it asks for manual
     * play, and with auto guide it warns when switched on while the renderer reports the user
     * outside the scenic area.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        XLog.i("ycc", "gowollllaudoao==");
        XLog.i("ycc", "goqlgallg==222");
        if (!mapAutoGuide) {
            ToastUtil.showLongToast(activity, R.string.please_click_play_manually);
        } else {
            if (isChecked) {
                if (iNavigatePicture != null && !iNavigatePicture.isInScenice()) {
                    ToastUtil.showLongToast(activity, R.string.auto_navigate_unuasable);
                }

            }
        }
    }

    /**
     * Updates the play bar only after a detail has loaded and only for audio whose parent and
     * building ids equal this page's, so audio started by other scenic pages does not change it.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        int audioParentId = audioEvent.getExplainAudioBean().getParentId();
        int audioBuildingId = audioEvent.getExplainAudioBean().getBuildingId();
        int spotId = audioEvent.getExplainAudioBean().getSpotId();
        XLog.i("ycc", "goalipssg==" + audioParentId + "###" + audioBuildingId + "###" + parentId + "###" + buildingId+"###"+ audioEvent.getExplainAudioBean().getName());
        if (scenicDetailBean != null) {
            if (audioParentId == parentId && audioBuildingId == buildingId) {
                updatePlayTool(audioEvent.getCode(), audioEvent.getExplainAudioBean());
            }
        }

    }

    /**
     * Starts the bound service and arms the 15 second timeout (message 77). If a fix arrives
     * first, onLocationChange makes the button visible again and the timeout then does nothing.
     */
    public void startLocation() {
        if (locationService != null) {
            locationService.startLocation();
            Message msg = Message.obtain();
            msg.what = 77;
            handler.sendMessageDelayed(msg, 1000 * 15);

        }
    }

    /**
     * Created on the main thread, so delayed work posted from the download thread and timers runs
     * on the UI thread; onDestroy removes all pending messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 66 comes from imageDownload once the map picture is saved, so loadTile can now find
            // it.
            if (msg.what == 66) {
                loadTile();
            } else if (msg.what == 77) {
                // The locate button is hidden only while a tap waits for a fix; still hidden after
                // 15 seconds means no fix arrived, so the spinner is replaced and the GPS tips
                // dialog shown.
                if (location.getVisibility() != View.VISIBLE) {
                    clickLocation = false;
                    pb.setVisibility(View.GONE);
                    location.setVisibility(View.VISIBLE);
                    final GPSTipsDialog gpsTipsDialog = new GPSTipsDialog(activity);
                    gpsTipsDialog.show();
                }

            } else if (msg.what == 99) {
                // 99 loads the parent with building 0; it is posted by onResume before the first
                // load and by onNewIntent.
                scenicDetailManager.getScenicDetail(parentId, 0);
            } else if (msg.what == 222) {
                // 222 reloads the current buildingId; posted by the retry layout and by a new
                // floor on the wheel.
                retry_layout.setVisibility(View.GONE);
                LoadingDialog.DShow(activity);
                scenicDetailManager.getScenicDetail(parentId, buildingId);
            }
        }
    };

    @Override
    public void onLocationChange(BDLocation bdLocation) {
        if (iNavigatePicture != null) {
            // clickLocation tells the renderer whether this fix follows a tap on the locate
            // button.
            iNavigatePicture.locationChange(bdLocation, clickLocation);
        }
        // The first fix after a tap restores the locate button and ends the wait that the 15
        // second timeout watches.
        if (clickLocation && pb.getVisibility() == View.VISIBLE) {
            clickLocation = false;
            pb.setVisibility(View.GONE);
            location.setVisibility(View.VISIBLE);
        }
        System.gc();

    }

    /**
     * Makes the unzip handler dismiss a loading dialog that is already showing only on the first
     * unzip event of this instance.
     */
    private boolean myclose = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        need_bar_green = false;
        super.onCreate(savedInstanceState);

        // Takes the spot of the audio that is already playing, so reaching that spot raises no
        // arrival prompt.
        if (AudioService.mMediaPlayer != null) {
            preTipSpotId = AudioService.mMediaPlayer.getSpot_id() + "";
        }
        XLog.i("ycc", "goqogooaointen==oncreate");
        // Kept null until scenicdataLoadFinish sets it, so event callbacks and buttons ignore
        // input before the first load.
        scenicDetailBean = null;
        activity = this;
        smdownloadManager = new SmdownloadManager(activity);
        // The manager and the intent values must exist before the views are built. The first
        // request is not sent here: onResume posts message 99.
        initScenicDetailManager();
        initParam();
        setContentView(R.layout.activity_scenic_detail);
        initViews();
        audioDialog = new CustomAlertDialog(activity);
        audioDialog.setCanceledOnTouchOutside(false);
        initDownloadProgress();
        XLog.i("ycc", "goqllkkkk==222==" + parentId + "###" + buildingId);
        // The MapView is added at index 0 so every other child of the wrapper draws above it. It
        // stays hidden unless the detail has map_type 1.
        mapView = new MapView(activity);
        mapView.onCreate(null);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainContentWrapper.addView(mapView, 0, rl);
        mapView.setVisibility(View.GONE);
        setListeners();
        gpsUtil = new GPSUtil();
        // Registered here and removed in onDestroy.
        gpsUtil.addGPSListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageAlive gates scenicdataLoadFinish; onDestroy clears it.
        pageAlive = true;
        XLog.i("ycc", "goqogooaointen==onresumee");

        // No parent yet: show loading and post message 99 after 600 ms. Otherwise offer the pay
        // dialog once if the intent asked for it and the price parses above 0; a price of "0"
        // shows nothing, and a price that is not a number throws.
        if(parentScenicDetailBean==null) {
            LoadingDialog.DShow(activity);
            Message msg = Message.obtain();
            msg.what = 99;
            handler.sendMessageDelayed(msg, 600);
        }else{
            XLog.i("ycc", "goqogooaointen==onresumee==222=="+showPayDialog+"###"+scenicPrice);
            if (showPayDialog&&Float.parseFloat(scenicPrice)>0) {
                showPayDialog = false;
                PayManager payManager = new PayManager(activity);
                payManager.showWeixinPay(parentId, scenicPrice, null);
            }
        }
    }

    private void initParam() {
        mInfo = SharedPreference.getUserInfo();
        // An empty or missing uid gives 0; a uid that is not a number would throw here.
        if (mInfo != null && !TextUtils.isEmpty(mInfo.getUid())) {
            uid = Integer.parseInt(mInfo.getUid());
        } else {
            uid = 0;
        }
        showPayDialog = getIntent().getBooleanExtra(SHOW_PAY_DIALOG, false);
        parentId = getIntent().getIntExtra(PARAM_PARENT_ID, 0);
        buildingId = getIntent().getIntExtra(PARAM_BUILDING_ID, 0);
        pSpotId = getIntent().getIntExtra(PARAM_PSPOT_ID, 0);
        spotId = getIntent().getIntExtra(PARAM_SPOT_ID, 0);
        broadcastId = getIntent().getIntExtra(PARAM_BROADCAST_ID, 0);
        XLog.i("ycc", "gaosoagaasceni==" + parentId + "#" + buildingId + "#"+ spotId + "#" + broadcastId);
        // Options for list images: placeholders for loading, failure and empty URI, disk and
        // memory cache, RGB_565 bitmaps.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_loading_rectangle)
                .showImageOnFail(R.mipmap.bg_load_failed_rectangle)
                .showImageForEmptyUri(R.mipmap.bg_load_failed_rectangle)
                .cacheOnDisk(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        currentVoiceLabel = SharedPreference.getUserPreferenceVoice(parentId);
        // Per-parent folder for the downloaded map picture. Example: parentId 35 gives the
        // external "scenics" folder followed by /scenic/online_map_pic/35/.
        map_pic_dir = getExternalFilesDir("scenics") + "/scenic/online_map_pic/" + parentId + "/";
    }

    /**
     * A non-null account event restarts the page with the same intent, so the detail is loaded
     * again for the new account.
     */
    public void onEventMainThread(AccountInfoBean info) {
        if (info != null) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }
    /**
     * Shows the retry layout only while no detail has loaded.
     */
    public void onEventMainThread(RetryEvent event) {
        if(scenicDetailBean==null){
            retry_layout.setVisibility(View.VISIBLE);
        }
    }
    public void onEventMainThread(UnzipBean event) {
        // LoadingDialog is static, so this can close a loading dialog opened elsewhere; myclose
        // limits that to the first unzip event.
        if(LoadingDialog.pd.isShowing()&&!myclose){
            myclose = true;
            LoadingDialog.DDismiss();
        }
        // Shows "(current/total)" for this parent's unzip. Example: 3/5 keeps the dialog open and
        // 5/5 dismisses it.
        if (event.getScenicId() == parentId) {
            LoadingDialog.setContentText(getResources().getString(R.string.dodata) + "(" + event.getCurrent() + "/" + event.getTotal() + ")...\n请不要退出");
            if (event.getCurrent() < event.getTotal()) {
                LoadingDialog.DShow(activity);
            }
            if (event.getCurrent() == event.getTotal()) {
                LoadingDialog.DDismiss();
            }
        }
    }


    private ScenicDetailManager scenicDetailManager;

    /**
     * Every detail response, for the parent or for a floor, goes to scenicdataLoadFinish.
     */
    protected void initScenicDetailManager() {
        scenicDetailManager = new ScenicDetailManager(this);
        scenicDetailManager.setIGetScenicDetail(new ScenicDetailManager.IGetScenicDetail() {
            @Override
            public void onFinish(ScenicDetailResponseBean scenicDetailResponseBean) {
                ScenicDetailActivity.this.scenicdataLoadFinish(scenicDetailResponseBean);
            }
        });
    }

    /**
     * Reuses this instance for a new scenic or floor. The data, the parent bean, the voice label,
     * the map folder and the POI buttons are reset, and the parent is reloaded right away
     * (message 99 with no delay).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        scenicDetailBean = null;
        parentScenicDetailBean = null;
        scenicTitle.setText("");

        showPayDialog = getIntent().getBooleanExtra(SHOW_PAY_DIALOG, false);
        parentId = getIntent().getIntExtra(PARAM_PARENT_ID, 0);
        buildingId = getIntent().getIntExtra(PARAM_BUILDING_ID, 0);
        pSpotId = getIntent().getIntExtra(PARAM_PSPOT_ID, 0);
        spotId = getIntent().getIntExtra(PARAM_SPOT_ID, 0);
        broadcastId = getIntent().getIntExtra(PARAM_BROADCAST_ID, 0);
        currentVoiceLabel = SharedPreference.getUserPreferenceVoice(parentId);
        map_pic_dir = getExternalFilesDir("scenics") + "/scenic/online_map_pic/" + parentId + "/";
        // Each POI row was added as the parent of its icon, so removing that parent clears the row
        // before fillUI adds rows for the new scenic.
        for (ImageView icon : iv_pois) {
            toolsBtns.removeView((View) icon.getParent());
        }
        isAddView = false;
        LoadingDialog.DShow(activity);
        Message msg = Message.obtain();
        msg.what = 99;
        handler.sendMessageDelayed(msg, 0);
        XLog.i("ycc", "goqogooaointen==newintent"+buildingId);
    }

    private ScenicDetailBean scenicDetailBean, parentScenicDetailBean;

    private void scenicdataLoadFinish(ScenicDetailResponseBean scenicDetailResponseBean) {

        // Responses that arrive after onDestroy are dropped.
        if (!pageAlive) return;

        // Any missing level down to the spots list counts as a failed load: toast, retry layout,
        // and no state changes.
        if (scenicDetailResponseBean == null || scenicDetailResponseBean.getResult() == null || scenicDetailResponseBean.getResult().getScenic() == null || scenicDetailResponseBean.getResult().getScenic().getMarkers() == null || scenicDetailResponseBean.getResult().getScenic().getMarkers().getSpots() == null) {
            ToastUtil.showLongToast(activity, R.string.load_data_error);
            retry_layout.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_empty_block.setVisibility(View.GONE);
            playTools.setVisibility(View.VISIBLE);
            scenicList.setVisibility(View.VISIBLE);
            location.setVisibility(View.VISIBLE);
            ll_up_down.setVisibility(View.VISIBLE);
            iv_tool_more.setVisibility(View.VISIBLE);
        }
        scenicDetailBean = scenicDetailResponseBean.getResult().getScenic();
        // The first good response of this intent becomes the parent and goes to the recent
        // history; a failed conversion is ignored.
        if(parentScenicDetailBean==null){
            parentScenicDetailBean = scenicDetailBean;
            try{
                TransformScenicbean transformScenicbean = new TransformScenicbean();
                recordHistory(transformScenicbean.ScenicDetailBeanToActivate(parentScenicDetailBean));
            }catch (Exception e){
            }
        }
        scenicPrice = scenicDetailBean.getPrice();
        unlock = scenicDetailBean.getUnlock();
        ArrayList<Route> routes = scenicDetailResponseBean.getResult().getScenic().getRoutes();
        // The route button appears only when routes exist.
        if (routes == null || routes.size() == 0) {
            explain.setVisibility(View.GONE);
        } else {
            explain.setVisibility(View.VISIBLE);
        }
        // The hint dialog needs countryId, so it is rebuilt on each load that has a country.
        if (scenicDetailBean.getCountry() != null) {
            countryId = scenicDetailBean.getCountry().getId();
            initHintDialog();
        }
        ScenicSpotsBean scenicSpotsBeanTemp = null;
        boolean breakFor = false;
        int i = 0;//标识哪一层
        if (scenicDetailBean.getEnter_spot_id() > 0) {//是直接进入楼层的场景
            is_enter_floor = true;
        }

        // Scans spots for one with inner floors and stops at the first whose floors contain
        // buildingId; floorBeen and floors then hold that spot's floors. Example: floors B1 (101)
        // and 1F (102) with buildingId 102 and no earlier spot with floors give currentFloor 1.
        for (ScenicSpotsBean scenicSpotsBean : scenicDetailBean.getMarkers().getSpots()) {
            if (scenicSpotsBean.getInside_scenic() != null && scenicSpotsBean.getInside_scenic().size() > 0) {
                // With no building requested and a direct-entry scenic, the first floor becomes
                // buildingId, so the loop then matches it.
                if (buildingId == 0 && is_enter_floor) {//进入有楼层的场景默认第一层楼
                    buildingId = scenicSpotsBean.getInside_scenic().get(0).getScenic_id();
                }
                floorBeen=scenicSpotsBean.getInside_scenic();
                floors.clear();
                for (FloorBean floorBean : scenicSpotsBean.getInside_scenic()) {
                    if (floorBean.getScenic_id() == buildingId) {
                        scenicSpotsBeanTemp = scenicSpotsBean;
                        currentFloor = i;
                        breakFor = true;
                    }
                    floors.add(floorBean.getName());
                    i++;
                }
                if (breakFor) break;
            }
        }
        boolean intoFloor = true;
        if (scenicSpotsBeanTemp != null) {
            XLog.i("ycc", "gjoaollalalhp==111");
            // Requests the detail of the matched floor and stops; the rest runs when that response
            // arrives.
            if (isFloor) {
                XLog.i("ycc", "gjoaollalalhp==222");
                scenicDetailManager.getScenicDetail(parentId,buildingId);
                return;
            } else {
                // A direct-entry scenic closes this page; the method still continues, so a floor
                // page can still open below.
                if (is_enter_floor) {
                    XLog.i("ycc", "gjoaollalalhp==333");
                    finish();
                }

                if (buildingId > 0) {//楼层所属的景点已锁定时不进入楼层
                    // The lock is checked on the parent's spot whose id is pSpotId, the spot that
                    // holds the floor.
                    for (ScenicSpotsBean scenicSpotsBean : this.parentScenicDetailBean.getMarkers().getSpots()) {
                        if (scenicSpotsBean.getId() == pSpotId && scenicSpotsBean.isLocked()) {
                            intoFloor = false;
                        }
                    }
                }

                // intoFloor stays true unless the holding spot is locked; aiAudioPlay then plays
                // the parent intro in place of the floor audio.
                if (intoFloor) {
                    FloorDetailActivity.open(activity, parentId, buildingId, pSpotId, spotId, broadcastId, showPayDialog);
                }
            }
        }

        if (scenicDetailBean.getMap_type() == 1) {
            is_auto_guide = true;
            XLog.i("ycc", "gagaaassssiefo==333");
            mapAutoGuide = true;
            // map_type 1 uses the MapView renderer, so the map view is shown.
            this.iNavigatePicture = NavigatePictureBuilder.getObj2(activity, parentId, buildingId, mapView, scenicDetailBean, unlock, scenicPrice);
            mapView.setVisibility(View.VISIBLE);
            Message msg = Message.obtain();
            msg.what = 88;
            handler.sendMessageDelayed(msg, 1000 * 20);
        } else {
            XLog.i("ycc", "gagaaassssiefo==444");
            // The picture renderer gets the building only on floor pages or when buildingId is 0
            // or less. Example: buildingId 102 on a page with isFloor false passes 0 and shows the
            // parent.
            int i1 = isFloor||buildingId<=0?buildingId:0;
            this.iNavigatePicture = NavigatePictureBuilder.getObj3(activity, parentId,i1, mainContentWrapper, floorBeen, unlock, scenicPrice, parentScenicDetailBean);
            // The renderer can load data itself; this keeps scenicDetailBean pointing at what it
            // shows.
            this.iNavigatePicture.setListener(new INavigatePicture.listener() {
                @Override
                public void onDataUpdate(ScenicDetailBean sd) {
                    scenicDetailBean = sd;
                }
            });
            location.setImageResource(R.mipmap.icon_location_plane);
            if(scenicDetailBean.getIs_auto_nav()!=1){
                location.setImageResource(R.mipmap.icon_location_plane);
            }
            // is_auto_nav 1 enables the locate button for picture maps.
            if (scenicDetailBean.getIs_auto_nav() == 1) {
                is_auto_guide = true;
                Message msg = Message.obtain();
                msg.what = 88;
                handler.sendMessageDelayed(msg, 1000 * 13);
            }

        }
        XLog.i("ycc", "gagaaassssiefo==555");
        this.iNavigatePicture.show();
        fillUI();
        initPlayTool(AudioEvent.PLAY_PAUSE);// 默认暂停
        // First visit to this parent without auto guide: the tips dialog shows while the stored
        // value is "-1", then "1" is stored so it shows once.
        if (!mapAutoGuide && SharedPreferencesUtil.getScenicShareFirstIn(parentId + "").equals("-1")) {
            BaseTipsDialog baseTipsDialog = new BaseTipsDialog(activity);
            baseTipsDialog.show();
            SharedPreferencesUtil.setScenicShareFirstIn(parentId + "", "1");
        }
        // The floor wheel appears only on floor pages with more than one floor and starts at the
        // matched floor.
        if (isFloor&&floors.size()>1) {
            findViewById(R.id.wv_wrapper).setVisibility(View.VISIBLE);
            wheelView.setData(floors);
            wheelView.setDefault(currentFloor);
        }
        checkShowHintDownDialog();

        // The pay dialog needs the intent flag, a locked scenic and a price above 0; the flag is
        // cleared so onResume does not repeat it.
        if (showPayDialog&&!unlock&&Float.parseFloat(scenicPrice)>0) {
            showPayDialog = false;
            PayManager payManager = new PayManager(activity);
            payManager.showWeixinPay(parentId, scenicPrice, null);
        }
        aiAudioPlay(intoFloor);
        LoadingDialog.DDismiss();
        // Binding happens after the detail exists because onServiceConnected hands
        // scenicDetailBean to the service.
        binderService();
        checkShowPurchaseBar();
    }

    /**
     * Runs only when the intent named a spot (spotId above 0). If a floor was asked for but its
     * spot is locked, the parent intro plays.
     */
    private void aiAudioPlay(boolean intoFloor) {

        if (spotId > 0) {
            if(buildingId>0&&!intoFloor){
                ExplainAudioBean explainAudioBean = AudioPlayManager.getIntroAudio( parentScenicDetailBean);
                XLog.i("ycc", "gaoskskskpp==BBB==JJ==" +explainAudioBean.getName()+"#"+explainAudioBean.getParentId()+"#"+explainAudioBean.getAudioUrl());
                explainAudioBean.setParentId(parentId);
                explainAudioBean.setBuildingId(buildingId);
                AudioPlayManager.playAudio(activity, explainAudioBean,"play");
            }else {
                // Otherwise it finds the spot and its broadcast point with broadcastId that has
                // audio. Unlocked spots play that point and multi-point spots open their list;
                // locked spots fall back to the parent intro tagged with this parent and building.
                for (ScenicSpotsBean scenicSpotsBean : scenicDetailBean.getMarkers().getSpots()) {
                    if (scenicSpotsBean.getId() == spotId) {
                        XLog.i("ycc", "gaoskskskpp==" + scenicSpotsBean.getInside_type() + "#" + spotId + "#" + scenicSpotsBean.getName() + "#" + scenicSpotsBean.isLocked());
                        for (BroadCastPointBean broadCastPointBean : scenicSpotsBean.getBroadcast_points()) {
                            if (broadCastPointBean.getId() == broadcastId && broadCastPointBean.getAudios() != null && broadCastPointBean.getAudios().size() > 0) {
                                XLog.i("ycc", "gaoskskskpp==" + broadcastId + "#" + broadCastPointBean.getName() + "#" + broadCastPointBean.getAudios().get(0).getAudio_url());
                                if (!scenicSpotsBean.isLocked()) {
                                    AudioPlayManager.play(activity, "play", scenicDetailBean.getCountry().getId(), parentId,  buildingId,scenicDetailBean.getName(), broadCastPointBean);
                                    if (scenicSpotsBean.getInside_type()==2||scenicSpotsBean.getBroadcast_points().size()>1) {
                                        ScenicSpotsActivity.open(activity, parentId, buildingId, spotId, scenicSpotsBean.getName(),countryId);
                                    }
                                } else {
                                    ExplainAudioBean explainAudioBean = AudioPlayManager.getIntroAudio( parentScenicDetailBean);
                                    XLog.i("ycc", "gaoskskskpp==BBB==" +explainAudioBean.getName()+"#"+explainAudioBean.getParentId()+"#"+explainAudioBean.getAudioUrl());
                                    explainAudioBean.setParentId(parentId);
                                    explainAudioBean.setBuildingId(buildingId);
                                    AudioPlayManager.playAudio(activity, explainAudioBean,"play");
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private void fillUI() {
        // The story button is shown when is_fm_story is 1 and never hidden here.
        if (parentScenicDetailBean.getIs_fm_story()==1) iv_story.setVisibility(View.VISIBLE);

        String name = scenicDetailBean.getName();
        // Names over 10 characters are cut. Example: a 12-character name keeps its first 10
        // characters followed by "..".
        if (name.length() > 10) {
            name = name.substring(0, 10) + "..";
        }
        scenicTitle.setText(name);



        if (scenicDetailBean.getIntro_pic_id() != null && !scenicDetailBean.getIntro_pic_id().equals("")) {
            // The intro picture is loaded only to run BlurUtil.fastblur on it; the other loader
            // callbacks do nothing.
            ImageLoader.getInstance().loadImage(scenicDetailBean.getIntro_pic_id(), DisplayImageOption.getSquareImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        BlurUtil.fastblur(ScenicDetailActivity.this, bitmap, 4);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        // With no POIs the flag button is hidden. Otherwise one row per POI is added, tagged with
        // its type, and a tap filters the map and updates the icons.
        if (scenicDetailBean.getMarkers().getPois().size() < 1) {
            flag.setVisibility(View.GONE);
        } else {
            flag.setVisibility(View.VISIBLE);
            if (!isAddView) {
                if (iv_pois != null){
                    iv_pois.clear();
                }
                LayoutInflater inflater = LayoutInflater.from(this);
                for (MarkersBean.ScenicPoint scenicPoint : scenicDetailBean.getMarkers().getPois()) {
                    final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_poi_type_item, null);
                    TextView text = (TextView) ll.findViewById(R.id.tv_marker_type_text);
                    ImageView icon = (ImageView) ll.findViewById(R.id.iv_marker_type_icon);
                    icon.setImageResource(getImgPoiOn(scenicPoint.getType()));
                    text.setText(scenicPoint.getName());
                    ll.setTag(scenicPoint.getType());
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (iNavigatePicture != null)
                                iNavigatePicture.cutSpots((Integer) v.getTag());
                            refreshLeftPOIState((Integer) v.getTag());
                        }
                    });
                    toolsBtns.addView(ll, toolsBtns.getChildCount());
                    iv_pois.add(icon);
                }
                isAddView = true;
            }
        }

        // -2 (all) and -1 (spots) are the same codes that cutSpots, refreshLeftPOIState and the
        // icon lookups use.
        this.allSpots.setTag(-2);
        this.allSpots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iNavigatePicture!=null) {
                    iNavigatePicture.cutSpots((Integer) allSpots.getTag());
                    refreshLeftPOIState((Integer) allSpots.getTag());
                }
            }
        });
        this.spot.setTag(-1);
        this.spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iNavigatePicture!=null){
                    iNavigatePicture.cutSpots((Integer) spot.getTag());
                    refreshLeftPOIState((Integer) spot.getTag());
                }
            }
        });
        // A missing map_pic gets a placeholder path so the name parsing below works; the name
        // becomes "nulll", which no local file is expected to match.
        if (scenicDetailBean.getMap_pic()==null){
            scenicDetailBean.setMap_pic("/nulll");
        }
        // Takes the text after the last '/' and before a later '?'. Example: a path ending in
        // /maps/a1.jpg?v=3 gives a1.jpg; with no '?' the whole tail is kept.
        int start = scenicDetailBean.getMap_pic().lastIndexOf("/") + 1;
        int end = scenicDetailBean.getMap_pic().lastIndexOf("?");
        map_pic_name = scenicDetailBean.getMap_pic().substring(start);
        if (end > start) {
            map_pic_name = scenicDetailBean.getMap_pic().substring(start, end);
        }
        XLog.i("ycc", "mappppp==" + map_pic_name);
        XLog.i("ycc", "PPPXXX==111");
        // The local copy is tried first. The picture is downloaded only when none is found and the
        // device is online, and the handler then calls loadTile again.
        boolean rst = loadTile();
        XLog.i("ycc", "PPPXXX==222");
        if (!rst && NetUtils.isConnected()) {
            XLog.i("ycc", "PPPXXX==333");
            imageDownload(scenicDetailBean.getMap_pic());
        }
    }

    // 加载本地地图数据，找到时返回true
    protected boolean loadTile() {
        // Checks in order: the downloaded picture, the picture inside the unzipped package, then
        // the package folder alone. Example for parentId 35 and a1.jpg: online_map_pic/35/a1.jpg,
        // then scenic/35/scenic/35/map/a1.jpg, then scenic/35/.
        String online_map_pic_path = map_pic_dir + map_pic_name;
        String zip_path = getExternalFilesDir("scenics") + "/scenic/" + parentId + "/";
        String zip_map_pic_path = zip_path + "scenic/" + parentId + "/map/" + map_pic_name;
        File online_map_pic_file = new File(online_map_pic_path);
        File zip_path_file = new File(zip_path);
        File zip_map_pic_file = new File(zip_map_pic_path);
        if (online_map_pic_file.exists()) {
            XLog.i("ycc", "PPATH==111EEE==" + online_map_pic_path);
            addBigOverlay(online_map_pic_path);
            return true;
        } else if (zip_map_pic_file.exists()) {
            XLog.i("ycc",  "PPATH==222EEE==" + zip_map_pic_path);
            addBigOverlay(zip_map_pic_path);
            return true;
        } else if (zip_path_file.exists()) {
            // The package folder exists but holds no picture with this name.
            addSmallOverlay();
            return true;
        } else {
            return false;
        }
    }

    // 下载地图的线程
    private void imageDownload(final String imgUrl) {
        // Runs off the main thread because FileUtil.download does network and file work. Only a
        // saved file posts message 66, delayed 100 ms; any exception ends the thread with no
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                XLog.i("ycc", "aimgurlaaa###" + imgUrl + "###" + map_pic_dir + "###" + map_pic_name);
                try {
                    XLog.i("ycc", "aimgurlbbb###" + imgUrl + "###" + map_pic_dir + "###" + map_pic_name);
                    FileUtil.download(imgUrl, map_pic_dir, map_pic_name);
                    XLog.i("ycc", "aimgurlccc###" + imgUrl + "###" + map_pic_dir + "###" + map_pic_name);
                    File targetfile = new File(map_pic_dir + map_pic_name);
                    if (targetfile.exists()) {
                        Message msg = Message.obtain();
                        msg.what = 66;
                        handler.sendMessageDelayed(msg, 100);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Does nothing in this class; loadTile still returns true after calling it.
     */
    protected void addSmallOverlay() {
    }

    /**
     * Does nothing in this class; loadTile passes the path of the picture it found.
     */
    protected void addBigOverlay(String path) {
    }

    private void initHintDialog() {
        hintDownloadDialog = new HintDownloadDialog(activity, countryId, parentId);
        // Both answers run the same animation and record the choice; afterAnimation in initViews
        // then shows the "not downloaded" icon or the loading gif.
        hintDownloadDialog.setDialogInterface(new HintDownloadDialog.DialogInterface() {
            @Override
            public void confirm() {
                downloadAnimationIV1.setVisibility(View.VISIBLE);
                downloadAnimationIV2.setVisibility(View.VISIBLE);
                downloadAnimation.startAnimation();
                downloadAnimation.setDownloadType(DownloadAnimation.DOWNLOAD_NOW);
            }

            @Override
            public void cancel() {
                downloadAnimationIV1.setVisibility(View.VISIBLE);
                downloadAnimationIV2.setVisibility(View.VISIBLE);
                downloadAnimation.startAnimation();
                downloadAnimation.setDownloadType(DownloadAnimation.NOT_DOWNLOAD);
            }
        });
    }

    protected void checkShowHintDownDialog() {
        // Only for an unlocked scenic with no offline package that is not entered directly. The
        // dialog shows the first time per parent in this process; later the download ring with the
        // "not downloaded" icon appears directly.
        if (!FileUtil.checkFile(parentId)&&!is_enter_floor) {
            Boolean isShow = false;
            if (unlock) {
                isShow = true;
                for (Integer id : showedScenicList) {
                    if (id == parentId) {
                        isShow = false;
                        break;
                    }
                }
                if (isShow) {
                    showedScenicList.add(parentId);
                    hintDownloadDialog.show();
                }else {
                    llwrap_round_process.setVisibility(View.VISIBLE);
                    downloadAnimationNot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void checkShowPurchaseBar() {
        try {
            // A locked scenic with no offline package gets the purchase bar. The stub inflates
            // once; on a later load findViewById returns null for it and the exception is caught
            // and logged.
            if (!FileUtil.checkFile(parentId) && !unlock) {
                // 显示购买view
                ViewStub viewStub = (ViewStub) findViewById(R.id.stub_view);
                viewStub.inflate();
                TextView tv_bar_desc = (TextView) findViewById(R.id.tv_bar_desc);
                String count = "";
                if (parentScenicDetailBean != null) {
                    // 设置收听的语音条数
                    count = parentScenicDetailBean.getBpots_cnt();
                }
                // bpots_cnt of the parent gives the number of broadcast points in the text.
                if (count != null) tv_bar_desc.setText("解锁后可以永久收听全部" + count + "个讲解点");
                TextView tv_unlock = (TextView) findViewById(R.id.tv_unlock);
                tv_unlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bar's unlock button always opens payment for the parent, even on a
                        // floor page.
                        PayManager payManager = new PayManager(activity);
                        payManager.showWeixinPay(parentId, scenicPrice, parentScenicDetailBean);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        tv_list_guide = (TextView) findViewById(R.id.tv_list_guide);
        tv_list_guide.setOnClickListener(this);
        retry_layout = (LinearLayout) findViewById(R.id.retry_layout);
        retry_layout.setOnClickListener(this);
        ll_up_down = (LinearLayout) findViewById(R.id.ll_up_down);
        rl_empty_block = (RelativeLayout) findViewById(R.id.rl_empty_block);
        findViewById(R.id.iv_actionbar_more).setOnClickListener(this);
        findViewById(R.id.tv_report_wrong).setOnClickListener(this);
        findViewById(R.id.tv_map_guide).setOnClickListener(this);
        iv_poi_all = (ImageView) findViewById(R.id.iv_poi_all);
        iv_poi_spot = (ImageView) findViewById(R.id.iv_poi_spot);
        iv_tool_more = (ImageView) findViewById(R.id.iv_tool_more);
        iv_tool_more.setOnClickListener(this);
        scenicList = (ImageView) findViewById(R.id.iv_actionbar_list);
        iv_ai = (ImageView) findViewById(R.id.iv_ai);
        iv_ai.setOnClickListener(this);
        iv_story = (ImageView) findViewById(R.id.iv_story);
        iv_story.setOnClickListener(this);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        scenicTitle = (TextView) findViewById(R.id.tv_scenic_title);
        mainContentWrapper = (RelativeLayout) findViewById(R.id.rl_main_content_wrapper);
        wheelView = (WheelView) findViewById(R.id.wheelView);
        playNavigate = findViewById(R.id.ll_play_navigate);
        flag = (ImageView) findViewById(R.id.iv_flag);
        explain = (ImageView) findViewById(R.id.iv_explain);
        maskView = findViewById(R.id.mask_black);
        location = (ImageView) findViewById(R.id.iv_location);
        audioPlayButton = (AudioPlayButton) findViewById(R.id.iv_play_green);
        audioTitle = (TextView) findViewById(R.id.tv_audio_title);
        pb = findViewById(R.id.pb_location);
        allSpots = findViewById(R.id.ll_all_spots);
        reset = findViewById(R.id.iv_reset);
        toolsBtns = (LinearLayout) findViewById(R.id.ll_tools_btns);
        playTools = findViewById(R.id.ll_play_tools);
        spot = findViewById(R.id.ll_scenic_spot);
        picloadingView = findViewById(R.id.ll_loading_default);
        mUpIv = (ImageView) findViewById(R.id.iv_up);
        mDownIv = (ImageView) findViewById(R.id.iv_down);
        mUpIv.setOnClickListener(this);
        mDownIv.setOnClickListener(this);
        downloadAnimationIV1 = (ImageView) findViewById(R.id.downloadAnimationIV1);
        downloadAnimationIV2 = (ImageView) findViewById(R.id.downloadAnimationIV2);
        downloadAnimationIV3 = (ImageView) findViewById(R.id.downloadAnimationIV3);
        downloadAnimationNot = (ImageView) findViewById(R.id.downloadAnimationNot);
        mGifView = (GifView) findViewById(R.id.gif_dling);
        mGifView.setMovieResource(R.mipmap.loading);
        mGifView.setVisibility(View.GONE);
        tv_download_progress = (TextView) findViewById(R.id.tv_download_progress);
        progressBar = (RoundProgressBar) findViewById(R.id.round_progress_bar2);
        llwrap_round_process = (LinearLayout)findViewById(R.id.llwrap_round_process);

        // While the "not downloaded" icon is visible, a tap starts the download and shows the gif;
        // otherwise it opens the progress dialog at the last known percentage.
        llwrap_round_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadAnimationNot.getVisibility()==View.VISIBLE) {
                    smdownloadManager.getZipData("download", countryId, parentId);
                    downloadAnimationNot.setVisibility(View.GONE);
                    mGifView.setVisibility(View.VISIBLE);
                }else{
                    mDownLoadProgressDialog.show();
                    mDownLoadProgressDialog.setProgress(downloadProcess);
                }
            }

        });

        downloadAnimation = new DownloadAnimation(downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV3);
        downloadAnimation.setInterfaceFunc(new DownloadAnimation.InterfaceFunc() {
            @Override
            public void afterAnimation(String type) {
                // The type comes from the hint dialog: declining shows the "not downloaded" icon,
                // accepting shows the loading gif.
                if (type.equals(DownloadAnimation.NOT_DOWNLOAD)){
                    downloadAnimationNot.setVisibility(View.VISIBLE);
                }else{
                    mGifView.setVisibility(View.VISIBLE);
                }
                llwrap_round_process.setVisibility(View.VISIBLE);
            }
        });
        layout_poi = (LinearLayout) findViewById(R.id.layout_poi);
    }

    private void setListeners() {
        findViewById(R.id.iv_actionbar_back).setOnClickListener(this);
        scenicList.setOnClickListener(this);
        playNavigate.setOnClickListener(this);
        explain.setOnClickListener(this);
        flag.setOnClickListener(this);
        location.setOnClickListener(this);
        audioPlayButton.setOnClickListener(this);
        allSpots.setOnClickListener(this);
        reset.setOnClickListener(this);
        playTools.setOnClickListener(this);
        wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                // A new floor updates currentFloor and buildingId from floorBeen at the same index
                // and reloads through message 222. Selecting the current floor snaps the wheel
                // back.
                if (currentFloor != index) {
                    currentFloor = index;
                    buildingId = floorBeen.get(index).getScenic_id();
                    Message msg = Message.obtain();
                    msg.what = 222;
                    XLog.i("ycc", "gowlelsog==" + buildingId);
                    handler.sendMessageDelayed(msg, 0);
                }else {
                    wheelView.setDefault(currentFloor);
                }
            }
            public void selecting(int id, String text) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_down:
                // Zoom buttons act only after the detail has loaded; renderer errors on zoom out
                // are caught and logged.
                if(scenicDetailBean==null){
                    ToastUtil.showLongToast(activity, "请稍后再试");
                }else {
                    if (iNavigatePicture != null) {
                        try {
                            iNavigatePicture.smaller();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.iv_up:
                if(scenicDetailBean==null){
                    ToastUtil.showLongToast(activity, "请稍后再试");
                }else{
                iNavigatePicture.bigger();
                }
                break;
            case R.id.iv_location:

                // Only scenics with auto guide (map_type 1 or is_auto_nav 1) can locate. The
                // button is swapped for the spinner until a fix or the timeout.
                if (!is_auto_guide){//是否为自动导览的场景
                    ToastUtil.showLongToast(activity, R.string.cannot_play_auto);
                }else{
                    clickLocation = true;
                    pb.setVisibility(View.VISIBLE);
                    location.setVisibility(View.GONE);
                    onLocationClick();
                }
                break;
            case R.id.ll_play_tools:
                SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROMDETAIL, parentId, buildingId);
                break;
            case R.id.iv_play_green:
                // Gets the audio the play button stands for and shows loading on the button.
                ExplainAudioBean explainAudioBean = AudioPlayManager.getPreAudio(parentId,buildingId,parentScenicDetailBean,scenicDetailBean);
                audioPlayButton.update(AudioEvent.PLAY_LOADING, "", 0, 0);
                if (explainAudioBean != null) {
                    explainAudioBean.setParentId(parentId);
                    explainAudioBean.setBuildingId(buildingId);
                    // Continuous play off for this parent: toggle just this audio.
                    if (!SPUtil.getContinuouslyPlay(activity,parentId)){
                        AudioPlayManager.playAudio(this, explainAudioBean,"toggle");
                       break;
                    }
                    // Same URL already in the player: toggle it with the extra flag in place of
                    // rebuilding the queue.
                    if(AudioService.mMediaPlayer!=null && AudioService.mMediaPlayer.getUrl()!=null && AudioService.mMediaPlayer.getUrl().equals(explainAudioBean.getAudioUrl())){
                        AudioPlayManager.playAudio(this, explainAudioBean,"toggle",true);
                        break;
                    }
                    // Otherwise queue all audio of this scenic with the chosen one first.
                    ArrayList<ExplainAudioBean> audilList = AudioPlayManager.getScenicAudioList(scenicDetailBean,parentId,buildingId);
                    audilList.add(0, explainAudioBean);
                    AudioPlayManager.playScenicAudioList(activity,audilList);
                }
                break;
            case R.id.iv_tool_more:
                if(scenicDetailBean!=null){
                // icon_more_up flips, but the down icon is set either way; the dialog's dismiss
                // listener sets the up icon.
                if (icon_more_up) {
                    icon_more_up = false;
                } else {
                    icon_more_up = true;
                }

                XLog.e("icon_more_up", icon_more_up + "");
                iv_tool_more.setImageResource(R.mipmap.icon_more_down);
                List<AudioBean> audioBean = new ArrayList<>();
                try {
                    // The voice dialog gets the audios of the first spot's first broadcast point;
                    // if there are none, the list stays empty.
                    audioBean = this.scenicDetailBean.getMarkers().getSpots().get(0).getBroadcast_points().get(0).getAudios();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Created once per page; later taps reuse it with the values it was built with.
                if (voiceDialog == null) {
                    voiceDialog = new VoiceManagerDialog(this,countryId,parentId,buildingId, scenicDetailBean, audioBean);
                    voiceDialog.setiDownload(new VoiceManagerDialog.IDownload() {
                        @Override
                        public void onDownload() {
                            downloadAnimationNot.setVisibility(View.GONE);
                        }
                    });
                    voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            iv_tool_more.setImageResource(R.mipmap.icon_more_up);
                            iv_tool_more.setImageResource(R.mipmap.icon_more_up);
                        }
                    });
                }
                voiceDialog.show();

                    // HintActivity opens on the first use of this button across the app, then a
                    // stored flag stops it.
                    if (!SPUtil.getAppInformationMain(activity)) {
                        Intent intent = new Intent(activity, HintActivity.class);
                        startActivity(intent);
                        SPUtil.saveAppInformationMain(activity,true);
                    }
                }
                break;
            case R.id.iv_reset:
                layout_poi.setVisibility(View.GONE);
                flag.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_flag:
                flag.setVisibility(View.GONE);
                layout_poi.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_actionbar_list:
                if(scenicDetailBean==null){
                    ToastUtil.showLongToast(activity, "请稍后再试");
                }else{
                    startScenicSpotsList();
                }
                break;
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.iv_actionbar_more:
                StatisticsUtils.statistics(activity, "iv_actionbar_more");
                StatisticsUtils.statistics(activity, "scenicDetail", "更多，显示收藏分享");
                // The share dialog is built once from the parent; before the parent loads the tap
                // does nothing.
                if (shareDialog == null) {
                    if(parentScenicDetailBean==null){
                        break;
                    }
                    shareDialog = new ShareDialog(this, PHOTO, parentScenicDetailBean.getName(), parentScenicDetailBean.getIntro_pic_id(), APIURL.URL_SCENIC_SHARE() + parentScenicDetailBean.getId(),parentScenicDetailBean.getShort_intro());
                }
                shareDialog.setScenicId(parentId);
                shareDialog.setCollectType(1);
                shareDialog.show();
                break;
            case R.id.tv_list_guide:
                SpotDetailActivity.open(activity, parentId + "",false);
                break;
            case R.id.tv_report_wrong:
                startReportWrong();
                break;
            case R.id.ll_play_navigate:
                // Navigation always opens for the parent with building 0.
                PlayNavigateActivity.open(activity,parentId,0,false);
                break;
            case R.id.tv_map_guide:
                if (scenicDetailBean != null) {
                    startActivity(new Intent(activity, MapGuideActivity.class).putExtra("scenicDetailBean", scenicDetailBean));
                }
                break;
            case R.id.retry_layout:
                Message msg = Message.obtain();
                msg.what = 222;
                handler.sendMessageDelayed(msg, 0);
                break;
            case R.id.iv_story:
                Intent intent3 = new Intent(activity, ScenicStoryActivity.class);
                intent3.putExtra("id",parentId);
                activity.startActivity(intent3);
                break;
            case R.id.iv_explain:
                // The route popup is built once from the routes of the detail shown at the first
                // tap.
                if (routePopWindow == null) {
                    routePopWindow = new RoutePopWindow(this, scenicDetailBean.getRoutes());
                    routePopWindow.setOnItemClickListener(new RoutePopWindow.OnRouteItemClickListener() {
                        @Override
                        public void setOnItemClick(View v, int position) {
                            // Position -1 clears the route; any other position draws that route
                            // from scenicDetailBean.
                            if (position == -1) {
                                iNavigatePicture.removeRoute();
                            } else {
                                Route route = scenicDetailBean.getRoutes().get(position);
                                iNavigatePicture.addRoute(route);
                            }
                        }
                    });
                    routePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            maskView.setVisibility(View.GONE);
                        }
                    });
                }
                maskView.setVisibility(View.VISIBLE);
                routePopWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);

                break;
            case R.id.iv_ai:
                // Stores that this parent's AI entry was opened and switches the icon.
                SharedPreference.setScenicDetailAIMark(parentId);
                iv_ai.setImageResource(R.mipmap.map_icon_ai);
                AiMainActivity.open(activity,parentId,parentScenicDetailBean.getName());
                break;
            default:
                break;
        }
    }

    /**
     * Lets other screens open the error report of this page.
     */
    public void onEventMainThread(ReportWrongEvent autoAudioEvent) {
        startReportWrong();
    }

    private void startReportWrong(){
        if(scenicDetailBean==null){
            ToastUtil.showLongToast(activity, "请稍后再试");
        }else{
            // 传递标题和点的广播id+广播name以及是否是解锁状态
            List<ScenicSpotsBean> spots = scenicDetailBean.getMarkers().getSpots();
            if (spots!=null&&spots.size()>0) {
                List<BroadCastPointBean> broadCastPoints = new ArrayList<>();
                for (ScenicSpotsBean spotsBean : spots) {
                    broadCastPoints.addAll(spotsBean.getBroadcast_points());
                }
                // Only id, name and lock state are copied, so the Serializable extra stays small.
                List<BroadCastPointBean> broadCastPoints_slim = new ArrayList<>();
                for (int i = 0; i < broadCastPoints.size(); i++) {
                    BroadCastPointBean broadCastPointBean = broadCastPoints.get(i);
                    BroadCastPointBean temp = new BroadCastPointBean();
                    temp.setId(broadCastPointBean.getId());
                    temp.setName(broadCastPointBean.getName());
                    temp.setIsLock(broadCastPointBean.isLock());
                    broadCastPoints_slim.add(temp);
                }
                Intent intent = new Intent(activity, ReportWrongActivity.class);
                intent.putExtra("titleName", scenicDetailBean.getName());
                intent.putExtra("broadCastPoints",(Serializable)broadCastPoints_slim);
                XLog.i("ycc", "spotplll==aaaa3");
                // Request code 333 has no case in onActivityResult.
                startActivityForResult(intent, 333);
            }else{
                ToastUtil.showLongToast(activity, getResources().getString(R.string.scenic_detail_no_spot));
            }
        }
    }

    public void initPlayTool(int playAction) {
        try {
            // Any failure, such as no audio for this scenic, is caught, and the bar is left as it
            // was.
            ExplainAudioBean explainAudioBean = AudioPlayManager.getPreAudio(parentId,buildingId,parentScenicDetailBean,scenicDetailBean);
            XLog.i("ycc","gophjla=="+parentId+"###"+buildingId+"###"+ new Gson().toJson(explainAudioBean));
            if (audioPlayButton!=null) {
                audioPlayButton.initPlaying(3, explainAudioBean.getIconUrl());
                audioPlayButton.update(playAction, explainAudioBean.getIconUrl(), explainAudioBean.getPosition(), explainAudioBean.getDuration());
                String title = explainAudioBean.getName();
                // An audio whose broadcast id equals the parent or building id is the intro,
                // titled with the scenic name plus "简介". Example: parentId 35 and broadcast id 35
                // give that title.
                if (explainAudioBean.getBroadcastId()==parentId||explainAudioBean.getBroadcastId()==buildingId){
                    title = scenicDetailBean.getName()+"简介";
                }
                audioTitle.setText(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same title rule as initPlayTool, without the try, for events already filtered by
     * onEventMainThread(AudioEvent).
     */
    public void updatePlayTool(int playAction,ExplainAudioBean explainAudioBean) {
        XLog.i("ycc","gowlalwop=="+playAction+"###"+isFloor);

        if (audioPlayButton!=null){
            audioPlayButton.update(playAction,explainAudioBean.getIconUrl(),explainAudioBean.getPosition(),explainAudioBean.getDuration());
            String title = explainAudioBean.getName();
            if (explainAudioBean.getBroadcastId()==parentId||explainAudioBean.getBroadcastId()==buildingId){
                title = scenicDetailBean.getName()+"简介";
            }
            audioTitle.setText(title);
        }

    }

    private void startScenicSpotsList() {
        if(scenicDetailBean==null){
            ToastUtil.showLongToast(activity, "请稍后再试");
        }else{
            // spotId 0 opens the whole list rather than one spot.
            List<ScenicSpotsBean> spots = scenicDetailBean.getMarkers().getSpots();
            if (spots!=null&&spots.size()>0) {
                ScenicSpotsActivity.open(this, parentId, buildingId, 0, scenicDetailBean.getName(),countryId);
            }else{
                ToastUtil.showLongToast(activity, getResources().getString(R.string.scenic_detail_no_spot));
            }
        }
    }

    private void binderService() {
        XLog.i("ycc", "bdinadfadsf==111");
        Intent intent = new Intent(this, LocationService.class);
        // Called after each successful detail load; the connection below receives the service.
        bindService(intent, connection, this.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service gets this page as callback, learns it is shown on a map and gets the
            // current detail, then location starts.
            locationService = ((LocationService.LocationBinder) service).getLocationClient();
            locationService.addCallback(ScenicDetailActivity.this);
            locationService.setInMap(true);
            locationService.setScenicDetailBean(scenicDetailBean);
            serviceLinked = true;
            startLocation();

        }

        public void onServiceDisconnected(ComponentName name) {
            serviceLinked = false;
            // Assumes the service reference is still set when the system reports the
            // disconnection.
            locationService.setInMap(false);
            locationService = null;

        }
    };

    /**
     * Teardown order: mark the page dead, release the location service, the MapView and the
     * renderer, stop GPS listening, detach the manager listener and finally drop pending handler
     * messages so no timeout or reload runs afterwards.
     */
    protected void onDestroy() {
        super.onDestroy();
        pageAlive = false;
        if (locationService != null) {
            locationService.setInMap(false);
            locationService.removeCallback(ScenicDetailActivity.this);
            locationService.stopLocation();
            unbindService(connection);
            locationService = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (iNavigatePicture != null) {
            if (iNavigatePicture instanceof MapNavigetePicture) {
                ((MapNavigetePicture) iNavigatePicture).destroy();
            }
            iNavigatePicture = null;
        }
        gpsUtil.removeGPSListener();
        gpsUtil = null;
        audioPlayButton = null;
        progressBar = null;
        mainContentWrapper = null;
        dialog = null;
        shareDialog = null;
        customAlertDialog = null;
        XLog.i("ycc", "goqogooaointen==scenicDetailManager=null==111");
        scenicDetailManager.setListenerNull();
        scenicDetailManager = null;
        XLog.i("ycc", "goqogooaointen==scenicDetailManager=null==222");
        mInfo = null;
        System.gc();
        handler.removeCallbacksAndMessages(null);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_SETTING_REQUEST_CODE) {

            // Location restarts on return from the settings screen, whatever the result.
            startLocation();
        } else if (resultCode == SpotPlayActivity.OPENTYPE_FROMDETAIL) {
            // 从播放页返回时不处理
        } else if (requestCode == PHOTO) {
            // The camera thumbnail from the "data" extra is saved as JPEG under /sdcard/Image,
            // named by the pattern yyyyMMdd_hhmmss plus .jpg.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                DateFormat df = new DateFormat();
                String name = df.format("yyyyMMdd_hhmmss",
                        Calendar.getInstance(Locale.CHINA))
                        + ".jpg";
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                FileOutputStream outputStream = null;
                File file = new File("/sdcard/Image/");
                file.mkdirs();// 创建文件夹
                String fileName = "/sdcard/Image/" + name;
                try {
                    outputStream = new FileOutputStream(fileName);
                    // 把数据写入文件，100表示不压缩
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            outputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // 记得关闭流
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void open(Activity activity, int parentId, int buildingId, boolean showPayDialog) {
        // Offline with no downloaded package for the parent: a toast is shown and nothing opens.
        if(!NetUtils.isConnected()&&! FileUtil.checkFile(parentId)){
            ToastUtil.showLongToast(activity, R.string.not_network_and_offlinedata);
            return;
        }
        XLog.i("ycc", "gaogojunmma===333==" + buildingId);
        Intent intent = new Intent(activity, ScenicDetailActivity.class);
        intent.putExtra(PARAM_PARENT_ID, parentId);
        intent.putExtra(PARAM_BUILDING_ID, buildingId);
        intent.putExtra(SHOW_PAY_DIALOG, showPayDialog);
        activity.startActivity(intent);
    }

    /**
     * Same check as the short form. Spot and broadcast ids make aiAudioPlay start that point's
     * audio after loading.
     */
    public static void open(Activity activity, int parentId, int buildingId, int pSpotId, int spotId, int broadcastId, boolean showPayDialog) {
        if(!NetUtils.isConnected()&&!FileUtil.checkFile(parentId)){
            ToastUtil.showLongToast(activity, R.string.not_network_and_offlinedata);
            return;
        }
        XLog.i("ycc", "gaososkpask==111==" + parentId + "###" + buildingId + "###" + pSpotId + "###" + spotId + "###" + broadcastId + "###" + showPayDialog);
        Intent intent = new Intent(activity, ScenicDetailActivity.class);
        intent.putExtra(PARAM_PARENT_ID, parentId);
        intent.putExtra(PARAM_BUILDING_ID, buildingId);
        intent.putExtra(PARAM_PSPOT_ID, pSpotId);
        intent.putExtra(PARAM_SPOT_ID, spotId);
        intent.putExtra(PARAM_BROADCAST_ID, broadcastId);
        intent.putExtra(SHOW_PAY_DIALOG, showPayDialog);
        activity.startActivity(intent);
    }

    /**
     * Floor names shown in the wheel and the floor beans they come from, in the same order.
     */
    private ArrayList<String> floors = new ArrayList<>();
    private List<FloorBean> floorBeen;

    public void finish() {

        // With a bound service, the locate button is reset before closing; the service itself is
        // released in onDestroy.
        if (locationService != null) {
            stopLocation();

        }
        super.finish();
    }

    public void onEventMainThread(AutoAudioEvent autoAudioEvent) {
        // Turning auto audio on starts location and its 15 second timeout.
        if (autoAudioEvent.isOpenAuto()) {
            startLocation();
        }
    }

    // status 2 是下载
    @Override
    public void onEventMainThread(DownloadEvent event) {
        // Files of type "kudan" are ignored. Status 7 is shown as an error toast with the scenic
        // name and error code.
        if (event.getFileType().equals("kudan")) {
        } else {
            int status = event.getStatus();
            int temp_scenicId = event.getId();
            final float progress = event.getProgress();
            if (event.getStatus() == 7) {
                ToastUtil.showLongToast(activity,event.getScenicName()+"-"+"下载异常-"+event.getErrorCode());
            } else {
                XLog.i("ycc", "gaosldkdkd==111==" + new Gson().toJson(event));
                // Progress counts only for this parent or building and only when above 0. Status 2
                // updates an open dialog and status 5 marks it complete.
                if (temp_scenicId == parentId||temp_scenicId == buildingId) {
                    if (progress > 0) {
                        downloadProcess = progress;
                        XLog.i("ycc", "gaosldkdkd==222==");
                        mGifView.setVisibility(View.GONE);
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
                        // At 100 the ring hides and a loading dialog shows while the package is
                        // unpacked.
                        if (progress == 100) {
                            llwrap_round_process.setVisibility(View.GONE);
                            LoadingDialog.setContentText(getResources().getString(R.string.dodata) + "...\n请不要退出");
                            LoadingDialog.DShow(activity);
                        }
                        setRoundProgress(progress);
                    }
                }
                // Status 5 restarts the page with its intent, whatever scenic id the event
                // carries.
                if (status == 5) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }
        }
    }

    public void setRoundProgress(float progress) {
        XLog.i("ycc", "asdfadafd==" + progress);
        tv_download_progress.setVisibility(View.VISIBLE);
        // One decimal place. Example: 37.46 gives round(374.6) = 375, shown as 37.5%, and the ring
        // gets 37.
        tv_download_progress.setText(Math.round(progress * 10) / 10.0F + "%");
        progressBar.setVisibility(View.VISIBLE);
        downloadAnimationNot.setVisibility(View.GONE);
        progressBar.setProgress((int) progress);

    }

    /**
     * Only restores the locate button; location updates are stopped in onDestroy.
     */
    private void stopLocation() {
        pb.setVisibility(View.GONE);
        if (location != null) {
            location.setVisibility(View.VISIBLE);
        }
    }

    protected void onLocationClick() {
        LocationManager locationManager = (LocationManager) ScenicDetailActivity.this.getSystemService(Context.LOCATION_SERVICE);
        // GPS off: the dialog offers the settings screen (location starts on return) or starting
        // anyway on network positioning.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
            customAlertDialog.setAlertContentText(R.string.open_gps);
            customAlertDialog.setConfirmText("确认");
            customAlertDialog.setCancelText("取消");
            customAlertDialog.setAlertDialogClickListener(new CustomAlertDialog.AlertDialogClickListener() {
                @Override
                public void clickConfirm() {
                    Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(i, GPS_SETTING_REQUEST_CODE);
                }

                @Override
                public void clickCancel() {
                    startLocation();
                }
            });
            customAlertDialog.show();
        } else {
            startLocation();
        }
    }

    public void recordHistory(ActivateScenicBean activateScenicBean) {
        // Keeps a most-recent-first list under "recent_click_scenic", capped at 20.
        List<ActivateScenicBean> beans = (List<ActivateScenicBean>) SharedPreference.getObject(activity,"recent_click_scenic");
        if (beans==null) beans = new ArrayList<>();
        // An entry with the same id is removed first, so the scenic moves to the front. Only a
        // full list with no such entry drops its last item, keeping 20.
        for (int i=0;i<beans.size();i++){
            ActivateScenicBean tmpBean = beans.get(i);
            if (tmpBean.getId()==activateScenicBean.getId()){
                beans.remove(i);
                break;
            }
        }
        if (beans.size()==20){
            beans.remove(beans.get(beans.size()-1));
        }
        beans.add(0,activateScenicBean);
        try {
            SharedPreference.saveObject(activity, beans,"recent_click_scenic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void refreshLeftPOIState(int type){
        try {
            // -2 lights the all and spot icons, -1 only the spot icon, any POI type neither.
            if (type == -2) {
                iv_poi_all.setImageResource(getImgPoiOn(-2));
                iv_poi_spot.setImageResource(getImgPoiOn(-1));
            } else if (type==-1){
                iv_poi_all.setImageResource(getImgPoiOff(-2));
                iv_poi_spot.setImageResource(getImgPoiOn(-1));
            } else {
                iv_poi_all.setImageResource(getImgPoiOff(-2));
                iv_poi_spot.setImageResource(getImgPoiOff(-1));
            }

            // -2 lights every POI icon; otherwise only icons of that type. -1 therefore turns
            // every POI icon off. Any failure, such as fewer icons than POIs, is ignored.
            List<MarkersBean.ScenicPoint> points = scenicDetailBean.getMarkers().getPois();
            for (int i = 0; i < points.size(); i++) {
                MarkersBean.ScenicPoint scenicPoint = points.get(i);
                if (type == -2) {//点了全部
                    iv_pois.get(i).setImageResource(getImgPoiOn(scenicPoint.getType()));
                } else if (scenicPoint.getType() != type) {
                    iv_pois.get(i).setImageResource(getImgPoiOff(scenicPoint.getType()));
                } else {
                    iv_pois.get(i).setImageResource(getImgPoiOn(scenicPoint.getType()));
                }
            }
        }catch (Exception e){
        }

    }


    /**
     * Types outside -2, -1 and 1 to 13 give the common off icon.
     */
    private int getImgPoiOff(int type) {
        int id = R.mipmap.icon_poi_14_common_off;
        switch (type) {
            case -2:
                id = R.mipmap.icon_poi_minus2_all_off;
                break;
            case -1:
                id = R.mipmap.icon_poi_minus1_spot_off;
                break;
            case 1:
                id = R.mipmap.icon_poi_1_ticket_off;
                break;
            case 2:
                id = R.mipmap.icon_poi_2_toilet_off;
                break;
            case 3:
                id = R.mipmap.icon_poi_3_tourist_center_off;
                break;
            case 4:
                id = R.mipmap.icon_poi_4_shopping_off;
                break;
            case 5:
                id = R.mipmap.icon_poi_5_restaurant_off;
                break;
            case 6:
                id = R.mipmap.icon_poi_6_parking_off;
                break;
            case 7:
                id = R.mipmap.icon_poi_7_medical_off;
                break;
            case 8:
                id = R.mipmap.icon_poi_8_police_off;
                break;
            case 9:
                id = R.mipmap.icon_poi_9_exit_off;
                break;
            case 10:
                id = R.mipmap.icon_poi_10_hotel_off;
                break;
            case 11:
                id = R.mipmap.icon_poi_11_bus_off;
                break;
            case 12:
                id = R.mipmap.icon_poi_12_elevator_off;
                break;
            case 13:
                id = R.mipmap.icon_poi_13_stairs_off;
                break;
        }
        return id;
    }

    /**
     * Types 1 to 14 and the codes -2 and -1 have on icons; any other type gets the common off
     * icon, so it looks the same as when deselected.
     */
    private int getImgPoiOn(int type) {
        int id;
        switch (type) {
            case -2:
                id = R.mipmap.icon_poi_minus2_all_on;
                break;
            case -1:
                id = R.mipmap.icon_poi_minus1_spot_on;
                break;
            case 1:
                id = R.mipmap.icon_poi_1_ticket_on;
                break;
            case 2:
                id = R.mipmap.icon_poi_2_toilet_on;
                break;
            case 3:
                id = R.mipmap.icon_poi_3_tourist_center_on;
                break;
            case 4:
                id = R.mipmap.icon_poi_4_shopping_on;
                break;
            case 5:
                id = R.mipmap.icon_poi_5_restaurant_on;
                break;
            case 6:
                id = R.mipmap.icon_poi_6_parking_on;
                break;
            case 7:
                id = R.mipmap.icon_poi_7_medical_on;
                break;
            case 8:
                id = R.mipmap.icon_poi_8_police_on;
                break;
            case 9:
                id = R.mipmap.icon_poi_9_exit_on;
                break;
            case 10:
                id = R.mipmap.icon_poi_10_hotel_on;
                break;
            case 11:
                id = R.mipmap.icon_poi_11_bus_on;
                break;
            case 12:
                id = R.mipmap.icon_poi_12_elevator_on;
                break;
            case 13:
                id = R.mipmap.icon_poi_13_stairs_on;
                break;
            case 14:
                id = R.mipmap.icon_poi_14_common_on;
                break;
            default:
                id = R.mipmap.icon_poi_14_common_off;
                break;
        }
        return id;
    }
}
