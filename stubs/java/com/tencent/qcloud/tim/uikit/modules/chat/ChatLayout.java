// Stand-in for the chat UI kit view ChatLayout: a plain working chat panel on the IM stand-in (com.tencent.imsdk.v2),
// only the members the app's screens use.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * A chat panel: the chat's name on top, its messages (oldest at the top, the user's own on the
 * right) and a text field with a send button. setChatInfo opens a one-to-one or group chat: the
 * last HISTORY_COUNT messages are loaded, the chat is marked read, and new messages of that chat
 * are added as they arrive (and marked read) while the panel is attached to a window. Sending
 * needs an IM login; a failed send is toasted.
 */
public class ChatLayout extends LinearLayout {
    public static final int HISTORY_COUNT = 20;

    private TextView titleView;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText inputView;
    private ChatInfo chatInfo;
    private boolean listening;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (belongsToChat(msg)) {
                addMessage(msg);
                markRead();
            }
        }
    };

    public ChatLayout(Context context) {
        super(context);
        TUIKit.rememberContext(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TUIKit.rememberContext(context);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TUIKit.rememberContext(context);
    }

    /** Builds the default panel (title, message list, input row), once. */
    public void initDefault() {
        if (messageList != null) {
            return;
        }
        setOrientation(VERTICAL);
        Context context = getContext();

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        int pad = dp(10);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        messageList.setPadding(pad, 0, pad, 0);
        scrollView.addView(messageList, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Input is text only in this stub, unlike the chat UI kit's input bar, which also offers
        // emoji, voice and photo or file actions.
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, dp(6), pad, dp(6));
        inputView = new EditText(context);
        inputView.setSingleLine(false);
        inputView.setMaxLines(4);
        inputRow.addView(inputView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInput();
            }
        });
        inputRow.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Opens the chat: shows its name, loads its recent messages and follows new ones. */
    public void setChatInfo(ChatInfo chatInfo) {
        initDefault();
        this.chatInfo = chatInfo;
        messageList.removeAllViews();
        if (chatInfo == null) {
            titleView.setText("");
            stopListening();
            return;
        }
        titleView.setText(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        loadHistory();
        markRead();
        if (isAttachedToWindow()) {
            startListening();
        }
    }

    /** Leaves the chat: no more messages are added. */
    public void exitChat() {
        stopListening();
        SoftKeyBoardUtil.hideKeyBoard(inputView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (chatInfo != null) {
            startListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopListening();
        super.onDetachedFromWindow();
    }

    private boolean isGroup() {
        return chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private void startListening() {
        if (!listening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
            listening = true;
        }
    }

    private void stopListening() {
        if (listening) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
            listening = false;
        }
    }

    private boolean belongsToChat(V2TIMMessage msg) {
        if (chatInfo == null || msg == null) {
            return false;
        }
        if (isGroup()) {
            return TextUtils.equals(chatInfo.getId(), msg.getGroupID());
        }
        return msg.getGroupID() == null && TextUtils.equals(chatInfo.getId(), msg.getUserID());
    }

    /**
     * Only one page of HISTORY_COUNT messages is ever loaded in this stub, unlike the chat UI kit,
     * which fetches older messages as the list is scrolled to the top.
     */
    private void loadHistory() {
        final ChatInfo requested = chatInfo;
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (requested != chatInfo || messages == null) {
                    return;
                }
                // History comes newest first; the panel shows the oldest at the top.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    addMessage(messages.get(i));
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
        }
    }

    private void markRead() {
        if (chatInfo == null) {
            return;
        }
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    private void sendInput() {
        if (chatInfo == null) {
            return;
        }
        final String text = inputView.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        final ChatInfo target = chatInfo;
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                if (target == chatInfo) {
                    addMessage(message);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败 code=" + code + ", desc=" + desc);
            }
        };
        String msgID;
        if (isGroup()) {
            msgID = V2TIMManager.getInstance().sendGroupTextMessage(text, chatInfo.getId(),
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT, callback);
        } else {
            msgID = V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), callback);
        }
        if (msgID != null) {
            inputView.setText("");
        }
    }

    /**
     * Each message becomes a plain line of text in this stub, and every non-text message shows the
     * same fixed placeholder, unlike the chat UI kit, which draws bubbles with avatars and renders
     * pictures, sounds and custom messages.
     */
    private void addMessage(V2TIMMessage msg) {
        TextView item = new TextView(getContext());
        String body;
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            body = msg.getTextElem().getText();
        } else {
            body = "[自定义消息]";
        }
        String name = TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName();
        item.setText(msg.isSelf() ? body : name + ": " + body);
        item.setTextColor(Color.DKGRAY);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        item.setPadding(0, dp(6), 0, dp(6));
        messageList.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
