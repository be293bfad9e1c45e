/*
 * Comment, like and reply screens of the mine page. Each test logs a phone number in and usually
 * seeds the server first with api calls, with Chinese text encoded by enc. It then opens the
 * screen from the mine tab and checks visible texts, toasts, activity results or the server's
 * answer. The private helpers find a list row or a mine-page entry by starting at a text view and
 * walking up its parents. pushedRepliesDotTheirEntriesOnTheMinePage sets MineFragment's static
 * flags back to false at the end, because later tests would otherwise start with them set.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.HomeJobSteps;
import com.jalvino.thailandtong.view.activity.base.AudioCommentActivity;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.jalvino.thailandtong.view.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.fetch;
import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.tapText;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.FavouriteJobsTest.enc;
import static com.jalvino.thailandtong.view.activity.user.FavouriteJobsTest.freshToasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My comments and replying to one, the older comment list with delete, my likes, the dots of pushed replies; an empty reply is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest extends AppJobTest {

    @Before
    public void freshToast() throws Exception {
        // Runs FavouriteJobsTest's freshToasts before every test here.
        freshToasts();
    }

    // My comment is under "from me"; a reply to it is sent and shows once the list reloads.
    @Test
    public void replyToMyComment() throws Exception {
        logIn("13900000059");
        // The comment is added directly through the server's API as the logged-in user; enc
        // encodes the Chinese text for the form body.
        api("api/comment/add", "obj_type_id=1&obj_id=6101&content=" + enc("何尊值得专程去看"));
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_comment);
        CommentActivity comments = openNext(CommentActivity.class);
        View root = comments.getWindow().getDecorView();
        waitForText(root, "何尊值得专程去看");

        tapText(root, string(R.string.comp_reply));
        ReplyActivity reply = openNext(ReplyActivity.class);
        ((EditText) reply.findViewById(R.id.et_comment)).setText("下次带家人一起去");
        click(reply, R.id.tv_send);
        waitUntil("reply sent", reply::isFinishing);
        // Sending the reply finishes ReplyActivity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // The test hands the result back to CommentActivity by hand, and its list must then show
        // the reply.
        shadowOf(comments).receiveResult(reply.getIntent(), Activity.RESULT_OK, null);
        waitForText(root, "下次带家人一起去");
    }

    // A strategy's page leads to its comments; one posted there is on my comments' strategy tab with its source.
    @Test
    public void commentOnAStrategyFromItsPage() throws Exception {
        logIn("13900000064");
        Activity main = launchApp();
        waitForText(decor(main), "颐和园");
        click(main, R.id.tv_scenic_list);
        View city = decor(openNext(ScenicStategyActiviy.class));
        waitForText(city, "攻略");
        tapTab(city, "攻略");
        waitForText(city, "颐和园一日游攻略");
        HomeJobSteps.tapText(city, "颐和园一日游攻略");
        WebView page = (WebView) openNext(WebActivity.class).findViewById(R.id.web_view);
        String html = new String(fetch(shadowOf(page).getLastLoadedUrl()), StandardCharsets.UTF_8);
        // The link is passed to the page's WebViewClient as if it had been tapped, which must open
        // AudioCommentActivity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, html.replaceAll("(?s).*href=\"(travelguide://comment[^\"]*)\".*", "$1"));

        AudioCommentActivity strategy = openNext(AudioCommentActivity.class);
        ((EditText) strategy.findViewById(R.id.et_comment)).setText("北宫门出来正好打车");
        click(strategy, R.id.tv_send);
        waitForText(decor(strategy), "北宫门出来正好打车");

        tapMine(main, R.string.start_mine_comment);
        View mine = decor(openNext(CommentActivity.class));
        tapTab(mine, string(R.string.tab_indicator_stategy));
        waitForText(mine, "北宫门出来正好打车");
        // On my comments' strategy tab, the comment carries its source line naming the strategy it
        // was posted on.
        assertTrue(visibleTexts(mine).contains("来源：颐和园一日游攻略"));
    }

    /** A tab takes the tap in its own performClick, with no click listener. */
    private static void tapTab(View root, String label) {
        ((View) findText(root, label::equals).getParent()).performClick();
        // The tap is followed by 100 ms of idling so that the tab's content can change.
        idleFor(100);
    }

    // My comments' manage list, replies labelled by their thread's object; deleting one takes it and its replies off the list.
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void deleteACommentFromMyOlderList() throws Exception {
        logIn("13900000060");
        // Seeds four comments: one with obj_type_id 3 and one with obj_type_id 1 on 6201, then a
        // reply to the second and a reply to that reply. Each reply's parent comes from idOf of
        // the previous answer.
        api("api/comment/add", "obj_type_id=3&obj_id=9001&content=" + enc("东宫门进果然省力"));
        String audio = api("api/comment/add", "obj_type_id=1&obj_id=6201&content=" + enc("玉佛很小但很精致"));
        String reply = api("api/comment/add", "obj_type_id=5&obj_id=6201&reply_comment_id=" + idOf(audio) + "&content=" + enc("玉佛在二楼"));
        api("api/comment/add", "obj_type_id=5&obj_id=6201&reply_comment_id=" + idOf(reply) + "&content=" + enc("二楼东侧"));
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_comment);
        click(openNext(CommentActivity.class), R.id.tv_right);
        MyCommentActivity mine = openNext(MyCommentActivity.class);
        View root = mine.getWindow().getDecorView();
        waitForText(root, "玉佛很小但很精致");
        // The "来自" labels differ by the type of the thread, and a reply takes its thread's label:
        // the reply "玉佛在二楼" shows the same "来自：景区" as the comment it answers.
        assertEquals("来自：攻略", fromOf(root, "东宫门进果然省力"));
        assertEquals("来自：景区", fromOf(root, "玉佛很小但很精致"));
        assertEquals("来自：景区", fromOf(root, "玉佛在二楼"));

        // The delete button is tapped inside that comment's own row, not the first "删除" on the
        // screen.
        tapText(rowOf(root, "玉佛很小但很精致"), "删除");
        waitUntil("comment deleted", () -> !visibleTexts(root).contains("玉佛很小但很精致"));
        String left = api("api/comment/mine", "");
        // The server must have dropped both the comment and the reply two levels below it.
        assertFalse(left.contains("玉佛很小但很精致") || left.contains("二楼东侧"));
    }

    // A comment I liked is under my likes.
    @Test
    public void myLikesListTheCommentILiked() throws Exception {
        logIn("13900000061");
        // The like is seeded directly through the API before the likes screen is opened.
        api("api/like", "obj_type_id=5&obj_id=2&type_id=1");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_zan);
        DiggActivity likes = openNext(DiggActivity.class);
        waitForText(likes.getWindow().getDecorView(), "去陕历博一定要看何尊。");
    }

    // A pushed comment, like or feedback reply dots its entry on the mine page;
    // the dot is gone once its entry has been opened and the user is back.
    @Test
    public void pushedRepliesDotTheirEntriesOnTheMinePage() {
        logIn("13900000065");
        Activity main = launchApp();
        click(main, R.id.tab_mine);
        for (String host : new String[]{"comment", "vote", "survey"}) {
            main.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(main.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", "{\"title\":\"新回复\",\"url\":\"travelguide://" + host + "\"}"));
        }
        idleFor(100);
        assertTrue(dotShown(main, R.string.start_mine_comment, R.id.tips_dot_view));
        assertTrue(dotShown(main, R.string.start_mine_zan, R.id.tips_dot_view));
        // The feedback entry uses red_dot, while the comment and like entries use tips_dot_view.
        assertTrue(dotShown(main, R.string.start_mine_feedback, R.id.red_dot));

        tapText(decor(main), string(R.string.start_mine_comment));
        // The mine page is paused and resumed by hand around opening and finishing
        // CommentActivity. On resume the comment dot must be gone.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        openNext(CommentActivity.class).finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        idleFor(100);
        assertFalse(dotShown(main, R.string.start_mine_comment, R.id.tips_dot_view));
        // The flags are static: later tests start without them.
        MineFragment.isNewComment = MineFragment.isNewZan = MineFragment.isNewFeedback = false;
    }

    /** The "来自" label on the row of 管理 that shows this comment. */
    private static String fromOf(View root, String comment) {
        return ((TextView) rowOf(root, comment).findViewById(R.id.tv_from)).getText().toString();
    }

    /** The row of 管理 that shows this comment, with its delete button. */
    private static View rowOf(View root, String comment) {
        View row = findText(root, comment::equals);
        // Walks up from the comment's text to the first parent that contains "删除", which is that
        // comment's row.
        while (findText(row, "删除"::equals) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The id of the comment in the server's answer to api/comment/add. */
    private static String idOf(String answer) {
        // Pulls the id out of the add answer; for example {"comment":{"id":"42",…}} gives "42". If
        // the pattern doesn't match, the whole answer comes back unchanged.
        return answer.replaceAll("(?s).*\"comment\":\\{\"id\":\"(\\d+)\".*", "$1");
    }

    /** Whether the mine page's entry with this label shows its dot. */
    private static boolean dotShown(Activity main, int label, int dot) {
        View entry = findText(main.getWindow().getDecorView(), string(label)::equals);
        // Walks up from the entry's label until a parent holds the given dot id, then checks that
        // dot's visibility.
        while (entry.findViewById(dot) == null) {
            entry = (View) entry.getParent();
        }
        return entry.findViewById(dot).getVisibility() == View.VISIBLE;
    }

    // An empty reply is refused with the app's message and nothing is sent.
    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        logIn("13900000062");
        launchApp();
        Intent intent = new Intent().putExtra("obj_id", "6101").putExtra("reply_comment_id", "1")
                .putExtra("obj_type_id", "1").putExtra("nickname", "历史迷");
        // The reply screen is built directly from a hand-made intent carrying the extras it reads,
        // without passing through the comment list.
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("   ");
        click(reply, R.id.tv_send);
        assertEquals(string(R.string.please_enter_comment_content), toast());
        // Three spaces count as empty: only the toast appears and the screen stays open.
        assertFalse(reply.isFinishing());
    }
}
