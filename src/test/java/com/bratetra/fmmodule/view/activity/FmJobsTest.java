/*
 * Drives the FM screens end to end under Robolectric: albums by country, playing and
 * batch-downloading an album, and liking, commenting on, favouriting, downloading and sharing
 * audios and videos, plus the guest and blank-comment cases. Robolectric only records started
 * services, so runStartedServices drains the recorded intents and feeds each one to an
 * AudioService or DownloadService controller. For every audio asked for, it registers a ten-minute
 * media source so playback can start. All controllers go into a static list, which
 * stopStartedServices destroys after each test. Other test classes import the static helpers to
 * reach an album or an audio and to put the phone on Wi-Fi.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.fragment.FmCateFragment;
import com.bratetra.fmmodule.view.fragment.FmRecomFragment;
import com.bratetra.fmmodule.view.fragment.FmVideoFragment;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static com.bratetra.fmmodule.view.fragment.FmMainJobsTest.fmPage;
import static com.bratetra.fmmodule.view.fragment.FmMainJobsTest.tap;
import static com.bratetra.fmmodule.view.fragment.FmMainJobsTest.tapCover;
import static com.jalvino.thailandtong.AppTestSupport.call;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.text;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Albums by country, an album's tracks, an audio's and a video's detail; a guest is asked to log in, an empty comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class FmJobsTest extends AppJobTest {
    /**
     * Static so that stopStartedServices, which other test classes also call from their teardown,
     * can destroy every controller runStartedServices built; its size also serves as the start id.
     */
    private static final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void onWifi() {
        useWifi();
    }

    @After
    public void stopServices() {
        // Destroys the services started during the test, so none carries over to the next.
        stopStartedServices();
    }

    // From an album, its country's albums; another country from the strip of countries.
    @Test
    public void browseAlbumsByCountry() {
        // The album page is reached through the FM category page.
        AlbumDetailActivity album = openAlbum(launchApp(), "听见历史");
        waitForText(decor(album), "中国");
        click(album, R.id.album_country);

        // Tapping the country opens a list filtered to that country.
        AlbumListActivity china = openNext(AlbumListActivity.class);
        waitForText(decor(china), "听见历史");
        waitForText(decor(china), "北京胡同故事");
        // The Thailand album must be missing from the China list, which shows the filter is
        // applied.
        assertFalse(visibleTexts(decor(china)).contains("泰国旅行电台"));

        // Tapping another country in the strip opens a new list activity rather than refreshing
        // this one.
        tap(decor(china), "泰国");
        AlbumListActivity thailand = openNext(AlbumListActivity.class);
        waitForText(decor(thailand), "泰国旅行电台");
        assertFalse(visibleTexts(decor(thailand)).contains("听见历史"));
    }

    // An album's tracks; one is played; all are downloaded in one go.
    @Test
    public void playATrackAndDownloadTheWholeAlbum() {
        AlbumDetailActivity album = openAlbum(launchApp(), "听见历史");
        waitForText(decor(album), "舞马衔杯的盛唐");
        // The album page shows its track count as (3), the same three tracks selected and
        // downloaded below.
        assertTrue(visibleTexts(decor(album)).contains("(3)"));

        ListView tracks = (ListView) album.findViewById(R.id.gv_fmaudiolist);
        click(tracks.getChildAt(0), R.id.iv_image);
        // Tapping a track's image sends an intent to the audio service; delivering it returns the
        // audio asked for, here 6101.
        assertEquals(6101, runStartedServices().getBroadcastId());
        assertTrue(AudioService.getmMediaPlayer().isPlaying());

        click(album, R.id.ll_batch_download);
        FmBatchDownloadActivity batch = openNext(FmBatchDownloadActivity.class);
        waitForText(decor(batch), "兵马俑的秘密");
        // Select all marks every track, so the label reads three selected.
        click(batch, R.id.ll_select_all);
        assertEquals("已选3个节目", ((TextView) batch.findViewById(R.id.tv_selected_num)).getText().toString());
        click(batch, R.id.tv_download);
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());

        // Each poll delivers new download intents and then counts rows reading 已下载; all three must
        // reach that state.
        waitUntil("three tracks downloaded", () -> {
            runStartedServices();
            return count(visibleTexts(decor(batch)), "已下载") == 3;
        });
        // Downloaded tracks leave the selection, so the count falls back to 0.
        assertEquals("已选0个节目", ((TextView) batch.findViewById(R.id.tv_selected_num)).getText().toString());
    }

    // An audio plays; the listener likes, comments, favourites, downloads and shares it.
    @Test
    public void listenLikeCommentFavouriteDownloadAndShareAnAudio() throws Exception {
        // Like, comment and favourite need a logged-in user; each test logs in with its own
        // number.
        logIn("13900000030");
        AudioDetailActivity detail = openAudioFromFmHome(launchApp(), "南锣鼓巷的前世今生");
        waitForText(decor(detail), "北京胡同故事");
        // Opening the detail has already asked the audio service to play 6301; delivering the
        // intent starts it.
        assertEquals(6301, runStartedServices().getBroadcastId());
        assertTrue(AudioService.getmMediaPlayer().isPlaying());

        click(detail, R.id.btn_like);
        waitUntil("like counted", () -> "1".equals(text(detail, R.id.dig_count)));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("胡同里的故事真好听");
        click(detail, R.id.tv_send);
        // The sent comment must appear in the user's own comment area of the page.
        waitForText(detail.findViewById(R.id.layout_my_comment), "胡同里的故事真好听");

        click(detail, R.id.btn_fav);
        // The favourite is checked both in the toast and in the server's detail for 6301, fetched
        // with this user's token, so it must be stored and not only shown.
        waitUntil("favourite kept", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && audioDetail(6301).contains("\"is_favorite\":1"));

        click(detail, R.id.img_download);
        waitUntil("download queued", () -> "节目已添加到下载队列".equals(ShadowToast.getTextOfLatestToast()));
        // startedDownload drains the started-service queue and returns the last file bean sent to
        // the download service; those intents are consumed here and never delivered.
        waitUntil("download started", () -> startedDownload() != null);

        click(detail, R.id.btn_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // Sharing to WeChat must end in the not-installed toast, because no such app is present
        // here.
        click(share.getWindow().getDecorView(), R.id.ll_share_to_weixin);
        assertEquals("尚未安装微信，请安装微信后再试", ShadowToast.getTextOfLatestToast());
    }

    // A video starts on Wi-Fi; the viewer likes and favourites it.
    @Test
    public void watchLikeAndFavouriteAVideo() throws Exception {
        logIn("13900000031");
        MainActivity main = launchApp();
        click(main, R.id.tab_discover);
        // Videos sit on their own page of the FM tab.
        click(main, R.id.tv_tab_video);
        tap(fmPage(main, FmVideoFragment.class), "三分钟看懂何尊");
        VideoDetailActivity video = openNext(VideoDetailActivity.class);
        waitUntil("video shown", () -> "三分钟看懂何尊".equals(text(video, R.id.audio_title)));
        cn.jzvd.Jzvd player = (cn.jzvd.Jzvd) video.findViewById(R.id.videoplayer);
        // Only the preparing state is checked: the video was started, not that it plays.
        assertEquals(cn.jzvd.Jzvd.CURRENT_STATE_PREPARING, player.currentState);

        click(video, R.id.btn_like);
        waitUntil("like counted", () -> "1".equals(text(video, R.id.dig_count)));
        click(video, R.id.btn_fav);
        // Confirmed on the server through the video detail for 6501, fetched with this user's
        // token.
        waitUntil("favourite kept", () -> call("api/video/detail?id=6501&access_token=" + token(), null).contains("\"is_favorite\":1"));
    }

    // Liking, commenting and favouriting take a login: a guest is sent to log in and nothing is sent.
    @Test
    public void aGuestIsAskedToLogInToLikeCommentOrFavourite() {
        SharedPreference.setUserInfo(new AccountInfoBean()); // no one is logged in on this phone
        AudioDetailActivity detail = openAudioFromFmHome(launchApp(), "清迈的夜市");
        waitForText(decor(detail), "泰国旅行电台");

        click(detail, R.id.btn_like);
        // After each tap, the next started activity must be the login screen.
        nextStarted(LoginActivity.class);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("想去");
        // Sending a comment as a guest also goes to login instead of posting.
        click(detail, R.id.tv_send);
        nextStarted(LoginActivity.class);
        click(detail, R.id.btn_fav);
        nextStarted(LoginActivity.class);

        // Fetched without a token; zero likes and zero comments show that the guest's taps sent
        // nothing to the server.
        String seen = call("api/fm/audio/detail?id=6202", null);
        assertTrue(seen.contains("\"upvote_cnt\":\"0\"") && seen.contains("\"comment_cnt\":\"0\""));
    }

    // A comment of only blanks is refused with the screen's message, and nothing is sent.
    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        logIn("13900000032");
        AudioDetailActivity detail = openAudioFromFmHome(launchApp(), "大皇宫里的玉佛");
        waitForText(decor(detail), "泰国旅行电台");

        ((EditText) detail.findViewById(R.id.et_comment)).setText("   ");
        click(detail, R.id.tv_send);
        // The expected toast is the screen's own string resource, so this check follows any change
        // to its wording.
        assertEquals(detail.getString(R.string.please_enter_comment_content), ShadowToast.getTextOfLatestToast());
        // The count must stay at 1, so the blank comment was not stored.
        assertTrue(call("api/fm/audio/detail?id=6201", null).contains("\"comment_cnt\":\"1\""));
    }

    /** FM tab, category page, then the album row with this title. */
    public static AlbumDetailActivity openAlbum(MainActivity main, String title) {
        // Goes to the FM tab, then to its category page.
        click(main, R.id.tab_discover);
        click(main, R.id.tv_tab_cate);
        View cate = fmPage(main, FmCateFragment.class);
        waitForText(cate, title);
        tap(cate, title);
        return openNext(AlbumDetailActivity.class);
    }

    /** FM tab, then this audio on the recommended page. */
    public static AudioDetailActivity openAudioFromFmHome(MainActivity main, String title) {
        // The recommended page is the one the FM tab shows on opening, so no page tab is clicked.
        click(main, R.id.tab_discover);
        View recom = fmPage(main, FmRecomFragment.class);
        waitForText(recom, title);
        // Audios on the recommended page open from their cover picture, not from their title.
        tapCover(recom, title);
        return openNext(AudioDetailActivity.class);
    }

    /**
     * Counts exact matches only; used to count rows reading 已下载.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }

    /** The phone is on Wi-Fi (the app asks before it plays or downloads over mobile data). */
    public static void useWifi() {
        // Makes the shadowed connectivity manager report a connected Wi-Fi network as the active
        // one.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Delivers the intents the app sent to its audio and download services since the last call, as
     * Android would; each audio it is asked to play is a ten-minute stream for the media player.
     * Returns the last audio asked for.
     */
    public static ExplainAudioBean runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<AudioService> audio = null;
        ServiceController<DownloadService> download = null;
        ExplainAudioBean asked = null;
        Intent intent;
        // Drains every intent started since the last call; within one call each service gets at
        // most one controller, which is reused for its later intents.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String service = intent.getComponent().getClassName();
            if (service.equals(AudioService.class.getName())) {
                // Not every audio-service intent carries an audio to play; only those that do are
                // registered and returned.
                ExplainAudioBean bean = intent.getParcelableExtra(AudioService.KEY_AUDIO_TO_BE_PLAYED);
                if (bean != null) {
                    // Registers the audio url as a 600000 ms source with no preparation delay, so
                    // the media player can prepare and play it.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(bean.getAudioUrl())), new ShadowMediaPlayer.MediaInfo(600000, 0));
                    asked = bean;
                }
                if (audio == null) {
                    audio = Robolectric.buildService(AudioService.class, intent).create();
                    services.add(audio);
                }
                // The start id passed is the current number of kept controllers, not a count of
                // intents.
                audio.withIntent(intent).startCommand(0, services.size());
            } else if (service.equals(DownloadService.class.getName())) {
                if (download == null) {
                    download = Robolectric.buildService(DownloadService.class, intent).create();
                    services.add(download);
                }
                download.withIntent(intent).startCommand(0, services.size());
            }
        }
        // Idles the main looper so work the services posted to it runs before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null when no intent in this call asked the audio service to play anything.
        return asked;
    }

    /**
     * Destroys every controller kept since the last clear, including those from earlier
     * runStartedServices calls.
     */
    public static void stopStartedServices() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** The audio file the app last asked the download service for, or null. */
    private static ScenicZipInfo startedDownload() {
        Intent intent;
        ScenicZipInfo info = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Intents without the bean are dropped; every drained intent is consumed, so a later
            // runStartedServices does not see it.
            if (intent.hasExtra(DownloadService.DOWNLOADFILEBEAN)) {
                info = (ScenicZipInfo) intent.getSerializableExtra(DownloadService.DOWNLOADFILEBEAN);
            }
        }
        return info;
    }

    private static String audioDetail(int id) {
        return call("api/fm/audio/detail?id=" + id + "&access_token=" + token(), null);
    }

    /**
     * The access token is URL-encoded for the query string; any encoding failure becomes a test
     * failure.
     */
    private static String token() {
        try {
            return URLEncoder.encode(EncryptionManager.getAccessToken(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
