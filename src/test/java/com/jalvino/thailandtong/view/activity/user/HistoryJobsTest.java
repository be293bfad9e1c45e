/*
 * Plays one audio from the FM home on Wi-Fi, leaves its detail screen, then checks that the
 * history screen lists it and that tapping it there starts the audio detail screen again for the
 * same audio. `useWifi` runs before each test, so the audio is opened with the network state it
 * sets.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.view.View;

import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.base.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bratetra.fmmodule.view.activity.FmJobsTest.openAudioFromFmHome;
import static com.bratetra.fmmodule.view.activity.FmJobsTest.useWifi;
import static com.bratetra.fmmodule.view.fragment.FmMainJobsTest.tap;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;

/** What was listened to is in the history, and opens again from there. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest extends AppJobTest {

    @Before
    public void onWifi() {
        // Runs before every test, so the network state is in place before `launchApp` is called.
        useWifi();
    }

    @Test
    public void aListenedAudioIsInTheHistoryAndOpensFromThere() {
        MainActivity main = launchApp();
        AudioDetailActivity detail = openAudioFromFmHome(main, "舞马衔杯的盛唐");
        // The exit is clicked only after the detail screen shows this text, so the screen has
        // loaded before it is closed.
        waitForText(decor(detail), "听见历史");
        click(detail, R.id.iv_exit);

        // `main` stays open under the finished detail screen, so the history icon is clicked on
        // the same main activity.
        click(main, R.id.iv_history);
        HistoryActivity history = openNext(HistoryActivity.class);
        View audios = history.findViewById(R.id.vp);
        waitForText(audios, "舞马衔杯的盛唐");
        tap(audios, "舞马衔杯的盛唐");
        // 6102 is the id this audio is expected to carry. The default of 0 makes a missing "id"
        // extra fail the assertion instead of throwing.
        assertEquals(6102, nextStarted(AudioDetailActivity.class).getIntExtra("id", 0));
    }
}
