/*
 * Job tests for the AI recognition screens, each reached through the app from the home page.
 * openAiOfMuseum walks home, museum list, museum home and its floating button, then builds
 * AiActivity from the started intent; tests that hold that controller pause, stop and destroy it
 * in finally. Pictures come from the test server through download. takePhoto rewrites one as a
 * JPEG at AiModuleContext's bitmap path and calls the screen back, while a gallery pick is
 * answered with a file Uri. Results are read from shown dialogs; await and settle alternate idling
 * the main looper with short real sleeps so worker threads also advance.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.ReportErrorActivity;
import com.bratetra.aimodule.TakePhotoActivity;
import com.bratetra.basecomponet.common.view.dialog.AiResultDialog;
import com.bratetra.basecomponet.common.view.dialog.AiResultFailDialog;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.fetch;
import static com.jalvino.thailandtong.AppTestSupport.findText;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.tapFound;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recognising an exhibit by its code or a photo, identifying a plant and sharing it, reporting a
 * wrong recognition. The camera is Robolectric's, which takes no picture: where the user takes a photo the
 * test puts the picture where the camera writes it and calls the screen back as the camera does; where the
 * user picks one, the test answers the picker with a picture file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiJobsTest extends AppJobTest {

    // The exhibit code typed on the museum's AI screen brings up the exhibit with its guide.
    @Test
    public void recogniseAnExhibitByItsCode() {
        // Uses the default short intro to confirm the museum home has loaded.
        ActivityController<AiActivity> ai = openAiOfMuseum("中国国家博物馆");
        try {
            ((EditText) ai.get().findViewById(R.id.et_code_1)).setText("501");
            // The typed code is sent on confirm, and the result dialog must list the exhibit's
            // name among its visible texts.
            click(ai.get(), R.id.tv_confirm_code);
            Dialog result = awaitDialog(AiResultDialog.class);
            assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("后母戊鼎"));
        } finally {
            ai.pause().stop().destroy();
        }
    }

    // A mistake the code checks: confirming an empty exhibit code is refused before any request.
    @Test
    public void anEmptyExhibitCodeIsRefused() {
        ActivityController<AiActivity> ai = openAiOfMuseum("中国国家博物馆");
        try {
            click(ai.get(), R.id.tv_confirm_code);
            // The refusal is a toast with the app's empty-input string. The half-second idle then
            // gives a request time to bring up a dialog, and none may be showing.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
            idleFor(500);
            assertNull(shown(AiResultDialog.class));
        } finally {
            ai.pause().stop().destroy();
        }
    }

    // A photo taken on the museum's picture tab is recognised as the exhibit it shows.
    @Test
    public void recogniseAnExhibitFromAPhoto() throws Exception {
        ActivityController<AiActivity> ai = openAiOfMuseum("中国国家博物馆");
        try {
            // Switches to the picture tab, where the take-photo button lives.
            click(ai.get(), R.id.title_text_reco);
            click(ai.get(), R.id.iv_takephoto);
            // The picture is fetched from the server, so recognition runs on a real image rather
            // than on a camera frame.
            takePhoto(ai.get(), "static/img/point_219401011.png");
            openNext(RecognizeActivity3.class);
            // awaitDialog looks past any dialog shown over the result, such as the choice of where
            // to play the audio.
            Dialog result = awaitDialog(AiResultDialog.class);
            assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("后母戊鼎"));
        } finally {
            ai.pause().stop().destroy();
        }
    }

    // The photo of an exhibit whose colours are near another's (卧佛寺's 卧佛 and this museum's 人面鱼纹彩陶盆)
    // is taken for the one it shows, in its own scenic.
    @Test
    public void aLookAlikeExhibitIsNotTakenForTheOther() throws Exception {
        // This museum's home shows a different short intro, so the text to wait for is passed
        // explicitly.
        ActivityController<AiActivity> ai = openAiOfMuseum("陕西历史博物馆", "古都明珠，华夏宝库");
        try {
            click(ai.get(), R.id.title_text_reco);
            click(ai.get(), R.id.iv_takephoto);
            takePhoto(ai.get(), "static/img/point_30060101.png");
            openNext(RecognizeActivity3.class);
            List<String> result = visibleTexts(awaitDialog(AiResultDialog.class).getWindow().getDecorView());
            // The visible texts are the failure message, so a wrong match shows what was
            // recognised instead.
            assertTrue(result.toString(), result.contains("卧佛") && result.contains("卧佛寺") && !result.contains("人面鱼纹彩陶盆"));
        } finally {
            ai.pause().stop().destroy();
        }
    }

    // The home page's plant recognition names the flower photographed, and its result can be shared;
    // the AR recognition of the home page stays closed on this device (no AR support).
    @Test
    public void identifyAPlantAndShareIt() throws Exception {
        Activity main = launchApp();
        waitUntil("the home rows", () -> main.findViewById(R.id.main_plant) != null);
        // On this device the home AI button only shows the unsupported-model toast.
        click(main, R.id.main_ai);
        assertEquals("该机型不支持Ai识别功能", ShadowToast.getTextOfLatestToast());

        click(main, R.id.main_plant);
        PlantRecognizeActivity plant = openNext(PlantRecognizeActivity.class);
        takePhoto(plant, "static/img/plant_1.png");
        RecognizeActivity2 result = openNext(RecognizeActivity2.class);
        ViewGroup cards = (ViewGroup) result.findViewById(R.id.rv_recognize_result);
        // The card list must be shown and hold exactly one card before it is swiped.
        await("the result card", () -> cards.isShown() && cards.getChildCount() == 1);

        swipe(cards);
        // The flower's name is checked after the swipe, once the cards have settled.
        assertTrue(visibleTexts(decor(result)).contains("荷花"));
        click(result, R.id.tv_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // A picked and cropped photo that is no exhibit is reported as a wrong recognition with a note.
    @Test
    public void reportAWrongRecognition() throws Exception {
        // Submitting a report needs a logged-in user, so the login comes before the screens open.
        logIn("13900000043");
        ActivityController<AiActivity> ai = openAiOfMuseum("中国国家博物馆");
        try {
            click(ai.get(), R.id.title_text_reco);
            click(ai.get(), R.id.iv_seletePhoto);
            // The select button starts a picker for a result; the test checks it is ACTION_PICK
            // and answers it itself.
            Intent pick = shadowOf(ai.get()).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The picked picture is written to the cache dir and returned as a file Uri with
            // RESULT_OK, which opens the crop screen.
            File photo = download("static/img/scenic_2194.png", new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
            shadowOf(ai.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

            TakePhotoActivity crop = openNext(TakePhotoActivity.class);
            // Gives the crop screen 1.5 s of wall time with its threads running so the picture is
            // loaded before it is drawn; drawing lays the crop frame over it before recognise is
            // tapped.
            settle(1500);
            draw(crop);
            click(crop, R.id.tv_recognize);
            openNext(RecognizeActivity3.class);
            Dialog failed = awaitDialog(AiResultFailDialog.class);

            // The report screen is built with setup from the intent this tap started, so it runs a
            // full lifecycle under its own controller.
            tapFound(find(failed.getWindow().getDecorView(), "报告错误"), "报告错误");
            ActivityController<ReportErrorActivity> report = Robolectric.buildActivity(ReportErrorActivity.class,
                    nextStarted(ReportErrorActivity.class)).setup();
            waitForText(decor(report.get()), "识别成功后可收听展品讲解");
            ((EditText) report.get().findViewById(R.id.et_textarea)).setText("这是展厅入口的海报，不是展品");
            click(report.get(), R.id.tv_submit);
            // A sent report shows as the report screen finishing.
            await("the report sent", () -> report.get().isFinishing());
        } finally {
            ai.pause().stop().destroy();
        }
    }

    /** From the home page's museum list to the museum's home and its AI button. */
    private static ActivityController<AiActivity> openAiOfMuseum(String name) {
        // The default intro text is the one the first museum's home shows.
        return openAiOfMuseum(name, "世界上单体建筑面积最大的博物馆");
    }

    private static ActivityController<AiActivity> openAiOfMuseum(String name, String shortIntro) {
        Activity main = launchApp();
        // Waits for the home rows before clicking, since the list button may not exist yet.
        waitUntil("the home rows", () -> main.findViewById(R.id.tv_museum_list) != null);
        click(main, R.id.tv_museum_list);
        MuseumListActivity list = openNext(MuseumListActivity.class);
        waitForText(decor(list), name);
        View row = find(decor(list), name);
        // Climbs from the museum's name to the row that holds the scenic image, whose click opens
        // the museum home; the name must sit inside such a row.
        while (row.findViewById(R.id.iv_scenic) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_scenic).performClick();
        MuseumActivity home = openNext(MuseumActivity.class);
        waitForText(decor(home), shortIntro);
        click(home, R.id.iv_ar_float);
        // Builds the AI screen from its started intent so the caller owns its lifecycle, then runs
        // the clock a second for it to load.
        ActivityController<AiActivity> ai = Robolectric.buildActivity(AiActivity.class, nextStarted(AiActivity.class)).setup();
        idleFor(1000);
        return ai;
    }

    /** What the camera does with a photo: it writes it as a JPEG where the screens read it and calls the screen back. */
    private static void takePhoto(Activity screen, String picture) throws Exception {
        // The download lands at the bitmap path the AI screens read; it is decoded and written
        // back over the same file as a JPEG at quality 90.
        File photo = download(picture, new File(AiModuleContext.getBitMapPath()));
        Bitmap shot = BitmapFactory.decodeFile(photo.getPath());
        try (OutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((com.bratetra.aimodule.widget.SquareCameraContainer.Listener) screen).postTakePhoto();
        // Runs the clock briefly so the work started by postTakePhoto, such as opening the next
        // screen, is queued.
        idleFor(100);
    }

    /** Draws the screen as the display does (the crop frame is laid over the picture when it is drawn). */
    private static void draw(Activity screen) {
        View root = decor(screen);
        // Draws into a throwaway ARGB bitmap the root's size; only the side effects of drawing
        // matter. A root with zero width or height makes createBitmap throw, so the screen must be
        // laid out.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A drag across the result cards, as a user swipes them; the cards settle when the finger lifts. */
    private static void swipe(View cards) {
        // One gesture at mid height: down at x=300, moves to 200 then 100, and up at 100 two
        // seconds after the down, a 200-pixel drag to the left.
        long t = SystemClock.uptimeMillis();
        float y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y, 0));
        // A second of app clock lets the cards settle after the lift.
        idleFor(1000);
    }

    /** The shown dialog of this type, once it is up (a dialog may show over it, e.g. asking where to play the audio). */
    private static Dialog awaitDialog(Class<? extends Dialog> type) {
        // await returns nothing, so the dialog is looked up again once the wait succeeds.
        await(type.getSimpleName(), () -> shown(type) != null);
        return shown(type);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // The shown-dialog list can still hold dismissed dialogs, so isShowing is also checked;
        // the first match in list order is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Lets the app's clock run (its progress animations and delayed steps) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) {
        // The deadline is 10 s of wall time. Each turn advances the app clock 100 ms and sleeps 20
        // ms of real time; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idleFor(100);
            pause();
        }
    }

    /** Lets the app's clock and its worker threads run for this long. */
    private static void settle(long millis) {
        // Bounded by wall time, not the app clock: settle(1500) loops for about 1.5 s of real
        // time, and each turn also advances the app clock 100 ms, so the app clock moves further
        // than 1.5 s.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            idleFor(100);
            pause();
        }
    }

    private static void pause() {
        try {
            // The short real sleep lets background threads progress between idles; an interrupt is
            // turned into an AssertionError.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown text view that starts with this text. */
    private static View find(View root, String text) {
        // Matches text at the start only, so a longer label beginning with the text still matches.
        return findText(root, t -> t.startsWith(text));
    }

    private static File download(String path, File to) throws Exception {
        // Fetches from the test server's base url plus the path, creates the target's parent
        // directories and overwrites any file already there.
        byte[] bytes = fetch(server().url() + path);
        to.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(to)) {
            out.write(bytes);
        }
        return to;
    }
}
