// Replacement for the app's API server: travel tools (weather, phrasebook translation, exchange rates) and map search and routes.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Shapes.m;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;

/**
 * Registers the travel-tool and map handlers on the ApiServer, answering from seed data held by
 * the Store. Exchange rates are the ratio of the two currencies' per_cny values, rounded to four
 * places and returned in both directions. Map search keyword-matches scenics and cities and sorts
 * them by distance only when both lat and lng are sent. A path is a straight line between two
 * "lat,lng" points, split into two steps of six points that share the midpoint, with its duration
 * taken at 40 km per hour.
 */
final class ToolRoutes {
    private ToolRoutes() {
    }

    static JsonObject currency(Store store, String code) {
        for (JsonObject c : list(store.seed, "currencies")) if (s(c, "code").equals(code)) return c;
        return null;
    }

    static Map<String, Object> rate(Store store, JsonObject from, JsonObject to) {
        String exchange = BigDecimal.valueOf(d(to, "per_cny")).divide(BigDecimal.valueOf(d(from, "per_cny")), 4, RoundingMode.HALF_UP).toPlainString();
        return m("currencyF", s(from, "code"), "currencyF_Name", s(from, "name"), "currencyT", s(to, "code"), "currencyT_Name", s(to, "name"),
                "currencyFD", "1", "exchange", exchange, "result", exchange, "updateTime", store.date(store.startedAt, "yyyy-MM-dd HH:mm:ss"));
    }

    /** "lat,lng" as the route planner sends a point, or null. */
    static double[] point(String text) {
        if (text == null) return null;
        String[] p = text.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static void register(ApiServer api) {
        Store store = api.store;
        Shapes shapes = api.shapes;

        api.on("api/tool/weather", r -> {
            String name = r.get("city_name", "").trim();
            JsonObject city = ScenicRoutes.cityByName(store, name);
            JsonObject w = null;
            for (JsonObject each : list(store.seed, "weather")) if (city != null && i(each, "city_id") == i(city, "id")) w = each;
            if (w == null) throw new ApiServer.Refusal(404, "暂无该城市的天气：" + name);
            return m("city", s(city, "name"), "weather", s(w, "weather"), "temperature", s(w, "temperature"), "wind", s(w, "wind"),
                    "humidity", s(w, "humidity"), "update_time", store.date(store.startedAt, "yyyy-MM-dd") + " 08:00");
        });

        api.on("api/tool/translate", r -> {
            String q = r.get("q", "").trim();
            String to = r.get("to", "");
            for (JsonObject phrase : list(store.seed, "phrasebook")) {
                if (!phrase.has(to)) throw new ApiServer.Refusal(400, "不支持的目标语言：" + to);
                for (String lang : phrase.keySet()) {
                    if (!q.isEmpty() && s(phrase, lang).equalsIgnoreCase(q)) return m("originText", q, "transText", s(phrase, to), "type", to);
                }
            }
            throw new ApiServer.Refusal(404, "暂不支持翻译：" + q);
        });

        api.on("api/tool/exchange", r -> {
            JsonObject from = currency(store, r.get("from", ""));
            JsonObject to = currency(store, r.get("to", ""));
            if (from == null || to == null) throw new ApiServer.Refusal(400, "不支持的币种");
            List<Map<String, Object>> pairs = new ArrayList<>();
            pairs.add(rate(store, from, to));
            pairs.add(rate(store, to, from));
            return new ApiServer.Reply("查询成功", pairs);
        });

        api.on("api/map/search", r -> {
            Store.User u = r.user();
            String keyword = r.get("keyword", "").trim();
            if (keyword.isEmpty()) throw new ApiServer.Refusal(400, "请输入搜索关键词");
            double lat = ScenicRoutes.parse(r.get("lat", "")), lng = ScenicRoutes.parse(r.get("lng", ""));
            boolean near = r.get("lat") != null && r.get("lng") != null;
            List<JsonObject> scenics = new ArrayList<>(), places = new ArrayList<>();
            for (JsonObject sc : store.scenics.values()) {
                if (ScenicRoutes.matches(keyword, s(sc, "name"), s(sc, "en_name"), s(shapes.cityOf(sc), "name"))) scenics.add(sc);
            }
            for (JsonObject c : store.cities.values()) {
                if (ScenicRoutes.matches(keyword, s(c, "name"), s(c, "en_name"), s(c, "pingyin"))) places.add(c);
            }
            if (near) {
                Comparator<JsonObject> byDistance = Comparator.comparingDouble(o -> ScenicRoutes.distance(lat, lng, d(o, "lat"), d(o, "lng")));
                scenics.sort(byDistance);
                places.sort(byDistance);
            }
            List<Map<String, Object>> sanmao = new ArrayList<>(), google = new ArrayList<>();
            for (JsonObject sc : scenics) sanmao.add(shapes.scenicItem(sc, u));
            for (JsonObject c : places) google.add(m("name", s(c, "name"), "location", m("lat", d(c, "lat"), "lng", d(c, "lng"))));
            return m("sanmao_data", sanmao, "google_data", google);
        });

        api.on("api/map/path", r -> {
            double[] a = point(r.get("origin")), b = point(r.get("destination"));
            if (a == null || b == null) throw new ApiServer.Refusal(400, "起点或终点不正确");
            double meters = ScenicRoutes.distance(a[0], a[1], b[0], b[1]);
            int minutes = (int) Math.max(1, Math.round(meters / 1000 / 40 * 60));
            List<Map<String, Object>> steps = new ArrayList<>();
            for (int step = 0; step < 2; step++) {
                List<Map<String, Object>> points = new ArrayList<>();
                for (int k = step * 5; k <= step * 5 + 5; k++) {
                    points.add(m("lat", a[0] + (b[0] - a[0]) * k / 10, "lng", a[1] + (b[1] - a[1]) * k / 10));
                }
                steps.add(m("polyline_points", points));
            }
            String distance = meters < 1000 ? Math.round(meters) + "米" : String.format(java.util.Locale.ROOT, "%.1f公里", meters / 1000);
            String duration = minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
            return m("distance", m("text", distance), "duration", m("text", duration), "start_location", m("lat", a[0], "lng", a[1]),
                    "end_location", m("lat", b[0], "lng", b[1]), "steps", steps);
        });
    }
}
