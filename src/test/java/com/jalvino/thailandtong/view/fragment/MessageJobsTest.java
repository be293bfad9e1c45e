/*
 * Covers messages in two ways. First, the mine tab's messages row opens MessageActivity, which
 * must list a message from the server. Second, a push broadcast sent to the app's own package must
 * pop up a dialog whose confirm button starts WebActivity with the pushed URL. The push test
 * builds the broadcast by hand and idles the app so the receiver and dialog can run. Only then
 * does it look at the latest dialog.
 */
package com.jalvino.thailandtong.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.user.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The system message list, and a pushed message shown as a popup that leads to its page. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppJobTest {

    // The mine page's system messages row lists them.
    @Test
    public void systemMessagesAreListed() {
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_message);
        waitForText(openNext(MessageActivity.class).getWindow().getDecorView(), "陕西历史博物馆语音导览上线");
    }

    // A pushed message pops up over the screen in front; "view message" opens its page.
    @Test
    public void aPushedMessagePopsUpAndOpensItsPage() {
        Activity main = launchApp();
        // The page URL points at the test server, so the opened page can be served.
        String url = server().url() + "web/museum/2193";
        // setPackage limits the broadcast to this app. MESSAGE is the body shown in the popup, and
        // EXTRA is a JSON string carrying the title and url.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "语音导览上线了")
                .putExtra("cn.jpush.android.EXTRA", "{\"title\":\"新功能\",\"url\":\"" + url + "\"}");
        main.sendBroadcast(push);
        // Lets the receiver run and the popup show before the dialog is looked up.
        idleFor(100);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull("no popup", popup);
        assertTrue(popup.isShowing());
        assertEquals("语音导览上线了", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        popup.findViewById(R.id.tv_confirm).performClick();
        idleFor(100);
        Intent page = nextStarted(WebActivity.class);
        // The URL is searched for in the whole extras bundle as text, so the test doesn't depend
        // on the extra's key. The bundle itself is the failure message.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains(url));
    }
}
