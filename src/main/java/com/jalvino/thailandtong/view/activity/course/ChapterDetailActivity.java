/*
 * Shows one album chapter: its media plays in a Jzvd player, its title and URL-encoded HTML brief
 * fill a TextView and WebView, and the album's chapters scroll in a horizontal list. onCreate
 * reads the "id" and "album_id" extras, builds the views, registers a CourseManager callback and
 * requests the chapter detail; the callback stores detailBean and refreshUI fills every part in a
 * fixed order. The id field holds the selected chapter's audio id and is shared state:
 * refreshVideo matches it against chapterBeans to set currentPos and start playback, while
 * playNext and click events change it.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.SizeUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.component.videoplayer.JZExoPlayer;
import com.jalvino.thailandtong.config.event.ChapterSelectEvent;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.model.bean.response.ChapterDetailBean;
import com.jalvino.thailandtong.model.bean.response.ChapterResponse;
import com.jalvino.thailandtong.model.bean.response.ImageBean;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.adapter.ChapterScrollAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import cn.jzvd.Jzvd;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ChapterDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as the context passed to the manager, dialogs, layout managers and the adapter.
     */
    private Activity activity;
    TextView tv_audio_title, tv_album_title;
    ImageView iv_album_cover_pic;
    WebView audio_intro;
    RelativeLayout rl_album;
    RecyclerView rv_chapters;
    ChapterScrollAdapter chapterScrollAdapter;
    ImageView iv_exit;
    MyJzvdStd jzvdStd;
    /**
     * Index in chapterBeans of the chapter whose audio id equals id; set only by refreshVideo and
     * read by scrollToCurrent and playNext.
     */
    int currentPos;
    /**
     * A null or empty id makes refreshChapterListUI fall back to the first chapter's audio id.
     */
    String id = "", album_id = "";
    ChapterDetailBean detailBean;
    CourseManager manager;
    /**
     * Starts empty and is replaced by the server list in refreshChapterListUI.
     */
    List<ChapterBean> chapterBeans = new ArrayList<ChapterBean>();

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // On API 21 and above the content is laid out behind a transparent status bar and the
        // navigation bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_chapter_detail);
        // Any video still playing elsewhere is released before the ExoPlayer backend is installed;
        // failures here are ignored so the screen still opens.
        try {
            Jzvd.releaseAllVideos();
            Jzvd.setMediaInterface(new JZExoPlayer());
        } catch (Exception e) {

        }
        id = getIntent().getStringExtra("id");
        album_id = getIntent().getStringExtra("album_id");

        // initListener creates manager, so it must run before the getChapterDetail call below or
        // that call would hit a null manager.
        initView();
        initListener();
        // The dialog is dismissed only in onSuccess.
        LoadingDialog.DShow(activity);
        manager.getChapterDetail(id, album_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses and resumes with the activity lifecycle.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, such as leaving
        // fullscreen, so the activity only closes otherwise.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void backpress() {
        if (Jzvd.backPress()) {
            return;
        }
    }

    private void initListener() {
        manager = new CourseManager(activity);
        // Only a success callback is set, so nothing here hides the loading dialog on failure.
        manager.setiChapterDetail(new CourseManager.IChapterDetail() {
            @Override
            public void onSuccess(ChapterResponse chapterResponse) {
                LoadingDialog.DDismiss();
                try{
                    // Any null along this nested chain is caught below, leaving detailBean and the
                    // screen as they were.
                    detailBean = ((ChapterResponse) chapterResponse)
                            .getResult().getDetail().getResult();

                    refreshUI();
                }catch(Exception e){
                    e.printStackTrace();
                }


            }
        });
    }

    private void initRecyclerView() {
        rv_chapters = (RecyclerView) findViewById(R.id.rv_chapters);
        // Chapters scroll sideways; the decoration adds 12 dp gaps between them.
        rv_chapters.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        //添加自定义分割线
        rv_chapters.addItemDecoration(new ChapterDetailActivity.SpaceItemDecoration2(DisplayUtil.dip2px(activity, 12), chapterBeans));
        chapterScrollAdapter = new ChapterScrollAdapter(activity);
        rv_chapters.setAdapter(chapterScrollAdapter);

        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);
        rl_album = (RelativeLayout) findViewById(R.id.rl_album);
        rl_album.setOnClickListener(this);
    }

    /**
     * Order matters: refreshChapterListUI fills chapterBeans and may default id, refreshVideo
     * needs both to find currentPos, and refreshScrollChapter then scrolls to it. refreshVideo
     * also overwrites the title and brief set by refreshInfoUI with the chapter's own.
     */
    private void refreshUI() {
        if (detailBean != null) {
            refreshInfoUI();
            refreshChapterListUI();
            refreshVideo();
            refreshScrollChapter();
        }
    }

    private void refreshScrollChapter() {
        scrollToCurrent();
        // The event is posted 200 ms after the scroll with fromClick false, so onEventMainThread
        // here does not reload the player for it.
        rv_chapters.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChapterSelectEvent event = new ChapterSelectEvent();
                event.setId(id);
                event.setFromClick(false);
                EventBus.getDefault().post(event);
            }
        },200);

    }

    private void scrollToCurrent() {
        try {
            ((LinearLayoutManager) rv_chapters.getLayoutManager()).scrollToPositionWithOffset(currentPos, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like a selector: every chapter is marked selected or not. With chapters a, b, c and id
     * "b", b is selected, currentPos becomes 1 and b's media is set up. If no audio id matches,
     * currentPos keeps its old value and no media is set up.
     */
    private void refreshVideo() {
        //类似selector
        if (chapterBeans != null && chapterBeans.size() > 0 && id != null) {
            for (ChapterBean bean : chapterBeans) {
                if (bean.getAudio_id().equals(id)) {
                    bean.setSelected(true);
                    currentPos = chapterBeans.indexOf(bean);

                    String coverImg;
                    try {
                        // A chapter with no images uses an empty cover URL instead of failing.
                        coverImg = ((ImageBean)((ChapterBean)bean).getImgs().get(0)).getImg_url();
                    } catch (Exception e) {
                        coverImg = "";
                        e.printStackTrace();
                    }
                    setUpMedia(coverImg, bean.getMedia_url());
                    tv_audio_title.setText(bean.getTitle());
                    String byteString = bean.getBrief();
                    refreshIntroView(byteString);
                    String size = bean.getAudio_size();
                    // A missing or non-numeric size leaves audioSize at 0, so the label shows the
                    // size of 0 bytes.
                    long audioSize = 0;
                    try {
                        audioSize = Long.parseLong(size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    jzvdStd.getTv_continue().setText("继续播放 (" + SizeUtil.BtoM(audioSize) + "M)");
                } else {
                    bean.setSelected(false);
                }
            }
        }

        // Runs even when the list is empty so selection changes are redrawn.
        chapterScrollAdapter.notifyDataSetChanged();
    }

    private void refreshChapterListUI() {
        try {
            if (detailBean != null) {
                // The adapter receives the new list; the field is replaced, not filled in place.
                chapterBeans = detailBean.getChapter();
                chapterScrollAdapter.setData(chapterBeans);
                chapterScrollAdapter.notifyDataSetChanged();
                if (id == null || id.equals("")) {
                    if (chapterBeans != null && chapterBeans.size() > 0) {
                        id = chapterBeans.get(0).getAudio_id();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refreshInfoUI() {

        try {
            if (detailBean != null) {
                tv_audio_title.setText(detailBean.getTitle());
                String byteString = detailBean.getBrief();
                refreshIntroView(byteString);
                // Only the first album entry is shown; a failing cover image is caught on its own
                // so the album title stays set.
                if (detailBean.getAlbum_info() != null && detailBean.getAlbum_info().size() > 0) {
                    FmAudioItemBean albumInfo = detailBean.getAlbum_info().get(0);
                    tv_album_title.setText(albumInfo.getTitle());
                    try {
                        String pic = albumInfo.getImgs().get(0).getImg_url();
                        ImageLoader.getInstance().displayImage(pic, iv_album_cover_pic, DisplayImageOption.getSquareImageOptions());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The brief arrives URL-encoded, so it is decoded as UTF-8 before loading as HTML. A null or
     * empty brief leaves the previous content shown.
     */
    private void refreshIntroView(String byteString) {
        if (byteString != null && !byteString.equals("")) {
            try {
                String resultStr = URLDecoder.decode(byteString, "UTF-8");
                // Cache, form data and history are cleared so text from an earlier chapter does
                // not linger.
                audio_intro.clearCache(true);
                audio_intro.clearFormData();
                audio_intro.clearHistory();
                XLog.e("output", resultStr);

                audio_intro.loadDataWithBaseURL(null, resultStr, "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        tv_audio_title = (TextView) findViewById(R.id.tv_audio_title);
        iv_album_cover_pic = (ImageView) findViewById(R.id.iv_album_cover_pic);
        tv_album_title = (TextView) findViewById(R.id.tv_album_title);
        audio_intro = (WebView) findViewById(R.id.audio_intro);
        audio_intro.getSettings().setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes the intro always load fresh.
        audio_intro.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        initRecyclerView();

        jzvdStd = (MyJzvdStd) findViewById(R.id.videoplayer);
        // Playback progress is not saved for this player.
        jzvdStd.SAVE_PROGRESS = false;
        jzvdStd.setFromChapterInfo(true);

        jzvdStd.setListener(new MyJzvdStd.Listener() {
            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onAutoCompletion() {
                // When a chapter finishes, playNext moves on; its exceptions are swallowed so
                // completion cannot crash the screen.
                try {
                    XLog.e("playnext", "playnext");
                    playNext();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Runs only on Wi-Fi. If a next chapter exists id moves to it; on the last chapter, for
     * example currentPos 2 of 3, 3 < 3 fails and id stays, so refreshVideo sets up the same
     * chapter again.
     */
    private void playNext() {
        if (NetUtils.isWifi()) {
            if (chapterBeans != null && chapterBeans.size() > 0) {
                if (currentPos + 1 < chapterBeans.size()) {
                    id = chapterBeans.get(currentPos + 1).getAudio_id();
                }
            }
            refreshVideo();
            scrollToCurrent();
            ChapterSelectEvent event = new ChapterSelectEvent();
            event.setId(id);
            event.setFromClick(false);
            // fromClick false keeps onEventMainThread from reloading the player a second time.
            EventBus.getDefault().post(event);
        }
    }

    private void setUpMedia(String imgUrl, String url) {
        if (jzvdStd != null) {
            // The media URL is set with an empty title.
            jzvdStd.setUp(url, "", 0);
            // The cover URL is also written to the shared Constants field.
            Constants.coverImg = imgUrl;
            ImageLoader.getInstance().displayImage(imgUrl, jzvdStd.thumbImageView, DisplayImageOption.getRectangleImageOptions());
            jzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            jzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // With no connection the media is only set up, not started. On mobile data the warning
            // dialog is shown until WIFI_TIP_DIALOG_SHOWED is set; otherwise playback starts at
            // once.
            if (NetUtils.isConnected()) {
                //是否是wifi 是否需要显示流量警告
                if (!NetUtils.isWifi() && !jzvdStd.WIFI_TIP_DIALOG_SHOWED) {
                    jzvdStd.showWifiDialog();
                } else {
                    jzvdStd.startVideo();
                    jzvdStd.onEvent(0);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Both the exit icon and the album row close this screen.
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.rl_album:
                finish();
                break;

        }
    }

    /**
     * Starter for this screen; the extra keys must match those read in onCreate.
     */
    public static void open(Activity activity, String id, String album_id) {
        Intent intent = new Intent(activity, ChapterDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("album_id", album_id);
        activity.startActivity(intent);
    }

    /**
     * Only click events change the selection; events posted by this activity carry fromClick false
     * and are skipped.
     */
    public void onEventMainThread(ChapterSelectEvent event) {
        try {
            if (event.isFromClick()) {
                id = event.getId();
                refreshVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        Jzvd.releaseAllVideos();
    }

    /**
     * Every item gets left and bottom spacing, and only the item whose position equals list.size()
     * - 1 also gets right spacing.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        private int space;
        List list;

        public SpaceItemDecoration2(int space, List list) {
            this.space = space;
            this.list = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;

            //最后一个
            if (parent.getChildPosition(view) == list.size() - 1) {
                outRect.right = space;
            }
        }
    }
}
