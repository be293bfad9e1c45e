// Replacement for the app's API server: home page, app version, strategies, guiders, favourites, static files, web and share pages.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubserver.ScenicRoutes.sub;
import static stubserver.Shapes.m;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;

final class MiscRoutes {
    /** Favourite types: scenic, strategy, audio, museum, spot (guided tour), guider, course. */
    static final int FAV_SCENIC = 1, FAV_STRATEGY = 5, FAV_AUDIO = 13, FAV_MUSEUM = 14, FAV_SPOT = 15, FAV_GUIDER = 16, FAV_COURSE = 17;

    private MiscRoutes() {
    }

    static boolean favExists(Store store, int type, int id) {
        switch (type) {
            case FAV_SCENIC:
            case FAV_MUSEUM:
                return store.scenics.containsKey(id);
            case FAV_STRATEGY:
                for (JsonObject t : list(store.seed, "strategies")) if (i(t, "id") == id) return true;
                for (JsonObject n : list(store.seed, "news")) if (i(n, "id") == id) return true;
                return false;
            case FAV_AUDIO:
                return store.audios.containsKey(id) || store.videos.containsKey(id);
            case FAV_SPOT:
                return store.tours.containsKey(id) || store.scenics.containsKey(id) || store.floors.containsKey(id);
            case FAV_GUIDER:
                return store.guiders.containsKey(id);
            case FAV_COURSE:
                return store.courses.containsKey(id);
            default:
                return false;
        }
    }

    static ApiServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + body + "</p></body></html>";
        return new ApiServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static void register(ApiServer api) {
        Store store = api.store;
        Shapes shapes = api.shapes;

        api.on("api/home", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> shots = new ArrayList<>(), guiders = new ArrayList<>();
            for (JsonObject g : store.guiders.values()) {
                shots.add(shapes.bigShot(g));
                guiders.add(shapes.guiderInfo(g, u));
            }
            List<Map<String, Object>> shows = new ArrayList<>();
            for (JsonObject sh : list(store.seed, "shows")) {
                shows.add(m("time_desc", shapes.showTime(sh), "tag", s(sh, "tag"), "exhibition_address", s(sh, "address"),
                        "id", String.valueOf(i(sh, "id")), "name", s(sh, "name"), "about", s(sh, "intro"), "main_pic", shapes.img("show_" + i(sh, "id")),
                        "country_id", "5695", "city_id", String.valueOf(i(store.scenics.get(i(sh, "scenic_id")), "city_id")), "status", "1",
                        "read_count", String.valueOf(store.clicks("show:" + i(sh, "id"))), "page_url", shapes.url("web/show/" + i(sh, "id")),
                        "is_fav", "0", "audio", "", "writer", ""));
            }
            List<JsonObject> courses = new ArrayList<>(store.courses.values());
            List<JsonObject> newest = new ArrayList<>(courses);
            newest.sort((a, b) -> Integer.compare(i(a, "days_ago"), i(b, "days_ago")));
            courses.sort((a, b) -> Integer.compare(shapes.buyers(b), shapes.buyers(a)));
            List<JsonObject> treasures = shapes.treasures();
            List<Map<String, Object>> fm = new ArrayList<>(), vod = new ArrayList<>(), countries = new ArrayList<>(), scenics = new ArrayList<>(), museums = new ArrayList<>();
            for (JsonObject a : store.audios.values()) fm.add(shapes.audioItem(a, u, false));
            for (JsonObject v : store.videos.values()) vod.add(shapes.videoItem(v, u));
            for (JsonObject c : store.countries.values()) if (i(c, "hot") == 1) countries.add(shapes.hotCountry(c));
            List<JsonObject> byHot = new ArrayList<>(store.scenics.values());
            byHot.sort((a, b) -> Integer.compare(i(b, "hot"), i(a, "hot")));
            for (JsonObject sc : byHot) (Store.isMuseum(sc) ? museums : scenics).add(shapes.scenicItem(sc, u));
            return m("big_shot", sub(m("items", shots)), "zhanlan_list", sub(m("items", shows, "pagination", Shapes.pagination(shows.size(), 20))),
                    "guider", sub(m("items", guiders)), "new_course", CourseRoutes.courseSection(shapes, "最新课程", newest),
                    "hot_course", CourseRoutes.courseSection(shapes, "热门课程", courses),
                    "everyday_treasure", sub(m("data", treasures.isEmpty() ? null : shapes.bao(treasures.get(0), treasures), "is_lock", 0)),
                    "fm", sub(m("items", fm)), "vod", sub(m("items", vod)), "hot_country", sub(m("items", countries)),
                    "ad", sub(m("items", shapes.banners("home"))), "scenic", sub(m("items", scenics)), "museum", sub(m("items", museums)));
        });

        api.on("api/app/version", r -> {
            JsonObject app = store.seed.getAsJsonObject("app");
            String pkg = r.get("package_name", "");
            if (!pkg.endsWith("_android")) throw new ApiServer.Refusal(400, "未知的安装包");
            return m("version_code", s(app, "version_code"), "is_force", s(app, "is_force"), "note", s(app, "note"),
                    "upgrade_url", shapes.url("web/download"));
        });

        api.on("api/strategy/list", r -> {
            Store.User u = r.user();
            int countryId = r.num("country_id", 0), cityId = r.num("city_id", 0);
            String keyword = r.get("keyword");
            List<Map<String, Object>> tips = new ArrayList<>();
            for (JsonObject t : list(store.seed, "strategies")) {
                if (countryId != 0 && i(t, "country_id") != countryId) continue;
                if (cityId != 0 && i(t, "city_id") != cityId) continue;
                if (!ScenicRoutes.matches(keyword, s(t, "name"), s(t, "about"), s(t, "tag"))) continue;
                tips.add(shapes.activity(t, u, true));
            }
            List<Map<String, Object>> cities = new ArrayList<>();
            for (JsonObject c : store.cities.values()) if (countryId == 0 || i(c, "country_id") == countryId) cities.add(shapes.cityEntity(c));
            return m("tips", Shapes.page(tips, r.num("page", 1), r.num("page_size", 50)), "all_citys", cities);
        });

        api.on("api/guider/home", r -> {
            Store.User u = r.user();
            JsonObject g = store.guiders.get(r.num("guider_uid", 0));
            if (g == null) throw new ApiServer.Refusal(404, "讲解员不存在");
            List<Map<String, Object>> tours = new ArrayList<>();
            for (JsonObject t : list(g, "tours")) tours.add(shapes.guiderScenic(store.scenics.get(i(t, "scenic_id")), t, u));
            return m("my_info", sub(shapes.guiderInfo(g, u)), "my_scenic", sub(m("items", tours)));
        });

        api.on("api/activity/main", r -> {
            int type = r.num("type", 1);
            if (type == 2 && r.user() == null) return null;
            for (JsonObject a : list(store.seed, "activities")) {
                if (i(a, "type") == type) return m("id", String.valueOf(i(a, "id")), "pic_url", shapes.img("activity_" + i(a, "id")), "url", shapes.url(s(a, "link")));
            }
            return null;
        });

        api.on("api/collect/add", r -> {
            Store.User u = r.login();
            int type = r.num("type", 0), id = r.num("favId", r.num("fav_id", 0));
            if (!favExists(store, type, id)) throw new ApiServer.Refusal(404, "收藏的内容不存在");
            u.favs.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(id);
            return new ApiServer.Reply("收藏成功", "");
        });

        api.on("api/collect/cancel", r -> {
            Store.User u = r.login();
            int type = r.num("type", 0);
            LinkedHashSet<Integer> set = u.favs.get(type);
            if (set != null) set.removeAll(ShopRoutes.ids(r.get("favoriteIds")));
            return new ApiServer.Reply("已取消收藏", "");
        });

        api.on("api/collect/check", r -> {
            Store.User u = r.user();
            return m("is_fav", store.isFav(u, r.num("type", 0), r.num("fav_id", 0)));
        });

        api.on("api/collect/list", r -> {
            Store.User u = r.login();
            int type = r.num("type", FAV_SCENIC);
            List<Integer> ids = store.favs(u, type);
            int size = r.num("page_size", 20);
            ids = Shapes.page(ids, r.num("page", 1), size);
            List<Map<String, Object>> items = new ArrayList<>();
            switch (type) {
                case FAV_SCENIC:
                case FAV_MUSEUM:
                    for (int id : ids) if (store.scenics.containsKey(id)) items.add(shapes.scenicItem(store.scenics.get(id), u));
                    return m("scenics", items, "banners", new ArrayList<>(), "all_citys", new ArrayList<>(), "province_city", new ArrayList<>());
                case FAV_STRATEGY:
                    for (int id : ids) {
                        for (JsonObject t : list(store.seed, "strategies")) if (i(t, "id") == id) items.add(shapes.activity(t, u, true));
                        for (JsonObject n : list(store.seed, "news")) if (i(n, "id") == id) items.add(shapes.activity(n, u, false));
                    }
                    return items;
                case FAV_AUDIO:
                    for (int id : ids) {
                        if (store.audios.containsKey(id)) items.add(shapes.audioItem(store.audios.get(id), u, false));
                        else if (store.videos.containsKey(id)) items.add(shapes.videoItem(store.videos.get(id), u));
                    }
                    return m("pagination", Shapes.pagination(store.favs(u, type).size(), size), "items", items, "promote_audio_list", m("items", new ArrayList<>()));
                case FAV_SPOT:
                    for (int id : ids) {
                        JsonObject tour = store.tours.get(id);
                        if (tour != null) items.add(shapes.guiderScenic(store.scenics.get(i(tour, "scenic_id")), tour, u));
                        else if (store.scenics.containsKey(id)) items.add(shapes.guiderScenic(store.scenics.get(id), null, u));
                    }
                    return m("scenics", items);
                case FAV_GUIDER:
                    for (int id : ids) if (store.guiders.containsKey(id)) items.add(shapes.guiderInfo(store.guiders.get(id), u));
                    return m("items", items);
                case FAV_COURSE:
                    for (int id : ids) if (store.courses.containsKey(id)) items.add(shapes.tuanDetail(store.courses.get(id), u, null));
                    return m("course_list", items);
                default:
                    throw new ApiServer.Refusal(400, "不支持的收藏类型");
            }
        });

        api.onPrefix("static/", r -> {
            ApiServer.Raw file = api.media.file(r.sub);
            if (file == null) return new ApiServer.Raw("text/plain; charset=utf-8", ("not found: " + r.sub).getBytes(StandardCharsets.UTF_8), 404);
            return file;
        });
        api.onPrefix("images/", r -> new ApiServer.Raw("image/png", Media.placeholderPng(r.sub)));

        api.onPrefix("web/", r -> {
            switch (r.sub) {
                case "ar_help":
                    return html("AR识别帮助", "对准展品，保持手机稳定，识别成功后自动播放讲解。");
                case "video_help":
                    return html("使用帮助", "选择景区，下载离线包后即可在无网络时收听讲解。");
                case "service":
                    return html("客服中心", "如有问题，请在“意见反馈”中留言。");
                case "business":
                    return html("商务合作", "景区、博物馆讲解合作请通过意见反馈联系我们。");
                case "pay_reason":
                    return html("付费说明", "付费景区可免费试听部分讲解，购买后可收听全部讲解并下载离线包。");
                case "download_ai":
                    return html("下载识别插件", "识别功能已内置于应用中。");
                default:
                    // a strategy's page links to its comments in the app
                    for (JsonObject t : list(store.seed, "strategies")) {
                        if (r.sub.equals("strategy/" + i(t, "id"))) {
                            return html(s(t, "name"), s(t, "about") + "</p><p><a href=\"travelguide://comment/strategy?id=" + i(t, "id") + "\">评论</a>");
                        }
                    }
                    return html(r.sub, "内容页：" + r.sub);
            }
        });

        api.onPrefix("share/", r -> {
            String[] parts = r.sub.split("/");
            if (parts.length == 2 && "scenic".equals(parts[0])) {
                JsonObject sc = store.scenics.get((int) ScenicRoutes.parse(parts[1]));
                if (sc != null) return html(s(sc, "name"), s(sc, "intro"));
            }
            if (r.sub.equals("spot")) {
                JsonObject sc = store.scenics.get(r.num("scenic_id", 0));
                JsonObject spot = store.spot(r.num("spot_id", 0));
                if (sc != null) return html(s(sc, "name") + (spot == null ? "" : " · " + s(spot, "name")), spot == null ? s(sc, "intro") : s(spot, "intro"));
            }
            return html("分享", r.sub);
        });
    }
}
