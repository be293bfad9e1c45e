/*
 * Follows the verify-code login from start to finish against a local server: fetching the picture
 * captcha, requesting an SMS code, rejecting a wrong code, accepting the right one, then using the
 * returned token. The captcha text and the SMS code are read from the server itself, since the
 * test cannot read a picture or an SMS. The stored user info connects the steps: setting it makes
 * the token go with SmuserManager's requests, and a rejected token ends the login.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verify-code login of VerifycodeLoginActivity against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VerifycodeLoginTest {
    /**
     * An eleven-digit number, so it passes the app's phone check.
     */
    private static final String PHONE = "13912345678";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
        SharedPreference.setUserInfo(null); // a guest: no token the new server doesn't know
        server = ApiServer.start(0);
        System.setProperty("api.host", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.host");
    }

    /**
     * Gives up silently after 500 × 20 ms = 10 s; callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void smsCodeLoginGivesATokenTheNextRequestIsAcceptedWith() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PicVerifycodeManager picVerifycodeManager = new PicVerifycodeManager(activity);
        // Reading the image makes the server issue a captcha for this key, which the SMS request
        // below answers.
        try (InputStream image = new URL(picVerifycodeManager.getPicverifycodeUrl()).openStream()) {
            assertTrue(image.read() >= 0);
        }
        String key = picVerifycodeManager.getVerify_code_key();

        // The 1 is the same sign_code that registerBySms sends for this request.
        new MsgManager(activity, new TextView(activity)).getMsgCode(PHONE, 1, key, server.captchaText(key));
        // The SMS code is requested asynchronously; this waits until the server has recorded one.
        await(() -> server.lastSmsCode(PHONE) != null);
        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);

        final LoginResponseBean[] answer = new LoginResponseBean[1];
        LoginManager loginManager = new LoginManager(activity);
        loginManager.setVerifycodeLoginInterface(bean -> answer[0] = bean);
        // Changes only the first digit, e.g. "123456" becomes "923456" and "934567" becomes
        // "034567", so the code is wrong but keeps its shape.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        loginManager.verifycodeLogin(PHONE, wrong);
        await(() -> answer[0] != null);
        // "1" is the success code, as the correct login below shows.
        assertNotEquals("1", answer[0].getErrorCode());

        answer[0] = null;
        loginManager.verifycodeLogin(PHONE, code);
        await(() -> answer[0] != null);
        assertEquals("1", answer[0].getErrorCode());
        AccountInfoBean account = answer[0].result;
        assertEquals(PHONE, account.account);
        assertFalse(account.login_token.isEmpty());
        // Stored so SmuserManager's next request carries this login token.
        SharedPreference.setUserInfo(account);

        final AccountInfoBean[] info = new AccountInfoBean[1];
        SmuserManager smuserManager = new SmuserManager(activity);
        smuserManager.setManagerInterface(a -> info[0] = a);
        smuserManager.loadUserInfo();
        await(() -> info[0] != null);
        // The server returns the same user for this token.
        assertEquals(account.getUid(), info[0].getUid());
        assertTrue(SmuserManager.isLogin());

        // Altering the token makes the server reject the next request, and await watches for the
        // app to drop the login.
        account.login_token = "not-" + account.login_token;
        SharedPreference.setUserInfo(account);
        smuserManager.loadUserInfo();
        await(() -> !SmuserManager.isLogin());
        assertFalse(SmuserManager.isLogin());
    }
}
