// Replacement for the app's API server: museums, their halls, exhibits, shows and news, treasures by date, exhibit recognition.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static stubserver.ScenicRoutes.sub;
import static stubserver.Shapes.m;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;

final class MuseumRoutes {
    private MuseumRoutes() {
    }

    /** MuseumResponse of a museum or scenic (its intro page), optionally around one of its shows. */
    static Map<String, Object> museumResponse(ApiServer api, JsonObject sc, Store.User u, JsonObject show) {
        Store store = api.store;
        Shapes shapes = api.shapes;
        int id = i(sc, "id");
        Map<String, Object> detail = shapes.museumDetail(sc, u);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject other : store.scenics.values()) {
            if (i(other, "id") != id && i(other, "city_id") == i(sc, "city_id") && (!Store.isMuseum(sc) || Store.isMuseum(other))) near.add(other);
        }
        near.sort(Comparator.comparingDouble(o -> ScenicRoutes.distance(d(sc, "lat"), d(sc, "lng"), d(o, "lat"), d(o, "lng"))));
        List<Map<String, Object>> nearby = new ArrayList<>();
        for (JsonObject o : near) nearby.add(shapes.scenicItem(o, u));
        List<Map<String, Object>> news = new ArrayList<>();
        for (JsonObject n : list(store.seed, "news")) if (i(n, "scenic_id") == id) news.add(shapes.newsBean(n));
        List<Map<String, Object>> guides = new ArrayList<>();
        for (JsonObject tour : shapes.guiderTours(id)) guides.add(shapes.guiderScenic(sc, tour, u));
        List<Map<String, Object>> courses = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            if (!Store.isMuseum(sc) || i(c, "cate_id") == 21) courses.add(shapes.hotCourse(c));
        }
        List<Map<String, Object>> shows = new ArrayList<>(), related = new ArrayList<>();
        for (JsonObject sh : list(store.seed, "shows")) {
            if (i(sh, "scenic_id") != id) continue;
            shows.add(shapes.showBean(sh));
            if (show != null && i(sh, "id") != i(show, "id")) related.add(shapes.showBean(sh));
        }
        List<Map<String, Object>> must = shapes.mustListen(sc);
        return m("hot_course", sub(m("title", "相关课程", "items", courses)), "guider_list", sub(guides),
                "scenic_nearby", sub(m("items", nearby)), "bao", sub(m("items", must)), "zhanlan", sub(m("items", shows)),
                "bowen", sub(m("items", news)), "zhanlan_detail", show == null ? null : sub(shapes.showDetail(show)),
                "must_listen", sub(m("items", must)), "zhanlan_relate", sub(m("items", related)),
                "scenic_detail", sub(detail), "museum_detail", sub(detail));
    }

    static JsonObject scenicParam(Store store, Req r, String name) throws ApiServer.Refusal {
        JsonObject sc = store.scenics.get(r.num(name, 0));
        if (sc == null) throw new ApiServer.Refusal(404, "景区不存在");
        return sc;
    }

    /** An exhibit as a recognition result. */
    static Map<String, Object> exhibit(ApiServer api, JsonObject sc, JsonObject spot, JsonObject point, Store.User u) {
        Shapes shapes = api.shapes;
        int pid = i(point, "id");
        boolean open = i(spot, "can_listen") == 1 || shapes.entitled(sc, u == null ? 0 : u.uid);
        List<Map<String, Object>> pics = new ArrayList<>();
        pics.add(m("name", s(point, "name"), "pic_url", shapes.img("point_" + pid)));
        return m("intro", s(point, "intro"), "name", s(point, "name"), "scenic_id", String.valueOf(i(sc, "id")), "scenic_name", s(sc, "name"),
                "extend_scenic_id", String.valueOf(i(sc, "id")), "scenic_spot_id", String.valueOf(i(spot, "id")), "scenic_bspot_id", String.valueOf(pid),
                "biz_code", s(point, "code"), "short_intro", s(spot, "intro"), "audio_url", open ? shapes.audio("point_" + pid) : "",
                "weibo_short_intro", s(point, "name") + "：" + s(point, "intro"), "extend_spot_id", String.valueOf(i(spot, "id")),
                "preview_url", shapes.img("point_" + pid), "audio_time_str", s(point, "audio_time"), "audio_size", "16000", "audio_size_str", "16KB",
                "is_purchased", open ? "1" : "0",
                "share_info", shapes.share(s(point, "name"), s(point, "intro"), shapes.img("point_" + pid), shapes.url("share/spot?scenic_id=" + i(sc, "id") + "&spot_id=" + i(spot, "id")), null),
                "pics", pics, "position", 0, "is_museum_online", Store.isMuseum(sc) ? "1" : "0");
    }

    interface PointVisitor {
        boolean visit(JsonObject sc, JsonObject spot, JsonObject point);
    }

    static void eachPoint(Store store, PointVisitor v) {
        for (JsonObject sc : store.scenics.values()) {
            for (JsonObject spot : Store.spotsOf(sc)) {
                for (JsonObject point : list(spot, "points")) {
                    if (v.visit(sc, spot, point)) return;
                }
            }
        }
    }

    /** The colours of a picture at 64 x 64 points across it, or null when it is none. */
    static int[] colours(byte[] image) {
        try {
            BufferedImage photo = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
            if (photo == null) return null;
            int[] points = new int[64 * 64];
            for (int k = 0; k < points.length; k++) points[k] = photo.getRGB(k % 64 * photo.getWidth() / 64, k / 64 * photo.getHeight() / 64);
            return points;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Of the pictures served under these names below static/img/ (or those of the offline packages), the one a picture
     * of these colours shows, even cropped or re-encoded, or null when it shows none. It shows a served picture when nine
     * in ten of its points are, within a tolerance, of a colour of that picture; of those, it shows the nearest one.
     */
    static String nearest(int[] photo, List<String> names) {
        String best = null;
        double least = Double.MAX_VALUE;
        for (String name : names) {
            double d = photo == null ? Double.MAX_VALUE : Math.min(distance(photo, "img/" + name), distance(photo, name));
            if (d < least) {
                least = d;
                best = name;
            }
        }
        return best;
    }

    /** The mean distance of the points of a picture to the nearest colour of the served picture, or MAX_VALUE past the tolerance. */
    static double distance(int[] photo, String name) {
        Set<Integer> served = new HashSet<>();
        for (int c : colours(Media.placeholderPng(name))) served.add(c);
        int near = 0;
        long sum = 0;
        for (int p : photo) {
            int least = 255;
            for (int c : served) {
                least = Math.min(least, Math.max(Math.abs((p >> 16 & 0xff) - (c >> 16 & 0xff)),
                        Math.max(Math.abs((p >> 8 & 0xff) - (c >> 8 & 0xff)), Math.abs((p & 0xff) - (c & 0xff)))));
            }
            if (least <= 6) near++;
            sum += least;
        }
        return near * 10 >= photo.length * 9 ? (double) sum / photo.length : Double.MAX_VALUE;
    }

    /** Recognition of a picture: it is recognised when it shows one of the exhibit pictures the server serves. */
    static Object recognizeText(ApiServer api, Req r, byte[] image, String code) throws ApiServer.Refusal {
        Store store = api.store;
        Store.User u = r.user();
        int scenicId = r.num("scenic_id", 0);
        JsonObject ai = store.seed.getAsJsonObject("ai");
        List<Map<String, Object>> here = new ArrayList<>(), elsewhere = new ArrayList<>();
        List<String> pictures = new ArrayList<>();
        eachPoint(store, (sc, spot, point) -> {
            pictures.add("point_" + i(point, "id") + ".png");
            return false;
        });
        String shown = code != null ? null : nearest(colours(image), pictures);
        eachPoint(store, (sc, spot, point) -> {
            boolean hit = code != null ? code.trim().equals(s(point, "code")) && (scenicId == 0 || i(sc, "id") == scenicId)
                    : ("point_" + i(point, "id") + ".png").equals(shown);
            if (hit) (scenicId == 0 || i(sc, "id") == scenicId ? here : elsewhere).add(exhibit(api, sc, spot, point, u));
            return false;
        });
        String tips1 = s(ai, "tips1"), tips2 = s(ai, "tips2");
        if (!here.isEmpty()) return m("scenic_list", here, "tips1", "", "tips2", "");
        if (!elsewhere.isEmpty()) {
            throw new ApiServer.Refusal(552, "该展品不在当前博物馆", m("scenic_list", elsewhere, "tips1", "该展品属于" + elsewhere.get(0).get("scenic_name"), "tips2", tips2));
        }
        throw new ApiServer.Refusal(404, tips1, m("scenic_list", new ArrayList<>(), "tips1", tips1, "tips2", tips2));
    }

    static void register(ApiServer api) {
        Store store = api.store;
        Shapes shapes = api.shapes;
        Map<String, Integer> plantScans = new ConcurrentHashMap<>();

        api.on("api/museum/info", r -> {
            JsonObject sc = scenicParam(store, r, "id");
            store.countClick("scenic:" + i(sc, "id"));
            return museumResponse(api, sc, r.user(), null);
        });
        api.on("api/scenic/info", r -> {
            JsonObject sc = scenicParam(store, r, "id");
            Map<String, Object> out = museumResponse(api, sc, r.user(), null);
            // the scenic's own (official) guide comes first, before the guiders' tours
            Map<String, Object> own = shapes.guiderScenic(sc, null, r.user());
            own.put("is_official", 1);
            own.put("guider_info", null);
            for (JsonObject g : store.guiders.values()) {
                if (i(g, "official") == 1 && own.get("guider_info") == null) own.put("guider_info", shapes.guiderInfo(g, r.user()));
            }
            @SuppressWarnings("unchecked")
            List<Object> guides = (List<Object>) ((Map<String, Object>) out.get("guider_list")).get("result");
            guides.add(0, own);
            return out;
        });

        api.on("api/museum/show/detail", r -> {
            int id = r.num("id", 0);
            for (JsonObject sh : list(store.seed, "shows")) {
                if (i(sh, "id") == id) {
                    store.countClick("show:" + id);
                    return museumResponse(api, store.scenics.get(i(sh, "scenic_id")), r.user(), sh);
                }
            }
            throw new ApiServer.Refusal(404, "展览不存在");
        });

        api.on("api/museum/detail", r -> {
            JsonObject sc = scenicParam(store, r, "id");
            return m("museum_detail_poi", sub(shapes.museumDetail(sc, r.user())));
        });

        api.on("api/museum/list", r -> {
            Store.User u = r.user();
            int cityId = r.num("city_id", 0), countryId = r.num("country_id", 0);
            JsonObject cpl = r.cpl();
            double lat = ScenicRoutes.parse(s(cpl, "lat")), lng = ScenicRoutes.parse(s(cpl, "lng"));
            List<JsonObject> byDistance = new ArrayList<>(), promoted = new ArrayList<>();
            for (JsonObject sc : store.scenics.values()) {
                if (!Store.isMuseum(sc)) continue;
                JsonObject city = shapes.cityOf(sc);
                promoted.add(sc);
                if (cityId != 0 && i(city, "id") != cityId) continue;
                if (countryId != 0 && i(city, "country_id") != countryId) continue;
                byDistance.add(sc);
            }
            byDistance.sort(Comparator.comparingDouble(sc -> ScenicRoutes.distance(lat, lng, d(sc, "lat"), d(sc, "lng"))));
            promoted.sort((a, b) -> Integer.compare(i(b, "hot"), i(a, "hot")));
            int page = r.num("page", 1), size = r.num("page_size", 20);
            List<Map<String, Object>> near = new ArrayList<>(), promo = new ArrayList<>();
            for (JsonObject sc : Shapes.page(byDistance, page, size)) near.add(shapes.scenicItem(sc, u));
            for (JsonObject sc : Shapes.page(promoted, page, size)) promo.add(shapes.scenicItem(sc, u));
            return m("museum_list_by_distance", sub(m("items", near, "pagination", Shapes.pagination(byDistance.size(), size))),
                    "museum_list_by_global_promote", sub(m("items", promo, "pagination", Shapes.pagination(promoted.size(), size))));
        });

        ApiServer.Route aiMuseums = r -> {
            String mode = r.get("mode", r.path.endsWith("ar_list") ? "ar" : "ocr-img");
            String keyword = r.get("keyword");
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject sc : store.scenics.values()) {
                if (!Store.isMuseum(sc)) continue;
                boolean ok = "ar".equals(mode) ? Store.b(sc, "kudan") : "ocr-code".equals(mode) ? Store.b(sc, "ocr_code") : Store.b(sc, "ocr");
                if (!ok || !ScenicRoutes.matches(keyword, s(sc, "name"), s(sc, "en_name"), s(shapes.cityOf(sc), "name"))) continue;
                Map<String, Object> bean = shapes.museumBean(sc);
                bean.put("index", items.size());
                bean.put("position", items.size());
                items.add(bean);
            }
            return m("items", items);
        };
        api.on("api/ai/museum/list", aiMuseums);
        api.on("api/ai/museum/ar_list", aiMuseums);

        ApiServer.Route newsLists = r -> {
            int id = r.num("scenic_id", 0);
            Store.User u = r.user();
            List<Map<String, Object>> news = new ArrayList<>(), shows = new ArrayList<>();
            for (JsonObject n : list(store.seed, "news")) if (i(n, "scenic_id") == id) news.add(shapes.activity(n, u, false));
            for (JsonObject sh : list(store.seed, "shows")) {
                if (i(sh, "scenic_id") != id) continue;
                Map<String, Object> a = m("time_desc", shapes.showTime(sh), "tag", s(sh, "tag"), "exhibition_address", s(sh, "address"),
                        "id", String.valueOf(i(sh, "id")), "name", s(sh, "name"), "about", s(sh, "intro"), "main_pic", shapes.img("show_" + i(sh, "id")),
                        "country_id", String.valueOf(i(shapes.cityOf(store.scenics.get(id)), "country_id")), "city_id", String.valueOf(i(store.scenics.get(id), "city_id")),
                        "status", "1", "read_count", String.valueOf(store.clicks("show:" + i(sh, "id"))), "page_url", shapes.url("web/show/" + i(sh, "id")),
                        "is_fav", "0", "audio", "", "writer", "");
                shows.add(a);
            }
            int size = r.num("page_size", 20), page = r.num("page", 1);
            return m("bowen_list", sub(m("items", Shapes.page(news, page, size), "pagination", Shapes.pagination(news.size(), size))),
                    "zhanlan_list", sub(m("items", Shapes.page(shows, page, size), "pagination", Shapes.pagination(shows.size(), size))));
        };
        api.on("api/museum/bowen/list", newsLists);
        api.on("api/museum/show/list", newsLists);

        api.on("api/bao/list", r -> {
            String month = r.get("date", store.date(System.currentTimeMillis(), "yyyy-MM"));
            List<JsonObject> all = shapes.treasures();
            List<Map<String, Object>> items = new ArrayList<>();
            String older = "";
            for (JsonObject t : all) {
                String m = store.date(store.daysAgo(t), "yyyy-MM");
                if (m.equals(month)) items.add(shapes.bao(t, all));
                else if (m.compareTo(month) < 0 && (older.isEmpty() || m.compareTo(older) > 0)) older = m;
            }
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(m("date", month, "date_list", items));
            return m("date", older, "data", data);
        });

        api.on("api/bao/list_by_date", r -> {
            String day = r.get("date", store.date(System.currentTimeMillis(), "yyyy-MM-dd"));
            String type = r.get("type", "");
            List<JsonObject> all = shapes.treasures();
            List<Map<String, Object>> data = new ArrayList<>();
            for (int k = 0; k < all.size(); k++) {
                if (!store.date(store.daysAgo(all.get(k)), "yyyy-MM-dd").equals(day)) continue;
                int at = "pre".equals(type) ? k + 1 : "next".equals(type) ? k - 1 : k;
                if (at >= 0 && at < all.size()) data.add(shapes.bao(all.get(at), all));
            }
            return m("data", data);
        });

        api.on("api/ai/basic", r -> m("suggest", m("reward_tips", s(store.seed.getAsJsonObject("ai"), "reward_tips"))));

        api.on("api/ai/recognize", r -> {
            Object found;
            try {
                found = recognizeText(api, r, r.part("image"), null);
            } catch (ApiServer.Refusal refusal) {
                if (refusal.code != 552) throw new ApiServer.Refusal(refusal.code, refusal.getMessage(), Arrays.asList(refusal.result));
                found = refusal.result;
            }
            List<Object> result = new ArrayList<>();
            result.add(m("scenic_list", ((Map<?, ?>) found).get("scenic_list")));
            return result;
        });
        api.on("api/ai/recognize/text", r -> recognizeText(api, r, r.part("image"), null));
        api.on("api/ai/recognize/new", r -> recognizeText(api, r, r.part("image"), null));
        api.on("api/ai/recognize/code", r -> {
            String code = r.get("code", "");
            if (code.trim().isEmpty()) throw new ApiServer.Refusal(400, "请输入展品编号");
            return recognizeText(api, r, null, code);
        });

        api.on("api/ai/exhibit/detail", r -> {
            int id = r.num("id", 0);
            Store.User u = r.user();
            List<Map<String, Object>> found = new ArrayList<>();
            eachPoint(store, (sc, spot, point) -> {
                if (i(point, "id") == id || i(spot, "id") == id) found.add(exhibit(api, sc, spot, point, u));
                return !found.isEmpty();
            });
            if (found.isEmpty()) throw new ApiServer.Refusal(404, "展品不存在");
            return m("scenic_list", found, "tips1", "", "tips2", "");
        });

        api.on("api/ai/recognize/plant", r -> {
            Store.User u = r.user();
            JsonObject ai = store.seed.getAsJsonObject("ai");
            String who = u == null ? "device:" + s(r.auth(), "drive_token") : "uid:" + u.uid;
            String key = who + ":" + store.date(System.currentTimeMillis(), "yyyyMMdd");
            int used = plantScans.merge(key, 1, Integer::sum);
            boolean shared = "1".equals(r.get("is_shared"));
            Map<String, Object> share = shapes.share("识花", "拍照识别植物", shapes.img("plant"), shapes.url("web/download"), null);
            if (u == null && used > 3) {
                throw new ApiServer.Refusal(552, "今日识别次数已用完", m("tips1", "今日免费识别次数已用完", "tips2", "登录后每天可识别更多", "share_info", share));
            }
            if (u != null && used > (shared ? 10 : 5)) {
                if (shared) throw new ApiServer.Refusal(551, "今日识别次数已用完", m("tips1", "今日识别次数已用完", "tips2", "明天再来吧", "share_info", share));
                throw new ApiServer.Refusal(550, "今日识别次数已用完", m("tips1", "今日识别次数已用完", "tips2", "分享后可再识别5次", "share_info", share));
            }
            List<String> pictures = new ArrayList<>();
            for (int k = 1; k <= list(ai, "plants").size(); k++) pictures.add("plant_" + k + ".png");
            String shown = nearest(colours(r.part("image")), pictures);
            List<Map<String, Object>> result = new ArrayList<>();
            int k = 1;
            for (JsonObject plant : list(ai, "plants")) {
                if (("plant_" + k + ".png").equals(shown)) {
                    result.add(m("name", s(plant, "name"), "desc", s(plant, "desc"), "detail_url", shapes.url("web/plant/" + k),
                            "reference_url", shapes.url("web/plant/" + k), "share_info", share));
                }
                k++;
            }
            if (result.isEmpty()) {
                throw new ApiServer.Refusal(404, "未能识别", m("tips1", "未能识别出植物", "tips2", "请对准花朵或叶片再拍一次", "share_info", share));
            }
            return result;
        });

        api.on("api/ai/upload", r -> {
            byte[] image = r.part("image");
            if (image == null || image.length == 0) throw new ApiServer.Refusal(400, "请选择图片");
            return m("path", api.shapes.url("static/" + api.media.putUpload(image)));
        });

        api.on("api/ai/suggestion", r -> {
            Store.User u = r.user();
            System.out.println("[api]   AI suggestion from " + (u == null ? "guest" : "uid " + u.uid) + " for scenic " + r.get("scenic_id")
                    + ": " + r.get("info_txt", "") + " " + r.get("object_img_urls", "") + " " + r.get("info_img_urls", ""));
            return m("suggest", m("reward_tips", "感谢反馈，我们会尽快补充该展品的讲解"));
        });
    }
}
