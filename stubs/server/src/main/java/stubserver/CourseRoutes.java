// Replacement for the app's API server: courses, chapters (free, trial, locked), group-buys, course orders and their payment.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ScenicRoutes.sub;
import static stubserver.Shapes.m;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;

final class CourseRoutes {
    private CourseRoutes() {
    }

    static JsonObject course(Store store, Req r) throws ApiServer.Refusal {
        int id = r.num("id", 0);
        JsonObject c = store.courses.get(id);
        if (c == null) {
            for (JsonObject other : store.courses.values()) if (i(other, "album_id") == id) c = other;
        }
        if (c == null) throw new ApiServer.Refusal(404, "课程不存在");
        return c;
    }

    static Map<String, Object> courseSection(Shapes shapes, String title, List<JsonObject> courses) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject c : courses) items.add(shapes.hotCourse(c));
        return sub(m("title", title, "items", items));
    }

    static void register(ApiServer api) {
        Store store = api.store;
        Shapes shapes = api.shapes;

        api.on("api/course/home", r -> {
            List<Map<String, Object>> cates = new ArrayList<>();
            for (JsonObject c : list(store.seed, "course_cates")) cates.add(m("id", String.valueOf(i(c, "id")), "title", s(c, "title")));
            List<JsonObject> all = new ArrayList<>(store.courses.values());
            List<JsonObject> newest = new ArrayList<>(all), hottest = new ArrayList<>(all), groupons = new ArrayList<>(), today = new ArrayList<>();
            newest.sort((a, b) -> Integer.compare(i(a, "days_ago"), i(b, "days_ago")));
            hottest.sort((a, b) -> Integer.compare(shapes.buyers(b), shapes.buyers(a)));
            for (JsonObject c : all) {
                if (!s(c, "groupon_price").isEmpty()) groupons.add(c);
                if (Store.isFree(s(c, "price"))) today.add(c);
            }
            return m("ad", sub(m("items", shapes.banners("course"))), "course_cate", sub(m("items", cates)),
                    "new_course", courseSection(shapes, "最新课程", newest), "hot_course", courseSection(shapes, "热门课程", hottest),
                    "today_course", courseSection(shapes, "今日免费", today), "groupon_promotion", courseSection(shapes, "拼团优惠", groupons));
        });

        api.on("api/course/list", r -> {
            int cateId = r.num("cate_id", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : store.courses.values()) if (cateId == 0 || i(c, "cate_id") == cateId) found.add(c);
            int size = r.num("page_size", 20);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject c : Shapes.page(found, r.num("page", 1), size)) items.add(shapes.hotCourse(c));
            return m("course", sub(m("items", items, "pagination", Shapes.pagination(found.size(), size))));
        });

        api.on("api/course/detail", r -> {
            JsonObject c = course(store, r);
            store.countClick("course:" + i(c, "id"));
            return m("detail", sub(shapes.tuanDetail(c, r.user(), null)));
        });

        api.on("api/course/tuan/detail", r -> {
            JsonObject c = course(store, r);
            String batch = r.get("batch_no");
            if (batch != null && !batch.isEmpty() && shapes.groupon(i(c, "id"), batch) == null) throw new ApiServer.Refusal(404, "拼团不存在或已结束");
            return m("detail", sub(shapes.tuanDetail(c, r.user(), batch)));
        });

        api.on("api/course/chapter/detail", r -> {
            Store.User u = r.user();
            JsonObject ch = store.chapters.get(r.num("id", 0));
            JsonObject c = ch != null ? store.courses.get(i(ch, "course_id")) : null;
            if (c == null) {
                int albumId = r.num("album_id", 0);
                for (JsonObject other : store.courses.values()) if (i(other, "album_id") == albumId || i(other, "id") == albumId) c = other;
            }
            if (c == null) throw new ApiServer.Refusal(404, "章节不存在");
            boolean open = shapes.courseOpen(c, u == null ? 0 : u.uid);
            if (ch != null && "locked".equals(s(ch, "access")) && !open) throw new ApiServer.Refusal(403, "购买课程后才能学习本节");
            if (ch != null) store.countClick("chapter:" + i(ch, "id"));
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (JsonObject each : list(c, "chapters")) {
                Map<String, Object> cb = shapes.chapter(each, open);
                cb.put("selected", ch != null && i(each, "id") == i(ch, "id"));
                chapters.add(cb);
            }
            List<Map<String, Object>> albumInfo = new ArrayList<>();
            albumInfo.add(m("id", i(c, "album_id"), "album_id", i(c, "album_id"), "title", s(c, "title"), "brief", s(c, "brief"),
                    "imgs", shapes.imgsOf("course_" + i(c, "id"))));
            return m("detail", sub(m("title", ch == null ? s(c, "title") : s(ch, "title"), "brief", s(c, "brief"),
                    "chapter", chapters, "album_info", albumInfo)));
        });

        api.on("api/course/order/list", r -> {
            Store.User u = r.login();
            String status = r.get("pay_status", "");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Order o : store.ordersOf(u.uid)) {
                if (o.objType != 9) continue;
                if (!status.isEmpty() && !status.equals("-1") && !status.equals(o.paid ? "1" : "0")) continue;
                JsonObject c = store.courses.get(o.objIds.get(0));
                items.add(m("cdate", store.date(o.created, "yyyy-MM-dd HH:mm"), "obj_id", String.valueOf(i(c, "id")), "price_type", o.priceType,
                        "product_no", o.productNo, "telephone", o.telephone, "has_groupon", "2".equals(o.priceType) ? "1" : "0",
                        "pay_status", o.paid ? "1" : "0", "cover_img", shapes.img("course_" + i(c, "id")), "obj_names", s(c, "title"),
                        "pay_price", o.price.toPlainString(), "groupon_id", o.grouponBatch, "id", String.valueOf(o.id),
                        "course_status", o.paid ? "1" : "0"));
            }
            int size = r.num("page_size", 20);
            return m("items", Shapes.page(items, r.num("page", 1), size), "pagination", Shapes.pagination(items.size(), size));
        });

        api.on("api/course/order/detail", r -> {
            Store.User u = r.user();
            Store.Order o = store.order(r.get("id", ""));
            if (o == null || (u != null && o.uid != u.uid)) throw new ApiServer.Refusal(404, "订单不存在");
            if (!o.paid) throw new ApiServer.Refusal(506, "订单尚未支付");
            return m("id", String.valueOf(o.id), "pay_status", "1");
        });

        api.on("api/course/pay", r -> {
            Store.User u = r.login();
            String productNo = r.get("product_no", "");
            JsonObject c = null;
            for (JsonObject each : store.courses.values()) {
                if (productNo.equals("COURSE" + i(each, "id")) || productNo.equals("COURSE" + i(each, "id") + "G")) c = each;
            }
            if (c == null) throw new ApiServer.Refusal(404, "商品不存在");
            if (store.hasPaidCourse(u.uid, i(c, "id"))) throw new ApiServer.Refusal(507, "您已购买过该课程");
            boolean groupBuy = productNo.endsWith("G");
            String price = groupBuy ? s(c, "groupon_price") : s(c, "price");
            if (Store.isFree(price)) throw new ApiServer.Refusal(508, "免费课程无需购买");
            Store.Order o = store.order(r.get("order_id", ""));
            if (o == null || o.uid != u.uid || o.paid) {
                o = store.newOrder(u);
                o.objType = 9;
                o.objIds.add(i(c, "id"));
                o.productNo = productNo;
                o.names = s(c, "title");
                o.price = new BigDecimal(price);
                o.priceType = groupBuy ? "2" : "1";
                o.telephone = r.get("phone", u.telephone);
                JsonObject g = groupBuy ? shapes.groupon(i(c, "id"), null) : null;
                o.grouponBatch = g == null ? "" : s(g, "batch_no");
            }
            o.payType = r.num("pay_type", 1);
            ShopRoutes.payWithWallet(store, u, o);
            Map<String, Object> prepay = ShopRoutes.prepay(store, o);
            prepay.put("order_id", String.valueOf(o.id));
            return m("unifiedorder", sub(m("prepay_info", prepay)));
        });
    }
}
