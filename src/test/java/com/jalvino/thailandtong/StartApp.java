/*
 * Launches the app the way a user would, against the local server, and reports its first screen
 * instead of checking behaviour. It waits for the server's answers to stop changing the screen,
 * prints every visible text and each activity opened over the main one, then draws the decor view
 * into a bitmap saved as PNG. Unlike AppJobTest it leaves any stored login alone. The only
 * assertion is that some text showed up.
 */
package com.jalvino.thailandtong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvino.thailandtong.view.activity.base.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do (README: mvn -B test -Dtest=StartApp): the API server
 * replacement, then the launcher activity from the launcher intent. Prints what the first screen
 * shows and saves it as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws IOException {
        System.out.println("API server replacement: " + AppTestSupport.startServer().url());
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Test
    public void firstScreen() throws IOException {
        MainActivity main = AppTestSupport.launchApp();
        View screen = main.getWindow().getDecorView();
        // Printing before the screen settles would list the placeholders shown before the data
        // arrives.
        waitUntilSettled(screen);

        List<String> texts = AppTestSupport.visibleTexts(screen);
        System.out.println("== first screen (" + main.getClass().getSimpleName() + ") ==");
        for (String text : texts) {
            System.out.println(text);
        }
        Intent intent;
        // Drains the started-intent queue; intents without a component print their action instead.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("== opened over it: " + (intent.getComponent() == null ? intent.getAction()
                    : intent.getComponent().getShortClassName()) + " " + intent.getExtras());
        }

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "first-screen.png");
        // The target directory may not exist yet when this runs.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored by the lossless PNG format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
        assertTrue(texts.size() > 0);
    }

    /** Lets the first answers of the server arrive: waits until the shown texts stop changing for a second. */
    private static void waitUntilSettled(final View screen) {
        // One-element arrays let the lambda update state across calls.
        final List<String>[] last = new List[]{AppTestSupport.visibleTexts(screen)};
        final long[] since = {System.currentTimeMillis()};
        AppTestSupport.waitUntil("the first screen to settle", () -> {
            List<String> now = AppTestSupport.visibleTexts(screen);
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // Example: texts last changed at 5000 ms, a check at 6001 ms passes; a change at 5500
            // ms would restart the count, and waitUntil's 30 s limit still applies.
            return System.currentTimeMillis() - since[0] > 1000;
        });
    }
}
