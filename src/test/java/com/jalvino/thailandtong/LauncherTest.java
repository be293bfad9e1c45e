/*
 * Launches the app through the launcher intent against the local server and checks what appears:
 * the splash giving way to the recommend tab, each bottom tab showing its content, and the
 * activities that open over the main screen right after launch. Each test starts from a fresh
 * launch, and the activities opened over it are read from the started-intent queue, so that order
 * matters to nextStarted and openNext.
 */
package com.jalvino.thailandtong;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bratetra.fmmodule.view.activity.FmHintActivity;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher intent; the tabs and the museum guide it opens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppJobTest {

    @Test
    public void splashGivesWayToTheRecommendTabWithTheHomeFeed() {
        // The return type is inferred from the assignment, so a launcher activity other than
        // MainActivity fails with a ClassCastException here.
        MainActivity main = launchApp();

        assertEquals(View.GONE, main.findViewById(R.id.bg_launcher).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.root_view).getVisibility());
        Fragment recommend = shownTab(main);
        assertEquals(MainActivity.RECOMMEND_FRAG_TAG, recommend.getTag());
        // Waits on the fragment's own view, so text shown by another tab cannot satisfy it.
        waitForText(recommend.getView(), "颐和园");
        // The default 0 means an intent missing the extra fails as well as a wrong value.
        assertEquals(11, nextStarted(FmHintActivity.class).getIntExtra("from", 0));
    }

    @Test
    public void eachTabShowsItsOwnContentWhenTapped() {
        MainActivity main = launchApp();

        click(main, R.id.tab_navigate);
        assertEquals(MainActivity.NAVIGATE_FRAG_TAG, shownTab(main).getTag());
        // Each tab's text comes from the server, so it waits rather than reading at once.
        waitForText(shownTab(main).getView(), "北京");

        click(main, R.id.tab_discover);
        assertEquals(MainActivity.DISCOVER_FRAG_TAG, shownTab(main).getTag());
        waitForText(shownTab(main).getView(), "历史人文");

        click(main, R.id.tab_course);
        assertEquals(MainActivity.COURSE_FRAG_TAG, shownTab(main).getTag());
        waitForText(shownTab(main).getView(), "博物馆入门十讲");

        click(main, R.id.tab_mine);
        assertEquals(MainActivity.MINE_FRAG_TAG, shownTab(main).getTag());
        waitForText(shownTab(main).getView(), main.getString(R.string.start_mine_login_now));
    }

    @Test
    public void museumGuideOpensAfterTheSplash() {
        launchApp();

        // openNext skips any activity started earlier, such as the hint screen.
        MuseumDetailActivity museum = openNext(MuseumDetailActivity.class);
        assertEquals("2193", museum.getIntent().getStringExtra("id"));
        // The default true makes the test require the extra to be present and false.
        assertFalse(museum.getIntent().getBooleanExtra(MuseumDetailActivity.SHOW_PAY_DIALOG, true));
        waitForText(museum.getWindow().getDecorView(), "陕西历史博物馆");
    }

    @Test
    public void firstRunHintClosesOnTap() {
        launchApp();

        FmHintActivity hint = openNext(FmHintActivity.class);
        assertEquals(hint.getString(R.string.start_hint_home), ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        click(hint, R.id.layout_hint);
        // A tap anywhere on the hint layout finishes the activity.
        assertTrue(hint.isFinishing());
    }

    /** The one tab fragment that is not hidden. */
    private static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                // A second visible fragment fails here; if none is visible, null is returned.
                assertEquals("two tabs shown", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
