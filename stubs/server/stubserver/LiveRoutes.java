// Part of the API server stand-in: the paths of match detail, hot lives, live rooms, quiz and red packets.
// Its own seed is live.json beside seed.json. Gold and money are the users' own balances (QLiveUserRegist gold / money):
// gifts and quiz stakes spend gold, sending a red packet spends money, a draw adds gold or a gift to the bag; sending
// and drawing are the user's bills.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveRoutes {
    private final Routes r;
    private final Store st;
    private final JsonObject seed;
    private final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    /** user id -> gift id -> count */
    private final Map<String, Map<String, Integer>> bags = new HashMap<>();
    /** quiz id -> user id -> {vote_item, gold} */
    private final Map<String, Map<String, JsonObject>> votes = new HashMap<>();
    /** match id -> user id -> side supported */
    private final Map<String, Map<String, String>> support = new HashMap<>();
    /** order id -> its draws, oldest first */
    private final Map<String, List<JsonObject>> draws = new HashMap<>();
    private long nextOrder = 60001;

    private LiveRoutes(Routes r) throws IOException {
        this.r = r;
        this.st = r.st;
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed",
                "stubs/server/seed.json")).resolveSibling("live.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void register(Routes r) {
        try {
            new LiveRoutes(r).init();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object of key, value pairs (JsonElement, Number, Boolean or text). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        return Store.str(o, key);
    }

    private static long n(JsonObject o, String key) {
        return Store.num(o.get(key));
    }

    private void init() {
        for (JsonElement e : Store.arr(seed, "gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            byte[] png = Png.forPath(s(g, "icon"), 96, 96);
            r.on(s(g, "icon"), q -> new ApiServer.Raw("image/png", new String(png, StandardCharsets.ISO_8859_1)));
            g.addProperty("icon", st.base + s(g, "icon"));
            gifts.put(s(g, "id"), g);
        }
        for (Map.Entry<String, JsonElement> e : Store.obj(seed, "bags").entrySet()) {
            for (Map.Entry<String, JsonElement> g : e.getValue().getAsJsonObject().entrySet()) bag(e.getKey()).put(g.getKey(), g.getValue().getAsInt());
        }
        // the main seed's room packets are gold packets of their anchor: amount split into count equal shares
        for (Store.Packet p : st.packets) {
            JsonObject m = p.msg;
            m.addProperty("id", s(m, "orderid"));
            m.addProperty("category", "gold");
            m.addProperty("share", n(m, "amount") / Math.max(1, n(m, "count")));
            if (!m.has("sender_id")) m.addProperty("sender_id", s(m, "anchorid"));
        }
        for (JsonElement e : Store.arr(seed, "sent_packets")) {
            JsonObject o = e.getAsJsonObject();
            Store.Packet p = newPacket(st.users.get(s(o, "sender_id")), pkg(s(o, "lm_id")), o);
            p.msg.addProperty("create_time_stamp", st.now() - 60 * n(o, "created_minutes_ago"));
            p.msg.addProperty("duration_seconds", n(o, "duration_seconds"));
            for (JsonElement u : Store.arr(o, "drawn_by")) draw(st.users.get(u.getAsString()), p);
        }
        lives();
        matches();
        gifts();
        quiz();
        packets();
    }

    // ---- live rooms ----

    private void lives() {
        // by heat; only those on a match of the sport when sport_id is given
        r.on("/api/live/getRealLives", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : st.lives) {
                JsonObject m = null;
                for (JsonObject x : st.matches) if (s(x, "id").equals(s(l, "match_id"))) m = x;
                if (q.get("sport_id").isEmpty() || (m != null && q.get("sport_id").equals(s(m, "sport_id")))) list.add(l.deepCopy());
            }
            list.sort((a, b) -> Long.compare(n(b, "hot"), n(a, "hot")));
            return Routes.page(list, q);
        });
        r.on("/api/Live/getLiveInfo", q -> {
            for (JsonObject l : st.lives) if (s(l, "id").equals(q.get("liveid"))) return obj("live", l.deepCopy());
            throw Routes.error("直播已结束");
        });
        // status 0 with the room while the anchor is on air, status 1 (the anchor's page) otherwise
        r.on("/api/live/getLiveByAnchor", q -> {
            JsonObject l = st.liveOf(q.get("anchorid"));
            if (l == null) throw Routes.error("主播未开播");
            return l;
        });
        r.on("/api/live/getLiveChat", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.arr(Store.obj(seed, "chat"), q.get("liveid"))) {
                Store.User u = st.users.get(e.getAsJsonArray().get(0).getAsString());
                JsonObject sender = obj("vip_level", n(u.info, "vip_level"), "user_level", n(u.info, "user_level"));
                for (String k : new String[]{"id", "nick_name", "is_anchor", "is_anchor_admin", "is_admin_expert"}) sender.addProperty(k, s(u.info, k));
                JsonObject chat = obj("sender", sender, "nick_name", s(u.info, "nick_name"), "message", e.getAsJsonArray().get(1).getAsString());
                list.add(obj("action", "RoomMessage", "data", obj("chat", chat)));
            }
            return obj("list", list);
        });
        r.on("/api/Anchor/checkAttent", q -> obj("attent", r.need(q).attents.contains(q.get("anchorid")) ? "1" : "0"));
    }

    // ---- matches ----

    private JsonObject match(String id, boolean esports, int sport) {
        for (JsonObject m : st.matches()) {
            long k = n(m, "sport_id");
            if (s(m, "id").equals(id) && (esports ? k > 2 : k == sport)) return m;
        }
        throw Routes.error("赛事不存在");
    }

    /** The match with the user's follow and the room of its first anchor on air (live.pushurl1). */
    private JsonObject matchInfo(ApiServer.Request q, boolean esports, int sport) {
        JsonObject m = match(q.get("matchid"), esports, sport);
        JsonObject live = obj("comp", s(Store.obj(m, "matchevent"), "short_name_zh"),
                "home", s(Store.obj(m, "hometeam"), "short_name_zh"), "away", s(Store.obj(m, "awayteam"), "short_name_zh"));
        for (JsonElement a : Store.arr(m, "anchors")) {
            JsonObject l = st.liveOf(s(a.getAsJsonObject(), "id"));
            if (l != null && s(l, "match_id").equals(s(m, "id")) && !live.has("pushurl1")) live.addProperty("pushurl1", s(l, "pull_url"));
        }
        m.add("live", live);
        m.addProperty("attented", ScoreRoutes.follows(r.user(q), s(m, "id")) ? "1" : "0");
        return m;
    }

    private void matches() {
        r.on("/api/Football/getMatchInfo", q -> matchInfo(q, false, 1));
        r.on("/api/basketball/getMatchInfo", q -> matchInfo(q, false, 2));
        r.on("/api/race/getEsportsMatchInfo", q -> matchInfo(q, true, 0));
        // one game of an esports match (QLiveEMatch), from the games the match shows
        r.on("/api/race/match/esportsMatch", q -> {
            JsonObject m = match(q.get("match_id"), true, 0);
            for (JsonElement e : Store.arr(Store.obj(m, "esports"), "boxes")) {
                JsonObject b = e.getAsJsonObject();
                if (n(b, "box_num") != q.getInt("box_num", 1)) continue;
                long home = Long.parseLong("0" + s(m, "home_id").replaceAll("\\D", ""));
                long away = Long.parseLong("0" + s(m, "away_id").replaceAll("\\D", ""));
                long hk = n(b.getAsJsonObject("kills"), "home");
                long ak = n(b.getAsJsonObject("kills"), "away");
                boolean done = n(b, "status_id") == 3;
                JsonObject firsts = hk + ak > 0 ? obj("blood", hk >= ak ? home : away) : obj();
                return obj("header", obj("status_id", n(b, "status_id"), "length", done ? 1980 : (st.now() - n(m, "time")) % 3000, "firsts", firsts),
                        "match", obj("box_num", n(b, "box_num"), "home_id", home, "away_id", away, "status_id", n(b, "status_id")),
                        "teams", obj("home", obj("team_id", home, "score", hk, "tower", hk / 3, "win", done && hk > ak ? 1 : 0),
                                "away", obj("team_id", away, "score", ak, "tower", ak / 3, "win", done && ak > hk ? 1 : 0)));
            }
            throw Routes.error("该局暂无数据");
        });
        r.on("/api/race/vote_race_team", q -> {
            Store.User u = r.need(q);
            String side = q.get("vote_item");
            if (!side.equals("home") && !side.equals("away")) throw Routes.error("请选择支持的球队");
            Map<String, String> all = support.computeIfAbsent(q.get("match_id"), k -> new HashMap<>());
            if (all.containsKey(u.id())) throw Routes.error("您已经支持过了");
            all.put(u.id(), side);
            return obj("home", all.values().stream().filter("home"::equals).count(), "away", all.values().stream().filter("away"::equals).count());
        });
    }

    // ---- gifts and bags ----

    private Map<String, Integer> bag(String uid) {
        return bags.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static long gold(Store.User u) {
        return n(u.info, "gold");
    }

    private static void addGold(Store.User u, long add) {
        u.info.addProperty("gold", String.valueOf(gold(u) + add));
    }

    private void gifts() {
        r.on("/api/Gift/getGiftList", q -> {
            JsonArray a = new JsonArray();
            gifts.values().forEach(g -> a.add(g.deepCopy()));
            return a;
        });
        r.on("/api/gift/userbagList", q -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> e : bag(r.need(q).id()).entrySet()) {
                JsonObject g = gifts.get(e.getKey()).deepCopy();
                g.addProperty("count", e.getValue());
                if (e.getValue() > 0) a.add(g);
            }
            return a;
        });
        // from the bag when bag is "1", else bought with gold; the anchor gets the gold value
        r.on("/api/Gift/sendGift", q -> {
            Store.User u = r.need(q);
            JsonObject g = gifts.get(q.get("giftid"));
            Store.User anchor = st.users.get(q.get("anchorid"));
            int count = q.getInt("count", 0);
            if (g == null || anchor == null || count <= 0) throw Routes.error("礼物信息有误");
            long value = n(g, "price") * count;
            if ("1".equals(q.get("bag"))) {
                if (bag(u.id()).getOrDefault(q.get("giftid"), 0) < count) throw Routes.error("背包中该礼物数量不足");
                bag(u.id()).merge(q.get("giftid"), -count, Integer::sum);
            } else {
                if (gold(u) < value) throw Routes.error("金币余额不足，请先充值");
                addGold(u, -value);
            }
            addGold(anchor, value);
            return obj("gold", gold(u), "title", s(g, "title"));
        });
    }

    // ---- quiz ----

    /** A quiz as QLiveQuiz: its match's teams and state (1 open, 4 playing, 2 ended), and the user's vote. */
    private JsonObject quiz(JsonObject def, Store.User u) {
        JsonObject m = null;
        for (JsonObject x : st.matches()) if (s(x, "id").equals(s(def, "match_id"))) m = x;
        if (m == null) return null;
        String status = s(m, "status");
        long sport = n(m, "sport_id");
        boolean ended = sport == 1 ? status.equals("8") : sport == 2 ? status.equals("10") : status.equals("3");
        long h = n(m, "home_score");
        long a = n(m, "away_score");
        JsonObject ev = Store.obj(m, "matchevent");
        JsonObject o = obj("id", s(def, "id"), "match_id", s(m, "id"), "sport_id", String.valueOf(sport), "min_gold", n(def, "min_gold"),
                "match_timestamp", String.valueOf(n(m, "time")), "status", ended ? 2 : status.equals("1") ? 1 : 4,
                "event_name_zh", s(ev, "name_zh"), "event_short_name_zh", s(ev, "short_name_zh"), "home_score", h, "away_score", a,
                "match_result", !ended ? "" : h > a ? "home" : h < a ? "away" : "draw", "user_votes", new JsonArray());
        for (String side : new String[]{"home", "away"}) {
            JsonObject t = Store.obj(m, side + "team");
            for (String k : new String[]{"name_zh", "short_name_zh", "logo"}) o.addProperty(side + "_" + k, s(t, k));
        }
        JsonObject v = u == null ? null : votes.getOrDefault(s(def, "id"), Map.of()).get(u.id());
        if (v != null) o.getAsJsonArray("user_votes").add(v.deepCopy());
        return o;
    }

    private JsonObject quizDef(String id) {
        for (JsonElement e : Store.arr(seed, "quizzes")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw Routes.error("竞猜不存在");
    }

    private void quiz() {
        // a match's quizzes (match_id) or the others of the sport (exclude_match_id); is_finished "0" open ones, "1" ended ones
        r.on("/api/racequiz/getQuizList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Store.arr(seed, "quizzes")) {
                JsonObject z = quiz(e.getAsJsonObject(), r.user(q));
                if (z == null || (!q.get("match_id").isEmpty() && !q.get("match_id").equals(s(z, "match_id")))
                        || q.get("exclude_match_id").equals(s(z, "match_id"))
                        || (!q.get("sport_id").isEmpty() && !q.get("sport_id").equals(s(z, "sport_id")))) continue;
                boolean ended = n(z, "status") == 2;
                if (("0".equals(q.get("is_finished")) && ended) || ("1".equals(q.get("is_finished")) && !ended)) continue;
                list.add(z);
            }
            return Routes.page(list, q);
        });
        r.on("/api/racequiz/getQuizBalance", q -> obj("gold", gold(r.need(q)), "min_gold", n(quizDef(q.get("quiz_id")), "min_gold")));
        // votes close 15 minutes after kickoff; one vote per user and quiz
        r.on("/api/racequiz/voteQuiz", q -> {
            Store.User u = r.need(q);
            JsonObject def = quizDef(q.get("quiz_id"));
            JsonObject z = quiz(def, u);
            String item = q.get("vote_item");
            long stake = q.getInt("gold", 0);
            if (z == null || st.now() >= n(z, "match_timestamp") + 900) throw Routes.error("竞猜已截止");
            if (!item.equals("home") && !item.equals("away") && !(item.equals("draw") && "1".equals(s(z, "sport_id")))) {
                throw Routes.error("请选择竞猜结果");
            }
            if (z.getAsJsonArray("user_votes").size() > 0) throw Routes.error("您已参与过该竞猜");
            if (stake < n(def, "min_gold")) throw Routes.error("竞猜金币不能少于" + n(def, "min_gold"));
            if (gold(u) < stake) throw Routes.error("金币余额不足");
            addGold(u, -stake);
            votes.computeIfAbsent(s(def, "id"), k -> new HashMap<>()).put(u.id(), obj("vote_item", item, "gold", stake));
            return obj("gold", gold(u));
        });
    }

    // ---- red packets ----

    private JsonObject pkg(String id) {
        for (String kind : new String[]{"gold", "gift"}) {
            for (JsonElement e : Store.arr(Store.obj(seed, "packages"), kind)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("category", kind);
                if (s(c, "id").equals(id)) return c;
            }
        }
        throw Routes.error("红包类型不存在");
    }

    /** A packet (QLiveRedPacketMsg fields plus what the server keeps: sender, kind, shares and gifts left). */
    private Store.Packet newPacket(Store.User sender, JsonObject kind, JsonObject where) {
        String id = String.valueOf(nextOrder++);
        JsonObject m = obj("id", id, "orderid", id, "sender", obj("nick_name", s(sender.info, "nick_name")), "sender_id", sender.id(),
                "lm_id", s(kind, "id"), "price", n(kind, "price"), "category", s(kind, "category"), "create_time_stamp", st.now(),
                "duration_seconds", 600, "share", n(kind, "gold_amount"), "count", n(kind, "item_count"), "gifts_left", new JsonArray());
        for (String k : new String[]{"anchorid", "liveid", "only_room", "only_attent"}) m.addProperty(k, s(where, k));
        for (JsonElement i : Store.arr(kind, "items")) {
            for (int c = 0; c < n(i.getAsJsonObject(), "item_count"); c++) m.getAsJsonArray("gifts_left").add(s(i.getAsJsonObject(), "giftid"));
        }
        if (m.getAsJsonArray("gifts_left").size() > 0) m.addProperty("count", m.getAsJsonArray("gifts_left").size());
        m.addProperty("remaining", n(m, "count"));
        Store.Packet p = new Store.Packet(m);
        st.packets.add(p);
        return p;
    }

    /** One share to the user: its gold, or the next gift into the bag. */
    private JsonObject draw(Store.User u, Store.Packet p) {
        JsonObject m = p.msg;
        JsonObject d = obj("uid", u.id(), "nick_name", s(u.info, "nick_name"), "category", s(m, "category"),
                "createTime", Store.time(st.now()), "gold_amount", 0);
        if ("gold".equals(s(m, "category"))) {
            d.addProperty("gold_amount", n(m, "share"));
            addGold(u, n(m, "share"));
        } else {
            String gift = m.getAsJsonArray("gifts_left").remove(0).getAsString();
            bag(u.id()).merge(gift, 1, Integer::sum);
            d.addProperty("icon", s(gifts.get(gift), "icon"));
            d.addProperty("title", s(gifts.get(gift), "title"));
        }
        m.addProperty("remaining", n(m, "remaining") - 1);
        p.drawnBy.add(u.id());
        draws.computeIfAbsent(s(m, "orderid"), k -> new ArrayList<>()).add(d);
        return d;
    }

    private boolean expired(Store.Packet p) {
        return n(p.msg, "create_time_stamp") + n(p.msg, "duration_seconds") <= st.now();
    }

    /** Hands what expired packets have left back to their senders, once: gold shares as gold, gifts to the bag. */
    private void settle() {
        for (Store.Packet p : st.packets) {
            JsonObject m = p.msg;
            Store.User sender = st.users.get(s(m, "sender_id"));
            if (sender == null || !expired(p) || m.has("returned") || n(m, "remaining") <= 0) continue;
            m.addProperty("returned", true);
            if ("gold".equals(s(m, "category"))) addGold(sender, n(m, "share") * n(m, "remaining"));
            else for (JsonElement g : Store.arr(m, "gifts_left")) bag(sender.id()).merge(g.getAsString(), 1, Integer::sum);
        }
    }

    private Store.Packet packet(String id) {
        for (Store.Packet p : st.packets) if (s(p.msg, "orderid").equals(id)) return p;
        throw Routes.error("红包不存在");
    }

    private String nick(String uid) {
        Store.User u = st.users.get(uid);
        return u == null ? "" : s(u.info, "nick_name");
    }

    /** A history page; no list at all when the user has no records. */
    private static JsonObject history(List<JsonObject> all, ApiServer.Request q) {
        JsonObject o = Routes.page(all, q);
        if (all.isEmpty()) o.remove("list");
        return o;
    }

    /** The packets the user sent from a room, newest first. */
    private List<Store.Packet> sentBy(Store.User u) {
        List<Store.Packet> list = new ArrayList<>();
        for (Store.Packet p : st.packets) if (u.id().equals(s(p.msg, "sender_id")) && p.msg.has("lm_id")) list.add(0, p);
        return list;
    }

    /** A red-packet path: expired packets are settled first. */
    private void lm(String path, ApiServer.Route route) {
        r.on("/api/luckymoney/" + path, q -> {
            settle();
            return route.handle(q);
        });
    }

    private void packets() {
        lm("packageList", q -> {
            JsonObject o = new JsonObject();
            for (String kind : new String[]{"gold", "gift"}) {
                JsonArray a = new JsonArray();
                for (JsonElement e : Store.arr(Store.obj(seed, "packages"), kind)) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("amount", "¥" + p.remove("price").getAsInt());
                    for (JsonElement i : Store.arr(p, "items")) i.getAsJsonObject().addProperty("icon", s(gifts.get(s(i.getAsJsonObject(), "giftid")), "icon"));
                    a.add(p);
                }
                o.add(kind, a);
            }
            return o;
        });
        // paid from money; the order id and the money left
        lm("sendPackage", q -> {
            Store.User u = r.need(q);
            JsonObject kind = pkg(q.get("lm_id"));
            if (st.liveOf(q.get("anchorid")) == null) throw Routes.error("主播未开播，不能发红包");
            BigDecimal money = new BigDecimal("0" + s(u.info, "money"));
            BigDecimal price = BigDecimal.valueOf(n(kind, "price"));
            if (money.compareTo(price) < 0) throw Routes.error("余额不足，请先充值");
            u.info.addProperty("money", money.subtract(price).setScale(2).toPlainString());
            st.bill(u, "0", "3", price.setScale(2).toPlainString(), "发红包：主播 " + nick(q.get("anchorid")));
            JsonObject where = new JsonObject();
            for (String k : new String[]{"anchorid", "liveid", "only_room", "only_attent"}) where.addProperty(k, q.get(k));
            return obj("orderid", s(newPacket(u, kind, where).msg, "orderid"), "money", s(u.info, "money"));
        });
        lm("drawPackage", q -> {
            Store.User u = r.need(q);
            Store.Packet p = packet(q.get("orderid"));
            if (p.drawnBy.contains(u.id())) throw Routes.error("您已经领取过该红包");
            if (expired(p)) throw Routes.error("红包已过期");
            if (n(p.msg, "remaining") <= 0) throw Routes.error("红包已被抢完");
            if ("1".equals(s(p.msg, "only_attent")) && !u.attents.contains(s(p.msg, "anchorid"))) throw Routes.error("关注主播后才能领取");
            JsonObject d = draw(u, p).deepCopy();
            d.addProperty("gold", gold(u));
            st.bill(u, "1", "3", "gold".equals(s(d, "category")) ? n(d, "gold_amount") + "金币" : s(d, "title") + "x1",
                    "抢红包：来自「" + s(Store.obj(p.msg, "sender"), "nick_name") + "」");
            return d;
        });
        lm("packageWinnerList", q -> {
            r.need(q);
            return Routes.page(draws.getOrDefault(s(packet(q.get("orderid")).msg, "orderid"), List.of()), q);
        });
        lm("drawHistoryList", q -> {
            Store.User u = r.need(q);
            List<JsonObject> list = new ArrayList<>();
            for (Store.Packet p : st.packets) {
                for (JsonObject d : draws.getOrDefault(s(p.msg, "orderid"), List.of())) {
                    if (!u.id().equals(s(d, "uid"))) continue;
                    list.add(0, obj("category", s(d, "category"), "lmoId", s(p.msg, "orderid"), "icon", s(d, "icon"), "amount", 1,
                            "goldAmount", n(d, "gold_amount"), "senderFromText", "来自「" + s(Store.obj(p.msg, "sender"), "nick_name") + "」的红包",
                            "createTime", s(d, "createTime")));
                }
            }
            return history(list, q);
        });
        lm("sendHistoryList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Packet p : sentBy(r.need(q))) {
                list.add(obj("category", s(p.msg, "category"), "id", s(p.msg, "orderid"), "nickName", nick(s(p.msg, "anchorid")),
                        "createTime", Store.time(n(p.msg, "create_time_stamp")), "amount", n(p.msg, "price")));
            }
            return history(list, q);
        });
        // what an expired packet of the user's had left: gold shares (per-share gold x shares), or gifts by kind
        lm("returnHistoryList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Packet p : sentBy(r.need(q))) {
                JsonObject m = p.msg;
                if (!expired(p) || n(m, "remaining") <= 0) continue;
                Map<String, Integer> kinds = new LinkedHashMap<>();
                if ("gold".equals(s(m, "category"))) kinds.put("", (int) n(m, "remaining"));
                else for (JsonElement g : m.getAsJsonArray("gifts_left")) kinds.merge(g.getAsString(), 1, Integer::sum);
                for (Map.Entry<String, Integer> k : kinds.entrySet()) {
                    list.add(obj("category", s(m, "category"), "lmoId", s(m, "orderid"), "amount", k.getValue(),
                            "icon", k.getKey().isEmpty() ? "" : s(gifts.get(k.getKey()), "icon"), "goldAmount", k.getKey().isEmpty() ? n(m, "share") : 0,
                            "nickName", nick(s(m, "anchorid")), "createTime", Store.time(n(m, "create_time_stamp") + n(m, "duration_seconds"))));
                }
            }
            return history(list, q);
        });
    }
}
