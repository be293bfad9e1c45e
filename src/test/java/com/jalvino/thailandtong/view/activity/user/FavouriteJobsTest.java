/*
 * Checks favourites and follows through the Mine entries. Each test logs in its own phone number
 * and sets the server's data directly with api before the app starts, so the screens only have to
 * show it. It also holds static helpers that other test classes use: resetting ToastUtil's cached
 * Toast, and opening an activity the app starts on its own after a server answer.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.FavGuiderActivity;
import com.jalvino.thailandtong.view.activity.base.GuiderHomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Following and unfollowing, my favourites, followed guiders; a guest is asked to log in. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteJobsTest extends AppJobTest {

    /**
     * Each test reads toasts through toast(), which must not see a Toast cached by an earlier
     * test.
     */
    @Before
    public void freshToast() throws Exception {
        freshToasts();
    }

    // What I favoured shows in my favourites.
    @Test
    public void myFavouritesListWhatIFavoured() throws Exception {
        logIn("13900000057");
        // Two favourites of different type codes are added, so both entries must appear in the
        // list.
        api("api/collect/add", "type=1&favId=3001");
        api("api/collect/add", "type=5&favId=9001");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_collect);
        MyCollectActivity collect = openNext(MyCollectActivity.class);
        waitForText(collect.getWindow().getDecorView(), "颐和园");
        waitForText(collect.getWindow().getDecorView(), "颐和园一日游攻略");
    }

    // The guiders I follow are listed.
    @Test
    public void followedGuidersAreListed() throws Exception {
        logIn("13900000058");
        // Type 16 is the code the test uses for following a guider; the unfollow test checks the
        // same code.
        api("api/collect/add", "type=16&favId=80001");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_notification);
        FavGuiderActivity followed = openNext(FavGuiderActivity.class);
        waitForText(followed.getWindow().getDecorView(), "王导游");
    }

    // Unfollowing a guider on his page takes him off my follows.
    @Test
    public void unfollowAGuiderOnHisPage() throws Exception {
        logIn("13900000056");
        api("api/collect/add", "type=16&favId=80002");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_notification);
        FavGuiderActivity followed = openNext(FavGuiderActivity.class);
        waitForText(followed.getWindow().getDecorView(), "Nok");
        ListView list = (ListView) followed.findViewById(R.id.listview);
        // Tapping the first row opens that guider's page, where the followed label confirms the
        // follow came from the server.
        shadowOf(list).performItemClick(0);
        GuiderHomePageActivity page = openNext(GuiderHomePageActivity.class);
        waitForText(page.getWindow().getDecorView(), "已关注");

        // Tapping follow on a followed guider unfollows. The server is polled until it reports
        // is_fav false, because the request completes after the toast.
        click(page, R.id.ll_follow);
        assertEquals(string(R.string.cancel_follow_success), toast());
        waitUntil("unfollowed on the server", () -> api("api/collect/check", "type=16&fav_id=80002").contains("\"is_fav\":false"));
    }

    // Login check: a guest who taps my favourites, comments, likes, follows or feedback is sent to log in.
    @Test
    public void aGuestIsAskedToLogInFirst() {
        // The account store is kept in a static field that outlives the app of an earlier test: leave it logged out.
        SharedPreference.setUserInfo(new AccountInfoBean());
        Activity main = launchApp();
        int[] entries = {R.string.start_mine_collect, R.string.start_mine_comment, R.string.start_mine_zan,
                R.string.start_mine_notification, R.string.start_mine_feedback};
        for (int entry : entries) {
            // Comparing against the count before the tap requires exactly one new toast for each
            // entry.
            int shown = ShadowToast.shownToastCount();
            tapMine(main, entry);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals(string(R.string.please_login_first), toast());
            // Each entry must also start LoginActivity as the next started activity.
            nextStarted(LoginActivity.class);
        }
    }

    /** ToastUtil keeps its Toast in a static field, which outlives the app Robolectric makes for each test. */
    static void freshToasts() throws Exception {
        // Reaches the private static mToast by reflection and sets it to null.
        Field cached = ToastUtil.class.getDeclaredField("mToast");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** Builds and shows the activity of this class once the app has started it (after a server answer). */
    static <T extends Activity> T openWhenStarted(Class<T> cls) {
        // A one-element array so the lambda can record the matching intent.
        final Intent[] started = new Intent[1];
        waitUntil(cls.getSimpleName() + " started", () -> {
            idleFor(20);
            // Drains the started activities until one matches the class; intents without a
            // component and intents for other classes are discarded.
            for (Intent i; started[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        // setup() takes the activity through create, start and resume with the recorded intent, so
        // it sees the app's extras.
        T activity = Robolectric.buildActivity(cls, started[0]).setup().get();
        idleFor(20);
        return activity;
    }

    static String enc(String text) throws Exception {
        // Encodes text as UTF-8 for use in a URL query.
        return URLEncoder.encode(text, "UTF-8");
    }
}
