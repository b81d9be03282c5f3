// Part of the API server stand-in: the paths of followed anchors and fans, the anchor's page, and the
// storage stand-in that keeps uploaded files (the avatar of the edit-profile screen): an upload grant (temp keys) names a one-time PUT address under
// /storage/put and the address the file is then served from (/storage/file). Follows are the users' attents;
// start-of-live reminders are kept per follow. Grant lifetime, size limit and folders come from profile.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileRoutes {
    private static final class Grant {
        final String key;
        final long expires;

        Grant(String key, long expires) {
            this.key = key;
            this.expires = expires;
        }
    }

    private final Routes r;
    private final Store st;
    private final JsonObject conf;
    /** Upload grants by signature; each is used up by its upload. */
    private final Map<String, Grant> grants = new HashMap<>();
    /** Stored files by key: the bytes as served (ISO-8859-1, one char per byte) and their type. */
    private final Map<String, String[]> files = new HashMap<>();
    /** Follows with start-of-live reminders on, as uid + ":" + anchor id. */
    private final Set<String> reminders = new HashSet<>();

    private ProfileRoutes(Routes r) {
        this.r = r;
        this.st = r.st;
        try {
            conf = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))
                    .resolveSibling("profile.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // a seeded follow starts with its reminders on, as a new follow does
        for (Store.User u : st.users.values()) for (String a : u.attents) reminders.add(u.id() + ":" + a);
    }

    static void register(Routes r) {
        new ProfileRoutes(r).routes();
    }

    private void routes() {
        for (Map.Entry<String, JsonElement> e : Store.obj(conf, "folders").entrySet()) {
            String folder = e.getValue().getAsString();
            boolean avatar = folder.startsWith("avatar");
            r.on(e.getKey(), q -> grant(folder, avatar ? r.need(q) : r.user(q), q.get("file_name")));
        }
        r.on("/storage/put", q -> {
            Grant g = grants.remove(q.get("sign"));
            // a refused upload answers 500, so the uploader sees a failure
            if (g == null || g.expires < st.now() || !g.key.equals(q.get("key"))) throw new IllegalStateException("上传签名无效或已过期");
            if (q.body.length == 0 || q.body.length > Store.num(conf.get("upload_max_bytes"))) throw new IllegalStateException("文件大小不符");
            files.put(g.key, new String[]{type(q.body), new String(q.body, StandardCharsets.ISO_8859_1)});
            return new ApiServer.Raw("text/plain; charset=utf-8", "ok");
        });
        r.on("/storage/file", q -> {
            String[] f = files.get(q.get("key"));
            if (f == null || !f[0].startsWith("image/")) throw Routes.error("文件不存在");
            return new ApiServer.Raw(f[0], f[1]);
        });
        r.on("/api/Anchor/attentAnchor", q -> {
            Store.User u = r.need(q);
            Store.User a = anchor(q.get("anchorid"));
            if (a == u) throw Routes.error("不能关注自己");
            String id = a.id();
            String follow = u.id() + ":" + id;
            if ("1".equals(q.get("type"))) {
                boolean added = u.attents.add(id);
                if ("1".equals(q.get("notify")) || (added && q.get("notify").isEmpty())) reminders.add(follow);
                if ("0".equals(q.get("notify"))) reminders.remove(follow);
            } else if ("0".equals(q.get("type"))) {
                if (!u.attents.remove(id)) throw Routes.error("尚未关注该主播");
                reminders.remove(follow);
            } else {
                throw Routes.error("参数错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("isattent", u.attents.contains(id) ? "1" : "0");
            o.addProperty("isattentnotify", reminders.contains(follow) ? 1 : 0);
            o.addProperty("fans_count", String.valueOf(fans(id).size()));
            return o;
        });
        // haslive "1": the followed anchors now live; "0": those not live; newest follow first
        r.on("/api/Anchor/getAttentAnchors", q -> {
            Store.User u = r.need(q);
            List<String> ids = new ArrayList<>(u.attents);
            java.util.Collections.reverse(ids);
            List<JsonObject> list = new ArrayList<>();
            for (String id : ids) {
                Store.User a = st.users.get(id);
                boolean live = st.liveOf(id) != null;
                if (a == null || ("1".equals(q.get("haslive")) && !live) || ("0".equals(q.get("haslive")) && live)) continue;
                JsonObject o = person(a);
                o.addProperty("isattentnotify", reminders.contains(u.id() + ":" + id) ? 1 : 0);
                o.add("live", st.liveOf(id));
                JsonArray matches = new JsonArray();
                for (JsonObject m : anchorMatches(id)) matches.add(m);
                o.add("recent_matchs", matches);
                list.add(o);
            }
            return array(Routes.slice(list, q));
        });
        r.on("/api/User/getFans", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.User f : fans(r.need(q).id())) list.add(person(f));
            return array(Routes.slice(list, q));
        });
        // the page of an anchor; the viewer is named by uid alone
        r.on("/api/Anchor/getAnchorInfo", q -> {
            Store.User a = anchor(q.get("anchorid"));
            Store.User viewer = st.users.get(q.get("uid"));
            JsonObject o = person(a);
            o.addProperty("signature", Store.str(Store.obj(a.info, "profile"), "signature"));
            o.addProperty("isattent", viewer != null && viewer.attents.contains(a.id()) ? "1" : "0");
            return o;
        });
        r.on("/api/anchor/getAnchorMatch", q -> {
            Store.User a = anchor(q.get("anchorid"));
            JsonObject o = new JsonObject();
            o.add("live", st.liveOf(a.id()));
            JsonArray list = new JsonArray();
            for (JsonObject m : anchorMatches(a.id())) list.add(m);
            o.add("list", list);
            return o;
        });
    }

    /** An upload grant for one file under folder (+ the user's id): where to PUT it and where it is then served. */
    private JsonObject grant(String folder, Store.User u, String fileName) {
        String ext = fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String key = folder + (u == null ? "guest" : u.id()) + "/" + st.randomHex(8) + ext;
        String sign = st.randomHex(16);
        long expires = st.now() + 60 * Store.num(conf.get("grant_minutes"));
        grants.put(sign, new Grant(key, expires));
        String k = URLEncoder.encode(key, StandardCharsets.UTF_8);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("upload_url", st.base + "/storage/put?key=" + k + "&sign=" + sign);
        o.addProperty("file_url", st.base + "/storage/file?key=" + k);
        o.addProperty("expired_time", expires);
        return o;
    }

    private static String key(String fileUrl) {
        return java.net.URLDecoder.decode(fileUrl.substring(fileUrl.indexOf("key=") + 4), StandardCharsets.UTF_8);
    }

    private static String type(byte[] b) {
        if (b.length > 3 && (b[0] & 255) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 255) == 0xFF && (b[1] & 255) == 0xD8) return "image/jpeg";
        return "application/octet-stream";
    }

    private Store.User anchor(String id) {
        Store.User a = st.users.get(id);
        if (a == null || !"1".equals(Store.str(a.info, "is_anchor"))) throw Routes.error("主播不存在");
        return a;
    }

    private List<Store.User> fans(String id) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User f : st.users.values()) if (f.attents.contains(id)) list.add(f);
        return list;
    }

    /** A user as the follow and fan lists read one (QLiveAttentUser fields). */
    private JsonObject person(Store.User u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "nick_name", "avatar", "is_anchor_admin", "is_admin_expert"}) o.addProperty(k, Store.str(u.info, k));
        o.addProperty("fans_count", String.valueOf(fans(u.id()).size()));
        return o;
    }

    /** The matches the anchor covers, by kickoff. */
    private List<JsonObject> anchorMatches(String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.matches) {
            for (JsonElement a : Store.arr(m, "anchor_ids")) if (a.getAsString().equals(id)) list.add(st.match(m));
        }
        list.sort((x, y) -> Long.compare(Store.num(x.get("time")), Store.num(y.get("time"))));
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
