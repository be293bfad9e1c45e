// Replacement for the app's API server: turns seed entities into the JSON shapes the app's beans read (field names = bean fields).
package stubserver;

import com.bratetra.basecomponet.common.utils.DESUtil;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.b;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;
import static stubserver.Store.strings;

final class Shapes {
    /** How locked spot fields are sent: as they are, with every field the scenic detail screen decrypts, or only the audio url. */
    enum Lock { PLAIN, DETAIL, AUDIO }

    private final ApiServer server;
    private final Store store;
    private final DESUtil des = new DESUtil();

    Shapes(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            map.put((String) kv[k], kv[k + 1]);
        }
        return map;
    }

    String url(String rel) {
        if (rel == null || rel.isEmpty() || rel.startsWith("http")) return rel;
        return server.url() + rel;
    }

    String img(String name) {
        return url("static/img/" + name + ".png");
    }

    String audio(String name) {
        return url("static/audio/" + name + ".mp3");
    }

    String enc(String plain) {
        return des.encrypt(plain);
    }

    static <T> List<T> page(List<T> all, int page, int pageSize) {
        if (pageSize <= 0) pageSize = 20;
        if (page <= 0) page = 1;
        int from = (page - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static Map<String, Object> pagination(int total, int pageSize) {
        if (pageSize <= 0) pageSize = 20;
        return m("total_pages", (total + pageSize - 1) / pageSize, "total", total);
    }

    Map<String, Object> share(String title, String desc, String icon, String link, String audio) {
        Map<String, Object> one = m("title", title, "desc", desc, "icon", icon, "url", link, "audio", audio == null ? "" : audio);
        return m("qq", one, "wechat", one, "weibo", one, "wechat_moments", one);
    }

    static int seconds(String mmss) {
        try {
            String[] p = mmss.split(":");
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- geography ----

    JsonObject cityOf(JsonObject sc) {
        return store.cities.get(i(sc, "city_id"));
    }

    JsonObject countryOf(JsonObject sc) {
        return store.countries.get(i(cityOf(sc), "country_id"));
    }

    Map<String, Object> country(JsonObject c) {
        int id = i(c, "id");
        int audios = 0;
        for (JsonObject sc : store.scenics.values()) {
            if (i(cityOf(sc), "country_id") == id) audios += pointCount(sc);
        }
        int strategies = 0;
        for (JsonObject t : list(store.seed, "strategies")) if (i(t, "country_id") == id) strategies++;
        return m("id", id, "name", s(c, "name"), "pingyin", s(c, "pingyin"), "en_name", s(c, "en_name"),
                "pic_url", img("country_" + id), "continent", s(c, "continent"), "audio_count", String.valueOf(audios),
                "strategy_count", String.valueOf(strategies), "level", "0", "status", s(c, "status"), "pid", "0");
    }

    Map<String, Object> province(JsonObject p) {
        return m("id", i(p, "id"), "name", s(p, "name"), "pingyin", s(p, "pingyin"), "en_name", s(p, "en_name"),
                "pic_url", img("province_" + i(p, "id")), "continent", "1", "audio_count", "0", "strategy_count", "0",
                "level", "1", "status", "1", "pid", String.valueOf(i(p, "country_id")));
    }

    Map<String, Object> hotCountry(JsonObject c) {
        return m("id", i(c, "id"), "name", s(c, "name"), "en_name", s(c, "en_name"), "pic_url", img("country_" + i(c, "id")));
    }

    Map<String, Object> cityEntity(JsonObject c) {
        return m("id", String.valueOf(i(c, "id")), "name", s(c, "name"), "en_name", s(c, "en_name"), "pingyin", s(c, "pingyin"),
                "pid", String.valueOf(i(c, "province_id") > 0 ? i(c, "province_id") : i(c, "country_id")), "level", "3",
                "pic_key", img("city_" + i(c, "id")));
    }

    Map<String, Object> hotCity(JsonObject c) {
        return m("id", i(c, "id"), "pid", i(c, "country_id"), "province_id", String.valueOf(i(c, "province_id")), "name", s(c, "name"),
                "en_name", s(c, "en_name"), "pic_key", img("city_" + i(c, "id")), "country", country(store.countries.get(i(c, "country_id"))));
    }

    Map<String, Object> cityBean(JsonObject c) {
        return m("id", String.valueOf(i(c, "id")), "pid", String.valueOf(i(c, "country_id")),
                "province_id", String.valueOf(i(c, "province_id")), "name", s(c, "name"), "city", true);
    }

    // ---- scenics ----

    String price(JsonObject sc) {
        return s(sc, "price");
    }

    boolean entitled(JsonObject sc, int uid) {
        return Store.isFree(price(sc)) || store.hasPaidScenic(uid, i(sc, "id"));
    }

    int pointCount(JsonObject sc) {
        return pointCount(sc, null);
    }

    /** The broadcast points of the scenic's spots (of only these, when given) and of the spots on their floors. */
    int pointCount(JsonObject sc, List<Integer> only) {
        int n = 0;
        for (JsonObject spot : Store.spotsOf(sc)) {
            if (only != null && !only.contains(i(spot, "id"))) continue;
            n += list(spot, "points").size();
            for (JsonObject floor : list(spot, "floors")) for (JsonObject f : list(floor, "spots")) n += list(f, "points").size();
        }
        return n;
    }

    /** Outdoor spots, hall spots and the spots on every floor. */
    List<JsonObject> allSpots(JsonObject sc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject spot : Store.spotsOf(sc)) {
            out.add(spot);
            for (JsonObject floor : list(spot, "floors")) out.addAll(list(floor, "spots"));
        }
        return out;
    }

    List<Map<String, Object>> introAudios(JsonObject sc) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(m("audio_id", i(sc, "id"), "lable", "简介", "audio_url", audio("intro_" + i(sc, "id")), "audio_count", "1",
                "is_playing", false, "is_played", false, "is_alert", false));
        return out;
    }

    List<Map<String, Object>> names(List<String> names) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String n : names) out.add(m("name", n));
        return out;
    }

    Map<String, Object> center(JsonObject sc, double offset) {
        return m("center_lat", d(sc, "lat") + offset, "center_lng", d(sc, "lng") + offset, "location_radius", (float) d(sc, "radius"));
    }

    /** A scenic as list items show it (ScenicBean of both modules). */
    Map<String, Object> scenicItem(JsonObject sc, Store.User u) {
        int id = i(sc, "id");
        boolean museum = Store.isMuseum(sc);
        int uid = u == null ? 0 : u.uid;
        JsonObject city = cityOf(sc);
        List<String> areas = new ArrayList<>(strings(sc, "areas"));
        areas.add(0, s(city, "name"));
        Map<String, Object> out = m("id", id, "name", s(sc, "name"), "en_name", s(sc, "en_name"), "th_name", "",
                "intro_pic_id", img("scenic_" + id), "short_intro", s(sc, "short_intro"), "intro", s(sc, "intro"),
                "spots_count", Store.spotsOf(sc).size(), "map_type", i(sc, "map_type"), "map_pic", img("map_" + id),
                "lat", d(sc, "lat"), "lng", d(sc, "lng"), "index", 0, "is_checked", false,
                "cate_id", museum ? "2" : "1", "city_id", i(sc, "city_id"), "country_id", String.valueOf(i(city, "country_id")),
                "is_auto_nav", 1, "center_point", center(sc, 0), "price", price(sc), "sell_price", price(sc),
                "has_pay", store.hasPaidScenic(uid, id) ? 1 : 0, "buy_url", url("web/buy/" + id),
                "is_ai_available", b(sc, "ocr") ? "1" : "0", "is_museum", museum ? "1" : "0", "is_museum_online", museum ? "1" : "0",
                "is_guider_available", guiderTours(id).isEmpty() ? "0" : "1", "is_simple_scenic", 0, "is_hot", i(sc, "hot") >= 8 ? 1 : 0,
                "listen_count", 1000 + i(sc, "hot") * 137 + store.clicks("scenic:" + id), "audios_count", pointCount(sc),
                "audios", introAudios(sc), "areas", names(areas), "cate", names(strings(sc, "cate")));
        return out;
    }

    List<JsonObject> guiderTours(int scenicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.tours.values()) if (i(t, "scenic_id") == scenicId) out.add(t);
        return out;
    }

    Map<String, Object> salesPackage(JsonObject p) {
        return m("obj_id", i(p, "obj_id"), "obj_type", i(p, "obj_type"), "product_no", s(p, "product_no"), "product_name", s(p, "name"),
                "description", s(p, "description"), "description2", s(p, "description2"), "pic_url", img("package_" + s(p, "product_no")),
                "price", s(p, "price"), "price_type", s(p, "price_type"), "country_id", i(p, "country_id"));
    }

    /** The packages on sale for a city and its country (Good). */
    Map<String, Object> goods(int cityId, int countryId) {
        List<Map<String, Object>> city = new ArrayList<>(), country = new ArrayList<>();
        for (JsonObject p : store.packages.values()) {
            if (i(p, "obj_type") == 3 && (cityId == 0 ? i(p, "country_id") == countryId : i(p, "obj_id") == cityId)) city.add(salesPackage(p));
            if (i(p, "obj_type") == 2 && i(p, "obj_id") == countryId) country.add(salesPackage(p));
        }
        return m("city_package", city, "country_package", country);
    }

    Map<String, Object> point(JsonObject point, JsonObject spot, JsonObject sc, double lat, double lng, Lock lock) {
        int pid = i(point, "id");
        boolean locked = i(spot, "can_listen") == 0;
        String name = s(point, "name"), intro = s(point, "intro");
        String picUrl = img("point_" + pid), audioUrl = audio("point_" + pid);
        String sentName = name, sentIntro = intro, sentPic = picUrl, sentAudio = audioUrl;
        if (locked && lock == Lock.DETAIL) {
            sentName = enc(name);
            sentIntro = enc(intro);
            sentPic = enc(picUrl);
            sentAudio = enc(audioUrl);
        } else if (locked && lock == Lock.AUDIO) {
            sentAudio = enc(audioUrl);
        }
        List<Map<String, Object>> pics = new ArrayList<>();
        pics.add(m("name", sentName, "pic_url", sentPic));
        List<Map<String, Object>> audios = new ArrayList<>();
        audios.add(m("audio_id", pid, "lable", "讲解", "audio_url", sentAudio, "audio_count", "1",
                "is_playing", false, "is_played", false, "is_alert", false));
        return m("id", pid, "audio_id", String.valueOf(pid), "name", sentName, "intro", sentIntro,
                "duration", seconds(s(point, "audio_time")), "process", 0, "isLock", false, "isMustLis", i(spot, "must_listen") == 1,
                "lat", lat, "lng", lng, "number", s(point, "code"), "code", s(point, "code"), "language", "zh", "status", "1",
                "create_time", store.date(store.startedAt - 86400000L * 30, "yyyy-MM-dd HH:mm:ss"),
                "update_time", store.date(store.startedAt, "yyyy-MM-dd HH:mm:ss"),
                "scenic_id", i(sc, "id"), "scenic_spot_id", i(spot, "id"), "icon_url", img("icon_" + pid),
                "radius", 30f, "sort", String.valueOf(pid % 100), "version_id", String.valueOf(Math.max(1, i(sc, "version"))),
                "audio_time", s(point, "audio_time"), "pics", pics, "audios", audios, "pic_url", picUrl,
                "can_listen", i(spot, "can_listen"), "scenic_name", s(sc, "name"), "is_museum_online", Store.isMuseum(sc) ? "1" : "0",
                "fromGuider", false);
    }

    Map<String, Object> spot(JsonObject spot, JsonObject sc, double offset, double lat, double lng, Lock lock) {
        boolean locked = i(spot, "can_listen") == 0;
        List<Map<String, Object>> points = new ArrayList<>();
        for (JsonObject p : list(spot, "points")) points.add(point(p, spot, sc, lat, lng, lock));
        List<Map<String, Object>> floors = new ArrayList<>();
        for (JsonObject f : list(spot, "floors")) floors.add(m("name", s(f, "name"), "scenic_id", i(f, "id")));
        return m("id", i(spot, "id"), "name", locked && lock == Lock.DETAIL ? enc(s(spot, "name")) : s(spot, "name"),
                "intro", s(spot, "intro"), "lat", lat + offset, "lng", lng + offset, "index", 0,
                "can_listen", i(spot, "can_listen"), "must_listen", i(spot, "must_listen"), "inside_type", floors.isEmpty() ? 1 : 2,
                "total_audio_count", points.size(), "broadcast_points", points, "inside_scenic", floors,
                "from_museum", Store.isMuseum(sc), "isLocked", false);
    }

    double spotLat(JsonObject spot, JsonObject fallback) {
        return spot.has("lat") ? d(spot, "lat") : d(fallback, "lat");
    }

    double spotLng(JsonObject spot, JsonObject fallback) {
        return spot.has("lng") ? d(spot, "lng") : d(fallback, "lng");
    }

    /** The decode offset the detail screen subtracts from coordinates: city_id + city_id * scenic id. */
    static int offset(JsonObject sc) {
        return i(sc, "city_id") + i(sc, "city_id") * i(sc, "id");
    }

    List<Map<String, Object>> tiles(JsonObject sc, int offset) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int z = 15; z <= 17; z++) {
            int n = 1 << z;
            int x = (int) Math.floor((d(sc, "lng") + 180) / 360 * n);
            double latRad = Math.toRadians(d(sc, "lat"));
            int y = (int) Math.floor((1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * n);
            for (int dy = 0; dy < 2; dy++) {
                for (int dx = 0; dx < 2; dx++) {
                    out.add(m("level", z, "row", y + dy + offset * 2 + z, "col", x + dx + offset * 2 + z));
                }
            }
        }
        return out;
    }

    Map<String, Object> zipInfo(JsonObject sc) {
        JsonObject city = cityOf(sc);
        List<Map<String, Object>> zips = new ArrayList<>();
        zips.add(scenicZip(sc));
        List<Map<String, Object>> areas = new ArrayList<>();
        areas.add(areaZip(city, zips));
        return m("area_zips", areas);
    }

    Map<String, Object> areaZip(JsonObject city, List<Map<String, Object>> zips) {
        return m("id", i(city, "id"), "name", s(city, "name"), "pid", i(city, "country_id"), "level", 3, "code", i(city, "id"),
                "hot", i(city, "hot"), "status", 1, "internal", i(city, "country_id") == 5695 ? 1 : 0, "is_capital", 0, "sort", 0,
                "isChecked", false, "zips", zips);
    }

    Map<String, Object> scenicZip(JsonObject sc) {
        JsonObject city = cityOf(sc);
        String file = Media.packageFileName(sc);
        return m("id", i(sc, "id"), "cityId", i(sc, "city_id"), "scenicId", i(sc, "id"), "intro", s(sc, "short_intro"),
                "md5", "", "dataUrl", "static/zip/" + file, "versionId", Math.max(1, i(sc, "version")),
                "zipSize", server.media.zipSize(file), "updateTime", store.startedAt / 1000, "createTime", store.startedAt / 1000 - 86400 * 30,
                "scenicName", s(sc, "name"), "zpiHttpsHost", server.url(), "countryId", i(city, "country_id"), "cityName", s(city, "name"),
                "isChecked", false, "progress", 0f, "status", 0);
    }

    Map<String, Object> singleCity(JsonObject city) {
        return m("id", i(city, "id"), "name", s(city, "name"));
    }

    Map<String, Object> info(JsonObject sc) {
        int id = i(sc, "id");
        return m("tel", s(sc, "tel"), "website", url("web/scenic/" + id), "business_time", s(sc, "business_time"),
                "recommend_play_time", s(sc, "play_time"), "traffic_line", s(sc, "traffic"), "tips", s(sc, "tips"),
                "road_audio_id", audio("road_" + id), "road_card_pic", img("road_card_" + id), "road_card_map_pic", img("road_map_" + id));
    }

    Map<String, Object> introPoint(JsonObject sc) {
        int id = i(sc, "id");
        List<Map<String, Object>> pics = new ArrayList<>();
        pics.add(m("name", s(sc, "name"), "pic_url", img("scenic_" + id)));
        List<Map<String, Object>> audios = introAudios(sc);
        return m("id", id, "audio_id", String.valueOf(id), "name", s(sc, "name") + "简介", "intro", s(sc, "intro"),
                "duration", 90, "process", 0, "isLock", false, "isMustLis", false, "lat", d(sc, "lat"), "lng", d(sc, "lng"),
                "number", "", "code", "", "language", "zh", "status", "1", "scenic_id", id, "scenic_spot_id", 0,
                "icon_url", img("scenic_" + id), "radius", (float) d(sc, "radius"), "sort", "0", "audio_time", "01:30",
                "pics", pics, "audios", audios, "pic_url", img("scenic_" + id), "can_listen", 1, "scenic_name", s(sc, "name"),
                "is_museum_online", Store.isMuseum(sc) ? "1" : "0", "fromGuider", false);
    }

    /** The detail as the scenic detail screen reads it: coordinates offset, locked spots' texts and links DES-encrypted. */
    Map<String, Object> scenicDetail(JsonObject sc, Store.User u) {
        int id = i(sc, "id");
        int uid = u == null ? 0 : u.uid;
        int off = offset(sc);
        List<Map<String, Object>> spots = new ArrayList<>();
        List<Map<String, Object>> trial = new ArrayList<>();
        for (JsonObject spot : list(sc, "spots")) {
            Map<String, Object> sp = spot(spot, sc, off, spotLat(spot, sc), spotLng(spot, sc), Lock.DETAIL);
            spots.add(sp);
            if (i(spot, "can_listen") == 1) trial.add(sp);
        }
        List<Map<String, Object>> halls = new ArrayList<>();
        for (JsonObject hall : list(sc, "halls")) {
            List<Map<String, Object>> hallSpots = new ArrayList<>();
            for (JsonObject spot : list(hall, "spots")) {
                Map<String, Object> sp = spot(spot, sc, off, d(hall, "lat"), d(hall, "lng"), Lock.DETAIL);
                spots.add(sp);
                hallSpots.add(sp);
            }
            halls.add(m("id", i(hall, "id"), "name", s(hall, "name"), "lat", d(hall, "lat"), "lng", d(hall, "lng"), "spots", hallSpots,
                    "trialHall", false));
        }
        Map<String, Object> detail = baseDetail(sc, u, off);
        detail.put("markers", m("spots", spots, "pois", pois(sc, off)));
        detail.put("inside_scenics", halls);
        detail.put("trial_spots", trial);
        detail.put("has_pay", entitled(sc, uid) ? 1 : 0);
        return detail;
    }

    /** A floor of a building, as its own scenic detail (the parent's city and id give the offset). */
    Map<String, Object> floorDetail(JsonObject sc, JsonObject floor, Store.User u) {
        JsonObject asScenic = sc.deepCopy();
        asScenic.addProperty("id", i(floor, "id"));
        asScenic.addProperty("name", s(sc, "name") + " " + s(floor, "name"));
        asScenic.addProperty("price", price(sc));
        asScenic.add("spots", floor.get("spots"));
        asScenic.remove("halls");
        Map<String, Object> detail = scenicDetail(asScenic, u);
        detail.put("has_pay", entitled(sc, u == null ? 0 : u.uid) ? 1 : 0);
        return detail;
    }

    List<Map<String, Object>> pois(JsonObject sc, double off) {
        List<Map<String, Object>> out = new ArrayList<>();
        int label = 1;
        for (JsonObject poi : list(sc, "pois")) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject item : list(poi, "items")) {
                data.add(m("type", i(poi, "type"), "lable_id", label++, "name", s(item, "name"),
                        "icon_pic_url", img("poi_" + i(poi, "type")), "lat", d(item, "lat") + off, "lng", d(item, "lng") + off));
            }
            out.add(m("type", i(poi, "type"), "name", s(poi, "name"), "pois_data", data));
        }
        return out;
    }

    private Map<String, Object> baseDetail(JsonObject sc, Store.User u, int off) {
        int id = i(sc, "id");
        boolean museum = Store.isMuseum(sc);
        JsonObject city = cityOf(sc), country = countryOf(sc);
        List<Map<String, Object>> pics = new ArrayList<>();
        for (int k = 1; k <= 3; k++) pics.add(m("name", s(sc, "name") + k, "pic_url", img("scenic_" + id + "_" + k)));
        List<Map<String, Object>> vods = new ArrayList<>();
        for (JsonObject v : list(sc, "vods")) {
            vods.add(m("name", s(v, "name"), "pic_url", img("vod_" + id + "_" + i(v, "id")), "vod_url", url("static/video/vod_" + id + "_" + i(v, "id") + ".mp3")));
        }
        List<Map<String, Object>> routes = new ArrayList<>();
        for (JsonObject r : list(sc, "routes")) {
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (int spotId : Store.ints(r, "spots")) {
                JsonObject spot = store.spot(spotId);
                nodes.add(m("lat", String.valueOf(spotLat(spot, sc)), "lng", String.valueOf(spotLng(spot, sc))));
            }
            routes.add(m("title", s(r, "title"), "duration", i(r, "duration"), "spot_cnt", nodes.size(), "nodes", nodes));
        }
        double minLat = d(sc, "lat"), maxLat = minLat, minLng = d(sc, "lng"), maxLng = minLng;
        for (JsonObject spot : Store.spotsOf(sc)) {
            if (!spot.has("lat")) continue;
            minLat = Math.min(minLat, d(spot, "lat"));
            maxLat = Math.max(maxLat, d(spot, "lat"));
            minLng = Math.min(minLng, d(spot, "lng"));
            maxLng = Math.max(maxLng, d(spot, "lng"));
        }
        int uid = u == null ? 0 : u.uid;
        Map<String, Object> detail = m("id", id, "name", s(sc, "name"), "en_name", s(sc, "en_name"), "th_name", "",
                "intro", s(sc, "intro"), "short_intro", s(sc, "short_intro"), "intro_pic_id", img("scenic_" + id), "thumbnail_id", img("thumb_" + id),
                "address", s(sc, "address"), "en_address", s(sc, "address"), "th_address", "", "in_china", i(city, "country_id") == 5695 ? "1" : "0",
                "normal_price", s(sc, "normal_price"), "price", price(sc), "unlock", false, "has_pay", 0,
                "has_fav", store.isFav(u, museum ? 14 : 1, id) ? 1 : 0, "city_id", i(sc, "city_id"), "map_type", i(sc, "map_type"),
                "map_pic", img("map_" + id), "lat", d(sc, "lat") + off, "lng", d(sc, "lng") + off,
                "left_top_lat", maxLat + 0.002, "left_top_lng", minLng - 0.002, "right_bottom_lat", minLat - 0.002, "right_bottom_lng", maxLng + 0.002,
                "zoom", 16, "enter_spot_id", 0, "is_auto_nav", 1, "is_ai_available", b(sc, "ocr") ? "1" : "0",
                "is_museum_online", museum ? "1" : "0", "is_simple_scenic", 0, "is_fm_story", fmStories(id).isEmpty() ? 0 : 1,
                "spots_count", Store.spotsOf(sc).size(), "pics_count", pics.size(), "bpots_cnt", String.valueOf(pointCount(sc)),
                "recruit_actor", "0", "recruit_guider", "0", "city", singleCity(city), "country", country(country),
                "areas", names(strings(sc, "areas")), "cate", names(strings(sc, "cate")), "audios", introAudios(sc),
                "tiles", tiles(sc, off), "tiles_level", m("max_level", 17, "min_level", 15, "host", url("static/tiles")),
                "center_point", center(sc, off), "info", info(sc), "pics", pics, "vods", vods, "routes", routes,
                "goods", goods(i(sc, "city_id"), i(city, "country_id")), "product_info", m("sell_price", price(sc)),
                "share_info", share(s(sc, "name"), s(sc, "short_intro"), img("scenic_" + id), url("share/scenic/" + id), audio("intro_" + id)),
                "kudan_info", museum ? museumBean(sc) : null, "intro_broadcast_point", introPoint(sc),
                "zip_info", zipInfo(sc), "guider_scenic_info", null, "new_scenic_info", null);
        return detail;
    }

    List<JsonObject> fmStories(int scenicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.audios.values()) if (i(a, "scenic_id") == scenicId) out.add(a);
        return out;
    }

    /**
     * A museum (or scenic) as its guide and intro screens read it: plain coordinates, halls with their exhibits,
     * trial points, has_pay; of locked spots only the audio urls encrypted.
     */
    Map<String, Object> museumDetail(JsonObject sc, Store.User u) {
        int uid = u == null ? 0 : u.uid;
        Map<String, Object> detail = baseDetail(sc, u, 0);
        List<Map<String, Object>> spots = new ArrayList<>();
        List<Map<String, Object>> halls = new ArrayList<>();
        List<Integer> trialIds = Store.ints(store.seed.getAsJsonObject("trial_spots"), String.valueOf(i(sc, "id")));
        List<Map<String, Object>> trial = new ArrayList<>();
        for (JsonObject hall : list(sc, "halls")) {
            List<Map<String, Object>> hallSpots = new ArrayList<>();
            boolean trialHall = false;
            for (JsonObject spot : list(hall, "spots")) {
                Map<String, Object> sp = spot(spot, sc, 0, d(hall, "lat"), d(hall, "lng"), Lock.AUDIO);
                hallSpots.add(sp);
                spots.add(sp);
                if (trialIds.contains(i(spot, "id"))) {
                    trial.add(spot(spot, sc, 0, d(hall, "lat"), d(hall, "lng"), Lock.PLAIN));
                    trialHall = true;
                }
            }
            halls.add(m("id", i(hall, "id"), "name", s(hall, "name"), "lat", d(hall, "lat"), "lng", d(hall, "lng"),
                    "spots", hallSpots, "trialHall", trialHall));
        }
        for (JsonObject spot : list(sc, "spots")) {
            Map<String, Object> sp = spot(spot, sc, 0, spotLat(spot, sc), spotLng(spot, sc), Lock.AUDIO);
            spots.add(sp);
            if (i(spot, "can_listen") == 1) trial.add(spot(spot, sc, 0, spotLat(spot, sc), spotLng(spot, sc), Lock.PLAIN));
        }
        detail.put("markers", m("spots", spots, "pois", pois(sc, 0)));
        detail.put("center_point", center(sc, 0));
        detail.put("inside_scenics", halls);
        detail.put("trial_spots", trial);
        detail.put("has_pay", entitled(sc, uid) ? 1 : 0);
        return detail;
    }

    Map<String, Object> museumBean(JsonObject sc) {
        int id = i(sc, "id");
        boolean kudan = b(sc, "kudan");
        String file = Media.kudanFileName(sc);
        long size = server.media.zipSize(file);
        return m("id", String.valueOf(id), "name", s(sc, "name"), "intro_pic_id", img("scenic_" + id),
                "is_museum_online", "1", "is_museum_online_parent", "1", "is_kudan_available", kudan ? "1" : "0",
                "is_ocr_available", b(sc, "ocr") ? "1" : "0", "is_ocr_code_available", b(sc, "ocr_code") ? "1" : "0",
                "is_ocr_code_available_parent", b(sc, "ocr_code") ? "1" : "0",
                "kudan_data_url", kudan ? url("static/zip/" + file) : "", "kudan_data_size", kudan ? String.format("%.1fKB", size / 1024.0) : "",
                "kudan_data_size_numeric", kudan ? String.valueOf(size) : "0", "versionId", Math.max(1, i(sc, "version")),
                "ar_list", new ArrayList<>(), "parentId", String.valueOf(id), "parentName", s(sc, "name"), "parentImg", img("scenic_" + id),
                "index", 0, "position", 0, "state", 0, "status", 0, "progress", 0f);
    }

    /** The spot detail (GuiderBean) of a scenic, a floor or a guider's tour: spots with locked audio urls encrypted. */
    Map<String, Object> guiderScenic(JsonObject sc, JsonObject tour, Store.User u) {
        int id = tour != null ? i(tour, "id") : i(sc, "id");
        List<Integer> only = tour != null ? Store.ints(tour, "spot_ids") : null;
        List<Map<String, Object>> spots = new ArrayList<>();
        List<Map<String, Object>> trial = new ArrayList<>();
        int seconds = 0;
        for (JsonObject spot : list(sc, "spots")) {
            if (only != null && !only.contains(i(spot, "id"))) continue;
            Map<String, Object> sp = spot(spot, sc, 0, spotLat(spot, sc), spotLng(spot, sc), Lock.AUDIO);
            spots.add(sp);
            if (i(spot, "can_listen") == 1) trial.add(sp);
            for (JsonObject p : list(spot, "points")) seconds += seconds(s(p, "audio_time"));
        }
        for (JsonObject hall : list(sc, "halls")) {
            for (JsonObject spot : list(hall, "spots")) {
                if (only != null && !only.contains(i(spot, "id"))) continue;
                Map<String, Object> sp = spot(spot, sc, 0, d(hall, "lat"), d(hall, "lng"), Lock.AUDIO);
                spots.add(sp);
                if (i(spot, "can_listen") == 1) trial.add(sp);
                for (JsonObject p : list(spot, "points")) seconds += seconds(s(p, "audio_time"));
            }
        }
        JsonObject guider = tour != null ? store.guiders.get(i(tour, "guider_uid")) : null;
        if (guider == null) {
            List<JsonObject> tours = guiderTours(i(sc, "id"));
            guider = tours.isEmpty() ? null : store.guiders.get(i(tours.get(0), "guider_uid"));
        }
        Map<String, Object> parent = m("id", i(sc, "id"), "name", s(sc, "name"), "price", price(sc), "intro_pic_id", img("scenic_" + i(sc, "id")),
                "city", singleCity(cityOf(sc)), "country", country(countryOf(sc)), "map_type", i(sc, "map_type"),
                "is_museum_online", Store.isMuseum(sc) ? "1" : "0");
        List<Map<String, Object>> tags = names(strings(sc, "cate"));
        String name = tour != null ? s(tour, "name") : s(sc, "name");
        int uid = u == null ? 0 : u.uid;
        boolean unlock = tour != null ? store.hasPaidTour(uid, id) || Store.isFree(price(sc)) : entitled(sc, uid);
        return m("unlock", unlock, "id", String.valueOf(id), "is_official", guider == null ? 1 : i(guider, "official"), "name", name,
                "recommend_play_time", tour != null ? s(tour, "play_time") : s(sc, "play_time"),
                "guider_info", guider == null ? null : guiderInfo(guider, u), "parent_scenic_info", parent,
                "bpots_cnt", String.valueOf(pointCount(sc, only)), "audio_total_time", String.format("%d分钟", Math.max(1, seconds / 60)),
                "listen_cnt", String.valueOf(800 + store.clicks("guide:" + id)), "vote_rank", "4.8", "map_pic", img("map_" + i(sc, "id")),
                "has_fav", store.isFav(u, 15, id) ? 1 : 0, "product_info", m("sell_price", price(sc)),
                "share_info", share(name, s(sc, "short_intro"), img("scenic_" + i(sc, "id")), url("share/spot?scenic_id=" + i(sc, "id")), null),
                "center_point", center(sc, 0), "map_type", i(sc, "map_type"), "short_intro", s(sc, "short_intro"),
                "intro_broadcast_point", introPoint(sc), "broadCastPointBeans", new ArrayList<>(), "zip_info", zipInfo(sc),
                "intro", s(sc, "intro"), "intro_pic_id", img("scenic_" + i(sc, "id")), "is_museum_online", Store.isMuseum(sc) ? "1" : "0",
                "trial_spots", trial, "spots", spots, "tags", tags);
    }

    /** The json under the scenic id in its offline package (ScenicDetailResponseBean, as the detail screens read it offline). */
    Map<String, Object> packageJson(JsonObject sc) {
        Map<String, Object> detail = scenicDetail(sc, null);
        detail.put("guider_scenic_info", guiderScenic(sc, null, null));
        if (Store.isMuseum(sc)) {
            detail.put("new_scenic_info", m("errorCode", "1", "errorMsg", "",
                    "result", m("museum_detail_poi", m("result", museumDetail(sc, null)))));
        }
        return m("errorCode", "1", "errorMsg", "", "result", m("scenic", detail));
    }

    Map<String, Object> floorPackageJson(JsonObject sc, JsonObject floor) {
        return m("errorCode", "1", "errorMsg", "", "result", m("scenic", floorDetail(sc, floor, null)));
    }

    // ---- guiders ----

    Map<String, Object> guiderInfo(JsonObject g, Store.User u) {
        int uid = i(g, "uid");
        List<Map<String, Object>> tags = new ArrayList<>();
        int k = 1;
        for (String t : strings(g, "tags")) tags.add(m("id", String.valueOf(k++), "title", t));
        int fans = i(g, "fans");
        for (Store.User other : store.users.values()) if (store.isFav(other, 16, uid)) fans++;
        int listens = 0;
        for (JsonObject t : list(g, "tours")) listens += 800 + store.clicks("guide:" + i(t, "id"));
        return m("uid", String.valueOf(uid), "nickname", s(g, "nickname"), "avatar_url", img("guider_" + uid), "default_bg", img("guider_bg_" + uid),
                "type", s(g, "type"), "guider_slogan", s(g, "slogan"), "guider_tips", s(g, "tips"), "fans_num", String.valueOf(fans),
                "listen_cnt", String.valueOf(listens), "is_certificated", s(g, "certificated"), "is_following", store.isFav(u, 16, uid) ? 1 : 0,
                "tags", tags, "share_info", share(s(g, "nickname"), s(g, "slogan"), img("guider_" + uid), url("share/guider/" + uid), null));
    }

    Map<String, Object> bigShot(JsonObject g) {
        JsonObject firstTour = list(g, "tours").isEmpty() ? null : list(g, "tours").get(0);
        JsonObject sc = firstTour == null ? null : store.scenics.get(i(firstTour, "scenic_id"));
        return m("id", String.valueOf(firstTour == null ? i(g, "uid") : i(firstTour, "id")), "title", s(g, "slogan"), "avatar_url", img("guider_" + i(g, "uid")),
                "parent_name", sc == null ? "" : s(sc, "name"), "country_name", sc == null ? "" : s(countryOf(sc), "name"),
                "city_name", sc == null ? "" : s(cityOf(sc), "name"), "map_type", sc == null ? 0 : i(sc, "map_type"));
    }

    // ---- museum pages ----

    Map<String, Object> showBean(JsonObject show) {
        return m("id", String.valueOf(i(show, "id")), "name", s(show, "name"), "main_pic", img("show_" + i(show, "id")), "tag", s(show, "tag"),
                "time_desc", showTime(show), "exhibition_address", s(show, "address"));
    }

    String showTime(JsonObject show) {
        long day = 86400000L;
        return store.date(store.startedAt + i(show, "start_days") * day, "yyyy.MM.dd") + "-"
                + store.date(store.startedAt + i(show, "end_days") * day, "yyyy.MM.dd");
    }

    Map<String, Object> showDetail(JsonObject show) {
        JsonObject sc = store.scenics.get(i(show, "scenic_id"));
        long day = 86400000L;
        int id = i(show, "id");
        return m("id", String.valueOf(id), "name", s(show, "name"), "intro", s(show, "intro"), "main_pic", img("show_" + id),
                "start_time", store.date(store.startedAt + i(show, "start_days") * day, "yyyy-MM-dd"),
                "end_time", store.date(store.startedAt + i(show, "end_days") * day, "yyyy-MM-dd"),
                "scenic_name", s(sc, "name"), "scenic_address", s(sc, "address"), "exhibition_scenic_name", s(sc, "name"),
                "scenic_id", String.valueOf(i(sc, "id")), "exhibition_time", showTime(show), "ticket_price", s(show, "ticket_price"),
                "exhibition_address", s(show, "address"), "share_info", share(s(show, "name"), s(show, "intro"), img("show_" + id), url("web/show/" + id), null));
    }

    Map<String, Object> newsBean(JsonObject n) {
        return m("name", s(n, "name"), "main_pic", img("news_" + i(n, "id")), "page_url", url("web/news/" + i(n, "id")), "audio", audio("news_" + i(n, "id")));
    }

    /** A news item or a travel strategy as an ActivityEntity. */
    Map<String, Object> activity(JsonObject n, Store.User u, boolean strategy) {
        int id = i(n, "id");
        String kind = strategy ? "strategy" : "news";
        return m("time_desc", strategy ? s(n, "time_desc") : store.date(store.daysAgo(n), "yyyy-MM-dd"), "tag", s(n, "tag"),
                "exhibition_address", "", "id", String.valueOf(id), "name", s(n, "name"), "about", s(n, "about"),
                "main_pic", img(kind + "_" + id), "country_id", String.valueOf(strategy ? i(n, "country_id") : i(cityOf(store.scenics.get(i(n, "scenic_id"))), "country_id")),
                "city_id", String.valueOf(strategy ? i(n, "city_id") : i(store.scenics.get(i(n, "scenic_id")), "city_id")), "status", "1",
                "read_count", String.valueOf(i(n, "read_count") + store.clicks(kind + ":" + id)), "page_url", url("web/" + kind + "/" + id),
                "is_fav", store.isFav(u, 5, id) ? "1" : "0", "audio", audio(kind + "_" + id), "writer", s(n, "writer"));
    }

    /** The exhibits a museum asks visitors not to miss (its must-listen points). */
    List<Map<String, Object>> mustListen(JsonObject sc) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject hall : list(sc, "halls")) {
            for (JsonObject spot : list(hall, "spots")) {
                if (i(spot, "must_listen") != 1) continue;
                for (JsonObject p : list(spot, "points")) out.add(point(p, spot, sc, d(hall, "lat"), d(hall, "lng"), Lock.AUDIO));
            }
        }
        for (JsonObject spot : list(sc, "spots")) {
            if (i(spot, "must_listen") != 1) continue;
            for (JsonObject p : list(spot, "points")) out.add(point(p, spot, sc, d(sc, "lat"), d(sc, "lng"), Lock.AUDIO));
        }
        return out;
    }

    // ---- treasures ----

    Map<String, Object> bao(JsonObject t, List<JsonObject> byDate) {
        long day = store.daysAgo(t);
        int idx = byDate.indexOf(t);
        String pre = idx + 1 < byDate.size() ? store.date(store.daysAgo(byDate.get(idx + 1)), "yyyy-MM-dd") : "";
        String next = idx > 0 ? store.date(store.daysAgo(byDate.get(idx - 1)), "yyyy-MM-dd") : "";
        String key = "bao_" + store.date(day, "yyyyMMdd");
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(day);
        Map<String, Object> date = m("day", store.date(day, "dd"), "festival", s(t, "festival"), "current_day", store.date(day, "yyyy-MM-dd"),
                "pre_day", pre, "next_day", next, "lunar", "", "week", weeks[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1],
                "solar", store.date(day, "yyyy年MM月dd日"));
        return m("title", s(t, "title"), "name", s(t, "name"), "dynasty", s(t, "dynasty"), "museum", s(t, "museum"), "content", s(t, "content"),
                "cover_img", img(key + "_cover"), "small_img", img(key + "_small"), "big_img", img(key + "_big"), "audio_url", audio(key),
                "audio_time", s(t, "audio_time"), "date", date);
    }

    /** Treasures newest first. */
    List<JsonObject> treasures() {
        List<JsonObject> out = new ArrayList<>(list(store.seed, "treasures"));
        out.sort((a, c) -> Integer.compare(i(a, "days_ago"), i(c, "days_ago")));
        return out;
    }

    // ---- FM ----

    Map<String, Object> banner(JsonObject b) {
        return m("img_url", url(s(b, "img")), "title", s(b, "title"), "url", url(s(b, "url")));
    }

    List<Map<String, Object>> banners(String place) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject b : list(store.seed, "banners")) if (place.equals(s(b, "place"))) out.add(banner(b));
        return out;
    }

    Map<String, Object> fmCate(JsonObject c) {
        List<Map<String, Object>> subs = new ArrayList<>();
        for (JsonObject sub : list(c, "subcates")) subs.add(m("id", i(sub, "id"), "title", s(sub, "title"), "subcates", new ArrayList<>()));
        return m("id", i(c, "id"), "title", s(c, "title"), "subcates", subs);
    }

    /** The top category of a (sub)category id. */
    int topCate(int cateId) {
        for (JsonObject c : list(store.seed, "fm_cates")) {
            if (i(c, "id") == cateId) return cateId;
            for (JsonObject sub : list(c, "subcates")) if (i(sub, "id") == cateId) return i(c, "id");
        }
        return 0;
    }

    String cateTitle(int cateId) {
        for (JsonObject c : list(store.seed, "fm_cates")) {
            if (i(c, "id") == cateId) return s(c, "title");
            for (JsonObject sub : list(c, "subcates")) if (i(sub, "id") == cateId) return s(sub, "title");
        }
        return "";
    }

    Map<String, Object> editor(JsonObject album) {
        return m("user_id", "80001", "author_type", "1", "nick_name", s(album, "editor"), "third_img", img("editor_" + s(album, "editor").hashCode()),
                "album_id", i(album, "id"));
    }

    List<Map<String, Object>> commentsOf(int objTypeId, int objId, Store.User u, boolean hot) {
        List<Store.Comment> cs = new ArrayList<>();
        synchronized (store.comments) {
            for (Store.Comment c : store.comments) if (c.objTypeId == objTypeId && c.objId == objId && c.replyTo == 0) cs.add(c);
        }
        if (hot) {
            cs.sort((a, c) -> Integer.compare(c.upvotes + store.likeCount(5, c.id), a.upvotes + store.likeCount(5, a.id)));
        } else {
            cs.sort((a, c) -> Long.compare(c.time, a.time));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment c : cs) out.add(comment(c, u));
        return out;
    }

    Map<String, Object> audioItem(JsonObject a, Store.User u, boolean deep) {
        int id = i(a, "id");
        JsonObject album = store.albums.get(i(a, "album_id"));
        JsonObject city = store.cities.get(i(album, "city_id"));
        JsonObject country = store.countries.get(i(album, "country_id"));
        List<Map<String, Object>> tags = new ArrayList<>();
        int k = 1;
        for (String t : strings(a, "tags")) tags.add(m("audio_id", id, "tag_id", k++, "tag", t, "clicks", "0"));
        List<Map<String, Object>> cates = new ArrayList<>();
        cates.add(m("audio_id", id, "cate_id", i(a, "cate_id"), "cate", cateTitle(i(a, "cate_id")), "clicks", "0"));
        List<Map<String, Object>> imgs = new ArrayList<>();
        imgs.add(m("id", id, "title", s(a, "title"), "img_url", img("audio_" + id), "obj_id", id));
        int comments = 0;
        synchronized (store.comments) {
            for (Store.Comment c : store.comments) if (c.objTypeId == 1 && c.objId == id) comments++;
        }
        List<Map<String, Object>> editors = new ArrayList<>();
        editors.add(editor(album));
        Map<String, Object> item = m("audio_id", id, "id", id, "album_id", i(a, "album_id"), "idx", 0, "title", s(a, "title"), "brief", s(a, "brief"),
                "audio_url", audio("fm_" + id), "country_id", i(country, "id"), "country_name", s(country, "name"),
                "city_name", s(city, "name"), "clicks", String.valueOf(i(a, "clicks") + store.clicks("audio:" + id)),
                "duration", s(a, "duration"), "is_upvote", u != null && u.likes.contains("1:" + id) ? 1 : 0,
                "upvote_cnt", String.valueOf(store.likeCount(1, id)), "comment_cnt", String.valueOf(comments),
                "is_favorite", store.isFav(u, 13, id) ? 1 : 0, "audio_size", (float) (d(a, "size") * 1024 * 1024), "downloadStatus", 0, "downloadProcess", 0f,
                "tags", tags, "cates", cates, "imgs", imgs, "editors_script", editors, "editors_voice", editors,
                "share_info", share(s(a, "title"), s(a, "brief"), img("audio_" + id), url("share/audio/" + id), audio("fm_" + id)));
        List<Map<String, Object>> albumInfo = new ArrayList<>();
        albumInfo.add(m("id", i(album, "id"), "album_id", i(album, "id"), "audio_id", 0, "title", s(album, "title"), "brief", s(album, "brief"),
                "imgs", imgs));
        item.put("album_info", albumInfo);
        if (deep) {
            List<Map<String, Object>> relative = new ArrayList<>();
            for (JsonObject other : store.audios.values()) {
                if (i(other, "album_id") == i(a, "album_id") && i(other, "id") != id) relative.add(audioItem(other, u, false));
            }
            item.put("relative_list", relative);
            item.put("audios", relative);
            List<Map<String, Object>> playList = new ArrayList<>();
            for (JsonObject other : store.audios.values()) {
                if (i(other, "album_id") == i(a, "album_id")) playList.add(audioItem(other, u, false));
            }
            albumInfo.get(0).put("audios", playList);
            List<Map<String, Object>> mine = new ArrayList<>();
            if (u != null) {
                synchronized (store.comments) {
                    for (Store.Comment c : store.comments) if (c.objTypeId == 1 && c.objId == id && c.uid == u.uid) mine.add(comment(c, u));
                }
            }
            item.put("comment_list", m("my_comment_list", m("items", mine), "hot_comment_list", m("items", commentsOf(1, id, u, true))));
            List<Map<String, Object>> scenics = new ArrayList<>();
            JsonObject sc = store.scenics.get(i(a, "scenic_id"));
            if (sc != null) scenics.add(scenicItem(sc, u));
            item.put("scenic_list", m("items", scenics));
        }
        return item;
    }

    Map<String, Object> videoItem(JsonObject v, Store.User u) {
        int id = i(v, "id");
        JsonObject city = store.cities.get(i(v, "city_id"));
        JsonObject country = store.countries.get(i(v, "country_id"));
        List<Map<String, Object>> imgs = new ArrayList<>();
        imgs.add(m("id", id, "title", s(v, "title"), "img_url", img("video_" + id), "obj_id", id));
        int comments = 0;
        synchronized (store.comments) {
            for (Store.Comment c : store.comments) if (c.objTypeId == 1 && c.objId == id) comments++;
        }
        return m("audio_id", id, "id", id, "album_id", 0, "idx", 0, "title", s(v, "title"), "brief", s(v, "brief"),
                "audio_url", url("static/video/video_" + id + ".mp3"), "country_id", i(country, "id"), "country_name", s(country, "name"),
                "city_name", s(city, "name"), "clicks", String.valueOf(i(v, "clicks") + store.clicks("video:" + id)),
                "duration", s(v, "duration"), "is_upvote", u != null && u.likes.contains("1:" + id) ? 1 : 0,
                "upvote_cnt", String.valueOf(store.likeCount(1, id)), "comment_cnt", String.valueOf(comments),
                "is_favorite", store.isFav(u, 13, id) ? 1 : 0, "audio_size", (float) (d(v, "size") * 1024 * 1024), "downloadStatus", 0, "downloadProcess", 0f,
                "imgs", imgs, "tags", new ArrayList<>(), "cates", new ArrayList<>(),
                "share_info", share(s(v, "title"), s(v, "brief"), img("video_" + id), url("share/video/" + id), null));
    }

    /** A video with its comments (mine and the most liked). */
    Map<String, Object> videoDetail(JsonObject v, Store.User u) {
        int id = i(v, "id");
        Map<String, Object> item = videoItem(v, u);
        List<Map<String, Object>> mine = new ArrayList<>();
        if (u != null) {
            synchronized (store.comments) {
                for (Store.Comment c : store.comments) if (c.objTypeId == 1 && c.objId == id && c.uid == u.uid) mine.add(comment(c, u));
            }
        }
        item.put("comment_list", m("my_comment_list", m("items", mine), "hot_comment_list", m("items", commentsOf(1, id, u, true))));
        List<Map<String, Object>> relative = new ArrayList<>();
        for (JsonObject o : store.videos.values()) if (i(o, "id") != id) relative.add(videoItem(o, u));
        item.put("relative_list", relative);
        List<Map<String, Object>> albumInfo = new ArrayList<>();
        albumInfo.add(m("id", 0, "album_id", 0, "audio_id", 0, "title", s(v, "title"), "brief", "", "imgs", item.get("imgs")));
        item.put("album_info", albumInfo);
        return item;
    }

    Map<String, Object> albumItem(JsonObject al, Store.User u, boolean withAudios) {
        int id = i(al, "id");
        JsonObject country = store.countries.get(i(al, "country_id"));
        List<Map<String, Object>> audios = new ArrayList<>();
        int count = 0;
        float size = 0;
        for (JsonObject a : store.audios.values()) {
            if (i(a, "album_id") != id) continue;
            count++;
            size += (float) d(a, "size");
            if (withAudios) {
                Map<String, Object> item = audioItem(a, u, false);
                item.put("idx", count);
                audios.add(item);
            }
        }
        List<Map<String, Object>> imgs = new ArrayList<>();
        imgs.add(m("id", id, "title", s(al, "title"), "img_url", img("album_" + id), "obj_id", id));
        List<Map<String, Object>> editors = new ArrayList<>();
        editors.add(editor(al));
        return m("id", id, "album_id", id, "audio_id", 0, "title", s(al, "title"), "brief", s(al, "brief"),
                "country_id", i(country, "id"), "country_name", s(country, "name"),
                "clicks", String.valueOf(i(al, "clicks") + store.clicks("album:" + id)), "downloaded_num", count, "download_size", size,
                "vote_info", FmRoutes.voteInfo(store), "imgs", imgs, "audios", audios,
                "editors_script", editors, "editors_voice", editors, "editors", editors,
                "share_info", share(s(al, "title"), s(al, "brief"), img("album_" + id), url("share/album/" + id), null));
    }

    Map<String, Object> comment(Store.Comment c, Store.User u) {
        String objTitle = "";
        String mainType = String.valueOf(c.objTypeId);
        String mainTitle = "";
        Object mainObj = null;
        Store.Comment root = store.root(c);
        if (root.objTypeId == 1 && store.audios.containsKey(root.objId)) {
            mainTitle = s(store.audios.get(root.objId), "title");
            mainObj = audioItem(store.audios.get(root.objId), u, false);
        } else if (root.objTypeId == 1 && store.videos.containsKey(root.objId)) {
            mainTitle = s(store.videos.get(root.objId), "title");
            mainObj = videoItem(store.videos.get(root.objId), u);
        } else if (root.objTypeId == 3) {
            for (JsonObject t : list(store.seed, "strategies")) if (i(t, "id") == root.objId) mainTitle = s(t, "name");
        }
        mainType = String.valueOf(root.objTypeId);
        String objNick = "";
        if (c.objTypeId == 5) {
            Store.Comment parent = store.comment(c.objId);
            objTitle = parent == null ? "" : parent.content;
            objNick = parent == null ? "" : parent.nickname;
        } else {
            objTitle = mainTitle;
        }
        List<Map<String, Object>> replys = new ArrayList<>();
        for (Store.Comment r : store.repliesUnder(c)) {
            Store.Comment to = store.comment(r.objId);
            replys.add(m("id", String.valueOf(r.id), "nickname", r.nickname, "headerimg", avatar(r), "content", r.content,
                    "cdate", store.date(r.time, "yyyy-MM-dd HH:mm"), "upvote_cnt", String.valueOf(r.upvotes + store.likeCount(5, r.id)),
                    "is_upvote", u != null && u.likes.contains("5:" + r.id) ? 1 : 0, "obj_id", String.valueOf(r.objId),
                    "obj_type_id", "5", "obj_title", to.content, "obj_nickname", to.nickname, "reply_comment_id", String.valueOf(to.id),
                    "main_obj_type_id", mainType, "main_obj_title", mainTitle, "replys", new ArrayList<>(), "position", 0));
        }
        return m("id", String.valueOf(c.id), "nickname", c.nickname, "headerimg", avatar(c), "content", c.content,
                "cdate", store.date(c.time, "yyyy-MM-dd HH:mm"), "upvote_cnt", String.valueOf(c.upvotes + store.likeCount(5, c.id)),
                "is_upvote", u != null && u.likes.contains("5:" + c.id) ? 1 : 0, "obj_id", String.valueOf(c.objId),
                "obj_type_id", String.valueOf(c.objTypeId), "obj_title", objTitle, "obj_nickname", objNick,
                "reply_comment_id", c.replyTo == 0 ? "" : String.valueOf(c.replyTo), "main_obj_type_id", mainType, "main_obj_title", mainTitle,
                "main_obj", mainObj, "subject", m("obj_id", String.valueOf(root.objId), "obj_title", mainTitle, "url",
                        url((root.objTypeId == 3 ? "web/strategy/" : "share/audio/") + root.objId)),
                "replys", replys, "position", 0);
    }

    String avatar(Store.Comment c) {
        Store.User u = store.users.get(c.uid);
        if (u != null && !u.thirdImg.isEmpty()) return u.thirdImg;
        return url("images/avatar_" + Math.abs(c.nickname.hashCode()) + ".png");
    }

    // ---- courses ----

    Map<String, Object> hotCourse(JsonObject c) {
        return m("id", String.valueOf(i(c, "id")), "album_id", String.valueOf(i(c, "album_id")), "title", s(c, "title"),
                "short_brief", s(c, "short_brief"), "cover_img", img("course_" + i(c, "id")), "price", s(c, "price"),
                "price_type", priceType(c), "has_groupon", "0",
                "history_buyer_total", String.valueOf(buyers(c)), "tags", strings(c, "tags"));
    }

    /** "0" free, "1" single price only, "3" single and group price. */
    static String priceType(JsonObject c) {
        return Store.isFree(s(c, "price")) ? "0" : s(c, "groupon_price").isEmpty() ? "1" : "3";
    }

    int buyers(JsonObject c) {
        int n = i(c, "buyers");
        for (Store.User u : store.users.values()) if (store.hasPaidCourse(u.uid, i(c, "id"))) n++;
        return n;
    }

    boolean courseOpen(JsonObject c, int uid) {
        return Store.isFree(s(c, "price")) || store.hasPaidCourse(uid, i(c, "id"));
    }

    /** A chapter: free and trial chapters carry their media; locked ones only once the course is paid. */
    Map<String, Object> chapter(JsonObject ch, boolean open) {
        int id = i(ch, "id");
        String access = s(ch, "access");
        boolean playable = open || !"locked".equals(access);
        boolean video = "2".equals(s(ch, "media_type"));
        String media = playable ? url((video ? "static/video/chapter_" : "static/audio/chapter_") + id + ".mp3") : "";
        List<Map<String, Object>> imgs = new ArrayList<>();
        imgs.add(m("img_url", img("chapter_" + id)));
        return m("id", String.valueOf(id), "title", s(ch, "title"), "brief", s(ch, "title"), "media_type", video ? "video" : "audio",
                "media_url", media, "audio_id", String.valueOf(id), "audio_size", String.valueOf(Math.round(d(ch, "size") * 1024 * 1024)), "duration", s(ch, "duration"),
                "clicks", String.valueOf(100 + store.clicks("chapter:" + id)), "is_trial", "locked".equals(access) ? "0" : "1",
                "imgs", imgs, "selected", false);
    }

    JsonObject groupon(int courseId, String batch) {
        for (JsonObject g : list(store.seed, "groupons")) {
            if (i(g, "course_id") == courseId && (batch == null || batch.isEmpty() || batch.equals(s(g, "batch_no")))) return g;
        }
        return null;
    }

    Map<String, Object> tuanDetail(JsonObject c, Store.User u, String batch) {
        int id = i(c, "id");
        int uid = u == null ? 0 : u.uid;
        boolean open = courseOpen(c, uid);
        List<Map<String, Object>> chapters = new ArrayList<>(), trial = new ArrayList<>();
        for (JsonObject ch : list(c, "chapters")) {
            Map<String, Object> cb = chapter(ch, open);
            chapters.add(cb);
            if (!"locked".equals(s(ch, "access"))) trial.add(cb);
        }
        List<Map<String, Object>> courseList = new ArrayList<>();
        courseList.add(m("id", String.valueOf(id), "title", s(c, "title"), "album_info", m("id", String.valueOf(i(c, "album_id"))), "chapter", chapters));
        JsonObject g = groupon(id, batch);
        List<Map<String, Object>> buyerList = new ArrayList<>();
        long left = 0;
        if (g != null) {
            for (JsonObject member : list(g, "members")) buyerList.add(m("nickname", s(member, "nickname"), "header_img", img("avatar_" + s(member, "nickname").hashCode())));
            left = Math.max(0, i(g, "left_hours") * 3600L - (System.currentTimeMillis() - store.startedAt) / 1000);
        }
        List<Map<String, Object>> history = new ArrayList<>();
        for (JsonObject cm : list(store.seed, "comments")) {
            if (history.size() < 3) history.add(m("nickname", s(cm, "nickname"), "header_img", img("avatar_" + s(cm, "nickname").hashCode())));
        }
        List<String> recent = new ArrayList<>();
        for (Map<String, Object> h : history) recent.add(h.get("nickname") + "刚刚购买了此课程");
        boolean groupBuy = !s(c, "groupon_price").isEmpty();
        Map<String, Object> single = m("obj_id", id, "obj_type", 9, "product_no", "COURSE" + id, "product_name", s(c, "title"),
                "description", s(c, "short_brief"), "description2", "单独购买", "pic_url", img("course_" + id), "price", s(c, "price"),
                "price_type", "1", "country_id", 0);
        Map<String, Object> grouponGoods = groupBuy ? m("obj_id", id, "obj_type", 9, "product_no", "COURSE" + id + "G", "product_name", s(c, "title"),
                "description", s(c, "short_brief"), "description2", i(c, "need_member_num") + "人拼团", "pic_url", img("course_" + id),
                "price", s(c, "groupon_price"), "price_type", "2", "country_id", 0) : null;
        String paidType = "";
        for (Store.Order o : store.ordersOf(uid)) if (o.paid && o.objType == 9 && o.objIds.contains(id)) paidType = o.priceType;
        return m("id", String.valueOf(id), "title", s(c, "title"), "cover_img", img("course_" + id), "short_brief", s(c, "short_brief"),
                "brief", s(c, "brief"), "notice", s(c, "notice"), "need_member_num", String.valueOf(i(c, "need_member_num")),
                "original_price", s(c, "price"), "groupon_price", s(c, "groupon_price"), "single_price", s(c, "price"),
                "price_type", priceType(c), "has_groupon", store.hasPaidCourse(uid, id) ? "1" : "0",
                "tags", strings(c, "tags"), "share_info", share(s(c, "title"), s(c, "short_brief"), img("course_" + id), url("share/course/" + id), null),
                "album_id", String.valueOf(i(c, "album_id")), "order_info", m("price_type", paidType), "has_fav", store.isFav(u, 17, id) ? 1 : 0,
                "single_goods_info", single, "groupon_goods_info", grouponGoods, "imgs", imgsOf("course_" + id),
                "cover_media", trial.isEmpty() ? null : trial.get(0), "update_status", "已更新" + chapters.size() + "讲",
                "left_seconds", left, "has_pay", store.hasPaidCourse(uid, id) ? 1 : 0, "history_buyer_total", buyers(c),
                "history_buyer_list", history, "buyer_list", buyerList, "recent_buyer_list", recent,
                "course_list", courseList, "course_trial_list", trial);
    }

    List<Map<String, Object>> imgsOf(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(m("img_url", img(name)));
        out.add(m("img_url", img(name + "_2")));
        return out;
    }

    // ---- users ----

    Map<String, Object> account(Store.User u, String loginToken) {
        return m("uid", String.valueOf(u.uid), "account", u.account, "nickName", u.nickName, "gender", u.gender,
                "telephone", u.telephone, "thirdImg", u.thirdImg, "mark", u.mark, "overageMoney", u.wallet.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                "registerTime", store.date(u.registerTime, "yyyy-MM-dd HH:mm:ss"), "login_token", loginToken == null ? "" : loginToken,
                "access_token", "", "is_first_login", false);
    }

    static <T> List<T> reversed(List<T> in) {
        List<T> out = new ArrayList<>(in);
        Collections.reverse(out);
        return out;
    }
}
