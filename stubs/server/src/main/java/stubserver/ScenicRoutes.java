// Replacement for the app's API server: countries and cities, scenic lists and details, spot details, search, offline packages.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Shapes.m;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;
import static stubserver.Store.strings;

final class ScenicRoutes {
    private ScenicRoutes() {
    }

    /** A nested response object as the app's *Response beans read it. */
    static Map<String, Object> sub(Object result) {
        return m("errorCode", "1", "errorMsg", "", "result", result);
    }

    static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase();
        for (String t : texts) {
            if (t != null && t.toLowerCase().contains(k)) return true;
        }
        return false;
    }

    /** A city named as the app names it ("北京市", "北京", "Beijing"). */
    static JsonObject cityByName(Store store, String name) {
        if (name == null) return null;
        String n = name.trim();
        for (JsonObject c : store.cities.values()) {
            String cn = s(c, "name");
            if (n.equals(cn) || n.equals(cn + "市") || n.equalsIgnoreCase(s(c, "en_name")) || n.equalsIgnoreCase(s(c, "pingyin"))) return c;
        }
        return null;
    }

    /** The city nearest to a point. */
    static JsonObject nearestCity(Store store, double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject c : store.cities.values()) {
            double dd = Math.pow(d(c, "lat") - lat, 2) + Math.pow(d(c, "lng") - lng, 2);
            if (dd < bestD) {
                bestD = dd;
                best = c;
            }
        }
        return best;
    }

    /** The user's city from the request's cpl (its city name, else its position). */
    static JsonObject locatedCity(Store store, Req r) {
        JsonObject cpl = r.cpl();
        JsonObject c = cityByName(store, s(cpl, "city"));
        if (c == null && cpl.has("lat")) {
            try {
                c = nearestCity(store, Double.parseDouble(s(cpl, "lat")), Double.parseDouble(s(cpl, "lng")));
            } catch (NumberFormatException ignored) {
                // no position
            }
        }
        return c;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String initial(String pingyin) {
        return pingyin == null || pingyin.isEmpty() ? "#" : pingyin.substring(0, 1).toUpperCase();
    }

    static void register(ApiServer api) {
        Store store = api.store;
        Shapes shapes = api.shapes;

        api.on("api/country/viable", r -> {
            List<Map<String, Object>> all = new ArrayList<>(), hot = new ArrayList<>(), provinces = new ArrayList<>();
            for (JsonObject c : store.countries.values()) {
                all.add(shapes.country(c));
                if (i(c, "hot") == 1) hot.add(shapes.hotCountry(c));
            }
            for (JsonObject p : store.provinces.values()) provinces.add(shapes.province(p));
            List<Map<String, Object>> cities = new ArrayList<>(), hotCities = new ArrayList<>(), domestic = new ArrayList<>(), abroad = new ArrayList<>();
            for (JsonObject c : store.cities.values()) {
                Map<String, Object> hc = shapes.hotCity(c);
                cities.add(hc);
                if (i(c, "hot") != 1) continue;
                hotCities.add(hc);
                (i(c, "country_id") == 5695 ? domestic : abroad).add(hc);
            }
            return m("all_countrys", all, "hot_countrys", hot, "all_citys", cities, "hot_citys", hotCities,
                    "hot_citys_domestic", domestic, "hot_citys_abroad", abroad, "provinces", provinces);
        });

        api.on("api/city/info", r -> {
            String name = r.get("name");
            JsonObject c = name == null || name.isEmpty() ? locatedCity(store, r) : cityByName(store, name);
            if (c == null && name != null && !name.isEmpty()) throw new ApiServer.Refusal(404, "暂未开通该城市：" + name);
            if (c == null) c = store.cities.values().iterator().next();
            return shapes.cityBean(c);
        });

        ApiServer.Route cityList = r -> {
            boolean museumsOnly = "1".equals(r.get("is_museum"));
            boolean countriesList = r.path.equals("api/country/info");
            boolean domestic = r.path.equals("api/city/domestic");
            TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
            if (countriesList) {
                for (JsonObject c : store.countries.values()) {
                    if (museumsOnly && !hasMuseum(store, 0, i(c, "id"))) continue;
                    Map<String, Object> bean = m("id", String.valueOf(i(c, "id")), "pid", "0", "province_id", "0", "name", s(c, "name"), "city", false);
                    groups.computeIfAbsent(initial(s(c, "pingyin")), k -> new ArrayList<>()).add(bean);
                }
            } else {
                for (JsonObject c : store.cities.values()) {
                    if ((i(c, "country_id") == 5695) != domestic) continue;
                    if (museumsOnly && !hasMuseum(store, i(c, "id"), 0)) continue;
                    groups.computeIfAbsent(initial(s(c, "pingyin")), k -> new ArrayList<>()).add(shapes.cityBean(c));
                }
            }
            List<Map<String, Object>> sorted = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) sorted.add(m("key", e.getKey(), "value", e.getValue()));
            return m("sorted_city", sorted);
        };
        api.on("api/city/domestic", cityList);
        api.on("api/city/abroad", cityList);
        api.on("api/country/info", cityList);

        api.on("api/scenic/list", r -> {
            Store.User u = r.user();
            int countryId = r.num("country_id", 0), cityId = r.num("city_id", 0), provinceId = r.num("province_id", 0);
            int cate = r.num("cate", 1);
            String keyword = r.get("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject sc : store.scenics.values()) {
                JsonObject city = shapes.cityOf(sc);
                if (countryId != 0 && i(city, "country_id") != countryId) continue;
                if (cityId != 0 && i(sc, "city_id") != cityId) continue;
                if (provinceId != 0 && i(city, "province_id") != provinceId) continue;
                if (cate == 2 && !Store.isMuseum(sc)) continue;
                if (!matches(keyword, s(sc, "name"), s(sc, "en_name"), s(sc, "short_intro"), s(city, "name"), String.join(",", strings(sc, "cate")))) continue;
                found.add(sc);
            }
            int sort = r.num("request_type", 3);
            if (sort == 2) {
                JsonObject cpl = r.cpl();
                double lat = cpl.has("lat") ? parse(s(cpl, "lat")) : 0, lng = cpl.has("lng") ? parse(s(cpl, "lng")) : 0;
                found.sort(Comparator.comparingDouble(sc -> distance(lat, lng, d(sc, "lat"), d(sc, "lng"))));
            } else {
                found.sort((a, b) -> i(b, "hot") != i(a, "hot") ? Integer.compare(i(b, "hot"), i(a, "hot")) : Integer.compare(i(a, "id"), i(b, "id")));
            }
            int size = r.num("page_size", 20);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject sc : Shapes.page(found, r.num("page", 1), size)) items.add(shapes.scenicItem(sc, u));
            List<Map<String, Object>> pois = new ArrayList<>();
            for (JsonObject sc : found) pois.add(m("lat", d(sc, "lat"), "lng", d(sc, "lng")));
            List<Map<String, Object>> cities = new ArrayList<>(), provinces = new ArrayList<>();
            for (JsonObject c : store.cities.values()) {
                if (countryId != 0 && i(c, "country_id") != countryId) continue;
                if (provinceId != 0 && i(c, "province_id") != provinceId) continue;
                cities.add(shapes.cityEntity(c));
            }
            for (JsonObject p : store.provinces.values()) {
                if (countryId != 0 && i(p, "country_id") != countryId) continue;
                provinces.add(m("id", String.valueOf(i(p, "id")), "name", s(p, "name"), "en_name", s(p, "en_name"), "pingyin", s(p, "pingyin"),
                        "pid", String.valueOf(i(p, "country_id")), "level", "2", "pic_key", shapes.img("province_" + i(p, "id"))));
            }
            JsonObject country = store.countries.get(countryId);
            JsonObject city = store.cities.get(cityId);
            boolean tips = false;
            for (JsonObject t : list(store.seed, "strategies")) {
                if ((countryId == 0 || i(t, "country_id") == countryId) && (cityId == 0 || i(t, "city_id") == cityId)) tips = true;
            }
            List<Map<String, Object>> albums = new ArrayList<>();
            for (JsonObject al : store.albums.values()) {
                if ((countryId == 0 || i(al, "country_id") == countryId) && (cityId == 0 || i(al, "city_id") == cityId)) albums.add(shapes.albumItem(al, u, false));
            }
            JsonObject located = locatedCity(store, r);
            boolean channel = false;
            for (JsonObject a : store.audios.values()) {
                if (city != null && i(store.albums.get(i(a, "album_id")), "city_id") == cityId) channel = true;
            }
            return m("scenics", items, "banners", r.num("banner", 0) == 1 ? shapes.banners("scenic") : new ArrayList<>(),
                    "all_citys", cities, "province_city", provinces, "scenic_pois", m("items", pois),
                    "fm_album_list", m("pagination", Shapes.pagination(albums.size(), 20), "menu_list", new ArrayList<>(), "items", albums),
                    "goods", shapes.goods(cityId, countryId), "country_city", (country == null ? "" : s(country, "name")) + (city == null ? "" : "·" + s(city, "name")),
                    "has_tips", tips, "extras", m("geo_info", m("city_id", located == null ? "" : String.valueOf(i(located, "id")))),
                    "is_fm_channel", channel ? 1 : 0, "channel_img", channel ? shapes.img("channel_" + cityId) : "",
                    "channel_title2", channel ? s(city, "name") + "之声" : "");
        });

        api.onPrefix("api/scenic/detail/", r -> {
            Store.User u = r.user();
            int id = parse(r.sub) > 0 ? (int) parse(r.sub) : 0;
            JsonObject sc = store.scenics.get(id);
            Map<String, Object> detail;
            if (sc != null) {
                detail = shapes.scenicDetail(sc, u);
            } else if (store.floors.containsKey(id)) {
                JsonObject floor = store.floors.get(id);
                detail = shapes.floorDetail(store.scenics.get(i(floor, "parent_id")), floor, u);
            } else if (store.tours.containsKey(id)) {
                // a guider's tour as a map guide: its scenic with the tour's id, name and spots
                JsonObject tour = store.tours.get(id);
                JsonObject asScenic = store.scenics.get(i(tour, "scenic_id")).deepCopy();
                asScenic.addProperty("id", id);
                asScenic.addProperty("name", s(tour, "name"));
                List<Integer> only = Store.ints(tour, "spot_ids");
                for (JsonObject holder : concat(asScenic, list(asScenic, "halls"))) {
                    com.google.gson.JsonArray spots = holder.has("spots") ? holder.getAsJsonArray("spots") : new com.google.gson.JsonArray();
                    for (int k = spots.size() - 1; k >= 0; k--) if (!only.contains(i(spots.get(k).getAsJsonObject(), "id"))) spots.remove(k);
                }
                detail = shapes.scenicDetail(asScenic, u);
                detail.put("has_pay", store.hasPaidTour(u == null ? 0 : u.uid, id) || Store.isFree(shapes.price(asScenic)) ? 1 : 0);
            } else {
                throw new ApiServer.Refusal(404, "景区不存在");
            }
            store.countClick("scenic:" + id);
            return m("scenic", detail);
        });

        api.on("api/scenic/spot/detail", r -> {
            Store.User u = r.user();
            int id = r.num("sub_scenic_id", 0);
            JsonObject sc = store.scenics.get(id);
            JsonObject tour = store.tours.get(id);
            Map<String, Object> guide;
            if (sc != null) {
                guide = shapes.guiderScenic(sc, null, u);
            } else if (tour != null) {
                guide = shapes.guiderScenic(store.scenics.get(i(tour, "scenic_id")), tour, u);
            } else if (store.floors.containsKey(id)) {
                JsonObject floor = store.floors.get(id);
                JsonObject parent = store.scenics.get(i(floor, "parent_id"));
                JsonObject asScenic = parent.deepCopy();
                asScenic.addProperty("id", id);
                asScenic.addProperty("name", s(parent, "name") + " " + s(floor, "name"));
                asScenic.add("spots", floor.get("spots"));
                guide = shapes.guiderScenic(asScenic, null, u);
            } else {
                throw new ApiServer.Refusal(404, "景点不存在");
            }
            store.countClick("guide:" + id);
            return m("scenic_info", sub(guide));
        });

        api.on("api/scenic/story", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject a : shapes.fmStories(r.num("scenic_id", 0))) items.add(shapes.audioItem(a, u, false));
            List<Map<String, Object>> promote = new ArrayList<>();
            for (JsonObject a : store.audios.values()) if (i(a, "scenic_id") != r.num("scenic_id", 0) && promote.size() < 3) promote.add(shapes.audioItem(a, u, false));
            return m("pagination", Shapes.pagination(items.size(), 20), "items", items, "promote_audio_list", m("items", promote));
        });

        api.on("api/search/hint", r -> {
            String k = r.get("keyword");
            List<Map<String, Object>> hints = new ArrayList<>();
            if (k == null || k.trim().isEmpty()) return hints;
            for (JsonObject c : store.countries.values()) {
                if (matches(k, s(c, "name"), s(c, "en_name"), s(c, "pingyin"))) hints.add(hint(i(c, "id"), s(c, "name"), "country", i(c, "id"), 0));
            }
            for (JsonObject c : store.cities.values()) {
                if (matches(k, s(c, "name"), s(c, "en_name"), s(c, "pingyin"))) hints.add(hint(i(c, "id"), s(c, "name"), "city", i(c, "country_id"), 0));
            }
            for (JsonObject sc : store.scenics.values()) {
                if (matches(k, s(sc, "name"), s(sc, "en_name"))) hints.add(hint(i(sc, "id"), s(sc, "name"), "scenic", i(shapes.cityOf(sc), "country_id"), 0));
            }
            for (JsonObject t : list(store.seed, "strategies")) {
                if (matches(k, s(t, "name"))) hints.add(hint(i(t, "id"), s(t, "name"), "tip", i(t, "country_id"), 0));
            }
            for (JsonObject al : store.albums.values()) {
                if (matches(k, s(al, "title"))) hints.add(hint(i(al, "id"), s(al, "title"), "fm_album", i(al, "country_id"), i(al, "id")));
            }
            for (JsonObject a : store.audios.values()) {
                if (matches(k, s(a, "title"))) hints.add(hint(i(a, "id"), s(a, "title"), "fm_audio", i(store.albums.get(i(a, "album_id")), "country_id"), i(a, "album_id")));
            }
            return hints;
        });

        api.on("api/search", r -> {
            String k = r.get("keyword", "");
            String limit = r.get("limit", "");
            List<Map<String, Object>> countries = new ArrayList<>(), cities = new ArrayList<>(), scenics = new ArrayList<>(),
                    audios = new ArrayList<>(), videos = new ArrayList<>(), museums = new ArrayList<>();
            boolean all = limit.isEmpty();
            if (all) {
                for (JsonObject c : store.countries.values()) {
                    if (matches(k, s(c, "name"), s(c, "en_name"), s(c, "pingyin"))) countries.add(tag(i(c, "id"), s(c, "name"), i(c, "id"), 0, "0"));
                }
                for (JsonObject c : store.cities.values()) {
                    if (matches(k, s(c, "name"), s(c, "en_name"), s(c, "pingyin"))) cities.add(tag(i(c, "id"), s(c, "name"), i(c, "country_id"), i(c, "province_id"), "0"));
                }
            }
            for (JsonObject sc : store.scenics.values()) {
                JsonObject city = shapes.cityOf(sc);
                if (!matches(k, s(sc, "name"), s(sc, "en_name"), s(sc, "short_intro"), s(city, "name"))) continue;
                Map<String, Object> t = tag(i(sc, "id"), s(sc, "name"), i(city, "country_id"), i(city, "province_id"), Store.isMuseum(sc) ? "1" : "0");
                if (Store.isMuseum(sc) && (all || "museum".equals(limit))) museums.add(t);
                if (!Store.isMuseum(sc) && all) scenics.add(t);
            }
            if (all || "fm".equals(limit)) {
                for (JsonObject a : store.audios.values()) {
                    if (matches(k, s(a, "title"), s(a, "brief"))) audios.add(tag(i(a, "id"), s(a, "title"), i(store.albums.get(i(a, "album_id")), "country_id"), 0, "0"));
                }
                for (JsonObject v : store.videos.values()) {
                    if (matches(k, s(v, "title"), s(v, "brief"))) videos.add(tag(i(v, "id"), s(v, "title"), i(v, "country_id"), 0, "0"));
                }
            }
            return m("country", m("items", countries), "city", m("items", cities), "scenic", m("items", scenics),
                    "fm_audio", m("items", audios), "fm_video", m("items", videos), "museum", m("items", museums));
        });

        api.onPrefix("api/download/country/", r -> {
            Store.User u = r.user();
            int uid = u == null ? 0 : u.uid;
            int countryId = r.num("country_id", (int) parse(r.sub));
            int scenicId = r.num("scenic_id", 0), cityId = r.num("city_id", 0);
            Map<Integer, List<Map<String, Object>>> byCity = new TreeMap<>();
            for (JsonObject sc : store.scenics.values()) {
                JsonObject city = shapes.cityOf(sc);
                if (scenicId != 0 && i(sc, "id") != scenicId) continue;
                if (scenicId == 0 && countryId != 0 && i(city, "country_id") != countryId) continue;
                if (cityId != 0 && i(city, "id") != cityId) continue;
                if (!shapes.entitled(sc, uid)) continue;
                byCity.computeIfAbsent(i(city, "id"), k -> new ArrayList<>()).add(shapes.scenicZip(sc));
            }
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map.Entry<Integer, List<Map<String, Object>>> e : byCity.entrySet()) areas.add(shapes.areaZip(store.cities.get(e.getKey()), e.getValue()));
            return m("area_zips", areas);
        });

        api.on("api/download/list", r -> {
            Store.User u = r.user();
            int uid = u == null ? 0 : u.uid;
            List<Map<String, Object>> zips = new ArrayList<>();
            for (JsonObject sc : store.scenics.values()) {
                if (store.hasPaidScenic(uid, i(sc, "id")) || Store.isFree(shapes.price(sc))) zips.add(shapes.scenicZip(sc));
            }
            return zips;
        });

        // Offline packages and AR data: the download task asks for bytes=start-end and takes only 206 Partial Content.
        api.onPrefix("static/zip/", r -> {
            api.awaitDownloads();
            ApiServer.Raw file = api.media.file(r.sub);
            if (file == null) return new ApiServer.Raw("text/plain; charset=utf-8", ("not found: " + r.sub).getBytes(StandardCharsets.UTF_8), 404);
            if (r.range == null || !r.range.startsWith("bytes=")) return file;
            // A suffix range such as bytes=-500 is read here as bytes 0 to 500, whereas HTTP range
            // rules take it as the last 500 bytes of the file. An end past the file is cut back to
            // the last byte, and a start beyond that end gives 416, as HTTP range rules also do.
            String[] span = r.range.substring(6).split("-", 2);
            int start = span[0].isEmpty() ? 0 : Integer.parseInt(span[0].trim());
            int end = span.length < 2 || span[1].trim().isEmpty() ? file.bytes.length - 1 : Math.min(Integer.parseInt(span[1].trim()), file.bytes.length - 1);
            if (start > end) return new ApiServer.Raw(file.type, new byte[0], 416);
            return new ApiServer.Raw(file.type, Arrays.copyOfRange(file.bytes, start, end + 1), 206);
        });
    }

    static List<JsonObject> concat(JsonObject first, List<JsonObject> rest) {
        List<JsonObject> out = new ArrayList<>();
        out.add(first);
        out.addAll(rest);
        return out;
    }

    static boolean hasMuseum(Store store, int cityId, int countryId) {
        for (JsonObject sc : store.scenics.values()) {
            if (!Store.isMuseum(sc)) continue;
            JsonObject city = store.cities.get(i(sc, "city_id"));
            if (cityId != 0 && i(city, "id") == cityId) return true;
            if (countryId != 0 && i(city, "country_id") == countryId) return true;
        }
        return false;
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> hint(int id, String name, String tag, int countryId, int albumId) {
        return m("id", String.valueOf(id), "name", name, "tag", tag, "country_id", String.valueOf(countryId), "album_id", albumId);
    }

    static Map<String, Object> tag(int id, String name, int countryId, int provinceId, String museum) {
        return m("id", String.valueOf(id), "name", name, "country_id", String.valueOf(countryId), "province_id", String.valueOf(provinceId),
                "is_museum_online", museum, "is_simple_scenic", 0);
    }
}
