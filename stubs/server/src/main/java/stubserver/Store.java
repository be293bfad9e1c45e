// Replacement for the app's API server: the seed data (seed.json) and what users do, kept in memory.
package stubserver;

import com.bratetra.basecomponet.common.utils.DESUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads seed.json from the class path once, at construction, and indexes its arrays into
 * insertion-ordered maps by id; museums join the scenics map with a "museum" flag, and floors,
 * chapters and tours get their parent's id written into them as they are indexed. Everything users
 * change lives here in memory, in concurrent maps and synchronized lists, and is lost when the
 * process ends. Captchas are keyed by a caller-chosen key, SMS codes by phone, and login tokens by
 * user with a 30-day expiry; an access token is DES-decrypted to a uid and login_token and
 * resolved against those. Orders are found by id or trade number. Marking an order paid grants
 * access through the hasPaid checks, credits recharges plus any seed bonus of the same amount, and
 * marks the order's coupon used.
 */
final class Store {
    static final long TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;
    static final long CODE_LIFETIME_MS = 10L * 60 * 1000;

    final JsonObject seed;
    final long startedAt = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();

    final Map<Integer, JsonObject> countries = new LinkedHashMap<>();
    final Map<Integer, JsonObject> provinces = new LinkedHashMap<>();
    final Map<Integer, JsonObject> cities = new LinkedHashMap<>();
    /** Scenics and museums by id (museums carry "museum":true). */
    final Map<Integer, JsonObject> scenics = new LinkedHashMap<>();
    /** Floors of buildings: floor id -> floor (with "parent_id" and "spot_id" added). */
    final Map<Integer, JsonObject> floors = new LinkedHashMap<>();
    final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    final Map<Integer, JsonObject> audios = new LinkedHashMap<>();
    final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    final Map<Integer, JsonObject> chapters = new LinkedHashMap<>();
    final Map<Integer, JsonObject> guiders = new LinkedHashMap<>();
    final Map<Integer, JsonObject> tours = new LinkedHashMap<>();
    final Map<String, JsonObject> packages = new LinkedHashMap<>();

    // state
    final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());
    final List<Order> orders = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    final Set<String> bonusDevicesToday = Collections.synchronizedSet(new LinkedHashSet<>());
    private int nextUid = 10001;
    private int nextCommentId = 1000;
    private int nextOrderId = 70001;

    static final class User {
        int uid;
        String account;
        String telephone;
        String nickName;
        String gender = "0";
        String thirdImg = "";
        String mark = "";
        String password = "";
        long registerTime;
        BigDecimal wallet = BigDecimal.ZERO;
        final Map<String, Long> tokens = new ConcurrentHashMap<>();
        final Map<Integer, LinkedHashSet<Integer>> favs = new ConcurrentHashMap<>();
        final Set<String> likes = Collections.synchronizedSet(new LinkedHashSet<>());
        final LinkedHashSet<Integer> cart = new LinkedHashSet<>();
        final List<Coupon> coupons = Collections.synchronizedList(new ArrayList<>());
        final List<String[]> feedback = Collections.synchronizedList(new ArrayList<>());
        final Map<Integer, String> surveys = new ConcurrentHashMap<>();
        final List<String> shares = Collections.synchronizedList(new ArrayList<>());
        final LinkedHashSet<Integer> played = new LinkedHashSet<>();
    }

    static final class SmsCode {
        String code;
        int signCode;
        long sentAt;
    }

    static final class Comment {
        int id;
        int objTypeId;
        int objId;
        int uid;
        String nickname;
        String content;
        long time;
        int replyTo;
        int upvotes;
    }

    static final class Coupon {
        int id;
        String description;
        String discount;
        long start;
        long end;
        boolean used;
    }

    static final class Order {
        int id;
        String outTradeNo;
        int uid;
        /** 1 scenic, 2 country, 3 package (city), 9 course, 10 recharge */
        int objType;
        List<Integer> objIds = new ArrayList<>();
        String productNo = "";
        String names = "";
        BigDecimal price = BigDecimal.ZERO;
        int payType;
        String priceType = "";
        String telephone = "";
        String couponId = "";
        String grouponBatch = "";
        boolean paid;
        long created;
    }

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json missing from the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        for (JsonObject o : list(seed, "countries")) countries.put(i(o, "id"), o);
        for (JsonObject o : list(seed, "provinces")) provinces.put(i(o, "id"), o);
        for (JsonObject o : list(seed, "cities")) cities.put(i(o, "id"), o);
        for (JsonObject o : list(seed, "scenics")) scenics.put(i(o, "id"), o);
        for (JsonObject o : list(seed, "museums")) {
            o.addProperty("museum", true);
            scenics.put(i(o, "id"), o);
        }
        for (JsonObject sc : scenics.values()) {
            for (JsonObject spot : spotsOf(sc)) {
                for (JsonObject floor : list(spot, "floors")) {
                    floor.addProperty("parent_id", i(sc, "id"));
                    floor.addProperty("spot_id", i(spot, "id"));
                    floors.put(i(floor, "id"), floor);
                }
            }
        }
        for (JsonObject o : list(seed, "fm_albums")) albums.put(i(o, "id"), o);
        for (JsonObject o : list(seed, "fm_audios")) audios.put(i(o, "id"), o);
        for (JsonObject o : list(seed, "videos")) videos.put(i(o, "id"), o);
        for (JsonObject o : list(seed, "courses")) {
            courses.put(i(o, "id"), o);
            for (JsonObject ch : list(o, "chapters")) {
                ch.addProperty("course_id", i(o, "id"));
                chapters.put(i(ch, "id"), ch);
            }
        }
        for (JsonObject g : list(seed, "guiders")) {
            guiders.put(i(g, "uid"), g);
            for (JsonObject t : list(g, "tours")) {
                t.addProperty("guider_uid", i(g, "uid"));
                tours.put(i(t, "id"), t);
            }
        }
        for (JsonObject p : list(seed, "packages")) packages.put(s(p, "product_no"), p);
        for (JsonObject c : list(seed, "comments")) {
            Comment cm = new Comment();
            cm.id = i(c, "id");
            cm.objTypeId = i(c, "obj_type_id");
            cm.objId = i(c, "obj_id");
            cm.uid = i(c, "uid");
            cm.nickname = s(c, "nickname");
            cm.content = s(c, "content");
            cm.time = startedAt - i(c, "days_ago") * 86400000L - cm.id * 60000L;
            cm.upvotes = i(c, "upvote");
            comments.add(cm);
        }
    }

    // ---- seed helpers ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean isMuseum(JsonObject sc) {
        return b(sc, "museum");
    }

    /** Every spot of a scenic: its outdoor spots, or the spots of all halls of a museum. */
    static List<JsonObject> spotsOf(JsonObject sc) {
        List<JsonObject> out = new ArrayList<>(list(sc, "spots"));
        for (JsonObject hall : list(sc, "halls")) out.addAll(list(hall, "spots"));
        return out;
    }

    JsonObject spot(int id) {
        for (JsonObject sc : scenics.values()) {
            for (JsonObject spot : spotsOf(sc)) {
                if (i(spot, "id") == id) return spot;
                for (JsonObject floor : list(spot, "floors")) {
                    for (JsonObject inner : list(floor, "spots")) {
                        if (i(inner, "id") == id) return inner;
                    }
                }
            }
        }
        return null;
    }

    /** The scenic a spot belongs to (for floor spots: the parent scenic). */
    JsonObject scenicOfSpot(int spotId) {
        for (JsonObject sc : scenics.values()) {
            for (JsonObject spot : spotsOf(sc)) {
                if (i(spot, "id") == spotId) return sc;
                for (JsonObject floor : list(spot, "floors")) {
                    for (JsonObject inner : list(floor, "spots")) {
                        if (i(inner, "id") == spotId) return sc;
                    }
                }
            }
        }
        return null;
    }

    String date(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    long daysAgo(JsonObject o) {
        return startedAt - i(o, "days_ago") * 86400000L;
    }

    // ---- captcha, SMS, users, tokens ----

    String newCaptcha(String key) {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(key, text);
        return text;
    }

    String captchaText(String key) {
        return captchas.get(key);
    }

    boolean useCaptcha(String key, String typed) {
        String text = key == null ? null : captchas.get(key);
        if (text == null || typed == null || !text.equalsIgnoreCase(typed.trim())) {
            return false;
        }
        captchas.remove(key);
        return true;
    }

    String sendSms(String phone, int signCode) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.signCode = signCode;
        c.sentAt = System.currentTimeMillis();
        smsCodes.put(phone, c);
        System.out.println("[sms] to " + phone + ": 验证码 " + c.code + " (10分钟内有效)");
        return c.code;
    }

    String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    boolean checkSms(String phone, String code, boolean consume) {
        SmsCode c = phone == null ? null : smsCodes.get(phone);
        if (c == null || code == null || !c.code.equals(code.trim())
                || System.currentTimeMillis() - c.sentAt > CODE_LIFETIME_MS) {
            return false;
        }
        if (consume) smsCodes.remove(phone);
        return true;
    }

    synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.telephone)) return u;
        }
        return null;
    }

    synchronized User register(String phone) {
        User u = new User();
        u.uid = nextUid++;
        u.account = phone;
        u.telephone = phone;
        u.nickName = "旅行者" + phone.substring(Math.max(0, phone.length() - 4));
        u.registerTime = System.currentTimeMillis();
        users.put(u.uid, u);
        for (JsonObject def : list(seed, "coupons")) {
            if ("register".equals(s(def, "kind"))) giveCoupon(u, def);
        }
        System.out.println("[api]   registered uid " + u.uid + " for " + phone);
        return u;
    }

    String newLoginToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        u.tokens.put(sb.toString(), System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        return sb.toString();
    }

    /** The user of a DES accessToken (uid + login_token), or null when it is unknown, garbled or expired. */
    User userForToken(String accessToken) {
        try {
            JsonObject t = JsonParser.parseString(new DESUtil().decrypt(accessToken)).getAsJsonObject();
            User u = users.get(i(t, "uid"));
            if (u == null) return null;
            Long expires = u.tokens.get(s(t, "login_token"));
            if (expires == null || expires < System.currentTimeMillis()) return null;
            return u;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The login_token inside a DES accessToken, or "". */
    static String loginTokenOf(String accessToken) {
        try {
            return s(JsonParser.parseString(new DESUtil().decrypt(accessToken)).getAsJsonObject(), "login_token");
        } catch (RuntimeException e) {
            return "";
        }
    }

    Coupon giveCoupon(User u, JsonObject def) {
        Coupon c = new Coupon();
        c.id = i(def, "id") * 1000 + u.coupons.size() + 1;
        c.description = s(def, "description");
        c.discount = s(def, "discount");
        c.start = System.currentTimeMillis();
        c.end = c.start + i(def, "valid_days") * 86400000L;
        u.coupons.add(c);
        return c;
    }

    // ---- comments ----

    synchronized Comment addComment(User u, int objTypeId, int objId, String content, int replyTo) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.objTypeId = objTypeId;
        c.objId = objId;
        c.uid = u.uid;
        c.nickname = u.nickName;
        c.content = content;
        c.time = System.currentTimeMillis();
        c.replyTo = replyTo;
        comments.add(c);
        return c;
    }

    Comment comment(int id) {
        synchronized (comments) {
            for (Comment c : comments) if (c.id == id) return c;
        }
        return null;
    }

    /** The comment at the root of this one's thread: the one on an audio, scenic or strategy. */
    Comment root(Comment c) {
        while (c.objTypeId == 5 && comment(c.objId) != null) c = comment(c.objId);
        return c;
    }

    /** The replies under this comment at any depth, in posting order. */
    List<Comment> repliesUnder(Comment c) {
        List<Comment> out = new ArrayList<>();
        Set<Integer> ids = new LinkedHashSet<>(Collections.singleton(c.id));
        synchronized (comments) {
            for (Comment r : comments) if (r.objTypeId == 5 && ids.contains(r.objId) && ids.add(r.id)) out.add(r);
        }
        return out;
    }

    int likeCount(int objTypeId, int objId) {
        int n = 0;
        for (User u : users.values()) if (u.likes.contains(objTypeId + ":" + objId)) n++;
        return n;
    }

    // ---- orders and purchases ----

    synchronized Order newOrder(User u) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.outTradeNo = "T" + System.currentTimeMillis() + o.id;
        o.uid = u.uid;
        o.created = System.currentTimeMillis();
        orders.add(o);
        return o;
    }

    Order order(String idOrTradeNo) {
        synchronized (orders) {
            for (Order o : orders) {
                if (o.outTradeNo.equals(idOrTradeNo) || String.valueOf(o.id).equals(idOrTradeNo)) return o;
            }
        }
        return null;
    }

    boolean markPaid(String outTradeNo) {
        Order o = order(outTradeNo);
        if (o == null) return false;
        o.paid = true;
        User u = users.get(o.uid);
        if (o.objType == 10 && u != null) {
            BigDecimal bonus = BigDecimal.ZERO;
            for (JsonObject option : list(seed, "recharge")) {
                if (o.price.compareTo(BigDecimal.valueOf(d(option, "money"))) == 0) bonus = BigDecimal.valueOf(d(option, "donate_money"));
            }
            u.wallet = u.wallet.add(o.price).add(bonus);
        }
        if (u != null && !o.couponId.isEmpty()) {
            synchronized (u.coupons) {
                for (Coupon c : u.coupons) if (String.valueOf(c.id).equals(o.couponId)) c.used = true;
            }
        }
        System.out.println("[api] order " + o.outTradeNo + " marked paid");
        return true;
    }

    List<Order> ordersOf(int uid) {
        List<Order> out = new ArrayList<>();
        synchronized (orders) {
            for (Order o : orders) if (o.uid == uid) out.add(o);
        }
        Collections.reverse(out);
        return out;
    }

    /** Whether a paid order covers this scenic: the scenic itself, a city package of its city or its country. */
    boolean hasPaidScenic(int uid, int scenicId) {
        JsonObject sc = scenics.get(scenicId);
        if (sc == null || uid == 0) return false;
        int cityId = i(sc, "city_id");
        int countryId = i(cities.get(cityId), "country_id");
        for (Order o : ordersOf(uid)) {
            if (!o.paid) continue;
            if (o.objType == 1 && o.objIds.contains(scenicId)) return true;
            if (o.objType == 3 && o.objIds.contains(cityId)) return true;
            if (o.objType == 2 && o.objIds.contains(countryId)) return true;
        }
        return false;
    }

    /** Whether a paid order covers this guider's tour (bought as a product of its own). */
    boolean hasPaidTour(int uid, int tourId) {
        for (Order o : ordersOf(uid)) {
            if (o.paid && o.objType == 1 && o.objIds.contains(tourId)) return true;
        }
        return false;
    }

    boolean hasPaidCourse(int uid, int courseId) {
        for (Order o : ordersOf(uid)) {
            if (o.paid && o.objType == 9 && o.objIds.contains(courseId)) return true;
        }
        return false;
    }

    static boolean isFree(String price) {
        try {
            return price == null || price.isEmpty() || new BigDecimal(price).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- favourites ----

    boolean isFav(User u, int type, int id) {
        if (u == null) return false;
        Set<Integer> set = u.favs.get(type);
        return set != null && set.contains(id);
    }

    List<Integer> favs(User u, int type) {
        Set<Integer> set = u.favs.get(type);
        List<Integer> out = set == null ? new ArrayList<>() : new ArrayList<>(set);
        Collections.reverse(out);
        return out;
    }

    int countClick(String key) {
        return clicks.merge(key, 1, Integer::sum);
    }

    int clicks(String key) {
        return clicks.getOrDefault(key, 0);
    }
}
