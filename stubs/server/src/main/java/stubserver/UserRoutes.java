// Replacement for the app's API server: captcha, SMS codes, login, user info and password, messages, feedback, surveys, shares.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Shapes.m;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.s;

/**
 * Registers the account handlers on the ApiServer, keeping all state in the Store. An image
 * captcha has to be passed, which consumes it, before an SMS code is sent. An SMS login registers
 * unknown phones, while a password login only succeeds once a password has been set through the
 * change or reset routes. The survey, share and bonus routes hand out the seed's "share" coupons.
 * The bonus route takes an RSA-encrypted body and allows one claim per user per day.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The questionnaire with this id: the FM pages' vote ("survey") or the mine page's feedback one ("feedback_survey"). */
    static JsonObject survey(Store store, String id) {
        for (String key : new String[]{"survey", "feedback_survey"}) {
            JsonObject survey = store.seed.getAsJsonObject(key);
            if (survey != null && String.valueOf(i(survey, "id")).equals(id)) return survey;
        }
        return null;
    }

    static void register(ApiServer api) {
        Store store = api.store;
        Shapes shapes = api.shapes;

        api.onPrefix("api/user/captcha/", r -> {
            String key = r.sub;
            if (key.isEmpty()) throw new ApiServer.Refusal(400, "缺少验证码key");
            String text = store.newCaptcha(key);
            System.out.println("[api]   captcha " + key + " = " + text);
            return new ApiServer.Raw("image/png", Media.captchaPng(text, key.hashCode()));
        });

        api.on("api/user/authcode", r -> {
            String phone = r.get("phone");
            int signCode = r.num("sign_code", 1);
            if (!isPhone(phone)) throw new ApiServer.Refusal(1001, "手机号码格式不正确");
            if (!store.useCaptcha(r.get("verify_code_key"), r.get("verify_code"))) {
                throw new ApiServer.Refusal(1002, "图片验证码错误");
            }
            if (signCode == 2 && store.userByPhone(phone) == null) throw new ApiServer.Refusal(1003, "该手机号尚未注册");
            store.sendSms(phone, signCode);
            return "";
        });

        api.onPrefix("api/user/login/", r -> {
            if ("1".equals(r.sub)) {
                String account = r.get("account", "").trim();
                String password = r.get("password", "");
                Store.User u = account.isEmpty() ? null : store.userByPhone(account);
                if (u == null || u.password.isEmpty() || !u.password.equals(password)) {
                    throw new ApiServer.Refusal(1005, "账号或密码错误");
                }
                return shapes.account(u, store.newLoginToken(u));
            }
            if (!"2".equals(r.sub)) throw new ApiServer.Refusal(1010, "不支持的登录方式");
            String phone = r.get("telephone");
            if (!isPhone(phone)) throw new ApiServer.Refusal(1001, "手机号码格式不正确");
            if (!store.checkSms(phone, r.get("captcha"), true)) throw new ApiServer.Refusal(1004, "验证码错误或已过期");
            Store.User u = store.userByPhone(phone);
            boolean first = u == null;
            if (first) u = store.register(phone);
            String token = store.newLoginToken(u);
            Map<String, Object> account = shapes.account(u, token);
            account.put("is_first_login", first);
            return account;
        });

        api.on("api/user/info", r -> {
            Store.User u = r.login();
            return shapes.account(u, Store.loginTokenOf(r.get("access_token", r.get("accessToken"))));
        });

        api.on("api/user/info/change", r -> {
            Store.User u = r.login();
            String nick = r.get("nickName");
            String gender = r.get("gender");
            if (nick != null) {
                nick = nick.trim();
                if (nick.isEmpty() || nick.length() > 16) throw new ApiServer.Refusal(1020, "昵称须为1至16个字");
                u.nickName = nick;
            }
            if (gender != null && !gender.isEmpty()) {
                if (!gender.matches("[012]")) throw new ApiServer.Refusal(1021, "性别不正确");
                u.gender = gender;
            }
            return new ApiServer.Reply("资料修改成功", "");
        });

        api.on("api/user/password/change", r -> {
            Store.User u = r.login();
            String oldPassword = r.get("oldPassword", "");
            String newPassword = r.get("newPassword", "");
            if (!u.password.isEmpty() && !u.password.equals(oldPassword)) throw new ApiServer.Refusal(1030, "原密码错误");
            if (newPassword.length() < 6 || newPassword.length() > 20) throw new ApiServer.Refusal(1031, "密码须为6至20位");
            u.password = newPassword;
            return shapes.account(u, Store.loginTokenOf(r.get("accessToken", r.get("access_token"))));
        });

        api.on("api/user/authcode/check", r -> {
            if (!store.checkSms(r.get("phone"), r.get("authCode"), false)) throw new ApiServer.Refusal(1004, "验证码错误或已过期");
            return "";
        });

        api.on("api/user/password/find", r -> {
            String phone = r.get("phone");
            Store.User u = phone == null ? null : store.userByPhone(phone);
            if (u == null) throw new ApiServer.Refusal(1003, "该手机号尚未注册");
            String password = r.get("password", "");
            if (password.length() < 6 || password.length() > 20) throw new ApiServer.Refusal(1031, "密码须为6至20位");
            if (!store.checkSms(phone, r.get("authCode"), true)) throw new ApiServer.Refusal(1004, "验证码错误或已过期");
            u.password = password;
            u.tokens.clear();
            return m("optStatus", 1, "optMsg", "密码已重置，请重新登录");
        });

        api.on("api/message/list", r -> {
            Store.User u = r.user();
            int type = r.num("type", 2);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject msg : list(store.seed, "messages")) {
                if (i(msg, "type") != type) continue;
                if (u != null && store.daysAgo(msg) < u.registerTime - 30L * 86400000) continue;
                items.add(m("name", s(msg, "name"), "main_pic", shapes.img("message_" + i(msg, "id")), "link", shapes.url(s(msg, "link")),
                        "create_time", store.date(store.daysAgo(msg), "yyyy-MM-dd HH:mm")));
            }
            int size = r.num("page_size", 20);
            return m("items", Shapes.page(items, r.num("page", 1), size), "pagination", Shapes.pagination(items.size(), size));
        });

        api.on("api/feedback/send", r -> {
            Store.User u = r.login();
            String content = r.get("content", "").trim();
            if (content.isEmpty()) throw new ApiServer.Refusal(1040, "请输入反馈内容");
            String[] fb = {content, store.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), r.get("telephone", "")};
            u.feedback.add(fb);
            System.out.println("[api]   feedback from uid " + u.uid + ": " + content);
            return m("content", fb[0], "cdate", fb[1], "is_replied", "0", "reply_content", "");
        });

        api.on("api/feedback/list", r -> {
            Store.User u = r.login();
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (u.feedback) {
                for (String[] fb : Shapes.reversed(u.feedback)) {
                    items.add(m("content", fb[0], "cdate", fb[1], "is_replied", "0", "reply_content", ""));
                }
            }
            return m("items", items);
        });

        api.onPrefix("api/survey/get/", r -> {
            JsonObject survey = survey(store, r.sub);
            if (survey == null) throw new ApiServer.Refusal(508, "问卷不存在");
            Store.User u = r.user();
            if (u != null && u.surveys.containsKey(i(survey, "id"))) throw new ApiServer.Refusal(509, "您已经提交过这份问卷");
            List<Object> questions = new ArrayList<>();
            for (JsonElement page : survey.getAsJsonArray("questions")) questions.add(page);
            return m("basis", m("id", i(survey, "id"), "name", s(survey, "name"), "reward_desc", s(survey, "reward_desc")),
                    "questions", questions);
        });

        api.on("api/survey/set", r -> {
            Store.User u = r.login();
            JsonObject payload = r.json() == null ? null : r.json().getAsJsonObject("payload");
            int basis = payload == null ? 0 : i(payload, "basis");
            if (basis == 0) basis = i(store.seed.getAsJsonObject("survey"), "id");
            JsonObject survey = survey(store, String.valueOf(basis));
            if (survey == null) throw new ApiServer.Refusal(508, "问卷不存在");
            if (u.surveys.containsKey(basis)) throw new ApiServer.Refusal(509, "您已经提交过这份问卷");
            List<Integer> answered = new ArrayList<>();
            if (payload != null) {
                for (JsonObject q : list(payload, "questions")) {
                    if (!list(q, "options").isEmpty()) answered.add(q.has("ID") ? i(q, "ID") : i(q, "id"));
                }
            }
            for (JsonElement page : survey.getAsJsonArray("questions")) {
                for (JsonElement q : page.getAsJsonArray()) {
                    JsonObject question = q.getAsJsonObject();
                    if ("1".equals(s(question, "is_required")) && !answered.contains(i(question, "id"))) {
                        throw new ApiServer.Refusal(508, "请回答：" + s(question, "title"));
                    }
                }
            }
            u.surveys.put(basis, payload == null ? "" : payload.toString());
            String msg = "提交成功";
            for (JsonObject def : list(store.seed, "coupons")) {
                if ("share".equals(s(def, "kind"))) msg += "，" + store.giveCoupon(u, def).discount + "元" + s(def, "description") + "已放入您的账户";
            }
            return new ApiServer.Reply(msg, "");
        });

        api.on("api/member/share", r -> {
            Store.User u = r.login();
            JsonObject app = store.seed.getAsJsonObject("app");
            String code = Integer.toString(u.uid * 7919, 36).toUpperCase();
            return m("info", s(app, "member_share_info"), "coupon_money", s(app, "member_share_coupon"), "share_code", code,
                    "qcode_url", shapes.img("qrcode_" + code));
        });

        api.on("api/member/getfree", r -> {
            JsonObject app = store.seed.getAsJsonObject("app");
            return m("share_free_use_info", s(app, "share_free_use_info"), "share_free_use_url", shapes.url("web/share_free"),
                    "good_comment_return_info", s(app, "good_comment_return_info"), "good_comment_return_url", shapes.url("web/good_comment"));
        });

        api.on("api/member/bonuses", r -> {
            r.setJson(Rsa.decryptRequest(r.text()));
            Store.User u = r.login();
            String day = store.date(System.currentTimeMillis(), "yyyyMMdd");
            String key = u.uid + ":" + day;
            u.shares.add(store.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm") + " " + r.get("device_token", ""));
            if (!store.bonusDevicesToday.add(key)) throw new ApiServer.Refusal(1050, "今天已经领过分享奖励了");
            for (JsonObject def : list(store.seed, "coupons")) {
                if ("share".equals(s(def, "kind"))) store.giveCoupon(u, def);
            }
            return new ApiServer.Reply("分享成功，优惠券已放入您的账户", "");
        });

        api.on("api/app/share", r -> {
            JsonObject app = store.seed.getAsJsonObject("app");
            return m("share_title", s(app, "share_title"), "share_content", s(app, "share_content"), "share_url", shapes.url("web/download"));
        });

        api.on("api/activity/red_packets", r -> m("pic_url", shapes.url(s(store.seed.getAsJsonObject("app"), "red_packet_pic"))));
    }
}
