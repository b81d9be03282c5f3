// Part of the API server stand-in: the paths of the task centre, news, the benefits centre, AI models, VIP packages and bills.
// Seed: more.json beside seed.json. Orders are created unpaid: this stand-in takes no payment. The bills are what moved a
// user's money or gold in this run (Store.bill).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class MoreRoutes {
    private MoreRoutes() {
    }

    private static JsonObject more;
    /** Per user: the days checked in (yyyy-MM-dd). */
    private static final Map<String, TreeSet<String>> checkins = new HashMap<>();
    /** uid:day:task of the awards claimed. */
    private static final Set<String> claimed = new HashSet<>();

    static void register(Routes r) {
        try {
            more = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed",
                    "stubs/server/seed.json")).resolveSibling("more.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Store st = r.st;
        checkins.clear();
        claimed.clear();
        for (JsonElement e : Store.arr(more, "activities")) {
            JsonObject a = e.getAsJsonObject();
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.str(a, "title")
                    + "</title></head><body><h1>" + Store.str(a, "title") + "</h1>");
            for (JsonElement p : Store.arr(a, "body")) sb.append("<p>").append(p.getAsString()).append("</p>");
            r.server.page("/h5/activity/" + Store.str(a, "id"), sb.append("</body></html>").toString());
        }
        tasks(r, st);
        news(r, st);
        coupons(r, st);
        ai(r, st);
        wallet(r, st);
    }

    private static long daysAgo(Store st, JsonObject o) {
        return st.now() - 86400L * Store.num(o.get("days_ago"));
    }

    // ---- tasks: check-in, stage progress, awards ----

    private static void tasks(Routes r, Store st) {
        r.on("/api/task/getTaskInfo", q -> {
            Store.User u = r.need(q);
            String day = st.day();
            JsonObject o = new JsonObject();
            o.addProperty("is_checkin", days(u).contains(day) ? "1" : "0");
            o.addProperty("checkin_days", String.valueOf(run(st, u)));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.arr(more, "tasks")) {
                JsonObject t = e.getAsJsonObject();
                int total = (int) Store.num(t.get("total"));
                int done = Math.min(total, progress(st, u, t));
                JsonObject x = new JsonObject();
                for (String k : new String[]{"id", "name", "award", "amount"}) x.addProperty(k, Store.str(t, k));
                x.addProperty("gold", Store.num(t.get("gold")));
                x.addProperty("done", done);
                x.addProperty("total", total);
                // 0 under way, 1 done and its award waiting, 2 done (award claimed or given with the stage)
                boolean award = t.has("award");
                x.addProperty("status", done < total ? "0" : award && !claimed.contains(u.id() + ":" + day + ":" + Store.str(t, "id")) ? "1" : "2");
                list.add(x);
            }
            o.add("tasks", list);
            return o;
        });
        // recheckin "1": a make-up check-in of yesterday, taken while yesterday was missed, for recheckin_gold gold
        r.on("/api/task/checkin", q -> {
            Store.User u = r.need(q);
            long gold = Store.num(more.get("checkin_gold"));
            String day = st.day();
            if ("1".equals(q.get("recheckin"))) {
                day = LocalDate.parse(day).minusDays(1).toString();
                if (days(u).contains(day)) throw Routes.error("昨日已签到，无需补签");
                gold = -Store.num(more.get("recheckin_gold"));
                if (Store.num(u.info.get("gold")) + gold < 0) throw Routes.error("金币不足，补签需" + -gold + "金币");
            } else if (days(u).contains(day)) {
                throw Routes.error("今日已签到");
            }
            days(u).add(day);
            addGold(u, gold);
            JsonObject o = new JsonObject();
            o.addProperty("checkin_days", run(st, u));
            o.addProperty("gold", gold);
            return o;
        });
        for (String[] p : new String[][]{{"getOnlineAward", "online"}, {"getShareMessageAward", "share"}, {"getInviteFriendAward", "invite"}}) {
            r.on("/api/task/" + p[0], q -> {
                Store.User u = r.need(q);
                JsonObject t = null;
                for (JsonElement e : Store.arr(more, "tasks")) {
                    if (p[1].equals(Store.str(e.getAsJsonObject(), "award"))) t = e.getAsJsonObject();
                }
                if (t == null || !Store.str(t, "amount").equals(q.get("amount"))) throw Routes.error("奖励不存在");
                if (progress(st, u, t) < Store.num(t.get("total"))) throw Routes.error("任务未完成");
                if (!claimed.add(u.id() + ":" + st.day() + ":" + Store.str(t, "id"))) throw Routes.error("奖励已领取");
                addGold(u, Store.num(t.get("gold")));
                JsonObject o = new JsonObject();
                o.addProperty("gold", Store.num(t.get("gold")));
                return o;
            });
        }
    }

    private static TreeSet<String> days(Store.User u) {
        return checkins.computeIfAbsent(u.id(), k -> new TreeSet<>());
    }

    /** Days in a row up to today, or up to yesterday while today is not checked in; 0 once a day was missed. */
    private static int run(Store st, Store.User u) {
        LocalDate d = LocalDate.parse(st.day());
        if (!days(u).contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        for (; days(u).contains(d.toString()); d = d.minusDays(1)) n++;
        return n;
    }

    private static int progress(Store st, Store.User u, JsonObject t) {
        String stage = Store.str(t, "stage");
        if (stage.equals("invite")) {
            int n = 0;
            for (Store.User x : st.users.values()) if (u.id().equals(Store.str(x.info, "agentid"))) n++;
            return n;
        }
        return u.stages.getOrDefault(st.day() + ":" + stage, 0);
    }

    private static void addGold(Store.User u, long gold) {
        u.info.addProperty("gold", String.valueOf(Store.num(u.info.get("gold")) + gold));
    }

    // ---- news ----

    private static JsonObject newsJson(Store st, JsonObject n, boolean full) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "fr", "title"}) o.addProperty(k, Store.str(n, k));
        o.addProperty("pubdate", String.valueOf(daysAgo(st, n)));
        if (full) o.addProperty("body", Store.str(n, "body"));
        return o;
    }

    private static void news(Routes r, Store st) {
        // the article, with up to 5 others of the same source, newest first
        r.on("/api/sportnews/getNews", q -> {
            JsonObject found = null;
            for (JsonElement e : Store.arr(more, "news")) {
                if (Store.str(e.getAsJsonObject(), "id").equals(q.get("id"))) found = e.getAsJsonObject();
            }
            if (found == null) throw Routes.error("资讯不存在或已删除");
            List<JsonObject> rel = new ArrayList<>();
            for (JsonElement e : Store.arr(more, "news")) {
                JsonObject n = e.getAsJsonObject();
                if (n != found && Store.str(n, "fr").equals(Store.str(found, "fr"))) rel.add(n);
            }
            rel.sort((a, b) -> Long.compare(Store.num(a.get("days_ago")), Store.num(b.get("days_ago"))));
            JsonObject o = newsJson(st, found, true);
            JsonArray related = new JsonArray();
            for (JsonObject n : rel.subList(0, Math.min(5, rel.size()))) related.add(newsJson(st, n, false));
            o.add("related", related);
            return o;
        });
    }

    // ---- benefits: privileges, using a coupon ----

    /** Days in a benefit's duration text ("7天"), 0 when it has none. */
    private static long days(JsonObject c) {
        String d = Store.str(c, "duration").replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    private static void coupons(Routes r, Store st) {
        // the VIP level while it runs, and each used benefit while its time runs
        r.on("/api/VipLevels/getUserPrivileges", q -> {
            Store.User u = r.need(q);
            JsonArray a = new JsonArray();
            long vip = Store.parseTime(Store.str(u.info, "vip_date"));
            if (Store.num(u.info.get("vip_level")) > 0 && vip > st.now()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", "vip");
                o.addProperty("type", 1);
                o.addProperty("name", "看球VIP" + Store.num(u.info.get("vip_level")));
                o.addProperty("valid_until", Store.str(u.info, "vip_date"));
                o.addProperty("duration", "剩余" + (vip - st.now() + 86399) / 86400 + "天");
                o.addProperty("source", "会员等级");
                o.addProperty("status", "0");
                a.add(o);
            }
            for (JsonObject c : u.coupons) {
                if (Store.parseTime(Store.str(c, "used_until")) > st.now()) {
                    JsonObject o = r.couponJson(c);
                    o.addProperty("valid_until", Store.str(c, "used_until"));
                    o.addProperty("status", "0");
                    a.add(o);
                }
            }
            return a;
        });
        r.on("/api/Coupons/useCoupon", q -> {
            Store.User u = r.need(q);
            JsonObject c = null;
            for (JsonObject x : u.coupons) if (Store.str(x, "id").equals(q.get("coupon_id"))) c = x;
            if (c == null) throw Routes.error("优惠券不存在");
            String status = Store.str(r.couponJson(c), "status");
            if ("1".equals(status)) throw Routes.error("该优惠券已使用");
            if ("3".equals(status)) throw Routes.error("该优惠券已过期");
            int type = (int) Store.num(c.get("type"));
            if (type == 1000) {
                long left = Store.num(c.get("count")) - 1;
                c.addProperty("count", left);
                if (left <= 0) c.addProperty("status", "1");
            } else {
                long from = st.now();
                if (type == 1 || type == 9) {
                    from = Math.max(from, Store.parseTime(Store.str(u.info, "vip_date")));
                    u.info.addProperty("vip_date", Store.time(from + 86400L * days(c)));
                    u.info.addProperty("vip_level", Math.max(1, Store.num(u.info.get("vip_level"))));
                }
                c.addProperty("used_until", Store.time(from + 86400L * days(c)));
                c.addProperty("status", "1");
            }
            return r.couponJson(c);
        });
    }

    // ---- AI models and VIP packages ----

    /** Until when the user may see an AI model's results: a used benefit of its type or of type 6 (all). */
    private static long aiUntil(Store st, Store.User u, int type) {
        long until = 0;
        if (u == null) return 0;
        for (JsonObject c : u.coupons) {
            long t = Store.num(c.get("type"));
            if (t == type || t == 6) until = Math.max(until, Store.parseTime(Store.str(c, "used_until")));
        }
        return until > st.now() ? until : 0;
    }

    private static void ai(Routes r, Store st) {
        // each model with its hit rate over its recent results (history: 1 hit, 0 missed)
        r.on("/api/redorder/searchAImodelIndex", q -> {
            JsonArray models = new JsonArray();
            for (JsonElement e : Store.arr(more, "ai_models")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                JsonArray h = (JsonArray) m.remove("history");
                long hits = 0;
                for (JsonElement x : h) hits += x.getAsInt();
                m.addProperty("hit_rate", (h.size() == 0 ? 0 : Math.round(100.0 * hits / h.size())) + "%");
                models.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("models", models);
            return o;
        });
        for (JsonElement e : Store.arr(more, "ai_models")) {
            JsonObject m = e.getAsJsonObject();
            String key = Store.str(m, "key");
            String path = "/api/redorder/search" + Character.toUpperCase(key.charAt(0)) + key.substring(1) + "MatchData";
            r.on(path, q -> {
                boolean open = aiUntil(st, r.user(q), (int) Store.num(m.get("type"))) > 0;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement x : Store.arr(Store.obj(more, "ai_rows"), key)) {
                    JsonObject row = x.getAsJsonObject().deepCopy();
                    row.addProperty("match_time", Store.time(st.now() + 86400L * Store.num(row.remove("days"))));
                    if (!open) row.addProperty("result", "");
                    rows.add(row);
                }
                return Routes.page(rows, q);
            });
        }
        r.on("/api/redorder/searchMarginTournamentRank", q -> Store.arr(more, "margin_rank").deepCopy());
        r.on("/api/Aimodel/getaimodelist", q -> Store.arr(more, "ai_packages").deepCopy());
        r.on("/api/VipLevels/getviplevelslist", q -> Store.arr(more, "vip_packages").deepCopy());
        r.on("/api/Aimodel/getstatus", q -> {
            int type = q.getInt("type", 6);
            long until = aiUntil(st, r.need(q), type);
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("status", until > 0 ? "1" : "0");
            o.addProperty("expire_time", until > 0 ? Store.time(until) : "");
            return o;
        });
        r.on("/api/Aimodel/createOrder", q -> order(r, st, q, "ai_packages", q.get("payment_id")));
        r.on("/api/VipLevels/createOrder", q -> order(r, st, q, "vip_packages", q.get("id")));
    }

    private static JsonObject order(Routes r, Store st, ApiServer.Request q, String list, String id) {
        r.need(q);
        JsonObject pac = null;
        for (JsonElement e : Store.arr(more, list)) if (Store.str(e.getAsJsonObject(), "id").equals(id)) pac = e.getAsJsonObject();
        if (pac == null) throw Routes.error("套餐不存在");
        JsonObject o = new JsonObject();
        o.addProperty("order_no", "QL" + st.now() + st.random(4));
        o.addProperty("package_id", id);
        o.addProperty("type", Store.num(pac.get("type")));
        o.addProperty("days", Store.num(pac.get("days")));
        o.addProperty("amount", Store.str(pac, "discount_price"));
        o.addProperty("pay_status", "0");
        o.addProperty("pay_url", st.base + "/mobile/recharge");
        return o;
    }

    // ---- balance and bills ----

    private static void wallet(Routes r, Store st) {
        r.on("/api/user/getProfitConsumeType", q -> {
            r.need(q);
            return Store.arr(more, "consume_types").deepCopy();
        });
        // newest first; only one consume type when consume_type is given
        r.on("/api/Order/getMoneyProfitList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : r.need(q).bills) {
                if (q.get("consume_type").isEmpty() || q.get("consume_type").equals(Store.str(b, "consume_type"))) list.add(b);
            }
            return Routes.page(list, q);
        });
        r.on("/api/Order/getProfitDetails", q -> {
            for (JsonObject x : r.need(q).bills) {
                if (Store.str(x, "id").equals(q.get("id"))) {
                    JsonObject b = x.deepCopy();
                    for (JsonElement t : Store.arr(more, "consume_types")) {
                        if (Store.str(t.getAsJsonObject(), "id").equals(Store.str(b, "consume_type"))) {
                            b.addProperty("consume_name", Store.str(t.getAsJsonObject(), "name"));
                        }
                    }
                    return b;
                }
            }
            throw Routes.error("记录不存在");
        });
    }
}
