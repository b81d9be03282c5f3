// Part of the API server stand-in: the paths of experts, plans, purchases, subscriptions and rankings,
// from expert.json (beside seed.json). A match's state follows its kickoff (before: on sale, then in play, then
// ended, which shows the plan's result). Per user: subscriptions, bought plans and used free claims. Buying with
// balance takes the price from the user's money; a free claim uses one of those expert.json grants each user.
// A plan's analysis is sent only once it is bought or its match has ended; its bet items with the pick
// always (the app blurs them until then).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps the seeded experts, matches and plans in seed order, keyed by their ids, and keeps
 * per-user state in memory only, for as long as the server runs. Match status, rates, streaks,
 * popularity and counts are not stored: they are worked out again from st.now() on each call, so
 * one plan changes from on sale to in play to ended with no step that updates it.
 */
final class ExpertRoutes {
    private final Routes r;
    private final Store st;
    /**
     * The number of free claims each user gets, read once from expert.json's "free_claims".
     * claimsLeft subtracts what a user has used.
     */
    private final int freeClaims;
    private final Map<String, JsonObject> masters = new LinkedHashMap<>();
    private final Map<String, JsonObject> matches = new LinkedHashMap<>();
    private final Map<String, JsonObject> plans = new LinkedHashMap<>();
    /** Per user id: subscribed expert ids, bought plan ids with the time bought, free claims used. */
    private final Map<String, Set<String>> subs = new HashMap<>();
    private final Map<String, Map<String, Long>> bought = new HashMap<>();
    private final Map<String, Integer> claimsUsed = new HashMap<>();

    private ExpertRoutes(Routes r, JsonObject seed) {
        this.r = r;
        this.st = r.st;
        // Store.num reads the seed value as a long, and the cast to int keeps the whole count.
        freeClaims = (int) Store.num(seed.get("free_claims"));
        // This runs before the maps are filled, so the objects stored below already hold full
        // image URLs. It also registers one image route for each /img/ path it meets.
        localize(seed);
        for (JsonElement e : Store.arr(seed, "masters")) masters.put(Store.str(e.getAsJsonObject(), "user_id"), e.getAsJsonObject());
        for (JsonElement e : Store.arr(seed, "matches")) {
            JsonObject m = e.getAsJsonObject();
            // The kickoff is kept in seconds from the server's start. For example, start_minutes
            // 30 gives st.startSec + 1800. The seed key is removed, so matchJson's copies never
            // carry it.
            m.addProperty("time", st.startSec + 60 * Store.num(m.remove("start_minutes")));
            matches.put(Store.str(m, "match_id"), m);
        }
        for (JsonElement e : Store.arr(seed, "plans")) {
            JsonObject p = e.getAsJsonObject();
            // The creation time is formatted once, with Store.time, from the start minus the
            // minutes. For example, 90 minutes ago gives st.startSec − 5400.
            p.addProperty("create_time", Store.time(st.startSec - 60 * Store.num(p.remove("created_minutes_ago"))));
            plans.put(Store.str(p, "plan_id"), p);
        }
    }

    static void register(Routes r) {
        try {
            // expert.json is read from the folder that holds the seed file (the -Dstub.seed path
            // or the default). A missing or unreadable file stops set-up with
            // IllegalStateException.
            String text = Files.readString(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))
                    .resolveSibling("expert.json"), StandardCharsets.UTF_8);
            new ExpertRoutes(r, JsonParser.parseString(text).getAsJsonObject()).routes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void routes() {
        String p = "/api/qmredform/";
        // An empty match_type, or "0", keeps every type. status is compared with status(x), so
        // "0", "1" and "2" pick plans on sale, in play and ended. The filter tests the stored
        // plan, and only the plans it keeps are built with plan(x, u).
        r.on(p + "getPlans", q -> {
            Store.User u = r.user(q);
            String type = q.get("match_type");
            return Routes.page(plans(u, x -> (type.isEmpty() || "0".equals(type) || type.equals(match(x, "match_type")))
                    && (q.get("status").isEmpty() || q.get("status").equals(status(x)))), q);
        });
        r.on(p + "getPlansByMatch", q -> {
            JsonObject m = matches.get(q.get("match_id"));
            // An unknown match id is answered as an API error, not as an empty list.
            if (m == null) throw Routes.error("赛事不存在");
            JsonObject o = matchJson(m);
            // The match's plans are paged inside the match object, under "plans".
            o.add("plans", Routes.page(plans(r.user(q), x -> Store.str(x, "match_id").equals(q.get("match_id"))), q));
            return o;
        });
        r.on(p + "getMatches", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : matches.values()) {
                String type = q.get("match_type");
                // Only matches that have not ended and that have at least one plan are listed.
                // Their type is filtered the same way as in getPlans.
                if (!"2".equals(status(m)) && (type.isEmpty() || "0".equals(type) || type.equals(Store.str(m, "match_type")))
                        && plans.values().stream().anyMatch(x -> Store.str(x, "match_id").equals(Store.str(m, "match_id")))) {
                    list.add(matchJson(m));
                }
            }
            // Matches are sorted by kickoff, soonest first. The copies keep "time", so the sort
            // reads the kickoff in seconds.
            list.sort(Comparator.comparing(m -> Store.num(m.get("time"))));
            return Routes.page(list, q);
        });
        r.on(p + "getPlanDetailed", q -> {
            JsonObject x = plans.get(q.get("id"));
            if (x == null) throw Routes.error("方案不存在");
            return plan(x, r.user(q));
        });
        r.on(p + "getMasterPushOrders", q -> {
            JsonObject m = master(q.get("user_id"));
            String type = q.get("match_type");
            String before = q.get("before_datetime");
            return Routes.page(plans(r.user(q), x -> Store.str(x, "user_id").equals(Store.str(m, "user_id"))
                    && (type.isEmpty() || "0".equals(type) || type.equals(match(x, "match_type")))
                    && (before.isEmpty() || Store.str(x, "create_time").compareTo(before) < 0)), q);
        });
        r.on(p + "getMasterDetailed", q -> {
            JsonObject m = master(q.get("user_id"));
            // master() has already thrown for an unknown id. An expert whose is_master_has_detail
            // is "0" refuses their own page.
            if ("0".equals(Store.str(m, "is_master_has_detail"))) throw Routes.error("该大师隐藏了个人主页");
            return masterJson(m, r.user(q));
        });
        r.on(p + "getPersonalInfo", q -> {
            Store.User u = r.user(q);
            List<JsonObject> list = new ArrayList<>();
            // Experts are taken in popularity order (ranked(2)), and only those whose "sports"
            // array holds sport_id are kept.
            for (JsonObject m : ranked(2)) {
                for (JsonElement s : Store.arr(m, "sports")) if (s.getAsString().equals(q.get("sport_id"))) list.add(masterJson(m, u));
            }
            return Routes.page(list, q);
        });
        r.on(p + "getMySubscribedMasters", q -> {
            Store.User u = r.need(q);
            List<JsonObject> list = new ArrayList<>();
            // The set keeps the order of subscribing, and add(0, …) turns it around, so the newest
            // subscription comes first. The ids come only from master(), so masters.get always
            // finds them.
            for (String id : subs.getOrDefault(u.id(), Set.of())) list.add(0, masterJson(masters.get(id), u));
            return Routes.page(list, q);
        });
        r.on(p + "subscribeMaster", q -> {
            Store.User u = r.need(q);
            String id = Store.str(master(q.get("master_user_id")), "user_id");
            Set<String> mine = subs.computeIfAbsent(u.id(), k -> new LinkedHashSet<>());
            // Calling this toggles the subscription. remove succeeds, and so unsubscribes, when
            // the expert was there, and adds them otherwise. Subscribing again after leaving puts
            // the expert at the top of the list.
            if (!mine.remove(id)) mine.add(id);
            return null;
        });
        r.on(p + "getMonthlyRanking", q -> {
            Store.User u = r.user(q);
            List<JsonObject> list = new ArrayList<>();
            // A missing or non-numeric operation_type falls back to 0, which is ranking by rate.
            for (JsonObject m : ranked(q.getInt("operation_type", 0))) list.add(masterJson(m, u));
            return Routes.page(list, q);
        });
        r.on(p + "getMonthlyRankingPreview", q -> {
            JsonObject o = new JsonObject();
            JsonArray a = new JsonArray();
            // The preview shows the avatars of the top three experts ranked by rate, or fewer if
            // there are fewer experts.
            for (JsonObject m : ranked(0)) if (a.size() < 3) a.add(Store.str(m, "headurl"));
            o.add("avatars", a);
            return o;
        });
        r.on(p + "getMyFreeClaims", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("free_claims", String.valueOf(claimsLeft(r.need(q))));
            return o;
        });
        // The checks run in order: the plan exists, the user has not bought it, and its match has
        // not kicked off. Then payment is taken. Nothing is recorded in "mine" until every check
        // and the payment pass, so a refused purchase leaves only an empty map.
        r.on(p + "purchasePlan", q -> {
            Store.User u = r.need(q);
            JsonObject x = plans.get(q.get("plan_id"));
            if (x == null) throw Routes.error("方案不存在");
            Map<String, Long> mine = bought.computeIfAbsent(u.id(), k -> new LinkedHashMap<>());
            if (mine.containsKey(q.get("plan_id"))) throw Routes.error("您已购买过该方案");
            if (!"0".equals(status(x))) throw Routes.error("比赛已开始，该方案已停止售卖");
            // payment_method "0" spends a free claim, and any other value pays from the balance.
            if ("0".equals(q.get("payment_method"))) {
                if (claimsLeft(u) <= 0) throw Routes.error("免费次数已用完");
                claimsUsed.merge(u.id(), 1, Integer::sum);
            } else {
                BigDecimal price = new BigDecimal(Store.str(x, "price"));
                // The client's price is optional. compareTo ignores scale, so "10" and "10.00"
                // count as equal.
                if (!q.get("price").isEmpty() && price.compareTo(new BigDecimal(q.get("price"))) != 0) {
                    throw Routes.error("方案价格已变动，请刷新后再试");
                }
                String have = Store.str(u.info, "money");
                // A user with no money field is treated as having a balance of zero.
                BigDecimal money = new BigDecimal(have.isEmpty() ? "0" : have);
                if (money.compareTo(price) < 0) throw Routes.error("余额不足，请先充值");
                // setScale(2) is given no rounding mode, so a price or balance with more than two
                // decimals throws ArithmeticException, which ApiServer.serve answers with 500.
                u.info.addProperty("money", money.subtract(price).setScale(2).toPlainString());
                st.bill(u, "0", "2", price.setScale(2).toPlainString(), "购买方案：" + Store.str(x, "title"));
            }
            // The purchase time is kept in the same seconds that status() compares against kickoff
            // times.
            mine.put(q.get("plan_id"), st.now());
            return null;
        });
    }

    private JsonObject master(String id) {
        JsonObject m = masters.get(id);
        if (m == null) throw Routes.error("专家不存在");
        return m;
    }

    private int claimsLeft(Store.User u) {
        // A user who has never claimed still has all of freeClaims.
        return freeClaims - claimsUsed.getOrDefault(u.id(), 0);
    }

    /** "0" before kickoff, "1" in play (football 105 min, basketball 120 min), "2" ended. */
    private String status(JsonObject planOrMatch) {
        // This accepts a plan, found by its plan_id, and then uses the plan's match. For example,
        // a football kickoff at 10:00 gives "1" at 11:30 (5400 s < 6300 s) and "2" at 11:50 (6600
        // s ≥ 6300 s). Basketball ends after 7200 s.
        JsonObject m = planOrMatch.has("plan_id") ? matches.get(Store.str(planOrMatch, "match_id")) : planOrMatch;
        long played = st.now() - Store.num(m.get("time"));
        return played < 0 ? "0" : played < 60 * ("2".equals(Store.str(m, "match_type")) ? 120 : 105) ? "1" : "2";
    }

    private String match(JsonObject plan, String key) {
        return Store.str(matches.get(Store.str(plan, "match_id")), key);
    }

    /** The expert's results this month, newest first: their plans on ended matches, then the seeded history. */
    private List<String> record(JsonObject m) {
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject x : plans.values()) {
            if (Store.str(x, "user_id").equals(Store.str(m, "user_id")) && "2".equals(status(x))) ended.add(x);
        }
        // Ended plans are sorted by kickoff, latest first; negating the time gives that order. The
        // seeded history is appended after them, so it always counts as older.
        ended.sort(Comparator.comparing(x -> -Store.num(matches.get(Store.str(x, "match_id")).get("time"))));
        List<String> list = new ArrayList<>();
        for (JsonObject x : ended) list.add(Store.str(x, "result"));
        for (JsonElement e : Store.arr(m, "history")) list.add(e.getAsString());
        return list;
    }

    private int rate(JsonObject m) {
        List<String> rec = record(m);
        // The rate is the share of "1" results as a whole percent. For example, 7 of 9 gives 77.8,
        // which rounds to 78. An empty record gives 0.
        return rec.isEmpty() ? 0 : (int) Math.round(100.0 * rec.stream().filter("1"::equals).count() / rec.size());
    }

    private int streak(JsonObject m) {
        int n = 0;
        for (String s : record(m)) {
            // Only the unbroken run of "1" from the newest result counts. For example,
            // "1","1","0","1" gives 2.
            if (!"1".equals(s)) break;
            n++;
        }
        return n;
    }

    private long popularity(JsonObject m) {
        long n = Store.num(m.get("popularity"));
        // Each user who subscribes adds 10 to the seeded popularity.
        for (Set<String> s : subs.values()) if (s.contains(Store.str(m, "user_id"))) n += 10;
        return n;
    }

    /** Experts by red-order rate (0), winning streak (1) or popularity (2), best first. */
    private List<JsonObject> ranked(int type) {
        List<JsonObject> list = new ArrayList<>(masters.values());
        // Negating the value puts the best first. List.sort is stable, so ties keep the seed
        // order.
        list.sort(Comparator.comparingLong(m -> -(type == 1 ? streak(m) : type == 2 ? popularity(m) : rate(m))));
        return list;
    }

    private JsonObject masterJson(JsonObject m, Store.User u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user_id", "nickname", "headurl", "level_config_id_name", "authentication", "fire_icon",
                "is_master_has_detail"}) {
            o.addProperty(k, Store.str(m, k));
        }
        String id = Store.str(m, "user_id");
        o.addProperty("hit_rate_str", String.valueOf(rate(m)));
        // Both fields carry the same whole percent. plan() sends red_order_rate as a fraction
        // instead.
        o.addProperty("red_order_rate", String.valueOf(rate(m)));
        o.addProperty("lian_hong", String.valueOf(streak(m)));
        o.addProperty("total_popularity", String.valueOf(popularity(m)));
        // This counts only this expert's plans whose match has not kicked off.
        o.addProperty("sale_of_num", String.valueOf(plans.values().stream()
                .filter(x -> Store.str(x, "user_id").equals(id) && "0".equals(status(x))).count()));
        // With no user, every expert shows as not subscribed.
        o.addProperty("is_subscribed", u != null && subs.getOrDefault(u.id(), Set.of()).contains(id) ? "1" : "0");
        return o;
    }

    private JsonObject matchJson(JsonObject m) {
        JsonObject o = m.deepCopy();
        // The final score is taken out of the copy. Its two entries are joined with ":" only once
        // the match has ended; before that the score reads "VS".
        JsonArray fin = (JsonArray) o.remove("final");
        o.addProperty("match_time", Store.time(Store.num(m.get("time"))));
        o.addProperty("event_status", status(m));
        o.addProperty("score", "2".equals(status(m)) ? fin.get(0) + ":" + fin.get(1) : "VS");
        // This counts every plan of the match, whatever its status.
        o.addProperty("plan_count", plans.values().stream().filter(x -> Store.str(x, "match_id").equals(Store.str(m, "match_id"))).count());
        o.addProperty("follow", "0");
        return o;
    }

    /** The plans the filter keeps, newest first, as the user sees them. */
    private List<JsonObject> plans(Store.User u, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : plans.values()) if (keep.test(x)) list.add(plan(x, u));
        // Store.time strings are sorted in reverse, so the newest creation comes first.
        list.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "create_time")).reversed());
        return list;
    }

    /** One plan with its match and expert, read alike by the plan lists, an expert's list and the plan page. */
    private JsonObject plan(JsonObject x, Store.User u) {
        JsonObject m = masters.get(Store.str(x, "user_id"));
        // The plan is built on a copy of its match, so the plan fields added next overwrite any
        // match fields with the same names. plan_count is dropped.
        JsonObject o = matchJson(matches.get(Store.str(x, "match_id")));
        o.remove("plan_count");
        for (String k : new String[]{"plan_id", "user_id", "title", "price", "create_time"}) o.addProperty(k, Store.str(x, k));
        JsonObject me = masterJson(m, u);
        for (String k : new String[]{"level_config_id_name", "authentication", "fire_icon", "is_master_has_detail", "hit_rate_str",
                "lian_hong", "is_subscribed"}) {
            o.add(k, me.get(k));
        }
        o.addProperty("nick_name", Store.str(m, "nickname"));
        o.addProperty("user_name", Store.str(m, "nickname"));
        o.addProperty("head_url", Store.str(m, "headurl"));
        // Here the rate is a fraction, so 78 is sent as "0.78".
        o.addProperty("red_order_rate", String.valueOf(rate(m) / 100.0));
        JsonArray rec = new JsonArray();
        // Only the ten newest results are sent.
        for (String s : record(m)) if (rec.size() < 10) rec.add(s);
        o.add("competition_results_list", rec);
        String status = status(x);
        // A plan's result shows as "0" until its match has ended.
        o.addProperty("competition_results", "2".equals(status) ? Store.str(x, "result") : "0");
        int buyers = 0;
        for (Map<String, Long> b : bought.values()) if (b.containsKey(Store.str(x, "plan_id"))) buyers++;
        // The seeded sale_num is raised by one for each user who has bought this plan.
        o.addProperty("sale_num", String.valueOf(Store.num(x.get("sale_num")) + buyers));
        // With no user, the plan is never shown as bought, and the purchase times are sent empty.
        Long when = u == null ? null : bought.getOrDefault(u.id(), Map.of()).get(Store.str(x, "plan_id"));
        o.addProperty("is_purchased", when != null ? "1" : "0");
        o.addProperty("purchased_time", when != null ? Store.time(when) : "");
        o.addProperty("buy_time", when != null ? Store.time(when) : "");
        // The time to kickoff is sent in milliseconds and never goes below 0. For example, a
        // kickoff 90 s away gives "90000".
        o.addProperty("distance_time_long", String.valueOf(Math.max(0, 1000 * (Store.num(o.get("time")) - st.now()))));
        // The bet items are always sent. They are deep-copied, so later changes to the answer
        // never reach the stored plan.
        o.add("slip_items_list", Store.arr(x, "slips").deepCopy());
        // The analysis is sent only when this user has bought the plan or its match has ended.
        o.addProperty("push_order_content", when != null || "2".equals(status) ? Store.str(x, "content") : "");
        return o;
    }

    /** Puts the server address in front of the /img/ paths and serves each as a generated picture. */
    private void localize(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) localize(c);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                // Each picture is generated once, at 120×120, when the seed is loaded. It is sent
                // as an ISO-8859-1 string, one char per byte, which ApiServer.send writes back as
                // those same bytes for image types.
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/img/")) {
                    byte[] png = Png.forPath(v.getAsString(), 120, 120);
                    r.on(v.getAsString(), q -> new ApiServer.Raw("image/png", new String(png, StandardCharsets.ISO_8859_1)));
                    // The seed value becomes the full URL, which is this server's base followed by
                    // the path.
                    en.setValue(new com.google.gson.JsonPrimitive(st.base + v.getAsString()));
                } else {
                    localize(v);
                }
            }
        }
    }
}
