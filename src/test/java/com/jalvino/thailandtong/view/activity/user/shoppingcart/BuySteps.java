/*
 * Helpers for the shopping tests. They create orders through the test API call, and they block
 * until a screen's visible texts include a given string. placeOrder builds the order request
 * itself. shown and loaded differ in how they wait: shown leaves the waiting to waitForText, while
 * loaded drives the app's idle time itself and fails the test when the timeout passes.
 */
package com.jalvino.thailandtong.view.activity.user.shoppingcart;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvino.thailandtong.AppTestSupport;

import static com.jalvino.thailandtong.AppTestSupport.call;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static org.junit.Assert.assertTrue;

/** Steps the buy, order, coupon and wallet tests share: orders placed, and waits for what a screen shows. */
public final class BuySteps {

    private BuySteps() {
    }

    /** An order the user placed for this scenic with WeChat (another device); its out_trade_no. */
    public static String placeOrder(String scenicId) throws Exception {
        // The single-argument form uses object type 1 and an empty product number, and passes the
        // scenic id as obj_id.
        return placeOrder(1, scenicId, "");
    }

    public static String placeOrder(int objType, String objId, String productNo) throws Exception {
        // The token is read from EncryptionManager at call time. pay_type 1 and price "0" are
        // always sent, whatever the object.
        String answer = call("api/pay/order", "{\"param\":{\"access_token\":\"" + EncryptionManager.getAccessToken() + "\",\"obj_type\":"
                + objType + ",\"obj_id\":\"" + objId + "\",\"product_no\":\"" + productNo + "\",\"pay_type\":1,\"price\":\"0\"}}");
        // Reads result.out_trade_no from the answer. A missing result or key ends in an exception,
        // not a null return.
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("result").get("out_trade_no").getAsString();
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
        // Each pass lets 100 ms of app work run, then sleeps 20 ms of real time. The deadline is
        // checked against the wall clock.
        while (!visibleTexts(activity.getWindow().getDecorView()).contains(text) && System.currentTimeMillis() < end) {
            idleFor(100);
            SystemClock.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with the text named instead of
        // returning quietly.
        assertTrue(text + " not shown", visibleTexts(activity.getWindow().getDecorView()).contains(text));
    }
}
