// Part of the API server stand-in: the paths of match lists, calendar counts, follows of matches, rooms without a match and score search
// (the score tab and its follow tab; followed anchors and getLiveByAnchor are served by ProfileRoutes and LiveRoutes).
// Matches come from Store.matches() (status and score worked out from kickoff); days are GMT+8 days. Follows of matches are
// kept per user here (seeded from score.json); the paths without "2" leave e-sports out, as the app's e-sports switch expects.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ScoreRoutes {
    /** Followed match ids per user id. */
    static final Map<String, Set<String>> FOLLOWS = new HashMap<>();
    /** How often each keyword was searched: the "mixed" hot tags. */
    private static final Map<String, Integer> SEARCHES = new HashMap<>();
    private static final Set<String> FC = new LinkedHashSet<>();

    private ScoreRoutes() {
    }

    /** True when the user follows the match (for other routes that show a match's follow state). */
    static boolean follows(Store.User u, String matchId) {
        return u != null && FOLLOWS.getOrDefault(u.id(), Set.of()).contains(matchId);
    }

    static void register(Routes r) {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed",
                    "stubs/server/seed.json")).resolveSibling("score.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : Store.arr(seed, "fc_events")) FC.add(e.getAsString());
        for (Map.Entry<String, JsonElement> e : Store.obj(seed, "follows").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) FOLLOWS.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>()).add(id.getAsString());
        }
        for (JsonElement e : Store.arr(seed, "anchor_admins")) {
            Store.User u = r.st.users.get(e.getAsString());
            if (u != null) u.info.addProperty("is_anchor_admin", "1");
        }
        for (String two : new String[]{"", "2"}) {
            boolean es = !two.isEmpty();
            r.on("/api/race/getRaceSubTab" + two, q -> subTabs(r, q, es));
            r.on("/api/race/getDateMatch" + two, q -> dateMatch(r, q, es));
            r.on("/api/race/getRecentMatchCount" + two, q -> counts(r, q, es));
            r.on("/api/race/getAttentMatchlist" + two, q -> followed(r, q, es));
        }
        r.on("/api/Football/attentMatch", q -> attent(r, q, 1));
        r.on("/api/basketball/attentMatch", q -> attent(r, q, 2));
        r.on("/api/race/attentMatch", q -> attent(r, q, 3));
        // rooms on air that belong to no match
        r.on("/api/live/getNoMatchLiveList", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : r.st.lives) if (Store.str(l, "match_id").isEmpty()) a.add(l.deepCopy());
            return a;
        });
        r.on("/api/race/getRaceTag", q -> {
            Set<String> events = new LinkedHashSet<>();
            Set<String> teams = new LinkedHashSet<>();
            for (JsonObject m : matches(r, null)) {
                if (!"1".equals(Store.str(m, "recommend"))) continue;
                events.add(name(m.getAsJsonObject("matchevent")));
                if (!finished(m)) for (String side : new String[]{"hometeam", "awayteam"}) teams.add(name(m.getAsJsonObject(side)));
            }
            List<String> mixed = new ArrayList<>(SEARCHES.keySet());
            mixed.sort((x, y) -> SEARCHES.get(y) - SEARCHES.get(x));
            JsonObject o = new JsonObject();
            o.add("event", tags(events));
            o.add("team", tags(teams));
            o.add("mixed", tags(mixed.subList(0, Math.min(6, mixed.size()))));
            return o;
        });
        r.on("/api/search/raceHome", q -> {
            String key = keyword(q);
            SEARCHES.merge(key, 1, Integer::sum);
            JsonArray open = new JsonArray();
            JsonArray done = new JsonArray();
            for (JsonObject m : matches(r, r.user(q))) {
                if (hit(m, key)) (finished(m) ? done : open).add(m);
            }
            // each section holds its first three; its "更多" pages the rest (/api/search/matches, events, teams)
            JsonObject o = new JsonObject();
            o.add("matches", first(open));
            o.add("matches_playback", first(done));
            o.add("events", first(found(r, key, true)));
            o.add("teams", first(found(r, key, false)));
            return o;
        });
        r.on("/api/search/events", q -> paged(found(r, keyword(q), true), q));
        r.on("/api/search/teams", q -> paged(found(r, keyword(q), false), q));
        r.on("/api/search/matches", q -> {
            String key = q.get("keyword").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : matches(r, r.user(q))) {
                if ((key.isEmpty() || hit(m, key)) && is(q, "sport_id", Store.str(m, "sport_id"))
                        && is(q, "event_id", Store.str(m.getAsJsonObject("matchevent"), "id"))
                        && is(q, "team_id", teamId(m, "home_id"), teamId(m, "away_id"))
                        && (!"1".equals(q.get("isfinished")) || finished(m))) list.add(m);
            }
            return matchPage(list, q);
        });
    }

    // ---- match lists ----

    /** All matches as the lists show them, with attented ("1" / "0") for the user. */
    private static List<JsonObject> matches(Routes r, Store.User u) {
        List<JsonObject> list = r.st.matches();
        for (JsonObject m : list) m.addProperty("attented", follows(u, Store.str(m, "id")) ? "1" : "0");
        return list;
    }

    static boolean finished(JsonObject m) {
        String s = Store.str(m, "status");
        long sport = Store.num(m.get("sport_id"));
        return sport == 1 ? s.equals("8") : sport == 2 ? s.equals("10") : s.equals("3");
    }

    private static boolean live(JsonObject m) {
        long s = Store.num(m.get("status"));
        long sport = Store.num(m.get("sport_id"));
        return sport == 1 ? s >= 2 && s <= 7 : sport == 2 ? s >= 2 && s <= 9 : s == 2;
    }

    private static String day(JsonObject m) {
        return Instant.ofEpochSecond(Store.num(m.get("time"))).atZone(Store.ZONE).toLocalDate().toString();
    }

    /**
     * Whether the match's kind is asked for: football, basketball and each e-sports game have their
     * own key; "0" (or none) takes all of the kind, "-1" none, else a comma list of league ids.
     */
    private static boolean kind(JsonObject m, ApiServer.Request q, boolean plural, boolean esports) {
        long sport = Store.num(m.get("sport_id"));
        if (sport == 3 && !esports) return false;
        String key;
        if (sport == 1) key = "football";
        else if (sport == 2) key = "basketball";
        else {
            long sub = Store.num(m.get("sub_sport_id"));
            key = sub == 101 ? "league" : sub == 102 ? "csgo" : sub == 103 ? "dota2" : sub == 106 ? "kog" : null;
        }
        String v = key == null ? "" : q.get(key + (!plural ? "_eventid" : key.equals("csgo") ? "_teamids" : "_eventids"));
        if (v.isEmpty() || v.equals("0")) return true;
        return Arrays.asList(v.split(",")).contains(Store.str(m.getAsJsonObject("matchevent"), "id"));
    }

    /** isfinished "1": finished matches of the day, latest first; "2" (today): the day's and those in play; else the day's. */
    private static JsonObject dateMatch(Routes r, ApiServer.Request q, boolean esports) {
        String date = q.get("date").isEmpty() ? r.st.day() : q.get("date");
        String fin = q.get("isfinished");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches(r, r.user(q))) {
            boolean onDay = day(m).equals(date) || ("2".equals(fin) && live(m));
            if (!onDay || !kind(m, q, true, esports) || ("1".equals(fin) && !finished(m))) continue;
            if ("1".equals(q.get("isfc")) && !FC.contains(Store.str(m.getAsJsonObject("matchevent"), "id"))) continue;
            if ("1".equals(q.get("ishot")) && !"1".equals(Store.str(m, "recommend"))) continue;
            list.add(m);
        }
        if ("time_rev".equals(q.get("sort"))) java.util.Collections.reverse(list);
        return matchPage(list, q);
    }

    /** Matches per day (yyyy-MM-dd, in order): a week either side of today, or the last 30 days of finished ones. */
    private static Map<String, Integer> counts(Routes r, ApiServer.Request q, boolean esports) {
        boolean fin = "1".equals(q.get("isfinished"));
        LocalDate today = LocalDate.now(Store.ZONE);
        Map<String, Integer> out = new LinkedHashMap<>();
        for (LocalDate d = today.minusDays(fin ? 29 : 7); !d.isAfter(today.plusDays(fin ? 0 : 7)); d = d.plusDays(1)) out.put(d.toString(), 0);
        for (JsonObject m : matches(r, null)) {
            if (!out.containsKey(day(m)) || !kind(m, q, false, esports) || (fin && !finished(m))) continue;
            if ("1".equals(q.get("isfc")) && !FC.contains(Store.str(m.getAsJsonObject("matchevent"), "id"))) continue;
            out.merge(day(m), 1, Integer::sum);
        }
        return out;
    }

    /** Sub tabs of a sport (0: all sports): 全部, 热门, then one per league (with finished matches when isfinished is 1). */
    private static JsonArray subTabs(Routes r, ApiServer.Request q, boolean esports) {
        int sport = q.getInt("sport_id", 0);
        JsonArray a = new JsonArray();
        a.add(tab("全部", sport, 0, 0));
        a.add(tab("热门", sport, 0, 0));
        Map<Long, JsonObject> leagues = new TreeMap<>();
        for (JsonObject m : matches(r, null)) {
            long s = Store.num(m.get("sport_id"));
            if ((sport != 0 && s != sport) || (s == 3 && !esports) || ("1".equals(q.get("isfinished")) && !finished(m))) continue;
            JsonObject ev = m.getAsJsonObject("matchevent");
            leagues.putIfAbsent(Store.num(ev.get("id")), tab(name(ev), (int) s, (int) Store.num(ev.get("id")), (int) Store.num(m.get("sub_sport_id"))));
        }
        leagues.values().forEach(a::add);
        return a;
    }

    private static JsonObject tab(String name, int sport, int event, int sub) {
        JsonObject d = new JsonObject();
        d.addProperty("sportId", sport);
        d.addProperty("eventId", event);
        d.addProperty("sub_sport_id", sub);
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", d);
        return o;
    }

    /** One page of matches: {matchs, total_count}. */
    private static JsonObject matchPage(List<JsonObject> list, ApiServer.Request q) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        Routes.slice(list, q).forEach(a::add);
        o.add("matchs", a);
        o.addProperty("total_count", list.size());
        return o;
    }

    // ---- follows ----

    /** type "1" follows, "0" unfollows; the match must be of the path's sport (3: e-sports). */
    private static JsonObject attent(Routes r, ApiServer.Request q, int sport) {
        Store.User u = r.need(q);
        String id = q.get("matchid");
        JsonObject match = null;
        for (JsonObject m : r.st.matches) if (Store.str(m, "id").equals(id) && Store.num(m.get("sport_id")) == sport) match = m;
        if (match == null) throw Routes.error("比赛不存在");
        Set<String> set = FOLLOWS.computeIfAbsent(u.id(), k -> new LinkedHashSet<>());
        if ("1".equals(q.get("type"))) set.add(id);
        else set.remove(id);
        JsonObject o = new JsonObject();
        o.addProperty("matchid", id);
        o.addProperty("attented", set.contains(id) ? "1" : "0");
        return o;
    }

    /** The user's followed matches (with or without e-sports), by kickoff; isfinished 1 finished, 0 not, else all. */
    private static JsonObject followed(Routes r, ApiServer.Request q, boolean esports) {
        Store.User u = r.need(q);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches(r, u)) {
            long s = Store.num(m.get("sport_id"));
            if (!"1".equals(Store.str(m, "attented")) || (!esports && s == 3)) continue;
            String fin = q.get("isfinished");
            if (("1".equals(fin) && !finished(m)) || ("0".equals(fin) && finished(m))) continue;
            list.add(m);
        }
        return matchPage(list, q);
    }

    // ---- search ----

    private static String keyword(ApiServer.Request q) {
        String key = q.get("keyword").trim();
        if (key.isEmpty()) throw Routes.error("请输入要搜索的内容");
        return key;
    }

    private static boolean has(JsonObject named, String key) {
        for (String k : new String[]{"name_zh", "short_name_zh", "abbr_zh", "name_en"}) {
            if (Store.str(named, k).toLowerCase().contains(key.toLowerCase())) return true;
        }
        return false;
    }

    private static boolean hit(JsonObject m, String key) {
        return has(m.getAsJsonObject("matchevent"), key) || has(m.getAsJsonObject("hometeam"), key) || has(m.getAsJsonObject("awayteam"), key);
    }

    private static String name(JsonObject named) {
        String s = Store.str(named, "short_name_zh");
        return s.isEmpty() ? Store.str(named, "name_zh") : s;
    }

    private static String teamId(JsonObject m, String key) {
        return Store.str(m, key).replaceAll("\\D", "");
    }

    /** Leagues (or teams) whose names hold the keyword, once each: {nameZh, shortNameZh, sportId, eventId}. */
    private static JsonArray found(Routes r, String key, boolean leagues) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject m : r.st.matches()) {
            for (String side : leagues ? new String[]{"matchevent"} : new String[]{"hometeam", "awayteam"}) {
                JsonObject n = m.getAsJsonObject(side);
                String id = leagues ? Store.str(n, "id") : teamId(m, side.equals("hometeam") ? "home_id" : "away_id");
                if (!has(n, key) || out.containsKey(id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("nameZh", Store.str(n, "name_zh"));
                o.addProperty("shortNameZh", Store.str(n, "short_name_zh"));
                o.addProperty("sportId", Store.num(m.get("sport_id")));
                o.addProperty("eventId", Long.parseLong(id));
                out.put(id, o);
            }
        }
        JsonArray a = new JsonArray();
        out.values().forEach(a::add);
        return a;
    }

    private static JsonArray first(JsonArray all) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < Math.min(3, all.size()); i++) a.add(all.get(i));
        return a;
    }

    private static JsonObject paged(JsonArray all, ApiServer.Request q) {
        List<JsonObject> list = new ArrayList<>();
        all.forEach(e -> list.add(e.getAsJsonObject()));
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        Routes.slice(list, q).forEach(a::add);
        o.add("data", a);
        return o;
    }

    /** A filter field left empty or "0" takes all; else one of the values must equal it. */
    private static boolean is(ApiServer.Request q, String key, String... values) {
        String v = q.get(key);
        return v.isEmpty() || v.equals("0") || Arrays.asList(values).contains(v);
    }

    private static JsonArray tags(Iterable<String> names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", n);
            a.add(o);
        }
        return a;
    }
}
