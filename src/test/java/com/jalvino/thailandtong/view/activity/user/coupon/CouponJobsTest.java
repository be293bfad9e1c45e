/*
 * Exchanges coupon codes from the coupon screen of a fresh user. A valid code adds its coupon and
 * closes the dialog. An empty code only toasts, keeps the dialog open and sends nothing that
 * changes the server's list. `openCoupons` logs in before launching the app, and `exchange`
 * returns the dialog so each test can check whether it is still showing. Each test uses its own
 * phone number, so their coupons never mix.
 */
package com.jalvino.thailandtong.view.activity.user.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.widget.customdialog.ExchangeCouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons and exchanging a coupon code; an empty code is refused before any request. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest extends AppJobTest {

    @Test
    public void anExchangedCodeAddsItsCoupon() throws Exception {
        CouponActivity coupons = openCoupons("13900000069");
        // A new account is expected to already hold the registration coupon.
        shown(coupons, "新用户注册礼券");
        Dialog exchange = exchange(coupons, "TRAVEL2024");
        // The dialog closes when the server answers, so its closing is the signal to check the
        // toast.
        waitUntil("the exchange answered", () -> !exchange.isShowing());
        // The toast text is the failure message, so a wrong answer shows up in the report.
        assertTrue(toast(), toast().startsWith("兑换成功"));
        waitForText(coupons.getWindow().getDecorView(), "兑换码礼券");
    }

    @Test
    public void anEmptyCodeIsRefused() throws Exception {
        CouponActivity coupons = openCoupons("13900000070");
        Dialog exchange = exchange(coupons, "");
        // Gives any request 500 ms to run before checking that none changed anything.
        idleFor(500);
        assertEquals("兑换码不能为空", toast());
        assertTrue(exchange.isShowing());
        // The server's list has no exchanged coupon, so the empty code never reached it.
        assertFalse(api("api/coupon/list", "").contains("兑换码礼券"));
    }

    private static CouponActivity openCoupons(String phone) throws Exception {
        logIn(phone);
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_coupon);
        return openNext(CouponActivity.class);
    }

    /** Opens the exchange dialog, types the code and submits it. */
    private static Dialog exchange(CouponActivity coupons, String code) {
        click(coupons, R.id.tv_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click must have opened the exchange dialog, and it is taken as the latest dialog.
        assertTrue(dialog instanceof ExchangeCouponDialog);
        ((EditText) dialog.findViewById(R.id.et_exchange_code)).setText(code);
        // The submit button is found in the dialog's own window, not in the activity.
        click(dialog.getWindow().getDecorView(), R.id.btn_submit);
        return dialog;
    }
}
