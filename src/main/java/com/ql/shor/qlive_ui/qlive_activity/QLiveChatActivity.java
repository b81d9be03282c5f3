package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Chat screen on the chat UI kit: extra "chatInfo" (ChatInfo, Serializable) from the conversation
 * hub, the contact search, MyUserInstance.startChatActivity and the web bridge's online customer
 * service. The online customer service also shows its notice text above the chat.
 */
public class QLiveChatActivity extends QLiveBase2Activity {

    private ChatLayout chatLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qlive_chat;
    }

    @Override
    public void initView() {
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        setBaseTitle(chatInfo.getChatName() == null ? "" : chatInfo.getChatName());
        TextView tvNotice = findViewById(R.id.tv_customer_notice);
        if (chatInfo.isOnlineCustomer() && !TextUtils.isEmpty(chatInfo.getCustomer_text())) {
            tvNotice.setText(chatInfo.getCustomer_text());
            tvNotice.setVisibility(View.VISIBLE);
        }
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        chatLayout.setChatInfo(chatInfo);
    }

    @Override
    protected void onDestroy() {
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        super.onDestroy();
    }
}
