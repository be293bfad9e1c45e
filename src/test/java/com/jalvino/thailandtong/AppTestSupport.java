/*
 * Drives the app in Robolectric against a local HTTP server for job tests. startServer publishes
 * the server address through the api.host system property, which the app reads for its requests,
 * and the helpers below need that server running. launchApp must come first in a test: it resets
 * event delivery, binds the location service and shows the launcher activity. After that, clicks,
 * taps and waits all run the main looper, where the app's HTTP callbacks arrive. The
 * registerBySms, api and call helpers talk to the server directly, outside the app, to set up
 * accounts and data.
 */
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

import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.google.gson.Gson;
import com.jalvino.thailandtong.component.service.LocationService;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import de.greenrobot.event.EventBus;
import stubserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test needs: the API server replacement, the app launched as its users launch it,
 * a user logged in, clicks and taps by text, and waits for the app's asynchronous HTTP answers.
 * Job tests extend AppJobTest, which starts and stops the server around each test class.
 */
public final class AppTestSupport {
    /**
     * Upper bound for waitUntil, measured in wall-clock time because the HTTP answers arrive on
     * real threads.
     */
    public static final long TIMEOUT_MS = 30000;

    /**
     * Null between stopServer and the next startServer, so server() returns null outside a test
     * class.
     */
    private static ApiServer server;
    // Kept for the next test class: APIURL reads the host into a few constants once per sandbox.
    private static int port;
    /**
     * Counts registerBySms calls so keys made in the same millisecond still differ.
     */
    private static int captchaKeys;

    private AppTestSupport() {
    }

    public static ApiServer startServer() throws IOException {
        try {
            // On the first class port is still 0; later classes ask for the same port again.
            server = ApiServer.start(port);
        } catch (BindException e) {
            // If the old port is taken, falls back to start(0).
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
        // Must run before the activity is built, or the activity's first events could wait behind
        // a stalled poster.
        restartEventDelivery();
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's MAIN/LAUNCHER entry, so the test follows whatever activity the app
        // declares rather than naming one.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        // Robolectric binds no service by itself: hand it the app's location service, as Android would.
        LocationService location = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), location.onBind(null));
        Class<T> cls;
        try {
            // The unchecked cast lets callers assign to their own activity type; a mismatch
            // surfaces as a ClassCastException at the caller's assignment.
            cls = (Class<T>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() takes the activity through create, start, resume and first layout.
        T activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Advances the looper clock past the splash delay named in the javadoc.
        idleFor(1500);
        return activity;
    }

    /**
     * EventBus outlives the test, but Robolectric empties the main looper between tests: a delivery message
     * it dropped would leave EventBus waiting for it, and no event would reach the main thread again.
     */
    private static void restartEventDelivery() {
        try {
            // Reads EventBus's internal main-thread Handler by reflection; a renamed field in the
            // library turns this into an AssertionError.
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // Holding the poster's lock keeps an enqueue from another thread from seeing the flag
            // without the message.
            synchronized (poster) {
                // Marking it active stops enqueue from posting a second message, and the message
                // sent next makes the handler drain whatever is queued.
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
        // The deadline is checked only after a failed condition, so a condition already true
        // returns at once even past the deadline.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Runs everything due on the main looper, including callbacks posted by HTTP threads
            // since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the background HTTP threads time to answer before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the view tree shows this text. */
    public static void waitForText(final View root, final String text) {
        // Matches substrings of trimmed texts, so "Bei" would also match a view showing "Beijing".
        waitUntil("\"" + text + "\" on screen", () -> visibleTexts(root).stream().anyMatch(t -> t.contains(text)));
    }

    public static View click(Activity activity, int id) {
        return click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view with this id under root, as a tap would, and runs what the tap posted. */
    public static View click(View root, int id) {
        View view = root.findViewById(id);
        // The message names the missing id by its resource entry name, not its number.
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        view.performClick();
        // Runs what the click posted, such as fragment transactions, before the caller looks at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The intent of the next started activity of this class; activities started before it are skipped. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Application app = RuntimeEnvironment.getApplication();
        List<String> skipped = new ArrayList<>();
        Intent intent;
        // Consumes the started-intent queue: skipped intents are gone for later calls.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
            // Intents without a component are listed by their full toString.
            skipped.add(intent.getComponent() == null ? intent.toString() : intent.getComponent().getShortClassName());
        }
        fail(cls.getSimpleName() + " was not started; started: " + skipped);
        // Never reached, since fail throws.
        return null;
    }

    /** Builds and shows the next started activity of this class, as Android would. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        // The intent found by nextStarted becomes the new activity's own intent, so its extras
        // reach it as on a device.
        T activity = Robolectric.buildActivity(cls, nextStarted(cls)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under view, in tree order, whose trimmed text matches. */
    public static TextView findText(View view, Predicate<String> match) {
        // A view that is not shown hides its whole subtree, so the search skips it.
        if (!view.isShown()) {
            return null;
        }
        // Depth-first in child order: a parent's own text is tested before its children.
        if (view instanceof TextView && match.test(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view that carries exactly this text (the row or cell around it that takes the tap). */
    public static void tapText(View root, String text) {
        // Lets pending layout or list updates finish so the text is on screen before the search.
        idleFor(100);
        tapFound(findText(root, text::equals), text);
    }

    /** Taps this view, found by its text, or the row or cell around it that takes the tap. */
    public static void tapFound(View view, String text) {
        assertNotNull("no \"" + text + "\" on screen", view);
        // Climbs to the nearest ancestor with a click listener; if none has one it stops at the
        // root, and performClick below then returns false.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue("nothing takes a tap on \"" + text + "\"", view.performClick());
        // Runs what the tap posted within the next 100 ms.
        idleFor(100);
    }

    /** Opens the mine tab and taps the entry with this label, as a user would. */
    public static void tapMine(Activity main, int label) {
        click(main, R.id.tab_mine);
        tapText(decor(main), string(label));
    }

    /** Registers (or logs in) this phone through the server's SMS login, as another device would. */
    public static AccountInfoBean registerBySms(String phone) {
        // The key is the time in milliseconds plus two counter digits, e.g. 12345 and a counter of
        // 107 give "1234507".
        String key = System.currentTimeMillis() + String.format("%02d", captchaKeys++ % 100);
        // This GET registers the key with the server before the code request below names it.
        call("api/user/captcha/" + key, null);
        // The captcha answer is read straight from the server, as the test cannot read the
        // picture.
        call("api/user/authcode", "{\"param\":{\"sign_code\":1,\"phone\":\"" + phone + "\",\"verify_code_key\":\"" + key
                + "\",\"verify_code\":\"" + server().captchaText(key) + "\"}}");
        // Logs in with the SMS code the server just recorded for this phone.
        String answer = call("api/user/login/2", "{\"param\":{\"telephone\":\"" + phone + "\",\"captcha\":\""
                + server().lastSmsCode(phone) + "\"}}");
        // Only the result part of the login answer is returned; the app's stored user is left
        // untouched.
        return new Gson().fromJson(answer, LoginResponseBean.class).result;
    }

    /** Registers this phone and leaves the app logged in as a finished login does. */
    public static AccountInfoBean logIn(String phone) {
        AccountInfoBean account = registerBySms(phone);
        // Storing the account is what the app checks as logged in; no login screen is involved.
        SharedPreference.setUserInfo(account);
        return account;
    }

    /** A request of the logged-in user, as the server answers it. */
    public static String api(String path, String query) {
        try {
            // query is appended raw after "&", so the caller must encode it already.
            return call(path + "?access_token=" + URLEncoder.encode(EncryptionManager.getAccessToken(), "UTF-8") + "&" + query, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's answer to this request, a POST of the JSON where there is one, as another device sends it. */
    public static String call(String pathAndQuery, String json) {
        try {
            // With no JSON the connection stays a plain GET.
            HttpURLConnection c = (HttpURLConnection) new URL(server().url() + pathAndQuery).openConnection();
            if (json != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // An HTTP error status makes getInputStream throw, which becomes an AssertionError.
            return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes at this address. */
    public static byte[] fetch(String url) {
        try {
            return readAll(new URL(url).openStream());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until the stream returns -1; try-with-resources closes it even when a read
            // fails.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return body.toByteArray();
        }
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
            // Whitespace-only texts are left out, and kept texts are trimmed.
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
