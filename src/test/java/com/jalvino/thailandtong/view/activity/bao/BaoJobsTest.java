/*
 * Job tests for the daily treasure, run under Robolectric against the test server. From the home
 * page the first test opens the gallery, steps back one day and opens the share card; the second
 * opens a month's grid and taps a treasure into the gallery. Every step clicks a view, takes the
 * started screen with openNext and waits for text from the server's data.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.view.activity.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** The daily treasure, day by day, month by month, and shared as a card. */
@RunWith(RobolectricTestRunner.class)
public class BaoJobsTest extends AppJobTest {

    @Test
    public void dailyTreasureGoesBackADayAndIsSharedAsACard() {
        MainActivity main = launchApp();
        waitForText(decor(main), "一日一宝");
        click(main, R.id.ll_bao);
        BaoGalleryActivity gallery = openNext(BaoGalleryActivity.class);
        // Runs the app clock for a second so the gallery can finish loading before its name is
        // looked for.
        idleFor(1000);
        waitForText(decor(gallery), "鎏金舞马衔杯纹银壶");

        // Stepping to the previous day must replace the first treasure's name with the earlier
        // day's.
        click(gallery, R.id.iv_prev_bao);
        idleFor(1000);
        waitForText(decor(gallery), "后母戊鼎");
        click(gallery, R.id.iv_share_bao);
        ShareBaoActivity share = openNext(ShareBaoActivity.class);
        waitForText(decor(share), "中国国家博物馆");
    }

    @Test
    public void treasuresOfAMonthOpenInTheGallery() {
        MainActivity main = launchApp();
        waitForText(decor(main), "一日一宝");
        click(main, R.id.tv_bao_more);
        BaoListActivity list = openNext(BaoListActivity.class);
        final RecyclerView grid = (RecyclerView) list.findViewById(R.id.rv_bao_list);
        // At least two cells are needed because the cell at index 1 is the one tapped next.
        waitUntil("the month's treasures", () -> grid.getChildCount() > 1);

        // The grid cell may not hold the listener itself, so its first clickable descendant is
        // clicked. The main looper is then idled so the gallery start is queued for openNext.
        clickable(grid.getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaoGalleryActivity gallery = openNext(BaoGalleryActivity.class);
        idleFor(1000);
        // The expected name comes from the bean the gallery was started with, so any cell the grid
        // shows second works.
        waitForText(decor(gallery), ((BaoBean) gallery.getIntent().getSerializableExtra("bean")).getName());
    }

    /**
     * Depth-first search: returns the view itself if it has a click listener, else the first such
     * descendant in child order, or null when none exists.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
