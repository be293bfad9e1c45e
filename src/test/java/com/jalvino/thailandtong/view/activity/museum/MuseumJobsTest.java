package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.widget.customdialog.WeixinPayDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapFound;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Museums by city, a museum's home, its audio guide, its exhibitions and articles; the unpaid-museum rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MuseumJobsTest extends AppJobTest {

    // The museum list of the home page shows the nearby and the recommended museums; a tap opens one.
    @Test
    public void browseMuseums() {
        MuseumListActivity list = openMuseumList();
        waitForText(decor(list), "陕西历史博物馆");
        waitForText(decor(list), "曼谷国家博物馆");
        assertTrue(museumNames(list).get(0).startsWith("中国国家博物馆"));

        tapIn(decor(list), "中国国家博物馆", R.id.iv_scenic);
        assertEquals("2194", nextStarted(MuseumActivity.class).getStringExtra("id"));
    }

    // Choosing a country in the museum search lists that country's museums first.
    @Test
    public void findMuseumsByCountry() {
        MuseumListActivity list = openMuseumList();
        waitForText(decor(list), "中国国家博物馆");
        click(list, R.id.rl_search);
        SearchMuseumActivity search = openNext(SearchMuseumActivity.class);
        waitForText(decor(search), "西安");

        click(search, R.id.layout_country);
        waitForText(decor(search), "泰国");
        tapFound(find(decor(search), "泰国"), "泰国");
        assertTrue(search.isFinishing());
        waitUntil("Thai museums first", () -> museumNames(list).size() > 0 && museumNames(list).get(0).startsWith("曼谷国家博物馆"));
    }

    @After
    public void serverReachableAgain() {
        System.setProperty("api.host", server().url());
    }

    // Without an answer for its cities the museum search says so and stops loading; closed, it lets go of the location service.
    @Test
    public void museumSearchWithoutAnswerAndClosed() {
        MuseumListActivity list = openMuseumList();
        waitForText(decor(list), "中国国家博物馆");
        System.setProperty("api.host", "http://localhost:1/");
        click(list, R.id.rl_search);
        ActivityController<SearchMuseumActivity> search = Robolectric.buildActivity(SearchMuseumActivity.class, nextStarted(SearchMuseumActivity.class)).setup();
        waitUntil("the failure shown", () -> string(R.string.network_unusable).equals(toast()));
        System.setProperty("api.host", server().url());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        search.pause().stop().destroy();
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            assertNotSame(SearchMuseumActivity.class, connection.getClass().getEnclosingClass());
        }
    }

    // A museum's home shows its intro, exhibitions and articles; its voice guide opens the audio guide.
    @Test
    public void museumHome() {
        MuseumActivity home = openMuseum("陕西历史博物馆");
        waitForText(decor(home), "古都明珠");
        waitForText(decor(home), "唐墓壁画珍品展");

        click(home, R.id.layout_voice);
        assertEquals("2193", nextStarted(MuseumDetailActivity.class).getStringExtra("id"));
    }

    // The guide opened at start lists the halls, the trial points and the exhibits; a free exhibit plays.
    @Test
    public void museumAudioGuide() {
        MuseumDetailActivity guide = openGuideAtStart();
        waitForText(decor(guide), "第一展厅 史前至西周");
        waitForText(decor(guide), "试听讲解点");
        waitForText(decor(guide), "人面鱼纹彩陶盆");
        tapIn(decor(guide), "人面鱼纹彩陶盆", R.id.layout_main);
        Intent play = nextStarted(SpotPlayActivity.class);
        assertNotNull(play);
    }

    // Purchase check: in the unpaid museum a locked exhibit stays locked and asks to buy the guide.
    @Test
    public void unpaidMuseumPlaysOnlyFreeAndTrialPoints() {
        MuseumDetailActivity guide = openGuideAtStart();
        waitForText(decor(guide), "何尊");
        View locked = rowOf(decor(guide), "何尊", R.id.layout_main);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());

        locked.performClick();
        idleFor(100);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof WeixinPayDialog && pay.isShowing());
        assertFalse(startedAny(SpotPlayActivity.class));
    }

    // The museum's exhibitions open a show's page; its articles open as web pages.
    @Test
    public void museumExhibitionsAndArticles() {
        MuseumActivity home = openMuseum("陕西历史博物馆");
        waitForText(decor(home), "唐墓壁画珍品展");

        click(home, R.id.hot_show_more);
        NewsActivity shows = openNext(NewsActivity.class);
        waitForText(decor(shows), "大唐遗宝——何家村窖藏出土文物展");
        tapRow(decor(shows), "大唐遗宝——何家村窖藏出土文物展");
        ShowActivity show = openNext(ShowActivity.class);
        waitForText(decor(show), "大唐遗宝——何家村窖藏出土文物展");
        show.finish();

        // a show page left after its detail failed leaves no loader behind: the next one shows its own
        System.setProperty("api.host", "http://localhost:1/");
        tapRow(decor(shows), "大唐遗宝——何家村窖藏出土文物展");
        ShowActivity failed = openNext(ShowActivity.class);
        System.setProperty("api.host", server().url());
        failed.finish();
        tapRow(decor(shows), "大唐遗宝——何家村窖藏出土文物展");
        ShowActivity again = openNext(ShowActivity.class);
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

        click(home, R.id.news_more);
        BowenActivity articles = openNext(BowenActivity.class);
        waitForText(decor(articles), "暑期延长开放时间的通知");
        tapRow(decor(articles), "暑期延长开放时间的通知");
        assertNotNull(nextStarted(WebActivity.class));
    }

    private static MuseumListActivity openMuseumList() {
        Activity main = launchApp();
        waitUntil("the home rows", () -> main.findViewById(R.id.tv_museum_list) != null);
        click(main, R.id.tv_museum_list);
        return openNext(MuseumListActivity.class);
    }

    private static MuseumActivity openMuseum(String name) {
        MuseumListActivity list = openMuseumList();
        waitForText(decor(list), name);
        tapIn(decor(list), name, R.id.iv_scenic);
        return openNext(MuseumActivity.class);
    }

    private static MuseumDetailActivity openGuideAtStart() {
        launchApp();
        idleFor(500);
        MuseumDetailActivity guide = openNext(MuseumDetailActivity.class);
        assertEquals("2193", guide.getIntent().getStringExtra("id"));
        return guide;
    }

    /** The names of the museum rows, top to bottom. */
    private static List<String> museumNames(MuseumListActivity list) {
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        collect(decor(list), names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == R.id.tv_scenic_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /** Taps the view with this id in the row that shows this text. */
    private static void tapIn(View root, String text, int id) {
        View target = rowOf(root, text, id);
        assertTrue(target.performClick());
        idleFor(100);
    }

    /** The view with this id nearest around the shown text. */
    private static View rowOf(View root, String text, int id) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (view.getParent() instanceof View) {
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
            view = (View) view.getParent();
        }
        throw new AssertionError("no view around \"" + text + "\" to tap");
    }

    /** Taps the list row that shows this text, as a tap on a list item. */
    private static void tapRow(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idleFor(100);
    }

    /** The shown text view that contains this text. */
    private static View find(View root, String text) {
        return findText(root, t -> t.contains(text));
    }

    private static boolean startedAny(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }
}
