/*
 * Shows a scenic spot's home page: header video or picture, intro text that can expand, an intro
 * audio clip, a favourite toggle, sharing, and lists of articles, nearby spots, guides and
 * courses. onCreate binds the views, then asks MyDataManager whether the spot is paid for.
 * Whatever that answer is, its callback first repaints from a copy cached in SharedPreference and
 * then asks ScenicInfoManager for fresh data. Each server response is cached and passed through
 * refreshUI, which fills every section from one MuseumResponse. Click handling, the scroll-driven
 * header colour and the event handlers all rely on scenicBean being set by the latest refreshUI.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.component.videoplayer.JZExoPlayer;
import com.jalvino.thailandtong.config.event.LockSpotClickEvent;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.CateBean;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.GuiderListResponse;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.model.bean.response.MuseumResponse;
import com.jalvino.thailandtong.model.bean.response.NewsBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicInfoManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.presenter.user.MyDataManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.museum.BowenActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.PlayNavigateActivity;
import com.jalvino.thailandtong.view.adapter.CoursePriceListAdapter;
import com.jalvino.thailandtong.view.adapter.GuiderAdapter;
import com.jalvino.thailandtong.view.adapter.NewsGridAdapter;
import com.jalvino.thailandtong.view.adapter.ScenicGridAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.GuiderHintDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.collect.BaseListener;
import com.bratetra.basecomponet.collect.CollectManager;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.RLScrollView;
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

/**
 * 景点主页
 */
public class ScenicIntroActivity extends BaseActivity  implements View.OnClickListener {

    private Activity activity;
    private ImageView mBackIv;
    private TextView mTitle;
    FrameLayout layout_top;

    private TextView intro_text;
    private TextView tv_title_cn;
    TextView tv_title;
    private TextView tv_short_intro;
    private LinearLayout layout_audio;
    private ImageView iv_audio;
    private TextView tv_time;
    private NoScrollGridView gv_news;
    private LinearLayout layout_news;
    private ImageView iv_header_pic2;
    /**
     * Intro audio point of the current spot, set in refreshDetailUI. Both the audio click handler
     * and playAudio/pauseAudio read it.
     */
    BroadCastPointBean broadCastPointBean;

    ImageView iv_share;
    private List<CateBean> cates = new ArrayList<>();
    /**
     * Detail bean from the most recent refreshUI; it stays null until cached or network data
     * arrives. Click handlers check it for null before they use it.
     */
    ScenicDetailBean scenicBean;
    private LinearLayout ll_intro_more;
    TextView tv_check_all;
    FrameLayout layout_intro;
    private DisplayImageOptions options;
    /**
     * Spot id from the "id" extra. Integer.parseInt is applied to it in several places, so it must
     * be a decimal integer string or those calls throw NumberFormatException.
     */
    String id = "";
    MyJzvdStd jzvdStd;
    /**
     * Whether the intro is expanded by the user; onClick flips it on each tap of the intro or its
     * "more" row.
     */
    boolean showAllInfo = false;
    private RLScrollView play_scrollview;
    View view_transparent;
    LinearLayout news_more;
    ImageView iv_fav;
    private TextView tv_pic_count;
    /**
     * Local favourite state: set from has_fav on each refresh and flipped at once by collect(),
     * before the server replies.
     */
    private boolean isCollected = false;
    private int collectType = 1;//	1景点,2文章,3体验主题,4课程
    private CollectManager collectManager;
    ScenicInfoManager manager;

    /**
     * Set when a response has no guides, nearby spots or articles. The intro is then shown in full
     * and tapping it no longer collapses it.
     */
    boolean intro_always_show_all = false;
    View view_gredient_white;


    //游导
    GuiderAdapter guiderAdapter;
    NoScrollListview lv_guider;
    TextView tv_check_all_guide;
    LinearLayout layout_guider;
    /**
     * Full guide list from the latest response. The adapter may hold only its first
     * max_show_result_item entries until "check all" is tapped.
     */
    List<GuiderBean> guider_beans = new ArrayList<>();
    int max_show_result_item = 5;//默认最多显示的item数
    /**
     * Cache key for this spot's response; for id "42" it is "42_scenicHome", so each spot has its
     * own entry.
     */
    String key = "";


    //课程
    LinearLayout layout_course;
    NoScrollListview lv_course;


    //附近景点
    LinearLayout layout_nearby_scenic;
    NoScrollGridView gv_scenics;

    private LinearLayout ll_guide;//语音导览

    /**
     * Guards the header video so it is set up only once, even though refreshUI runs twice (cache,
     * then network). Without it, the second refresh would restart playback.
     */
    boolean alreadySetVideo = false;

    TextView tv_guider_title;//导游招募显示的hint

    LinearLayout layout_guider_recruit;//导游招募按钮

    MyDataManager myDataManager;


    PayManager payManager;

    RelativeLayout rl_header;

    /**
     * Share payload taken from the detail bean. The share button does nothing while it is null.
     */
    ShareInfoAll shareInfoAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        //background transparent
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // On API 21+ the layout extends under the status bar and the bar is made transparent,
            // so the header image and the scroll-tinted rl_header show through it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .build();
        setContentView(R.layout.activity_scenic_intro);
        // key depends on id, so it has to be built after the extra is read and before loadData
        // runs.
        id = getIntent().getStringExtra("id");
        key = id + "_scenicHome";

        // Releases any playing Jzvd video and switches the player backend to the ExoPlayer wrapper
        // before the video view is set up. Failures here are swallowed.
        try {
            Jzvd.releaseAllVideos();
            Jzvd.setMediaInterface(new JZExoPlayer());
        }catch (Exception e){

        }
        initView();
        // initView must run before this manager is created, because its callback ends in
        // refreshUI, which writes to the bound views.
        manager = new ScenicInfoManager(this, Integer.parseInt(id));
        manager.setiMuseum(new MuseumManager.IMuseum() {
            @Override
            public void onSuccess(MuseumResponse museumResponse) {
                if (museumResponse != null) {
                    try {
                        // The response is cached before refreshUI. refreshUI then shifts the
                        // bean's coordinates in place through decryptCoordinate, after the save
                        // call.
                        saveData(museumResponse);
                    }catch (Exception e){

                    }
                    refreshUI(museumResponse);

                    // Runs only after network responses, not cached ones. The stored flag keeps
                    // the hint to one display.
                    initMuseumHint();// 博物馆主页教程
                }
            }
        });




        //收藏监听
        collectManager = new CollectManager(activity);
        // Favourite add and cancel run in the background. The icon and isCollected are already
        // updated by collect(), so on failure these listeners show a toast but do not roll the
        // state back.
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponseBean response) {

            }

            @Override
            public void onError(String s) {
                ToastUtil.showLongToast(activity, R.string.collect_failed);
            }

            @Override
            public void onCancel(String s) {

            }
        });

        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {

            }

            @Override
            public void onError(String s) {
                ToastUtil.showLongToast(activity, R.string.cancel_collect_failed);
            }

            @Override
            public void onCancel(String s) {

            }
        });



        // Data loading starts only after both collect listeners are attached.
        loadData();
    }


    /**
     * The hasPay value is not read: any reply from checkHasPayScenic triggers the cache repaint
     * and then the network fetch. If that check never calls back, nothing loads.
     */
    private void loadData() {

        myDataManager = new MyDataManager(activity);
        myDataManager.setHasPayListener(new MyDataManager.HasPayListener() {
            @Override
            public void onSuccess(Boolean hasPay) {

                loadLocalData();
                manager.getScenicInfo(id);

            }
        });
        myDataManager.checkHasPayScenic(id + "");


    }

    private void initMuseumHint() {
        // The hint activity is started at most once per stored preference state; the flag is
        // written right after the launch.
        boolean isShowed = SharedPreference.isMuseumHomeHintShowed(activity);
        if (!isShowed) {
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 10);
            startActivity(intent);

            SharedPreference.saveMuseumHomeHint(activity, true);
        }
    }

    /**
     * Sections are filled from the same response in a fixed order. scenicBean must be assigned
     * first, because refreshDetailUI and the click handlers read it instead of the response.
     */
    private void refreshUI(MuseumResponse museumResponse) {

        // A response without result or scenic_detail is skipped.
        if (museumResponse.getResult() == null || museumResponse.getResult().getScenic_detail() == null) {
            return;
        }
        scenicBean = museumResponse.getResult().getScenic_detail().getResult();
        if(scenicBean != null){
            shareInfoAll = scenicBean.getShare_info();
        }
        // Each section method catches its own exceptions, so a missing part of the response leaves
        // that section in its previous state without stopping the others.
        refreshDetailUI(museumResponse);
        refreshNewsUI(museumResponse);
        refreshNearbyMuseumUI(museumResponse);
        refreshIntroUI(museumResponse);

        refreshGuiderUI(museumResponse);
        refreshCourse(museumResponse);
    }

    /**
     * Counts the nearby, article and guide items. For example, 0 + 0 + 0 = 0 pins the intro open
     * and hides its toggle. If any of the three lists is null the sum throws, the catch swallows
     * it, and the intro keeps its collapsible form.
     */
    private void refreshIntroUI(MuseumResponse museumResponse) {

        try {
            List<ScenicBean> beans_scenic = museumResponse.getResult().getScenic_nearby().getResult().getItems();
            List<NewsBean> beans_news = museumResponse.getResult().getBowen().getResult().getItems();
            List<GuiderBean> beans_guider = museumResponse.getResult().getGuider_list().getResult();

            if (beans_guider.size() + beans_scenic.size() + beans_news.size() == 0) {
                intro_always_show_all = true;
                ll_intro_more.setVisibility(View.GONE);
                showAllIntro();
            }
        } catch (Exception e) {

        }


    }


    /**
     * Guide section. With max_show_result_item = 5 and 8 guides, the adapter gets items 0 to 4 and
     * "check all" appears. With 3 guides it gets all 3 and "check all" stays hidden. An empty or
     * null list leaves the section as it was.
     */
    private void refreshGuiderUI(MuseumResponse museumResponse) {

        try {

            GuiderListResponse guiderListResponse = museumResponse.getResult().getGuider_list();

            List<GuiderBean> beans = guiderListResponse.getResult();

            if (beans != null && beans.size() > 0) {

                // The full list is kept so the tv_check_all_guide click can later show every
                // guide.
                guider_beans = beans;
                layout_guider.setVisibility(View.VISIBLE);
                if (beans.size() > max_show_result_item) {
                    guiderAdapter.setBeans(beans.subList(0, max_show_result_item));
                    tv_check_all_guide.setVisibility(View.VISIBLE);
                } else {
                    guiderAdapter.setBeans(beans);
                    tv_check_all_guide.setVisibility(View.GONE);
                }

                guiderAdapter.notifyDataSetChanged();


            }
        } catch (Exception e) {

        }


    }


    /**
     * The adapter is set even when the list is empty. The section is only ever made visible here,
     * never hidden, so it keeps whatever visibility the layout gives it.
     */
    private void refreshNewsUI(MuseumResponse museumResponse) {

        try {

            List<NewsBean> beans = museumResponse.getResult().getBowen().getResult().getItems();

            NewsGridAdapter gridAdapter = new NewsGridAdapter(this, beans);
            gv_news.setAdapter(gridAdapter);

            if(beans != null && beans.size() > 0){
                layout_news.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills the title, intro, audio row, favourite icon, picture count and header media from
     * scenicBean. One exception, for example a null bean, skips the rest of this method.
     */
    private void refreshDetailUI(MuseumResponse museumResponse) {
        try {

            intro_text.setText(scenicBean.getIntro());
            tv_title_cn.setText(scenicBean.getName());
            tv_title.setText(scenicBean.getName());
            tv_short_intro.setText(scenicBean.getShort_intro());
            broadCastPointBean = scenicBean.getIntro_broadcast_point();
            String url = "";
            // The audio row shows only when the first audio of the broadcast point has a non-empty
            // URL. A missing point or an empty audio list falls back to "" and hides the row.
            try{
                url= broadCastPointBean.getAudios().get(0).getAudio_url();
            }catch (Exception e){

            }
            if (url == null || url.equals("")) {
                layout_audio.setVisibility(View.GONE);
            } else {
                layout_audio.setVisibility(View.VISIBLE);
                tv_time.setText(broadCastPointBean.getAudio_time());
            }
            // Must run on each fresh bean: it shifts the stored lat/lng in place, so running it
            // twice on the same bean would subtract the offset twice.
            decryptCoordinate();


            // has_fav is 1 for a favourite; any other value counts as not favourited.
            if (scenicBean.getHas_fav() == 1) {
                isCollected = true;
            } else {
                isCollected = false;
            }
            setCollectView();


            tv_pic_count.setText(scenicBean.getPics_count() + "张");


            // With at least one video, the first one fills the header player and the static
            // picture is hidden. Without any, the intro picture is shown and the player hidden.
            if (scenicBean.getVods() != null && scenicBean.getVods().size() > 0) {
                if (!alreadySetVideo) {
                    jzvdStd.setVisibility(View.VISIBLE);
                    iv_header_pic2.setVisibility(View.GONE);
                    VideoBean videoBean = scenicBean.getVods().get(0);
                    setUpVideo(videoBean.getVod_url(), videoBean.getPic_url());
                }
                alreadySetVideo = true;
            } else {
                jzvdStd.setVisibility(View.GONE);
                iv_header_pic2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(scenicBean.getIntro_pic_id(), iv_header_pic2, DisplayImageOption.getSquareImageOptions());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the whole response under key so the next visit can paint before the network replies.
     */
    private void saveData(MuseumResponse museumResponse){
        SharedPreference.saveObject(activity,museumResponse,key);
    }
    /**
     * Reads the cached response for key. If it is absent or unreadable, nothing is painted and the
     * network result fills the page later.
     */
    private void loadLocalData(){

        try {
            MuseumResponse museumResponse = (MuseumResponse) SharedPreference.getObject(activity,key);
            if(museumResponse != null){
                refreshUI(museumResponse);
            }
        }catch (Exception e){

        }
    }




    private void setCollectView() {
        if (isCollected) {
            iv_fav.setImageResource(R.mipmap.icon_fav_yellow);
        } else {
            iv_fav.setImageResource(R.mipmap.icon_fav_white);
        }

    }

    /**
     * Adds a one-line green tag to parent. The padding is 3dp; the left margin is twice that and
     * the bottom padding a third of it, in integer division. For example, at 3 px per dp the
     * padding is 9px, the margin 18px and the bottom padding 3px.
     */
    private void setTextView(String name, ViewGroup parent) {
        int padding = DisplayUtil.dip2px(activity, 3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding * 2, 0, 0, 0);
        TextView textview = new TextView(activity);
        textview.setLayoutParams(lp);
        textview.setText(name);
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        textview.setBackgroundResource(R.drawable.bg_text_green2);
        textview.setPadding(padding, 0, padding, padding / 3);
        parent.addView(textview);
    }

    /**
     * Central click handler for every view registered with this in initView. The intro text and
     * its "more" row share one toggle branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_intro_more:
            case R.id.intro_text:
                if (!intro_always_show_all) {
                    // Flips between the full intro and the 80dp preview. It does nothing while
                    // intro_always_show_all is set.
                    if (!showAllInfo) {
                        showAllInfo = true;
                        showAllIntro();

                    } else {
                        showAllInfo = false;
                        showLimitIntro();

                    }
                }
                break;
            case R.id.layout_audio:
                // isPlaying, set by the animation methods, decides whether this tap plays or
                // stops. The animation is changed first so the icon reacts before the audio call.
                if (broadCastPointBean != null) {
                    //播放暂停音频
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
                if (shareInfoAll != null) {

                    // Passes empty strings for the separate fields and hands the full share data
                    // over through setShareInfoAll.
                    ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                    shareDialog.setShareInfoAll(shareInfoAll);
                    shareDialog.show();
                }
                break;
            case R.id.view_transparent:
                // Opens the picture grid with the spot's pictures and, if present, its videos.
                // Both lists are passed as Serializable extras.
                if (scenicBean != null && scenicBean.getPics() != null) {
                    List<PicBean> pics = scenicBean.getPics();
                    Intent intent = new Intent(activity, PictureGridActivity.class);
                    intent.putExtra("photos", (Serializable) pics);
                    if(scenicBean.getVods() != null){
                        intent.putExtra("vods", (Serializable) scenicBean.getVods());
                    }

                    startActivity(intent);
                }
                break;
            case R.id.ll_guide:
                // Opens the navigation player for this spot; the id is parsed again here, so a
                // non-numeric id throws.
                PlayNavigateActivity.open(activity, Integer.parseInt(id), 0, false);
                break;
            case R.id.tv_guider_title:
                //游导介绍的hint
                GuiderHintDialog dialog = new GuiderHintDialog(activity);
                // The dialog is created each time, so isShowing is false for it. The isFinishing
                // check stops it being shown over a closing activity.
                if (!dialog.isShowing() && !activity.isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.tv_check_all_guide:
                //游导全部的
                if (guider_beans != null) {
                    // Replaces the truncated list with the full guide list kept in refreshGuiderUI
                    // and hides the button, since nothing else is left to reveal.
                    guiderAdapter.setBeans(guider_beans);
                    tv_check_all_guide.setVisibility(View.GONE);
                    guiderAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layout_guider_recruit:
                //游导招募点击
                if(scenicBean != null && scenicBean.getRecruit_actor() != null && !scenicBean.getRecruit_actor().equals("")){
                    WebActivity.open(activity,"",scenicBean.getRecruit_actor(),0);
                }

                break;

            case R.id.news_more:
                //博文筛选
                BowenActivity.open(activity, id, 0,"资讯");
                break;
            case  R.id.tv_specific_address:
                navigate();
                break;
        }
    }


    /**
     * Passes the whole detail bean to WebActivity with OPENTYPE 1. Its lat/lng have already been
     * shifted by decryptCoordinate.
     */
    private void navigate() {
        if (scenicBean != null) {
            Intent i = new Intent(this, WebActivity.class);
            i.putExtra("OPENTYPE", 1);
            i.putExtra("scenicDetailBean", scenicBean);
            startActivity(i);
        }
    }


    private void showAllIntro() {
        tv_check_all.setText("收起");

        // The arrow bounds must be set by hand because setCompoundDrawables, unlike its
        // WithIntrinsicBounds form, draws nothing for a drawable with empty bounds.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_up_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片的相对位置
        tv_check_all.setCompoundDrawables(null, null, drawable, null);//设置图片在文字的右边，具体在哪个位置，要看须要的效果
        showAllIntroView();

    }

    /**
     * Replaces layout_intro's params with full-screen-width params and hides the white fade drawn
     * over the bottom of the collapsed text.
     */
    private void showAllIntroView() {
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, com.bratetra.basecomponet.common.utils.view.DisplayUtil.dip2px(activity, -2));
        layout_intro.setLayoutParams(layoutParams);

        view_gredient_white.setVisibility(View.GONE);
    }

    private void showLimitIntro() {

        tv_check_all.setText("查看全部");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片的相对位置
        tv_check_all.setCompoundDrawables(null, null, drawable, null);//设置图片在文字的右边，具体在哪个位置，要看须要的效果
        showLimitView();
    }

    /**
     * Clamps the intro box to 80dp in height and shows the white fade, which is the collapsed
     * preview.
     */
    private void showLimitView() {
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, com.bratetra.basecomponet.common.utils.view.DisplayUtil.dip2px(activity, 80));
        layout_intro.setLayoutParams(layoutParams);
        view_gredient_white.setVisibility(View.VISIBLE);
    }

    private void initView() {

        // PayManager is created here so the LockSpotClickEvent handler can show the pay dialog.
        payManager = new PayManager(activity);

        tv_title = (TextView) findViewById(R.id.tv_title);

        layout_guider_recruit = (LinearLayout) findViewById(R.id.layout_guider_recruit);
        layout_guider_recruit.setOnClickListener(this);

        //游导相关
        tv_guider_title = (TextView) findViewById(R.id.tv_guider_title);
        tv_guider_title.setOnClickListener(this);
        tv_check_all_guide = (TextView) findViewById(R.id.tv_check_all_guide);
        tv_check_all_guide.setOnClickListener(this);
        layout_guider = (LinearLayout) findViewById(R.id.layout_guider);
        lv_guider = (NoScrollListview) findViewById(R.id.lv_guider);
        view_gredient_white = findViewById(R.id.view_gredient_white);


        //附近景点
        layout_nearby_scenic = (LinearLayout) findViewById(R.id.layout_nearby_scenic);
        gv_scenics = (NoScrollGridView) findViewById(R.id.gv_scenics);


        layout_top = (FrameLayout) findViewById(R.id.layout_top);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
        ll_guide.setOnClickListener(this);
        layout_news = (LinearLayout) findViewById(R.id.layout_news);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        tv_time = (TextView) findViewById(R.id.tv_time);
        layout_audio = (LinearLayout) findViewById(R.id.layout_audio);
        layout_audio.setOnClickListener(this);
        iv_header_pic2 = (ImageView) findViewById(R.id.iv_header_pic2);

        intro_text = (TextView) findViewById(R.id.intro_text);
        ll_intro_more = (LinearLayout) findViewById(R.id.ll_intro_more);
        intro_text.setOnClickListener(this);
        ll_intro_more.setOnClickListener(this);
        view_transparent = findViewById(R.id.view_transparent);
        view_transparent.setOnClickListener(this);


        tv_title_cn = (TextView) findViewById(R.id.tv_title_cn);
        tv_short_intro = (TextView) findViewById(R.id.tv_short_intro);

        gv_news = (NoScrollGridView) findViewById(R.id.gv_news);
        ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
        tv_check_all = (TextView) findViewById(R.id.tv_check_all);
        layout_intro = (FrameLayout) findViewById(R.id.layout_intro);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        tv_pic_count = (TextView) findViewById(R.id.tv_pic_count);

        news_more = (LinearLayout) findViewById(R.id.news_more);
        news_more.setOnClickListener(this);
        iv_fav = (ImageView) findViewById(R.id.iv_fav);
        iv_fav.setOnClickListener(this);

        layout_course = (LinearLayout) findViewById(R.id.layout_course);
        lv_course = (NoScrollListview) findViewById(R.id.lv_course);

         rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        play_scrollview = (RLScrollView) findViewById(R.id.play_scrollview);

        // Pixel values for the header layout. Only mBackHeight is used by the scroll listener
        // below.
        int headerHeight = DisplayUtil.dip2px(this, 192);
        int mBackHeight = DisplayUtil.dip2px(this, 127);
        int distance2 = DisplayUtil.dip2px(this, 72);



        int favheight = DisplayUtil.dip2px(this, 65);
        play_scrollview.setOnScrollListener(new RLScrollView.OnScrollChangedListener() {

            // Tints the header as the page scrolls. At the top the gradient returns and the title
            // hides. Up to mBackHeight the green fades in: with mBackHeight = 254px and t = 127,
            // scale is 0.5 and alpha 127. Past it the green is opaque and the title shows.
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (t <= 0) {
                    rl_header.setBackgroundResource(R.drawable.gradient_top);
                    tv_title.setVisibility(View.GONE);
                } else if (t > 0 && t <= mBackHeight) {
                    float scale = (float) t / mBackHeight;
                    float alpha = (255 * scale);
                    rl_header.setBackgroundColor(Color.argb((int) alpha, 2, 203, 115));
                    tv_title.setVisibility(View.GONE);
                } else {
                    rl_header.setBackgroundColor(Color.argb(255, 2, 203, 115));
                    tv_title.setVisibility(View.VISIBLE);
                }
            }
        });

        jzvdStd = (MyJzvdStd) findViewById(R.id.videoplayer);
        // Progress saving is turned off on the header player, and it is flagged as used from this
        // page.
        jzvdStd.SAVE_PROGRESS = false;
        jzvdStd.setFromScenicInfo(true);


        jzvdStd.setListener(new MyJzvdStd.Listener() {
            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onAutoCompletion() {
                // When the video ends, the first video is set up again, which restarts muted
                // playback if the network is up. Failures, such as having no videos, are ignored.
                try{
                    VideoBean videoBean = scenicBean.getVods().get(0);
                    setUpVideo(videoBean.getVod_url(), videoBean.getPic_url());
                }catch(Exception e){

                }

            }
        });


        guiderAdapter = new GuiderAdapter(this);
        lv_guider.setAdapter(guiderAdapter);
    }


    /**
     * Wraps the single URL in a one-entry quality map with looping on and loads the cover image
     * into the player's thumbnail. Autoplay (muted) starts only when NetUtils reports a
     * connection; otherwise the cover waits for a tap.
     */
    private void setUpVideo(final String vodUrl, String imgUrlCover) {
        if (jzvdStd != null) {
            LinkedHashMap map = new LinkedHashMap<>();
            String shdUrl = vodUrl;
            map.put("默认", shdUrl);

            JZDataSource jzDataSource = new JZDataSource(map, "标题");
            jzDataSource.looping = true;
            jzvdStd.setUp(jzDataSource, 0);


            String imgUrl = imgUrlCover;
            ImageLoader.getInstance().displayImage(imgUrl, jzvdStd.thumbImageView, DisplayImageOption.getRectangleImageOptions());
            jzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            jzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            boolean isConnected = NetUtils.isConnected();
            if (isConnected) {
                jzvdStd.startVideoNoSound();//自动播放
                jzvdStd.onEvent(0);//初始化

            }
            Jzvd.setVideoImageDisplayType(1);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the Jzvd player with the activity and resumes it in onResume, so video does not
        // keep playing in the background.
        Jzvd.goOnPlayOnPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the key itself, for example leaving
        // fullscreen. The activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //音频播放动画
    private boolean isPlaying = false;

    /**
     * Sets isPlaying before swapping in the frame animation. The cast requires audio_anim_drawable
     * to be an AnimationDrawable.
     */
    public void startAnimation() {
        isPlaying = true;
        iv_audio.setImageResource(R.drawable.audio_anim_drawable);
        AnimationDrawable drawable = (AnimationDrawable) iv_audio.getDrawable();
        drawable.start();
    }

    /**
     * Clears isPlaying, stops any running frame animation and restores the still icon, so the next
     * tap plays again.
     */
    public void stopAnimation() {
        isPlaying = false;
        Drawable bd = iv_audio.getDrawable();
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable mLoadAnimate = (AnimationDrawable) bd;
            if (mLoadAnimate != null) {
                mLoadAnimate.stop();
            }
        }
        iv_audio.setImageResource(R.mipmap.audio_gif3);
        iv_audio.postInvalidate();
    }

    /**
     * Both play and stop use the same call with a "play" or "stop" command. broadCastPointBean
     * must be non-null; the click handler checks this before calling.
     */
    public void playAudio(){
        if (scenicBean != null) {
            AudioPlayManager.play(activity, "play", 0, broadCastPointBean.getScenic_id(), 0, scenicBean.getName(), broadCastPointBean);
        }
    }

    public void pauseAudio(){
        if (scenicBean != null) {
            AudioPlayManager.play(activity, "stop", 0, broadCastPointBean.getScenic_id(), 0, scenicBean.getName(), broadCastPointBean);
        }
    }



    //坐标转换
    private void decryptCoordinate() {
        // Builds an offset from the bean's own fields: cityId + cityId * id. For example, cityId 2
        // and id 5 give 2 + 10 = 12, so a stored lat 37.0 becomes 25.0 before use.
        int key = scenicBean.getCity_id() + scenicBean.getCity_id() * scenicBean.getId();// 生成偏差
        // For map_type 1 the shifted pair also goes through AMapUtil.getDPoint and the result
        // replaces lat/lng. Other types keep the plain shifted values.
        if (scenicBean.getMap_type() == 1) {
            DPoint dPoint = AMapUtil.getDPoint(activity, scenicBean.getLat() - key, scenicBean.getLng() - key);
            scenicBean.setLat(dPoint.getLatitude());
            scenicBean.setLng(dPoint.getLongitude());

        } else {
            scenicBean.setLng(scenicBean.getLng() - key);
            scenicBean.setLat(scenicBean.getLat() - key);

        }
    }


    /**
     * 景点收藏
     */
    public void collect() {
        // Flips state on the spot: the toast, the icon and isCollected change first, and the
        // server request follows. collectType 1 is sent with the parsed spot id.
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

    private void onFavBtnClick() {

        // No-op until a detail bean has been loaded, so the favourite button ignores taps before
        // the first refresh.
        if (scenicBean != null) {
            collect();
        }


    }


    /**
     * On an AccountInfoBean event, the activity restarts itself with the same intent. This reloads
     * the page, and with it has_fav and the paid state, for the current account.
     */
    public void onEventMainThread(AccountInfoBean bean) {
        if (bean != null) {

            //刷新景点详情
            Intent intent = getIntent();
            finish();
            startActivity(intent);

        }
    }


    /**
     * Entry point: the id must be a numeric string, because onCreate and several handlers call
     * Integer.parseInt on it.
     */
    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity,ScenicIntroActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }


    /**
     * 附近博物馆
     */
    private void refreshNearbyMuseumUI(MuseumResponse museumResponse) {

        try {
            // Nearby spots are converted to ActivateScenicBean for ScenicGridAdapter. The section
            // shows only when the converted list has items and hides otherwise.
            List<ScenicBean> beans = museumResponse.getResult().getScenic_nearby().getResult().getItems();

            try {
                TransformScenicbean transform = new TransformScenicbean();
                List<ActivateScenicBean> activateScenicBeen = transform.ScenicToActivateList(beans);
                ScenicGridAdapter gridAdapter = new ScenicGridAdapter(activity, activateScenicBeen);
                gv_scenics.setAdapter(gridAdapter);
                if (activateScenicBeen != null && activateScenicBeen.size() > 0) {
                    layout_nearby_scenic.setVisibility(View.VISIBLE);
                } else {
                    layout_nearby_scenic.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 未购买博物馆
     * @param lockSpotClickEvent
     */
    public void onEventMainThread(LockSpotClickEvent lockSpotClickEvent) {
        // A LockSpotClickEvent carrying a detail bean opens the pay dialog from the PayManager
        // created in initView.
        ScenicDetailBean scenicDetailBean = lockSpotClickEvent.getScenicDetailBean();
        if (scenicDetailBean != null) {
            payManager.showPayDialog(scenicDetailBean);

        }
    }

    public  void onEventMainThread(OrderEvent payBean) {

        // Closes this page once an OrderEvent reports a completed payment.
        if (payBean.getPay()) {
            finish();
        }
    }

    /**
     * Courses show in a list when there is at least one and the section hides otherwise. A null
     * chain in the response is caught and leaves the section as it was.
     */
    private void refreshCourse(MuseumResponse museumResponse) {
        try{
            List<HotCourseBean> beans = museumResponse.getResult().getHot_course().getResult().getItems();
            try{
                if(beans != null && beans.size() > 0){
                    layout_course.setVisibility(View.VISIBLE);
                    CoursePriceListAdapter adapter = new CoursePriceListAdapter(activity, beans,2);
                    lv_course.setAdapter(adapter);
                }else{
                    layout_course.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
