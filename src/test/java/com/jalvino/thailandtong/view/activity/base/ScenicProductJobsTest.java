package com.jalvino.thailandtong.view.activity.base;

import android.view.View;
import android.widget.ImageView;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.HomeJobSteps.logIn;
import static com.jalvino.thailandtong.view.HomeJobSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchased content, a scenic's intro with its favourite, a guider's
 * page with following, a guide product with its price, and the prompt near a scenic.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicProductJobsTest extends AppJobTest {

    @Test
    public void purchasedScenicIsListedForItsBuyerOnly() {
        MainActivity main = launchApp();
        waitForText(decor(main), "已购");
        click(main, R.id.main_paid);
        assertEquals(main.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        nextStarted(LoginActivity.class);

        logIn(main, "13911110008");
        MyApplication.out_code = "";
        new PayManager(main).pay("20.00", "3002", "13911110008", "", "", 1, "", "", "");
        waitUntil("the order", () -> !MyApplication.out_code.isEmpty());
        server().markPaid(MyApplication.out_code);

        click(main, R.id.main_paid);
        PurchasedActivity purchased = openNext(PurchasedActivity.class);
        waitForText(decor(purchased), "天坛公园");
    }

    @Test
    public void introShowsTheScenicAndKeepsItsFavourite() {
        MainActivity main = launchApp();
        logIn(main, "13911110011");
        ScenicIntroActivity intro = openIntro(main, "天坛公园");
        waitForText(decor(intro), "天坛始建于明永乐十八年");

        click(intro, R.id.iv_fav);
        assertEquals(intro.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        intro.finish();
        ScenicIntroActivity again = openIntro(main, "天坛公园");
        waitUntil("the kept favourite shown", () -> shadowOf(((ImageView) again.findViewById(R.id.iv_fav)).getDrawable())
                .getCreatedFromResId() == R.mipmap.icon_fav_yellow);
        click(again, R.id.iv_fav);
        assertEquals("the server kept the favourite", again.getString(R.string.cancel_collect_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guiderIsFollowedAndTheFollowIsKept() {
        MainActivity main = launchApp();
        logIn(main, "13911110016");
        GuiderHomePageActivity guider = openGuider(main, "Nok");
        waitForText(decor(guider), "曼谷本地人的寺庙课");

        click(guider, R.id.ll_follow);
        waitForText(guider.findViewById(R.id.tv_follow), "已关注");
        guider.finish();
        guider = openGuider(main, "Nok");
        waitForText(guider.findViewById(R.id.tv_follow), "已关注");
    }

    @Test
    public void guideProductShowsItsTrialAndAsksAGuestToLogInToBuy() {
        MainActivity main = launchApp();
        SpotDetailActivity product = openProduct(main);
        waitForText(decor(product), "¥25.00 解锁");
        waitForText(decor(product), "试听玉佛殿");

        click(product, R.id.ll_down_buy);
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitForText(pay, "大皇宫");
        click(pay, R.id.layout_cur_pay);
        nextStarted(LoginActivity.class);
    }

    @Test
    public void theShareDialogOfAGuideProductShowsItsFavourite() {
        MainActivity main = launchApp();
        logIn(main, "13911110015");
        SpotDetailActivity product = openProduct(main);
        waitForText(decor(product), "¥25.00 解锁");
        click(product, R.id.iv_fav);
        assertEquals(product.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        waitUntil("collected on the server", () -> api("api/collect/check", "type=15&fav_id=5003").contains("\"is_fav\":true"));

        click(product, R.id.iv_share);
        ImageView collect = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_collect);
        waitUntil("the favourite shown", () -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.icon_favered);
    }

    @Test
    public void nearAScenicTheGuideOffersTheAutoGuide() {
        System.setProperty("location.latitude", "13.7500");
        System.setProperty("location.longitude", "100.4913");
        System.setProperty("location.city", "曼谷");
        System.setProperty("location.country", "泰国");
        try {
            MainActivity main = launchApp();
            SpotDetailActivity product = openProduct(main);
            waitUntil("the prompt", () -> prompt() != null);
            View prompt = prompt();

            click(prompt, R.id.tv_confirm);
            assertEquals(5003, nextStarted(ScenicDetailActivity.class).getIntExtra(ScenicDetailActivity.PARAM_PARENT_ID, 0));
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("location.city");
            System.clearProperty("location.country");
        }
    }

    private static View prompt() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View window = dialog.getWindow().getDecorView();
            if (dialog.isShowing() && visibleTexts(window).contains("您已到达景区附近，是否开始自动导览？")) {
                return window;
            }
        }
        return null;
    }

    private static ScenicIntroActivity openIntro(MainActivity main, String scenic) {
        waitForText(decor(main), scenic);
        tapText(decor(main), scenic);
        ScenicIntroActivity intro = openNext(ScenicIntroActivity.class);
        waitForText(decor(intro), "附近景区");
        return intro;
    }

    private static GuiderHomePageActivity openGuider(MainActivity main, String guider) {
        waitForText(decor(main), guider);
        tapText(decor(main), guider);
        return openNext(GuiderHomePageActivity.class);
    }

    /** Home → the guider Nok → her tour of the Grand Palace. */
    private static SpotDetailActivity openProduct(MainActivity main) {
        GuiderHomePageActivity guider = openGuider(main, "Nok");
        waitForText(decor(guider), "Nok讲大皇宫");
        tapText(decor(guider), "Nok讲大皇宫");
        SpotDetailActivity product = openNext(SpotDetailActivity.class);
        assertEquals("5003", product.getIntent().getStringExtra("id"));
        return product;
    }
}
