/*
 * Shows one system or interaction message on a page of its own. The two public starters do nothing
 * for a null message. Otherwise they pass start a fixed page title plus the message's title, time
 * and content, each turned into a string by text. start packs these as extras and opens the page.
 * initView reads the extras back into the base title and three text views, and renders the content
 * as HTML.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;
import com.ql.shor.qlive_model.qlive_entity.QLiveNotifyMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveSystemMeaasge;

/**
 * One message in full: title, time and content. Opened from the system message list
 * (startSystemMessage) and the interaction message list (startNotifyMsg); the message's texts are
 * passed as the string extras "page_title", "title", "time" and "content".
 */
public class QLiveMessageDetailActivity extends QLiveBase2Activity {

    public static void startSystemMessage(Context context, QLiveSystemMeaasge message) {
        if (message == null) return;
        // create_time may be of any type; text converts it to a string and null to an empty one,
        // so none of the extras put is null.
        start(context, "系统消息", text(message.getTitle()), text(message.getCreate_time()), text(message.getContent()));
    }

    public static void startNotifyMsg(Context context, QLiveNotifyMsg message) {
        if (message == null) return;
        start(context, "互动消息", text(message.getTitle()), text(message.getCreate_time()), text(message.getContent()));
    }

    private static void start(Context context, String pageTitle, String title, String time, String content) {
        Intent intent = new Intent(context, QLiveMessageDetailActivity.class)
                .putExtra("page_title", pageTitle)
                .putExtra("title", title)
                .putExtra("time", time)
                .putExtra("content", content);
        // Starting an activity from a Context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String text(Object value) {
        // Without the null check, String.valueOf would give the text "null", which would then
        // appear on screen.
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        String pageTitle = getIntent().getStringExtra("page_title");
        // The extra is missing only when the page is opened by an Intent built outside start.
        setBaseTitle(pageTitle == null ? "消息详情" : pageTitle);
        ((TextView) findViewById(R.id.tv_title)).setText(text(getIntent().getStringExtra("title")));
        ((TextView) findViewById(R.id.tv_time)).setText(text(getIntent().getStringExtra("time")));
        // Message bodies may carry simple HTML; plain text passes through unchanged.
        ((TextView) findViewById(R.id.tv_content)).setText(
                HtmlCompat.fromHtml(text(getIntent().getStringExtra("content")), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
