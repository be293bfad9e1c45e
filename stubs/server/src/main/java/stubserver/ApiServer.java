// Replacement for the app's API server: answers every APIURL path from seed.json and in-memory state (JDK HttpServer + Gson).
package stubserver;

import com.bratetra.basecomponet.common.utils.DESUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * The API server replacement. {@link #start(int)} starts it on a port (0 = a free one); every answer
 * is the envelope {"errorCode":…,"errorMsg":"…","result":…} computed from the seed data and what users did.
 */
public class ApiServer {

    interface Route {
        Object answer(Req r) throws Exception;
    }

    /** A business refusal (HTTP 200) or, for 50004/50005, an expired login (HTTP 401). */
    static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object result;

        Refusal(int code, String msg) {
            this(code, msg, null);
        }

        Refusal(int code, String msg, Object result) {
            super(msg);
            this.code = code;
            this.result = result;
        }
    }

    /** A success (errorCode 1) whose message the app shows. */
    static class Reply {
        final String msg;
        final Object result;

        Reply(String msg, Object result) {
            this.msg = msg;
            this.result = result;
        }
    }

    /** A non-JSON answer: an image, audio, zip or web page. */
    static class Raw {
        final String type;
        final byte[] bytes;
        final int status;

        Raw(String type, byte[] bytes) {
            this(type, bytes, 200);
        }

        Raw(String type, byte[] bytes, int status) {
            this.type = type;
            this.bytes = bytes;
            this.status = status;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    final Store store;
    final Media media;
    final Shapes shapes;
    private final Map<String, Route> exact = new HashMap<>();
    private final TreeMap<String, Route> prefixes = new TreeMap<>();
    private final Object downloadGate = new Object();
    private boolean downloadsHeld;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        store = new Store();
        media = new Media();
        shapes = new Shapes(this);
        UserRoutes.register(this);
        ScenicRoutes.register(this);
        MuseumRoutes.register(this);
        FmRoutes.register(this);
        CourseRoutes.register(this);
        ShopRoutes.register(this);
        MiscRoutes.register(this);
        ToolRoutes.register(this);
        media.buildPackages(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        System.out.println("[api] listening on " + server.url());
        return server;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        media.deleteFiles();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** The text of the image captcha shown under this key (what a user reads off the picture), or null. */
    public String captchaText(String key) {
        return store.captchaText(key);
    }

    /** While held, offline packages are answered only after release, as over a slow link. For tests only. */
    public void holdDownloads(boolean held) {
        synchronized (downloadGate) {
            downloadsHeld = held;
            downloadGate.notifyAll();
        }
    }

    void awaitDownloads() throws InterruptedException {
        synchronized (downloadGate) {
            while (downloadsHeld) {
                downloadGate.wait();
            }
        }
    }

    /** Marks the order with this out_trade_no (or order id) paid, as a payment notice would. For tests only. */
    public boolean markPaid(String outTradeNo) {
        return store.markPaid(outTradeNo);
    }

    void on(String path, Route route) {
        exact.put(path, route);
    }

    void onPrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    private Route find(String path, String[] sub) {
        Route route = exact.get(path);
        if (route != null) {
            sub[0] = "";
            return route;
        }
        for (Map.Entry<String, Route> e : prefixes.descendingMap().entrySet()) {
            if (path.startsWith(e.getKey())) {
                sub[0] = path.substring(e.getKey().length());
                return e.getValue();
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        path = Req.decode(path);
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("[api] " + ex.getRequestMethod() + " /" + path + (query == null ? "" : "?" + abbreviate(query)) + client(ex));
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String[] sub = new String[1];
            Route route = find(path, sub);
            if (route == null) {
                status = 404;
                out = envelope(404, "not found: " + path, null).getBytes(StandardCharsets.UTF_8);
            } else {
                Req req = new Req(this, ex, path, sub[0], query, body);
                Object answer;
                try {
                    answer = route.answer(req);
                    if (answer instanceof Raw) {
                        Raw raw = (Raw) answer;
                        status = raw.status;
                        type = raw.type;
                        out = raw.bytes;
                    } else if (answer instanceof Reply) {
                        out = envelope(1, ((Reply) answer).msg, ((Reply) answer).result).getBytes(StandardCharsets.UTF_8);
                    } else {
                        out = envelope(1, "", answer).getBytes(StandardCharsets.UTF_8);
                    }
                } catch (Refusal refusal) {
                    if (refusal.code == 50004 || refusal.code == 50005) {
                        status = 401;
                    }
                    System.out.println("[api]   -> " + refusal.code + " " + refusal.getMessage());
                    out = envelope(refusal.code, refusal.getMessage(), refusal.result).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, "server error: " + e, null).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** The envelope, compact and in this key order, result always present: the app cuts errorMsg out of the raw text. */
    static String envelope(int code, String msg, Object result) {
        return "{\"errorCode\":" + code + ",\"errorMsg\":" + GSON.toJson(msg == null ? "" : msg)
                + ",\"result\":" + GSON.toJson(result) + "}";
    }

    /** The app version and platform from the DES Auth header, as logged. */
    private static String client(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Auth");
        if (auth == null || auth.isEmpty()) return "";
        try {
            JsonObject a = JsonParser.parseString(new DESUtil().decrypt(auth)).getAsJsonObject();
            return " [" + Store.s(a, "platfrom") + " " + Store.s(a, "version") + "]";
        } catch (RuntimeException e) {
            return " [Auth unreadable]";
        }
    }

    /** The query as logged: token and cpl values cut to their first characters. */
    private static String abbreviate(String s) {
        s = s.replaceAll("((?:access_?[tT]oken|accessToken|cpl)=[^&]{8})[^&]*", "$1…");
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        Thread.currentThread().join();
    }
}
