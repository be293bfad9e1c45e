package com.jalvino.thailandtong;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvino.thailandtong.component.service.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test needs: the API server replacement, the app launched as its users launch it,
 * clicks, and waits for the app's asynchronous HTTP answers.
 * Use startServer() in @BeforeClass and stopServer() in @AfterClass.
 */
public final class AppTestSupport {
    public static final long TIMEOUT_MS = 30000;

    private static ApiServer server;
    // Kept for the next test class: APIURL reads the host into a few constants once per sandbox.
    private static int port;

    private AppTestSupport() {
    }

    public static ApiServer startServer() throws IOException {
        try {
            server = ApiServer.start(port);
        } catch (BindException e) {
            server = ApiServer.start(0);
        }
        port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        System.setProperty("api.host", server.url());
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static ApiServer server() {
        return server;
    }

    /** Starts the launcher activity from the launcher intent and lets the 1.5 s splash pass. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchApp() {
        restartEventDelivery();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        // Robolectric binds no service by itself: hand it the app's location service, as Android would.
        LocationService location = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), location.onBind(null));
        Class<T> cls;
        try {
            cls = (Class<T>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        T activity = Robolectric.buildActivity(cls, launcher).setup().get();
        idleFor(1500);
        return activity;
    }

    /**
     * EventBus outlives the test, but Robolectric empties the main looper between tests: a delivery message
     * it dropped would leave EventBus waiting for it, and no event would reach the main thread again.
     */
    private static void restartEventDelivery() {
        try {
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                active.setBoolean(poster, true);
                poster.sendMessage(poster.obtainMessage());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main looper has due within the next millis milliseconds. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper (where the HTTP callbacks land) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the view tree shows this text. */
    public static void waitForText(final View root, final String text) {
        waitUntil("\"" + text + "\" on screen", () -> visibleTexts(root).stream().anyMatch(t -> t.contains(text)));
    }

    public static View click(Activity activity, int id) {
        return click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view with this id under root, as a tap would, and runs what the tap posted. */
    public static View click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The intent of the next started activity of this class; activities started before it are skipped. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Application app = RuntimeEnvironment.getApplication();
        List<String> skipped = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
            skipped.add(intent.getComponent() == null ? intent.toString() : intent.getComponent().getShortClassName());
        }
        fail(cls.getSimpleName() + " was not started; started: " + skipped);
        return null;
    }

    /** Builds and shows the next started activity of this class, as Android would. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, nextStarted(cls)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the TextViews under root that are shown, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
