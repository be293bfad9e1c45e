/*
 * Shared steps for job tests that drive the app under Robolectric: tapping whatever shows a text,
 * reading the audio the app asked to play, and logging in against the test server. Each tap idles
 * the main looper afterwards, so the click's effects have run before the caller asserts. logIn
 * calls the app's own captcha, SMS and login managers in the order the login screens use. It then
 * stores the account in SharedPreference, so screens opened later see a logged-in user.
 */
package com.jalvino.thailandtong.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;
import com.jalvino.thailandtong.presenter.user.LoginManager;
import com.jalvino.thailandtong.presenter.user.MsgManager;
import com.jalvino.thailandtong.presenter.user.PicVerifycodeManager;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home, destination and scenic guide job tests share. */
public final class HomeJobSteps {

    /**
     * Holds only static steps and is never instantiated.
     */
    private HomeJobSteps() {
    }

    /** Taps the row or button that shows this text, as a finger on it would. */
    public static void tapText(View root, String text) {
        // Matches any shown text that contains the given text, so a longer label also matches; the
        // assertion message lists the visible texts to show what was on screen instead.
        View view = findText(root, t -> t.contains(text));
        assertNotNull("no \"" + text + "\" on screen: " + visibleTexts(root), view);
        // Climbs from the matched text view to the first ancestor with a click listener, the view
        // a finger's tap would reach.
        while (!view.hasOnClickListeners()) {
            // List rows usually have no listener of their own, so a row inside an AdapterView is
            // clicked through the list's item click, using its position and item id.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next audio the app asked the audio service to play. */
    public static ExplainAudioBean nextPlayed() {
        Intent intent;
        // Each call takes the next started-service intent off the shadow queue, so intents without
        // "audioData" are consumed and dropped; calling again returns the play after this one, and
        // an empty queue fails.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.hasExtra("audioData")) {
                return intent.getParcelableExtra("audioData");
            }
        }
        throw new AssertionError("nothing was played");
    }

    /** Logs in with an SMS code as the app's login screens do, and keeps the account. */
    public static void logIn(Activity activity, final String phone) {
        PicVerifycodeManager captcha = new PicVerifycodeManager(activity);
        // Opens the captcha picture and reads only its first byte; its content is never checked.
        // The key is read only after this fetch.
        try (InputStream image = new URL(captcha.getPicverifycodeUrl()).openStream()) {
            image.read();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        String key = captcha.getVerify_code_key();
        // Requests the SMS code with the captcha text that the test server reports for this key,
        // then polls until the server has recorded a code for the phone.
        new MsgManager(activity, new TextView(activity)).getMsgCode(phone, 1, key, server().captchaText(key));
        waitUntil("the SMS code", () -> server().lastSmsCode(phone) != null);
        // A lambda cannot assign a local variable, so the one-element array carries the login
        // callback's bean back here; waitUntil polls until it is set.
        final LoginResponseBean[] answer = new LoginResponseBean[1];
        LoginManager loginManager = new LoginManager(activity);
        loginManager.setVerifycodeLoginInterface(bean -> answer[0] = bean);
        loginManager.verifycodeLogin(phone, server().lastSmsCode(phone));
        waitUntil("the login", () -> answer[0] != null);
        // Expects error code "1" from the login before keeping its result as the stored user info.
        assertEquals("1", answer[0].getErrorCode());
        SharedPreference.setUserInfo(answer[0].result);
    }
}
