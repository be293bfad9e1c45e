package com.bratetra.basecomponet.download;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.SmdownloadService;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.bratetra.fmmodule.view.adapter.FmAudioDownloadingAdapter;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.user.DownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.bratetra.fmmodule.view.activity.FmJobsTest.openAudioFromFmHome;
import static com.bratetra.fmmodule.view.activity.FmJobsTest.runStartedServices;
import static com.bratetra.fmmodule.view.activity.FmJobsTest.stopStartedServices;
import static com.bratetra.fmmodule.view.activity.FmJobsTest.useWifi;
import static com.bratetra.fmmodule.view.fragment.FmMainJobsTest.tap;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.fetch;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.startServer;
import static com.jalvino.thailandtong.AppTestSupport.stopServer;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.DownloadJobsTest.clearDownloads;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An audio downloaded from its page is fetched through the app's file task and the outside
 * downloader's replacement, written with the bytes the server serves, kept with its album's data and
 * listed under My downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadTest extends AppJobTest {

    @Before
    public void freshInstallOnWifi() throws Exception {
        useWifi();
        clearDownloads();
    }

    @After
    public void stopServicesAndClear() throws Exception {
        stopStartedServices();
        clearDownloads();
    }

    @Test
    public void anAudioIsDownloadedWithItsAlbumData() throws Exception {
        MainActivity main = launchApp();
        AudioDetailActivity detail = queueDownload(main);
        waitUntil("the audio downloaded", () -> hasStatus(5));
        String url = ScenicZipDao.getInstance().queryByFileIdPrivate("fm", 6102).getUrl();
        assertArrayEquals(fetch(url), Files.readAllBytes(new File(FileUtil.getAudioPath(6001, 6102, url)).toPath()));
        assertTrue(FileUtil.checkAlbum(6001));

        detail.finish();
        click(main, R.id.tab_mine);
        tap(decor(main), main.getString(R.string.start_mine_download));
        DownloadActivity downloads = openNext(DownloadActivity.class);
        click(downloads, R.id.tv_fm);
        waitForText(decor(downloads), "听见历史");
    }

    // A network failure mid-download marks the audio failed and frees the file task for the next audio.
    @Test
    public void aFailedAudioDownloadIsMarkedFailed() throws Exception {
        queueDownload(launchApp());
        stopServer();
        try {
            waitUntil("the download failed", () -> hasStatus(7));
            assertNull(SmdownloadService.downloadFileTask);
        } finally {
            startServer();
        }
    }

    // A downloading row the list hands back for another audio shows that audio.
    @Test
    public void aRecycledDownloadingRowShowsItsNewAudio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FmAudioDownloadingAdapter adapter = new FmAudioDownloadingAdapter(activity);
        List<FmAudioItemBean> audios = new ArrayList<>();
        for (String title : new String[]{"舞马衔杯的盛唐", "何尊与“中国”"}) {
            FmAudioItemBean audio = new FmAudioItemBean();
            audio.setTitle(title);
            audios.add(audio);
        }
        adapter.setAudios(audios);
        FrameLayout list = new FrameLayout(activity);
        View recycled = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("何尊与“中国”", ((TextView) recycled.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Opens the audio's page from the FM home and asks for its download. */
    private static AudioDetailActivity queueDownload(MainActivity main) {
        AudioDetailActivity detail = openAudioFromFmHome(main, "舞马衔杯的盛唐");
        waitForText(decor(detail), "听见历史");
        runStartedServices();
        click(detail, R.id.img_download);
        waitUntil("the download queued", () -> "节目已添加到下载队列".equals(ShadowToast.getTextOfLatestToast()));
        return detail;
    }

    /** Runs the services the app started; whether the audio's record has this status. */
    private static boolean hasStatus(int status) {
        runStartedServices();
        ScenicZipInfo audio = ScenicZipDao.getInstance().queryByFileIdPrivate("fm", 6102);
        return audio != null && audio.getDownloadStatus() == status;
    }
}
