/*
 * Covers buying scenics, the locked and unlocked scenic page, and the shopping cart. A purchase
 * paid through WeChat ends as an unpaid order. A wallet that has a paid recharge can pay it and
 * use up its coupon. Only a paid order unlocks its scenic page. The cart deletes checked scenics
 * and settles the rest. Orders and cart contents are prepared through `placeOrder`, `api` and
 * `server().markPaid` before `launchApp`. Each test logs in its own phone number.
 */
package com.jalvino.thailandtong.view.activity.user.shoppingcart;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.user.order.OrderActivity;
import com.jalvino.thailandtong.view.widget.customdialog.WeixinPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.call;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.tapText;
import static com.jalvino.thailandtong.AppTestSupport.text;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.loaded;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.placeOrder;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying (it ends unpaid, unless the wallet pays), the unlock state, the shopping cart. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest extends AppJobTest {

    // A scenic bought with a coupon and WeChat: the order is placed and stays unpaid; the wallet pays it.
    @Test
    public void aScenicBoughtWithACouponStaysUnpaidTillTheWalletPaysIt() throws Exception {
        logIn("13900000065");
        Activity main = launchApp();
        shown(main, "天坛公园");
        tapText(main.getWindow().getDecorView(), "天坛公园");
        ScenicIntroActivity intro = openNext(ScenicIntroActivity.class);
        shown(intro, "¥20.00 解锁");
        // Tapping the ¥20.00 unlock price must open the WeChat pay dialog. Its current-pay row
        // then leads to the order count screen.
        tapText(intro.getWindow().getDecorView(), "¥20.00 解锁");
        Dialog payDialog = ShadowDialog.getLatestDialog();
        assertTrue(payDialog instanceof WeixinPayDialog);
        click(payDialog.getWindow().getDecorView(), R.id.layout_cur_pay);

        CountOrderActivity count = openNext(CountOrderActivity.class);
        shown(count, "1张可用");
        click(count, R.id.rl_coupon);
        AlertDialog coupons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the coupon item at position 1 lowers the total from ¥20.00 to ¥15.00. `idleFor`
        // lets the screen update before the total is read.
        shadowOf(coupons.getListView()).performItemClick(1);
        idleFor(100);
        assertEquals("合计：¥15.00", text(count, R.id.tv_total));
        click(count, R.id.tv_go_pay);

        PayOrderActivity pay = openNext(PayOrderActivity.class);
        assertEquals("支付金额：¥15.00", text(pay, R.id.tv_price));
        click(pay, R.id.tv_pay);
        waitUntil("the order placed", () -> string(R.string.waiting).equals(toast()));
        // The first order in the `type=0` list is the one just placed. It must cost 15.00 and have
        // type "0".
        JsonObject order = new Gson().fromJson(api("api/order/list", "type=0"), JsonObject.class)
                .getAsJsonObject("result").getAsJsonArray("order").get(0).getAsJsonObject();
        assertEquals("15.00", order.get("price").getAsString());
        assertEquals("0", order.get("type").getAsString());
        // The WeChat status of that order reports errorCode 506 while it is unpaid, and the pay
        // screen stays open.
        assertTrue(call("api/pay/weixin/status/" + order.get("out_trade_no").getAsString(), null).contains("\"errorCode\":506"));
        assertFalse(pay.isFinishing());

        // With money in the wallet (a recharge the server is told was paid), the wallet pays and uses the coupon up.
        String recharge = call("api/pay/order", "{\"param\":{\"access_token\":\"" + EncryptionManager.getAccessToken()
                + "\",\"obj_type\":10,\"pay_type\":1,\"price\":\"50\"}}");
        assertTrue(server().markPaid(new Gson().fromJson(recharge, JsonObject.class).getAsJsonObject("result").get("out_trade_no").getAsString()));
        // Wallet is chosen before paying, and success closes the pay screen.
        click(pay, R.id.rb_pay_wallet);
        click(pay, R.id.tv_pay);
        waitUntil("paid from the wallet", pay::isFinishing);
        PayManager.PAYTYPE = 0; // a fresh app's pay type again: the screen keeps its choice in a static field later tests read
        // After the wallet payment the coupon is spent, so the list is empty.
        assertTrue(api("api/coupon/list", "").contains("\"coupon\":[]"));
    }

    // Only a paid order unlocks its scenic; an unpaid one leaves the purchase bar.
    @Test
    public void aScenicIsUnlockedOnlyByAPaidOrder() throws Exception {
        logIn("13900000066");
        // Two scenic orders are placed, and only the one for 3002 is marked paid.
        String paid = placeOrder("3002");
        placeOrder("3003");
        assertTrue(server().markPaid(paid));
        Activity main = launchApp();

        tapMine(main, R.string.start_mine_hadpay);
        OrderActivity hadPay = openNext(OrderActivity.class);
        // `shown` waits for the text and returns the view that `tapText` searches.
        tapText(shown(hadPay, "天坛公园"), "天坛公园");
        ScenicDetailActivity unlocked = openNext(ScenicDetailActivity.class);
        loaded(unlocked, "天坛公园简介");
        List<String> unlockedTexts = visibleTexts(unlocked.getWindow().getDecorView());
        assertTrue(unlockedTexts.toString(), unlockedTexts.contains("天坛公园简介"));
        // The paid scenic shows its intro with no unlock text.
        assertFalse(unlockedTexts.toString(), unlockedTexts.contains("解锁"));

        tapMine(main, R.string.start_mine_nopay);
        OrderActivity noPay = openNext(OrderActivity.class);
        tapText(shown(noPay, "八达岭长城"), "八达岭长城");
        ScenicDetailActivity locked = openNext(ScenicDetailActivity.class);
        loaded(locked, "八达岭长城简介");
        List<String> lockedTexts = visibleTexts(locked.getWindow().getDecorView());
        // The unpaid scenic still shows the unlock bar and its prompt.
        assertTrue(lockedTexts.toString(), lockedTexts.contains("解锁后可以永久收听全部2个讲解点"));
        assertTrue(lockedTexts.toString(), lockedTexts.contains("解锁"));
    }

    // The cart lists what was added, deletes the checked scenics and settles the rest.
    @Test
    public void theCartDeletesAndSettlesTheCheckedScenics() throws Exception {
        logIn("13900000067");
        // Both scenics are added through the API before launch, so the mine tab's badge should
        // read 2.
        api("api/cart/add", "scenic_ids=3002,3003");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        waitUntil("the cart badge", () -> "2".equals(text(main, R.id.tv_cart_num)));
        click(main, R.id.rl_cart);

        ShoppingCartActivity cart = openNext(ShoppingCartActivity.class);
        shown(cart, "八达岭长城");
        ListView list = (ListView) cart.findViewById(R.id.lv_cart);
        // Checking item 0, 天坛公园, makes the total ¥20.00. Deleting it leaves one row here and a
        // server cart count of 1.
        shadowOf(list).performItemClick(0);
        assertEquals("合计：¥20.00", text(cart, R.id.tv_total));
        click(cart, R.id.tv_right);
        waitUntil("天坛公园 deleted", () -> list.getCount() == 1);
        assertEquals("1", new Gson().fromJson(api("api/cart/count", ""), JsonObject.class).get("result").getAsString());

        // Checking the remaining 八达岭长城 and settling opens the order count screen with ¥30.00.
        shadowOf(list).performItemClick(0);
        click(cart, R.id.tv_settle);
        CountOrderActivity count = openNext(CountOrderActivity.class);
        shown(count, "八达岭长城");
        assertEquals("合计：¥30.00", text(count, R.id.tv_total));
    }
}
