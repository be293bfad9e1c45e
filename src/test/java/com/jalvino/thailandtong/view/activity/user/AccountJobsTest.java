package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.LoginJobsTest.passwordAccount;
import static com.jalvino.thailandtong.view.activity.user.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the password, the nickname and the gender, the mine page, being logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppJobTest {

    // The mine page shows the account and the counts the server holds for it.
    @Test
    @Config(qualifiers = "w360dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void minePageShowsTheAccount() throws Exception {
        logIn("13900000054");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        waitForText(main.getWindow().getDecorView(), "旅行者0054");
        ViewGroup numbers = (ViewGroup) main.findViewById(R.id.gv_mine_num);
        // The coupon cell counts the new-user coupon the server gives at registration.
        waitUntil("coupon count", () -> numbers.getChildCount() > 2 && visibleTexts(numbers.getChildAt(2)).contains("1"));
        // each number cell shows its label whole, inside the grid's row
        for (int i = 0; i < 3; i++) {
            TextView label = (TextView) numbers.getChildAt(i).findViewById(i == 0 ? R.id.tv_name : R.id.tv_name2);
            Rect shown = new Rect();
            assertTrue(label.getText().toString(), label.getGlobalVisibleRect(shown) && shown.height() == label.getLayout().getHeight());
        }
    }

    // The nickname is changed from the mine page; an empty one is refused.
    @Test
    public void changesNickname() throws Exception {
        logIn("13900000053");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        click(main, R.id.rl_user_info);
        ChangeNickActivity nick = openNext(ChangeNickActivity.class);

        type(nick, R.id.et_input_new_nick, "  ");
        click(nick, R.id.tv_right);
        assertEquals(string(R.string.nick_can_not_be_null), toast());
        type(nick, R.id.et_input_new_nick, "山海旅人");
        click(nick, R.id.tv_right);
        waitUntil("nickname saved", nick::isFinishing);
        assertEquals(string(R.string.nick_change_success), toast());

        // Back on the mine tab, the user info is read again from the server.
        click(main, R.id.tab_recommend);
        click(main, R.id.tab_mine);
        waitForText(main.getWindow().getDecorView(), "山海旅人");
    }

    // The nickname and the gender are set together from the mine page.
    @Test
    public void changesNicknameAndGender() throws Exception {
        logIn("13900000153");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_nick_sex);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioFemale).performClick();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("江南旅人");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitForText(main.getWindow().getDecorView(), "江南旅人");
        assertTrue(api("api/user/info", "").contains("\"gender\":\"2\""));
    }

    // Once the mine page is gone, its menu list no longer takes events.
    @Test
    public void aClosedMinePageLeavesTheEventBus() {
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        Object menu = ((ListView) main.findViewById(R.id.lv_mine_vertical)).getAdapter();
        assertTrue(EventBus.getDefault().isRegistered(menu));
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.findFragmentByTag(MainActivity.MINE_FRAG_TAG)).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(menu));
    }

    // The password is changed from the mine page with the old one; the mistakes the screen checks are refused first.
    @Test
    public void changesPassword() throws Exception {
        String phone = "13900000052";
        passwordAccount(phone, "old52pass");
        logIn(phone);
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_change_password);
        CreatePasswordActivity change = openNext(CreatePasswordActivity.class);

        type(change, R.id.et_now_password, "old52pass");
        type(change, R.id.et_new_password1, "new52pass");
        type(change, R.id.et_new_password2, "new25pass");
        click(change, R.id.tv_right);
        assertEquals(string(R.string.pwd_must_be_equals), toast());
        type(change, R.id.et_new_password1, "");
        type(change, R.id.et_new_password2, "");
        click(change, R.id.tv_right);
        assertEquals(string(R.string.pwd_can_not_be_null), toast());
        type(change, R.id.et_new_password1, "n52");
        type(change, R.id.et_new_password2, "n52");
        click(change, R.id.tv_right);
        assertEquals(string(R.string.pwd_must_longer_than_six), toast());
        type(change, R.id.et_now_password, "wrong52");
        type(change, R.id.et_new_password1, "new52pass");
        type(change, R.id.et_new_password2, "new52pass");
        click(change, R.id.tv_right);
        waitUntil("old password refused", () -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());

        type(change, R.id.et_now_password, "old52pass");
        click(change, R.id.tv_right);
        waitUntil("password changed", change::isFinishing);
        assertEquals(string(R.string.pwd_change_success), toast());
    }

    // Logging out by hand from the mine page.
    @Test
    public void logsOutFromTheMinePage() throws Exception {
        logIn("13900000056");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        waitForText(main.getWindow().getDecorView(), "旅行者0056");
        click(main, R.id.tv_logout);
        assertFalse(SmuserManager.isLogin());
        waitForText(main.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.start_mine_login_now));
        assertEquals(View.GONE, main.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_change_password).getVisibility());
    }

    // A login the server no longer knows is logged out, and the mine page asks to log in.
    @Test
    public void expiredLoginIsLoggedOut() throws Exception {
        AccountInfoBean account = logIn("13900000055");
        account.login_token = "expired-token";
        SharedPreference.setUserInfo(account);
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        waitUntil("logged out", () -> !SmuserManager.isLogin());
        waitForText(main.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.start_mine_login_now));
        assertEquals("登录已过期，请重新登录", toast());
    }
}
