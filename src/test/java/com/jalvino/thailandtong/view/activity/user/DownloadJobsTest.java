/*
 * Drives the app's offline package downloads end to end under Robolectric, through the real
 * screens, the ScenicZipDao records and the static task maps of SmdownloadService. Robolectric
 * only records the services the app starts, so runDownloadService hands those intents to one
 * DownloadService controller. Any step that makes the app start the service must be followed by
 * that call before the download can move. Setup and teardown empty the download tables and static
 * maps because they outlive the per-test app. Teardown also releases downloads held on the server
 * before it destroys the service.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.download.CustomAlertDialog;
import com.bratetra.basecomponet.download.DataBaseHelper;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.FmListenDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.DownloadTask;
import com.bratetra.basecomponet.download.core.SmdownloadService;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.AiActivity;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumListActivity;
import com.jalvino.thailandtong.view.widget.customdialog.HintDownloadDialog;
import com.jalvino.thailandtong.view.widget.customdialog.WeixinPayDialog;
import com.jalvino.thailandtong.view.widget.item.MyDownloadItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Arrays;

import static com.bratetra.fmmodule.view.activity.FmJobsTest.useWifi;
import static com.bratetra.fmmodule.view.fragment.FmMainJobsTest.tap;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.fetch;
import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline packages downloaded, listed, paused, resumed, opened
 * and deleted in the download manager, downloaded from a museum's guide and resumed at the next start; a museum's
 * AR data; no package for a museum not paid for; the prompt on mobile data. Android runs the download service the
 * app starts; here the test hands it the app's intents, one service as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest extends AppJobTest {
    /**
     * One controller for the whole test. It is built from the first DownloadService intent and
     * reused, so later intents reach the same instance, as with one running service on a device.
     */
    private ServiceController<DownloadService> service;

    /**
     * Wi-Fi is set so a download goes ahead without the mobile-data prompt; the mobile-data test
     * overrides it after setup.
     */
    @Before
    public void freshInstallOnWifi() throws SQLException {
        SharedPreference.setUserInfo(new AccountInfoBean()); // no one is logged in on this phone
        useWifi();
        clearDownloads();
    }

    /** As after a fresh install: no download records; in this process, no download tasks yet. */
    public static void clearDownloads() throws SQLException {
        // Goes through the app's own DataBaseHelper connection, so the app reads the same emptied
        // tables.
        ConnectionSource db = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).getConnectionSource();
        TableUtils.clearTable(db, ScenicZipInfo.class);
        TableUtils.clearTable(db, FmAlbumDBean.class);
        TableUtils.clearTable(db, FmListenDBean.class);
        // The task maps and the current file task are static, so without this they would carry
        // tasks of an earlier test into the next one.
        SmdownloadService.mDownloaderMap.clear();
        SmdownloadService.ar_mDownloaderMap.clear();
        SmdownloadService.downloadFileTask = null;
    }

    @After
    public void stopServiceAndClear() throws SQLException {
        // Lets any download still held on the server finish its read, so no task thread is left
        // waiting after the test.
        server().holdDownloads(false);
        // Stays null when no step of the test started the download service.
        if (service != null) {
            service.destroy();
        }
        clearDownloads();
    }

    // The download manager lists the free packages; one is downloaded, paused, resumed, opened and deleted.
    @Test
    public void aPackageIsDownloadedPausedResumedAndDeleted() {
        DownloadActivity downloads = openDownloads();
        View list = downloads.findViewById(R.id.lv_download_list);
        waitForText(list, "颐和园");
        assertEquals("未下载", status(row(list, "颐和园")));

        // Holding the server's downloads keeps the package from completing, so the test can catch
        // it while it runs and pause it.
        server().holdDownloads(true);
        // Tapping a row that is not downloaded queues it: the row shows the waiting status at once
        // and a record for file 3001 appears. Nothing is fetched until the service gets its
        // intent.
        click(row(list, "颐和园"), R.id.ll_wrap);
        assertEquals("等待下载", status(row(list, "颐和园")));
        waitUntil("the package recorded", () -> ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 3001) != null);
        runDownloadService();
        // The download counts as running only when the task is in the static map, reports
        // downloading, and its record's status is 2.
        waitUntil("the download running", () -> SmdownloadService.mDownloaderMap.containsKey(3001)
                && SmdownloadService.mDownloaderMap.get(3001).isDownloading()
                && ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 3001).getDownloadStatus() == 2);
        // The reference is kept so the same task can be checked after the pause.
        DownloadTask task = SmdownloadService.mDownloaderMap.get(3001);

        // A second tap on a running row pauses it: the row text changes at once, and the pause
        // reaches the service as a new intent.
        click(row(list, "颐和园"), R.id.ll_wrap);
        assertTrue(visibleTexts(row(list, "颐和园")).contains("已暂停, 点击下载"));
        // Loops until the app has sent that intent, since the count stays 0 before then.
        waitUntil("the pause sent", () -> runDownloadService() > 0);
        // Releasing the hold lets the held read return, so the task can see the pause and stop
        // with status 3 and no complete file.
        server().holdDownloads(false);
        waitUntil("the download stopped", () -> !task.isDownloading());
        assertTrue(task.isPaused());
        assertEquals(3, ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 3001).getDownloadStatus());
        assertFalse(FileUtil.checkFile(3001));

        // A third tap resumes; the resume also travels as a service intent.
        click(row(list, "颐和园"), R.id.ll_wrap);
        assertTrue(visibleTexts(row(list, "颐和园")).contains("下载中, 点击暂停"));
        waitUntil("the download resumed", () -> runDownloadService() > 0);
        // Completion is seen in the header, which counts downloaded packages.
        waitForText(decor(downloads), "已下载1个景区(点击查看)");
        assertEquals("已下载", status(row(list, "颐和园")));
        assertTrue(FileUtil.checkFile(3001));

        // A downloaded row opens the offline guide; an audio file appearing under the external
        // "scenics" folder shows the package was unpacked there.
        click(row(list, "颐和园"), R.id.ll_wrap);
        SpotDetailActivity offline = openNext(SpotDetailActivity.class);
        waitUntil("the guide's media unpacked", () -> new File(downloads.getExternalFilesDir("scenics"), "scenic/3001/secret/static/audio/point_30010301.mp3").isFile());
        offline.finish();

        // Batch delete mode shows each downloaded row's checkbox, so the next tap on the row
        // selects it instead of opening it.
        click(downloads, R.id.tv_patch_delete);
        waitUntil("the downloaded packages listed", () -> row(list, "颐和园") != null
                && row(list, "颐和园").findViewById(R.id.cb_select).isShown());
        click(row(list, "颐和园"), R.id.ll_wrap);
        click(downloads, R.id.tv_delete);
        // The confirm dialog is the latest dialog shown, and its message must be the
        // sure_delete_offline_data string.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(downloads.getString(R.string.sure_delete_offline_data), text(confirm, android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The service deletes the files, so its intent must be handed over before the toast and
        // the file check can pass.
        waitUntil("the delete sent", () -> runDownloadService() > 0);
        waitUntil("the package deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FileUtil.checkFile(3001));
        // After deletion the row comes back with its not-downloaded status.
        waitUntil("the package offered again", () -> row(list, "颐和园") != null && "未下载".equals(status(row(list, "颐和园"))));
    }

    // A download cut off when the app was closed goes on from where it stopped at the next start.
    @Test
    public void anUnfinishedDownloadGoesOnAtTheNextStart() throws Exception {
        View list = openDownloads().findViewById(R.id.lv_download_list);
        waitForText(list, "卧佛寺");
        click(row(list, "卧佛寺"), R.id.ll_wrap);
        waitUntil("the package recorded", () -> ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 3006) != null);
        // the app is closed with half of the package on disk
        Application app = RuntimeEnvironment.getApplication();
        // Throws away the queued service intents without running them, so the download never
        // starts, as if the app was closed first.
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        // The record gives the folder and file name the service would write to.
        ScenicZipInfo info = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 3006);
        byte[] zip = fetch(info.getUrl());
        // Writes the first half of the real package there, e.g. 500 bytes of a 1000-byte zip, to
        // stand for a cut-off download.
        Files.write(new File(info.getFolder(), info.getFileName()).toPath(), Arrays.copyOf(zip, zip.length / 2));

        // At the next start exactly one service intent is expected: the one that resumes this
        // record.
        launchApp();
        assertEquals(1, runDownloadService());
        // Status 5 is the state the tests wait for once a package is unpacked.
        waitUntil("the package unpacked", () -> ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 3006).getDownloadStatus() == 5);
        assertTrue(FileUtil.checkFile(3006));
    }

    // The AR recognition data of a museum, as its AR guide is handed it, is downloaded into the AR folder.
    // This version's AR screen offers the separate recognition component instead of its exhibit list, so no view
    // leads to the list's download button: the test asks the download service as that button does.
    @Test
    public void theArDataOfAMuseumIsDownloaded() throws Exception {
        MuseumActivity home = openMuseum("陕西历史博物馆");
        waitForText(decor(home), "古都明珠");
        // The AR button starts AiActivity with the museum's bean in the "bean" extra; the bean is
        // read from that recorded intent and the activity is never built.
        click(home, R.id.iv_ar_float);
        MuseumBean museum = (MuseumBean) nextStarted(AiActivity.class).getSerializableExtra("bean");
        DownloadService.downloadARFile("toggle", museum);
        waitUntil("the recognition data asked for", () -> runDownloadService() > 0);
        waitUntil("the recognition data downloaded", () -> {
            // AR data is recorded under the "kudan" type for museum 2193, and a progress of 100
            // marks it finished.
            ScenicZipInfo data = ScenicZipDao.getInstance().queryByFileIdPrivate("kudan", 2193);
            return data != null && data.getProgress() == 100;
        });
        ScenicZipInfo data = ScenicZipDao.getInstance().queryByFileIdPrivate("kudan", 2193);
        // The data must land in AR_FOLDER plus the museum id, and byte for byte match what the
        // server serves at the bean's kudan URL.
        assertEquals(new File(FileUtil.AR_FOLDER + "2193").getAbsolutePath(), data.getFolder());
        assertArrayEquals(fetch(museum.getKudan_data_url()), Files.readAllBytes(new File(data.getFolder(), data.getFileName()).toPath()));
    }

    // The guide of a free museum offers its offline package; once downloaded the guide reopens from it.
    @Test
    public void theGuideOfAFreeMuseumDownloadsItsPackage() {
        MuseumDetailActivity guide = openMuseumGuide("中国国家博物馆");
        // Opening the guide the first time shows this hint, because openMuseumGuide empties the
        // list of museums already shown.
        Dialog hint = waitForDialog(HintDownloadDialog.class);
        assertEquals(guide.getString(R.string.hint_download_museum_download), text(hint, R.id.tv_content));
        // Confirming queues the package, which the toast confirms before any service intent has
        // been handed over.
        click(hint.getWindow().getDecorView(), R.id.tv_confirm);
        assertEquals(guide.getString(R.string.add_in_download_queue), ShadowToast.getTextOfLatestToast());
        waitUntil("the download asked for", () -> runDownloadService() > 0);
        waitUntil("the package unpacked", () -> ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 2194).getDownloadStatus() == 5);
        // Once the package is unpacked, the app starts an activity on its own, with no tap; the
        // test waits for it.
        waitUntil("the guide reopened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(FileUtil.checkFile(2194));
        MuseumDetailActivity offline = openNext(MuseumDetailActivity.class);
        // The reopened guide is for package 2194, and its download button now only reports that it
        // is downloaded.
        assertEquals("2194", offline.getIntent().getStringExtra("id"));
        click(offline, R.id.ll_down_buy);
        assertEquals(guide.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());
    }

    // A museum not paid for offers no package: its download asks for the payment, and nothing is fetched.
    @Test
    public void aMuseumNotPaidForAsksForPaymentInsteadOfDownloading() {
        launchApp();
        // Hands over the intents sent at start, so the count of 0 later covers only what the tap
        // sent.
        runDownloadService();
        // The first activity started after launch is expected to be the guide for museum 2193.
        MuseumDetailActivity guide = openNext(MuseumDetailActivity.class);
        assertEquals("2193", guide.getIntent().getStringExtra("id"));
        waitForText(decor(guide), "陕西历史博物馆");
        click(guide, R.id.ll_down_buy);
        // A payment dialog appears instead of the download hint.
        waitForDialog(WeixinPayDialog.class);
        // Gives the app half a second to send any service intent, so the 0 that follows means none
        // was sent.
        idleFor(500);
        assertEquals(0, runDownloadService());
        assertFalse(FileUtil.checkFile(2193));
    }

    // On mobile data the package is downloaded only after the user agrees to use it.
    @Test
    public void onMobileDataThePackageWaitsForTheUsersConsent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces setup's Wi-Fi with a connected mobile network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        openMuseumGuide("中国国家博物馆");
        Dialog hint = waitForDialog(HintDownloadDialog.class);
        click(hint.getWindow().getDecorView(), R.id.tv_confirm);
        // After the hint is confirmed, a second dialog asks about mobile data; cancelling it must
        // leave nothing queued and no file on disk.
        Dialog ask = waitForDialog(CustomAlertDialog.class);
        assertEquals("正在使用手机流量，是否下载?", text(ask, R.id.tv_alert_content));
        click(ask.getWindow().getDecorView(), R.id.tv_cancel);
        idleFor(500);
        assertEquals(0, runDownloadService());
        assertFalse(FileUtil.checkFile(2194));
    }

    /** Home → museum list → the museum → its voice guide, as the guide is opened the first time. */
    private MuseumDetailActivity openMuseumGuide(String name) {
        // The list is static and survives earlier tests in the same process, so it is emptied
        // here.
        MuseumDetailActivity.showedScenicList.clear();
        MuseumActivity home = openMuseum(name);
        click(home, R.id.layout_voice);
        return openNext(MuseumDetailActivity.class);
    }

    /** Home → museum list → the museum's home. */
    private MuseumActivity openMuseum(String name) {
        MainActivity main = launchApp();
        // Hands over the service intents sent at start, so later counts start from zero.
        runDownloadService();
        waitUntil("the home rows", () -> main.findViewById(R.id.tv_museum_list) != null);
        click(main, R.id.tv_museum_list);
        MuseumListActivity list = openNext(MuseumListActivity.class);
        waitForText(decor(list), name);
        // The match is on the text view, which is not the row's click target; the loop climbs
        // parents until a view holds iv_scenic.
        View row = find(decor(list), name);
        while (row.findViewById(R.id.iv_scenic) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_scenic).performClick();
        return openNext(MuseumActivity.class);
    }

    private static View find(View root, String text) {
        // Matches by prefix, so text that starts with the name and goes on still matches.
        return findText(root, t -> t.startsWith(text));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        // The wait ends only when the latest dialog is an instance of type and is showing, which
        // is what makes the unchecked cast below hold.
        waitUntil(type.getSimpleName() + " shown", () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Home → Mine → My downloads. */
    private DownloadActivity openDownloads() {
        MainActivity main = launchApp();
        // Hands over the intents sent at start before the tabs are used.
        runDownloadService();
        click(main, R.id.tab_mine);
        tap(decor(main), main.getString(R.string.start_mine_download));
        return openNext(DownloadActivity.class);
    }

    /**
     * Hands the intents the app sent to its download service since the last call to that service, as
     * Android would; returns how many there were.
     */
    private int runDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        int n = 0;
        Intent intent;
        // getNextStartedService removes each intent it returns, so each call sees only intents
        // sent since the last call.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents for other services are dropped uncounted.
            if (!DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            // Only the first intent builds the service and runs onCreate; later ones are started
            // on the same instance.
            if (service == null) {
                service = Robolectric.buildService(DownloadService.class, intent).create();
            }
            // The start id counts up within one call: two intents get start ids 1 and 2 and return
            // 2.
            service.withIntent(intent).startCommand(0, ++n);
        }
        // Runs the main-thread work those commands posted, such as row and status updates.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return n;
    }

    /** The row of this scenic in the download list, or null. */
    private static MyDownloadItem row(View list, String name) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the list is taken as a MyDownloadItem, and the name is matched by
            // prefix.
            MyDownloadItem item = (MyDownloadItem) group.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_scenic_name)).getText().toString().startsWith(name)) {
                return item;
            }
        }
        return null;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_download_status)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Fails with an assertion instead of a NullPointerException when the dialog lacks the
        // view.
        assertNotNull(view);
        return view.getText().toString();
    }
}
