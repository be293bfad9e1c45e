/*
 * Shows one dated collection item at a time: a zoomable large image, its title, dynasty, museum
 * and date panels, HTML text in a WebView and an optional audio clip. Items come from the
 * launching intent into initBeanList, and curBean, the item on screen, is what refreshCurrentUI
 * draws. Previous and next steps look up a date in that list; on a miss BaoManager fetches by
 * date, and its callback prepends the results and looks the date up again. Chained date-card
 * animations hide and reveal the controls, and audio clicks drive the shared player, whose events
 * update the remaining-time labels.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.BlurUtil;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.BaoBeanListResponse;
import com.jalvino.thailandtong.model.bean.response.DateBean;
import com.jalvino.thailandtong.presenter.scenic.BaoManager;
import com.jalvino.thailandtong.view.widget.baoanimation.BaoAnimation;
import com.jalvino.thailandtong.view.widget.baoanimation.BaoUpAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.jalvino.thailandtong.view.widget.gustureimageview.GestureImageView;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener so one switch in onClick serves most buttons; the gesture image, both
 * audio bars and the web view get their own anonymous listeners.
 */
public class BaoGalleryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same object as this, kept so anonymous callbacks and helper objects can be handed the
     * activity directly.
     */
    private Activity activity;

    GestureImageView gi_photo;
    TextView tv_title;
    ImageView iv_intro_bao, iv_share_bao, iv_unfold,iv_center_ph,iv_close,iv_intro;
    ImageView iv_prev_bao, iv_next_bao,iv_exit;
    ImageView iv_audio,iv_audio2;
    LinearLayout layout_audio,layout_audio2;
    TextView tv_title_bao, tv_dynasty, tv_museum,
            tv_lunar,tv_date, tv_day, tv_day_thumb,
            tv_lunar_small, tv_date_small, tv_day_small,tv_back_today,tv_time,tv_time2;
    ImageView iv_thumb;
    LinearLayout ll_date,ll_date_small,ll_bottom;
    FrameLayout ll_intro;
    FrameLayout layout_thumb;

    RelativeLayout rl_header;
    BaoManager manager;
    View bg_gray;
    AlphaAnimation alphaAnimation, alphaAnimation2;
    WebView webView;

    /**
     * Created while the activity is constructed, so it posts to the main thread; it is used only
     * for the delayed first zoom-out.
     */
    Handler handler = new Handler();
    /**
     * The item on screen, read by every refresh, navigation, share and audio action. It stays null
     * when the intent carried no bean, and then refreshCurrentUI draws nothing.
     */
    BaoBean curBean;
    /**
     * Set in refreshCurrentUI; it decides whether the main audio bar may come back when the
     * controls are shown again.
     */
    boolean hasAudioCurrent = false;
    ImageView iv_bg_intro;
    /**
     * Maps a large-image URL to its blurred copy, filled when that image finishes loading and read
     * when the intro panel opens.
     */
    HashMap<String,Bitmap> blurBitmaps = new HashMap<>();

    private DisplayImageOptions options;
    /**
     * Lookup list for date navigation: the intent's list, then the starting bean, with fetched
     * items inserted at the front. getFromSaveList returns the first match, so a fetched item wins
     * over an older entry for the same day.
     */
    List<BaoBean> initBeanList;

    /**
     * Shared by both animation objects; the zoom-out uses all three, the zoom-back the first two.
     */
    private ImageView downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV3;
    private BaoAnimation baoAnimation;
    private BaoUpAnimation baoUpAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        need_bar_green = false;
        super.onCreate(savedInstanceState);

        activity = this;

        // Used only for the large photo: cached on disk but not in memory, with the same fallback
        // image for a failed load and an empty URL.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .showImageForEmptyUri(R.mipmap.square_loading_failed)
                .build();

        setContentView(R.layout.activity_bao_gallery);

        Intent intent = new Intent();
        if (intent != null) {
            // The list can be absent when open fell back to its bean-only intent; the list then
            // starts empty.
            curBean = (BaoBean) getIntent().getSerializableExtra("bean");
            initBeanList = (ArrayList<BaoBean>) getIntent().getSerializableExtra("beanList");
            if (initBeanList == null) {
                initBeanList = new ArrayList<>();
            }
            // Appending the starting bean lets a date lookup for its own day succeed, for example
            // back-to-today when the gallery opened on today's item.
            if (curBean != null) {
                initBeanList.add(curBean);
            }
        }
        // initView must run before refreshCurrentUI, which writes into the views it assigns;
        // initListener creates the manager that network lookups need.
        initView();
        initListener();
        refreshCurrentUI();

        // After one second the zoom-out animation plays; its finish callback calls
        // startShowingAnimation, which reveals the bottom bar and arrows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startZoomOutAnimation();
            }
        }, 1000);
    }

    private void initListener() {
        // The only place the manager is created; getFromNet depends on it, so it must exist before
        // any arrow click.
        manager = new BaoManager(activity);
        manager.setiBaoBeanList(new BaoManager.IBaoBeanList() {
            @Override
            public void onSuccess(BaoBeanListResponse baoBeanListResponse,String date) {
                LoadingDialog.DDismiss();
                List<BaoBean> tmpBeans = null;
                try {
                    tmpBeans = baoBeanListResponse.getResult().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tmpBeans != null && tmpBeans.size() > 0) {
                    if (initBeanList != null) {
                        // Inserting at index 0 puts the fetched items ahead of older entries, so
                        // the lookup below finds them first.
                        initBeanList.addAll(0, tmpBeans);
                        // Looks up the requested date again; if the server returned items that do
                        // not include that day, the user gets the toast and the current item
                        // stays.
                        BaoBean bean = getFromSaveList(date);
                        if (bean != null) {
                            curBean = bean;
                            refreshCurrentUI();
                        } else {
                            ToastUtil.showLongToast(activity, "已经没有了...");
                        }
                    }
                } else {
                    ToastUtil.showLongToast(activity, "已经没有了...");
                }
            }
        });
    }

    private void initView() {
        layout_audio2 = (LinearLayout) findViewById(R.id.layout_audio2);
        iv_audio2 = (ImageView) findViewById(R.id.iv_audio2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_back_today = (TextView) findViewById(R.id.tv_back_today);
        tv_back_today.setOnClickListener(this);

        iv_bg_intro = (ImageView) findViewById(R.id.iv_bg_intro);
        layout_thumb = (FrameLayout) findViewById(R.id.layout_thumb);
        layout_thumb.setOnClickListener(this);

        iv_center_ph = (ImageView) findViewById(R.id.iv_center_ph);

        tv_lunar_small = (TextView) findViewById(R.id.tv_lunar_small);
        tv_day_small = (TextView) findViewById(R.id.tv_day_small);
        tv_date_small = (TextView) findViewById(R.id.tv_date_small);

        iv_unfold = (ImageView) findViewById(R.id.iv_unfold);
        iv_unfold.setOnClickListener(this);

        gi_photo = (GestureImageView) findViewById(R.id.gi_photo);
        // Toggles the header, arrows and bottom bar together, using the header's visibility as the
        // state. The audio bar is restored only when the current item has audio. The views it
        // touches are assigned later in initView, before any click can arrive.
        gi_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rl_header.getVisibility() == View.GONE) {
                    rl_header.setVisibility(View.VISIBLE);
                    iv_prev_bao.setVisibility(View.VISIBLE);
                    iv_next_bao.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);

                    if (hasAudioCurrent) {
                        layout_audio.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_header.setVisibility(View.GONE);
                    iv_prev_bao.setVisibility(View.GONE);
                    iv_next_bao.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    layout_audio.setVisibility(View.GONE);
                }
            }
        });

        //左滑按钮
        iv_prev_bao = (ImageView) findViewById(R.id.iv_prev_bao);
        iv_next_bao = (ImageView) findViewById(R.id.iv_next_bao);


        iv_intro_bao = (ImageView) findViewById(R.id.iv_intro_bao);
        iv_intro_bao.setOnClickListener(this);

        iv_share_bao = (ImageView) findViewById(R.id.iv_share_bao);
        iv_share_bao.setOnClickListener(this);


        tv_title_bao = (TextView) findViewById(R.id.tv_title_bao);
        tv_dynasty = (TextView) findViewById(R.id.tv_dynasty);
        tv_museum = (TextView) findViewById(R.id.tv_museum);

        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        bg_gray = findViewById(R.id.bg_gray);
        bg_gray.setOnClickListener(this);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_date_small = (LinearLayout) findViewById(R.id.ll_date_small);

        rl_header = (RelativeLayout) findViewById(R.id.rl_header);

        layout_audio = (LinearLayout) findViewById(R.id.layout_audio);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);

        ll_intro = (FrameLayout) findViewById(R.id.ll_intro);
        ll_intro.setOnClickListener(this);

        iv_intro = (ImageView) findViewById(R.id.iv_intro);


        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        // A zero colour makes the page transparent so the layout behind it shows through.
        webView.setBackgroundColor(0);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        tv_lunar = (TextView) findViewById(R.id.tv_lunar);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_day_thumb = (TextView) findViewById(R.id.tv_day_thumb);

        // Both audio bars call the same handler, so the play state and both icons always change
        // together.
        layout_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAudioClick();
            }
        });
        layout_audio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAudioClick();
            }
        });

        iv_prev_bao.setOnClickListener(this);
        iv_next_bao.setOnClickListener(this);

        downloadAnimationIV1 = (ImageView) findViewById(R.id.downloadAnimationIV1);
        downloadAnimationIV2 = (ImageView) findViewById(R.id.downloadAnimationIV2);
        downloadAnimationIV3 = (ImageView) findViewById(R.id.downloadAnimationIV3);

        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);

        // The animation callbacks use alphaAnimation only when they fire, so creating it after
        // initBaoAnim is enough.
        initBaoAnim();
        initAlphaAnim();
        initWebview();
    }

    /**
     * Toggles on isPlaying, which follows the icon animation rather than the player itself. Items
     * with a null or empty audio URL ignore the click.
     */
    private void onAudioClick(){
        if (curBean != null && curBean.getAudio_url() != null && !curBean.getAudio_url().equals("")) {
            if (!isPlaying) {
                startAnimation();
                playAudio();
            } else {
                stopAnimation();
                pauseAudio();
            }
        }
    }

    /**
     * Posting to the parent delays the measurement until layout has given the view its hit
     * rectangle. Each side grows by size pixels: a 40 by 40 view at (100,100) with size 20 gets
     * the rectangle (80,80) to (160,160). A parent holds one TouchDelegate, so a second call for
     * another child of the same parent replaces the first.
     */
    public static void expandTouchArea(final View view, final int size) {
        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= size;
                bounds.bottom += size;
                bounds.left -= size;
                bounds.right += size;
                parentView.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    private void initBaoAnim() {
        // The zoom-out animates the date cards between the full and small layouts; when it ends
        // the controls are revealed.
        baoAnimation = new BaoAnimation(activity, downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV3, ll_date, ll_date_small);
        baoAnimation.setInterfaceFunc(new BaoAnimation.InterfaceFunc() {
            @Override
            public void afterAnimation(String type) {
                startShowingAnimation();
            }
        });

        // The zoom-back runs the reverse through the centre image; when it ends the gray overlay
        // fades in. A tap on that overlay starts the zoom-out again, so the two animations form a
        // cycle.
        baoUpAnimation = new BaoUpAnimation(activity, downloadAnimationIV1, downloadAnimationIV2, iv_center_ph, ll_date, ll_date_small);
        baoUpAnimation.setInterfaceFunc(new BaoUpAnimation.InterfaceFunc() {
            @Override
            public void afterAnimation(String type) {
                bg_gray.setVisibility(View.VISIBLE);
                bg_gray.startAnimation(alphaAnimation);
            }
        });
    }

    private void initAlphaAnim() {
        // A 500 ms fade from transparent to opaque shared by the bottom bar and the gray overlay;
        // without fill-after the view returns to its normal opacity, which is already full.
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaAnimation2 = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setFillAfter(false);
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the overlay and shows the first animation image before starting, so the overlay does
     * not cover the cards. Runs after the startup delay and on overlay taps.
     */
    private void startZoomOutAnimation() {
        downloadAnimationIV1.setVisibility(View.VISIBLE);
        bg_gray.setVisibility(View.GONE);
        baoAnimation.startAnimation();

    }

    /**
     * Controls are hidden and the small date card shown before the animation moves toward it.
     */
    private void startZoomBackAnimation() {
        startHideAnimation();
        ll_date_small.setVisibility(View.VISIBLE);
        baoUpAnimation.startAnimation();
    }

    /**
     * Redraws everything from curBean and does nothing when it is null. The large image loads
     * asynchronously; resetting the gesture view on start keeps zoom and pan from the previous
     * photo. The listener receives the URI that was passed in, so the blur cache key equals
     * getBig_img, which the intro button later uses.
     */
    private void refreshCurrentUI() {
        if (curBean != null) {
            ImageLoader.getInstance().displayImage(curBean.getBig_img(), gi_photo, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    gi_photo.resetParams();
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    XLog.e("onLoadingComplete",s);
                    try {
                        if (blurBitmaps != null) {
                            // A failed blur is caught and leaves no cache entry, so the intro
                            // panel then shows no background.
                            Bitmap bitmap1 = BlurUtil.fastblur(activity, bitmap, 14);
                            blurBitmaps.put(s,bitmap1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            tv_title_bao.setText(curBean.getTitle());
            tv_dynasty.setText(curBean.getDynasty() + " " + curBean.getName());
            tv_museum.setText(curBean.getMuseum());
            // A null and an empty URL both count as no audio, and both audio bars follow the flag.
            if (curBean.getAudio_url() != null && !curBean.getAudio_url().equals("")) {
                hasAudioCurrent = true;
            } else {
                hasAudioCurrent = false;
            }
            if (hasAudioCurrent) {
                layout_audio.setVisibility(View.VISIBLE);
                layout_audio2.setVisibility(View.VISIBLE);
            } else {
                layout_audio.setVisibility(View.GONE);
                layout_audio2.setVisibility(View.GONE);
            }
            String img_url = curBean.getSmall_img();
            if (img_url != null) {
                ImageLoader.getInstance().displayImage(img_url, iv_intro, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
            }
            // The content arrives URL-encoded; loadWebString decodes it before display.
            loadWebString(curBean.getContent());
            DateBean dateBean = curBean.getDate();
            if (dateBean != null) {
                tv_lunar.setText(dateBean.getLunar());
                tv_day.setText(dateBean.getDay());
                tv_date.setText(dateBean.getSolar() + dateBean.getWeek());

                tv_lunar_small.setText(dateBean.getLunar());
                tv_day_small.setText(dateBean.getDay());
                tv_date_small.setText(dateBean.getSolar() + dateBean.getWeek());

                tv_day_thumb.setText(dateBean.getDay());

                // Today is formatted with the device's default time zone and compared as text, so
                // current_day must use the same year-month-day pattern to match. On today's item
                // the back-to-today button hides and the title shows; otherwise the reverse.
                String current_day = dateBean.getCurrent_day();
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (current_day != null && current_day.equals(today)) {
                    tv_back_today.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_back_today.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                }
            }

            // The round cover thumbnail is the view whose tap starts the zoom-back.
            String thumb_url = curBean.getCover_img();
            if (thumb_url != null) {
                ImageLoader.getInstance().displayImage(thumb_url, iv_thumb, DisplayImageOption.getCircleImageOptions());
            }

            // Both time labels change only when the item has a time, so an item without one keeps
            // the previous item's text.
            if (curBean.getAudio_time() != null) {
                tv_time.setText(curBean.getAudio_time());
                tv_time2.setText(curBean.getAudio_time());
            }
        }
    }

    /**
     * Decodes the content as UTF-8 URL encoding, so plus signs become spaces and percent escapes
     * become bytes. Null or empty content, or a decoding error, leaves the previous page in place.
     * Cache, form data and history are cleared before loading, so the page has no older entries to
     * go back to.
     */
    private void loadWebString(String content) {
        if (content != null && !content.equals("")) {
            try {
                String output = URLDecoder.decode(content, "UTF-8");
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.loadDataWithBaseURL(null, output, "text/html; charset=UTF-8", "utf-8", null);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Later calls override earlier ones, so the final state has the cache mode set to no cache,
     * app cache and DOM storage on, JavaScript on, wide viewport with overview mode, and
     * single-column layout. An 80-pixel fading edge softens the top and bottom of the text.
     */
    private void initWebview() {
        WebSettings setting = webView.getSettings();
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAppCacheEnabled(false);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webView.setVerticalFadingEdgeEnabled(true);
        webView.setFadingEdgeLength(80);
    }

    /**
     * The cast fails with ClassCastException when the list implementation is not Serializable; the
     * catch then starts the gallery with only the single bean. CLEAR_TOP brings back an existing
     * instance, whose onNewIntent runs instead of onCreate.
     */
    public static void open(Activity activity, BaoBean photoData, List<BaoBean> beanList) {
        try {
            Intent mIntent = new Intent(activity, BaoGalleryActivity.class);
            mIntent.putExtra("bean", photoData);
            mIntent.putExtra("beanList", (Serializable) beanList);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent mIntent = new Intent(activity, BaoGalleryActivity.class);
            mIntent.putExtra("bean", photoData);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mIntent);
        }
    }

    /**
     * 按日期取本地书签，本地没有时向服务器请求
     */
    private BaoBean getBean(String date, String type, String cur_day) {
        BaoBean bean = getFromSaveList(date);
        if (bean == null) {
            getFromNet(date, type, cur_day);
        }

        return bean;
    }

    /**
     * Linear search by exact string match on current_day, returning the first hit; items without a
     * date or day never match.
     */
    private BaoBean getFromSaveList(String date) {
        BaoBean bean = null;
        if (initBeanList != null) {
            for (int i = 0; i < initBeanList.size(); i++) {
                bean = initBeanList.get(i);
                DateBean dateBean = bean.getDate();
                if (dateBean != null && dateBean.getCurrent_day() != null
                        && dateBean.getCurrent_day().equals(date)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The dialog opened here is closed only in the success callback; the direction and the day
     * being left are passed through to the request.
     */
    private void getFromNet(String date, String type, String cur_day) {
        LoadingDialog.DShow(activity);
        manager.getBaoList_byDate(date, type, cur_day);
    }

    private void getBaoList(String date) {
        //根据月份获取书签列表
        manager.getBaoList_byMonth(date);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; views without a case, such as the intro panel itself, consume the
        // click and do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                ll_intro.setVisibility(View.GONE);
                break;
            case R.id.iv_prev_bao:
                onPrevClick();
                break;
            case R.id.iv_next_bao:
                onNextClick();
                break;
            case R.id.iv_intro_bao:
                //大图
                try {
                    // Uses the blurred copy of the current large image as the panel background, or
                    // clears it when none is cached yet, so an earlier item's blur never shows. A
                    // null curBean throws here and is caught, and the panel still opens.
                    if (blurBitmaps != null) {
                        String key = curBean.getBig_img();
                        Bitmap bm = blurBitmaps.get(key);
                        if (bm != null) {
                            iv_bg_intro.setImageBitmap(bm);
                        } else {
                            iv_bg_intro.setImageBitmap(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ll_intro.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_thumb:
                startZoomBackAnimation();
                break;
            case R.id.iv_share_bao:
                if (curBean != null) {
                    ShareBaoActivity.open(activity, curBean);
                }
                break;
            case R.id.bg_gray:
                //在弹出日期书签时点击，收起
                startZoomOutAnimation();
                break;
            case R.id.iv_exit:
                back();
                break;

            case R.id.tv_back_today:
                try {
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    // Only the local list is searched, with no network fallback, so when today's
                    // item is not in it nothing changes besides stopping the audio.
                    BaoBean bean = getFromSaveList(today);
                    // Audio stops before curBean changes because pauseAudio compares against the
                    // current item's URL; switching first would leave the old clip playing.
                    stopAnimation();
                    pauseAudio();
                    if (bean != null) {
                        curBean = bean;
                        refreshCurrentUI();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_unfold:
                //打开header中的书签列表
                Intent intent = new Intent(activity, BaoListActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Needs a non-empty previous-day field; otherwise a toast says there is nothing earlier. Any
     * exception along the way is caught and logged.
     */
    private void onPrevClick(){
        try {
            if (curBean != null) {
                DateBean dateBean = curBean.getDate();
                if (dateBean != null) {
                    String prev_day = dateBean.getPre_day();
                    if (prev_day != null && !prev_day.equals("")) {
                        stopAnimation();
                        // Stopping comes before getBean and the reassignment so pauseAudio still
                        // sees the item whose clip is playing.
                        pauseAudio();
                        BaoBean prevBean = getBean(prev_day, "pre", dateBean.getCurrent_day());
                        if (prevBean != null) {
                            curBean = prevBean;
                            refreshCurrentUI();
                        }
                    } else {
                        ToastUtil.showLongToast(activity, "前面已经没有了...");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void back(){
        finish();
    }

    /**
     * Refuses to move past today, checked first; otherwise it follows the next-day field exactly
     * as onPrevClick follows the previous day.
     */
    private void onNextClick() {
        try {
            if (curBean != null) {
                DateBean dateBean = curBean.getDate();
                if (dateBean != null) {
                    String current_day = dateBean.getCurrent_day();
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    if (current_day != null && current_day.equals(today)) {
                        ToastUtil.showLongToast(activity, "明天再来吧...");
                    } else {
                        String next_day = dateBean.getNext_day();
                        if (next_day != null && !next_day.equals("")) {
                            stopAnimation();
                            pauseAudio();
                            BaoBean nextBean = getBean(next_day, "next", dateBean.getCurrent_day());
                            if (nextBean != null) {
                                curBean = nextBean;
                                refreshCurrentUI();
                            }
                        } else {
                            ToastUtil.showLongToast(activity, "后面已经没有了...");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects the icon animation, set by startAnimation and cleared by stopAnimation, not the
     * player's own state.
     */
    private boolean isPlaying = false;
    //音频开始动画
    public void startAnimation() {
        isPlaying = true;
        iv_audio.setImageResource(R.drawable.audio_anim_white_drawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_audio.getDrawable();
        animationDrawable.start();
        iv_audio2.setImageResource(R.drawable.audio_anim_white_drawable);
        AnimationDrawable animationDrawable2 = (AnimationDrawable) iv_audio2.getDrawable();
        animationDrawable2.start();
    }
    //音频停止动画
    public void stopAnimation() {
        isPlaying = false;
        Drawable bd = iv_audio.getDrawable();
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;
            if (bd != null) {
                animationDrawable.stop();
            }
        }
        iv_audio.setImageResource(R.mipmap.audio_gif_white_3);//播放静态图片
        iv_audio.postInvalidate();

        Drawable bd2 = iv_audio2.getDrawable();
        if (bd2 != null && bd2 instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd2;
            if (bd2 != null) {
                animationDrawable.stop();
            }
        }
        iv_audio2.setImageResource(R.mipmap.audio_gif_white_3);//播放静态图片
        iv_audio2.postInvalidate();

    }

    /**
     * Sends a play command for the current item's URL through the shared audio manager; nothing
     * happens when curBean is null.
     */
    public void playAudio() {
        if (curBean != null) {
            AudioPlayManager.play(activity, "play", 5, 5, 5, -100, 0, "", "",
                    "", "", curBean.getAudio_url(),AudioPlayManager.TYPE_COURSE_FREE_LISTEN);
        }

    }

    /**
     * Sends stop only when the player is playing and the last recorded clip has the current item's
     * URL, so audio started for other content keeps playing.
     */
    public void pauseAudio() {
        if (AudioService.getmMediaPlayer() != null) {
            if (AudioService.getmMediaPlayer().isPlaying()) {
                if (curBean != null && curBean.getAudio_url() != null && !curBean.getAudio_url().equals("")) {
                    ExplainAudioBean explainAudioBean = SharedPreference.getLastPlayedVoice();
                    if (explainAudioBean != null && explainAudioBean.getAudioUrl().equals(curBean.getAudio_url())) {
                        AudioPlayManager.play(activity, "stop", 5, 5, 5, -100, 0, "", "",
                                "", "", curBean.getAudio_url(),AudioPlayManager.TYPE_COURSE_FREE_LISTEN);
                    }
                }

            }
        }

    }

    /**
     * Reveals the controls at once and fades in only the bottom bar.
     */
    private void startShowingAnimation() {
        ll_bottom.setVisibility(View.VISIBLE);
        iv_prev_bao.setVisibility(View.VISIBLE);
        iv_next_bao.setVisibility(View.VISIBLE);
        if (hasAudioCurrent) {
            layout_audio.setVisibility(View.VISIBLE);
        }
        ll_bottom.startAnimation(alphaAnimation);
    }

    /**
     * Hides the same controls immediately, without a fade.
     */
    private void startHideAnimation() {
        ll_bottom.setVisibility(View.GONE);
        iv_prev_bao.setVisibility(View.GONE);
        iv_next_bao.setVisibility(View.GONE);
        if (hasAudioCurrent) {
            layout_audio.setVisibility(View.GONE);
        }
    }

    /**
     * Later getIntent calls return the new intent, but curBean and the list are not re-read here
     * and keep the values from onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops the current item's clip when the screen goes away; failures are caught so teardown
        // still completes.
        super.onDestroy();
        try {
            pauseAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    // 播放进度变化时刷新剩余时长，播放结束时恢复总时长
    public void onEventMainThread(AudioEvent audioEvent) {
        // Events for other URLs are ignored; a null curBean throws and the catch drops the event.
        // At the end of play the icon stops and both labels return to the full length.
        try {
            if (audioEvent.getExplainAudioBean().getAudioUrl().equals(curBean.getAudio_url())) {
                if (audioEvent.getCode() == AudioEvent.PLAY_END) {
                    stopAnimation();
                    tv_time.setText(curBean.getAudio_time());
                    tv_time2.setText(curBean.getAudio_time());
                }else {
                        int currentPosition = AudioService.getmMediaPlayer().getCurrentPosition();
                        int total = AudioService.getmMediaPlayer().getDuration();
                        // Remaining time is duration minus position: 180000 ms total at 45000 ms
                        // gives 135000 ms. The labels are left alone when the duration is zero,
                        // when the formatted text is "00:00" or when it has six or more
                        // characters.
                        int time_left = total - currentPosition;
                        if (total != 0) {
                            String timeString = DateUtil.getHHMMSS(time_left);
                            if (!timeString.equals("00:00") && timeString.length() < 6) {
                                tv_time.setText(timeString);
                                tv_time2.setText(timeString);
                            }
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
