/*
 * Opens the settings screen and the help and customer-service pages from the mine tab, and checks
 * what each control does. Settings must clear the cache directory, offer an update and a share
 * dialog, and show the app's version on the about page. Help must open a web page, the WeChat row
 * must copy its id to the clipboard, and the phone row must start a dial intent. Dialogs are found
 * through `ShadowDialog.getLatestDialog`, so each one is dismissed before the next is opened.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.widget.customdialog.UpdateTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.tapText;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings (cache, update, share, about) and the help pages of the mine page. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends AppJobTest {

    @Test
    public void settingsClearCacheCheckUpdateShareAndAbout() throws Exception {
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        click(main, R.id.tv_setting);
        SettingActivity setting = openNext(SettingActivity.class);

        // A 4096-byte file in the cache directory makes the clear-cache click observable by the
        // file's deletion.
        File cached = new File(setting.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        click(setting, R.id.ll_clear_data);
        assertFalse(cached.exists());
        assertEquals(string(R.string.clear_cache_success), toast());

        // The update check runs while a connected Wi-Fi network is reported as the active one.
        ConnectivityManager cm = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(setting, R.id.ll_check_updata);
        // The dialog appears once the update answer arrives, so the test polls for its type.
        waitUntil("update offered", () -> ShadowDialog.getLatestDialog() instanceof UpdateTipsDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // All visible texts are joined with "|" so a single `contains` finds the expected release
        // note wherever it appears.
        assertTrue(String.join("|", visibleTexts(update.getWindow().getDecorView())).contains("新增博物馆展品识别"));
        // Dismissed before the share click, so only the share dialog is open when it is checked.
        update.dismiss();

        click(setting, R.id.ll_share);
        waitUntil("share offered", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(setting, R.id.ll_about_sanmao);
        AboutSanmaoActivity about = openNext(AboutSanmaoActivity.class);
        // The expected text is built from the installed package's `versionName` through
        // `about_version`, so the check holds for any version.
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.about_version, versionName),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void helpPagesAndCustomerService() {
        Activity main = launchApp();
        // The help entry must open a web screen titled with the same string and loading
        // `APIURL.URL_VIDEO`.
        tapMine(main, R.string.start_mine_use_help);
        WebActivity web = openNext(WebActivity.class);
        assertEquals(string(R.string.start_mine_use_help), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(APIURL.URL_VIDEO, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(web, R.id.iv_exit);
        assertTrue(web.isFinishing());

        // The web screen has finished, so the customer-service entry is tapped on the main window
        // again.
        tapText(decor(main), string(R.string.start_mine_kefu));
        KefuActivity kefu = openNext(KefuActivity.class);
        click(kefu, R.id.ll_wx);
        ClipboardManager clip = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the WeChat row must put exactly the shown id on the clipboard and toast the
        // copy.
        assertEquals(((TextView) kefu.findViewById(R.id.tv_wx)).getText().toString(), clip.getText().toString());
        assertEquals("已成功复制", toast());
        click(kefu, R.id.ll_phone);
        // The dial intent is started from the kefu screen, and it is read from the application's
        // shadow. Its data must be "tel:" followed by the shown number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((TextView) kefu.findViewById(R.id.tv_phone_num)).getText(), dial.getDataString());
    }
}
