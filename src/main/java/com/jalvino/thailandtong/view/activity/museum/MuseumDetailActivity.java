/*
 * Shows one museum's detail screen: it reads a numeric id from the launching intent, loads the
 * museum through MuseumManager, then builds the title, floor-plan map, intro audio control, hall
 * tag bar and a sectioned grid of spots from the result. Three views share one position scheme and
 * are kept in step through onTagClick. The tag bar uses 0 for all halls and n for hall n-1. The
 * spot grid has one section per hall plus an optional trial section first, and the map markers are
 * highlighted by hall id. Download, pay, audio, unzip and account events arrive through the
 * onEventMainThread overloads. Several of these events finish the screen and start it again with
 * the same intent, so it reloads from scratch. The whole chain depends on scenicBean, trial_spots
 * and spotCounts, and these are rebuilt on every load.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.LockSpotClickEvent;
import com.jalvino.thailandtong.config.event.MarkerClickEvent;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.InsideScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.IPlaneNavigateManager;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.scenic.PlaneNavigateManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.presenter.view.Builder.NavigatePictureBuilder;
import com.jalvino.thailandtong.presenter.view.PlaneNavigetePicture;
import com.jalvino.thailandtong.view.activity.base.AiActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.adapter.HallSelectAdapter;
import com.jalvino.thailandtong.view.adapter.section.SectionedSpanSizeLookup;
import com.jalvino.thailandtong.view.adapter.section.SpotEntityAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.DownloadMuseumDialog;
import com.jalvino.thailandtong.view.widget.customdialog.DownloadProgressDialog;
import com.jalvino.thailandtong.view.widget.customdialog.HintDownloadDialog;
import com.jalvino.thailandtong.view.widget.item.SpaceItemDecoration;
import com.jalvino.thailandtong.view.widget.layout.FlowLayout;
import com.jalvino.thailandtong.view.widget.marker.BaseMarker;
import com.jalvino.thailandtong.view.widget.marker.OutDoorSpotMarker;
import com.jalvino.thailandtong.view.widget.subscaleview.SubsamplingScaleImageView;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.bean.UnzipBean;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.download.core.SmdownloadManager;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.fmmodule.view.activity.FmHintActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MuseumDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key. Its value is the same literal that onCreate and onNewIntent read, so
     * open() and those readers stay in step.
     */
    public static final String SHOW_PAY_DIALOG = "show_pay_dialog";
    /**
     * Static, so it lives for the whole process: each museum id gets the download hint dialog at
     * most once across all instances of this screen.
     */
    public static java.util.List<Integer> showedScenicList = new java.util.ArrayList<Integer>();
    /**
     * Must parse as an int, because Integer.parseInt(id) runs throughout. A null or non-numeric
     * extra throws on first use in onCreate.
     */
    String id = "";
    protected String map_pic_dir = "";
    protected String map_pic_name = "";
    protected boolean unlock = false;
    protected String scenicPrice;
    HallSelectAdapter adapter;
    SpotEntityAdapter adapter_spots;
    FrameLayout layout_unfold;
    ImageView iv_down, iv_down_buy, iv_more;
    TextView tv_unfold, tv_down_buy, tv_choose_hall, count_spots;
    LinearLayout layout_tags, ll_play_tools, ll_ar, ll_down_buy;
    FrameLayout layout_pic;
    /**
     * Holds the spot count of each section of the spot grid, in grid order: the trial section
     * first when trial_spots is set, then one entry per hall. Both the scroll listener and the
     * section arithmetic rely on this order.
     */
    int[] spotCounts;
    protected HintDownloadDialog hintDownloadDialog;
    DownloadMuseumDialog downloadMuseumDialog;
    /**
     * 快速点击阈值
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the 1000 ms window in isFastClick is shared by every instance.
     */
    private static long lastClickTime;
    /**
     * 离线地图定位器
     */
    public PlaneNavigetePicture iNavigatePicture;

    /**
     * One-shot flag taken from the intent. checkShowPayDialog clears it before showing the dialog,
     * so onResume cannot show it a second time.
     */
    protected boolean showPayDialog;
    protected DownloadProgressDialog mDownLoadProgressDialog;
    private TextView mTitle;
    private ImageView mBackIv;
    private PopupWindow popupWindow;
    View popup_attach_view;
    private PopupWindow popupWindow_more;
    RecyclerView rv_hall, lv_hall_spot;
    private Activity activity;
    private float mLastY, mFirstY;
    private boolean mShow;
    private ObjectAnimator mAnimator;
    SwitchButton sb_listen;
    RelativeLayout layout_mustlisten;
    private boolean isMustListenOn = false;
    public AudioPlayButton audioPlayButton;
    public TextView audioTitle;
    /**
     * Set by checkDownloadInfo, by dialogListener.confirm and by any DownloadEvent for this id.
     * refreshBuyUI, checkShowHintDownDialog and onDownBuyClick read it.
     */
    boolean downloading = false;
    /**
     * Last positive progress received for this id. Zero means none has arrived yet, and
     * onDownBuyClick then re-requests the zip download.
     */
    private float downloadProcess;
    PayManager payManager;
    int padding_rv;
    int scrollState;
    /**
     * Set to 10 here but not read in the code shown; HIDE_THRESHOLD is the value the scroll
     * listener uses.
     */
    private int mTouchSlop = 10;

    /**
     * Signed pixel total of scrolling in the direction that would flip the toolbar. It resets to 0
     * whenever the toolbar is hidden or shown.
     */
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is parsed before anything else, because both the map directory and the
        // MuseumManager need it.
        XLog.e("museum_detail_oncreate", "museum_detail_oncreate");
        activity = this;
        setContentView(R.layout.activity_museum_detail);
        id = getIntent().getStringExtra("id");
        showPayDialog = getIntent().getBooleanExtra("show_pay_dialog", false);
        // The online map picture directory is per museum: the app's external "scenics" files dir,
        // then scenic/online_map_pic/<id>/.
        map_pic_dir = this.getExternalFilesDir("scenics") + "/scenic/online_map_pic/" + id + "/";
        initView();
        manager = new MuseumManager(this, Integer.parseInt(id));
        // The callback is registered before getMuseumDetail starts loading, so the result can
        // always be delivered to it.
        manager.setiMuseumDetail(new MuseumManager.IMuseumDetail() {
            @Override
            public void onSuccess(ScenicDetailBean scenicDetailBean) {
                LoadingDialog.DDismiss();
                if (scenicDetailBean != null) {

                    // Recording history is best effort: any failure converting or saving the bean
                    // is swallowed, so the UI still refreshes.
                    try {
                        TransformScenicbean transformScenicbean = new TransformScenicbean();
                        recordHistory(transformScenicbean.ScenicDetailBeanToActivate(scenicDetailBean));
                    } catch (Exception e) { }
                    refreshUI(scenicDetailBean);
                }
            }
        });
        getMuseumDetail();
    }


    /**
     * Keeps a most-recent-first list of up to 20 visited scenics under the preference key
     * "recent_click_scenic". An earlier entry with the same id is removed first, so a revisit
     * moves that entry to the front rather than duplicating it.
     */
    public void recordHistory(ActivateScenicBean activateScenicBean) {
        List<ActivateScenicBean> beans = (List<ActivateScenicBean>) SharedPreference.getObject(activity, "recent_click_scenic");
        if (beans == null) {
            beans = new ArrayList<ActivateScenicBean>();
        }

        // Only the first entry with a matching id is removed, then the loop stops.
        for (int i = 0; i < beans.size(); i++) {
            ActivateScenicBean tmpBean = beans.get(i);
            if (tmpBean.getId() == activateScenicBean.getId()) {
                beans.remove(i);
                break;
            }

        }
        // Example: 20 stored entries without this id lose the last one, then the new bean is added
        // at index 0, leaving 20. If the id was already present, removing it leaves 19, nothing
        // else is dropped, and the insert brings the list back to 20.
        if (beans.size() == 20) {
            beans.remove(beans.get(beans.size() - 1));
        }
        beans.add(0, activateScenicBean);
        try {
            SharedPreference.saveObject(activity, beans, "recent_click_scenic");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up a stored zip record for this museum id. If one exists, downloading is marked so the
     * buy button shows the downloading text and the hint dialog is suppressed.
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

    MuseumManager manager;

    /**
     * Order matters. initRecyclerView must create adapter_spots and layoutManager first.
     * dealTrialData must set trial_spots before dealSpotData sizes spotCounts from it. The pay
     * dialog check runs last, once all views hold data. Any exception stops the rest of the
     * refresh.
     */
    private void refreshUI(ScenicDetailBean scenicBean) {

        try {
            this.scenicBean = scenicBean;
            // Runs even when the bean is null, so the grid always has an adapter for the later
            // steps to notify.
            initRecyclerView(scenicBean);

            if (scenicBean != null) {
                dealTrialData();
                dealSpotData();
                refreshDetailUI();
                refreshNaviBarUI();
                checkShowPayDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a synthetic first section of trial spots. This happens only when three things hold:
     * the offline package for this id is not on disk, the museum is not paid (has_pay != 1), and
     * the bean lists at least one trial spot. Otherwise trial_spots keeps whatever value it
     * already had.
     */
    private void dealTrialData() {
        if (scenicBean == null)
            return;
        if (!FileUtil.checkFile(Integer.parseInt(id))) {
            if (scenicBean.getHas_pay() != 1) {
                if (scenicBean.getTrial_spots() != null && scenicBean.getTrial_spots().size() > 0) {
                    trial_spots = new InsideScenicBean();
                    trial_spots.setName("试听讲解点");
                    // Marked as a trial hall, and given both the full and the current spot lists
                    // from manager.getSpotData, so it can be shown as a normal section.
                    trial_spots.setTrialHall(true);
                    trial_spots.setSpots(scenicBean.getTrial_spots());
                    List<BroadCastPointBean> list = manager.getSpotData(trial_spots, scenicBean);
                    trial_spots.setBroadCastPointBeans(list);
                    trial_spots.setBroadCastPointBeans_all(list);
                }
            }
        }
    }

    /**
     * Shows the pay dialog only if the intent asked for it, and clears the flag first so later
     * calls do nothing.
     */
    private void checkShowPayDialog() {
        if (showPayDialog) {
            showPayDialog = false;
            payManager.showPayDialog(scenicBean);
        }
    }

    InsideScenicBean trial_spots;

    /**
     * Rebuilds spotCounts and refilters every hall's current spot list against the must-listen
     * switch. It is called both after loading and when the switch toggles. The trial section's
     * count is taken from the list dealTrialData set, and only halls are refiltered here.
     */
    private void dealSpotData() {
        if (scenicBean != null) {
            List<InsideScenicBean> halls = scenicBean.getInside_scenics();
            int count_halls = halls.size();
            int start_index = 0;
            if (trial_spots != null) {
                // With a trial section present the array has one extra slot at the front, and hall
                // i is stored at index i+1. Example: trial 2 spots and halls of 3 and 4 spots give
                // [2, 3, 4].
                spotCounts = new int[count_halls + 1];
                start_index = 1;
                spotCounts[0] = trial_spots.getBroadCastPointBeans().size();
            } else {
                spotCounts = new int[count_halls];
            }
            for (int i = 0; i < count_halls; i++) {
                InsideScenicBean hall = halls.get(i);
                // Replaces the hall's current list with a newly filtered copy of its full list, so
                // the grid and the counts read the same data.
                hall.setBroadCastPointBeans(getSpotData(hall));
                spotCounts[i + start_index] = hall.getBroadCastPointBeans().size();
            }
        }
    }


    /**
     * The dialog's toggle button asks smdownloadManager for the zip data of this id with the
     * action "toggle".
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

    private SmdownloadManager smdownloadManager;

    /**
     * Returns a new list built from the hall's full list: with the must-listen switch on, only the
     * points flagged isMustLis are kept; with it off, all points are kept. An empty full list
     * gives an empty result.
     */
    public List<BroadCastPointBean> getSpotData(InsideScenicBean bean) {
        List<BroadCastPointBean> broadCastPointBeans = new ArrayList<>();
        for (BroadCastPointBean broadCastPointBeanb : bean.getBroadCastPointBeans_all()) {
            if (isMustListenOn) {
                if (broadCastPointBeanb.isMustLis()) {
                    broadCastPointBeans.add(broadCastPointBeanb);
                }
            } else {
                broadCastPointBeans.add(broadCastPointBeanb);
            }
        }
        return broadCastPointBeans;
    }

    ScenicDetailBean scenicBean;

    private void refreshDetailUI() {
        if (scenicBean == null)
            return;

        mTitle.setText(scenicBean.getName());
        // Shows the spot count reported by the bean (getBpots_cnt), not a count of the loaded spot
        // lists.
        count_spots.setText("共" + scenicBean.getBpots_cnt() + "个导览讲解点");
        refreshPlanePicUI(scenicBean);
        refreshAudioUI();
        refreshBuyUI();
        initHintDialog();
        // The hint dialog must be built before checkShowHintDownDialog tries to show it.
        checkShowHintDownDialog();
    }

    /**
     * Picks one of three button states. An offline package on disk shows downloaded. Otherwise a
     * paid museum shows download, or downloading while the downloading flag is set. Any other case
     * shows unlock.
     */
    private void refreshBuyUI() {
        if (FileUtil.checkFile(Integer.parseInt(id))) {
            iv_down_buy.setImageResource(R.mipmap.icon_downloaded_green);
            tv_down_buy.setText(getResources().getString(R.string.txt_downloaded));
        } else {
            if (scenicBean.getHas_pay() == 1) {
                iv_down_buy.setImageResource(R.mipmap.icon_download_green);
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

    private void refreshPlanePicUI(ScenicDetailBean scenicDetailBean) {
        scenicPrice = scenicDetailBean.getPrice();
        // Builds the floor-plan navigator inside mainContentWrapper for this id, then hands it the
        // detail bean so it can place the museum's markers.
        iNavigatePicture = (PlaneNavigetePicture) NavigatePictureBuilder.getObj3(activity, Integer.parseInt(id), 0, mainContentWrapper, null,
                unlock, scenicPrice, null);
        iNavigatePicture.updateView_museum(scenicDetailBean);
    }

    private void refreshAudioUI() {
        if (scenicBean != null) {
            initPlayTool(AudioEvent.PLAY_PAUSE);
        }
    }

    /**
     * Loads the intro broadcast point's audio into the play button and sets the title. Any
     * failure, such as a missing intro point, is caught and printed, which leaves the button
     * unchanged.
     */
    public void initPlayTool(int playAction) { // 初始化播放控件
        try {
            BroadCastPointBean introBean = scenicBean.getIntro_broadcast_point();
            ExplainAudioBean explainAudioBean = AudioPlayManager.getIntroAudio_Museum(introBean, scenicBean);

            // audioTitle is only touched when audioPlayButton exists; both are looked up together
            // in initView.
            if (audioPlayButton != null) {
                audioPlayButton.initPlaying(3, explainAudioBean.getIconUrl());
                audioPlayButton.update(playAction, explainAudioBean.getIconUrl(), explainAudioBean.getPosition(), explainAudioBean.getDuration());
                String title = explainAudioBean.getName();
                audioTitle.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void addSmallOverlay() {
    }

    protected void addBigOverlay(String path) {

    }

    /**
     * The hall tag bar gets the halls only. The spot grid gets a copy of the same list with the
     * trial section at index 0, so grid sections line up with spotCounts.
     */
    private void refreshNaviBarUI() {
        if (scenicBean == null) {
            return;
        }

        adapter.setHalls(scenicBean.getInside_scenics());
        adapter.notifyDataSetChanged();

        List<InsideScenicBean> insideScenicBeans = new ArrayList<>();
        // A new list is built so that prepending the trial section does not change the bean's own
        // hall list, which the tag bar and popup still use.
        insideScenicBeans.addAll(scenicBean.getInside_scenics());

        if (trial_spots != null) {
            insideScenicBeans.add(0, trial_spots);
        }


        adapter_spots.setData(insideScenicBeans);
        adapter_spots.notifyDataSetChanged();
    }


    RelativeLayout mainContentWrapper;

    boolean isPicFullScreen = false;

    boolean listviewTouched = false;

    /**
     * Loads with the current id field, so after onNewIntent the new id is used.
     */
    private void getMuseumDetail() {
        manager.loadScenicDataAsync(Integer.parseInt(id));
    }

    private void initView() {
        // payManager is created first, because checkShowPayDialog and several event handlers use
        // it once data arrives.
        payManager = new PayManager(activity);
        padding_rv = DisplayUtil.dip2px(activity, 30);
        popup_attach_view = findViewById(R.id.popup_attach_view);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        ll_ar = (LinearLayout) findViewById(R.id.ll_ar);
        ll_ar.setOnClickListener(this);
        ll_down_buy = (LinearLayout) findViewById(R.id.ll_down_buy);
        iv_down_buy = (ImageView) findViewById(R.id.iv_down_buy);
        tv_down_buy = (TextView) findViewById(R.id.tv_down_buy);
        ll_down_buy.setOnClickListener(this);
        ll_play_tools = (LinearLayout) findViewById(R.id.ll_play_tools);
        ll_play_tools.setOnClickListener(this);
        sb_listen = (SwitchButton) findViewById(R.id.sb_listen);
        // Toggling the switch changes the filter, then rebuilds counts and lists on the same hall
        // objects that were given to adapter_spots, so a notify is enough to redraw.
        sb_listen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMustListenOn = true;
                } else {
                    isMustListenOn = false;
                }
                dealSpotData();
                if (adapter_spots != null) {
                    adapter_spots.notifyDataSetChanged();
                }
            }
        });

        audioPlayButton = (AudioPlayButton) findViewById(R.id.iv_play_green);
        audioPlayButton.setOnClickListener(this);
        audioTitle = (TextView) findViewById(R.id.tv_audio_title);
        layout_mustlisten = (RelativeLayout) findViewById(R.id.layout_mustlisten);

        layout_pic = (FrameLayout) findViewById(R.id.layout_pic);
        layout_unfold = (FrameLayout) findViewById(R.id.layout_unfold);
        layout_unfold.setOnClickListener(this);
        mainContentWrapper = (RelativeLayout) findViewById(R.id.rl_main_content_wrapper);
        count_spots = (TextView) findViewById(R.id.count_spots);

        tv_choose_hall = (TextView) findViewById(R.id.tv_choose_hall);
        layout_tags = (LinearLayout) findViewById(R.id.layout_tags);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        // Swaps the horizontal hall bar for the choose-hall label while the popup is up. The popup
        // is rebuilt on each tap so its highlighted tag follows cur_id. A failure there, for
        // example before data has loaded, is swallowed and the previous popup, if any, is shown.
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow == null || !popupWindow.isShowing()) {
                    tv_choose_hall.setVisibility(View.VISIBLE);
                    rv_hall.setVisibility(View.INVISIBLE);
                }

                try {
                    initPopupWindow();
                } catch (Exception e) { }

                showPopupWindow(layout_tags);
                // The arrow flips to up here. The popup's dismiss listener restores the arrow and
                // the hall bar.
                iv_down.setImageResource(R.mipmap.arrow_up_yellow);
            }
        });

        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_hall = (RecyclerView) findViewById(R.id.rv_hall);
        rv_hall.setFocusable(false);
        rv_hall.setHasFixedSize(true);
        rv_hall.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_hall.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(activity, 30)));
        adapter = new HallSelectAdapter(activity);
        // Each hall view carries its hall id as a tag, which is parsed back to an int here. The
        // adapter position is passed through, which follows the tag-bar convention of 0 for all
        // and n for hall n-1.
        adapter.setOnItemClickListener(new HallSelectAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onTagClick(Integer.parseInt(((TextView) view).getTag().toString()), position, true);
            }
        });

        rv_hall.setAdapter(adapter);

        initPopupWindowMore();
        smdownloadManager = new SmdownloadManager(activity);
        initDownloadProgress();

        // Runs at the end of initView, after the download manager exists, so the downloading flag
        // can be set before the first refreshBuyUI.
        checkDownloadInfo();
    }

    private void initRecyclerView(ScenicDetailBean bean) {
        lv_hall_spot = (RecyclerView) findViewById(R.id.lv_hall_spot);
        adapter_spots = new SpotEntityAdapter(activity, bean);
        // Three columns. SectionedSpanSizeLookup decides how many of the three columns each
        // adapter position spans.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter_spots, layoutManager));
        lv_hall_spot.setLayoutManager(layoutManager);
        lv_hall_spot.setAdapter(adapter_spots);

        // 滚动后根据第一个可见项定位当前展厅，并同步顶部标签
        lv_hall_spot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                int count = 0;
                int pos = 0;
                // If no section contains the position, pos stays 0.
                for (int i = 0; i < spotCounts.length; i++) {
                    count += spotCounts[i] + 1;
                    if (firstVisibleItemPosition < count) {
                        pos = i;
                        break;
                    }
                }
                if (scenicBean != null) {
                    try {
                        // When the first visible item lies in the trial section, pos becomes -1.
                        // get(-1) then throws, the exception is swallowed, and the tag stays as it
                        // was.
                        if (trial_spots != null) {
                            pos--;
                        }

                        InsideScenicBean curbean = scenicBean.getInside_scenics().get(pos);
                        // Passes false so the grid is not scrolled back to the hall header while
                        // the user scrolls it.
                        onTagClick(curbean.getId(), pos + 1, false);
                    } catch (Exception e) { }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {

                    toolbarAnim(1);
                    controlsVisible = false;
                    scrolledDistance = 0;
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    toolbarAnim(0);
                    controlsVisible = true;
                    scrolledDistance = 0;
                }

                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }

        });

    }

    /**
     * In pixels, compared with the summed dy values.
     */
    private static final int HIDE_THRESHOLD = 10;

    /**
     * Flag 0 slides layout_mustlisten back to translationY 0, and flag 1 slides it up by its own
     * height. A running animation is cancelled first, so each new one starts from the current
     * translation and two animations never fight.
     */
    public void toolbarAnim(int flag) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        if (flag == 0) {//show
            XLog.e("tag", "手指下滑,》》》》》》》显示");
            //代表手势是往下滑的，头部这时候是应该显示
            mAnimator = ObjectAnimator.ofFloat(layout_mustlisten, "translationY",
                    layout_mustlisten.getTranslationY(), 0);
        } else if (flag == 1) {  //hide
            XLog.e("tag", "手指上滑，》》》》》》》隐藏");
            //              隐藏头部
            mAnimator = ObjectAnimator.ofFloat(layout_mustlisten, "translationY",
                    layout_mustlisten.getTranslationY(),
                    -layout_mustlisten.getHeight());
        }
        mAnimator.start();
    }


    private void showPopupWindow(View view) {
        showAsDropDown(popupWindow, view, 0, 0);
    }

    /**
     * On API 24 and later the popup's height is set to the screen height minus the bottom of the
     * anchor's visible rect. The full-screen hall popup therefore covers only the area below the
     * tag row. Older versions show it as it is.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }


    /**
     * Launch helper. The id must be a numeric string, and showPayDialog makes the new screen open
     * the pay dialog once the detail has loaded.
     */
    public static void open(Activity activity, String id, boolean showPayDialog) {
        Intent intent = new Intent(activity, MuseumDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra(MuseumDetailActivity.SHOW_PAY_DIALOG, showPayDialog);
        activity.startActivity(intent);
    }

    /**
     * Builds the more menu once, in initView. Both of its entries close the menu and show the same
     * toast.
     */
    private void initPopupWindowMore() {

        View popView = LayoutInflater.from(activity).inflate(R.layout.more_popup2, null);
        TextView tv_serial_play = (TextView) popView.findViewById(R.id.tv_serial_play);
        tv_serial_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow_more != null) {
                    popupWindow_more.dismiss();
                }
                Toast.makeText(activity, "更多讲解风格录制中，敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        TextView tv_voice = (TextView) popView.findViewById(R.id.tv_voice);
        tv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow_more != null) {
                    popupWindow_more.dismiss();
                }
                Toast.makeText(activity, "更多讲解风格录制中，敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        // A tap on the menu's background dismisses the hall popup field (popupWindow), not this
        // menu.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow_more = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_more.setTouchable(true);
        popupWindow_more.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Needs scenicBean to be loaded: a null bean throws here, and the caller swallows the
     * exception. The popup is focusable and full size, and dismissing it in any way restores the
     * tag bar.
     */
    private void initPopupWindow() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.select_hall_popup, null);
        LinearLayout main_layout = (LinearLayout) popView.findViewById(R.id.main_layout);
        setPopupView(scenicBean.getInside_scenics(), main_layout);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_choose_hall.setVisibility(View.GONE);
                rv_hall.setVisibility(View.VISIBLE);
                iv_down.setImageResource(R.mipmap.arrow_down_yellow);
            }
        });

    }

    /**
     * Adds an "all" tag with id 0 at position 0, then one tag per hall at positions 1..n, matching
     * the positions HallSelectAdapter passes to onTagClick.
     */
    private void setPopupView(List<InsideScenicBean> list, LinearLayout mLinearLayout) {
        FlowLayout fl = new FlowLayout(activity);
        fl.setVerticalSpacing(DisplayUtil.dip2px(MyApplication.getContext(), 7));

        setPopupTV("全部", 0, fl, 0);
        int pos = 1;
        for (InsideScenicBean bean : list) {
            setPopupTV(bean.getName(), bean.getId(), fl, pos);
            pos++;
        }
        mLinearLayout.addView(fl);
    }

    private void setPopupTV(String name, final int id, ViewGroup viewGroup, final int pos) {
        int padding = DisplayUtil.dip2px(activity, 5);
        TextView textview = new TextView(activity);
        textview.setText(name);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(14);
        // The tag for the currently selected hall id gets the primary color. Because cur_id starts
        // at 0, the all tag is highlighted before any selection.
        if (cur_id == id) {
            textview.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            textview.setTextColor(getResources().getColor(R.color.text_color_4f));
        }
        textview.setPadding(padding, padding, padding, padding);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a tag also scrolls the spot grid, then closes the popup.
                onTagClick(id, pos, true);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        viewGroup.addView(textview);
    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call, and records every
     * call. Example: calls at 0 ms, 500 ms and 1200 ms return true, false, false, because the
     * third is only 700 ms after the second.
     */
    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }


    /**
     * cur_id is the hall id now highlighted across tag bar, popup and map. It starts at 0, the id
     * of the all tag.
     */
    int cur_id, firstVisibleItem_cur;

    /**
     * Does nothing when the id equals cur_id, which also stops repeated scroll-state callbacks
     * from redrawing. Otherwise it updates the highlight, scrolls the tag bar to position,
     * optionally scrolls the grid, and recenters the map.
     */
    private void onTagClick(int id, int position, boolean isScrollSpostList) {
        XLog.e("onTagClick", position + "");
        if (cur_id != id) {
            XLog.e("onTagClick", cur_id + "onTagClick" + id);

            cur_id = id;
            adapter.setCur_id(cur_id);
            adapter.notifyDataSetChanged();

            int i = rv_hall.getWidth() / 2;

            rv_hall.scrollToPosition(position);

            // position - 1 converts the tag-bar position to a hall index, so the all tag becomes
            // -1.
            if (isScrollSpostList) {
                try {
                    /**
                     * scroll spot list
                     */
                    scrollToPositon(position - 1);
                } catch (Exception e) { }
            }
            refreshPicUI();
        }
    }

    /**
     * Recolors every map marker. The one whose spot id equals cur_id is centered and turned blue,
     * and all others turn green. Each marker is treated as an OutDoorSpotMarker.
     */
    private void refreshPicUI() {
        if (iNavigatePicture != null) {
            IPlaneNavigateManager planeNavigateManager = iNavigatePicture.getPlaneNavigateManager();
            List<BaseMarker> markers = ((PlaneNavigateManager) planeNavigateManager).subScaleImageView.getMarkers();
            for (int i = 0; i < markers.size(); i++) {
                OutDoorSpotMarker outDoorSpotMarker = (OutDoorSpotMarker) markers.get(i);
                ScenicSpotsBean scenicSpotsBean = outDoorSpotMarker.getScenicSpotsBean();
                if (scenicSpotsBean.getId() == cur_id) {
                    play(((PlaneNavigateManager) planeNavigateManager).subScaleImageView, outDoorSpotMarker);

                    ((PlaneNavigateManager) planeNavigateManager).subScaleImageView.delayRefresh(280);
                    outDoorSpotMarker.setIconBlue();
                } else {
                    outDoorSpotMarker.setIconGreen();
                }
            }
        }
    }

    /**
     * Centers the map on the marker over 180 ms. It does nothing until the image view reports it
     * is ready.
     */
    private void play(final SubsamplingScaleImageView view, OutDoorSpotMarker appearMarker) {
        Random r = new Random();

        if (view.isReady()) {
            float maxScale = view.getMaxScale();
            float minScale = view.getMinScale();
            float scale = maxScale;

            PointF center = new PointF(appearMarker.getX(), appearMarker.getY());
            view.animateCenter(center)
                    .withDuration(180)
                    .start();
        }
    }


    /**
     * Converts a hall index into a grid position and scrolls its header to the top. Each earlier
     * hall adds its spot count plus one, and the trial section adds its own when present. Example:
     * trial 2 spots and halls of 3 and 4 spots give index 2 at 4 + 5 + 3 = 12. Index 0 goes just
     * past the trial section, and a negative index (the all tag) goes to 0.
     */
    private void scrollToPositon(int position) {
        /**
         * scroll spot list
         */
        if (position >= 0) {
            if (position > 0) {
                List<InsideScenicBean> halls = scenicBean.getInside_scenics();
                int tmpCOUnt = 0;
                for (int i = 0; i < position; i++) {
                    tmpCOUnt += halls.get(i).getBroadCastPointBeans().size() + 1;
                }
                if (trial_spots != null) {
                    tmpCOUnt += trial_spots.getBroadCastPointBeans().size() + 1;
                }

                layoutManager.scrollToPositionWithOffset(tmpCOUnt, 0);
            } else {
                int pos = 0;
                if (trial_spots != null) {
                    pos += trial_spots.getBroadCastPointBeans().size() + 1;
                }
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();

                break;
            case R.id.ll_play_tools:
                // Opens the spot player for this museum, tagged as coming from this screen, with 0
                // as the last argument.
                SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_MUSEUM_DETAIL, Integer.parseInt(id), 0);
                break;
            case R.id.iv_play_green:

                // Marks both the intro point and the resulting audio bean as online museum audio,
                // with this museum as parent and building 0. onEventMainThread(AudioEvent) later
                // uses that parent id to filter events back to this screen.
                BroadCastPointBean introBean = scenicBean.getIntro_broadcast_point();
                introBean.setIs_museum_online("1");
                ExplainAudioBean explainAudioBean = AudioPlayManager.getPreAudio_Museum(scenicBean.getId(), 0, introBean, scenicBean);
                // The button goes into the loading state before playback is requested, even when
                // no audio bean is produced.
                audioPlayButton.update(AudioEvent.PLAY_LOADING, "", 0, 0);
                if (explainAudioBean != null) explainAudioBean.setParentId(scenicBean.getId());
                if (explainAudioBean != null) explainAudioBean.setBuildingId(0);
                if (explainAudioBean != null) {
                    explainAudioBean.setIs_museum_online("1");
                }
                if (explainAudioBean != null)
                    AudioPlayManager.playAudio(this, explainAudioBean, "toggle");
                break;
            case R.id.layout_unfold:
                // Toggles the map between full height and 150 dp, and keeps the flag in step with
                // the layout.
                if (isPicFullScreen) {
                    setPicHalfScreen();
                    isPicFullScreen = false;
                } else {
                    setPicFullScreen();
                    isPicFullScreen = true;
                }
                break;
            case R.id.ll_down_buy:
                onDownBuyClick();
                break;
            case R.id.ll_ar:
                onARBtnClick();
                break;

            case R.id.iv_more:
                showPopupWindowMore(popup_attach_view);
                break;
        }
    }

    /**
     * Chooses how to open AiActivity from the string flags in kudan info. Unless
     * getIs_kudan_available is "0", it opens with where 0. Otherwise getIs_ocr_code_available "1"
     * gives where 4, then getIs_ocr_available "1" gives where 5. If neither is set, a toast is
     * shown instead.
     */
    private void onARBtnClick() {
        if (scenicBean != null) {
            MuseumBean kudan_info = scenicBean.getKudan_info();
            if (kudan_info.getIs_kudan_available().equals("0")) {
                if (kudan_info.getIs_ocr_code_available().equals("1")) {

                    // When Constants.isInAIActiivty is set, this screen finishes rather than
                    // starting another AiActivity.
                    if (!Constants.isInAIActiivty) {
                        Intent aIntent = new Intent(activity, AiActivity.class);
                        aIntent.putExtra("scenic_id", "0");
                        aIntent.putExtra("scenic_name", "");
                        aIntent.putExtra("where", 4);
                        aIntent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(aIntent);
                    } else {
                        finish();
                    }

                } else if (kudan_info.getIs_ocr_available().equals("1")) {
                    if (!Constants.isInAIActiivty) {
                        Intent aIntent = new Intent(activity, AiActivity.class);
                        aIntent.putExtra("scenic_id", "0");
                        aIntent.putExtra("scenic_name", "");
                        aIntent.putExtra("where", 5);
                        aIntent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(aIntent);
                    } else {
                        finish();
                    }
                } else {
                    Toast.makeText(activity, R.string.txt_museum_no_ar, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (scenicBean.getKudan_info() != null) {

                    if (!Constants.isInAIActiivty) {
                        Intent aIntent = new Intent(activity, AiActivity.class);
                        aIntent.putExtra("scenic_id", "0");
                        aIntent.putExtra("scenic_name", "");
                        aIntent.putExtra("where", 0);
                        aIntent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(aIntent);
                    } else {
                        finish();
                    }
                }
            }
        }
    }


    private void showPopupWindowMore(View view) {
        // The height is reset on each show, since the popup may have been resized before.
        popupWindow_more.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDownMore(popupWindow_more, view, 0, 0);
    }

    /**
     * Both branches show the popup in the same way at the given offsets.
     */
    public static void showAsDropDownMore(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * The map frame is stretched to fill its parent, and the map recentered on the selected marker
     * for the new size.
     */
    private void setPicFullScreen() {
        ViewGroup.LayoutParams params = layout_pic.getLayoutParams();
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        params.height = LinearLayout.LayoutParams.FILL_PARENT;
        layout_pic.setLayoutParams(params);
        refreshPicUI();
        tv_unfold.setText("收起");
        Drawable drawable = this.getResources().getDrawable(R.mipmap.arrow_up_white);
        // setCompoundDrawables draws with the drawable's bounds as given, so the bounds are set to
        // its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_unfold.setCompoundDrawables(null, null, drawable, null);
    }

    private void setPicHalfScreen() {
        ViewGroup.LayoutParams params = layout_pic.getLayoutParams();
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        // Half-screen height is fixed at 150 dp.
        params.height = DisplayUtil.dip2px(this, 150);
        layout_pic.setLayoutParams(params);
        refreshPicUI();
        tv_unfold.setText("展开");
        Drawable drawable = this.getResources().getDrawable(R.mipmap.arrow_down_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_unfold.setCompoundDrawables(null, null, drawable, null);
    }

    public void onEventMainThread(MarkerClickEvent event) {
        // Marker positions count from 0. Adding 1 converts them to the tag-bar convention, where 0
        // is the all tag.
        int position = event.getPosition() + 1;
        int id = event.getScenicSpotsBean().getId();
        onTagClick(id, position, true);

    }

    /**
     * Only events whose audio bean names this museum as parent update the controls. Nothing
     * happens until the detail has loaded.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        int audioParentId = audioEvent.getExplainAudioBean().getParentId();
        int audioBuildingId = audioEvent.getExplainAudioBean().getBuildingId();
        int audioSpotId = audioEvent.getExplainAudioBean().getSpotId();
        if (scenicBean == null)
            return;

        if (audioParentId != scenicBean.getId())
            return;

        updatePlayTool(audioEvent.getCode(), audioEvent.getExplainAudioBean());
    }

    /**
     * The title gains the scenic name in parentheses when that name is non-empty. Example: name A
     * with scenic name B shows A(B).
     */
    public void updatePlayTool(int playAction, ExplainAudioBean explainAudioBean) {
        if (audioPlayButton != null) {
            audioPlayButton.update(playAction, explainAudioBean.getIconUrl(), explainAudioBean.getPosition(), explainAudioBean.getDuration());
            String title = explainAudioBean.getName();
            if (explainAudioBean.getScenic_name() != null && !explainAudioBean.getScenic_name().equals(""))
                title += "(" + explainAudioBean.getScenic_name() + ")";
            audioTitle.setText(title);
        }
    }


    /**
     * Uses the first zip of the first area in the bean's zip info. If any of that is missing, the
     * exception is swallowed and no new dialog is built.
     */
    private void initHintDialog() {
        try {
            hintDownloadDialog = new HintDownloadDialog(
                    activity, 0,
                    Integer.parseInt(id), scenicBean.getZip_info().getArea_zips().get(0).getZips().get(0), dialogListener,
                    getResources().getString(R.string.hint_download_museum_download));

            hintDownloadDialog.setDialogInterface(new HintDownloadDialog.DialogInterface() {
                @Override
                public void confirm() {
                }

                @Override
                public void cancel() {
                }
            });
        } catch (Exception e) { }
    }

    /**
     * Shows the download hint only when four things hold: the package is not on disk, no download
     * is known, the museum is paid, and this id has not yet been shown in this process. The id is
     * recorded before showing, so the dialog never shows twice even if it fails to appear.
     */
    protected void checkShowHintDownDialog() {
        if (!FileUtil.checkFile(Integer.parseInt(id))) {
            if (!downloading) {
                if (scenicBean.getHas_pay() == 1) {
                    boolean isShow = true;
                    for (Integer idx : showedScenicList) {
                        if (idx == Integer.parseInt(id)) {
                            isShow = false;
                            break;
                        }
                    }
                    if (isShow) {
                        showedScenicList.add(Integer.parseInt(id));
                        if (hintDownloadDialog != null && !hintDownloadDialog.isShowing()) {
                            hintDownloadDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the hint dialog and the download dialog. Confirming shows the queued toast, marks
     * the download as running and refreshes the button text.
     */
    SmdownloadManager.DialogInterface dialogListener = new SmdownloadManager.DialogInterface() {
        @Override
        public void confirm() {
            ToastUtil.showLongToast(activity, R.string.add_in_download_queue);
            downloading = true;
            refreshBuyUI();
        }

        @Override
        public void cancel() { }
    };


    /**
     * Decision tree for the download/buy button. Downloaded shows a toast, and no network shows
     * another toast. Unpaid opens the pay dialog. Paid and already downloading opens the progress
     * dialog. Paid and not downloading opens the download confirmation dialog.
     */
    public void onDownBuyClick() {
        if (FileUtil.checkFile(Integer.parseInt(id))) { // 已经下载
            ToastUtil.showLongToast(activity, R.string.downloaded);
        } else { //未下载
            if (!NetUtils.isConnected()) {
                ToastUtil.showLongToast(activity, R.string.network_unusable);

            } else {
                if (scenicBean != null) {
                    if (scenicBean.getHas_pay() == 1) {
                        if (downloading) {
                            // No progress received yet, so the zip download is requested again
                            // before the progress dialog opens.
                            if (!(downloadProcess > 0)) {
                                try {
                                    smdownloadManager.downloadZip("download", scenicBean.getZip_info().getArea_zips().get(0).getZips().get(0));
                                } catch (Exception e) { }
                            }
                            mDownLoadProgressDialog.show();
                            mDownLoadProgressDialog.setProgress(downloadProcess);
                        } else {
                            try {
                                downloadMuseumDialog = new DownloadMuseumDialog(activity, scenicBean.getZip_info().getArea_zips().get(0).getZips().get(0), dialogListener);
                                downloadMuseumDialog.show();
                            } catch (Exception e) {
                                Toast.makeText(activity, "离线包获取失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        payManager.showPayDialog(scenicBean);
                    }
                }
            }
        }
    }


    /**
     * Tapping a locked spot opens the pay dialog for the current museum.
     */
    public void onEventMainThread(LockSpotClickEvent lockSpotClickEvent) {
        payManager.showPayDialog(scenicBean);
    }

    @Override
    public void onEventMainThread(DownloadEvent event) {
        // Events whose file type is "kudan" are ignored.
        if (event.getFileType().equals("kudan")) {

        } else {
            int status = event.getStatus();
            int temp_scenicId = event.getId();
            float progress = event.getProgress();
            XLog.i("mainDown", "gaosldkdkd==111==" + new Gson().toJson(event));

            // Status 7 shows a toast built from the event's scenic name and error code, whichever
            // museum it refers to. Other statuses fall through to the handling below.
            if (event.getStatus() == 7) {
                ToastUtil.showLongToast(activity,
                        event.getScenicName() + "-下载异常-" + event.getErrorCode());
            } else {
                XLog.i("ycc", "gaosldkdkd==111==" + new Gson().toJson(event));
                if (temp_scenicId == Integer.parseInt(id)) {
                    downloading = true;
                    // Progress is stored only when positive, so downloadProcess keeps its last
                    // real value.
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
                        // At progress 100 the loading dialog is shown with a do-not-exit message.
                        // The UnzipBean handler later updates and dismisses it.
                        if (progress == 100) {
                            LoadingDialog.setContentText(getResources().getString(R.string.dodata) + "...\n请不要退出");
                            LoadingDialog.DShow(activity);
                        }
                    }
                }


                // This check is outside the id test, so status 5 for any download restarts this
                // screen with its current intent.
                if (status == 5) {
                    Intent intent = getIntent();
                    finish();

                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Makes sure the first UnzipBean event dismisses a loading dialog that is already showing only
     * once per instance.
     */
    private boolean myclose = false;

    public void onEventMainThread(UnzipBean event) {
        if (LoadingDialog.pd != null && LoadingDialog.pd.isShowing()) {
            if (!myclose) {
                myclose = true;
                LoadingDialog.DDismiss();
            }
        }
        // Updates the loading text with current/total for this museum. Example: 3/5 keeps the
        // dialog shown, and 5/5 dismisses it.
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
     * Any non-null account update restarts the screen with the same intent, so pay state and lists
     * are loaded again.
     */
    public void onEventMainThread(AccountInfoBean info) {
        if (info != null) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    public void onEventMainThread(OrderEvent payBean) {
        // A successful payment closes this screen.
        if (payBean.getPay()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageAlive = true;
        // The pay dialog is shown only after the detail has loaded; before that, refreshUI calls
        // the check itself.
        if (scenicBean != null) {
            checkShowPayDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must run first, because the lines below read the new id and pay flag through
        // getIntent().
        setIntent(intent);
        super.onNewIntent(intent);
        // Clearing scenicBean makes handlers that need loaded data ignore events until the new
        // load finishes.
        scenicBean = null;
        mTitle.setText("");

        id = getIntent().getStringExtra("id");
        showPayDialog = getIntent().getBooleanExtra("show_pay_dialog", false);
        LoadingDialog.DShow(activity);
        Message msg = Message.obtain();
        msg.what = 99;
        // The load is posted to the handler with no delay, so it runs after onNewIntent returns.
        handler.sendMessageDelayed(msg, 0);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * main looper. Message code 99 reloads the detail.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99) {
                getMuseumDetail();
            }
        }
    };

    /**
     * Opens FmHintActivity with from 5 the first time only, then saves the shown flag so later
     * calls do nothing.
     */
    private void initMuseumHint() {
        if (!SharedPreference.isMuseumDetailHintShowed(activity)) {
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 5);
            startActivity(intent);
            SharedPreference.saveMuseumDetailHint(activity, true);
        }
    }
}
