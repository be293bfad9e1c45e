// Replacement for the app's API server: FM home, categories, albums, audio and video, city listening, comments and likes.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Shapes.m;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;

final class FmRoutes {
    private FmRoutes() {
    }

    static Map<String, Object> listData(String id, String title, List<Map<String, Object>> items) {
        return m("data", m("id", id, "items", items, "title", title), "msg", "", "code", 1, "success", true);
    }

    static List<Map<String, Object>> menu(Store store) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : list(store.seed, "fm_cates")) out.add(m("id", i(c, "id"), "name", s(c, "title")));
        return out;
    }

    /** The survey an FM page asks its listeners to answer. */
    static Map<String, Object> voteInfo(Store store) {
        JsonObject survey = store.seed.getAsJsonObject("survey");
        return m("id", String.valueOf(i(survey, "id")), "title", s(survey, "name"));
    }

    static void register(ApiServer api) {
        Store store = api.store;
        Shapes shapes = api.shapes;
        Comparator<JsonObject> byClicks = (a, b) -> Integer.compare(i(b, "clicks") + store.clicks("audio:" + i(b, "id")),
                i(a, "clicks") + store.clicks("audio:" + i(a, "id")));

        api.on("api/fm/home", r -> {
            Store.User u = r.user();
            JsonObject city = ScenicRoutes.locatedCity(store, r);
            List<JsonObject> audios = new ArrayList<>(store.audios.values());
            audios.sort(byClicks);
            List<Map<String, Object>> promoted = new ArrayList<>(), geo = new ArrayList<>(), recent = new ArrayList<>(), videos = new ArrayList<>();
            for (JsonObject a : audios) {
                promoted.add(shapes.audioItem(a, u, false));
                if (city != null && i(store.albums.get(i(a, "album_id")), "city_id") == i(city, "id")) geo.add(shapes.audioItem(a, u, false));
            }
            if (u != null) {
                synchronized (u.played) {
                    for (int id : Shapes.reversed(new ArrayList<>(u.played))) {
                        if (store.audios.containsKey(id)) recent.add(shapes.audioItem(store.audios.get(id), u, false));
                    }
                }
            }
            for (JsonObject v : store.videos.values()) videos.add(shapes.videoItem(v, u));
            List<Map<String, Object>> albums = new ArrayList<>();
            for (JsonObject al : store.albums.values()) albums.add(shapes.albumItem(al, u, false));
            List<Map<String, Object>> byCate = new ArrayList<>();
            for (JsonObject c : list(store.seed, "fm_cates")) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject a : audios) if (shapes.topCate(i(a, "cate_id")) == i(c, "id")) items.add(shapes.audioItem(a, u, false));
                if (!items.isEmpty()) byCate.add(m("id", String.valueOf(i(c, "id")), "items", items, "title", s(c, "title")));
            }
            return m("ad_info", shapes.banners("fm"), "promote_audio_list", listData("hot", "热门推荐", promoted),
                    "promote_by_geo_list", listData("geo", city == null ? "身边" : s(city, "name") + "之声", geo),
                    "promote_album_list", m("data", m("items", albums), "msg", "", "code", 1, "success", true),
                    "recently_audio_list", listData("recent", "最近收听", recent), "promote_video_list", listData("video", "视频", videos),
                    "vote_info", m("id", "", "title", ""), "promote_by_cate_list", byCate, "menu_list", menu(store),
                    "extras", m("navigation_bar", m("text", "电台"), "geo_info", m("city_id", city == null ? "" : String.valueOf(i(city, "id")),
                            "city_name", city == null ? "" : s(city, "name"))));
        });

        api.on("api/fm/audio/list", r -> {
            Store.User u = r.user();
            List<JsonObject> audios = new ArrayList<>(store.audios.values());
            audios.sort(byClicks);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject a : Shapes.page(audios, r.num("page", 1), r.num("page_size", 20))) items.add(shapes.audioItem(a, u, false));
            return m("items", items);
        });

        api.on("api/fm/album/list", r -> {
            Store.User u = r.user();
            int countryId = r.num("country_id", 0);
            String keyword = r.get("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject al : store.albums.values()) {
                if (countryId != 0 && i(al, "country_id") != countryId) continue;
                if (!ScenicRoutes.matches(keyword, s(al, "title"), s(al, "brief"))) continue;
                found.add(al);
            }
            int size = r.num("page_size", 20);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject al : Shapes.page(found, r.num("page", 1), size)) items.add(shapes.albumItem(al, u, false));
            List<Map<String, Object>> countries = new ArrayList<>();
            for (JsonObject c : store.countries.values()) {
                for (JsonObject al : store.albums.values()) {
                    if (i(al, "country_id") == i(c, "id")) {
                        countries.add(m("id", i(c, "id"), "name", s(c, "name")));
                        break;
                    }
                }
            }
            return m("pagination", Shapes.pagination(found.size(), size), "menu_list", countries, "items", items);
        });

        api.on("api/fm/album/detail", r -> {
            JsonObject al = store.albums.get(r.num("id", 0));
            if (al == null) throw new ApiServer.Refusal(404, "专辑不存在");
            store.countClick("album:" + i(al, "id"));
            return shapes.albumItem(al, r.user(), true);
        });

        api.on("api/fm/audio/detail", r -> {
            Store.User u = r.user();
            JsonObject a = store.audios.get(r.num("id", 0));
            if (a == null) throw new ApiServer.Refusal(404, "音频不存在");
            store.countClick("audio:" + i(a, "id"));
            if (u != null) {
                synchronized (u.played) {
                    u.played.remove(i(a, "id"));
                    u.played.add(i(a, "id"));
                }
            }
            List<Map<String, Object>> others = new ArrayList<>();
            for (JsonObject o : store.audios.values()) {
                if (i(o, "album_id") == i(a, "album_id") && i(o, "id") != i(a, "id")) others.add(shapes.audioItem(o, u, false));
            }
            return m("audio_detail", m("data", shapes.audioItem(a, u, true)), "promote_audio_list", m("data", m("items", others)),
                    "vote_info", voteInfo(store));
        });

        api.on("api/fm/clist", r -> {
            Store.User u = r.user();
            int type = r.num("type", 2), sort = r.num("sort", 1), pcid = r.num("pcid", 0), scid = r.num("scid", 0);
            int cityId = r.num("city_id", 0), countryId = r.num("country_id", 0), provinceId = r.num("province_id", 0);
            List<JsonObject> audios = new ArrayList<>(), albums = new ArrayList<>();
            for (JsonObject al : store.albums.values()) {
                JsonObject city = store.cities.get(i(al, "city_id"));
                if (countryId != 0 && i(al, "country_id") != countryId) continue;
                if (cityId != 0 && i(al, "city_id") != cityId) continue;
                if (provinceId != 0 && i(city, "province_id") != provinceId) continue;
                boolean cateHit = pcid == 0 || i(al, "cate_id") == pcid;
                for (JsonObject a : store.audios.values()) {
                    if (i(a, "album_id") != i(al, "id")) continue;
                    if (pcid != 0 && shapes.topCate(i(a, "cate_id")) != pcid) continue;
                    if (scid != 0 && i(a, "cate_id") != scid) continue;
                    audios.add(a);
                    cateHit = true;
                }
                if (cateHit && scid == 0) albums.add(al);
            }
            if (sort == 2) {
                audios.sort((a, b) -> Integer.compare(i(b, "id"), i(a, "id")));
                albums.sort((a, b) -> Integer.compare(i(b, "id"), i(a, "id")));
            } else {
                audios.sort(byClicks);
                albums.sort((a, b) -> Integer.compare(i(b, "clicks"), i(a, "clicks")));
            }
            int size = r.num("page_size", 20), page = r.num("page", 1);
            List<Map<String, Object>> audioItems = new ArrayList<>(), albumItems = new ArrayList<>();
            for (JsonObject a : Shapes.page(audios, page, size)) audioItems.add(shapes.audioItem(a, u, false));
            for (JsonObject al : Shapes.page(albums, page, size)) albumItems.add(shapes.albumItem(al, u, false));
            List<Map<String, Object>> types = new ArrayList<>(), sorts = new ArrayList<>(), cates = new ArrayList<>(),
                    cities = new ArrayList<>(), countries = new ArrayList<>();
            types.add(m("id", 1, "title", "专辑", "subcates", new ArrayList<>()));
            types.add(m("id", 2, "title", "单曲", "subcates", new ArrayList<>()));
            sorts.add(m("id", 1, "title", "最热", "subcates", new ArrayList<>()));
            sorts.add(m("id", 2, "title", "最新", "subcates", new ArrayList<>()));
            cates.add(m("id", 0, "title", "全部", "subcates", new ArrayList<>()));
            for (JsonObject c : list(store.seed, "fm_cates")) cates.add(shapes.fmCate(c));
            cities.add(m("id", 0, "title", "全部", "subcates", new ArrayList<>()));
            countries.add(m("id", 0, "title", "全部", "subcates", new ArrayList<>()));
            for (JsonObject c : store.cities.values()) {
                if (countryId == 0 || i(c, "country_id") == countryId) cities.add(m("id", i(c, "id"), "title", s(c, "name"), "subcates", new ArrayList<>()));
            }
            for (JsonObject c : store.countries.values()) countries.add(m("id", i(c, "id"), "title", s(c, "name"), "subcates", new ArrayList<>()));
            JsonObject city = store.cities.get(cityId);
            int total = type == 1 ? albums.size() : audios.size();
            return m("extras", m("navigation_bar", m("text", city == null ? "电台" : s(city, "name") + "之声"),
                            "geo_info", m("city_id", city == null ? "" : String.valueOf(cityId), "city_name", city == null ? "" : s(city, "name"))),
                    "menus", m("type_list", types, "sort_list", sorts, "cate_list", cates, "city_list", cities, "country_list", countries),
                    "pagination", Shapes.pagination(total, size), "audio_items", type == 1 ? new ArrayList<>() : audioItems,
                    "album_items", type == 1 ? albumItems : new ArrayList<>(), "ad_info", shapes.banners("fm"));
        });

        api.on("api/listen/area", r -> {
            Store.User u = r.user();
            int cityId = r.num("city_id", 0), countryId = r.num("country_id", 0), cateId = r.num("cate_id", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : store.audios.values()) {
                JsonObject al = store.albums.get(i(a, "album_id"));
                if (cityId != 0 && i(al, "city_id") != cityId) continue;
                if (countryId != 0 && i(al, "country_id") != countryId) continue;
                if (cateId != 0 && shapes.topCate(i(a, "cate_id")) != cateId && i(a, "cate_id") != cateId) continue;
                found.add(a);
            }
            found.sort(byClicks);
            int size = r.num("page_size", 20);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject a : Shapes.page(found, r.num("page", 1), size)) items.add(shapes.audioItem(a, u, false));
            JsonObject city = store.cities.get(cityId);
            return m("ad_info", shapes.banners("listen"), "menu_list", menu(store),
                    "audio_list", m("items", items, "pagination", Shapes.pagination(found.size(), size)),
                    "extras", m("navigation_bar", m("text", city == null ? "城市之声" : s(city, "name") + "之声")));
        });

        api.on("api/video/list", r -> {
            Store.User u = r.user();
            List<JsonObject> all = new ArrayList<>(store.videos.values());
            all.sort((a, b) -> Integer.compare(i(b, "clicks"), i(a, "clicks")));
            int size = r.num("page_size", 20);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject v : Shapes.page(all, r.num("page", 1), size)) items.add(shapes.videoItem(v, u));
            return m("pagination", Shapes.pagination(all.size(), size), "items", items, "promote_audio_list", m("items", new ArrayList<>()));
        });

        api.on("api/video/detail", r -> {
            Store.User u = r.user();
            JsonObject v = store.videos.get(r.num("id", 0));
            if (v == null) throw new ApiServer.Refusal(404, "视频不存在");
            store.countClick("video:" + i(v, "id"));
            List<Map<String, Object>> others = new ArrayList<>();
            for (JsonObject o : store.videos.values()) if (i(o, "id") != i(v, "id")) others.add(shapes.videoItem(o, u));
            return m("audio_detail", m("data", shapes.videoDetail(v, u)), "promote_audio_list", m("data", m("items", others)),
                    "vote_info", voteInfo(store));
        });

        api.on("api/comment/list", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> all = shapes.commentsOf(r.num("obj_type_id", 1), r.num("obj_id", 0), u, false);
            int size = r.num("page_size", 20);
            return m("pagination", Shapes.pagination(all.size(), size), "items", Shapes.page(all, r.num("page", 1), size));
        });

        api.on("api/comment/add", r -> {
            Store.User u = r.login();
            String content = r.get("content", "").trim();
            int objType = r.num("obj_type_id", 1);
            int objId = objType == 5 ? r.num("reply_comment_id", r.num("obj_id", 0)) : r.num("obj_id", 0);
            if (content.isEmpty()) return m("op_status", "0", "op_msg", "评论内容不能为空", "comment", null);
            if (content.length() > 500) return m("op_status", "0", "op_msg", "评论不能超过500字", "comment", null);
            boolean exists = objType == 5 ? store.comment(objId) != null
                    : objType == 2 ? store.scenics.containsKey(objId)
                    : objType == 3 ? list(store.seed, "strategies").stream().anyMatch(t -> i(t, "id") == objId)
                    : store.audios.containsKey(objId) || store.videos.containsKey(objId);
            if (!exists) {
                return m("op_status", "0", "op_msg", "评论的内容不存在", "comment", null);
            }
            Store.Comment c = store.addComment(u, objType, objId, content, objType == 5 ? objId : 0);
            return m("op_status", "1", "op_msg", "评论成功", "comment", shapes.comment(c, u));
        });

        api.on("api/comment/delete", r -> {
            Store.User u = r.login();
            Store.Comment c = store.comment(r.num("id", 0));
            if (c == null) throw new ApiServer.Refusal(404, "评论不存在");
            if (c.uid != u.uid) throw new ApiServer.Refusal(403, "只能删除自己的评论");
            synchronized (store.comments) {
                store.comments.removeAll(store.repliesUnder(c));
                store.comments.remove(c);
            }
            return "";
        });

        ApiServer.Route mine = r -> {
            Store.User u = r.login();
            List<Map<String, Object>> items = new ArrayList<>();
            List<Store.Comment> all;
            synchronized (store.comments) {
                all = new ArrayList<>(store.comments);
            }
            all.sort((a, b) -> Long.compare(b.time, a.time));
            for (Store.Comment c : all) {
                boolean hit;
                switch (r.path) {
                    case "api/comment/from_me":
                        hit = c.uid == u.uid;
                        break;
                    case "api/comment/to_me": {
                        Store.Comment parent = c.objTypeId == 5 ? store.comment(c.objId) : null;
                        hit = parent != null && parent.uid == u.uid && c.uid != u.uid;
                        break;
                    }
                    case "api/digg/to_me":
                        hit = c.uid == u.uid && store.likeCount(5, c.id) > 0;
                        break;
                    default:
                        hit = u.likes.contains("5:" + c.id);
                }
                if (hit && r.path.startsWith("api/comment/")) {
                    // each tab of my comments lists the comments under one kind of object (1 = FM, 3 = strategy)
                    Store.Comment root = store.root(c);
                    hit = root.objTypeId == r.num("obj_type_id", root.objTypeId);
                }
                if (!hit || r.path.startsWith("api/digg/") && r.num("obj_type_id", 5) == 1) continue;
                Map<String, Object> item = shapes.comment(c, u);
                if (r.path.startsWith("api/digg/")) {
                    // a like names the liked comment (its text and author) and, in "liked me", who liked it
                    item.put("obj_type_id", "5");
                    item.put("obj_title", c.content);
                    item.put("obj_nickname", c.nickname);
                    if (r.path.equals("api/digg/to_me")) {
                        for (Store.User liker : store.users.values()) {
                            if (liker.uid != u.uid && liker.likes.contains("5:" + c.id)) item.put("nickname", liker.nickName);
                        }
                    }
                }
                items.add(item);
            }
            if (r.path.equals("api/digg/from_me") && r.num("obj_type_id", 5) == 1) {
                // the FM tab of "I liked" lists the audios I liked
                for (String key : new ArrayList<>(u.likes)) {
                    JsonObject a = key.startsWith("1:") ? store.audios.get(Integer.parseInt(key.substring(2))) : null;
                    if (a != null) items.add(m("id", key, "obj_type_id", "1", "obj_title", s(a, "title"), "main_obj", shapes.audioItem(a, u, false),
                            "subject", m("obj_id", String.valueOf(i(a, "id")), "obj_title", s(a, "title")), "cdate", "", "replys", new ArrayList<>()));
                }
            }
            int size = r.num("page_size", 20);
            return m("pagination", Shapes.pagination(items.size(), size), "items", Shapes.page(items, r.num("page", 1), size));
        };
        api.on("api/comment/from_me", mine);
        api.on("api/comment/to_me", mine);
        api.on("api/digg/to_me", mine);
        api.on("api/digg/from_me", mine);

        api.on("api/comment/mine", r -> {
            Store.User u = r.login();
            List<Map<String, Object>> comments = new ArrayList<>();
            synchronized (store.comments) {
                for (Store.Comment c : Shapes.reversed(store.comments)) {
                    // a reply is labelled by the object at the root of its thread
                    Store.Comment root = store.root(c);
                    if (c.uid == u.uid) comments.add(m("id", c.id, "type", root.objTypeId == 3 ? MiscRoutes.FAV_STRATEGY : root.objTypeId, "content", c.content, "create_time", store.date(c.time, "yyyy-MM-dd HH:mm")));
                }
            }
            return m("comments", comments);
        });

        api.on("api/like", r -> {
            Store.User u = r.login();
            int objType = r.num("obj_type_id", 1), objId = r.num("obj_id", 0);
            boolean exists = objType == 5 ? store.comment(objId) != null : store.audios.containsKey(objId) || store.videos.containsKey(objId);
            if (!exists) throw new ApiServer.Refusal(404, "点赞的内容不存在");
            String key = objType + ":" + objId;
            if (r.num("type_id", 1) == 2) {
                u.likes.remove(key);
                return new ApiServer.Reply("已取消", "");
            }
            u.likes.add(key);
            return new ApiServer.Reply("点赞成功", "");
        });
    }
}
