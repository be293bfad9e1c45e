package com.jalvino.thailandtong.view.activity.base;

import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.bratetra.fmmodule.view.item.CommentListItem;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static com.bratetra.basecomponet.common.presenter.EncryptionManager.getAccessToken;
import static com.bratetra.fmmodule.view.activity.FmJobsTest.openAudioFromFmHome;
import static com.bratetra.fmmodule.view.activity.FmJobsTest.useWifi;
import static com.bratetra.fmmodule.view.fragment.FmMainJobsTest.tap;
import static com.jalvino.thailandtong.AppTestSupport.call;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** All comments of an audio, writing one, liking one, and a comment's replies with a new reply. */
@RunWith(RobolectricTestRunner.class)
public class FmCommentJobsTest extends AppJobTest {

    @Before
    public void onWifi() {
        useWifi();
    }

    @Test
    public void readWriteAndLikeCommentsThenReplyInAThread() throws Exception {
        logIn("13900000320");
        // two more replies in the seed comment's thread, the first to its reply (3), so the thread has its own page
        for (String[] reply : new String[][]{{"3", "同意楼上"}, {"1", "我也去看了"}}) {
            call("api/comment/add?access_token=" + URLEncoder.encode(getAccessToken(), "UTF-8")
                    + "&obj_id=6101&reply_comment_id=" + reply[0] + "&obj_type_id=5&content=" + URLEncoder.encode(reply[1], "UTF-8"), null);
        }
        AudioDetailActivity detail = openAudioFromFmHome(launchApp(), "何尊与“中国”");
        waitForText(decor(detail), "听见历史");
        click(detail, R.id.layout_check_all_comment);

        AudioCommentActivity comments = openNext(AudioCommentActivity.class);
        View list = decor(comments);
        waitForText(list, "去陕历博一定要看何尊。");
        waitUntil("a reply to a reply", () -> row(list, "回复小导:同意楼上") != null);
        // '&' and '#' are part of the comment, not of the request
        ((EditText) comments.findViewById(R.id.et_comment)).setText("十分钟 & #刚刚好");
        click(comments, R.id.tv_send);
        waitUntil("my comment listed", () -> row(list, "十分钟 & #刚刚好") != null);

        View liked = row(list, "去陕历博一定要看何尊。");
        click(liked, R.id.digg_layout);
        waitUntil("like counted", () -> "6".equals(((TextView) row(list, "去陕历博一定要看何尊。").findViewById(R.id.upvote_cnt)).getText().toString()));

        tap(list, "共3条回复");
        CommentDetailActivity thread = openNext(CommentDetailActivity.class);
        waitUntil("the thread's first reply", () -> row(decor(thread), "谢谢支持！") != null);
        // the thread lists the comment and its replies only, also once its list is built again
        idleFor(500);
        int replies = thread.bean.getReplys().size();
        assertEquals(1 + replies, thread.fragment.getComment_list().size());
        thread.getSupportFragmentManager().beginTransaction().detach(thread.fragment).commitNow();
        thread.getSupportFragmentManager().beginTransaction().attach(thread.fragment).commitNow();
        assertEquals(1 + replies, thread.fragment.getComment_list().size());
        ((EditText) thread.findViewById(R.id.et_comment)).setText("说得好");
        click(thread, R.id.tv_send);
        waitUntil("reply listed", () -> row(decor(thread), "说得好") != null);
    }

    /** The comment row showing this text, or null. */
    private static CommentListItem row(View root, String comment) {
        TextView found = find(root, comment);
        if (found == null) {
            return null;
        }
        ViewParent parent = found.getParent();
        while (parent != null && !(parent instanceof CommentListItem)) {
            parent = parent.getParent();
        }
        return (CommentListItem) parent;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && !(view instanceof EditText)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
