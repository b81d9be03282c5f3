// Part of the API server stand-in: the paths of match detail, hot lives, live rooms, quiz and red packets (J26-J31).
// Its own seed is live.json beside seed.json. Gold and money are the users' own balances (QLiveUserRegist gold / money):
// gifts and quiz stakes spend gold, sending a red packet spends money, a draw adds gold or a gift to the bag.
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
    /** match id -> user id -> side */
    private final Map<String, Map<String, String>> support = new HashMap<>();
    /** order id -> the draws, oldest first */
    private final Map<String, List<JsonObject>> draws = new LinkedHashMap<>();
    private long nextOrder = 60001;

    private LiveRoutes(Routes r) {
        this.r = r;
        this.st = r.st;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed",
                    "stubs/server/seed.json")).resolveSibling("live.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(Routes r) {
        new LiveRoutes(r).init();
    }

    private void init() {
        for (JsonElement e : Store.arr(seed, "gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            String icon = Store.str(g, "icon");
            g.addProperty("icon", st.base + icon);
            byte[] png = Png.forPath(icon, 96, 96);
            r.on(icon, q -> new ApiServer.Raw("image/png", new String(png, StandardCharsets.ISO_8859_1)));
            gifts.put(Store.str(g, "id"), g);
        }
        for (Map.Entry<String, JsonElement> e : Store.obj(seed, "bags").entrySet()) {
            for (Map.Entry<String, JsonElement> g : e.getValue().getAsJsonObject().entrySet()) {
                bag(e.getKey()).put(g.getKey(), g.getValue().getAsInt());
            }
        }
        // the seed's room packets are gold packets of their anchor: amount split into count equal shares
        for (Store.Packet p : st.packets) {
            JsonObject m = p.msg;
            m.addProperty("id", Store.str(m, "orderid"));
            m.addProperty("category", "gold");
            m.addProperty("share", Store.num(m.get("amount")) / Math.max(1, Store.num(m.get("count"))));
            if (!m.has("sender_id")) m.addProperty("sender_id", Store.str(m, "anchorid"));
        }
        for (JsonElement e : Store.arr(seed, "sent_packets")) {
            JsonObject s = e.getAsJsonObject();
            Store.Packet p = newPacket(st.users.get(Store.str(s, "sender_id")), pkg(Store.str(s, "lm_id")), s);
            p.msg.addProperty("create_time_stamp", st.now() - 60 * Store.num(s.get("created_minutes_ago")));
            p.msg.addProperty("duration_seconds", Store.num(s.get("duration_seconds")));
            for (JsonElement u : Store.arr(s, "drawn_by")) draw(st.users.get(u.getAsString()), p);
        }
        lives();
        matches();
        gifts();
        quiz();
        packets();
    }

    // ---- live rooms ----

    private void lives() {
        r.on("/api/live/getRealLives", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : st.lives) list.add(l.deepCopy());
            list.sort((a, b) -> Long.compare(Store.num(b.get("hot")), Store.num(a.get("hot"))));
            return Routes.page(list, q);
        });
        r.on("/api/Live/getLiveInfo", q -> {
            JsonObject o = new JsonObject();
            o.add("live", live(q.get("liveid")));
            return o;
        });
        // status 0 with the room while the anchor is live, status 1 (the anchor's page) otherwise
        r.on("/api/live/getLiveByAnchor", q -> {
            JsonObject l = st.liveOf(q.get("anchorid"));
            if (l == null) throw Routes.error("主播未开播");
            return l;
        });
        r.on("/api/live/getLiveChat", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.arr(seed.getAsJsonObject("chat"), q.get("liveid"))) {
                Store.User u = st.users.get(e.getAsJsonArray().get(0).getAsString());
                if (u != null) list.add(chat(u, e.getAsJsonArray().get(1).getAsString()));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        r.on("/api/Anchor/checkAttent", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("attent", r.need(q).attents.contains(q.get("anchorid")) ? "1" : "0");
            return o;
        });
        // a type (any) unfollows, none follows
        r.on("/api/chatgroup/attentAnchor", q -> {
            Store.User u = r.need(q);
            String anchor = q.get("anchor_id");
            Store.User a = st.users.get(anchor);
            if (a == null || !"1".equals(Store.str(a.info, "is_anchor"))) throw Routes.error("主播不存在");
            if (q.get("type").isEmpty()) u.attents.add(anchor);
            else u.attents.remove(anchor);
            JsonObject o = new JsonObject();
            o.addProperty("anchor_id", anchor);
            o.addProperty("attented", u.attents.contains(anchor) ? "1" : "0");
            o.addProperty("fans_count", Store.str(st.userJson(a, null, null), "fans_count"));
            return o;
        });
    }

    private JsonObject live(String id) {
        for (JsonObject l : st.lives) if (Store.str(l, "id").equals(id)) return l.deepCopy();
        throw Routes.error("直播已结束");
    }

    private JsonObject chat(Store.User u, String text) {
        JsonObject sender = new JsonObject();
        for (String k : new String[]{"id", "nick_name", "is_anchor", "is_anchor_admin", "is_admin_expert"}) {
            sender.addProperty(k, Store.str(u.info, k));
        }
        sender.addProperty("vip_level", Store.num(u.info.get("vip_level")));
        sender.addProperty("user_level", Store.num(u.info.get("user_level")));
        JsonObject c = new JsonObject();
        c.add("sender", sender);
        c.addProperty("nick_name", Store.str(u.info, "nick_name"));
        c.addProperty("message", text);
        JsonObject data = new JsonObject();
        data.add("chat", c);
        JsonObject m = new JsonObject();
        m.addProperty("action", "RoomMessage");
        m.add("data", data);
        return m;
    }

    // ---- matches ----

    private JsonObject match(String id, boolean esports, int sport) {
        for (JsonObject m : st.matches()) {
            int s = (int) Store.num(m.get("sport_id"));
            if (Store.str(m, "id").equals(id) && (esports ? s > 2 : s == sport)) return m;
        }
        throw Routes.error("赛事不存在");
    }

    /** The match with the room of its first anchor on air (live.pushurl1). */
    private JsonObject matchInfo(ApiServer.Request q, boolean esports, int sport) {
        JsonObject m = match(q.get("matchid"), esports, sport);
        JsonObject live = new JsonObject();
        live.addProperty("comp", Store.str(Store.obj(m, "matchevent"), "short_name_zh"));
        live.addProperty("home", Store.str(Store.obj(m, "hometeam"), "short_name_zh"));
        live.addProperty("away", Store.str(Store.obj(m, "awayteam"), "short_name_zh"));
        for (JsonElement a : Store.arr(m, "anchors")) {
            JsonObject l = st.liveOf(Store.str(a.getAsJsonObject(), "id"));
            if (l != null && Store.str(l, "match_id").equals(Store.str(m, "id"))) {
                live.addProperty("pushurl1", Store.str(l, "pull_url"));
                break;
            }
        }
        m.add("live", live);
        return m;
    }

    private void matches() {
        r.on("/api/Football/getMatchInfo", q -> matchInfo(q, false, 1));
        r.on("/api/basketball/getMatchInfo", q -> matchInfo(q, false, 2));
        r.on("/api/race/getEsportsMatchInfo", q -> matchInfo(q, true, 0));
        // one game of an esports match, from the games the match list shows
        r.on("/api/race/match/esportsMatch", q -> {
            JsonObject m = match(q.get("match_id"), true, 0);
            int num = q.getInt("box_num", 1);
            for (JsonElement e : Store.arr(Store.obj(m, "esports"), "boxes")) {
                JsonObject b = e.getAsJsonObject();
                if (Store.num(b.get("box_num")) != num) continue;
                int home = teamNum(m, "home_id");
                int away = teamNum(m, "away_id");
                JsonObject kills = b.getAsJsonObject("kills");
                boolean done = Store.num(b.get("status_id")) == 3;
                int hk = kills.get("home").getAsInt();
                int ak = kills.get("away").getAsInt();
                JsonObject o = new JsonObject();
                JsonObject header = new JsonObject();
                header.addProperty("status_id", Store.num(b.get("status_id")));
                header.addProperty("length", done ? 1980 : (st.now() - Store.num(m.get("time"))) % 3000);
                JsonObject firsts = new JsonObject();
                if (hk + ak > 0) firsts.addProperty("blood", hk >= ak ? home : away);
                header.add("firsts", firsts);
                o.add("header", header);
                JsonObject em = new JsonObject();
                em.addProperty("box_num", num);
                em.addProperty("home_id", home);
                em.addProperty("away_id", away);
                em.addProperty("status_id", Store.num(b.get("status_id")));
                o.add("match", em);
                JsonObject teams = new JsonObject();
                teams.add("home", team(home, hk, done && hk > ak));
                teams.add("away", team(away, ak, done && ak > hk));
                o.add("teams", teams);
                return o;
            }
            throw Routes.error("该局暂无数据");
        });
        r.on("/api/race/vote_race_team", q -> {
            Store.User u = r.need(q);
            String side = q.get("vote_item");
            if (!side.equals("home") && !side.equals("away")) throw Routes.error("请选择支持的球队");
            Map<String, String> votes = support.computeIfAbsent(q.get("match_id"), k -> new HashMap<>());
            if (votes.containsKey(u.id())) throw Routes.error("您已经支持过了");
            votes.put(u.id(), side);
            JsonObject o = new JsonObject();
            o.addProperty("home", votes.values().stream().filter("home"::equals).count());
            o.addProperty("away", votes.values().stream().filter("away"::equals).count());
            return o;
        });
    }

    private static int teamNum(JsonObject m, String key) {
        return Integer.parseInt("0" + Store.str(m, key).replaceAll("\\D", ""));
    }

    private static JsonObject team(int id, int kills, boolean win) {
        JsonObject t = new JsonObject();
        t.addProperty("team_id", id);
        t.addProperty("score", kills);
        t.addProperty("tower", kills / 3);
        t.addProperty("win", win ? 1 : 0);
        return t;
    }

    // ---- gifts and bags ----

    private Map<String, Integer> bag(String uid) {
        return bags.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static long gold(Store.User u) {
        return Store.num(u.info.get("gold"));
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
                if (e.getValue() <= 0) continue;
                JsonObject g = gifts.get(e.getKey()).deepCopy();
                g.addProperty("count", e.getValue());
                a.add(g);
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
            long value = Store.num(g.get("price")) * count;
            if ("1".equals(q.get("bag"))) {
                Map<String, Integer> bag = bag(u.id());
                if (bag.getOrDefault(q.get("giftid"), 0) < count) throw Routes.error("背包中该礼物数量不足");
                bag.merge(q.get("giftid"), -count, Integer::sum);
            } else {
                if (gold(u) < value) throw Routes.error("金币余额不足，请先充值");
                addGold(u, -value);
            }
            addGold(anchor, value);
            JsonObject o = new JsonObject();
            o.addProperty("gold", gold(u));
            o.addProperty("title", Store.str(g, "title"));
            return o;
        });
    }

    // ---- quiz ----

    /** A quiz as QLiveQuiz: its match's teams and state (1 open, 4 playing, 2 ended), and the user's vote. */
    private JsonObject quiz(JsonObject def, Store.User u) {
        JsonObject m = null;
        for (JsonObject x : st.matches()) if (Store.str(x, "id").equals(Store.str(def, "match_id"))) m = x;
        if (m == null) return null;
        String status = Store.str(m, "status");
        int sport = (int) Store.num(m.get("sport_id"));
        boolean ended = sport == 1 ? status.equals("8") : sport == 2 ? status.equals("10") : status.equals("3");
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(def, "id"));
        o.addProperty("match_id", Store.str(m, "id"));
        o.addProperty("sport_id", String.valueOf(sport));
        o.addProperty("min_gold", Store.num(def.get("min_gold")));
        o.addProperty("match_timestamp", String.valueOf(Store.num(m.get("time"))));
        o.addProperty("status", ended ? 2 : status.equals("1") ? 1 : 4);
        JsonObject ev = Store.obj(m, "matchevent");
        o.addProperty("event_name_zh", Store.str(ev, "name_zh"));
        o.addProperty("event_short_name_zh", Store.str(ev, "short_name_zh"));
        for (String side : new String[]{"home", "away"}) {
            JsonObject t = Store.obj(m, side + "team");
            o.addProperty(side + "_name_zh", Store.str(t, "name_zh"));
            o.addProperty(side + "_short_name_zh", Store.str(t, "short_name_zh"));
            o.addProperty(side + "_logo", Store.str(t, "logo"));
            o.addProperty(side + "_score", Store.num(m.get(side + "_score")));
        }
        long h = Store.num(m.get("home_score"));
        long a = Store.num(m.get("away_score"));
        o.addProperty("match_result", !ended ? "" : h > a ? "home" : h < a ? "away" : "draw");
        JsonArray mine = new JsonArray();
        JsonObject v = u == null ? null : votes.getOrDefault(Store.str(def, "id"), Map.of()).get(u.id());
        if (v != null) mine.add(v.deepCopy());
        o.add("user_votes", mine);
        return o;
    }

    private JsonObject quizDef(String id) {
        for (JsonElement e : Store.arr(seed, "quizzes")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw Routes.error("竞猜不存在");
    }

    private void quiz() {
        // a match's quizzes (match_id), or the others of the sport (exclude_match_id); is_finished "0" open ones, "1" ended
        r.on("/api/racequiz/getQuizList", q -> {
            Store.User u = r.user(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Store.arr(seed, "quizzes")) {
                JsonObject z = quiz(e.getAsJsonObject(), u);
                if (z == null) continue;
                if (!q.get("match_id").isEmpty() && !q.get("match_id").equals(Store.str(z, "match_id"))) continue;
                if (q.get("exclude_match_id").equals(Store.str(z, "match_id"))) continue;
                if (!q.get("sport_id").isEmpty() && !q.get("sport_id").equals(Store.str(z, "sport_id"))) continue;
                boolean ended = Store.num(z.get("status")) == 2;
                if (("0".equals(q.get("is_finished")) && ended) || ("1".equals(q.get("is_finished")) && !ended)) continue;
                list.add(z);
            }
            return Routes.page(list, q);
        });
        r.on("/api/racequiz/getQuizBalance", q -> {
            Store.User u = r.need(q);
            JsonObject o = new JsonObject();
            o.addProperty("gold", gold(u));
            o.addProperty("min_gold", Store.num(quizDef(q.get("quiz_id")).get("min_gold")));
            return o;
        });
        // votes close 15 minutes after kickoff; one vote per user and quiz
        r.on("/api/racequiz/voteQuiz", q -> {
            Store.User u = r.need(q);
            JsonObject def = quizDef(q.get("quiz_id"));
            JsonObject z = quiz(def, u);
            String item = q.get("vote_item");
            long stake = q.getInt("gold", 0);
            if (z == null || st.now() >= Long.parseLong(Store.str(z, "match_timestamp")) + 900) throw Routes.error("竞猜已截止");
            if (!item.equals("home") && !item.equals("away") && !(item.equals("draw") && "1".equals(Store.str(z, "sport_id")))) {
                throw Routes.error("请选择竞猜结果");
            }
            if (Store.arr(z, "user_votes").size() > 0) throw Routes.error("您已参与过该竞猜");
            if (stake < Store.num(def.get("min_gold"))) throw Routes.error("竞猜金币不能少于" + Store.num(def.get("min_gold")));
            if (gold(u) < stake) throw Routes.error("金币余额不足");
            addGold(u, -stake);
            JsonObject v = new JsonObject();
            v.addProperty("vote_item", item);
            v.addProperty("gold", stake);
            votes.computeIfAbsent(Store.str(def, "id"), k -> new HashMap<>()).put(u.id(), v);
            JsonObject o = new JsonObject();
            o.addProperty("gold", gold(u));
            return o;
        });
    }

    // ---- red packets ----

    private JsonObject pkg(String id) {
        for (String kind : new String[]{"gold", "gift"}) {
            for (JsonElement e : Store.arr(Store.obj(seed, "packages"), kind)) {
                JsonObject p = e.getAsJsonObject();
                if (Store.str(p, "id").equals(id)) {
                    JsonObject c = p.deepCopy();
                    c.addProperty("category", kind);
                    return c;
                }
            }
        }
        throw Routes.error("红包类型不存在");
    }

    private Store.Packet newPacket(Store.User sender, JsonObject kind, JsonObject where) {
        JsonObject m = new JsonObject();
        String id = String.valueOf(nextOrder++);
        m.addProperty("id", id);
        m.addProperty("orderid", id);
        for (String k : new String[]{"anchorid", "liveid", "only_room", "only_attent"}) m.addProperty(k, Store.str(where, k));
        JsonObject s = new JsonObject();
        s.addProperty("nick_name", Store.str(sender.info, "nick_name"));
        m.add("sender", s);
        m.addProperty("sender_id", sender.id());
        m.addProperty("lm_id", Store.str(kind, "id"));
        m.addProperty("price", Store.num(kind.get("price")));
        m.addProperty("category", Store.str(kind, "category"));
        m.addProperty("create_time_stamp", st.now());
        m.addProperty("duration_seconds", 600);
        JsonArray left = new JsonArray();
        if ("gold".equals(Store.str(kind, "category"))) {
            m.addProperty("share", Store.num(kind.get("gold_amount")));
            m.addProperty("count", Store.num(kind.get("item_count")));
        } else {
            for (JsonElement i : Store.arr(kind, "items")) {
                for (int n = 0; n < Store.num(i.getAsJsonObject().get("item_count")); n++) left.add(Store.str(i.getAsJsonObject(), "giftid"));
            }
            m.addProperty("count", left.size());
        }
        m.add("gifts_left", left);
        m.addProperty("remaining", Store.num(m.get("count")));
        Store.Packet p = new Store.Packet(m);
        st.packets.add(p);
        return p;
    }

    private JsonObject draw(Store.User u, Store.Packet p) {
        JsonObject m = p.msg;
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.id());
        d.addProperty("nick_name", Store.str(u.info, "nick_name"));
        d.addProperty("category", Store.str(m, "category"));
        d.addProperty("createTime", Store.time(st.now()));
        if ("gold".equals(Store.str(m, "category"))) {
            d.addProperty("gold_amount", Store.num(m.get("share")));
            addGold(u, Store.num(m.get("share")));
        } else {
            String gift = m.getAsJsonArray("gifts_left").remove(0).getAsString();
            bag(u.id()).merge(gift, 1, Integer::sum);
            d.addProperty("gold_amount", 0);
            d.addProperty("icon", Store.str(gifts.get(gift), "icon"));
            d.addProperty("title", Store.str(gifts.get(gift), "title"));
        }
        m.addProperty("remaining", Store.num(m.get("remaining")) - 1);
        p.drawnBy.add(u.id());
        draws.computeIfAbsent(Store.str(m, "orderid"), k -> new ArrayList<>()).add(d);
        return d;
    }

    private boolean expired(Store.Packet p) {
        return Store.num(p.msg.get("create_time_stamp")) + Store.num(p.msg.get("duration_seconds")) <= st.now();
    }

    /** Hands what expired packets have left back to their senders, once: gold shares as gold, gifts to the bag. */
    private void settle() {
        for (Store.Packet p : st.packets) {
            JsonObject m = p.msg;
            Store.User s = st.users.get(Store.str(m, "sender_id"));
            if (s == null || !expired(p) || m.has("returned") || Store.num(m.get("remaining")) <= 0) continue;
            m.addProperty("returned", true);
            if ("gold".equals(Store.str(m, "category"))) addGold(s, Store.num(m.get("share")) * Store.num(m.get("remaining")));
            else for (JsonElement g : Store.arr(m, "gifts_left")) bag(s.id()).merge(g.getAsString(), 1, Integer::sum);
        }
    }

    private Store.Packet packet(String id) {
        for (Store.Packet p : st.packets) if (Store.str(p.msg, "orderid").equals(id)) return p;
        throw Routes.error("红包不存在");
    }

    private String nick(String uid) {
        Store.User u = st.users.get(uid);
        return u == null ? "" : Store.str(u.info, "nick_name");
    }

    /** An ended page: no list at all when the user has no records, else the page asked for. */
    private static JsonObject history(List<JsonObject> all, ApiServer.Request q) {
        JsonObject o = Routes.page(all, q);
        if (all.isEmpty()) o.remove("list");
        return o;
    }

    private List<Store.Packet> sentBy(Store.User u) {
        List<Store.Packet> list = new ArrayList<>();
        for (Store.Packet p : st.packets) if (u.id().equals(Store.str(p.msg, "sender_id")) && p.msg.has("lm_id")) list.add(0, p);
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
                    for (JsonElement i : Store.arr(p, "items")) {
                        i.getAsJsonObject().addProperty("icon", Store.str(gifts.get(Store.str(i.getAsJsonObject(), "giftid")), "icon"));
                    }
                    a.add(p);
                }
                o.add(kind, a);
            }
            return o;
        });
        // paid from money; returns the order id and the money left
        lm("sendPackage", q -> {
            Store.User u = r.need(q);
            JsonObject kind = pkg(q.get("lm_id"));
            if (st.liveOf(q.get("anchorid")) == null) throw Routes.error("主播未开播，不能发红包");
            BigDecimal money = new BigDecimal("0" + Store.str(u.info, "money"));
            BigDecimal price = BigDecimal.valueOf(Store.num(kind.get("price")));
            if (money.compareTo(price) < 0) throw Routes.error("余额不足，请先充值");
            u.info.addProperty("money", money.subtract(price).setScale(2).toPlainString());
            JsonObject where = new JsonObject();
            for (String k : new String[]{"anchorid", "liveid", "only_room", "only_attent"}) where.addProperty(k, q.get(k));
            Store.Packet p = newPacket(u, kind, where);
            JsonObject o = new JsonObject();
            o.addProperty("orderid", Store.str(p.msg, "orderid"));
            o.addProperty("money", Store.str(u.info, "money"));
            return o;
        });
        lm("drawPackage", q -> {
            Store.User u = r.need(q);
            Store.Packet p = packet(q.get("orderid"));
            if (p.drawnBy.contains(u.id())) throw Routes.error("您已经领取过该红包");
            if (expired(p)) throw Routes.error("红包已过期");
            if (Store.num(p.msg.get("remaining")) <= 0) throw Routes.error("红包已被抢完");
            if ("1".equals(Store.str(p.msg, "only_attent")) && !u.attents.contains(Store.str(p.msg, "anchorid"))) {
                throw Routes.error("关注主播后才能领取");
            }
            JsonObject d = draw(u, p).deepCopy();
            d.addProperty("gold", gold(u));
            return d;
        });
        lm("packageWinnerList", q -> {
            r.need(q);
            packet(q.get("orderid"));
            List<JsonObject> list = new ArrayList<>(draws.getOrDefault(q.get("orderid"), List.of()));
            return Routes.page(list, q);
        });
        lm("drawHistoryList", q -> {
            Store.User u = r.need(q);
            List<JsonObject> list = new ArrayList<>();
            for (Store.Packet p : st.packets) {
                for (JsonObject d : draws.getOrDefault(Store.str(p.msg, "orderid"), List.of())) {
                    if (!u.id().equals(Store.str(d, "uid"))) continue;
                    JsonObject h = new JsonObject();
                    h.addProperty("category", Store.str(d, "category"));
                    h.addProperty("lmoId", Store.str(p.msg, "orderid"));
                    h.addProperty("icon", Store.str(d, "icon"));
                    h.addProperty("amount", 1);
                    h.addProperty("goldAmount", Store.num(d.get("gold_amount")));
                    h.addProperty("senderFromText", "来自「" + Store.str(Store.obj(p.msg, "sender"), "nick_name") + "」的红包");
                    h.addProperty("createTime", Store.str(d, "createTime"));
                    list.add(0, h);
                }
            }
            return history(list, q);
        });
        lm("sendHistoryList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Packet p : sentBy(r.need(q))) {
                JsonObject h = new JsonObject();
                h.addProperty("category", Store.str(p.msg, "category"));
                h.addProperty("id", Store.str(p.msg, "orderid"));
                h.addProperty("nickName", nick(Store.str(p.msg, "anchorid")));
                h.addProperty("createTime", Store.time(Store.num(p.msg.get("create_time_stamp"))));
                h.addProperty("amount", Store.num(p.msg.get("price")));
                list.add(h);
            }
            return history(list, q);
        });
        // what an expired packet of the user's had left: gold shares (per-share gold x shares), or gifts by kind
        lm("returnHistoryList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Packet p : sentBy(r.need(q))) {
                JsonObject m = p.msg;
                long left = Store.num(m.get("remaining"));
                if (!expired(p) || left <= 0) continue;
                Map<String, Integer> kinds = new LinkedHashMap<>();
                if ("gold".equals(Store.str(m, "category"))) kinds.put("", (int) left);
                else for (JsonElement g : m.getAsJsonArray("gifts_left")) kinds.merge(g.getAsString(), 1, Integer::sum);
                for (Map.Entry<String, Integer> k : kinds.entrySet()) {
                    JsonObject h = new JsonObject();
                    h.addProperty("category", Store.str(m, "category"));
                    h.addProperty("lmoId", Store.str(m, "orderid"));
                    h.addProperty("icon", k.getKey().isEmpty() ? "" : Store.str(gifts.get(k.getKey()), "icon"));
                    h.addProperty("amount", k.getValue());
                    h.addProperty("goldAmount", k.getKey().isEmpty() ? Store.num(m.get("share")) : 0);
                    h.addProperty("nickName", nick(Store.str(m, "anchorid")));
                    h.addProperty("createTime", Store.time(Store.num(m.get("create_time_stamp")) + Store.num(m.get("duration_seconds"))));
                    list.add(h);
                }
            }
            return history(list, q);
        });
    }
}
