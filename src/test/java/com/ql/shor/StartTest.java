/*
 * Drives the app's splash screen under Robolectric against a stub API server, building a fresh
 * AppRun in each test. Each test sets preferences or the server's seed data before launch, then
 * checks which activity or dialog is current, what the app stored in preferences, and which intent
 * or URL follows. The empty-line test swaps the seed's api_lines and restores it in a finally
 * block, so later launches see the original list.
 */
package com.ql.shor;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ql.shor.qlive_dialog.QLivePrivacyDialog;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSplashActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen: a fresh install, a logged-in start, no API line, and the launch ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void freshInstallAgreesToPrivacyThenCountsDownToTheNextScreen() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        assertTrue(run.current() instanceof QLiveSplashActivity);
        assertTrue(run.dialog() instanceof QLivePrivacyDialog);
        // a push arriving now waits for consent: the splash and its dialog stay
        run.started.get(0).newIntent(new Intent().putExtra("jpush_extra", "{\"action\":\"task\",\"data\":{}}"));
        run.settle();
        assertTrue(run.current() instanceof QLiveSplashActivity);
        assertTrue(run.dialog() instanceof QLivePrivacyDialog);
        assertEquals(run.server.url() + "/", SPUtils.getInstance().getString("CUR_API_LINE").replaceAll("/?$", "/"));
        // the dialog's privacy link opens the server's privacy page
        TextView content = run.dialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Index 1 takes the second clickable span of the dialog text, the one the test expects to
        // open the privacy page.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(content);
        run.settle();
        assertEquals(run.server.url() + "/mobile/privacy/2?sp_source=38", shadowOf((WebView) run.current().findViewById(R.id.web_view)).getLastLoadedUrl());
        // The web view activity is finished before the 同意 button is clicked on the splash's
        // dialog.
        run.current().finish();

        run.click("同意");
        assertFalse(SPUtils.getInstance().getBoolean("isFirst", true));
        // the countdown shows over the full-screen launch ad
        View ad = run.current().findViewById(R.id.iv_ad);
        // An ad as tall as its parent is what full-screen means in this check.
        assertEquals(((View) ad.getParent()).getHeight(), ad.getHeight());
        assertTrue(run.current().findViewById(R.id.tv_time).getGlobalVisibleRect(new Rect()));
        // Advancing 3.5 seconds of simulated time lets the countdown run out before the next
        // screen is checked.
        run.advance(3500);
        // not logged in, and the splash asks for login first
        assertTrue(run.current() instanceof QLivePhoneLoginActivity);
    }

    @Test
    public void loggedInStartGoesStraightToHome() throws Exception {
        AppRun run = new AppRun();
        SPUtils.getInstance().put("isFirst", false);
        // The login response's data object goes into USER_REGIST with isFirst already false, so
        // launch skips both the privacy dialog and the login screen.
        SPUtils.getInstance().put("USER_REGIST", run.post(null, "/api/user/login", "account", "13800138000", "pwd", "abc123456").get("data").toString());
        run.launch(null);
        assertTrue(run.current() instanceof QLiveHomeActivity);
    }

    @Test
    public void anEmptyLineListShowsTheRefreshControlAndAToast() throws Exception {
        AppRun run = new AppRun();
        JsonElement lines = run.server.seed.get("api_lines");
        // An empty api_lines array leaves the app no line to pick; finally puts the original list
        // back even if launch throws.
        run.server.seed.add("api_lines", new JsonArray());
        try {
            run.launch(null);
        } finally {
            run.server.seed.add("api_lines", lines);
        }
        assertEquals("获取线路地址失败", AppRun.lastToast());
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.iv_refresh).getVisibility());
    }

    @Test
    public void launchAdOfTypeOneOpensTheInAppWebView() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.current().findViewById(R.id.iv_ad).performClick();
        // The started intent is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(QLiveWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The url extra must equal the seed's launch_ad jump_url.
        assertEquals(run.server.seed.getAsJsonObject("launch_ad").get("jump_url").getAsString(), next.getStringExtra("url"));
    }
}
