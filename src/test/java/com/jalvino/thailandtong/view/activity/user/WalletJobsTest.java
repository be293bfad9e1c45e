/*
 * Opens the wallet of a fresh user and starts a ¥50.00 recharge. The recharge order stays unpaid,
 * with status errorCode 506, until `server().markPaid` is called for it. After that, a reopened
 * wallet shows the new balance and the records list the recharge. `MyApplication.out_code` carries
 * the order number from the pay screen to the test.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.view.View;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.PayOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalvino.thailandtong.AppTestSupport.call;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.tapText;
import static com.jalvino.thailandtong.AppTestSupport.text;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.loaded;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet's balance and records, and a recharge, which stays unpaid until the server is told it was paid. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends AppJobTest {

    @Test
    public void aRechargeStaysUnpaidAndAPaidOneShowsInBalanceAndRecords() throws Exception {
        logIn("13900000071");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_wallet);
        MineWalletActivity wallet = openNext(MineWalletActivity.class);
        shown(wallet, "¥ 50.00");
        // A new account starts with a balance of 0.00.
        assertEquals("0.00", text(wallet, R.id.tv_balance));

        tapText(wallet.getWindow().getDecorView(), "¥ 50.00");
        PayOrderActivity pay = openNext(PayOrderActivity.class);
        // The wallet cannot pay for its own recharge, so that option is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.rb_pay_wallet).getVisibility());
        click(pay, R.id.tv_pay);
        waitUntil("the recharge order", () -> string(R.string.waiting).equals(toast()));
        // Read only after the waiting toast, when the pay screen has stored the new order's
        // number.
        String order = MyApplication.out_code;
        assertTrue(call("api/pay/weixin/status/" + order, null).contains("\"errorCode\":506"));

        assertTrue(server().markPaid(order));
        pay.finish();
        tapMine(main, R.string.start_mine_wallet);
        MineWalletActivity back = openNext(MineWalletActivity.class);
        // After the ¥50.00 recharge is marked paid, the balance is expected to read 55.00. The
        // wallet is reopened because the old screen is not refreshed.
        waitUntil("the new balance", () -> "55.00".equals(text(back, R.id.tv_balance)));
        click(back, R.id.tv_right);
        ConsumeListActivity records = openNext(ConsumeListActivity.class);
        shown(records, "余额充值");
        // The records must show a recharge row with +50.00.
        loaded(records, "+50.00");
    }
}
