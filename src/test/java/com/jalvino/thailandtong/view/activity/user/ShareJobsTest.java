package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareUtil;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.startServer;
import static com.jalvino.thailandtong.AppTestSupport.stopServer;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 72 and 73: sharing (no share platform is available here) and inviting friends / my shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void up() throws Exception {
        startServer();
    }

    @AfterClass
    public static void down() {
        stopServer();
    }

    @Test
    public void sharingAsksForWechatAndEarnsNoBonusWithoutAPlatform() throws Exception {
        logIn("13900000072");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        click(main, R.id.tv_setting);
        SettingActivity setting = openNext(SettingActivity.class);
        click(setting, R.id.ll_share);
        waitUntil("share offered", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.getWindow().getDecorView(), R.id.ll_share_to_weixin);
        assertEquals("尚未安装微信，请安装微信后再试", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        setting.finish();
        clickText(main, main.getString(R.string.start_mine_share));
        MineShareActivity mine = openNext(MineShareActivity.class);
        new ShareUtil().setShareManager(null);
        click(mine, R.id.tv_share);
        waitUntil("share for a bonus started", () -> new ShareUtil().getShareManager() != null);
        idleFor(100);
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriendsAndMyShares() throws Exception {
        logIn("13900000073");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        clickText(main, main.getString(R.string.start_mine_invite));
        final InviteFriendActivity invite = openNext(InviteFriendActivity.class);
        waitUntil("share code shown", () -> text(invite, R.id.tv_share_code).length() > 0);
        assertEquals("5", text(invite, R.id.tv_coupon_money));
        String code = text(invite, R.id.tv_share_code);
        invite.finish();

        clickText(main, main.getString(R.string.start_mine_share));
        final MineShareActivity mine = openNext(MineShareActivity.class);
        waitUntil("my share code shown", () -> text(mine, R.id.tv_share_code).length() > 0);
        assertEquals(code, text(mine, R.id.tv_share_code));
    }

    /** Registers this phone through the server's SMS login and leaves the app logged in as a finished login does. */
    private static void logIn(String phone) throws Exception {
        String key = System.currentTimeMillis() + "72";
        call("api/user/captcha/" + key, null);
        call("api/user/authcode", "{\"param\":{\"sign_code\":1,\"phone\":\"" + phone + "\",\"verify_code_key\":\"" + key
                + "\",\"verify_code\":\"" + server().captchaText(key) + "\"}}");
        String answer = call("api/user/login/2", "{\"param\":{\"telephone\":\"" + phone + "\",\"captcha\":\""
                + server().lastSmsCode(phone) + "\"}}");
        SharedPreference.setUserInfo(new Gson().fromJson(answer, LoginResponseBean.class).result);
    }

    private static String call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row that shows this text, as a user would. */
    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
