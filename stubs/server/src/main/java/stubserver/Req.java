// Replacement for the app's API server: one request as the app sends it (query, JSON, RSA text or multipart body, Auth header).
package stubserver;

import com.bratetra.basecomponet.common.utils.DESUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final ApiServer server;
    final String method;
    final String path;
    /** What follows a prefix route, e.g. the id in api/scenic/detail/{id}. */
    final String sub;
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    final String contentType;
    final String authHeader;
    /** The Range header of a file download (bytes=start-end), or null. */
    final String range;
    private JsonObject json;
    private final Map<String, byte[]> parts = new HashMap<>();
    private boolean userResolved;
    private Store.User user;

    Req(ApiServer server, HttpExchange ex, String path, String sub, String rawQuery, byte[] body) {
        this.server = server;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.sub = sub;
        this.body = body;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct;
        this.authHeader = ex.getRequestHeaders().getFirst("Auth");
        this.range = ex.getRequestHeaders().getFirst("Range");
        if (rawQuery != null) {
            parseQuery(rawQuery, query);
        }
        if (body.length > 0) {
            if (contentType.startsWith("multipart/")) {
                parseMultipart();
            } else if (contentType.contains("json") || body[0] == '{') {
                try {
                    JsonElement e = JsonParser.parseString(text());
                    if (e.isJsonObject()) {
                        json = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: read as text (RSA blocks, form)
                }
            }
        }
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    JsonObject json() {
        return json;
    }

    void setJson(JsonObject json) {
        this.json = json;
    }

    byte[] part(String name) {
        return parts.get(name);
    }

    /** A value from the query, the JSON body, its "param"/"payload" object, or a multipart text part. */
    String get(String name) {
        String v = query.get(name);
        if (v != null) {
            return v;
        }
        if (json != null) {
            v = jsonString(json, name);
            if (v != null) {
                return v;
            }
            for (String inner : new String[]{"param", "params", "payload"}) {
                if (json.has(inner) && json.get(inner).isJsonObject()) {
                    v = jsonString(json.getAsJsonObject(inner), name);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        byte[] p = parts.get(name);
        return p == null ? null : new String(p, StandardCharsets.UTF_8);
    }

    String get(String name, String def) {
        String v = get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    int num(String name, int def) {
        String v = get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String jsonString(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The logged-in user, or null when the request carries no token; an unknown or expired token is refused with 50004. */
    Store.User user() throws ApiServer.Refusal {
        if (!userResolved) {
            String token = null;
            for (String k : new String[]{"access_token", "accessToken"}) {
                String t = get(k);
                if (t != null && !t.isEmpty() && !"null".equals(t)) {
                    token = t;
                    break;
                }
            }
            user = token == null ? null : server.store.userForToken(token);
            if (token != null && user == null) {
                throw new ApiServer.Refusal(50004, "登录已过期，请重新登录");
            }
            userResolved = true;
        }
        return user;
    }

    /** The logged-in user; without one the request is refused with 50004. */
    Store.User login() throws ApiServer.Refusal {
        Store.User u = user();
        if (u == null) {
            throw new ApiServer.Refusal(50004, "请先登录");
        }
        return u;
    }

    int uid() throws ApiServer.Refusal {
        Store.User u = user();
        return u == null ? 0 : u.uid;
    }

    /** The decoded cpl (lat, lng, city, country, deviceid, …) or an empty object. */
    JsonObject cpl() {
        String cpl = get("cpl");
        if (cpl == null || cpl.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(new DESUtil().decrypt(cpl)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The decoded Auth header (version, platfrom, time, drive_token) or an empty object. */
    JsonObject auth() {
        if (authHeader == null || authHeader.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(new DESUtil().decrypt(authHeader)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    /** Percent-decoding only: a '+' stays a '+' (tokens are Base64). */
    static String decode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    private void parseMultipart() {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = contentType.substring(bi + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            int ni = headers.indexOf("name=\"");
            if (ni >= 0) {
                String name = headers.substring(ni + 6, headers.indexOf('"', ni + 6));
                parts.put(name, content);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
