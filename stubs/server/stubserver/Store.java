// Part of the API server stand-in: its in-memory state, built from the seed when the server starts.
// Times the seed gives relative to now or to today (regist_days_ago, valid_days, day + at,
// start_minutes, started_minutes_ago, created_minutes_ago) become absolute values here, once, at start;
// image and page paths of the seed become URLs on this server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Store {
    /** The app reads and writes its times in GMT+8. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZONE);
    /** Seed keys that start a path served here; such string values get the server address in front. */
    private static final String[] LOCAL_PATHS = {"/img/", "/mobile/", "/live/"};

    static final class User {
        /** The user as the app reads it (QLiveUserRegist fields); token, counts and live are added per answer. */
        final JsonObject info;
        String password;
        /** Benefits (Enquity fields) plus "popup": true while not yet shown in the home pop-up. */
        final List<JsonObject> coupons = new ArrayList<>();
        /** The first VIP award (a new user's): null = not offered, "0" = open, "1" = received. */
        String firstVip;
        final Set<String> attents = new LinkedHashSet<>();
        /** Task stage counts, keyed by day + ":" + stage name. */
        final Map<String, Integer> stages = new HashMap<>();
        String watchDay = "";
        long watchSeconds;
        /** What moved the user's money or gold in this run (MoneyProfit fields), newest first. */
        final List<JsonObject> bills = new ArrayList<>();

        User(JsonObject info) {
            this.info = info;
        }

        String id() {
            return Store.str(info, "id");
        }
    }

    static final class Token {
        final String uid;
        final long expires;

        Token(String uid, long expires) {
            this.uid = uid;
            this.expires = expires;
        }
    }

    static final class Sms {
        final String code;
        final long sentAt;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static final class Packet {
        /** QLiveRedPacketMsg fields plus orderid, anchorid, liveid, only_room, amount, count, remaining. */
        final JsonObject msg;
        final Set<String> drawnBy = new LinkedHashSet<>();

        Packet(JsonObject msg) {
            this.msg = msg;
        }
    }

    final String base;
    final JsonObject seed;
    final long startSec;
    final LocalDate today;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> pictureCodes = new HashMap<>();
    final List<JsonObject> lives = new ArrayList<>();
    final List<JsonObject> matches = new ArrayList<>();
    final List<Packet> packets = new ArrayList<>();
    private int nextBill = 1;
    /** Every /img/ path the seed names, each served as a generated picture. */
    final Set<String> imagePaths = new TreeSet<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject rawSeed, String base) {
        this.base = base;
        this.startSec = Instant.now().getEpochSecond();
        this.today = LocalDate.now(ZONE);
        this.seed = rawSeed;
        localize(seed);
        for (JsonElement e : arr(seed, "users")) addUser(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "lives")) {
            JsonObject live = e.getAsJsonObject().deepCopy();
            live.addProperty("start_stamp", String.valueOf(startSec - 60L * num(live.remove("started_minutes_ago"))));
            User anchor = users.get(str(live, "anchorid"));
            if (anchor != null) {
                JsonObject a = new JsonObject();
                a.addProperty("nick_name", str(anchor.info, "nick_name"));
                a.addProperty("avatar", str(anchor.info, "avatar"));
                live.add("anchor", a);
            }
            lives.add(live);
        }
        for (JsonElement e : arr(seed, "matches")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            long time;
            if (m.has("start_minutes")) {
                // not before the start day, so that a start just after midnight still lists the match that day
                time = Math.max(startSec + 60L * num(m.remove("start_minutes")), today.atStartOfDay(ZONE).toEpochSecond());
            } else {
                LocalDate day = today.plusDays(num(m.remove("day")));
                time = day.atTime(LocalTime.parse(str(m, "at"))).atZone(ZONE).toEpochSecond();
                m.remove("at");
            }
            m.addProperty("time", time);
            matches.add(m);
        }
        for (JsonElement e : arr(seed, "red_packets")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("create_time_stamp", startSec - 60L * num(p.remove("created_minutes_ago")));
            p.addProperty("remaining", num(p.get("count")));
            packets.add(new Packet(p));
        }
    }

    /** Adds a user from its seed form (QLiveUserRegist fields plus password and the relative keys). */
    User addUser(JsonObject o) {
        User u = new User(o);
        u.password = str(o, "password");
        o.remove("password");
        if (o.has("regist_days_ago")) {
            o.addProperty("regist_time", time(startSec - 86400L * num(o.remove("regist_days_ago"))));
        }
        if (o.has("first_vip")) u.firstVip = str(o, "first_vip");
        o.remove("first_vip");
        for (JsonElement a : arr(o, "attents")) u.attents.add(a.getAsString());
        o.remove("attents");
        for (JsonElement c : arr(o, "coupons")) u.coupons.add(coupon(c.getAsJsonObject()));
        o.remove("coupons");
        users.put(u.id(), u);
        return u;
    }

    /** A benefit from its seed form: valid_days (from today, to the end of that day) becomes valid_until. */
    JsonObject coupon(JsonObject seedCoupon) {
        JsonObject c = seedCoupon.deepCopy();
        long days = num(c.remove("valid_days"));
        c.addProperty("valid_until", time(today.plusDays(days).atTime(23, 59, 59).atZone(ZONE).toEpochSecond()));
        return c;
    }

    /** Records a bill of the user: type "0" out, "1" in; consume_type as getProfitConsumeType lists them. */
    void bill(User u, String type, String consumeType, String amount, String content) {
        JsonObject b = new JsonObject();
        b.addProperty("id", "b" + nextBill++);
        b.addProperty("type", type);
        b.addProperty("consume_type", consumeType);
        b.addProperty("amount", amount);
        b.addProperty("content", content);
        b.addProperty("create_time", time(now()));
        u.bills.add(0, b);
    }

    long now() {
        return Instant.now().getEpochSecond();
    }

    static String time(long epochSec) {
        return TIME.format(Instant.ofEpochSecond(epochSec));
    }

    static long parseTime(String text) {
        try {
            return java.time.LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    String day() {
        return DAY.format(Instant.now());
    }

    String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    /** The user the uid and token name, or null when the token is unknown, expired or someone else's. */
    User byToken(String uid, String token) {
        if (token == null || token.isEmpty()) return null;
        Token t = tokens.get(token);
        if (t == null || t.expires <= now()) return null;
        if (uid != null && !uid.isEmpty() && !uid.equals(t.uid)) return null;
        return users.get(t.uid);
    }

    /** The user whose account, mobile or account name is the given text. */
    User byAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users.values()) {
            if (account.equals(str(u.info, "account")) || account.equals(str(u.info, "mobile"))
                    || account.equals(str(u.info, "account_name"))) {
                return u;
            }
        }
        return null;
    }

    String issueToken(User u) {
        String token = randomHex(16);
        tokens.put(token, new Token(u.id(), now() + 86400L * Math.max(1, num(seed.get("token_days")))));
        return token;
    }

    /** A new user from the seed's new_user template. */
    User register(String account, String mobile, String password) {
        long next = Math.max(1000, num(seed.get("next_user_id")));
        while (users.containsKey(String.valueOf(next))) next++;
        String id = String.valueOf(next);
        JsonObject o = obj(seed, "new_user").deepCopy();
        o.addProperty("id", id);
        o.addProperty("account", account);
        o.addProperty("mobile", mobile);
        o.addProperty("password", password);
        o.addProperty("nick_name", str(o, "nick_name") + id.substring(id.length() - 4));
        JsonObject profile = o.has("profile") ? o.getAsJsonObject("profile") : new JsonObject();
        profile.addProperty("uid", id);
        o.add("profile", profile);
        o.addProperty("regist_days_ago", 0);
        User u = addUser(o);
        u.info.addProperty("regist_time", time(now()));
        return u;
    }

    /** The user as the app reads it, with the token, its expiry, the IM signature, counts and live room. */
    JsonObject userJson(User u, String token, String action) {
        JsonObject o = u.info.deepCopy();
        String id = u.id();
        o.addProperty("token", token == null ? "" : token);
        Token t = token == null ? null : tokens.get(token);
        o.addProperty("expire_time", t == null ? null : time(t.expires));
        o.addProperty("txim_sign", token == null ? null : sha256(id + ":" + token).substring(0, 48));
        o.addProperty("has_mobile", str(o, "mobile").isEmpty() ? "0" : "1");
        o.addProperty("attent_count", String.valueOf(u.attents.size()));
        int fans = 0;
        for (User other : users.values()) if (other.attents.contains(id)) fans++;
        o.addProperty("fans_count", String.valueOf(fans));
        o.add("live", "1".equals(str(o, "is_anchor")) ? liveOf(id) : null);
        if (action != null) o.addProperty("login_action", action);
        return o;
    }

    /** The anchor's current room (QLiveHotLive fields), or null when the anchor is not live. */
    JsonObject liveOf(String anchorId) {
        for (JsonObject l : lives) {
            if (anchorId.equals(str(l, "anchorid"))) return l.deepCopy();
        }
        return null;
    }

    /**
     * A match as the lists read it (QLiveMatchList fields): the kickoff fixed at start, and the
     * status, clock and scores worked out from how long ago it kicked off. The seed gives the final
     * result ("final": [home, away], for basketball "quarters": [[h, a] x 4]); a match in play shows
     * the part of it reached so far.
     */
    JsonObject match(JsonObject seedMatch) {
        JsonObject m = seedMatch.deepCopy();
        int sport = (int) num(m.get("sport_id"));
        long played = now() - num(m.get("time"));
        long minute = played / 60;
        JsonArray fin = m.has("final") ? m.remove("final").getAsJsonArray() : null;
        JsonArray half = m.has("half") ? m.remove("half").getAsJsonArray() : null;
        JsonArray quarters = m.has("quarters") ? m.remove("quarters").getAsJsonArray() : null;
        JsonArray anchorIds = m.has("anchor_ids") ? m.remove("anchor_ids").getAsJsonArray() : new JsonArray();
        JsonArray anchors = new JsonArray();
        for (JsonElement a : anchorIds) {
            User u = users.get(a.getAsString());
            if (u != null) anchors.add(userJson(u, null, null));
        }
        m.add("anchors", anchors);
        m.add("odd", obj(m, "odd")); // empty when the match has no odds: the lists show "-" then
        if (sport == 1) {
            // 45 min first half, 15 min break, 45 min second half
            String status;
            int foot = 0;
            double part;
            if (played < 0) {
                status = "1";
                part = 0;
            } else if (minute < 45) {
                status = "2";
                foot = (int) minute + 1;
                part = minute / 90.0;
            } else if (minute < 60) {
                status = "3";
                part = 0.5;
            } else if (minute < 105) {
                status = "4";
                foot = (int) minute - 15 + 1;
                part = (minute - 15) / 90.0;
            } else {
                status = "8";
                part = 1;
            }
            m.addProperty("status", status);
            m.addProperty("footBallTime", foot);
            int[] score = new int[2];
            for (int side = 0; side < 2; side++) {
                int total = fin == null ? 0 : fin.get(side).getAsInt();
                int first = half == null ? total / 2 : Math.min(total, half.get(side).getAsInt());
                // the goals of each half fall evenly spread over it
                score[side] = part <= 0.5
                        ? Math.min(first, (int) Math.floor(part * 2 * (first + 1) + 1e-9))
                        : first + Math.min(total - first, (int) Math.floor((part - 0.5) * 2 * (total - first + 1) + 1e-9));
                if (part >= 0.5) m.addProperty(side == 0 ? "home_halfscore" : "away_halfscore", first);
            }
            m.addProperty("home_score", String.valueOf(score[0]));
            m.addProperty("away_score", String.valueOf(score[1]));
        } else if (sport == 2) {
            // four quarters of 25 min, each followed by a 5 min break
            String status;
            int done;
            double part = 0;
            long remaining = 0;
            if (played < 0) {
                status = "1";
                done = 0;
            } else if (minute >= 120) {
                status = "10";
                done = 4;
            } else {
                int q = (int) (minute / 30);
                long inQ = minute % 30;
                done = q;
                if (inQ < 25) {
                    status = String.valueOf(2 + q * 2);
                    part = inQ / 25.0;
                    remaining = 720 - 720 * inQ / 25;
                } else {
                    status = q == 3 ? "10" : String.valueOf(3 + q * 2);
                    done = q + 1;
                }
            }
            m.addProperty("status", status);
            m.addProperty("period_remaining_time", String.valueOf(remaining));
            JsonArray hs = new JsonArray();
            JsonArray as = new JsonArray();
            int h = 0;
            int a = 0;
            for (int q = 0; quarters != null && q < quarters.size(); q++) {
                JsonArray qs = quarters.get(q).getAsJsonArray();
                int qh;
                int qa;
                if (q < done) {
                    qh = qs.get(0).getAsInt();
                    qa = qs.get(1).getAsInt();
                } else if (q == done && part > 0) {
                    qh = (int) Math.floor(qs.get(0).getAsInt() * part);
                    qa = (int) Math.floor(qs.get(1).getAsInt() * part);
                } else {
                    break;
                }
                hs.add(qh);
                as.add(qa);
                h += qh;
                a += qa;
            }
            m.add("home_score_arr", hs);
            m.add("away_score_arr", as);
            m.addProperty("home_score", String.valueOf(h));
            m.addProperty("away_score", String.valueOf(a));
        } else {
            // esports: one box (game) every 50 min; the series ends when a side has won enough boxes
            int box = (int) Math.max(1, num(m.get("box")));
            int fh = fin == null ? 0 : fin.get(0).getAsInt();
            int fa = fin == null ? 0 : fin.get(1).getAsInt();
            int games = fh + fa;
            int done = played < 0 ? 0 : (int) Math.min(games, minute / 50);
            String status = played < 0 ? "1" : done >= games ? "3" : "2";
            // the loser of the series takes every other box while it has wins left; the winner the rest
            boolean homeWinner = fh >= fa;
            int loserWins = Math.min(fh, fa);
            int h = 0;
            int a = 0;
            JsonArray boxes = new JsonArray();
            for (int i = 0; i < Math.max(1, Math.min(games, done + 1)) && i < box; i++) {
                boolean loserTurn = i % 2 == 1 && loserWins > 0 && i < games - 1;
                if (loserTurn) loserWins--;
                boolean homeWins = loserTurn != homeWinner;
                boolean finished = i < done;
                JsonObject b = new JsonObject();
                b.addProperty("box_num", i + 1);
                b.addProperty("status_id", played < 0 ? 1 : finished ? 3 : 2);
                JsonObject kills = new JsonObject();
                kills.addProperty("home", played < 0 ? 0 : finished ? (homeWins ? 24 : 15) : (int) (minute % 50) / 3);
                kills.addProperty("away", played < 0 ? 0 : finished ? (homeWins ? 14 : 22) : (int) (minute % 50) / 4);
                b.add("kills", kills);
                boxes.add(b);
                if (finished) {
                    if (homeWins) h++;
                    else a++;
                }
            }
            // seconds played in each box begun so far
            JsonArray boxScores = new JsonArray();
            for (int i = 0; played >= 0 && i < boxes.size(); i++) {
                JsonObject bs = new JsonObject();
                bs.addProperty("inplay_seconds", String.valueOf(Math.min(3000, played - 3000L * i)));
                boxScores.add(bs);
            }
            m.add("box_scores", boxScores);
            JsonObject es = m.has("esports") ? m.getAsJsonObject("esports") : new JsonObject();
            es.addProperty("sub_sport_id", num(m.get("sub_sport_id")));
            es.add("boxes", boxes);
            m.add("esports", es);
            m.addProperty("status_id", status);
            m.addProperty("status", status);
            m.addProperty("home_score", String.valueOf(h));
            m.addProperty("away_score", String.valueOf(a));
        }
        return m;
    }

    /** All matches as the lists read them, by kickoff. */
    List<JsonObject> matches() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches) list.add(match(m));
        list.sort((x, y) -> Long.compare(num(x.get("time")), num(y.get("time"))));
        return list;
    }

    // ---- seed helpers ----

    /** Puts the server address in front of every seed string that is a path served here. */
    private void localize(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    en.setValue(new JsonPrimitive(local(v.getAsString())));
                } else {
                    localize(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    a.set(i, new JsonPrimitive(local(v.getAsString())));
                } else {
                    localize(v);
                }
            }
        }
    }

    String local(String s) {
        for (String p : LOCAL_PATHS) {
            if (s.startsWith(p)) {
                if (p.equals("/img/")) imagePaths.add(s);
                return base + s;
            }
        }
        return s;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        try {
            return (long) Double.parseDouble(e.getAsString());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 255));
        return sb.toString();
    }
}
