// Part of the API server stand-in: the paths of interaction and system messages, contact search, customer service
// and fan groups (the message tab and its chats), seeded from message.json beside seed.json. The app's server drives the IM service
// through its admin interface: here that is the IM stand-in's server* methods (profiles, friends, groups, members,
// mutes and the announcement notices sent into a group).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageRoutes {
    static final int OWNER = 400;
    static final int ADMIN = 300;
    static final int MEMBER = 200;

    static final class Group {
        final JsonObject info;
        /** Member id to role, in joining order. */
        final Map<String, Integer> roles = new LinkedHashMap<>();
        final Map<String, Long> mutedUntil = new HashMap<>();
        final List<JsonObject> announcements = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();

        Group(JsonObject info) {
            this.info = info;
        }
    }

    private final Routes r;
    private final Store st;
    private final JsonObject seed;
    private final List<JsonObject> notifies = new ArrayList<>();
    /** Newest first. */
    private final List<JsonObject> systems = new ArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextId = 1;

    private MessageRoutes(Routes r) {
        this.r = r;
        this.st = r.st;
        try {
            seed = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))
                    .resolveSibling("message.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : Store.arr(seed, "notify")) {
            JsonArray a = e.getAsJsonArray();
            JsonObject o = message(a.get(1).getAsString(), a.get(2).getAsString(), a.get(3).getAsLong());
            o.addProperty("uid", a.get(0).getAsString());
            notifies.add(o);
        }
        for (JsonElement e : Store.arr(seed, "system")) {
            JsonArray a = e.getAsJsonArray();
            systems.add(0, message(a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsLong()));
        }
        for (Store.User u : st.users.values()) {
            V2TIMManager.serverSetUserProfile(u.id(), Store.str(u.info, "nick_name"), Store.str(u.info, "avatar"), 0);
        }
        for (JsonElement e : Store.arr(seed, "friends")) {
            JsonArray a = e.getAsJsonArray();
            V2TIMManager.serverAddFriend(a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).isJsonNull() ? null : a.get(2).getAsString());
        }
        for (JsonElement e : Store.arr(seed, "groups")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            Group g = new Group(o);
            String id = Store.str(o, "group_id");
            Store.User owner = st.users.get(Store.str(o, "owner_id"));
            o.addProperty("avatar", owner == null ? "" : Store.str(owner.info, "avatar"));
            V2TIMManager.serverCreateGroup(id, Store.str(o, "name"));
            for (Map.Entry<String, JsonElement> m : o.remove("members").getAsJsonObject().entrySet()) {
                g.roles.put(m.getKey(), m.getValue().getAsInt());
                V2TIMManager.serverAddGroupMember(id, m.getKey(), m.getValue().getAsInt());
            }
            for (JsonElement x : o.remove("announcements").getAsJsonArray()) {
                JsonArray a = x.getAsJsonArray();
                JsonObject an = message(a.get(0).getAsString(), a.get(1).getAsString(), a.get(3).getAsLong());
                an.addProperty("created_by", a.get(2).getAsString());
                an.addProperty("chat_group_id", id);
                an.addProperty("left_top", "0");
                g.announcements.add(0, an);
            }
            groups.put(id, g);
            for (JsonElement x : o.remove("messages").getAsJsonArray()) {
                send(g, x.getAsJsonArray().get(0).getAsString(), x.getAsJsonArray().get(1).getAsString(), false);
            }
        }
    }

    static void register(Routes r) {
        new MessageRoutes(r).routes();
    }

    private JsonObject message(String title, String content, long minutesAgo) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(nextId++));
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("create_time", Store.time(st.now() - 60 * minutesAgo));
        return o;
    }

    /** A text (or the JSON of a custom message) sent into the group's IM conversation by a user; the server keeps it too. */
    private void send(Group g, String from, String content, boolean custom) {
        String id = Store.str(g.info, "group_id");
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        V2TIMManager.serverSendGroupMessage(from, id, custom ? V2TIMManager.getMessageManager().createCustomMessage(bytes)
                : V2TIMManager.getMessageManager().createTextMessage(content));
        if (custom) return;
        JsonObject m = member(g, from);
        m.addProperty("content", content);
        m.addProperty("create_time", Store.time(st.now()));
        g.messages.add(m);
    }

    private JsonObject user(String id) {
        Store.User u = st.users.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("nick_name", u == null ? id : Store.str(u.info, "nick_name"));
        o.addProperty("avatar", u == null ? "" : Store.str(u.info, "avatar"));
        return o;
    }

    private JsonObject member(Group g, String id) {
        JsonObject o = user(id);
        o.addProperty("user_id", o.remove("id").getAsString());
        o.addProperty("role", g.roles.getOrDefault(id, 0));
        long until = g.mutedUntil.getOrDefault(id, 0L);
        o.addProperty("mute_end", until > st.now() ? Store.time(until) : "");
        return o;
    }

    private Group group(String id) {
        Group g = groups.get(id);
        if (g == null) throw Routes.error("群聊不存在");
        return g;
    }

    /** The caller's group, where the caller must be the owner or an admin. */
    private Group managed(String id, Store.User u) {
        Group g = group(id);
        if (g.roles.getOrDefault(u.id(), 0) < ADMIN) throw Routes.error("仅群主和管理员可以操作");
        return g;
    }

    private Object[] announcement(String id, Store.User u) {
        for (Group g : groups.values()) {
            for (JsonObject a : g.announcements) {
                if (Store.str(a, "id").equals(id)) return new Object[]{managed(Store.str(g.info, "group_id"), u), a};
            }
        }
        throw Routes.error("公告不存在");
    }

    private void join(Group g, String uid) {
        if (g.roles.containsKey(uid)) throw Routes.error("你已在群聊中");
        g.roles.put(uid, MEMBER);
        V2TIMManager.serverAddGroupMember(Store.str(g.info, "group_id"), uid, MEMBER);
    }

    private void leave(Group g, String uid) {
        Integer role = g.roles.get(uid);
        if (role == null) throw Routes.error("你不在该群聊中");
        if (role == OWNER) throw Routes.error("群主不能退出群聊");
        g.roles.remove(uid);
        g.mutedUntil.remove(uid);
        V2TIMManager.serverRemoveGroupMember(Store.str(g.info, "group_id"), uid);
    }

    private void routes() {
        // the caller's interaction messages, newest first, paged
        r.on("/api/message/getNotifyMsg", q -> {
            Store.User u = r.need(q);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : notifies) if (Store.str(n, "uid").equals(u.id())) mine.add(n);
            JsonObject o = new JsonObject();
            o.add("notifies", Routes.page(mine, q).get("list"));
            return o;
        });
        // system notices, newest first, 10 at a time below the last id shown
        r.on("/api/Message/getSystemMsg", q -> {
            long last = q.getInt("last_id", Integer.MAX_VALUE);
            JsonArray a = new JsonArray();
            for (JsonObject m : systems) if (Store.num(m.get("id")) < last && a.size() < 10) a.add(m);
            return a;
        });
        r.on("/api/chatgroup/getPlatformCustomerServices", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement id : Store.arr(seed, "customers")) a.add(user(id.getAsString()));
            return a;
        });
        // users whose nickname contains the keyword, or whose id it is; not the caller
        r.on("/api/Agent/getUserByKeyword", q -> {
            Store.User me = r.need(q);
            String k = q.get("keyword").trim();
            if (k.isEmpty()) throw Routes.error("请输入要搜索的内容");
            JsonArray a = new JsonArray();
            for (Store.User u : st.users.values()) {
                if (u != me && (Store.str(u.info, "nick_name").contains(k) || u.id().equals(k))) a.add(user(u.id()));
            }
            return a;
        });
        // the groups the user (default the caller) is in
        r.on("/api/chatgroup/getAttentGroupList", q -> {
            String uid = q.get("user_id").isEmpty() ? r.need(q).id() : q.get("user_id");
            JsonArray a = new JsonArray();
            for (Group g : groups.values()) {
                if (!g.roles.containsKey(uid)) continue;
                JsonObject o = g.info.deepCopy();
                o.addProperty("member_count", g.roles.size());
                o.addProperty("role", g.roles.get(uid));
                a.add(o);
            }
            return a;
        });
        // the group with its members (only those of the given role, when one is named) and the caller's role
        r.on("/api/chatgroup/getGroupInfo", q -> {
            Store.User u = r.need(q);
            Group g = group(q.get("group_id"));
            JsonObject o = g.info.deepCopy();
            o.addProperty("member_count", g.roles.size());
            o.addProperty("my_role", g.roles.getOrDefault(u.id(), 0));
            JsonArray members = new JsonArray();
            for (String id : g.roles.keySet()) {
                if (q.get("role").isEmpty() || q.get("role").equals(String.valueOf(g.roles.get(id)))) members.add(member(g, id));
            }
            o.add("members", members);
            return o;
        });
        r.on("/api/chatgroup/getMemberInfo", q -> {
            r.need(q);
            Group g = group(q.get("chat_group_id"));
            if (!g.roles.containsKey(q.get("user_id"))) throw Routes.error("该用户不在群聊中");
            return member(g, q.get("user_id"));
        });
        // pinned first, then newest first
        r.on("/api/chatgroup/getAnnouncements", q -> {
            List<JsonObject> list = new ArrayList<>(group(q.get("chat_group_id")).announcements);
            list.sort((x, y) -> Store.str(y, "left_top").compareTo(Store.str(x, "left_top")));
            JsonArray a = new JsonArray();
            list.forEach(a::add);
            return a;
        });
        // a new announcement, told to the group's members over IM
        r.on("/api/chatgroup/createAnnouncement", q -> {
            Store.User u = r.need(q);
            Group g = managed(q.get("chat_group_id"), u);
            if (q.get("title").trim().isEmpty() || q.get("content").trim().isEmpty()) throw Routes.error("请输入公告标题和内容");
            JsonObject a = message(q.get("title").trim(), q.get("content").trim(), 0);
            a.addProperty("created_by", u.id());
            a.addProperty("chat_group_id", q.get("chat_group_id"));
            a.addProperty("left_top", "0");
            g.announcements.add(0, a);
            JsonObject data = new JsonObject();
            data.add("announcement", a.deepCopy());
            JsonObject push = new JsonObject();
            push.addProperty("Action", "ChatGroupAnnouceNew");
            push.add("Data", data);
            send(g, u.id(), push.toString(), true);
            return a;
        });
        r.on("/api/chatgroup/pinAnnouncement", q -> {
            JsonObject a = (JsonObject) announcement(q.get("annoucement_id"), r.need(q))[1];
            a.addProperty("left_top", "1".equals(q.get("action")) ? "1" : "0");
            return a;
        });
        r.on("/api/chatgroup/deleteAnnouncement", q -> {
            Object[] ga = announcement(q.get("annoucement_id"), r.need(q));
            ((Group) ga[0]).announcements.remove(ga[1]);
            return null;
        });
        // mutes members below the caller's role for mute_time seconds (0 lifts the mute)
        r.on("/api/chatgroup/forbidSendMessage", q -> {
            Store.User u = r.need(q);
            Group g = managed(q.get("chat_group_id"), u);
            String target = q.get("member_list[]");
            if (!g.roles.containsKey(target)) throw Routes.error("该用户不在群聊中");
            if (g.roles.get(target) >= g.roles.get(u.id())) throw Routes.error("不能禁言该成员");
            long seconds = Math.max(0, q.getInt("mute_time", 0));
            if (seconds == 0) g.mutedUntil.remove(target);
            else g.mutedUntil.put(target, st.now() + seconds);
            V2TIMManager.serverMuteGroupMember(Store.str(g.info, "group_id"), target, seconds);
            return null;
        });
        // the ids of the members muted now
        r.on("/api/chatgroup/getBlackListsByUser", q -> {
            Group g = group(q.get("chat_group_id"));
            List<String> ids = new ArrayList<>();
            g.mutedUntil.forEach((id, until) -> {
                if (until > st.now()) ids.add(id);
            });
            return String.join(",", ids);
        });
        r.on("/api/chatgroup/quitGroup", q -> {
            Store.User u = r.need(q);
            if (!q.get("user_id").isEmpty() && !q.get("user_id").equals(u.id())) throw Routes.error("只能退出自己所在的群聊");
            leave(group(q.get("chat_group_id")), u.id());
            return null;
        });
        r.on("/api/chatgroup/addGroupMember", q -> {
            Store.User u = r.need(q);
            join(group(q.get("chat_group_id")), q.get("invitee_id").isEmpty() ? u.id() : q.get("invitee_id"));
            return null;
        });
        // follow (no type) or unfollow (type "0") an anchor; a follower joins the anchor's fan group, a plain member leaves it
        r.on("/api/chatgroup/attentAnchor", q -> {
            Store.User u = r.need(q);
            String anchor = q.get("anchor_id");
            if (!st.users.containsKey(anchor)) throw Routes.error("主播不存在");
            Group g = groups.get("anchorfans_" + anchor);
            boolean follow = q.get("type").isEmpty();
            if (follow) u.attents.add(anchor);
            else u.attents.remove(anchor);
            if (g != null && follow && !g.roles.containsKey(u.id())) join(g, u.id());
            if (g != null && !follow && g.roles.getOrDefault(u.id(), 0) == MEMBER) leave(g, u.id());
            JsonObject o = new JsonObject();
            o.addProperty("group_id", g == null ? "" : Store.str(g.info, "group_id"));
            o.addProperty("isattent", follow ? "1" : "0");
            return o;
        });
        // the fan group's recent text messages, oldest first
        r.on("/api/chatgroup/getAnchorfansRoomMessages", q -> {
            Group g = group(q.get("group_id"));
            JsonObject o = new JsonObject();
            JsonArray a = new JsonArray();
            g.messages.subList(Math.max(0, g.messages.size() - 50), g.messages.size()).forEach(a::add);
            o.add("list", a);
            return o;
        });
    }
}
