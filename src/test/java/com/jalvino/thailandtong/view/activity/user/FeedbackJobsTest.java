package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.call;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.string;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.tapText;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.FavouriteJobsTest.openWhenStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Answering the feedback survey, the feedback thread; an empty feedback is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest extends AppJobTest {

    // The survey's two pages are answered and submitted; the server then counts it as done.
    @Test
    public void answerTheSurvey() throws Exception {
        logIn("13900000062");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_feedback);
        FeedbackActivity first = openWhenStarted(FeedbackActivity.class);
        View root = first.getWindow().getDecorView();
        waitForText(root, "您在哪里用讲解最多？");
        tapText(root, "博物馆");
        click(first, R.id.tv_confirm);

        FeedbackActivity second = openNext(FeedbackActivity.class);
        waitForText(second.getWindow().getDecorView(), "您希望增加哪些功能？");
        tapText(second.getWindow().getDecorView(), "离线地图");
        click(second, R.id.tv_confirm);
        waitUntil("survey submitted", first::isFinishing);
        assertTrue(api("api/survey/get/1", "").contains("\"errorCode\":509"));
    }

    @After
    public void serverReachableAgain() {
        System.setProperty("api.host", server().url());
    }

    // Once the survey is done, feedback opens the thread; a message sent there is listed, a failed send is told.
    @Test
    public void sendFeedbackInTheThread() throws Exception {
        logIn("13900000063");
        call("api/survey/set", "{\"accessToken\":\"" + EncryptionManager.getAccessToken() + "\",\"payload\":{\"basis\":1,"
                + "\"questions\":[{\"ID\":101,\"options\":[{\"ID\":1011,\"value\":\"1\"}]},{\"ID\":102,\"options\":[{\"ID\":1021,\"value\":\"1\"}]}]}}");
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_feedback);
        FeedbackReplyActivity thread = openWhenStarted(FeedbackReplyActivity.class);
        idleFor(100);
        System.setProperty("api.host", "http://localhost:1/");
        ((EditText) thread.findViewById(R.id.et_content)).setText("希望讲解能离线下载");
        click(thread, R.id.tv_send);
        waitUntil("the failure told", () -> string(R.string.network_unusable).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("api.host", server().url());
        click(thread, R.id.tv_send);
        waitUntil("feedback sent", () -> "提交成功".equals(toast()));
        waitForText(thread.getWindow().getDecorView(), "希望讲解能离线下载");
        TextView entry = findText(thread.getWindow().getDecorView(), text -> text.contains("希望讲解能离线下载"));
        assertEquals(entry.getLayout().getHeight(), entry.getHeight());
    }

    // An empty feedback is refused with the app's message.
    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        logIn("13900000064");
        launchApp();
        FeedbackReplyActivity thread = Robolectric.buildActivity(FeedbackReplyActivity.class).setup().get();
        idleFor(100);
        ((EditText) thread.findViewById(R.id.et_content)).setText(" ");
        click(thread, R.id.tv_send);
        assertEquals("请输入反馈内容", toast());
    }
}
