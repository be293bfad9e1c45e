/*
 * Drives the password, SMS-code and recovery screens against the test server that `AppTestSupport`
 * reaches. Each test uses its own phone number so accounts never collide. The helpers at the end
 * do the user's side of the work. `type` fills a field. `captchaShown` reads the image-code key
 * from the screen and asks the server for its text. `smsReceived` waits for the sent toast and
 * then reads the code the server issued. `passwordAccount` prepares an account through raw API
 * calls. The order matters: the image code must be fetched before an SMS code is requested, and
 * the SMS code can only be read after it was sent.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.PicVerifycodeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.jalvino.thailandtong.AppTestSupport.call;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.registerBySms;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with a password or an SMS code, and recovering a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppJobTest {

    @Before
    public void guest() {
        // Stores an empty account before each test, so every test starts without a logged-in user.
        // The `isLogin` checks below depend on that.
        SharedPreference.setUserInfo(new AccountInfoBean());
    }

    // A guest who opens the cart is sent to log in, logs in with a password and is back on the mine page.
    @Test
    public void guestLogsInWithPassword() throws Exception {
        String phone = "13900000049";
        // The account and its password exist on the server before the app starts, so the login
        // form has something to match.
        passwordAccount(phone, "pass4949");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        click(main, R.id.rl_cart);
        // As a guest, the cart tap only toasts and hands over to the login screen that `openNext`
        // picks up.
        assertEquals(string(R.string.please_login_first), toast());
        LoginActivity login = openNext(LoginActivity.class);

        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, "pass4949");
        click(login, R.id.tv_login);
        // Login succeeds when its screen finishes. `waitUntil` polls for that, because the request
        // answers asynchronously.
        waitUntil("password login", login::isFinishing);
        assertTrue(SmuserManager.isLogin());
        assertEquals(phone, SharedPreference.getUserInfo().account);
        // The mine page is expected to show a name ending with the phone's last four digits:
        // 13900000049 gives "旅行者0049".
        waitForText(main.getWindow().getDecorView(), "旅行者0049");
    }

    // Image code, then SMS code, then logged in; the login screen closes with the verify screen.
    @Test
    public void logsInWithSmsCode() throws Exception {
        String phone = "13900000050";
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        click(main, R.id.rl_user_info);
        LoginActivity login = openNext(LoginActivity.class);
        click(login, R.id.tv_verifycode_login);
        // The intent is taken instead of the activity, so the test can build the screen itself and
        // later hand that same intent back to `login` with the result.
        Intent verifyIntent = nextStarted(VerifycodeLoginActivity.class);
        VerifycodeLoginActivity verify = Robolectric.buildActivity(VerifycodeLoginActivity.class, verifyIntent).setup().get();

        type(verify, R.id.et_phone_number, phone);
        // `captchaShown` waits until the screen has fetched its image code. The answer only exists
        // on the server after that fetch.
        type(verify, R.id.et_pic_verifycode, captchaShown(verify));
        click(verify, R.id.tv_get_auth_code2);
        // The SMS code is read only after the sent toast, since the server has no code for this
        // phone before the request.
        type(verify, R.id.et_auth_code, smsReceived(phone));
        click(verify, R.id.tv_login);
        waitUntil("SMS login", verify::isFinishing);

        assertEquals(string(R.string.login_success), toast());
        // Robolectric does not pass results between activities. The test checks the verify
        // screen's result code and delivers it, with the result intent, to `login`, which must
        // then finish as well.
        assertEquals(VerifycodeLoginActivity.LOGIN_SUCCESS, shadowOf(verify).getResultCode());
        shadowOf(login).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(phone, SharedPreference.getUserInfo().telephone);
        waitForText(main.getWindow().getDecorView(), "旅行者0050");
    }

    // SMS check, then a new password; mismatched or short passwords are refused first.
    @Test
    public void recoversPassword() throws Exception {
        String phone = "13900000051";
        // The account must exist before the recovery flow can send it a code.
        registerBySms(phone);
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        click(main, R.id.rl_user_info);
        LoginActivity login = openNext(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        FindPasswordActivity find = openNext(FindPasswordActivity.class);

        type(find, R.id.et_phone_number, phone);
        type(find, R.id.et_pic_verifycode, captchaShown(find));
        click(find, R.id.tv_get_auth_code);
        type(find, R.id.et_auth_code, smsReceived(phone));
        click(find, R.id.tv_next);
        // The first step finishes once the server accepts the code, and the second step is the
        // next screen started.
        waitUntil("code checked", find::isFinishing);
        FindPasswordStep2Activity step2 = openNext(FindPasswordStep2Activity.class);

        type(step2, R.id.et_new_password1, "newpass51");
        // "newpass51" and "newpass15" differ, so `pwd_must_be_equals` is shown. "np51" then
        // matches but is refused by the format check. Only the third pair is submitted for real.
        type(step2, R.id.et_new_password2, "newpass15");
        click(step2, R.id.tv_change_now);
        assertEquals(string(R.string.pwd_must_be_equals), toast());
        type(step2, R.id.et_new_password1, "np51");
        type(step2, R.id.et_new_password2, "np51");
        click(step2, R.id.tv_change_now);
        assertEquals(string(R.string.pwd_format_error), toast());
        type(step2, R.id.et_new_password1, "newpass51");
        type(step2, R.id.et_new_password2, "newpass51");
        click(step2, R.id.tv_change_now);
        // A successful reset closes step 2, and the toast is checked after that.
        waitUntil("password reset", step2::isFinishing);
        assertEquals(string(R.string.pwd_change_success), toast());
    }

    // What the login screens refuse: a bad phone, an empty or wrong password, a wrong SMS code, an unavailable platform.
    @Test
    public void loginMistakesAreRefused() throws Exception {
        String phone = "13900000052";
        passwordAccount(phone, "pass5252");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        click(main, R.id.rl_user_info);
        LoginActivity login = openNext(LoginActivity.class);

        // "1390000" has only 7 digits and is refused with the phone-format toast before anything
        // else is checked.
        type(login, R.id.et_account, "1390000");
        click(login, R.id.tv_login);
        assertEquals("手机号码格式不正确", toast());
        type(login, R.id.et_account, phone);
        click(login, R.id.tv_login);
        // A valid phone with an empty password gives `pwd_can_not_be_null`.
        assertEquals(string(R.string.pwd_can_not_be_null), toast());
        type(login, R.id.et_password, "wrong5252");
        click(login, R.id.tv_login);
        // Waits for the toast to change away from the empty-password message, which means the
        // server has answered the wrong password. The screen must then stay open and the user stay
        // logged out.
        waitUntil("wrong password refused", () -> !string(R.string.pwd_can_not_be_null).equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(SmuserManager.isLogin());

        click(login, R.id.tv_login_weixin);
        // The WeChat login here is expected to end in `login_other_failed`.
        waitUntil("platform answer", () -> string(R.string.login_other_failed).equals(toast()));

        click(login, R.id.tv_verifycode_login);
        VerifycodeLoginActivity verify = Robolectric.buildActivity(VerifycodeLoginActivity.class, nextStarted(VerifycodeLoginActivity.class)).setup().get();
        type(verify, R.id.et_phone_number, phone);
        type(verify, R.id.et_pic_verifycode, captchaShown(verify));
        click(verify, R.id.tv_get_auth_code2);
        // Picks a code that surely differs from the one the server sent: if it sent 000000, 111111
        // is typed; otherwise 000000 is.
        String wrong = smsReceived(phone).equals("000000") ? "111111" : "000000";
        type(verify, R.id.et_auth_code, wrong);
        click(verify, R.id.tv_login);
        waitUntil("wrong SMS code refused", () -> "验证码错误或已过期".equals(toast()));
        assertFalse(verify.isFinishing());
        assertFalse(SmuserManager.isLogin());
    }

    /**
     * Casts the view to `EditText`. An id that is missing or belongs to another view type makes
     * the cast or `setText` throw.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the screen says the SMS code was sent, and returns the code the phone received. */
    static String smsReceived(String phone) {
        // Waits for the screen's `security_code_send` toast, so the server has issued a code
        // before `lastSmsCode` is read.
        waitUntil("SMS code sent", () -> string(R.string.security_code_send).equals(toast()));
        return server().lastSmsCode(phone);
    }

    /** What the user reads off the image code the screen shows, once the image has been fetched. */
    static String captchaShown(Activity activity) throws Exception {
        // `getDeclaredField` looks only at fields declared by the activity's own class. So both
        // `VerifycodeLoginActivity` and `FindPasswordActivity` must declare `picVerifycodeManager`
        // themselves, or this throws `NoSuchFieldException`.
        Field f = activity.getClass().getDeclaredField("picVerifycodeManager");
        f.setAccessible(true);
        // The key is read once and kept `final` so the lambda below can use it.
        final String key = ((PicVerifycodeManager) f.get(activity)).getVerify_code_key();
        // The server has text for the key only once the screen has fetched the image. Until then
        // `captchaText` returns null.
        waitUntil("image code fetched", () -> server().captchaText(key) != null);
        return server().captchaText(key);
    }

    /** An account that has this password, set through the server's password recovery. */
    static void passwordAccount(String phone, String password) throws Exception {
        registerBySms(phone);
        // Current milliseconds with "97" appended, so each call asks for a fresh key.
        String key = System.currentTimeMillis() + "97";
        // Fetches the image code for this key, so the server holds the text read in the next
        // request.
        call("api/user/captcha/" + key, null);
        // Requests an SMS code with `sign_code` 2, passing the key and its image-code text the way
        // the screens do.
        call("api/user/authcode", "{\"param\":{\"sign_code\":2,\"phone\":\"" + phone + "\",\"verify_code_key\":\"" + key
                + "\",\"verify_code\":\"" + server().captchaText(key) + "\"}}");
        // The password-find call uses the SMS code just issued to set the given password, which
        // leaves an account the login form can match.
        call("api/user/password/find", "{\"param\":{\"phone\":\"" + phone + "\",\"authCode\":\"" + server().lastSmsCode(phone)
                + "\",\"password\":\"" + password + "\",\"type\":2}}");
    }
}
