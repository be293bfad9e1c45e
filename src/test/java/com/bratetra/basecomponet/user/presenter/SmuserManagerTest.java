package com.bratetra.basecomponet.user.presenter;

import android.app.Activity;
import android.os.Looper;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.DESUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs SmuserManager.loadUserInfo against a local JDK HttpServer on a free port, whose address
 * reaches the app through the api.host system property. The handler records the raw query and the
 * Auth header, then answers with the status and body the test set beforehand. Those fields are
 * volatile because the test thread writes them and the server thread reads them. Setup stores a
 * logged-in user in SharedPreference. One test expects the parsed account to reach the listener on
 * the main looper; the other expects error code 50004 to log that user out.
 */
@RunWith(RobolectricTestRunner.class)
public class SmuserManagerTest {
    private HttpServer server;
    private volatile int status;
    private volatile String body;
    private volatile String query;
    private volatile String auth;

    @Before
    public void setUp() throws Exception {
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back below to build api.host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/user/info", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            auth = exchange.getRequestHeaders().getFirst("Auth");
            // The body must be set before the request arrives; each test sets it before calling
            // loadUserInfo.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the UTF-8 byte count, which is larger than the character count for the
            // Chinese text in the bodies.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base address ends in a slash; the handler context registered above begins at /api.
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AccountInfoBean user = new AccountInfoBean();
        user.setUid("7");
        user.account = "13800138000";
        user.login_token = "lt-7";
        // The stored uid and login_token are what the request token is built from and what logout
        // must clear.
        SharedPreference.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so no later test reaches the stopped server.
        System.clearProperty("api.host");
    }

    @Test
    public void loadUserInfoHandsTheParsedAccountToTheListenerOnTheMainThread() throws Exception {
        status = 200;
        body = "{\"errorCode\":1,\"errorMsg\":\"\",\"result\":{\"uid\":\"7\",\"account\":\"13800138000\",\"nickName\":\"旅行者\"}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the listener lambda store results that the test thread reads
        // after the loop.
        final AccountInfoBean[] got = new AccountInfoBean[1];
        final boolean[] onMain = new boolean[1];
        SmuserManager manager = new SmuserManager(activity);
        manager.setManagerInterface(account -> {
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            got[0] = account;
        });

        manager.loadUserInfo();
        // Polls up to 500 times, 20 ms apart, idling the main looper each time so a result posted
        // to it is delivered.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("旅行者", got[0].nickName);
        assertTrue(onMain[0]);
        // Skips the 13 characters of access_token= and keeps the rest of the query, which here
        // must be the token alone.
        String token = query.substring(query.indexOf("access_token=") + 13);
        // The token and the Auth header are both DES-encrypted JSON; decrypted, they must hold the
        // stored login token and the platfrom field.
        assertTrue(new DESUtil().decrypt(token).contains("\"login_token\":\"lt-7\""));
        assertTrue(new DESUtil().decrypt(auth).contains("\"platfrom\":\"android\""));
    }

    @Test
    public void errorCode50004LogsTheUserOut() throws Exception {
        // A 401 status with error code 50004 in the body is the logout case.
        status = 401;
        body = "{\"errorCode\":50004,\"errorMsg\":\"登录已过期，请重新登录\",\"result\":\"\"}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmuserManager manager = new SmuserManager(activity);
        manager.setManagerInterface(account -> {
        });
        assertTrue(SmuserManager.isLogin());

        manager.loadUserInfo();
        // Loops until isLogin turns false or about ten seconds pass.
        for (int i = 0; i < 500 && SmuserManager.isLogin(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(SmuserManager.isLogin());
        // After logout the stored user info has an empty uid.
        assertEquals("", SharedPreference.getUserInfo().getUid());
    }
}
