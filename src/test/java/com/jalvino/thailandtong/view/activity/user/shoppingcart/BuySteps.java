package com.jalvino.thailandtong.view.activity.user.shoppingcart;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvino.thailandtong.AppTestSupport;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the buy, order, coupon, wallet and activation tests share: a logged-in user, the user's own requests, taps by text. */
public final class BuySteps {

    private BuySteps() {
    }

    /** An order the user placed for this scenic with WeChat (another device); its out_trade_no. */
    public static String placeOrder(String scenicId) throws Exception {
        return placeOrder(1, scenicId, "");
    }

    public static String placeOrder(int objType, String objId, String productNo) throws Exception {
        String answer = call("api/pay/order", "{\"param\":{\"access_token\":\"" + EncryptionManager.getAccessToken() + "\",\"obj_type\":"
                + objType + ",\"obj_id\":\"" + objId + "\",\"product_no\":\"" + productNo + "\",\"pay_type\":1,\"price\":\"0\"}}");
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("result").get("out_trade_no").getAsString();
    }

    /** Registers this phone through the server's SMS login and leaves the app logged in as a finished login does. */
    public static void logIn(String phone) throws Exception {
        String key = System.currentTimeMillis() + "21";
        call("api/user/captcha/" + key, null);
        call("api/user/authcode", "{\"param\":{\"sign_code\":1,\"phone\":\"" + phone + "\",\"verify_code_key\":\"" + key
                + "\",\"verify_code\":\"" + server().captchaText(key) + "\"}}");
        String answer = call("api/user/login/2", "{\"param\":{\"telephone\":\"" + phone + "\",\"captcha\":\""
                + server().lastSmsCode(phone) + "\"}}");
        SharedPreference.setUserInfo(new Gson().fromJson(answer, LoginResponseBean.class).result);
    }

    /** A request of the logged-in user, as the server answers it. */
    public static String api(String path, String query) {
        try {
            return call(path + "?access_token=" + URLEncoder.encode(EncryptionManager.getAccessToken(), "UTF-8") + "&" + query, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String call(String pathAndQuery, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + pathAndQuery).openConnection();
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the text on this screen; its root. */
    public static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitForText(root, text);
        return root;
    }

    /** Lets the screen's timers and answers run until it shows this text. */
    public static void loaded(Activity activity, String text) {
        long end = System.currentTimeMillis() + AppTestSupport.TIMEOUT_MS;
        while (!visibleTexts(activity.getWindow().getDecorView()).contains(text) && System.currentTimeMillis() < end) {
            idleFor(100);
            SystemClock.sleep(20);
        }
        assertTrue(text + " not shown", visibleTexts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Opens the mine tab and taps the entry with this label, as a user would. */
    public static void tapMine(Activity main, int label) {
        click(main, R.id.tab_mine);
        tapText(main.getWindow().getDecorView(), string(label));
    }

    /** Taps the shown view that carries this text (the row or cell around it that takes the tap). */
    public static void tapText(View root, String text) {
        idleFor(100);
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue("nothing takes a tap on \"" + text + "\"", view.performClick());
        idleFor(100);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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
