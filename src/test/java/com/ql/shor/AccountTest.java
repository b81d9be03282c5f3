/*
 * Drives the account screens end to end under Robolectric against a stub HTTP server. Each test
 * starts real activities, types into their fields, taps views found by their visible text, and
 * waits until a toast, dialog or activity appears. The same server is also called directly through
 * post to set users up and, afterwards, to check that passwords, tokens and names really changed
 * on the server side. setUp runs before each test: it resets the activity stack and the IM login,
 * then loads the common config into MyUserInstance.
 */
package com.ql.shor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.AppManager;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_ui.qlive_activity.FindPasswordActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveBindPhoneActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveCancelAccountActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChangePassWordActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSettingActivity;
import com.ql.shor.qlive_ui.qlive_activity.RegisterActivity;
import com.ql.shor.qlive_ui.qlive_activity.ResetPasswordSuccessActivity;
import com.ql.shor.qlive_ui.qlive_activity.SetAccountNameActivity;
import com.ql.shor.qlive_ui.qlive_activity.SetNickNameActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The log-in, register and settings screens: log in, third-party log in and binding, register, nickname, account name, passwords, cancel, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // a fresh device: the activity stack follows this test's application, the IM is logged out
        Field stack = AppManager.class.getDeclaredField("sInstance");
        stack.setAccessible(true);
        // Setting the static field to null (the target is null because the field is static) drops
        // the instance an earlier test left behind before getAppManager() is called.
        stack.set(null, null);
        AppManager.getAppManager();
        V2TIMManager.getInstance().logout(null);
        run = new AppRun();
        // Stored before the config request below, under the same key the nickname test later swaps
        // to send one request to another server.
        SPUtils.getInstance().put("CUR_API_LINE", run.server.url());
        // The common config comes from the stub server's data object and is parsed by fastjson
        // into QLiveUserConfig.
        JsonObject config = post("/api/config/getCommonConfig").getAsJsonObject("data");
        MyUserInstance.getInstance().setUserConfig(JSON.parseObject(config.toString(), QLiveUserConfig.class));
    }

    // ---- helpers ----

    private JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        // Arguments alternate name and value, so post(p, "mobile", x) sends a single field
        // mobile=x; an odd count throws ArrayIndexOutOfBoundsException when the last name is read.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        // try-with-resources closes the response; the body has to be a JSON object, or
        // getAsJsonObject throws.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(run.server.url() + path).post(b.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Registers a phone user on the server (code as the SMS brings it) and stores it as logged in. */
    private QLiveUserRegist loggedIn(String phone, String pwd) throws Exception {
        // A code is requested first so that one exists for this phone when regist is sent.
        post("/api/user/sendCode", "mobile", phone);
        JsonObject u = post("/api/user/regist", "account", phone, "pwd", pwd, "smscode", Routes.smsCode(phone));
        QLiveUserRegist user = JSON.parseObject(u.get("data").toString(), QLiveUserRegist.class);
        // No screen takes part in this log-in: the parsed server answer goes straight into
        // MyUserInstance.
        MyUserInstance.getInstance().setUserInfo(user);
        return user;
    }

    private Activity open(Class<?> cls) throws Exception {
        return run.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private void type(int id, String text) {
        ((EditText) run.current().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) run.current().findViewById(id)).getText().toString();
    }

    private void tap(String text) throws Exception {
        // Toasts are cleared before every tap, so a toast() check afterwards can only match what
        // this tap caused.
        ShadowToast.reset();
        // An open dialog is searched first, so a button in it takes precedence over the same text
        // on the screen behind, such as 确定 in a confirm dialog.
        View v = run.dialog() == null ? null : AppRun.find(run.dialog().getWindow().getDecorView(), text);
        if (v == null) v = AppRun.find(run.current().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The text is often on an inner TextView, so the loop above climbs to the nearest ancestor
        // that has a click listener and stops at the root if none has one.
        v.performClick();
        run.settle();
    }

    private void tapId(int id) throws Exception {
        ShadowToast.reset();
        // Unlike tap there is no climb to an ancestor: the view with this id, such as a checkbox,
        // must handle the click itself.
        run.current().findViewById(id).performClick();
        run.settle();
    }

    private void until(BooleanSupplier c) throws Exception {
        // Polls at most 100 times, 100 ms apart with a settle between polls, so a condition gets
        // about 10 seconds; the final assert fails the test if the condition is still false.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            Thread.sleep(100);
            run.settle();
        }
        assertTrue(c.getAsBoolean());
    }

    private void toast(String text) throws Exception {
        until(() -> text.equals(AppRun.lastToast()));
    }

    private void at(Class<?> cls) throws Exception {
        until(() -> cls.isInstance(run.current()));
    }

    /** Reads the picture code the screen shows (the server drew it for the screen's uuid). */
    private String picCode() throws Exception {
        Field f = null;
        // The field may be declared in a superclass of the screen, so the search climbs the class
        // chain until some class declares uuid.
        for (Class<?> c = run.current().getClass(); f == null; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField("uuid");
            } catch (NoSuchFieldException e) {
                // in a superclass
            }
        }
        f.setAccessible(true);
        // String.valueOf turns the uuid into text so it can key the server's record of picture
        // codes.
        String uuid = String.valueOf(f.get(run.current()));
        // The server may not have drawn the picture yet when the screen opens, so this waits until
        // a code exists for the uuid.
        until(() -> Routes.pictureCode(uuid) != null);
        return Routes.pictureCode(uuid);
    }

    /** Fills the picture code, asks for the SMS code and types it into codeField. */
    private void smsCode(int picField, String phone, int codeField) throws Exception {
        type(picField, picCode());
        tap("获取验证码");
        // Waiting for the server's code before typing it covers the time the send request takes.
        until(() -> Routes.smsCode(phone) != null);
        type(codeField, Routes.smsCode(phone));
    }

    private String status(JsonObject answer) {
        // Joins the server's numeric status and its message, for example "0 success" or "1 密码错误",
        // the form the assertions compare against.
        return answer.get("status").getAsInt() + " " + answer.get("msg").getAsString();
    }

    // ---- log-in screen ----

    @Test
    public void passwordLoginChecksFieldsAndPasswordThenOpensHome() throws Exception {
        open(QLivePhoneLoginActivity.class);
        // The checks come in a fixed order: an empty account is reported before the unticked
        // agreement box, and the agreement box before the server checks the password.
        tap("登录");
        toast("请输入账号或手机号");
        type(R.id.phone_number_et, "13800138000");
        type(R.id.pwd_et, "wrong-pwd");
        tap("登录");
        toast("请勾选同意《隐私策略》和《用户协议》");
        tapId(R.id.user_strategy_cb);
        tap("登录");
        // The server's message follows the screen's own prefix 登录异常.
        toast("登录异常 密码错误");
        type(R.id.pwd_et, "abc123456");
        tap("登录");
        at(QLiveHomeActivity.class);
        // This account already exists on the stub server as user 10001; after log-in the user is
        // held in memory and also saved as JSON under USER_REGIST.
        assertEquals("10001", MyUserInstance.getInstance().getUserinfo().getId());
        assertTrue(SPUtils.getInstance().getString("USER_REGIST").contains("\"id\":\"10001\""));
    }

    // ---- third-party log-in and phone binding ----

    @Test
    public void wechatLoginWithoutPhoneBindsOneThenLogsStraightIn() throws Exception {
        open(QLivePhoneLoginActivity.class);
        tapId(R.id.user_strategy_cb);
        tap("微信登录");
        // A third-party identity that has no phone is sent to binding first, and that screen shows
        // 安全验证.
        at(QLiveBindPhoneActivity.class);
        assertTrue(AppRun.texts(run.current().getWindow().getDecorView()).contains("安全验证"));
        tap("绑定");
        // An empty phone is refused with a toast.
        toast("请输入手机号");
        type(R.id.et_phone, "13900000041");
        smsCode(R.id.verification_pic_code_et, "13900000041", R.id.et_code);
        tap("绑定");
        at(SetNickNameActivity.class);
        String id = MyUserInstance.getInstance().getUserinfo().getId();
        assertEquals("13900000041", MyUserInstance.getInstance().getUserinfo().getMobile());
        // thirdSource records which third-party route the log-in came through: wx here, qq in the
        // next test.
        assertEquals("wx", SPUtils.getInstance().getString("thirdSource"));

        // the same WeChat identity now has a phone: straight to home as the same user
        MyUserInstance.getInstance().setUserInfo(null);
        // Clearing the in-memory user only logs out locally; the server keeps the binding, so the
        // second log-in skips the binding screen.
        open(QLivePhoneLoginActivity.class);
        tapId(R.id.user_strategy_cb);
        tap("微信登录");
        at(QLiveHomeActivity.class);
        assertEquals(id, MyUserInstance.getInstance().getUserinfo().getId());
    }

    @Test
    public void qqLoginFromRegisterCanSkipBindingAndLogsInWithoutPhone() throws Exception {
        // The third-party button is on the register screen too, and here no agreement box is
        // ticked first.
        open(RegisterActivity.class);
        tap("QQ登录");
        at(QLiveBindPhoneActivity.class);
        tap("跳过");
        at(SetNickNameActivity.class);
        assertTrue(MyUserInstance.getInstance().hasToken());
        // 跳过 leaves a logged-in user who has a token but no phone.
        assertFalse(MyUserInstance.getInstance().isHasMobile());
        assertEquals("qq", SPUtils.getInstance().getString("thirdSource"));
    }

    // ---- binding a phone from settings ----

    @Test
    public void userWithoutPhoneBindsOneFromSettings() throws Exception {
        // The user is created directly on the server through the third-party log-in endpoint with
        // a new openid, so it has no phone.
        JsonObject u = post("/api/user/wxlogin", "openid", "openid-bind", "access_token", "t").getAsJsonObject("data");
        MyUserInstance.getInstance().setUserInfo(JSON.parseObject(u.toString(), QLiveUserRegist.class));
        open(QLiveSettingActivity.class);
        tap("绑定手机");
        at(QLiveBindPhoneActivity.class);
        type(R.id.et_phone, "13900000061");
        smsCode(R.id.verification_pic_code_et, "13900000061", R.id.et_code);
        tap("提交");
        // Binding from settings also sets a password, and an empty password is refused.
        toast("请输入密码");
        type(R.id.et_password, "bind1234");
        tap("提交");
        at(ResetPasswordSuccessActivity.class);
        assertEquals("手机号绑定成功", text(R.id.tv_result));
        // Confirms on the server that the new phone and password now log in.
        assertEquals("0 success", status(post("/api/user/login", "account", "13900000061", "pwd", "bind1234")));
    }

    // ---- register screen ----

    @Test
    public void registersWithPhoneAndSmsCode() throws Exception {
        open(RegisterActivity.class);
        type(R.id.phone_number, "13800138000");
        type(R.id.pwd_et, "reg12345");
        tap("注册");
        // This phone is already registered, so the refusal comes as a dialog rather than a toast,
        // and 知道了 dismisses it.
        until(() -> run.dialog() != null && AppRun.texts(run.dialog().getWindow().getDecorView()).contains("该手机号已绑定注册"));
        tap("知道了");
        type(R.id.phone_number, "13900000071");
        smsCode(R.id.verification_pic_code_et, "13900000071", R.id.verification_code_et);
        String code = text(R.id.verification_code_et);
        // The real code with an x in front must be refused with a toast.
        type(R.id.verification_code_et, "x" + code);
        tap("注册");
        toast("验证码错误");
        type(R.id.verification_code_et, code);
        tap("注册");
        until(() -> MyUserInstance.getInstance().hasToken());
        // The nickname screen is expected only after the clock has been advanced 3000 ms past the
        // moment the token appears.
        run.advance(3000);
        at(SetNickNameActivity.class);
        assertEquals("13900000071", MyUserInstance.getInstance().getUserinfo().getMobile());
        assertEquals("0 success", status(post("/api/user/login", "account", "13900000071", "pwd", "reg12345")));
    }

    @Test
    public void registersWithAccountNameAndPictureCode() throws Exception {
        open(RegisterActivity.class);
        tap("账户名注册");
        type(R.id.phone_number, "abcdefg");
        tap("注册");
        // An account name made of letters only is refused with this rule; fan2024reg contains both
        // letters and digits.
        toast("账户名必须包含字母+数字组合，例如\"a123456\"");
        type(R.id.phone_number, "fan2024reg");
        type(R.id.pwd_et, "name1234");
        // Registering with an account name needs only the picture code, with no SMS step.
        type(R.id.verification_pic_code_et, picCode());
        tap("注册");
        until(() -> MyUserInstance.getInstance().hasToken());
        run.advance(3000);
        at(SetNickNameActivity.class);
        assertEquals("fan2024reg", MyUserInstance.getInstance().getUserinfo().getAccount_name());
        assertEquals("0 success", status(post("/api/user/login", "account", "fan2024reg", "pwd", "name1234")));
    }

    // ---- nickname screen ----

    @Test
    public void nicknameIsRequiredCanBeRandomBySportAndIsSaved() throws Exception {
        QLiveUserRegist user = loggedIn("13900000091", "nick1234");
        run.start(new Intent(RuntimeEnvironment.getApplication(), SetNickNameActivity.class).putExtra("isBind", false));
        // The field is emptied first so that the empty-nickname check is reached.
        type(R.id.et_phone, "");
        tap("确定");
        toast("请输入昵称");
        // btn_basket picks the sport whose words the random nickname is built from.
        tapId(R.id.btn_basket);
        tap("随机昵称");
        until(() -> "重新随机".equals(text(R.id.tv_random)));
        String nick = text(R.id.et_phone);
        // A random nickname is one of the five listed words, then any text, then three digits, for
        // example 三分 followed by some text and then 123.
        assertTrue(nick, nick.matches("(三分|篮下|快攻|盖帽|空接).+\\d{3}"));
        // an answer the app cannot read (an empty body) closes the progress, and the user can submit again
        com.sun.net.httpserver.HttpServer empty = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // The empty server listens on a free loopback port that the system picks (port 0), and
        // every path answers 200 with length -1, which means no body at all.
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        // Only the trailing :port of the stub server's address is replaced, so a URL ending in
        // :4321 ends instead in the empty server's port.
        SPUtils.getInstance().put("CUR_API_LINE", run.server.url().replaceAll(":\\d+$", ":" + empty.getAddress().getPort()));
        tap("确定");
        empty.stop(0);
        SPUtils.getInstance().put("CUR_API_LINE", run.server.url());
        // After the unreadable answer, no dialog may still be open before the retry.
        assertTrue(run.dialog() == null);
        tap("确定");
        until(() -> run.dialog() != null);
        // Home is expected only after the clock has been advanced 2000 ms past the dialog.
        run.advance(2000);
        at(QLiveHomeActivity.class);
        // The saved nickname is read back from the server using the user's own uid and token.
        JsonObject info = post("/api/User/getUserInfo", "uid", user.getId(), "token", user.getToken()).getAsJsonObject("data");
        assertEquals(nick, info.get("nick_name").getAsString());
    }

    // ---- account-name screen ----

    @Test
    public void accountNameIsSetOnceWithAnSmsCode() throws Exception {
        loggedIn("13900000101", "name1234");
        open(QLiveSettingActivity.class);
        tap("账户名");
        at(SetAccountNameActivity.class);
        // The screen shows the user's phone.
        assertEquals("13900000101", text(R.id.tv_phone));
        type(R.id.et_name, "setname10");
        smsCode(R.id.verification_pic_code_et, "13900000101", R.id.et_code);
        tap("确定");
        at(ResetPasswordSuccessActivity.class);
        assertEquals("账号名设置成功", text(R.id.tv_result));
        // The new name now logs in with the existing password.
        assertEquals("0 success", status(post("/api/user/login", "account", "setname10", "pwd", "name1234")));
        // set once: settings shows it set and no longer opens the screen
        open(QLiveSettingActivity.class);
        assertEquals("已设置", text(R.id.tv_account_set));
        tap("账户名");
        // Still on settings after the tap, so the name cannot be set a second time.
        assertTrue(run.current() instanceof QLiveSettingActivity);
    }

    // ---- forgotten and changed passwords ----

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        loggedIn("13900000111", "old12345");
        MyUserInstance.getInstance().setUserInfo(null);
        open(QLivePhoneLoginActivity.class);
        tap("忘记密码");
        at(FindPasswordActivity.class);
        type(R.id.et_phone, "13900000111");
        smsCode(R.id.et_pic_code, "13900000111", R.id.et_code);
        type(R.id.et_pwd, "new12345");
        type(R.id.et_pwd_again, "new12346");
        tap("确定");
        // Passwords that do not match give a toast, and the test stays on the screen.
        toast("两次输入的密码不一致");
        type(R.id.et_pwd_again, "new12345");
        tap("确定");
        at(ResetPasswordSuccessActivity.class);
        // After the reset the old password fails and the new one works.
        assertEquals("1 密码错误", status(post("/api/user/login", "account", "13900000111", "pwd", "old12345")));
        assertEquals("0 success", status(post("/api/user/login", "account", "13900000111", "pwd", "new12345")));
    }

    @Test
    public void passwordIsChangedFromSettingsAndTheUserStaysLoggedIn() throws Exception {
        QLiveUserRegist old = loggedIn("13900000121", "old12345");
        open(QLiveSettingActivity.class);
        tap("修改密码");
        at(QLiveChangePassWordActivity.class);
        // The phone comes already filled in from the logged-in user.
        assertEquals("13900000121", text(R.id.et_phone));
        smsCode(R.id.et_pic_code, "13900000121", R.id.et_code);
        type(R.id.et_pwd, "chg12345");
        type(R.id.et_pwd_again, "chg12345");
        tap("确定");
        at(ResetPasswordSuccessActivity.class);
        QLiveUserRegist now = MyUserInstance.getInstance().getUserinfo();
        // The change invalidates the old token (status 2), while the app holds a user whose new
        // token is valid, so it stays logged in.
        assertEquals("2 登录已失效，请重新登录", status(post("/api/User/getUserInfo", "uid", old.getId(), "token", old.getToken())));
        assertEquals("0 success", status(post("/api/User/getUserInfo", "uid", now.getId(), "token", now.getToken())));
        assertEquals("0 success", status(post("/api/user/login", "account", "13900000121", "pwd", "chg12345")));
    }

    // ---- cancel-account screen ----

    @Test
    public void cancelApplicationNeedsTheNoticeAgreedAndIsTakenOnce() throws Exception {
        QLiveUserRegist user = loggedIn("13900000131", "can12345");
        open(QLiveSettingActivity.class);
        tap("注销账号");
        at(QLiveCancelAccountActivity.class);
        tap("申请注销");
        // Tapping 申请注销 without agreeing to the notice only shows a toast.
        toast("请先阅读并同意注销须知");
        tapId(R.id.cb_agree);
        tap("申请注销");
        // 确定 confirms in the dialog that follows the second tap on 申请注销.
        tap("确定");
        toast("注销申请已提交");
        // A second application sent directly to the server is refused, which shows the first one
        // was accepted.
        assertEquals("1 已提交过注销申请，请等待审核", status(post("/api/user/cancelAccountApply", "uid", user.getId(), "token", user.getToken())));
    }

    // ---- log-out and forced log-out ----

    @Test
    public void logOutFromSettingsClearsTheUser() throws Exception {
        loggedIn("13900000141", "out12345");
        open(QLiveSettingActivity.class);
        tap("退出登录");
        // 确定 confirms the log-out dialog.
        tap("确定");
        at(QLivePhoneLoginActivity.class);
        assertFalse(MyUserInstance.getInstance().hasToken());
        // The stored USER_REGIST is emptied as well, not only the in-memory token.
        assertEquals("", SPUtils.getInstance().getString("USER_REGIST"));
    }

    @Test
    public void kickedOfflineOrExpiredSignatureLogsOut() throws Exception {
        loggedIn("13900000142", "kick1234");
        MyUserInstance.getInstance().setUserInfo(null);
        // This time the log-in goes through the screen, and the IM is expected to log in with it.
        open(QLivePhoneLoginActivity.class);
        tapId(R.id.user_strategy_cb);
        type(R.id.phone_number_et, "13900000142");
        type(R.id.pwd_et, "kick1234");
        tap("登录");
        until(() -> MyUserInstance.getInstance().hasToken());
        at(QLiveHomeActivity.class);
        String id = MyUserInstance.getInstance().getUserinfo().getId();
        // Waits until the IM reports this user before the kick is simulated.
        until(() -> id.equals(V2TIMManager.getInstance().getLoginUser()));
        // After the simulated kick, the app must show a toast, return to the log-in screen and
        // clear the stored user.
        V2TIMManager.serverKickOffline();
        until(() -> ShadowToast.showedToast("您的账号已在其他地方登录"));
        at(QLivePhoneLoginActivity.class);
        assertFalse(MyUserInstance.getInstance().hasToken());
        assertEquals("", SPUtils.getInstance().getString("USER_REGIST"));

        // logged in again (the IM too); then the signature runs out
        QLiveUserRegist user = loggedIn("13900000143", "kick1234");
        // This time the IM is logged in directly with the user's IM signature, without going
        // through the log-in screen.
        V2TIMManager.getInstance().login(user.getId(), user.getTxim_sign(), null);
        until(() -> user.getId().equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMManager.serverExpireUserSig();
        until(() -> ShadowToast.showedToast("您的账号已登录已过期"));
        // After the signature expires only the token is checked; no screen change is awaited.
        assertFalse(MyUserInstance.getInstance().hasToken());
    }
}
