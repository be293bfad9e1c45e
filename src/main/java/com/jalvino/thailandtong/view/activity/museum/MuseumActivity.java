/*
 * Shows the detail page of one museum, chosen by the numeric id string passed through open().
 * onCreate builds the views, then loadData asks MyDataManager about payment. Its callback first
 * renders the cached MuseumResponse from SharedPreference and then requests a fresh one through
 * MuseumManager, whose success callback renders it, caches it and may show a one-time hint.
 * refreshUI stores the ScenicDetailBean in a field and hands the same response to one refresher
 * per section; most click handlers read that field later. A tab strip scrolls the NestedScrollView
 * to a section and follows manual scrolling, while the header plays intro audio or a looping video
 * and the page also handles favourites, sharing, AR entry and event callbacks.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.AIBtnClickEvent;
import com.jalvino.thailandtong.config.event.LockSpotClickEvent;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.GuiderListResponse;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.model.bean.response.MuseumResponse;
import com.jalvino.thailandtong.model.bean.response.NewsBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ShowBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.course.AppBarStateChangeListener;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.presenter.user.MyDataManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.base.AiActivity;
import com.jalvino.thailandtong.view.activity.base.PictureGridActivity;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.PlayNavigateActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.adapter.CoursePriceListAdapter;
import com.jalvino.thailandtong.view.adapter.GuiderAdapter;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.jalvino.thailandtong.view.adapter.NewsGridAdapter;
import com.jalvino.thailandtong.view.adapter.ScenicGridAdapter;
import com.jalvino.thailandtong.view.adapter.ScrollAdapter2;
import com.jalvino.thailandtong.view.adapter.ScrollShowAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.GuiderHintDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.collect.BaseListener;
import com.bratetra.basecomponet.collect.CollectManager;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.showBigPhoto.VideoBean;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.fmmodule.view.activity.FmHintActivity;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MuseumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Museum id read from the "id" intent extra. Integer.parseInt is called on it in onCreate and
     * in several handlers, so it must be a decimal integer string or those calls throw
     * NumberFormatException.
     */
    String id = "";

    /**
     * Current precious-item list. refreshPreciousUI replaces it, and SpaceItemDecoration2 reads it
     * to find the last item.
     */
    List precious_list = new ArrayList();
    /**
     * Current exhibition list. refreshHotShowUI replaces it, and SpaceItemDecoration reads it for
     * the last-item margin.
     */
    List hot_show_list = new ArrayList();

    /**
     * Toggle state of the intro text: false means the 125 dp limited view, true means the expanded
     * one.
     */
    boolean showAllInfo = false;

    /**
     * SharedPreference key for the cached response: the id followed by "_museumHome". saveData
     * builds the same string again, so both must stay in step.
     */
    String key = "";
    /**
     * Set when the page has no precious, exhibition or news items. The intro then stays expanded
     * and taps on it are ignored.
     */
    boolean intro_always_show_all = false;
    /**
     * Limits setUpVideo to one call per page load. refreshUI runs twice (cached data, then
     * network), and a second setup would restart the header video.
     */
    boolean alreadySetVideo = false;
    /**
     * Mirrors has_fav from the last response. collect() flips it locally before the server call
     * returns.
     */
    private boolean isCollected = false;
    private int collectType = 14;
    /**
     * Share data from the last response; the share button does nothing while it is null.
     */
    ShareInfoAll shareInfoAll;
    /**
     * Full guider list. The adapter may hold only the first max_show_result_item entries until the
     * check-all link puts this list back.
     */
    List<GuiderBean> guider_beans = new ArrayList<>();

    /**
     * Guider rows shown before the check-all link is needed. With 8 guiders, 5 rows show and the
     * link appears.
     */
    int max_show_result_item = 5;

    private Activity activity;
    AppBarLayout appBarLayout;
    private TextView tv_title;
    /**
     * Intro audio point for the header, set in refreshDetailUI. playAudio and pauseAudio pass it
     * to AudioPlayManager.
     */
    BroadCastPointBean broadCastPointBean;
    /**
     * A value of 1 changes what the voice buttons open: a recruit web page or a toast instead of
     * MuseumDetailActivity. It also hides the floating buttons in showFloatButton.
     */
    int is_simple_scenic;
    /**
     * Last rendered detail bean. It is null until the first response arrives, so handlers that use
     * it check for null first.
     */
    ScenicDetailBean scenicBean;
    /**
     * Created in initView. It opens the pay dialog for locked precious items and for lock events.
     */
    PayManager payManager;

    MyDataManager myDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // On API 21 and above the layout is drawn under a transparent status bar, so the header
        // image or video reaches the top edge. Translucent navigation is cleared and then added
        // again in this block, so it ends up set.
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Image options with memory caching off, disk caching on, and placeholders for loading and
        // failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .build();
        setContentView(R.layout.activity_museum);
        // Read before the manager is built, since MuseumManager takes the parsed integer id.
        id = getIntent().getStringExtra("id");
        key = id + "_museumHome";
        manager = new MuseumManager(this,Integer.parseInt(id));
        // Runs after each network fetch: it renders the response, writes it to the cache, then
        // checks the one-time hint. A null response changes nothing.
        manager.setiMuseum(new MuseumManager.IMuseum() {
            @Override
            public void onSuccess(MuseumResponse museumResponse) {
                if(museumResponse != null) {
                    refreshUI(museumResponse);

                    //save data;
                    try {
                        // Cache write failures are swallowed so that the hint check below still
                        // runs.
                        saveData(museumResponse);
                    }catch (Exception e){

                    }
                    // Reached only after a network response, so cached data alone never triggers
                    // the hint.
                    initMuseumHint();
                }
            }
        });

        // Views must be bound before loadData starts, because the callbacks it triggers write into
        // them.
        initView();
        // Each favourite toggle goes through this manager with the parsed id.
        collectManager = new CollectManager(activity);
        // The add and cancel listeners react only to failure. On success the icon that collect()
        // already switched stays as it is.
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(String s) {

            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
            }

            @Override
            public void onError(String error) {
                ToastUtil.showLongToast(activity, R.string.collect_failed);
            }
        });
        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(String s) {

            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
            }

            @Override
            public void onError(String error) {
                ToastUtil.showLongToast(activity, R.string.cancel_collect_failed);
            }
        });
        // Starts the payment check, which in turn triggers the cache load and the network fetch.
        loadData();
    }

    /**
     * Chains the loads: the payment-check callback shows the cached response, then asks for fresh
     * data. Both steps wait for that callback, so nothing is rendered before it answers.
     */
    private void loadData(){
        myDataManager = new MyDataManager(activity);
        myDataManager.setHasPayListener(new MyDataManager.HasPayListener() {
            @Override
            public void onSuccess(Boolean hasPay) {
                loadLocalData();
                // Runs after the cached render, so network data always replaces cached data when
                // both arrive.
                getMuseumDetail();
            }
        });
        myDataManager.checkHasPayScenic(""+id);
    }

    /**
     * Shows the last saved response so the page has content before the network replies. A missing
     * or unreadable cache entry is ignored.
     */
    private void loadLocalData(){
        try {
            MuseumResponse museumResponse = (MuseumResponse) SharedPreference.getObject(activity, key);
            if(museumResponse != null) {
                refreshUI(museumResponse);
            }
        }catch (Exception e){
        }
    }

    /**
     * Stores the whole response under the id-based key that loadLocalData reads on the next visit.
     */
    private void saveData( MuseumResponse museumResponse){
        String key = id + "_museumHome";
        SharedPreference.saveObject(activity,museumResponse,key);
    }

    /**
     * Assigns scenicBean, share info and is_simple_scenic first, because the detail and precious
     * refreshers and several click handlers read these fields. Each of the eight section
     * refreshers catches its own exceptions, so one malformed section does not stop the others.
     */
    private void refreshUI( MuseumResponse museumResponse ){
        scenicBean = museumResponse.getResult().getMuseum_detail().getResult();
        if(scenicBean != null){
            shareInfoAll = scenicBean.getShare_info();
            is_simple_scenic = scenicBean.getIs_simple_scenic();
        }
        refreshDetailUI(museumResponse);
        refreshPreciousUI(museumResponse);
        refreshHotShowUI(museumResponse);
        refreshNewsUI(museumResponse);
        refreshIntroUI(museumResponse);
        refreshNearbyMuseumUI(museumResponse);
        refreshGuiderUI(museumResponse);
        refreshCourse(museumResponse);
    }

    /**
     * Shows up to max_show_result_item guiders and keeps the full list for the check-all link. An
     * empty or null list hides the guide tab. An exception, such as one from a missing
     * guider_list, leaves the views as they were.
     */
    private void refreshGuiderUI(MuseumResponse museumResponse){
        try{
            GuiderListResponse guiderListResponse = museumResponse.getResult().getGuider_list();
            List<GuiderBean> beans = guiderListResponse.getResult();
            if(beans != null && beans.size() >0){
                guider_beans = beans;
                tab_layout_guide.setVisibility(View.VISIBLE);
                layout_guider.setVisibility(View.VISIBLE);
                // Example: 7 guiders with a limit of 5 give subList(0, 5), which is rows 0 to 4,
                // plus the check-all link.
                if(beans.size() > max_show_result_item){
                    guiderAdapter.setBeans(beans.subList(0,max_show_result_item));
                    tv_check_all_guide.setVisibility(View.VISIBLE);
                }else{
                    guiderAdapter.setBeans(beans);
                    tv_check_all_guide.setVisibility(View.GONE);
                }
                // Required after setBeans so the list redraws with the new rows.
                guiderAdapter.notifyDataSetChanged();
            }else{
                tab_layout_guide.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
    }

    /**
     * Decides whether the intro can collapse. With zero precious, exhibition and news items it is
     * shown in full and its toggle is hidden for good.
     */
    private void refreshIntroUI(MuseumResponse museumResponse){
        try{
            List<ShowBean> beans_show = museumResponse.getResult().getZhanlan().getResult().getItems();
            List<NewsBean> beans_news = museumResponse.getResult().getBowen().getResult().getItems();
            List<BroadCastPointBean> beans_precious = new ArrayList<>();
            // A missing precious section counts as zero items instead of aborting. Missing
            // exhibition or news data falls through to the outer catch, and the intro keeps its
            // toggle.
            try {
                beans_precious = museumResponse.getResult().getBao().getResult().getItems();
            }catch (Exception e){

            }
            // Example: 0 precious + 0 exhibitions + 0 news = 0, so the intro is locked open. 0 + 2
            // + 0 = 2 leaves it collapsible.
            int all_size = beans_precious.size()+beans_show.size()+beans_news.size();
            if(all_size == 0){
                intro_always_show_all = true;
                ll_intro_more.setVisibility(View.GONE);
                showAllIntro();
            }
        }catch (Exception e){
        }
    }

    /**
     * Fills the header from scenicBean: names, intro, audio row, picture count, video or image,
     * and favourite state. An exception skips the remaining steps of this method only.
     */
    private void refreshDetailUI( MuseumResponse museumResponse ){
        try{
            tv_title_cn.setText(scenicBean.getName());
            tv_short_intro.setText(scenicBean.getShort_intro());
            ImageLoader.getInstance().displayImage(scenicBean.getIntro_pic_id(),iv_header_pic2, DisplayImageOption.getSquareImageOptions());
            intro_text.setText(scenicBean.getIntro());
            tv_title.setText(scenicBean.getName());
            //音频处理
            broadCastPointBean = scenicBean.getIntro_broadcast_point();
            // Marks the point as museum-online before any playback path uses it.
            broadCastPointBean.setIs_museum_online("1");
            String url = "";
            // The audio row shows only when the first audio entry has a non-empty URL. A missing
            // list or entry leaves url empty and hides the row.
            try{
                url = broadCastPointBean.getAudios().get(0).getAudio_url();
            }catch (Exception e){

            }
            if(url != null && !url.equals("")){
                layout_audio.setVisibility(View.VISIBLE);
                // The duration text comes from the point itself, not from the audio entry.
                tv_time.setText(broadCastPointBean.getAudio_time());
            }else{
                layout_audio.setVisibility(View.GONE);
            }
            //处理图片
            tv_pic_count.setText(scenicBean.getPics_count()+"张");

            // With at least one video, the first one plays in the header in place of the image.
            // Otherwise the image is shown.
            if(scenicBean.getVods() != null && scenicBean.getVods().size() > 0){
                if(!alreadySetVideo){
                    //设置视频
                    jzvdStd.setVisibility(View.VISIBLE);
                    iv_header_pic2.setVisibility(View.GONE);
                    VideoBean videoBean = scenicBean.getVods().get(0);
                    setUpVideo(videoBean.getVod_url(), videoBean.getPic_url());
                }
                // Set even when setup was skipped, so later refreshes never touch a player that is
                // already configured.
                alreadySetVideo = true;
            }else{
                jzvdStd.setVisibility(View.GONE);
                iv_header_pic2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(scenicBean.getIntro_pic_id(),iv_header_pic2, DisplayImageOption.getSquareImageOptions());
            }
            //处理收藏
            if(scenicBean.getHas_fav() == 1){
                isCollected = true;
            }else{
                isCollected = false;
            }
            setCollectView();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the horizontal precious-item list. A tapped item plays if has_pay is 1, if
     * FileUtil.checkFile is true for this id, or if the item's can_listen is 1. Otherwise the tap
     * opens the pay dialog.
     */
    private void refreshPreciousUI( MuseumResponse museumResponse ){
        try{
            final List<BroadCastPointBean> beans = museumResponse.getResult().getBao().getResult().getItems();
            if(beans != null && beans.size() >0){
                layout_precious.setVisibility(View.VISIBLE);
                tab_layout_bao.setVisibility(View.VISIBLE);
            }else{
                layout_precious.setVisibility(View.GONE);
                tab_layout_bao.setVisibility(View.GONE);
            }
            // Replaced even when null, so the decoration and the catch below see the new value.
            precious_list = beans;
            int hasPay = scenicBean.getHas_pay();
            // A true checkFile result overrides the server flag, so the adapter receives 1
            // whatever has_pay says.
            if(FileUtil.checkFile(Integer.parseInt(id))){
                hasPay = 1;
            }
            // A new adapter is built on each refresh, and its listener captures this refresh's
            // beans list.
            scrollAdapter2 = new ScrollAdapter2(this,beans,hasPay);
            scrollAdapter2.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Pay state is recomputed at tap time from the current scenicBean field, not
                    // from the hasPay value computed above.
                    BroadCastPointBean preciousSpotBean = beans.get(position);
                    preciousSpotBean.setIs_museum_online("1");
                    try {
                        // When checkFile is true, the spot goes through manager.spotToLocal before
                        // playback. Failures there are ignored.
                        if (FileUtil.checkFile(Integer.parseInt(id))) {
                            manager.spotToLocal(preciousSpotBean);
                        }
                    }catch (Exception e){

                    }
                    int hasPay = scenicBean.getHas_pay();
                    if (FileUtil.checkFile(Integer.parseInt(id))) {
                        hasPay = 1;
                    }
                    // Paid or locally available items start playback and open the player screen,
                    // both with the parsed museum id.
                    if (hasPay == 1) {
                        AudioPlayManager.play(activity, "play", 0, Integer.parseInt(id), 0, scenicBean.getName(), preciousSpotBean);
                        SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_MUSEUM_DETAIL, Integer.parseInt(id), 0);
                    } else {
                        if (preciousSpotBean.getCan_listen() == 1) {
                            AudioPlayManager.play(activity, "play", 0, Integer.parseInt(id), 0, scenicBean.getName(), preciousSpotBean);
                            SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_MUSEUM_DETAIL, Integer.parseInt(id), 0);
                        } else {
                            payManager.showPayDialog(scenicBean);
                        }
                    }
                }
            });
            rv_precious.setAdapter(scrollAdapter2);
        }catch (Exception e){
            e.printStackTrace();
            // On failure, visibility falls back to precious_list. That field still holds the
            // earlier list if the assignment above was not reached.
            if(precious_list != null && precious_list.size() >0){
                layout_precious.setVisibility(View.VISIBLE);
            }else{
                layout_precious.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the exhibition list; tapping an item opens ShowActivity for that item's id. A
     * non-empty list shows the section and its tab, while an empty one hides only the tab.
     */
    private void refreshHotShowUI( MuseumResponse museumResponse ){
        try {
            final List<ShowBean> beans = museumResponse.getResult().getZhanlan().getResult().getItems();
            // Kept in the field so SpaceItemDecoration can find the new last index.
            hot_show_list = beans;
            scrollShowAdapter = new ScrollShowAdapter(this, beans);
            scrollShowAdapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        ShowActivity.open(activity, beans.get(position).getId());
                    }catch (Exception e){

                    }
                }
            });
            rv_hot_show.setAdapter(scrollShowAdapter);
            if(beans != null&&beans.size() >0) {
                layout_hot_show.setVisibility(View.VISIBLE);
                tab_layout_show.setVisibility(View.VISIBLE);
            }else{
                tab_layout_show.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the news grid. A non-empty list shows the section and its tab, while an empty one
     * hides the tab.
     */
    private void refreshNewsUI( MuseumResponse museumResponse ){
        try {
            final List<NewsBean> beans = museumResponse.getResult().getBowen().getResult().getItems();
            NewsGridAdapter newsGridAdapter = new NewsGridAdapter(this, beans);
            gv_news.setAdapter(newsGridAdapter);
            if (beans != null && beans.size() > 0) {
                layout_news.setVisibility(View.VISIBLE);
                tab_layout_news.setVisibility(View.VISIBLE);
            } else {
                tab_layout_news.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts the nearby ScenicBean items to ActivateScenicBean with TransformScenicbean, the
     * type ScenicGridAdapter takes. The section is hidden when the converted list is null or
     * empty.
     */
    private void refreshNearbyMuseumUI( MuseumResponse museumResponse ){
        try {
            List<ScenicBean> beans = museumResponse.getResult().getScenic_nearby().getResult().getItems();
            try {
                TransformScenicbean transformScenicbean = new TransformScenicbean();
                List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(beans);
                ScenicGridAdapter scenicGridAdapter = new ScenicGridAdapter(activity,activateScenicBeen);
                gv_museums.setAdapter(scenicGridAdapter);
                if(activateScenicBeen != null && activateScenicBeen.size() > 0){
                    layout_nearby_museum.setVisibility(View.VISIBLE);
                }
                else{
                    layout_nearby_museum.setVisibility(View.GONE );
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The course adapter is built only for a non-empty list; otherwise both the section and its
     * tab are hidden.
     */
    private void refreshCourse(MuseumResponse museumResponse){
        try{
            List<HotCourseBean> beans = museumResponse.getResult().getHot_course().getResult().getItems();
            if(beans != null && beans.size() > 0) {
                tab_layout_course.setVisibility(View.VISIBLE);
                layout_course.setVisibility(View.VISIBLE);
                CoursePriceListAdapter adapter2 = new CoursePriceListAdapter(activity,beans,2);
                lv_course.setAdapter(adapter2);
            }else {
                layout_course.setVisibility(View.GONE );
                tab_layout_course.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Built in onCreate with the parsed id. getMuseumDetail and the precious-item tap both use it.
     */
    MuseumManager manager;

    /**
     * The answer arrives in the IMuseum callback set in onCreate.
     */
    private void getMuseumDetail (){
        manager.getMuseumDetail(id);
    }

    TextView tv_time;
    LinearLayout layout_voice;//语音列表按钮
    LinearLayout layout_audio;//头部语音讲解
    LinearLayout layout_ar,layout_news;
    ImageView iv_audio;//头部语音讲解播放动画

    MyJzvdStd jzvdStd;//播放视频 头部视频

    ScrollAdapter2 scrollAdapter2;//讲解Adapter
    ScrollShowAdapter scrollShowAdapter;

    private TextView tv_title_cn, tv_short_intro, intro_text;//景区简介
    TextView tv_check_all;
    TextView tv_tab_intro, tv_tab_guide, tv_tab_bao, tv_tab_show, tv_tab_news, tv_tab_course;
    TextView tv_guider_title, tv_check_all_guide;
    View view_gredient_white;
    ImageView iv_share, iv_voice_float, iv_ar_float, iv_fav;
    private ImageView backIv, iv_header_pic2;
    RelativeLayout rl_header;
    private FrameLayout layout_intro;
    private LinearLayout ll_intro_more;
    LinearLayout layout_guide, ll_guide, layout_precious, tab_layout_bao, tab_layout_guide, tab_layout_intro, tab_layout_course, layout_course
            , tab_layout_show, tab_layout_news, layout_guider, layout_hot_show, layout_guider_recruit, layout_nearby_museum, ll_menu;
    View underline_intro, underline_guide, underline_bao, underline_show, underline_news, underline_course, view_transparent;
    private TextView tv_pic_count;
    NoScrollListview lv_guider, lv_course;
    private DisplayImageOptions options;
    private CollectManager collectManager;
    private LinearLayout hot_show_more, news_more;
    GuiderAdapter guiderAdapter;
    private NestedScrollView play_scrollview;
    NoScrollGridView gv_museums;
    private NoScrollGridView gv_news;
    private RecyclerView rv_hot_show;
    private RecyclerView rv_precious;

    /**
     * Sets up the header player with one looping source and the cover image. When
     * NetUtils.isConnected() reports a connection, the video starts with no sound; otherwise it
     * waits for the user. Nothing happens if the player view was not bound.
     */
    private void setUpVideo(String vodUrl, String imgUrlCover) {
        Log.e("setupvideo", "setUpVideo");
        if (jzvdStd != null) {
            String audioUrl = vodUrl;

            // JZDataSource takes a map of named URLs; a single entry gives a single source.
            LinkedHashMap map = new LinkedHashMap();
            map.put("默认", audioUrl);

            JZDataSource jzDataSource = new JZDataSource(map, "标题");

            jzDataSource.looping = true;

            jzvdStd.setUp(jzDataSource, 0);
            String imgUrl = imgUrlCover;
            ImageLoader.getInstance().displayImage(imgUrl, jzvdStd.thumbImageView, DisplayImageOption.getRectangleImageOptions());
            // These are static fields of Jzvd, so the landscape and portrait choice applies to
            // every player in the process.
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (NetUtils.isConnected()) {//联网时自动静音播放，隐藏开始按钮
                jzvdStd.startVideoNoSound();
                jzvdStd.onEvent(0);
            }
            Jzvd.setVideoImageDisplayType(1);
        }
    }

    /**
     * Binds every view and click listener, and sets up the two horizontal lists, the scroll-to-tab
     * sync, the video listener and the app bar title toggle. It must run before any refresher,
     * since the refreshers dereference these fields.
     */
    private void initView(){
        payManager = new PayManager(activity);
        layout_guider_recruit = (LinearLayout) findViewById(R.id.layout_guider_recruit);
        layout_guider_recruit.setOnClickListener(this);
        tv_guider_title = (TextView) findViewById(R.id.tv_guider_title);
        tv_guider_title.setOnClickListener(this);
        ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
        ll_guide.setOnClickListener(this);
        tv_title_cn = (TextView) findViewById(R.id.tv_title_cn);
        tv_short_intro = (TextView) findViewById(R.id.tv_short_intro);
        tab_layout_intro = (LinearLayout) findViewById(R.id.tab_layout_intro);
        tab_layout_guide = (LinearLayout) findViewById(R.id.tab_layout_guide);
        tab_layout_bao = (LinearLayout) findViewById(R.id.tab_layout_bao);
        tab_layout_course = (LinearLayout) findViewById(R.id.tab_layout_course);
        tab_layout_show = (LinearLayout) findViewById(R.id.tab_layout_show);
        tab_layout_news = (LinearLayout) findViewById(R.id.tab_layout_news);
        underline_intro = findViewById(R.id.underline_intro);
        underline_guide = findViewById(R.id.underline_guide);
        underline_bao = findViewById(R.id.underline_bao);
        underline_show = findViewById(R.id.underline_show);
        underline_news = findViewById(R.id.underline_news);
        underline_course = findViewById(R.id.underline_course);
        tv_tab_intro = (TextView) findViewById(R.id.tv_tab_intro);
        tv_tab_guide = (TextView) findViewById(R.id.tv_tab_guide);
        tv_tab_bao = (TextView) findViewById(R.id.tv_tab_bao);
        tv_tab_show = (TextView) findViewById(R.id.tv_tab_show);
        tv_tab_news = (TextView) findViewById(R.id.tv_tab_news);
        tv_tab_course = (TextView) findViewById(R.id.tv_tab_course);
        tab_layout_intro.setOnClickListener(this);
        tab_layout_guide.setOnClickListener(this);
        tab_layout_bao.setOnClickListener(this);
        tab_layout_show.setOnClickListener(this);
        tab_layout_news.setOnClickListener(this);
        tab_layout_course.setOnClickListener(this);
        tv_check_all_guide = (TextView) findViewById(R.id.tv_check_all_guide);
        tv_check_all_guide.setOnClickListener(this);
        layout_guider = (LinearLayout) findViewById(R.id.layout_guider);
        lv_guider = (NoScrollListview) findViewById(R.id.lv_guider);
        lv_course = (NoScrollListview) findViewById(R.id.lv_course);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        view_gredient_white = findViewById(R.id.view_gredient_white);
        layout_nearby_museum = (LinearLayout) findViewById(R.id.layout_nearby_museum);
        layout_course = (LinearLayout) findViewById(R.id.layout_course);
        gv_museums = (NoScrollGridView) findViewById(R.id.gv_museums);
        layout_precious = (LinearLayout) findViewById(R.id.layout_precious);
        tv_pic_count = (TextView) findViewById(R.id.tv_pic_count);
        view_transparent = findViewById(R.id.view_transparent);
        view_transparent.setOnClickListener(this);
        layout_intro = (FrameLayout) findViewById(R.id.layout_intro);
        layout_ar = (LinearLayout) findViewById(R.id.layout_ar);
        layout_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onARBtnClick();
            }
        });
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        layout_guide = (LinearLayout) findViewById(R.id.layout_guide);
        layout_guide.setOnClickListener(this);
        tv_check_all = (TextView) findViewById(R.id.tv_check_all);
        layout_hot_show = (LinearLayout) findViewById(R.id.layout_hot_show);
        layout_news = (LinearLayout) findViewById(R.id.layout_news);
        layout_voice = (LinearLayout) findViewById(R.id.layout_voice);//语音讲解 view
        layout_voice.setOnClickListener(this);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        tv_time = (TextView) findViewById(R.id.tv_time);
        layout_audio = (LinearLayout) findViewById(R.id.layout_audio);
        layout_audio.setOnClickListener(this);
        iv_voice_float = (ImageView) findViewById(R.id.iv_voice_float);//浮动语音讲解按钮
        iv_voice_float.setOnClickListener(this);
        iv_ar_float = (ImageView) findViewById(R.id.iv_ar_float);//浮动AR按钮
        iv_ar_float.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onARBtnClick();
            }
        });
        iv_header_pic2 = (ImageView) findViewById(R.id.iv_header_pic2);
        intro_text = (TextView) findViewById(R.id.intro_text);
        ll_intro_more = (LinearLayout) findViewById(R.id.ll_intro_more);
        backIv = (ImageView) findViewById(R.id.iv_exit);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_precious = (RecyclerView) findViewById(R.id.rv_precious);
        rv_precious.setFocusable(false);
        rv_precious.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        // The 12 dp decoration gives each item space on the left and bottom, and the last item a
        // right margin.
        rv_precious.addItemDecoration(new SpaceItemDecoration2((int) DisplayUtil.dip2px(activity,12),precious_list));
        //设值 可以获取的 view 焦点
        rv_precious.setSelected(true);
        rv_hot_show = (RecyclerView) findViewById(R.id.rv_hot_show);
        rv_hot_show.setFocusable(false);
        rv_hot_show.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        rv_hot_show.addItemDecoration(new SpaceItemDecoration((int) DisplayUtil.dip2px(activity,12),hot_show_list));
        //设值 可以获取的 view 焦点
        rv_hot_show.setSelected(true);
        gv_news = (NoScrollGridView) findViewById(R.id.gv_news);
        hot_show_more = (LinearLayout) findViewById(R.id.hot_show_more);
        news_more = (LinearLayout) findViewById(R.id.news_more);
        intro_text.setOnClickListener(this);
        ll_intro_more.setOnClickListener(this);
        backIv.setOnClickListener(this);
        hot_show_more.setOnClickListener(this);
        news_more.setOnClickListener(this);
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        play_scrollview = (NestedScrollView)findViewById(R.id.play_scrollview);
        int tagetStart = (int) DisplayUtil.dip2px(this,192);
        int tagetEnd = (int) DisplayUtil.dip2px(this,127);
        int startTopView =  (int) DisplayUtil.dip2px(this,72);
        int endTopView = (int) DisplayUtil.dip2px(this,65);
        // Keeps the tab underline in step with manual scrolling by comparing scrollY with section
        // tops, checked in page order: guider, course, precious, exhibitions, news. Tab indices
        // are 0 intro, 1 guide, 2 precious, 3 exhibitions, 4 news, 5 course. Past the news top no
        // branch matches, and the highlighted tab stays as it was.
        play_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY <= 0){
                    setUnderLineVisible(0);
                }else if(scrollY < layout_guider.getTop()){
                    setUnderLineVisible(0);
                }else if(scrollY <layout_course.getTop() && layout_course.getVisibility() == View.VISIBLE){
                    setUnderLineVisible(1);
                }else if(scrollY < layout_precious.getTop()){
                    if(layout_course.getVisibility() == View.VISIBLE){
                        setUnderLineVisible(5);
                    }else{
                        setUnderLineVisible(1);
                    }
                }else if(scrollY < layout_hot_show.getTop() && layout_hot_show.getVisibility() == View.VISIBLE){
                    setUnderLineVisible(2);
                }else if(scrollY < layout_news.getTop()){
                    if(layout_precious.getVisibility() == View.VISIBLE){
                        setUnderLineVisible(2);
                    }else{
                        setUnderLineVisible(3);
                    }
                }

            }
        });

        jzvdStd = (MyJzvdStd) findViewById(R.id.videoplayer);
        jzvdStd.SAVE_PROGRESS = false;//设置不保存进度，激活强制每次播放都从头开始

        jzvdStd.setFromScenicInfo(true);
        // On completion the first video is set up again, which restarts it. Errors are ignored.
        jzvdStd.setListener(new MyJzvdStd.Listener() {
            @Override
            public void onAutoCompletion() {
                try {
                    VideoBean videoBean = scenicBean.getVods().get(0);
                    setUpVideo(videoBean.getVod_url(), videoBean.getPic_url());

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int errorType, int errorCode) {

            }
        });
        iv_fav = (ImageView) findViewById(R.id.iv_fav);
        iv_fav.setOnClickListener(this);
        // The guider adapter starts empty and is filled by refreshGuiderUI.
        guiderAdapter = new GuiderAdapter(this);

        lv_guider.setAdapter(guiderAdapter);




        // The title in the top bar appears only when the app bar is fully collapsed. The expanded
        // and intermediate states hide it.
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        //给 AppBarLayout 加状态改变的事件
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                if (state == State.EXPANDED) {
                    //展开状态
                    tv_title.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    XLog.e("state","MIDDLE");
                    tv_title.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens AiActivity with the museum's kudan_info and a "where" code chosen from its flags. An
     * is_kudan_available value other than "0" gives 0. Otherwise is_ocr_code_available "1" gives
     * 4, else is_ocr_available "1" gives 5, else a no-AR toast appears. If
     * Constants.isInAIActiivty is true, the page finishes instead of opening another AiActivity,
     * and nothing happens before scenicBean is set.
     */
    private void onARBtnClick(){
        if(scenicBean != null){
            MuseumBean kudan_info = scenicBean.getKudan_info();
            // A null kudan_info goes to the else branch, whose null check skips it.
            if(kudan_info != null && kudan_info.getIs_kudan_available().equals("0")){
                if(kudan_info.getIs_ocr_code_available().equals("1")){
                    if(!Constants.isInAIActiivty) {
                        //ocr code
                        Intent intent = new Intent(activity, AiActivity.class);
                        intent.putExtra("scenic_id", "0");
                        intent.putExtra("scenic_name", "");
                        intent.putExtra("where", 4);
                        intent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(intent);
                    }else{
                        finish();
                    }
                }else if(kudan_info.getIs_ocr_available().equals("1")){
                    if(!Constants.isInAIActiivty) {
                        //ocr
                        Intent intent = new Intent(activity, AiActivity.class);
                        intent.putExtra("scenic_id", "0");
                        intent.putExtra("scenic_name", "");
                        intent.putExtra("where", 5);
                        intent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(intent);
                    }else{
                        finish();
                    }
                }else{
                    Toast.makeText(activity, R.string.txt_museum_no_ar,Toast.LENGTH_SHORT).show();
                }
            }else{
                //kudan
                if(scenicBean.getKudan_info() != null) {
                    if(!Constants.isInAIActiivty) {
                        Intent intent = new Intent(activity, AiActivity.class);
                        intent.putExtra("scenic_id", "0");
                        intent.putExtra("scenic_name", "");
                        intent.putExtra("where", 0);
                        intent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(intent);
                    }else{
                        finish();
                    }
                }
            }

        }
    }

    /**
     * Shows the floating voice and AR buttons, except for simple scenics where is_simple_scenic is
     * 1.
     */
    private void showFloatButton(){
        if(is_simple_scenic == 1){
            iv_voice_float.setVisibility(View.GONE);
            iv_ar_float.setVisibility(View.GONE);
        }else{
            iv_voice_float.setVisibility(View.VISIBLE);
            iv_ar_float.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both floating buttons whatever is_simple_scenic holds.
     */
    private void hideFloatButton(){
        iv_voice_float.setVisibility(View.GONE);
        iv_ar_float.setVisibility(View.GONE);
    }

    /**
     * One handler covers most clicks; the two AR entries have their own listeners. The tab cases
     * scroll straight to a section's current top and set the underline themselves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_intro_more:
            case R.id.intro_text:
                // Taps are ignored once refreshIntroUI has locked the intro open.
                if (!intro_always_show_all) {
                    if (!showAllInfo) {
                        showAllInfo = true;
                        showAllIntro();
                    } else {
                        showAllInfo = false;
                        showLimitIntro();
                    }
                }
                break;
            case R.id.layout_audio://处理播放头部语音讲解按钮
                // isPlaying flips in startAnimation and stopAnimation, so the row alternates
                // between play and stop commands. Nothing happens before an intro audio point is
                // loaded.
                if (broadCastPointBean != null) {
                    if (!isPlaying) {
                        startAnimation();
                        playAudio();
                    } else {
                        stopAnimation();
                        pauseAudio();
                    }
                }
                break;
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_fav:
                onFavBtnClick();
                break;
            case R.id.iv_share:
                // Sharing needs share_info from a loaded response; before that the tap does
                // nothing.
                if(shareInfoAll != null){
                    ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                    shareDialog.setShareInfoAll(shareInfoAll);
                    shareDialog.show();
                }
                break;

            case R.id.view_transparent:
                // Opens the picture grid with the photo list and, when present, the video list.
                // Both are passed as Serializable extras.
                if ((scenicBean != null) && (null != scenicBean.getPics())) {
                    List<PicBean> pics = scenicBean.getPics();
                    Intent intent = new Intent(activity, PictureGridActivity.class);
                    intent.putExtra("photos", (Serializable) pics);
                    if (null != scenicBean.getVods()) {
                        intent.putExtra("vods", (Serializable) scenicBean.getVods());
                    }
                    startActivity(intent);
                }
                break;

            case R.id.ll_guide:
            case R.id.layout_guide:
                // Both guide entries open the navigation screen for this museum.
                PlayNavigateActivity.open(activity, Integer.parseInt(id), 0, true);
                break;
            case R.id.tab_layout_intro:
                play_scrollview.scrollTo(0,0);
                setUnderLineVisible(0);
                break;
            case R.id.tab_layout_guide:
                // getTop is read at tap time, so the scroll lands on the section's current
                // position after a refresh has resized the page.
                int top = layout_guider.getTop();
                play_scrollview.scrollTo(0,top);
                setUnderLineVisible(1);
                break;
            case R.id.tab_layout_course:
                int top_course = layout_course.getTop();
                play_scrollview.scrollTo(0,top_course);
                setUnderLineVisible(5);
                break;
            case R.id.tab_layout_bao:
                int top2 = layout_precious.getTop();
                play_scrollview.scrollTo(0,top2);
                setUnderLineVisible(2);
                break;
            case R.id.tab_layout_show:
                int top3 = layout_hot_show.getTop();
                play_scrollview.scrollTo(0,top3);
                setUnderLineVisible(3);
                break;
            case R.id.tab_layout_news:
                int top4 = layout_news.getTop();
                play_scrollview.scrollTo(0,top4);
                setUnderLineVisible(4);
                break;
            case R.id.layout_voice:
            case R.id.iv_voice_float:
                // Simple scenics have no voice guide page. The recruit_guider link opens when it
                // is non-empty; otherwise a toast is shown.
                if(is_simple_scenic == 1){
                    if (scenicBean != null && scenicBean.getRecruit_guider() != null && !scenicBean.getRecruit_guider().equals("")){
                        WebActivity.open(activity,"",scenicBean.getRecruit_guider(),0);
                    }else{
                        ToastUtil.showLongToast(activity,"语音讲解制作中");
                    }
                }else{
                    MuseumDetailActivity.open(activity, id, false);
                }
                break;
            case R.id.tv_guider_title:
            {
                // A new dialog is built on each tap, and it is not shown while the activity is
                // finishing.
                GuiderHintDialog dialog = new GuiderHintDialog(activity);
                if (!dialog.isShowing() && !activity.isFinishing()) {
                    dialog.show();
                }
            }
            break;
            case R.id.tv_check_all_guide:
                // Replaces the trimmed adapter list with the full one and hides the link.
                if(guider_beans != null){
                    guiderAdapter.setBeans(guider_beans);
                    tv_check_all_guide.setVisibility(View.GONE);
                    guiderAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layout_guider_recruit:
                //成为讲解员
                if(scenicBean!= null && scenicBean.getRecruit_actor() != null && !scenicBean.getRecruit_actor().equals("")){
                    // Only a non-empty recruit_actor link opens the web page; otherwise the tap
                    // does nothing.
                    WebActivity.open(activity,"",scenicBean.getRecruit_actor(),0);
                }
                break;
            case R.id.hot_show_more:
                // The more links pass the id string on: exhibitions go to NewsActivity with 1 as
                // the last argument, and news goes to BowenActivity with 0.
                NewsActivity.open(this, id, 1);
                break;
            case R.id.news_more:
                BowenActivity.open(this, id, 0);
                break;
            default:
                break;
        }
    }


    /**
     * Highlights exactly one tab: its underline becomes visible and its text takes colorPrimary,
     * while the other five underlines turn invisible and their texts take text_color_95. Indices
     * are 0 intro, 1 guide, 2 precious, 3 exhibitions, 4 news, 5 course; any other value changes
     * nothing. INVISIBLE rather than GONE keeps the tab heights fixed.
     */
    private void setUnderLineVisible(int position){
        if(position == 0){
            underline_intro.setVisibility(View.VISIBLE);
            underline_guide.setVisibility(View.INVISIBLE);
            underline_bao.setVisibility(View.INVISIBLE);
            underline_show.setVisibility(View.INVISIBLE);
            underline_news.setVisibility(View.INVISIBLE);
            underline_course.setVisibility(View.INVISIBLE);

            tv_tab_intro.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_guide.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_bao.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_show.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_news.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_course.setTextColor(getResources().getColor(R.color.text_color_95));
        }else if(position == 1){
            underline_intro.setVisibility(View.INVISIBLE);
            underline_guide.setVisibility(View.VISIBLE);
            underline_bao.setVisibility(View.INVISIBLE);
            underline_show.setVisibility(View.INVISIBLE);
            underline_news.setVisibility(View.INVISIBLE);
            underline_course.setVisibility(View.INVISIBLE);

            tv_tab_intro.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_guide.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_bao.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_show.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_news.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_course.setTextColor(getResources().getColor(R.color.text_color_95));
        }else if(position == 2){
            underline_intro.setVisibility(View.INVISIBLE);
            underline_guide.setVisibility(View.INVISIBLE);
            underline_bao.setVisibility(View.VISIBLE);
            underline_show.setVisibility(View.INVISIBLE);
            underline_news.setVisibility(View.INVISIBLE);
            underline_course.setVisibility(View.INVISIBLE);

            tv_tab_intro.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_guide.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_bao.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_show.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_news.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_course.setTextColor(getResources().getColor(R.color.text_color_95));
        }else if(position == 3){
            underline_intro.setVisibility(View.INVISIBLE);
            underline_guide.setVisibility(View.INVISIBLE);
            underline_bao.setVisibility(View.INVISIBLE);
            underline_show.setVisibility(View.VISIBLE);
            underline_news.setVisibility(View.INVISIBLE);
            underline_course.setVisibility(View.INVISIBLE);

            tv_tab_intro.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_guide.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_bao.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_show.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_news.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_course.setTextColor(getResources().getColor(R.color.text_color_95));
        }else if(position == 4){
            underline_intro.setVisibility(View.INVISIBLE);
            underline_guide.setVisibility(View.INVISIBLE);
            underline_bao.setVisibility(View.INVISIBLE);
            underline_show.setVisibility(View.INVISIBLE);
            underline_news.setVisibility(View.VISIBLE);
            underline_course.setVisibility(View.INVISIBLE);

            tv_tab_intro.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_guide.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_bao.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_show.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_news.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_course.setTextColor(getResources().getColor(R.color.text_color_95));
        }else if(position == 5){
            underline_intro.setVisibility(View.INVISIBLE);
            underline_guide.setVisibility(View.INVISIBLE);
            underline_bao.setVisibility(View.INVISIBLE);
            underline_show.setVisibility(View.INVISIBLE);
            underline_news.setVisibility(View.INVISIBLE);
            underline_course.setVisibility(View.VISIBLE);

            tv_tab_intro.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_guide.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_bao.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_show.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_news.setTextColor(getResources().getColor(R.color.text_color_95));
            tv_tab_course.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Ignored until a response has set scenicBean.
     */
    private void onFavBtnClick() {
        if (scenicBean != null) {
            collect();
        }
    }

    /**
     * Expanded intro: the toggle gets its collapse label and up arrow, then the full-height layout
     * is applied.
     */
    private void showAllIntro() {
        tv_check_all.setText("收起");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_up_arrow);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_check_all.setCompoundDrawables(null, null, drawable, null);
        showAllIntroView();
    }

    /**
     * Gives the intro frame the full screen width and a height of dip2px(-2) in place of the 125
     * dp limit, and hides view_gredient_white.
     */
    private void showAllIntroView() {
        WindowManager wm2 = activity.getWindowManager();
        int width2 = wm2.getDefaultDisplay().getWidth();
        //设置行高
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                width2,
                com.bratetra.basecomponet.common.utils.view.DisplayUtil.dip2px(activity, -2));
        layout_intro.setLayoutParams(lp2);
        view_gredient_white.setVisibility(View.GONE);
    }

    private void showLimitIntro() {
        tv_check_all.setText("查看全部");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
        // Bounds must be set here too, for the same reason as in showAllIntro.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_check_all.setCompoundDrawables(null, null, drawable, null);
        showLimitView();
    }

    /**
     * Caps the intro frame at 125 dp, converted with dip2px, and shows view_gredient_white again.
     */
    private void showLimitView() {
        WindowManager wm2 = activity.getWindowManager();
        int width2 = wm2.getDefaultDisplay().getWidth();
        //设置行高
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                width2,
                com.bratetra.basecomponet.common.utils.view.DisplayUtil.dip2px(activity, 125));
        layout_intro.setLayoutParams(lp2);
        view_gredient_white.setVisibility(View.VISIBLE);
    }



    /**
     * True while the header audio is treated as playing. Only the two animation methods change it.
     */
    private boolean isPlaying = false;

    /**
     * Marks the audio as playing and swaps in the animated drawable. The cast requires
     * audio_anim_drawable to inflate as an AnimationDrawable.
     */
    public void startAnimation() {
        isPlaying = true;
        iv_audio.setImageResource(R.drawable.audio_anim_drawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_audio.getDrawable();
        animationDrawable.start();
    }

    /**
     * Marks the audio as stopped, halts the animation if one is showing, and restores the static
     * icon. postInvalidate requests a redraw.
     */
    public void stopAnimation() {
        isPlaying = false;
        Drawable bd = iv_audio.getDrawable();
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;
            if (bd != null) {
                animationDrawable.stop();
            }
        }
        iv_audio.setImageResource(R.mipmap.audio_gif3);
        iv_audio.postInvalidate();
    }


    /**
     * 播放音频
     */
    public void playAudio() {
        // scenicBean is checked here, while the caller checks broadCastPointBean.
        if (scenicBean == null) {
            return;
        }

        // The scenic id comes from the audio point, and the name comes from scenicBean.
        AudioPlayManager.play(activity, "play", 0,
                broadCastPointBean.getScenic_id(), 0, scenicBean.getName(), broadCastPointBean);
    }

    /**
     * 停止音频
     */
    public void pauseAudio() {
        if (scenicBean == null) {
            return;
        }

        // Same call as playAudio, but with the "stop" command.
        AudioPlayManager.play(activity, "stop", 0,
                broadCastPointBean.getScenic_id(), 0, scenicBean.getName(), broadCastPointBean);
    }

    /**
     * Entry point. The id string must parse as an int, since onCreate calls Integer.parseInt on
     * it.
     */
    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, MuseumActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }


    /**
     * Shows FmHintActivity only while the saved flag is unset. The flag is saved right after
     * launch, so later responses skip it.
     */
    private void initMuseumHint() {
        if (!SharedPreference.isMuseumHomeHintShowed(activity)) {
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 10);
            startActivity(intent);
            SharedPreference.saveMuseumHomeHint(activity, true);
        }
    }

    /**
     * Spacing for the precious list: every item gets space on the left and bottom, and the last
     * one also on the right. Example with 12 dp and 4 items: position 3 gets 12 dp on the left,
     * bottom and right.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

        private int space;
        List list;

        public SpaceItemDecoration2(int space, List list) {
            this.space = space;
            this.list = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // Compares against the activity's precious_list field, which refreshPreciousUI
            // replaces, so the last index follows the current data.
            if (parent.getChildPosition(view) == precious_list.size() - 1) {
                outRect.right = space;
            }
        }
    }

    /**
     * Same spacing rule for the exhibition list, with the last index taken from hot_show_list.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        List list;

        public SpaceItemDecoration(int space,List list) {
            this.space = space;
            this.list = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == hot_show_list.size() - 1) {
                outRect.right = space;
            }
        }
    }

    /**
     * Pauses the current Jzvd player along with the activity; onResume below resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    /**
     * Jzvd.backPress gets the first chance, then the activity's normal back handling runs in every
     * case.
     */
    @Override
    public void onBackPressed() {
        backpress();
        super.onBackPressed();
    }

    private void backpress(){
        if (Jzvd.backPress()) {
        }
    }

    /**
     * Releases all Jzvd players when the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }
    /**
     * The yellow icon means favourited; the white icon means not.
     */
    private void setCollectView() {
        if (isCollected) {
            iv_fav.setImageResource(R.mipmap.icon_fav_yellow);
        } else {
            iv_fav.setImageResource(R.mipmap.icon_fav_white);
        }
    }
    /**
     * Switches the flag, icon and toast at once, then sends cancelCollect or addCollect with the
     * id and collectType 14. The listeners from onCreate show a toast only on failure.
     */
    public void collect() {
        XLog.i("devtag0","Gwoxlxlxs=="+ isCollected);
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

    //--------AI按钮点击事件-------
    public void onEventMainThread(AIBtnClickEvent event) {//AI按钮点击
        // The AI button event runs the same routing as the two AR buttons.
        onARBtnClick();
    }

    /**
     * A locked-spot event opens the pay dialog for the bean it carries; a null bean is ignored.
     */
    public void onEventMainThread(LockSpotClickEvent lockSpotClickEvent){
        ScenicDetailBean scenicDetailBean = lockSpotClickEvent.getScenicDetailBean();
        if(scenicDetailBean != null){
            payManager.showPayDialog(scenicDetailBean);
        }
    }
    public void onEventMainThread (OrderEvent payBean) {
        // A successful payment closes the page; other order events are ignored.
        if(payBean.getPay()){
            finish();
        }
    }

    //登录后更新页面及数据
    public void onEventMainThread(AccountInfoBean info) {
        // Restarts the page with its original intent, so onCreate runs again with the same id and
        // reloads everything.
        if(info != null){
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

}
