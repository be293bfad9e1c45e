/*
 * Checks sharing while no share platform is installed: the WeChat choice only toasts, and sharing
 * from my-shares ends without a success toast. It also checks that the invite screen and the
 * my-shares screen show the same share code for one user. `logIn` runs before `launchApp` in both
 * tests, so the app starts with a logged-in account.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.app.Dialog;

import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareManager;
import com.bratetra.basecomponet.umeng.ShareUtil;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.tapText;
import static com.jalvino.thailandtong.AppTestSupport.text;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Sharing (no share platform is available here) and inviting friends / my shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends AppJobTest {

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
        // With WeChat not installed here, tapping its share target only shows this toast.
        click(share.getWindow().getDecorView(), R.id.ll_share_to_weixin);
        assertEquals("尚未安装微信，请安装微信后再试", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts, so the last check sees only toasts raised after this point.
        ShadowToast.reset();
        setting.finish();
        tapText(decor(main), string(R.string.start_mine_share));
        MineShareActivity mine = openNext(MineShareActivity.class);
        // The manager is set on one `ShareUtil` and read back through another, so it lives in
        // state shared across instances. Waiting for it to become null below marks the end of the
        // share.
        new ShareUtil().setShareManager(new ShareManager(mine));
        click(mine, R.id.tv_share);
        waitUntil("share for a bonus ended", () -> new ShareUtil().getShareManager() == null);
        // Lets pending work run for 100 ms, so a late success toast would be caught.
        idleFor(100);
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriendsAndMyShares() throws Exception {
        logIn("13900000073");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_invite);
        final InviteFriendActivity invite = openNext(InviteFriendActivity.class);
        // The code arrives asynchronously, so the test waits until the field is non-empty. A 5
        // coupon is expected beside it.
        waitUntil("share code shown", () -> text(invite, R.id.tv_share_code).length() > 0);
        assertEquals("5", text(invite, R.id.tv_coupon_money));
        String code = text(invite, R.id.tv_share_code);
        invite.finish();

        tapText(decor(main), string(R.string.start_mine_share));
        final MineShareActivity mine = openNext(MineShareActivity.class);
        waitUntil("my share code shown", () -> text(mine, R.id.tv_share_code).length() > 0);
        // My-shares must show the same code the invite screen showed.
        assertEquals(code, text(mine, R.id.tv_share_code));
    }
}
