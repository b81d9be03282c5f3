// Part of the API server stand-in: the paths it answers and how each answer is worked out from the state
// (Store, built from seed.json at start) and the request. Covers the start-up paths (API-line list, health
// check, common config, H5 pages, pictures), the account paths (picture and SMS codes,
// the two ways to register, login, WeChat/QQ login, phone binding, nickname, account name, password, cancelling)
// and what the home screen asks for when it opens.
// SMS cannot be sent from here: each code is printed to stdout, as is each picture code.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {

    /** The state of the running server, for routes registered elsewhere. */
    static Store store;

    final ApiServer server;
    final Store st;

    private Routes(ApiServer server, Store st) {
        this.server = server;
        this.st = st;
    }

    static void register(ApiServer server) {
        store = new Store(server.seed, server.url());
        Routes r = new Routes(server, store);
        r.startup();
        r.account();
        r.home();
        ProfileRoutes.register(r);
        ScoreRoutes.register(r);
        LiveRoutes.register(r);
        ExpertRoutes.register(r);
        MessageRoutes.register(r);
        MoreRoutes.register(r);
    }

    /** Registers a route whose work runs with the state locked, one request at a time. */
    void on(String path, ApiServer.Route route) {
        server.route(path, req -> {
            synchronized (st) {
                return route.handle(req);
            }
        });
    }

    // ---- shared helpers ----

    /** The user the request's uid and token name, or null for a guest or a stale token. */
    Store.User user(ApiServer.Request r) {
        return st.byToken(r.get("uid"), r.get("token"));
    }

    /** As user(), but a guest or a stale token is an error (status 2: log in again). */
    Store.User need(ApiServer.Request r) {
        Store.User u = user(r);
        if (u == null) throw new ApiServer.ApiError(2, "登录已失效，请重新登录");
        return u;
    }

    /** The page the request asks for (page from 1, size or limit per page, default 20). */
    static <T> List<T> slice(List<T> all, ApiServer.Request r) {
        int page = Math.max(1, r.getInt("page", 1));
        int size = Math.max(1, r.getInt("size", r.getInt("limit", 20)));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** One page in the paged shape: {list, total, page, size}. */
    static JsonObject page(List<? extends JsonElement> all, ApiServer.Request r) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : slice(all, r)) list.add(e);
        o.add("list", list);
        o.addProperty("total", all.size());
        o.addProperty("page", Math.max(1, r.getInt("page", 1)));
        o.addProperty("size", Math.max(1, r.getInt("size", r.getInt("limit", 20))));
        return o;
    }

    static ApiServer.ApiError error(String msg) {
        return new ApiServer.ApiError(1, msg);
    }

    private static ApiServer.Raw png(byte[] bytes) {
        return new ApiServer.Raw("image/png", new String(bytes, StandardCharsets.ISO_8859_1));
    }

    /** True while today lies within the item's start_day .. end_day (relative to the server's start day). */
    private boolean active(JsonObject o) {
        long day = java.time.temporal.ChronoUnit.DAYS.between(st.today, java.time.LocalDate.now(Store.ZONE));
        long from = o.has("start_day") ? Store.num(o.get("start_day")) : Long.MIN_VALUE;
        long to = o.has("end_day") ? Store.num(o.get("end_day")) : Long.MAX_VALUE;
        return day >= from && day <= to;
    }

    private static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    // ---- start-up: lines, health, config, pages, pictures ----

    private void startup() {
        on("/apiline/apiline.json", r -> lines("api_lines"));
        on("/api/health/check", r -> new ApiServer.Raw("text/plain; charset=utf-8", "ok"));
        on("/api/config/getCommonConfig", r -> {
            JsonObject config = Store.obj(st.seed, "config").deepCopy();
            config.addProperty("site_domain", st.base);
            config.addProperty("site_h5_prep_domain", st.base);
            JsonObject data = new JsonObject();
            data.add("config", config);
            JsonObject ad = Store.obj(st.seed, "launch_ad");
            data.add("launch_ad", ad.size() > 0 && active(ad) ? without(ad, "start_day", "end_day") : null);
            data.add("live_badge", Store.arr(st.seed, "live_badge").deepCopy());
            return data;
        });
        for (Map.Entry<String, JsonElement> e : Store.obj(st.seed, "pages").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            server.page(e.getKey(), "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width,initial-scale=1\"><title>" + Store.str(p, "title") + "</title></head><body><h1>"
                    + Store.str(p, "title") + "</h1>" + paragraphs(Store.arr(p, "body")) + "</body></html>");
        }
        JsonObject sizes = Store.obj(st.seed, "image_sizes");
        for (String path : st.imagePaths) {
            int[] wh = size(sizes, path);
            byte[] bytes = Png.forPath(path, wh[0], wh[1]);
            on(path, r -> png(bytes));
        }
    }

    /** A bare array of {name, url}: the seed's line names, each line being this server. */
    private ApiServer.Raw lines(String key) {
        JsonArray a = new JsonArray();
        for (JsonElement e : Store.arr(st.seed, key)) {
            JsonObject line = new JsonObject();
            line.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
            line.addProperty("url", st.base);
            a.add(line);
        }
        return new ApiServer.Raw("application/json; charset=utf-8", a.toString());
    }

    private static String paragraphs(JsonArray body) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : body) sb.append("<p>").append(e.getAsString()).append("</p>");
        return sb.toString();
    }

    /** Width and height for a picture path: the longest matching prefix in image_sizes, else 120 x 120. */
    private static int[] size(JsonObject sizes, String path) {
        String best = null;
        for (String prefix : sizes.keySet()) {
            if (path.contains(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        if (best == null) return new int[]{120, 120};
        JsonArray wh = sizes.getAsJsonArray(best);
        return new int[]{wh.get(0).getAsInt(), wh.get(1).getAsInt()};
    }

    // ---- account: picture and SMS codes, register, login, third-party login, phone, names, password, cancel ----

    /** Third-party identities ("wx:" or "qq:" + openid) and the user each one logs in as. */
    private final Map<String, String> thirdIds = new HashMap<>();
    /** Users who applied to cancel their account, with the time of the application. */
    private final Map<String, String> cancelApplied = new HashMap<>();
    private JsonObject nicknames;

    /** The stand-in's outbox as its log shows it: the last SMS code sent to the phone, or null. */
    public static String smsCode(String mobile) {
        synchronized (store) {
            Store.Sms sms = store.sms.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    /** The picture code last drawn for the uuid, or null. */
    public static String pictureCode(String uuid) {
        synchronized (store) {
            return store.pictureCodes.get(uuid);
        }
    }

    private void account() {
        try {
            nicknames = Store.obj(com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(java.nio.file.Paths.get(
                    System.getProperty("stub.seed", "stubs/server/seed.json")).resolveSibling("account.json"))).getAsJsonObject(), "nicknames");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // GET, from an image view: a fresh 4-digit code for the uuid in "code", drawn as a PNG
        on("/api/user/smsCaptcha", r -> {
            String uuid = r.get("code");
            if (uuid.isEmpty()) throw error("缺少图形验证码标识");
            String code = st.random(4);
            st.pictureCodes.put(uuid, code);
            System.out.println("[stub server] picture code " + uuid + " = " + code);
            return png(Png.digits(code));
        });
        on("/api/user/sendCode", r -> {
            if (!r.get("code").isEmpty() || !r.get("captcha").isEmpty()) checkPicture(r);
            return sendSms(r.get("mobile"));
        });
        // before binding: the phone must be free (or already this user's)
        on("/api/user/sendBindSms", r -> {
            checkPicture(r);
            Store.User owner = byMobile(r.get("mobile"));
            if (owner != null && owner != user(r)) throw error("该手机号已被其他账号绑定");
            return sendSms(r.get("mobile"));
        });
        // phone + SMS code + password
        on("/api/user/regist", r -> {
            String mobile = r.get("account");
            if (!mobile.matches("1\\d{10}")) throw error("请输入正确的手机号码");
            checkPassword(r.get("pwd"));
            if (byMobile(mobile) != null) throw error("该手机号已被注册");
            checkSms(mobile, r.get("smscode"));
            Store.User u = st.register(mobile, mobile, r.get("pwd"));
            return st.userJson(u, st.issueToken(u), "regist");
        });
        // account name + password + picture code; such a user has no phone, so its account is empty
        on("/api/user/registNew", r -> {
            String account = r.get("account");
            checkAccountName(account);
            checkPassword(r.get("pwd"));
            checkPicture(r);
            if (st.byAccount(account) != null) throw error("该账户名已被使用");
            st.pictureCodes.remove(r.get("code"));
            Store.User u = st.register("", "", r.get("pwd"));
            u.info.addProperty("account_name", account);
            return st.userJson(u, st.issueToken(u), "regist");
        });
        on("/api/user/login", r -> {
            Store.User u = st.byAccount(r.get("account"));
            if (u == null) throw error("账号不存在");
            if (u.password.isEmpty()) throw error("该账号未设置密码，请用第三方登录或找回密码");
            if (!u.password.equals(r.get("pwd"))) throw error("密码错误");
            return st.userJson(u, st.issueToken(u), "login");
        });
        on("/api/user/checkThirdBindPhone", r -> {
            Store.User u = st.users.get(thirdIds.get(thirdKey(r.get("third_source"), r)));
            JsonObject o = new JsonObject();
            o.addProperty("bind_phone", u != null && !Store.str(u.info, "mobile").isEmpty() ? "1" : "0");
            return o;
        });
        on("/api/user/wxlogin", r -> thirdLogin("wx", r));
        on("/api/user/qqlogin", r -> thirdLogin("qq", r));
        // the logged-in user binds a phone, which also sets the login password
        for (String path : new String[]{"/api/user/bindMobile", "/api/User/bindPhone"}) {
            on(path, r -> {
                Store.User u = need(r);
                String mobile = r.get("mobile");
                if (!mobile.matches("1\\d{10}")) throw error("请输入正确的手机号码");
                if (!Store.str(u.info, "mobile").isEmpty()) throw error("该账号已绑定手机号");
                if (byMobile(mobile) != null) throw error("该手机号已被其他账号绑定");
                checkPassword(r.get("pwd"));
                checkSms(mobile, r.get("smscode"));
                u.info.addProperty("mobile", mobile);
                u.info.addProperty("account", mobile);
                u.password = r.get("pwd");
                return st.userJson(u, r.get("token"), null);
            });
        }
        // a free nickname made of the sport's words (categoryId 1 football, 2 basketball, 3 esports)
        on("/api/user/refreshNickname", r -> {
            JsonObject words = Store.obj(nicknames, r.get("categoryId"));
            if (words.size() == 0) words = Store.obj(nicknames, "0");
            JsonArray a = Store.arr(words, "first");
            JsonArray b = Store.arr(words, "second");
            String nick;
            do {
                nick = a.get(Integer.parseInt(st.random(2)) % a.size()).getAsString()
                        + b.get(Integer.parseInt(st.random(2)) % b.size()).getAsString() + st.random(3);
            } while (byNick(nick) != null);
            JsonObject o = new JsonObject();
            o.addProperty("nickname", nick);
            return o;
        });
        on("/api/User/editUserInfo", r -> {
            Store.User u = need(r);
            String nick = r.get("nick_name").trim();
            if (nick.isEmpty()) throw error("请输入昵称");
            if (nick.chars().map(c -> c < 0x80 ? 1 : 2).sum() > 20) throw error("昵称不能超过20个字符（汉字算2个）");
            Store.User other = byNick(nick);
            if (other != null && other != u) throw error("该昵称已被使用");
            u.info.addProperty("nick_name", nick);
            if (!r.get("avatar").isEmpty()) u.info.addProperty("avatar", r.get("avatar"));
            JsonObject profile = Store.obj(u.info, "profile");
            for (String k : new String[]{"signature", "age"}) if (r.params.containsKey(k)) profile.addProperty(k, r.get(k));
            u.info.add("profile", profile);
            return st.userJson(u, r.get("token"), null);
        });
        // once only, confirmed with an SMS code sent to the user's phone
        on("/api/user/setAccountName", r -> {
            Store.User u = need(r);
            if (!Store.str(u.info, "account_name").isEmpty()) throw error("账户名已设置，不能修改");
            String name = r.get("account_name");
            checkAccountName(name);
            if (st.byAccount(name) != null) throw error("该账户名已被使用");
            String mobile = Store.str(u.info, "mobile");
            if (mobile.isEmpty()) throw error("请先绑定手机号");
            checkSms(mobile, r.get("smscode"));
            u.info.addProperty("account_name", name);
            return null;
        });
        // phone + SMS code + new password; the user's other logins end
        on("/api/user/changePwd", r -> {
            String mobile = r.get("mobile");
            Store.User u = byMobile(mobile);
            if (u == null) throw error("该手机号未注册");
            checkPassword(r.get("pwd"));
            checkSms(mobile, r.get("smscode"));
            u.password = r.get("pwd");
            String uid = u.id();
            st.tokens.values().removeIf(t -> t.uid.equals(uid));
            return st.userJson(u, st.issueToken(u), "login");
        });
        on("/api/user/cancelAccountApply", r -> {
            Store.User u = need(r);
            if (cancelApplied.containsKey(u.id())) throw error("已提交过注销申请，请等待审核");
            cancelApplied.put(u.id(), Store.time(st.now()));
            JsonObject o = new JsonObject();
            o.addProperty("apply_time", cancelApplied.get(u.id()));
            return o;
        });
    }

    /**
     * WeChat / QQ login by openid. With account (a phone) and smscode the identity is bound to that
     * phone: its account when one has it, else the identity's user, else a new user. Without, the
     * identity's user logs in, or a new user without phone is made for it.
     */
    private JsonObject thirdLogin(String source, ApiServer.Request r) {
        String key = thirdKey(source, r);
        Store.User u = st.users.get(thirdIds.get(key));
        String mobile = r.get("account");
        String action = "login";
        if (!mobile.isEmpty()) {
            if (!mobile.matches("1\\d{10}")) throw error("请输入正确的手机号码");
            Store.User owner = byMobile(mobile);
            String own = u == null ? "" : Store.str(u.info, "mobile");
            if (u != null && owner != u && (owner != null || !own.isEmpty())) throw error("该账号已绑定其他手机号");
            checkSms(mobile, r.get("smscode"));
            if (u == null && owner != null) {
                u = owner;
            } else if (u == null) {
                u = st.register(mobile, mobile, "");
                action = "regist";
            } else {
                u.info.addProperty("mobile", mobile);
                u.info.addProperty("account", mobile);
            }
        } else if (u == null) {
            u = st.register("", "", "");
            action = "regist";
        }
        thirdIds.put(key, u.id());
        return st.userJson(u, st.issueToken(u), action);
    }

    private static String thirdKey(String source, ApiServer.Request r) {
        if (!source.equals("wx") && !source.equals("qq")) throw error("不支持的登录方式");
        if (r.get("openid").isEmpty() || r.get("access_token").isEmpty()) throw error("第三方授权失败，请重试");
        return source + ":" + r.get("openid");
    }

    private JsonObject sendSms(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw error("请输入正确的手机号码");
        Store.Sms last = st.sms.get(mobile);
        long now = st.now();
        if (last != null && now - last.sentAt < 60) throw error("发送过于频繁，请" + (60 - (now - last.sentAt)) + "秒后再试");
        String code = st.random(6);
        st.sms.put(mobile, new Store.Sms(code, now));
        System.out.println("[stub server] SMS code for " + mobile + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        o.addProperty("expire_seconds", 300);
        return o;
    }

    private Store.User byMobile(String mobile) {
        for (Store.User u : st.users.values()) if (!mobile.isEmpty() && mobile.equals(Store.str(u.info, "mobile"))) return u;
        return null;
    }

    private Store.User byNick(String nick) {
        for (Store.User u : st.users.values()) if (nick.equals(Store.str(u.info, "nick_name"))) return u;
        return null;
    }

    private static void checkAccountName(String account) {
        if (account.length() < 6 || account.length() > 20) throw error("账户名长度必须在6-20字符之间");
        if (!account.matches("[A-Za-z0-9]+")) throw error("账户名不能包含特殊符号");
        if (!account.matches(".*[A-Za-z].*") || !account.matches(".*\\d.*")) throw error("账户名必须包含字母+数字组合");
    }

    private static void checkPassword(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw error("密码长度须为6-20位");
    }

    /** The typed picture code ("captcha") must be the one drawn for the uuid in "code". */
    private void checkPicture(ApiServer.Request r) {
        String want = st.pictureCodes.get(r.get("code"));
        if (want == null) throw error("图形验证码已失效，请刷新");
        if (!want.equalsIgnoreCase(r.get("captcha"))) throw error("图形验证码错误");
    }

    /** The SMS code must be the last one sent to the phone, within 5 minutes; it is used up. */
    private void checkSms(String mobile, String code) {
        Store.Sms sms = st.sms.get(mobile);
        if (sms == null || st.now() - sms.sentAt > 300) throw error("验证码已过期，请重新获取");
        if (!sms.code.equals(code)) throw error("验证码错误");
        st.sms.remove(mobile);
    }

    // ---- what the home screen asks for ----

    private void home() {
        on("/api/User/getUserInfo", r -> st.userJson(need(r), r.get("token"), null));
        on("/api/user/updateThirdMember", r -> {
            JsonObject tm = Store.obj(need(r).info, "third_member");
            JsonObject o = new JsonObject();
            o.add("third_member", tm.size() > 0 ? tm.deepCopy() : Store.obj(st.seed, "new_user").get("third_member"));
            return o;
        });
        // the home pop-up: shown while it runs, the pop switch is on and the user takes pop-ups
        on("/api/config/getHomePopAd", r -> {
            JsonObject ad = Store.obj(st.seed, "home_pop_ad");
            Store.User u = user(r);
            boolean off = !"1".equals(Store.str(Store.obj(st.seed, "config"), "switch_pop"))
                    || (u != null && "1".equals(Store.str(u.info, "is_no_popad")));
            return ad.size() == 0 || off || !active(ad) ? null : without(ad, "start_day", "end_day");
        });
        // the user's benefits with their state: "1" used, "3" expired, "0" usable; usable first
        on("/api/Coupons/getCouponsList", r -> {
            Store.User u = need(r);
            List<JsonObject> usable = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject c : u.coupons) {
                JsonObject o = couponJson(c);
                ("0".equals(Store.str(o, "status")) ? usable : rest).add(o);
            }
            JsonArray a = new JsonArray();
            usable.forEach(a::add);
            rest.forEach(a::add);
            return a;
        });
        // benefits not yet shown in the pop-up, paged; once the last page is served they count as shown
        on("/api/Coupons/getPopupCoupons", r -> {
            Store.User u = need(r);
            List<JsonObject> pending = new ArrayList<>();
            for (JsonObject c : u.coupons) {
                JsonObject o = couponJson(c);
                if (c.has("popup") && c.get("popup").getAsBoolean() && "0".equals(Store.str(o, "status"))) pending.add(o);
            }
            JsonObject page = page(pending, r);
            int size = Math.max(1, r.getInt("size", r.getInt("limit", 20)));
            if (Math.max(1, r.getInt("page", 1)) * size >= pending.size()) {
                for (JsonObject c : u.coupons) c.addProperty("popup", false);
            }
            return page;
        });
        on("/api/task/checkFirstVipAward", r -> {
            Store.User u = need(r);
            JsonObject o = new JsonObject();
            if (u.firstVip == null) {
                o.add("appFirstVip", null);
            } else {
                JsonObject f = new JsonObject();
                f.addProperty("received", u.firstVip);
                f.addProperty("days", String.valueOf(Store.num(st.seed.get("first_vip_days"))));
                o.add("appFirstVip", f);
            }
            return o;
        });
        on("/api/task/getFirstVipAward", r -> {
            Store.User u = need(r);
            if (u.firstVip == null) throw error("没有可领取的奖励");
            if ("1".equals(u.firstVip)) throw error("奖励已领取");
            u.firstVip = "1";
            long days = Store.num(st.seed.get("first_vip_days"));
            long from = Math.max(st.now(), Store.parseTime(Store.str(u.info, "vip_date")));
            u.info.addProperty("vip_date", Store.time(from + 86400L * days));
            u.info.addProperty("vip_level", Math.max(1, Store.num(u.info.get("vip_level"))));
            JsonObject o = new JsonObject();
            o.addProperty("days", String.valueOf(days));
            o.addProperty("vip_date", Store.str(u.info, "vip_date"));
            return o;
        });
        // open red packets, oldest first: not expired, not used up, not drawn by this user; for one
        // anchor when anchorid is given; without room-only ones when not_only_room is "1"
        on("/api/luckymoney/availablePackage", r -> {
            Store.User u = user(r);
            long now = st.now();
            JsonArray a = new JsonArray();
            for (Store.Packet p : st.packets) {
                JsonObject m = p.msg;
                if (Store.num(m.get("create_time_stamp")) + Store.num(m.get("duration_seconds")) <= now) continue;
                if (Store.num(m.get("remaining")) <= 0) continue;
                if (u != null && p.drawnBy.contains(u.id())) continue;
                if (!r.get("anchorid").isEmpty() && !r.get("anchorid").equals(Store.str(m, "anchorid"))) continue;
                if ("1".equals(r.get("not_only_room")) && "1".equals(Store.str(m, "only_room"))) continue;
                a.add(m.deepCopy());
            }
            return a;
        });
        on("/api/user/updateVideoWatchTime", r -> {
            Store.User u = need(r);
            long add = Math.max(0, r.getInt("watch_seconds", 0));
            if (!st.day().equals(u.watchDay)) {
                u.watchDay = st.day();
                u.watchSeconds = 0;
            }
            u.watchSeconds += add;
            return watchTime(u);
        });
        on("/api/user/getVideoWatchTime", r -> {
            Store.User u = need(r);
            if (!st.day().equals(u.watchDay)) {
                u.watchDay = st.day();
                u.watchSeconds = 0;
            }
            return watchTime(u);
        });
        // task stages: today's count for the stage, after adding this one
        for (String stage : new String[]{"addSendCommentStage", "addWatchLiveStage", "addOnlineStage"}) {
            on("/api/task/" + stage, r -> {
                Store.User u = need(r);
                int n = u.stages.merge(st.day() + ":" + stage, 1, Integer::sum);
                return String.valueOf(n);
            });
        }
    }

    /** A benefit as the app reads it: the internal popup flag left out, the state worked out from the dates. */
    JsonObject couponJson(JsonObject c) {
        JsonObject o = without(c, "popup");
        if (!"1".equals(Store.str(o, "status")) && Store.parseTime(Store.str(o, "valid_until")) < st.now()) {
            o.addProperty("status", "3");
        } else if (!"1".equals(Store.str(o, "status"))) {
            o.addProperty("status", "0");
        }
        return o;
    }

    private JsonObject watchTime(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("watch_seconds", u.watchSeconds);
        return o;
    }
}
