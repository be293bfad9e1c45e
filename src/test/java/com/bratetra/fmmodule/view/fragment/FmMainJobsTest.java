/*
 * Walks the FM tab's recommended, category and video pages, and supplies the view helpers that the
 * other FM tests import. fmPage finds a page's view among the child fragments of the fragment
 * tagged DISCOVER_FRAG_TAG. tap and tapCover look for a shown text that ends with the wanted
 * title, then click whatever a finger would reach from it. The category page's sorting and filters
 * are checked by waiting for a given title to become the first visible row.
 */
package com.bratetra.fmmodule.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.bratetra.fmmodule.view.activity.VideoDetailActivity;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.view.activity.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** The FM tab with its recommended, category and video pages. */
@RunWith(RobolectricTestRunner.class)
public class FmMainJobsTest extends AppJobTest {

    @Test
    public void recommendedCategoriesSortedAndFilteredThenVideos() {
        MainActivity main = launchApp();
        click(main, R.id.tab_discover);
        View recom = fmPage(main, FmRecomFragment.class);
        waitForText(recom, "历史人文");
        waitForText(recom, "兵马俑的秘密");

        click(main, R.id.tv_tab_cate);
        View cate = fmPage(main, FmCateFragment.class);
        ListView list = (ListView) cate.findViewById(R.id.xlistview);
        // Each filter tap reloads the rows, so each check waits for the expected first row rather
        // than reading it once.
        waitForFirstRow(list, "听见历史");
        tap(cate, "最新");
        waitForFirstRow(list, "北京胡同故事");
        tap(cate, "单曲");
        waitForFirstRow(list, "颐和园的长廊彩画");
        tap(cate, "泰国");
        waitForFirstRow(list, "清迈的夜市");

        click(main, R.id.tv_tab_video);
        View video = fmPage(main, FmVideoFragment.class);
        waitForText(video, "三分钟看懂何尊");
        tap(video, "航拍颐和园");
        // The tapped video's id, 6502, travels in the intent extra named id.
        assertEquals(6502, nextStarted(VideoDetailActivity.class).getIntExtra("id", 0));

        // The recommended page's view is still used after switching tabs; its cover opens the
        // audio detail with id 6103.
        tapCover(recom, "兵马俑的秘密");
        assertEquals(6103, nextStarted(AudioDetailActivity.class).getIntExtra("id", 0));
    }

    /** The view of one page of the FM tab. */
    public static View fmPage(FragmentActivity main, Class<? extends Fragment> page) {
        Fragment fm = main.getSupportFragmentManager().findFragmentByTag(MainActivity.DISCOVER_FRAG_TAG);
        // Pages are child fragments of the discover fragment, so only those are searched.
        for (Fragment fragment : fm.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // fail always throws, so the null return is never reached.
        fail("no " + page.getSimpleName());
        return null;
    }

    private static void waitForFirstRow(ListView list, String title) {
        try {
            // an audio row puts its category label before the title
            waitUntil("\"" + title + "\" first", () -> firstRowTitle(list) != null && firstRowTitle(list).endsWith(title));
        } catch (AssertionError e) {
            // Rethrows with the current first row and every visible text, to show what the list
            // held at the time.
            throw new AssertionError("first row: " + firstRowTitle(list) + "; list shows " + visibleTexts(list), e);
        }
    }

    private static String firstRowTitle(ListView list) {
        // Starts past any header rows still on screen: with one header and the list at the top,
        // child 0 is the header and the scan starts at 1; once the header is scrolled away, it
        // starts at 0.
        for (int i = Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()); i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows with no title view, or a hidden one, are skipped.
            if (title != null && title.isShown()) {
                return title.getText().toString();
            }
        }
        return null;
    }

    /** Taps the shown text as a finger would: the nearest view that takes clicks, or the list row it is in. */
    public static void tap(View root, String text) {
        // Idles first, then waits for the text to appear before looking it up.
        idleFor(100);
        waitUntil("\"" + text + "\" on screen", () -> find(root, text) != null);
        View view = find(root, text);
        // Climbs from the text to the first ancestor that has a click listener; rows have none, so
        // on reaching an AdapterView it fires that list's item click for the row instead.
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idleFor(100);
                return;
            }
            // Fails once the climb reaches a parent that is not a View, meaning nothing on the
            // path takes a tap.
            assertNotNull("nothing takes a tap on \"" + text + "\"", parent instanceof View ? parent : null);
            view = (View) parent;
        }
        view.performClick();
        idleFor(100);
    }

    /** Taps the cover picture of the audio with this title (a grid item opens from its picture). */
    public static void tapCover(View root, String title) {
        View view = find(root, title);
        assertNotNull("no \"" + title + "\" on screen", view);
        View cover = null;
        // Climbs ancestors until one holds an iv_image view, the cover nearest to the title.
        while (cover == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            cover = view.findViewById(R.id.iv_image);
        }
        assertNotNull("no cover for \"" + title + "\"", cover);
        cover.performClick();
        idleFor(100);
    }

    private static View find(View root, String text) {
        // audio titles may carry their category label in front
        return findText(root, t -> t.endsWith(text));
    }
}
