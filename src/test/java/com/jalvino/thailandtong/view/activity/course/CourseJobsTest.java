/*
 * Robolectric tests that drive the app from launch through the course tab, a category list, a
 * course's group-buy page, the deep-linked course detail, chapter playback and course orders.
 * Logged-in scenarios call logIn first; guest scenarios skip it. Payment scenarios share the
 * static MyApplication.order_id, which they clear before acting so that a new order can be
 * detected. Outcomes are read from the latest toast, from the next started activity, or from
 * assertNotStarted, which drains Robolectric's queue of started activities. The private helpers
 * open each screen and then wait for seed text, so every test acts on loaded data.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.tapText;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.HomeJobSteps.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab, a category, a course and its group-buy, paying (unpaid), chapters, course orders. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends AppJobTest {
    /**
     * These names are matched as exact visible text by waitForText and tapText, so they must match
     * the seed data character for character.
     */
    private static final String COURSE = "博物馆入门十讲";       // seed course 4001 (album 6601), category 21
    private static final String FREE_CHAPTER = "第一讲 为什么要逛博物馆";
    private static final String LOCKED_CHAPTER = "第三讲 陶瓷的年代";

    /** The course tab shows the categories and courses of the course home. */
    @Test
    public void courseTabShowsCategoriesAndCourses() {
        View tab = courseTab(launchApp());
        waitForText(tab, COURSE);
        assertTrue(visibleTexts(tab).contains("旅行摄影"));
    }

    /** A category opens its own course list. */
    @Test
    public void categoryOpensItsCourseList() {
        View tab = courseTab(launchApp());
        waitForText(tab, "旅行摄影");
        AdapterView<?> cates = (AdapterView<?>) tab.findViewById(R.id.gv_course_cate);
        // Clicks the grid item at position 0, which must be the category whose id is "21", as the
        // assertion below requires.
        cates.performItemClick(cates.getChildAt(0), 0, 0);

        CourseListActivity list = openNext(CourseListActivity.class);
        assertEquals("21", list.getIntent().getStringExtra("id"));
        View root = list.getWindow().getDecorView();
        waitForText(root, COURSE);
        // This title must be absent, which shows that the list is filtered to the chosen category.
        assertFalse(visibleTexts(root).contains("手机拍出旅行大片"));
    }

    /** A course opens its group-buy detail: intro, chapters and buy bar; buying asks a guest to log in. */
    @Test
    @Config(qualifiers = "w360dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courseOpensItsDetailAndBuyingAsksAGuestToLogIn() {
        TuanDetailActivity detail = openCourse(launchApp());
        View root = detail.getWindow().getDecorView();
        // The list of visible texts is the failure message, so a failing run shows what was on
        // screen.
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("单独购买￥49.00"));
        // the chapter tab's 试听 badge stands whole after its title, inside its tab
        MsgView badge = ((SlidingTabLayout) detail.findViewById(R.id.commonTabLayout)).getMsgView(1);
        ViewGroup tab = (ViewGroup) badge.getParent();
        // The badge must start at or right of the title's right edge and end inside the tab's
        // width. Its content width (total width minus left and right padding) must also hold the
        // measured label, so the label is not clipped. Native graphics and a fixed 360dp xhdpi
        // screen give real layout and text sizes.
        assertTrue(badge.getLeft() >= tab.getChildAt(0).getRight() && badge.getRight() <= tab.getWidth()
                && badge.getWidth() - badge.getTotalPaddingLeft() - badge.getTotalPaddingRight() >= badge.getPaint().measureText("试听"));

        // No logIn happens in this test, so the tap comes from a guest, who gets a toast and the
        // login screen instead of an order.
        click(detail, R.id.tv_single_pay);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        nextStarted(LoginActivity.class);
    }

    /** Confirming a course order asks the server to pay it through WeChat; the order stays unpaid. */
    @Test
    public void payingACourseEndsUnpaid() throws Exception {
        MainActivity main = launchApp();
        logIn(main, "13900000037");
        TuanDetailActivity detail = openCourse(main);
        click(detail, R.id.tv_single_pay);

        CourseOrderActivity order = openNext(CourseOrderActivity.class);
        waitForText(order.getWindow().getDecorView(), "实付金额：¥49.00");
        // Clears the static id so the wait below passes only for the order that this tap creates,
        // not for one left over from an earlier test.
        MyApplication.order_id = null;
        click(order, R.id.tv_go_pay);
        waitUntil("the course order", () -> MyApplication.order_id != null);

        // Runs the pay check straight from PayManager for the new order id, since no real WeChat
        // result ever comes back.
        new PayManager(order).checkPayCourse(MyApplication.order_id);
        waitUntil("the pay check", () -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid order must not open the course order list.
        assertNotStarted(OrderCourseActivity.class);
    }

    /** A free chapter of a course opens and plays. */
    @Test
    public void freeChapterPlays() {
        View chapters = courseDetailChapters(launchApp());
        tapText(chapters, FREE_CHAPTER);

        ChapterDetailActivity chapter = openNext(ChapterDetailActivity.class);
        MyJzvdStd player = (MyJzvdStd) chapter.findViewById(R.id.videoplayer);
        // The player has no data source until the chapter's media answer arrives, so the test
        // waits for it before reading the URL.
        waitUntil("the chapter media", () -> player.jzDataSource != null);
        // The URL must name this chapter's media.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().contains("chapter_460101"));
    }

    /** Rule: the chapters of an unpaid priced course stay locked, on the group-buy page and in the course. */
    @Test
    public void lockedChaptersOfAnUnpaidCourseStayLocked() {
        MainActivity main = launchApp();
        TuanDetailActivity detail = openCourse(main);
        // Opens the chapter tab and scrolls to the end so the locked chapter's row is laid out and
        // can be found by text.
        showAllChapters(detail.getWindow().getDecorView());
        tapText(detail.getWindow().getDecorView(), LOCKED_CHAPTER);
        // On the group-buy page, the locked chapter is refused with a toast and no chapter screen
        // starts.
        assertEquals("非试听节目", ShadowToast.getTextOfLatestToast());
        assertNotStarted(ChapterDetailActivity.class);

        // In the course detail, the same chapter does open a chapter screen. The test then waits
        // until the loading dialog's static pd is cleared, so that the server's answer has been
        // handled before the player is checked.
        View chapters = courseDetailChapters(main);
        showAllChapters(chapters);
        tapText(chapters, LOCKED_CHAPTER);
        ChapterDetailActivity chapter = openNext(ChapterDetailActivity.class);
        waitUntil("the chapter answer", () -> LoadingDialog.pd == null);
        // The answer for a locked chapter leaves the player without a data source, so nothing
        // plays.
        assertNull(((MyJzvdStd) chapter.findViewById(R.id.videoplayer)).jzDataSource);
    }

    /** The course orders from the mine menu; an unpaid one goes on to pay with Alipay, which ends unpaid. */
    @Test
    public void courseOrdersListAnUnpaidOrderThatCanBePaidAgain() throws Exception {
        MainActivity main = launchApp();
        logIn(main, "13900000039");
        MyApplication.order_id = null;
        // Sets the static pay type before payCourse so the order is created on the WeChat path,
        // and order_id is set once it exists.
        PayManager.PAYTYPE = PayManager.PAYTYPE_WECHAT;
        new PayManager(main).payCourse("13900000039", "COURSE4001", "1", "", "");
        waitUntil("the course order", () -> MyApplication.order_id != null);
        // Kept so the pay screen's order_id extra can be compared with the order just made.
        String orderId = MyApplication.order_id;

        click(main, R.id.tab_mine);
        tapText(main.getWindow().getDecorView(), "课程订单");
        OrderCourseActivity orders = openNext(OrderCourseActivity.class);
        View root = orders.getWindow().getDecorView();
        waitForText(root, COURSE);
        assertTrue(visibleTexts(root).contains("前往支付"));

        // A lookup by id from the list's root reaches the first go-to-pay button, which belongs to
        // the order just created.
        click(root, R.id.tv_go_pay);
        CoursePayActivity payScreen = openNext(CoursePayActivity.class);
        assertEquals(orderId, payScreen.getIntent().getStringExtra("order_id"));
        click(payScreen, R.id.rb_pay_alipay);
        click(payScreen, R.id.tv_pay);
        // The test waits for this toast, which ends the Alipay attempt without paying.
        waitUntil("Alipay's answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNotStarted(OrderCourseActivity.class);
    }

    /**
     * Switches to the course tab and finds its fragment by tag. A null means the tab fragment was
     * never added, which the assertion reports at once.
     */
    private static View courseTab(MainActivity main) {
        click(main, R.id.tab_course);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.COURSE_FRAG_TAG);
        assertNotNull(tab);
        return tab.getView();
    }

    /** Taps the course in the course tab; a guest and a buyer alike reach its group-buy page. */
    private static TuanDetailActivity openCourse(MainActivity main) {
        View tab = courseTab(main);
        waitForText(tab, COURSE);
        tapText(tab, COURSE);
        TuanDetailActivity detail = openNext(TuanDetailActivity.class);
        // Waits until the free chapter title shows, so callers get a page whose chapter list has
        // loaded.
        waitForText(detail.getWindow().getDecorView(), FREE_CHAPTER);
        return detail;
    }

    /** The course of album 6601 through its deep link, on its chapter tab. */
    private static View courseDetailChapters(MainActivity main) {
        // Posts the same open event a web page link would, carrying the course's deep link as its
        // second parameter.
        ActivityEvent event = new ActivityEvent("open", "WebActivity");
        event.setParam1("");
        event.setParam2("smy://course/album?id=6601");
        EventBus.getDefault().post(event);
        // Runs the main looper so the event handler can start the course detail before openNext
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        CourseDetailActivity detail = openNext(CourseDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitForText(root, FREE_CHAPTER);
        return root;
    }

    /** Opens the chapter tab and scrolls its list to the last chapter, as a user would. */
    private static void showAllChapters(View root) {
        tapText(root, "课程目录");
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_course_list);
        // Needs at least one chapter in the adapter; callers wait for FREE_CHAPTER first, so the
        // count is at least 1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idles the looper so the layout pass after the scroll binds the last rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes every pending started intent off the queue and fails if any one names cls. Intents
     * without a component are skipped, and the queue is empty after a passing call.
     */
    private static void assertNotStarted(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(cls.getSimpleName() + " was started",
                    intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName()));
        }
    }
}
