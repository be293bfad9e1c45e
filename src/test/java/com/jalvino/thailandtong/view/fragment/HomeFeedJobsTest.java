/*
 * Runs the main screen against the test server's data. It covers the home feed's rows, the
 * floating play button's fallback audio, the red packet dialog for a guest, and the destinations
 * tab with its city and country lists. Each test starts with launchApp and then waits on visible
 * texts or on the next started activity, so the assertions follow what the UI shows once its
 * requests return. The red packet test relies on the dialog staying off after no_show, even across
 * a second launch.
 */
package com.jalvino.thailandtong.view.fragment;

import android.app.Dialog;
import android.widget.ListView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.widget.customdialog.RedPacketDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.HomeJobSteps.nextPlayed;
import static com.jalvino.thailandtong.view.HomeJobSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The home feed, the floating play button, the red packet and the destinations tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobsTest extends AppJobTest {

    @Test
    public void homeFeedShowsTheServersRowsAndOpensAScenic() {
        MainActivity main = launchApp();
        // These rows come from the server's data. Each is awaited in turn, so the test fails at
        // the first one missing.
        for (String row : new String[]{"推荐景区", "颐和园", "陕西历史博物馆", "何尊与“中国”", "博物馆入门十讲", "王导游"}) {
            waitForText(decor(main), row);
        }
        tapText(decor(main), "颐和园");
        // The scenic row passes its id as a string extra, not an int.
        assertEquals("3001", nextStarted(ScenicIntroActivity.class).getStringExtra("id"));
    }

    @Test
    public void floatingPlayButtonPlaysTheIntroWhenNothingWasPlayed() {
        // With no last-played voice saved, the button must fall back to
        // APIURL.DEFAULT_AUDIO_URL().
        SharedPreference.setLastPlayedVoice(null);
        MainActivity main = launchApp();
        click(main, R.id.iv_play);
        assertEquals(APIURL.DEFAULT_AUDIO_URL(), nextPlayed().getAudioUrl());
    }

    @Test
    public void redPacketAsksAGuestToLogInAndCanBeTurnedOff() {
        MainActivity main = launchApp();
        // The dialog is awaited because it may appear only after launch has finished.
        waitUntil("the red packet", () -> redPacket() != null);
        click(redPacket().getWindow().getDecorView(), R.id.iv_main);
        // A guest tapping the packet gets the login toast and is sent to LoginActivity.
        assertEquals(main.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        nextStarted(LoginActivity.class);

        // no_show must both close the dialog and remember the choice. The relaunch below waits for
        // the feed, which gives a red packet time to appear if it were still on.
        click(redPacket().getWindow().getDecorView(), R.id.no_show);
        assertNull(redPacket());
        waitForText(decor(launchApp()), "推荐景区");
        assertNull("turned off for good", redPacket());
    }

    @Test
    public void destinationsTabOpensAHotCity() {
        MainActivity main = launchApp();
        click(main, R.id.tab_navigate);
        waitForText(decor(main), "国际热门城市");
        tapText(decor(main), "Bangkok");

        final ScenicStategyActiviy city = openNext(ScenicStategyActiviy.class);
        // The hot city passes its ids as int extras, while the province row below passes a string.
        assertEquals(5707, city.getIntent().getIntExtra("countryId", 0));
        assertEquals(201, city.getIntent().getIntExtra("cityId", 0));
        // Once rows exist, this scrolls past the headers so the first scenic row is laid out and
        // its text can be found. getCount() includes the headers, hence the comparison with
        // getHeaderViewsCount().
        waitUntil("the city's scenics", () -> {
            ListView list = (ListView) city.findViewById(R.id.list_view);
            if (list == null || list.getCount() <= list.getHeaderViewsCount()) {
                return false;
            }
            list.setSelection(list.getHeaderViewsCount());
            return true;
        });
        waitForText(city.findViewById(R.id.list_view), "The Grand Palace");

        // The country list lives in the navigate fragment, found by its tag, not in the activity's
        // own layout.
        ListView countries = (ListView) main.getSupportFragmentManager().findFragmentByTag(MainActivity.NAVIGATE_FRAG_TAG)
                .getView().findViewById(R.id.list_view);
        // The same scroll past the headers brings the first country rows into view.
        countries.setSelection(countries.getHeaderViewsCount());
        waitForText(countries, "泰国");
        tapText(countries, "泰国");
        assertEquals(5707, openNext(ScenicStategyActiviy.class).getIntent().getIntExtra("countryId", 0));
        // A province row passes province_id as a string instead of a country id.
        tapText(countries, "陕西");
        assertEquals("1027", openNext(ScenicStategyActiviy.class).getIntent().getStringExtra("province_id"));
    }

    /**
     * Only a RedPacketDialog that is still showing counts. The shown-dialog list can hold dialogs
     * already dismissed, so the isShowing check is what lets the null asserts pass.
     */
    private static Dialog redPacket() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RedPacketDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
