/*
 * Audio-guide player screen for one scenic area, museum or guide route. It loads detail data in
 * one of three ways chosen by the OPENTYPE extra, and each way appends points to
 * broadCastPointBeans. mPosition and cur_broadcast mark the selected point: load steps set them,
 * as do taps on the horizontal strip (ScrollAdapter) and player events. fillUI and the item-tap
 * handler copy the selected point into the header texts, the description and the picture gallery
 * (SpotPageAdapter). The static AudioService.mMediaPlayer is read to select the point already
 * playing, and onEventMainThread keeps the button, seek bar and selection in step with it.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.InsideScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.audio.AudioUtil;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicDetailManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicInfoManager;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;
import com.bratetra.basecomponet.common.view.widget.CircleIndicatorViewPager;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.ImageCheckBox;
import com.bratetra.basecomponet.showBigPhoto.PhotoDetailActivity;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also serves as the click listener for the header, play button, description toggle and
 * placeholder views, and as the seek bar listener; of the seek bar callbacks only
 * onStopTrackingTouch does anything.
 */
public class SpotPlayActivity extends BaseActivity implements View.OnClickListener , SeekBar.OnSeekBarChangeListener {
    private CircleIndicatorViewPager viewPager;
    private AudioPlayButton audioPlayButton;
    /**
     * Audio the play button and fillUI reflect; each load path recomputes it before fillUI runs,
     * while a play-button tap builds its own local copy.
     */
    private ExplainAudioBean explainAudioBean;

    private TextView spotName;
    private ImageCheckBox disController;
    private RecyclerView recyclerView;
    private SpotPageAdapter spotPageadapter;
    ImageView iv_actionbar_more;
    /**
     * Pictures of the selected point. SpotPageAdapter reads this same list for its page count and
     * images, so each change here is followed by notifyDataSetChanged on that adapter.
     */
    private List<PicBean> pics = new ArrayList<>();
    private TextView mIntroTv,mProgressTv,tv_scenic_title;
    private SeekBar mSeekBar;
;

    //景点id
    private int buildingId;
    /**
     * Open type value 1. initViews compares it with openType to show the into-detail button, and
     * the into-detail tap uses it to route to ScenicDetailActivity.
     */
    public static int SHOW_INTO_DETAIL = 1;
    private TextView tv_into_detail;

    private MainImageLoader imageLoader;
    private Activity activity;
    //景区id
    private int parentId;
    /**
     * Chooses which loader runs and which bean (museum, guider or scenic) later code reads for
     * names and ids. It is 0 when the intent has no extra, which takes the scenic branch.
     */
    private int openType = 0;

    /**
     * Values carried in the OPENTYPE extra; every value other than the museum and guider values,
     * this one included, takes the scenic branch.
     */
    public static int OPENTYPE_FROMDETAIL = 12;
    public static int OPENTYPE_FROM_MUSEUM_DETAIL = 13;
    public static int OPENTYPE_FROM_GUIDER = 14;
    /**
     * Ordered points shown in the strip, indexed by mPosition and by the adapter position. No
     * method here removes entries; each load step appends its points after those already present.
     */
    private List<BroadCastPointBean> broadCastPointBeans = new ArrayList<>();
    private ScrollAdapter scrollAdapter;
    /**
     * Index of the selected point in broadCastPointBeans. It stays 0 until a load step, tap or
     * player event finds another point.
     */
    private int mPosition = 0;
    /**
     * Building detail on the scenic path. It comes from the second response, or equals the parent
     * when buildingId is 0. While it is null, play-button taps and player events are ignored on
     * that path.
     */
    private ScenicDetailBean scenicDetailBean = null;

    /**
     * First scenic response. Its null or non-null state is how setParam and scenicdataLoadFinish
     * tell the first response from the second.
     */
    private ScenicDetailBean parentScenicDetailBean = null;

    /**
     * Set only by the museum loader callback; museum-branch code reads it for names, the play
     * button and error reports.
     */
    private ScenicDetailBean museumDetailBean = null;

    private GuiderBean guiderBean;

    private ScenicDetailManager scenicDetailManager;
    MuseumManager manager;
    ScenicInfoManager spotIntroManager;

    /**
     * Optional point from the floorIntro intent extra, appended after the parent's intro point on
     * the scenic path.
     */
    private BroadCastPointBean specialBroadCastBean;
    private PopupWindow popupWindow;
    View popup_attach_view;
    protected ShareDialog shareDialog;
    ShareInfoAll shareInfoAll;

    /**
     * When the intent sets it, the into-detail button is shown whatever the open type.
     */
    boolean showIntoBtn = false;
    /**
     * Point passed by the third open overload. dealEmptySpot plays and selects it only when it has
     * no usable audio for parentId.
     */
    BroadCastPointBean broadCastPointBean_empty_audio;
    /**
     * Point that sharing and the guider play path act on; load steps, item taps and player events
     * update it.
     */
    BroadCastPointBean cur_broadcast;
    /**
     * True after a tapped point turns out to have no audio URL; the play button tap then returns
     * at once.
     */
    boolean cur_no_audio = false;
    ImageView iv_empty_play;
    View view_empty_line;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        need_bar_green = false;
        super.onCreate(savedInstanceState);
        this.activity =this;
        buildingId = getIntent().getIntExtra("buildingId",0);
        parentId = getIntent().getIntExtra("parentId",0);
        openType = getIntent().getIntExtra("OPENTYPE",0);
        showIntoBtn = getIntent().getBooleanExtra("showIntoBtn",false);
        broadCastPointBean_empty_audio = (BroadCastPointBean) getIntent().getSerializableExtra("broadCastPointBean");
        imageLoader = new MainImageLoader(this,this.getClass().getName());
        setContentView(R.layout.activity_spot_play);
        initViews();
        setListeners();
        initScenicDetailManager();
        initMuseumManager();
        initSpotIntroManager();
        if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
            getMuseumDetail();
        } else if (openType == OPENTYPE_FROM_GUIDER) {
            getSpotDetail();
        } else {
            scenicDetailManager.getScenicDetail(parentId,0);
        }
    }

    /**
     * The result arrives through the IMuseumDetail callback set in initMuseumManager.
     */
    private void getMuseumDetail(){
        manager.loadScenicDataAsync(parentId);
    }

    /**
     * The result arrives through the ISpot callback set in initSpotIntroManager.
     */
    private void getSpotDetail(){
        spotIntroManager.getScenicDetail(parentId);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                dealEmptySpot();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * A null bean is ignored here. A non-null one is stored for later museum-branch reads and
     * passed to refreshUI.
     */
    protected void initMuseumManager(){
        manager = new MuseumManager(this,parentId);
        manager.setiMuseumDetail(new MuseumManager.IMuseumDetail() {
            @Override
            public void onSuccess(ScenicDetailBean scenicDetailBean) {
                if (scenicDetailBean!=null){
                    museumDetailBean = scenicDetailBean;
                    refreshUI(scenicDetailBean);
                }
            }
        });
    }

    /**
     * A non-null guide bean is stored in the activity field before refreshGuiderUI, because later
     * taps and player events read that field.
     */
    protected void initSpotIntroManager(){
        spotIntroManager = new ScenicInfoManager(this, parentId);
        spotIntroManager.setiSpot(new ScenicInfoManager.ISpot() {
            @Override
            public void onSuccess(GuiderBean guiderBean) {
                if (guiderBean != null) {
                    SpotPlayActivity.this.guiderBean = guiderBean;
                    SpotPlayActivity.this.refreshGuiderUI(SpotPlayActivity.this.guiderBean);
                }

            }
        });
    }

    /**
     * Both scenic requests, parent then building, return through this one callback.
     * scenicdataLoadFinish tells them apart by which bean is still null.
     */
    protected void initScenicDetailManager(){
        scenicDetailManager = new ScenicDetailManager(this);
        scenicDetailManager.setIGetScenicDetail(new ScenicDetailManager.IGetScenicDetail() {
            @Override
            public void onFinish(ScenicDetailResponseBean scenicDetailResponseBean) {
                scenicdataLoadFinish(scenicDetailResponseBean);
            }
        });
    }

    /**
     * The loading dialog is dismissed first in every case. While the page is alive, the first
     * non-null scenic is stored as the parent and every later one as the building detail. A
     * response without a scenic shows the load-error toast. After onDestroy, nothing is stored and
     * no toast is shown.
     */
    private void setParam(ScenicDetailResponseBean scenicDetailResponseBean)
    {
        LoadingDialog.DDismiss();
        if(pageAlive)
        {
            if((scenicDetailResponseBean != null)&&(scenicDetailResponseBean.getResult() != null)&&(scenicDetailResponseBean.getResult().getScenic()!=null))
            {


                if (parentScenicDetailBean == null) {
                    parentScenicDetailBean = scenicDetailResponseBean.getResult().getScenic();
                } else {
                    scenicDetailBean = scenicDetailResponseBean.getResult().getScenic();
                }


            }
            else
            {
                ToastUtil.showLongToast(activity,R.string.load_data_error);
            }
        }

    }

    /**
     * Only reports a failed load; the caller's callback has already stored the bean.
     */
    private void setParam_Museum(ScenicDetailBean scenicBean)
    {
        LoadingDialog.DDismiss();
        if(pageAlive)
        {
            if(scenicBean == null)
            {
                ToastUtil.showLongToast(activity,R.string.load_data_error);
            }
        }

    }

    private void setParam_Spot(GuiderBean guiderBean){
        LoadingDialog.DDismiss();
        if(pageAlive)
        {
            if(guiderBean == null)
            {
                ToastUtil.showLongToast(activity,R.string.load_data_error);
            }
        }

    }


    /**
     * The order matters. fillAudioData builds the list and mPosition, and updateCurPlayUI sets
     * explainAudioBean, both before fillUI reads them. dealEmptySpot runs last so that a passed-in
     * point without audio overrides the selection fillUI made. Exceptions from fillAudioData are
     * discarded, so a partly built list can still be shown.
     */
    private void refreshUI(ScenicDetailBean scenicBean){
        if (scenicBean!=null){
            shareInfoAll = scenicBean.getShare_info();
        }
        setParam_Museum(scenicBean);
        try {
            fillAudioData(scenicBean);
        } catch (Exception e) {
        }
        updateCurPlayUI(scenicBean);

        try {
            fillUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dealEmptySpot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * initCurData must run before updateCurPlayUI_guider, which passes cur_broadcast; initCurData
     * sets that field from the guide's intro or playing point.
     */
    private void refreshGuiderUI(GuiderBean guiderBean){
        if (guiderBean!=null){
            shareInfoAll = guiderBean.getShare_info();
        }
        setParam_Spot(guiderBean);
        initCurData(guiderBean);
        updateCurPlayUI_guider(guiderBean);
        try {
            fillUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dealEmptySpot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when a point was passed in and its audio for parentId is missing, blank or equal
     * to the manager's empty-URL marker. It sends a play request for that point, draws the button
     * in its end state with the point's icon, fills the description and name, and selects the
     * point in the strip. A point with real audio is left to the normal flow.
     */
    private void dealEmptySpot(){
        if (broadCastPointBean_empty_audio!=null) {
            AudioBean audioBean = AudioUtil.getAudioBean(broadCastPointBean_empty_audio.getAudios(), parentId);
            if (audioBean == null || TextUtils.isEmpty(audioBean.getAudio_url()) || audioBean.getAudio_url().equals(AudioPlayManager.AUDIO_URL_EMPTY)) {
                AudioPlayManager.play(activity, "play", 0, parentId, 0, "", broadCastPointBean_empty_audio);
                audioPlayButton.update(AudioEvent.PLAY_END,broadCastPointBean_empty_audio.getIcon_url(),0,0);
                if (broadCastPointBean_empty_audio.getIntro()!=null&&!broadCastPointBean_empty_audio.getIntro().equals("")) {
                    mIntroTv.setVisibility(View.VISIBLE);
                    mIntroTv.setText(broadCastPointBean_empty_audio.getIntro());
                    disController.setEnable(true);
                } else {
                    mIntroTv.setVisibility(View.GONE);
                    mIntroTv.setText("");
                    disController.setEnable(false);
                }
                String name = broadCastPointBean_empty_audio.getName();
                if (broadCastPointBean_empty_audio.getScenic_name()!=null&&!broadCastPointBean_empty_audio.getScenic_name().equals("")) {
                    name = name + "(" + broadCastPointBean_empty_audio.getScenic_name() + ")";
                }
                spotName.setText(name);
                // Matched by id, because the list entries come from loaded data while the
                // passed-in point comes from the intent.
                for (BroadCastPointBean broadCastPointBean:broadCastPointBeans){
                    if (broadCastPointBean.getId()==broadCastPointBean_empty_audio.getId()){
                        int currentPos = broadCastPointBeans.indexOf(broadCastPointBean);
                        if (mPosition!=currentPos){
                            mPosition = currentPos;
                            cur_broadcast = broadCastPointBean;
                            pics.clear();
                            pics.addAll(broadCastPointBean.getPics());
                            spotPageadapter.notifyDataSetChanged();
                            scrollAdapter.notifyDataSetChanged();
                            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(mPosition,0);
                        }
                        // Stops at the first matching id. The gallery, strip and scroll are
                        // refreshed only when the selection actually moves.
                        return;
                    }
                }

            }

        }

    }

    /**
     * The intro point goes in first, then each hall's points in hall order, so the intro sits at
     * index 0 when present.
     */
    private void fillAudioData(ScenicDetailBean scenicBean){
        addIntroAudio(scenicBean);
        dealSpotData(scenicBean);
    }

    /**
     * A null bean leaves the list unchanged.
     */
    private void dealSpotData(ScenicDetailBean scenicBean){
        List<InsideScenicBean> halls;
        if (scenicBean!=null){
            halls = scenicBean.getInside_scenics();
            for (int i = 0 ; i <halls.size();i++){
                InsideScenicBean hall = halls.get(i);
                getSpotData(hall);
            }
        }
    }
    /**
     * Appends every point of the hall. A point whose id equals the player's broadcast id becomes
     * the selection, so if ids repeat the last match wins.
     */
    public void getSpotData(InsideScenicBean bean){
        for (BroadCastPointBean broadCastPointBeanb :bean.getBroadCastPointBeans_all()) {
            broadCastPointBeans.add(broadCastPointBeanb);
            if (AudioService.mMediaPlayer!=null) {
                if (broadCastPointBeanb.getId() ==  AudioService.mMediaPlayer.getBroadcastId()) {
                    mPosition = broadCastPointBeans.indexOf(broadCastPointBeanb);
                    cur_broadcast = broadCastPointBeanb;
                }
            }
        }
    }


    /**
     * The guide's intro point, if any, is added first and becomes cur_broadcast. The guide's own
     * points follow, and one matching the player's broadcast id replaces it as the selection. An
     * exception while reading the intro is printed, and the second step checks guiderBean for null
     * itself.
     */
    public void initCurData(GuiderBean guiderBean){
        if (broadCastPointBeans==null){
            broadCastPointBeans = new ArrayList<>();
        }
        try {
            BroadCastPointBean broadCastPointBean = guiderBean.getIntro_broadcast_point();
            if (broadCastPointBean!=null) {
                cur_broadcast = broadCastPointBean;
                broadCastPointBeans.add(broadCastPointBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (guiderBean!=null && guiderBean.getBroadCastPointBeans()!=null) {
            for (BroadCastPointBean broadCastPointBeanb :guiderBean.getBroadCastPointBeans()) {
                broadCastPointBeans.add(broadCastPointBeanb);
                if (AudioService.mMediaPlayer!=null) {
                    if (broadCastPointBeanb.getId() ==  AudioService.mMediaPlayer.getBroadcastId()) {
                        mPosition = broadCastPointBeans.indexOf(broadCastPointBeanb);
                        cur_broadcast = broadCastPointBeanb;
                    }
                }
            }
        }
    }


    /**
     * Marks the intro point with is_museum_online "1" before adding it. It stays the current point
     * until a later step finds a playing one.
     */
    private void addIntroAudio(ScenicDetailBean scenicBean){
        BroadCastPointBean broadCastPointBean = scenicBean.getIntro_broadcast_point();
        if (broadCastPointBean!=null) {
            broadCastPointBean.setIs_museum_online("1");
            cur_broadcast = broadCastPointBean;
            broadCastPointBeans.add(broadCastPointBean);
        }

    }

    /**
     * Only draws the button as paused, with the icon, position and duration of the audio
     * AudioPlayManager returns; no playback starts here.
     */
    private void updateCurPlayUI(ScenicDetailBean scenicBean){
        BroadCastPointBean introBean = scenicBean.getIntro_broadcast_point();
        explainAudioBean = AudioPlayManager.getPreAudio_Museum(parentId,0,introBean,scenicBean);
        if (explainAudioBean != null && audioPlayButton != null) {
            audioPlayButton.update(AudioEvent.PLAY_PAUSE,explainAudioBean.getIconUrl(),explainAudioBean.getPosition(),explainAudioBean.getDuration());
        }
    }

    /**
     * Same as updateCurPlayUI for the guide path, keyed on cur_broadcast instead of an intro
     * point.
     */
    private void updateCurPlayUI_guider(GuiderBean guiderBean){
        explainAudioBean = AudioPlayManager.getPreAudio_Guider(parentId,0,cur_broadcast,guiderBean);
        if (explainAudioBean != null && audioPlayButton != null) {
            audioPlayButton.update(AudioEvent.PLAY_PAUSE,explainAudioBean.getIconUrl(),explainAudioBean.getPosition(),explainAudioBean.getDuration());
        }
    }







    /**
     * Runs twice when buildingId is non-zero. On the first pass only the parent exists, so it
     * requests the building and returns before building any list. On the second pass both beans
     * are set and the list is built. With buildingId 0 the parent also serves as the detail, and
     * the list is built on the first pass. Example: parentId 5, buildingId 0 gives one request
     * (5,0); buildingId 9 gives (5,0), then (5,9).
     */
    private void scenicdataLoadFinish(ScenicDetailResponseBean scenicDetailResponseBean)
    {
        setParam(scenicDetailResponseBean);
        if (scenicDetailResponseBean == null || scenicDetailResponseBean.getResult() == null || scenicDetailResponseBean.getResult().getScenic() == null) {
            return;
        }
        if (parentScenicDetailBean != null && scenicDetailBean == null) {
            if (buildingId != 0) {
                if (scenicDetailManager == null) {
                    initScenicDetailManager();
                }
                scenicDetailManager.getScenicDetail(parentId, buildingId);
                return;
            } else {
                scenicDetailBean = parentScenicDetailBean;
            }
        }
        XLog.i("ycc","gaoao696ooaooa==bbb=="+scenicDetailResponseBean.getResult().getScenic().getName());
        // Synthetic intro point built from the parent scenic's pictures, audios and intro. The
        // parent's id serves as its point, spot and scenic id, and its name is the parent name
        // plus a fixed suffix. It is created on every pass but added only when the parent exists.
        BroadCastPointBean broadCastPointBean = new BroadCastPointBean();
        // Computed from both beans before the list is built; fillUI later takes the displayed name
        // from it.
        explainAudioBean = AudioPlayManager.getPreAudio(parentId,buildingId,parentScenicDetailBean,scenicDetailBean);
        if (explainAudioBean != null && audioPlayButton != null) {
            audioPlayButton.update(AudioEvent.PLAY_PAUSE,explainAudioBean.getIconUrl(),explainAudioBean.getPosition(),explainAudioBean.getDuration());
        }
        if (parentScenicDetailBean != null) {
            broadCastPointBean.setPics(parentScenicDetailBean.getPics());
            broadCastPointBean.setPic_url(parentScenicDetailBean.getIntro_pic_id());
            broadCastPointBean.setIcon_url(parentScenicDetailBean.getIntro_pic_id());
            broadCastPointBean.setAudios(parentScenicDetailBean.getAudios());
            broadCastPointBean.setIntro(parentScenicDetailBean.getIntro());
            broadCastPointBean.setIsLock(false);
            broadCastPointBean.setName(parentScenicDetailBean.getName()+"简介");
            broadCastPointBean.setId(parentScenicDetailBean.getId());
            broadCastPointBean.setScenic_spot_id(parentScenicDetailBean.getId());
            broadCastPointBean.setScenic_id(parentScenicDetailBean.getId());
            broadCastPointBeans.add(broadCastPointBean);
            cur_broadcast = broadCastPointBean;
        }
        // The extra is read again on each pass that reaches this point, and the point is added
        // after the intro point.
        specialBroadCastBean = (BroadCastPointBean)getIntent().getSerializableExtra("floorIntro");
        if(specialBroadCastBean != null){
            broadCastPointBeans.add(specialBroadCastBean);
        }
        if (broadCastPointBeans == null){
            broadCastPointBeans =  new ArrayList<>();
        }
        // Spots come from the response just received: the building on the second pass, or the
        // parent when buildingId is 0. Only points with at least one picture are listed. Each
        // listed point's first picture is given the spot name, which the header shows when that
        // picture is selected.
        List<ScenicSpotsBean>  spots = scenicDetailResponseBean.getResult().getScenic().getMarkers().getSpots();
        for(ScenicSpotsBean spot : spots){
            String name = spot.getName();
            for(BroadCastPointBean broadCastPointBeanb : spot.getBroadcast_points()){
                if (broadCastPointBeanb.getPics()!= null && broadCastPointBeanb.getPics().size() >=1) {
                    broadCastPointBeanb.getPics().get(0).setName(name);
                    broadCastPointBeans.add(broadCastPointBeanb);
                    if (AudioService.mMediaPlayer!=null) {
                        XLog.e("getId",""+broadCastPointBeanb.getId());
                        XLog.e("getBroadcastId",""+AudioService.mMediaPlayer.getBroadcastId());
                    }
                    if (AudioService.mMediaPlayer!=null) {
                        if (broadCastPointBeanb.getId() ==  AudioService.mMediaPlayer.getBroadcastId()) {
                            // Selects the point the player is already on, so reopening the screen
                            // highlights the audio that is playing.
                            mPosition = broadCastPointBeans.indexOf(broadCastPointBeanb);
                            cur_broadcast = broadCastPointBeanb;
                        }
                    }
                }
            }
        }

        // fillUI runs inside the try, so an exception there still leaves shareInfoAll unset for
        // this pass.
        try {
            fillUI();
            if (scenicDetailBean!=null){
                shareInfoAll = scenicDetailBean.getShare_info();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts the screen for result with request code 1; buildingId 0 means the whole scenic area
     * with no building.
     */
    public static void open(Activity activity, int openType, int parentId, int buildingId) {
        Intent intentSpotPlay = new Intent(activity, SpotPlayActivity.class);
        intentSpotPlay.putExtra("OPENTYPE",openType);
        intentSpotPlay.putExtra("parentId",parentId);
        intentSpotPlay.putExtra("buildingId",buildingId);
        activity.startActivityForResult(intentSpotPlay,1);
        XLog.i("ycc","gaogoogtrtra=="+parentId+"###"+buildingId);
    }

    /**
     * Same as the first overload, and also asks for the into-detail button.
     */
    public static void open(Activity activity, int openType, int parentId, int buildingId,boolean  showIntoBtn) {
        Intent intentSpotPlay = new Intent(activity, SpotPlayActivity.class);
        intentSpotPlay.putExtra("OPENTYPE",openType);
        intentSpotPlay.putExtra("parentId",parentId);
        intentSpotPlay.putExtra("buildingId",buildingId);
        intentSpotPlay.putExtra("showIntoBtn",showIntoBtn);
        activity.startActivityForResult(intentSpotPlay,1);
        XLog.i("ycc","gaogoogtrtra=="+parentId+"###"+buildingId);
    }

    /**
     * Same as the first overload, and also passes a point that dealEmptySpot plays and selects
     * when it has no audio.
     */
    public static void open(Activity activity, int openType, int parentId, int buildingId, BroadCastPointBean broadCastPointBean) {
        Intent intentSpotPlay = new Intent(activity, SpotPlayActivity.class);
        intentSpotPlay.putExtra("OPENTYPE",openType);
        intentSpotPlay.putExtra("parentId",parentId);
        intentSpotPlay.putExtra("buildingId",buildingId);
        intentSpotPlay.putExtra("broadCastPointBean",broadCastPointBean);
        activity.startActivityForResult(intentSpotPlay,1);
        XLog.i("ycc","gaogoogtrtra=="+parentId+"###"+buildingId);
    }

    @Override
    protected void onResume() {
        System.gc();
        pageAlive = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageAlive =  false;
        viewPager = null;
        audioPlayButton = null;
        spotName = null;
        disController = null;
        recyclerView = null;
        spotPageadapter = null;
        if (pics!=null) {
            pics.clear();
            pics = null;
        }
        mIntroTv = null;
        mSeekBar = null;
        mProgressTv = null;
        activity = null;
        scenicDetailManager = null;
        broadCastPointBeans = null;
        scrollAdapter = null;
        specialBroadCastBean = null;
        System.gc();
    }

    /**
     * The header title is written up to three times, and the last write wins. The first is the
     * audio name. The second is the open type's bean name, cut to 11 characters plus an ellipsis
     * (a 15-character name keeps its first 11). The third is the selected point's name when the
     * list is non-empty. pics is then rebuilt from the selected point, both adapters reload, and
     * the strip scrolls so mPosition comes first.
     */
    private void fillUI() {
        if (explainAudioBean!=null) {
            String name = explainAudioBean.getName();
            if (explainAudioBean.getScenic_name()!=null&&!explainAudioBean.getScenic_name().equals("")) {
                name = name + "(" + explainAudioBean.getScenic_name() + ")";
            }
            spotName.setText(name);
            tv_scenic_title.setText(explainAudioBean.getName());
        }

        String name;
        if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
            name = museumDetailBean.getName();
        } else if (openType == OPENTYPE_FROM_GUIDER) {
            name = guiderBean.getName();
        } else {
            name = scenicDetailBean.getName();
        }
        if(name.length()>11){
            name = name.substring(0,11) + "...";
        }
        tv_scenic_title.setText(name);
        // Cleared before refilling, so with an empty list the gallery ends up empty.
        pics.clear();


        if (broadCastPointBeans!=null&&broadCastPointBeans.size()>0) {
            if (broadCastPointBeans.get(mPosition).getIntro()!=null&&!broadCastPointBeans.get(mPosition).getIntro().equals("")) {
                mIntroTv.setVisibility(View.VISIBLE);
                mIntroTv.setText(broadCastPointBeans.get(mPosition).getIntro());
                disController.setEnable(true);
            } else {
                mIntroTv.setVisibility(View.GONE);
                mIntroTv.setText("");
                disController.setEnable(false);
            }
            if (broadCastPointBeans.get(mPosition).getPics() != null) {
                pics.addAll(broadCastPointBeans.get(mPosition).getPics());
            }
            tv_scenic_title.setText(broadCastPointBeans.get(mPosition).getName());
        }
        spotPageadapter.notifyDataSetChanged();
        scrollAdapter.notifyDataSetChanged();
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(mPosition,0);

    }

    /**
     * Must run after openType and showIntoBtn are read. The play button starts from
     * AudioPlayManager's previous-audio image, and the more-menu popup is built here so it exists
     * before any tap.
     */
    private void initViews(){
        view_empty_line = findViewById(R.id.view_empty_line);
        iv_empty_play = (ImageView) findViewById(R.id.iv_empty_play);
        iv_empty_play.setOnClickListener(this);
        popup_attach_view = findViewById(R.id.popup_attach_view);
        iv_actionbar_more = (ImageView) findViewById(R.id.iv_actionbar_more);
        iv_actionbar_more.setOnClickListener(this);
        viewPager = (CircleIndicatorViewPager)findViewById(R.id.vp_gallery);
        audioPlayButton = (AudioPlayButton)findViewById(R.id.audioPlayButton);
        audioPlayButton.initPlaying(3, AudioPlayManager.getPreAudioImageurl());
        mSeekBar = (SeekBar) findViewById(R.id.sb_seekbar);
        mProgressTv = (TextView) findViewById(R.id.tv_start_time);
        spotName = (TextView) findViewById(R.id.tv_spot_name);
        disController = (ImageCheckBox)findViewById(R.id.ck_discrip_controller);
        recyclerView = (RecyclerView)findViewById(R.id.rv_spot_list);
        tv_into_detail = (TextView) findViewById(R.id.tv_into_detail);
        tv_into_detail.setOnClickListener(this);
        if(openType == SHOW_INTO_DETAIL){
            tv_into_detail.setVisibility(View.VISIBLE);
        }
        if (showIntoBtn){
            tv_into_detail.setVisibility(View.VISIBLE);
        }
        tv_scenic_title = (TextView)findViewById(R.id.tv_scenic_title);
        mIntroTv = (TextView) findViewById(R.id.tv_scenic_intro);
        mIntroTv.setMovementMethod(new ScrollingMovementMethod());
        user_guide = (ImageView) findViewById(R.id.user_guide);
        user_guide_bg = (ImageView) findViewById(R.id.user_guide_bg);
        user_guide_bg.setOnClickListener(this);
        spotPageadapter = new SpotPageAdapter();
        viewPager.setAdapter(spotPageadapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Each page change shows that picture's name in the header. On the scenic path
                // only a point's first picture was given the spot name.
                tv_scenic_title.setText(pics.get(position).getName());
            }
            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        // Horizontal strip of points with 10 dp spacing from SpaceItemDecoration.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(activity, 10)));
        recyclerView.setSelected(true);
        scrollAdapter = new ScrollAdapter(activity);
        recyclerView.setAdapter(scrollAdapter);

        initPopupWindow();
    }

    /**
     * Puts the space on the left and top of every item and also on the right of the last one, so
     * both ends of the strip have a margin. The last item is judged against broadCastPointBeans'
     * size, so the decoration relies on the adapter showing that same list.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
            if (parent.getChildPosition(view) == broadCastPointBeans.size() - 1) {
                outRect.right = space;
            }
        }
    }
    /**
     * Must follow initViews, which creates the views and scrollAdapter wired here. The item
     * listener has to be set before the first holders are created, because each holder keeps the
     * listener it was built with.
     */
    private void setListeners(){
        findViewById(R.id.iv_actionbar_back).setOnClickListener(this);
        audioPlayButton.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        disController.setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);
        scrollAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (broadCastPointBeans.get(position).isLock()) {
                    if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
                        MuseumDetailActivity.open(activity, "" + parentId,true);
                    } else if (openType == OPENTYPE_FROM_GUIDER) {
                        SpotDetailActivity.open(activity, ""+parentId,true);
                    } else {
                        ScenicDetailActivity.open(activity, parentId, buildingId,true);
                    }
                } else {
                    // The recycler view's tag holds the border last shown, so the old highlight
                    // can be hidden without rebinding the list.
                    ImageView image = (ImageView) recyclerView.getTag();
                    if (image != null) {
                        image.setVisibility(View.INVISIBLE);
                    }
                    ImageView greenBorder = (ImageView) view.findViewById(R.id.iv_green_border);
                    greenBorder.setVisibility(View.VISIBLE);
                    recyclerView.setTag(greenBorder);

                    pics.clear();
                    ArrayList<PicBean> picList = (ArrayList<PicBean>)(broadCastPointBeans.get(position).getPics());
                    BroadCastPointBean mBroadCastPointBean = broadCastPointBeans.get(position);
                    mPosition = position;
                    cur_broadcast = mBroadCastPointBean;
                    XLog.i("ycc","gowlll89aogo=="+parentId+"###"+buildingId);
                    // countryId stays 0 except on the scenic path when the detail has a country.
                    int countryId = 0;
                    String scenic_name = "";
                    if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
                        scenic_name = museumDetailBean.getName();
                    } else if (openType == OPENTYPE_FROM_GUIDER) {
                        scenic_name = guiderBean.getName();
                    } else {
                        try {
                            if (scenicDetailBean.getCountry() != null) {
                                countryId = scenicDetailBean.getCountry().getId();
                            }
                            scenic_name = scenicDetailBean.getName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The audio is looked up with the point's own scenic id rather than parentId.
                    // A missing or blank URL switches to the empty-audio layout and sets
                    // cur_no_audio, yet the button is still drawn loading with the point's icon,
                    // and the play request below is sent either way.
                    int scenicId = mBroadCastPointBean.getScenic_id();
                    AudioBean audioBean = AudioUtil.getAudioBean(mBroadCastPointBean.getAudios(), scenicId);
                    if (audioBean == null || TextUtils.isEmpty(audioBean.getAudio_url())) {
                        cur_no_audio = true;
                        setEmptyAudioUI(true);
                        audioPlayButton.update(AudioEvent.PLAY_LOADING,mBroadCastPointBean.getIcon_url(),0,0);
                    } else {
                        cur_no_audio = false;
                        setEmptyAudioUI(false);
                    }
                    // Continuous play is on for this scenic: if the player already holds this
                    // point's audio it only toggles. Otherwise it builds the scenic audio list,
                    // removes the entries before the tapped point, and plays the rest, so play
                    // goes on from the tapped point to the end. getAudios().get(0) is read only
                    // when the point has at least one audio.
                    if(openType == OPENTYPE_FROM_MUSEUM_DETAIL){
                        AudioPlayManager.play(activity, "toggle", countryId, parentId, buildingId, scenic_name,mBroadCastPointBean);
                    }else if (!SPUtil.getContinuouslyPlay(activity, parentId)) {
                        AudioPlayManager.play(activity, "toggle", countryId, parentId, buildingId, scenic_name,mBroadCastPointBean);
                    } else {
                        if (AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.getUrl() != null && mBroadCastPointBean.getAudios() != null && !mBroadCastPointBean.getAudios().isEmpty() && AudioService.mMediaPlayer.getUrl().equals(broadCastPointBeans.get(position).getAudios().get(0).getAudio_url())) {
                            AudioPlayManager.play(activity, "toggle", countryId, parentId, buildingId, scenic_name,mBroadCastPointBean,true);
                        } else {
                            ArrayList<ExplainAudioBean> audilList = new ArrayList<>();
                            audilList.addAll(AudioPlayManager.getScenicAudioList((ArrayList<BroadCastPointBean>)broadCastPointBeans ,parentId,buildingId,scenic_name,countryId));
                            // Example: list A, B, C, D with C tapped; A and B are removed and C, D
                            // are played. If no entry has the tapped point's id, every entry is
                            // removed and nothing is played.
                            Iterator<ExplainAudioBean> iter = audilList.iterator();
                            while (iter.hasNext()) {
                                ExplainAudioBean explainAudioBean = iter.next();
                                if (explainAudioBean.getBroadcastId() == mBroadCastPointBean.getId()) {
                                    AudioPlayManager.playScenicAudioList(activity, audilList);
                                    break;
                                }else{
                                    iter.remove();
                                }
                            }

                        }
                    }

                    // Only a point with pictures changes the header title, using its first
                    // picture's name.
                    if (picList != null && picList.size() > 0) { // have view:
                        pics.addAll(picList);
                        String s = new Gson().toJson(pics);
                        tv_scenic_title.setText(pics.get(0).getName());
                    }
                    String name = mBroadCastPointBean.getName();
                    if (mBroadCastPointBean.getScenic_name()!=null && !mBroadCastPointBean.getScenic_name().equals("")) {
                        name = name + "(" +  mBroadCastPointBean.getScenic_name() + ")";
                    }
                    spotName.setText(name);
                    if( mBroadCastPointBean.getIntro()!=null&& !mBroadCastPointBean.getIntro().equals("")) {
                        mIntroTv.setVisibility(View.VISIBLE);
                        mIntroTv.setText( mBroadCastPointBean.getIntro());
                        disController.setEnable(true);
                    } else {
                        mIntroTv.setVisibility(View.GONE);
                        mIntroTv.setText("");
                        disController.setEnable(false);
                    }
                    // Scrolls the description back to its top for the new point.
                    mIntroTv.scrollTo(0,0);
                    if (mPosition != position) {
                        mSeekBar.setSecondaryProgress(0);
                    }
                    // The gallery reloads the new pictures and returns to the first one.
                    spotPageadapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(0);
                }
            }
        });

    }

    /**
     * Swaps the play button and seek bar for the placeholder play image and line. The progress
     * text is reset only when entering the empty state.
     */
    private void setEmptyAudioUI(boolean isEmpty){
        if (isEmpty){
            iv_empty_play.setVisibility(View.VISIBLE);
            view_empty_line.setVisibility(View.VISIBLE);
            audioPlayButton.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
            mProgressTv.setText("00:00");
        }else{
            iv_empty_play.setVisibility(View.GONE);
            view_empty_line.setVisibility(View.GONE);
            audioPlayButton.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
        }
    }

    private void setEmptyIntro(boolean isEmpty){

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_title:
                try {
                    if(mIntroTv.getText().toString().equals("")){
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                disController.toggle();
                if(mIntroTv.getVisibility() == View.GONE){
                    mIntroTv.setVisibility(View.VISIBLE);
                }
                else{
                    mIntroTv.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.iv_actionbar_more:
                showPopupWindow(popup_attach_view);
                break;
            case R.id.user_guide_bg:
                user_guide.setVisibility(View.GONE);
                user_guide_bg.setVisibility(View.GONE);
                break;
            case R.id.iv_empty_play:
                ToastUtil.showLongToast(activity,"音频录制中");
                break;
            // The audio is rebuilt on each tap: the museum path uses its intro point, the guide
            // path cur_broadcast, and the scenic path the parent and building beans. The museum
            // and scenic paths return while their bean is null. Before any request, the button is
            // drawn paused at the player's position if it was playing, and loading otherwise.
            case R.id.audioPlayButton:
                if (cur_no_audio){
                    return;
                }
                ExplainAudioBean explainAudioBean;
                if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
                    if (museumDetailBean == null) {
                        return;
                    }
                    BroadCastPointBean introBean = museumDetailBean.getIntro_broadcast_point();
                    explainAudioBean = AudioPlayManager.getPreAudio_Museum(parentId, 0, introBean,museumDetailBean);
                } else if (openType == OPENTYPE_FROM_GUIDER) {
                    explainAudioBean = AudioPlayManager.getPreAudio_Guider(parentId,0,cur_broadcast,guiderBean);
                } else {
                    if (scenicDetailBean == null) {
                        return;
                    }
                    explainAudioBean = AudioPlayManager.getPreAudio(parentId,buildingId,parentScenicDetailBean,scenicDetailBean);
                }
                if (explainAudioBean==null){
                    Toast.makeText(activity,"没有播放数据",Toast.LENGTH_SHORT).show();
                    return;
                }
                // onEventMainThread compares these ids with the screen's own, so setting them lets
                // this audio's events through.
                explainAudioBean.setParentId(parentId);
                explainAudioBean.setBuildingId(buildingId);
                if (audioPlayButton.getPlayStatus() == AudioEvent.PLAY_PLAYING) {
                    String imgUrl = "";
                    try {
                        imgUrl = AudioService.mMediaPlayer.getImage_url();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    audioPlayButton.update(AudioEvent.PLAY_PAUSE,imgUrl,AudioService.mMediaPlayer.getCurrentPosition(),AudioService.mMediaPlayer.getDuration());
                } else {
                    audioPlayButton.update(AudioEvent.PLAY_LOADING,"",0,0);
                }

                // With continuous play on and a different audio loaded, the scenic list with the
                // current audio first is started. The museum type only toggles its audio here.
                if (!SPUtil.getContinuouslyPlay(activity, parentId)) {
                    AudioPlayManager.playAudio(this, explainAudioBean, "toggle");
                } else {
                    if (AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.getUrl() != null && AudioService.mMediaPlayer.getUrl().equals(explainAudioBean.getAudioUrl())) {
                        AudioPlayManager.playAudio(this, explainAudioBean, "toggle",true);
                    } else {
                        if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
                            AudioPlayManager.playAudio(this, explainAudioBean, "toggle");
                        } else if (openType == OPENTYPE_FROM_GUIDER) {
                            ArrayList<ExplainAudioBean> audilList = new ArrayList<>();
                            // Guide path: the guide's point list with the tapped audio put in
                            // front, played as one sequence.
                            audilList.addAll(AudioPlayManager.getScenicAudioList((ArrayList<BroadCastPointBean>)broadCastPointBeans ,parentId,buildingId,guiderBean.getName(),0));
                            audilList.add(0, explainAudioBean);
                            AudioPlayManager.playScenicAudioList(activity, audilList);
                        } else {
                            // Scenic path: the building's audio list with the current audio put in
                            // front.
                            ArrayList<ExplainAudioBean> audilList = AudioPlayManager.getScenicAudioList(scenicDetailBean,parentId,buildingId);
                            audilList.add(0, explainAudioBean);
                            AudioPlayManager.playScenicAudioList(activity, audilList);
                        }
                    }
                }
                break;
            case R.id.ck_discrip_controller:
                try {
                    if(mIntroTv.getText().toString().equals("")){
                        ToastUtil.showLongToast(activity,"暂无讲解词");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                disController.toggle();
                if(mIntroTv.getVisibility() == View.GONE){
                    mIntroTv.setVisibility(View.VISIBLE);
                }
                else{
                    mIntroTv.setVisibility(View.GONE);
                }
                break;
            // The museum type opens museum detail, type 1 opens scenic detail, and every other
            // type opens spot detail, each with false.
            case R.id.tv_into_detail:
                if(openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
                    MuseumDetailActivity.open(activity, "" + parentId,false);
                }else if(openType == SHOW_INTO_DETAIL){
                    ScenicDetailActivity.open(activity,parentId,buildingId,false);
                }else{
                    SpotDetailActivity.open(activity, "" + parentId,false);
                }
                break;
        }
    }


    /**
     * Guide overlay image and its background; tapping the background hides both.
     */
    private ImageView user_guide;
    private ImageView user_guide_bg;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the user releases the bar, treating progress as a percentage. Example:
     * duration 200000 at 25 seeks to 50000. Without a player the bar snaps back to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        XLog.i("ycc","goaoaoaoakss=="+progress);
        if(progress<=100 && progress>=0){
            if (AudioService.mMediaPlayer == null) {
                seekBar.setProgress(0);
            }
            else{
                AudioService.mMediaPlayer.seekTo(AudioService.mMediaPlayer.getDuration()*progress/100);
            }
        }
    }

    /**
     * Drops events whose audio ids do not match this screen: parentId, plus buildingId on the
     * scenic path. It also drops events that arrive before the open type's bean has loaded. A
     * matching event updates the button, seek bar and remaining time, then moves the selection to
     * the point with the event's broadcast id.
     */
    public void onEventMainThread(AudioEvent es) {
        int currentPosition = AudioService.mMediaPlayer.getCurrentPosition();
        int duration = AudioService.mMediaPlayer.getDuration();
        int audioParentId = es.getExplainAudioBean().getParentId();
        int audioBuildingId = es.getExplainAudioBean().getBuildingId();
        XLog.e("broadcast===spot",new Gson().toJson(es.getExplainAudioBean()));
        XLog.i("ycc","ogoelzvll=="+audioParentId+"###"+audioBuildingId+"###"+parentId+"###"+buildingId);
        // Empty branches mean the event is accepted; the else branches return.
        if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
            if (museumDetailBean != null && audioParentId == parentId) {

            } else {
                return;
            }
        } else if (openType == OPENTYPE_FROM_GUIDER) {
            if (guiderBean != null && audioParentId == parentId) {

            } else {
                return;
            }
        } else {
            if (scenicDetailBean != null && audioParentId == parentId&& audioBuildingId == buildingId) {

            } else {
                return;
            }
        }
        String audioUrl = es.getExplainAudioBean().getAudioUrl();
        // Progress maps to 0–100; while duration is 0 the bar stays at 0. The remaining time is
        // duration minus position.
        if (audioUrl!=null &&!audioUrl.equals("")&& !audioUrl.equals(AudioPlayManager.AUDIO_URL_EMPTY)) {
            audioPlayButton.update(es.getCode(), es.getExplainAudioBean().getIconUrl(), currentPosition, duration);
            // Example: position 30000 of 120000 gives progress 25, and 90000 is passed to
            // DateUtil.getHHMMSS.
            mSeekBar.setProgress(duration > 0 ? (int) (currentPosition * 100 / duration) : 0);
            mProgressTv.setText(DateUtil.getHHMMSS((int) (duration - currentPosition)));
            setEmptyAudioUI(false);
        }else{
            // A blank or empty-marker URL shows the placeholder layout and leaves button and bar
            // as they were.
            setEmptyAudioUI(true);
        }

        // Only the first point with the event's id counts. A change of index also resets the name,
        // description, gallery and strip scroll. The guide type shows the name without the
        // scenic-name suffix.
        for (BroadCastPointBean broadCastPointBean:broadCastPointBeans){
            if (broadCastPointBean.getId()==es.getExplainAudioBean().getBroadcastId()){
                int currentPos = broadCastPointBeans.indexOf(broadCastPointBean);
                if(mPosition != currentPos){
                    mPosition = currentPos;
                    cur_broadcast = broadCastPointBean;
                    String name = es.getExplainAudioBean().getName();
                    if (openType != OPENTYPE_FROM_GUIDER&&es.getExplainAudioBean().getScenic_name()!=null&&!es.getExplainAudioBean().getScenic_name().equals("")) {
                        name = name + "(" + es.getExplainAudioBean().getScenic_name() + ")";
                    }
                    spotName.setText(name);
                    if( cur_broadcast.getIntro()!=null&& !cur_broadcast.getIntro().equals("")) {
                        mIntroTv.setVisibility(View.VISIBLE);
                        mIntroTv.setText( cur_broadcast.getIntro());
                        disController.setEnable(true);
                    } else {
                        mIntroTv.setVisibility(View.GONE);
                        mIntroTv.setText("");
                        disController.setEnable(false);
                    }
                    tv_scenic_title.setText(es.getExplainAudioBean().getName());
                    pics.clear();
                    pics.addAll(broadCastPointBean.getPics());
                    spotPageadapter.notifyDataSetChanged();
                    scrollAdapter.notifyDataSetChanged();
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(mPosition, 0);
                }
                return;
            }
        }
    }

    /**
     * Height is reset to wrap content before each show; the popup drops down under the attach
     * view.
     */
    private void showPopupWindow(View view){
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        showAsDropDown(popupWindow, view, 0, 0);
    }

    /**
     * On every API level the popup is shown under the anchor at the given offsets.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }
    /**
     * The share and error items dismiss the popup before acting, and tapping elsewhere on its view
     * only dismisses it. Both sizes are -2, WRAP_CONTENT, and the popup is created focusable.
     */
    private void initPopupWindow(){
        View popView =  LayoutInflater.from(activity).inflate(R.layout.more_popup,null);
        TextView tv_share = (TextView)popView.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                share();
            }
        });
        TextView tv_error = (TextView)popView.findViewById(R.id.tv_error);
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                startReportWrong();
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(popView, -2, -2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * The shareInfoAll whose original URLs are held in shareBaseUrls. It is compared by identity,
     * so a new object from a later load refills the cache, in the order of the four getters used
     * below.
     */
    private ShareInfoAll shareBaseOwner;
    private String[] shareBaseUrls;

    /**
     * When share info came with the detail, the per-platform URLs get this spot's share link
     * added, URL-encoded as UTF-8. Each call builds them from the URLs first received. If that
     * fails, a plain share dialog is built from the current point.
     */
    private void share() {
        // Nothing is shared until a current point exists. The link carries parentId, the point id,
        // and 1 for the museum type or 0 otherwise.
        if (cur_broadcast !=null) {
            String share_title = "我在三毛游APP上看到"+ cur_broadcast.getName()+"的讲解挺不错的，推荐你也看一下";
            String share_icon_url =  cur_broadcast.getIcon_url();
            String share_url = "";
            String share_intro = " ";
            int is_museum_online=0;
            if(openType==OPENTYPE_FROM_MUSEUM_DETAIL) {
                is_museum_online = 1;
            }
            share_url = APIURL.URL_SPOT_PLAY_SHARE() + parentId + "&spot_id=" + cur_broadcast.getId()+"&is_museum_online="+is_museum_online;
            if (shareInfoAll!=null){
                try {
                    if (shareBaseOwner != shareInfoAll) {
                        shareBaseUrls = new String[]{shareInfoAll.getQq().getUrl(), shareInfoAll.getWeibo().getUrl(), shareInfoAll.getWechat().getUrl(), shareInfoAll.getWechat_moments().getUrl()};
                        shareBaseOwner = shareInfoAll;
                    }
                    shareInfoAll.getQq().setUrl(shareBaseUrls[0]+ URLEncoder.encode(share_url,"utf-8"));
                    shareInfoAll.getWeibo().setUrl(shareBaseUrls[1]+URLEncoder.encode(share_url,"utf-8"));
                    shareInfoAll.getWechat().setUrl(shareBaseUrls[2]+URLEncoder.encode(share_url,"utf-8"));
                    shareInfoAll.getWechat_moments().setUrl(shareBaseUrls[3]+URLEncoder.encode(share_url,"utf-8"));
                    // Built with empty title, icon, URL and intro, so it relies on the
                    // per-platform info set on it.
                    ShareDialog shareDialog = new ShareDialog(activity,301,"","","","");
                    shareDialog.setShareInfoAll(shareInfoAll);
                    shareDialog.show();
                    return;
                } catch (Exception e) {
                }
            }
            // Fallback dialog built from the current point's name and icon and the plain link,
            // tagged with parentId.
            shareDialog = new ShareDialog(this, 301, share_title, share_icon_url, share_url,share_intro);
            shareDialog.setScenicId(parentId);
            shareDialog.setCollectType(1);
            shareDialog.show();
        }
    }

    /**
     * Opens ReportWrongActivity with request code 333 and slim copies of points that hold only id,
     * name and lock flag. The museum and guide types copy the loaded list and set fromMuseum. The
     * scenic type instead gathers every point from the parent's spots, including points the strip
     * skipped for having no pictures. A toast asks the user to retry while the needed bean is
     * null, and the scenic type also toasts when the parent has no spots.
     */
    private void startReportWrong(){
        if (openType == OPENTYPE_FROM_MUSEUM_DETAIL) {
            if(museumDetailBean == null){
                ToastUtil.showLongToast(activity,"请稍后再试");
            }else{
                List<BroadCastPointBean> broadCastPoints_slim = new ArrayList<>();
                if (broadCastPointBeans != null) {
                    for (int i = 0; i < broadCastPointBeans.size(); i++) {
                        BroadCastPointBean broadCastPointBean = broadCastPointBeans.get(i);
                        BroadCastPointBean temp = new BroadCastPointBean();
                        temp.setId(broadCastPointBean.getId());
                        temp.setName(broadCastPointBean.getName());
                        temp.setIsLock(broadCastPointBean.isLock());
                        broadCastPoints_slim.add(temp);
                    }
                }
                Intent intent = new Intent(activity, ReportWrongActivity.class);
                intent.putExtra("titleName", museumDetailBean.getName());
                intent.putExtra("broadCastPoints", (Serializable) broadCastPoints_slim);
                intent.putExtra("fromMuseum",true);
                startActivityForResult(intent, 333);
            }
        } else if (openType == OPENTYPE_FROM_GUIDER) {
            if(guiderBean == null){
                ToastUtil.showLongToast(activity,"请稍后再试");
            }else{
                try {
                    List<BroadCastPointBean> broadCastPoints_slim = new ArrayList<>();
                    if (broadCastPointBeans != null) {

                        for (int i = 0; i < broadCastPointBeans.size(); i++) {
                            BroadCastPointBean broadCastPointBean = broadCastPointBeans.get(i);
                            BroadCastPointBean temp = new BroadCastPointBean();
                            temp.setId(broadCastPointBean.getId());
                            temp.setName(broadCastPointBean.getName());
                            temp.setIsLock(broadCastPointBean.isLock());
                            broadCastPoints_slim.add(temp);
                        }
                    }
                    Intent intent = new Intent(activity, ReportWrongActivity.class);
                    intent.putExtra("titleName", guiderBean.getName());
                    intent.putExtra("broadCastPoints", (Serializable) broadCastPoints_slim);
                    intent.putExtra("fromMuseum",true);
                    startActivityForResult(intent, 333);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if(parentScenicDetailBean == null){
                ToastUtil.showLongToast(activity,"请稍后再试");;
            }else{
                final List<ScenicSpotsBean> spots = parentScenicDetailBean.getMarkers().getSpots();
                if (spots != null && spots.size() > 0) {
                    List<BroadCastPointBean> broadCastPoints = new ArrayList<>();
                    for (ScenicSpotsBean spotsBean : spots) {
                        broadCastPoints.addAll(spotsBean.getBroadcast_points());
                    }
                    List<BroadCastPointBean> broadCastPoints_slim = new ArrayList<>();
                    for(int i = 0;  i <broadCastPoints.size();i++){
                        BroadCastPointBean broadCastPointBean = broadCastPoints.get(i);
                        BroadCastPointBean temp = new BroadCastPointBean();
                        temp.setId(broadCastPointBean.getId());
                        temp.setName(broadCastPointBean.getName());
                        temp.setIsLock(broadCastPointBean.isLock());
                        broadCastPoints_slim.add(temp);
                    }
                    Intent intent = new Intent(activity, ReportWrongActivity.class);
                    intent.putExtra("titleName", parentScenicDetailBean.getName());
                    intent.putExtra("broadCastPoints",(Serializable)broadCastPoints_slim);
                    XLog.i("ycc","spotplll==aaaa3");
                    startActivityForResult(intent,333);
                } else {
                    ToastUtil.showLongToast(activity, getResources().getString(R.string.scenic_detail_no_spot));
                }
            }

        }
    }


    /**
     * Renders broadCastPointBeans directly, so its count and contents follow that list after each
     * notifyDataSetChanged. Each item is inflated at a fixed 125 by 145 dp.
     */
    public class ScrollAdapter extends RecyclerView.Adapter<MyHolder> {

        private MyItemClickListener mItemClickListener;
        private Context context;

        public ScrollAdapter(Context context) {
            this.context= context;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_select_img,null);
            ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
            params.height = DisplayUtil.dip2px(context, 145);
            params.width = DisplayUtil.dip2px(context, 125);
            view.setLayoutParams(params);
            MyHolder myHolder = new MyHolder(view,mItemClickListener);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // Binding the selected item also stores its border in the recycler view's tag, which
            // the tap handler uses to hide it later.
            if (position == mPosition) {
                holder.greenBorder.setVisibility(View.VISIBLE);
                recyclerView.setTag(holder.greenBorder);
            } else {
                holder.greenBorder.setVisibility(View.INVISIBLE);
            }
            imageLoader.displayImageViewNosize(broadCastPointBeans.get(position).getIcon_url(), holder.imageView);


            // Locked items show the lock, the mask and the unlock text instead of the point name.
            if (broadCastPointBeans.get(position).isLock()) {
                holder.lock.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
                holder.textView.setText(R.string.unlock_pay);
            } else {
                holder.lock.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
                holder.textView.setText(broadCastPointBeans.get(position).getName());
            }

        }

        @Override
        public int getItemCount() {
            return broadCastPointBeans.size();
        }



        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

    }
    /**
     * Receives the tapped item view and its adapter position.
     */
    private interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * On click, passes the holder's current position to the listener it was created with; a holder
     * without a listener ignores clicks.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        ImageView lock;
        ImageView mask;
        ImageView greenBorder;
        TextView textView;
        private MyItemClickListener mListener;

        public MyHolder(View view, MyItemClickListener listener) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            greenBorder = (ImageView)view.findViewById(R.id.iv_green_border);
            textView = (TextView) view.findViewById(R.id.tv_broadcast_name);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
            mask = (ImageView) view.findViewById(R.id.iv_mask);
            mListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }

    }



    /**
     * Pages are the pics list. Returning POSITION_NONE makes each notifyDataSetChanged recreate
     * every page, which lets the gallery switch to another point's pictures.
     */
    private class SpotPageAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(SpotPlayActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String s = new Gson().toJson(pics);
            XLog.i("ycc","ssssipicc==222=="+position+"###"+s);
            imageLoader.displayImageViewNosize(pics.get(position).getPic_url(), imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a picture first closes an open description. Only when the
                    // description is already closed does it open the full-screen viewer at that
                    // picture with the whole list.
                    if(mIntroTv.getVisibility()== View.VISIBLE){
                        disController.toggle();
                        mIntroTv.setVisibility(View.GONE);
                    }else{
                        Intent intent = new Intent(activity, PhotoDetailActivity.class);
                        intent.putExtra("photos", (Serializable) pics);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }

                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
