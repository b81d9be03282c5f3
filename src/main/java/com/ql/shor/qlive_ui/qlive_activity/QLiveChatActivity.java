/*
 * Every chat gets the kit's ChatLayout with the ChatInfo it was passed. Only group chats go on to
 * build the panel, both presenters and the history request, so every group-only field stays null
 * in a one-to-one chat. mQLitePresenter carries the group management calls, and each of their
 * callbacks rebuilds rows of the panel. groupPresenter is attached to an inline view that forwards
 * loading and AutoDispose calls to this activity and handles the history and the muted list.
 * getGroupInfo sets manager and names, which decide which rows get actions and how muted ids are
 * shown.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ql.lib.model.GroupAnnounce;
import com.ql.lib.model.GroupInfoData;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_contract.QLiveSuperPlayerContrat;
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupHistoryMessage;
import com.ql.shor.qlive_model.qlive_entity.GroupMemberInfoData;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_presenter.QLiveSuperPlayerPresenter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import autodispose2.AutoDisposeConverter;

/**
 * Chat screen on the chat UI kit: extra "chatInfo" (ChatInfo, Serializable) from the conversation
 * hub, the contact search, MyUserInstance.startChatActivity and the web bridge's online customer
 * service. The online customer service also shows its notice text above the chat.
 * <p>
 * A group chat has "群信息" in the title bar, which swaps the chat for the group's panel: its
 * info, announcements, members (getGroupInfo, getAnnouncements), the muted members
 * (getBlackListsByUser) and quitting; a tapped member shows its info (getMemberInfo). The owner and
 * admins also publish, pin and delete announcements and mute members below their role for ten
 * minutes; the server checks each of these again. Above the chat, the group's history kept by the
 * server (getAnchorfansRoomMessages) shows what the IM has not kept for this user (what came before
 * the user joined).
 */
public class QLiveChatActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    /**
     * A mute lasts 600 seconds, that is, ten minutes. The value "0" lifts it.
     */
    private static final String MUTE_SECONDS = "600";

    private ChatLayout chatLayout;
    private ChatInfo chatInfo;
    private View svGroup;
    private LinearLayout llAnnounces;
    private LinearLayout llMembers;
    /**
     * True when the user's own role is at or above administrator, from the last getGroupInfo. It
     * is false until that reply arrives.
     */
    private boolean manager;
    /**
     * The history text is shown only when it is non-empty and the panel is closed.
     */
    private TextView tvHistory;
    /** The group's presenter calls of the live room's contract: history and muted members. */
    private QLiveSuperPlayerPresenter groupPresenter;
    /** Member id to nickname, from the last getGroupInfo. */
    private final Map<String, String> names = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_qlive_chat;
    }

    @Override
    public void initView() {
        // Without the extra the screen closes. The return keeps the rest of the setup from
        // running.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        setBaseTitle(chatInfo.getChatName() == null ? "" : chatInfo.getChatName());
        TextView tvNotice = findViewById(R.id.tv_customer_notice);
        // The notice shows only for the online customer service and only when its text is
        // non-empty.
        if (chatInfo.isOnlineCustomer() && !TextUtils.isEmpty(chatInfo.getCustomer_text())) {
            tvNotice.setText(chatInfo.getCustomer_text());
            tvNotice.setVisibility(View.VISIBLE);
        }
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        chatLayout.setChatInfo(chatInfo);
        // A one-to-one chat stops here, with no presenters and no panel.
        if (chatInfo.getType() != V2TIMConversation.V2TIM_GROUP) return;

        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        svGroup = findViewById(R.id.sv_group);
        llAnnounces = findViewById(R.id.ll_announces);
        llMembers = findViewById(R.id.ll_members);
        tvHistory = findViewById(R.id.tv_group_history);
        tvRightMenu.setText("群信息");
        hideOtherMenu(false);
        tvRightMenu.setOnClickListener(v -> {
            // The panel's visibility is the open state, and the chat and the panel are shown one
            // at a time.
            boolean open = svGroup.getVisibility() != View.VISIBLE;
            svGroup.setVisibility(open ? View.VISIBLE : View.GONE);
            chatLayout.setVisibility(open ? View.GONE : View.VISIBLE);
            tvRightMenu.setText(open ? "聊天" : "群信息");
            // The history hides while the panel is open, and on closing it comes back only if it
            // has text.
            tvHistory.setVisibility(open || tvHistory.length() == 0 ? View.GONE : View.VISIBLE);
            // The group is reloaded on each opening of the panel.
            if (open) loadGroup();
        });
        findViewById(R.id.tv_announce_send).setOnClickListener(v -> {
            EditText title = findViewById(R.id.et_announce_title);
            EditText content = findViewById(R.id.et_announce_content);
            // Title and content are trimmed and sent even when empty; the server decides whether
            // to accept them.
            mQLitePresenter.createAnnouncement(chatInfo.getId(), title.getText().toString().trim(),
                    content.getText().toString().trim(), userId(), null);
        });
        findViewById(R.id.tv_quit_group).setOnClickListener(v -> mQLitePresenter.quitGroup(userId(), chatInfo.getId()));
        groupPresenter = new QLiveSuperPlayerPresenter();
        groupPresenter.attachView(new QLiveSuperPlayerContrat.View() {
            @Override
            public <T> AutoDisposeConverter<T> bindAutoDispose() {
                // Hands back the activity's own converter, so groupPresenter's requests follow the
                // activity's lifecycle like the other presenter's.
                return QLiveChatActivity.this.bindAutoDispose();
            }

            @Override
            public void showQLivePrgDlg() {
                QLiveChatActivity.this.showQLivePrgDlg();
            }

            @Override
            public void dismissQLiveLoading() {
                QLiveChatActivity.this.dismissQLiveLoading();
            }

            @Override
            public void getAnchorfansRoomMessages(QLiveBaseResponse<AnchorGroupHistoryMessage> response) {
                // A failed history reply changes nothing, and no toast is shown.
                if (response != null && response.isSuccess() && response.getData() != null && response.getData().getList() != null) {
                    showHistory(response.getData().getList());
                }
            }

            @Override
            public void getBlackListsByUser(QLiveBaseResponse<String> response) {
                if (!ok(response)) return;
                StringBuilder muted = new StringBuilder();
                // The data is a comma-separated id list, with names from the last getGroupInfo and
                // unknown ids shown as they are. For example, "12,34" with names {12: A} gives
                // "A、34", and empty data gives "无".
                for (String id : TextUtils.isEmpty(response.getData()) ? new String[0] : response.getData().split(",")) {
                    muted.append(muted.length() == 0 ? "" : "、").append(names.containsKey(id) ? names.get(id) : id);
                }
                ((TextView) findViewById(R.id.tv_group_muted)).setText("禁言名单：" + (muted.length() == 0 ? "无" : muted));
            }
        });
        // History is asked for as soon as a group chat opens, not with the panel.
        groupPresenter.getAnchorfansRoomMessages(chatInfo.getId());
    }

    /** Shows the server's history less the messages the chat already shows from the IM (its last 20). */
    private void showHistory(List<AnchorGroupHistoryMessage.Message> list) {
        // Fetches the last 20 IM messages to learn what the chat already shows.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> shown) {
                Set<String> seen = new HashSet<>();
                for (V2TIMMessage m : shown) {
                    // A message is keyed by sender and text, so only text messages can hide a
                    // history entry.
                    if (m.getTextElem() != null) seen.add(m.getSender() + ":" + m.getTextElem().getText());
                }
                StringBuilder text = new StringBuilder();
                for (AnchorGroupHistoryMessage.Message m : list) {
                    // For example, if the IM holds u1 "hi" and the server holds u1 "hi" and u2
                    // "yo", only the "yo" line is kept.
                    if (!seen.contains(m.getUser_id() + ":" + m.getContent())) {
                        text.append(text.length() == 0 ? "" : "\n").append(m.getNick_name()).append(": ").append(m.getContent());
                    }
                }
                tvHistory.setText(text);
                // Uses the same rule as the menu toggle: it is shown only when there is text and
                // the panel is closed.
                tvHistory.setVisibility(text.length() == 0 || svGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int code, String desc) {
                // no IM login: the chat shows nothing of its own
                onSuccess(new ArrayList<>());
            }
        });
    }

    private static String userId() {
        // Gives "" when no user info is stored.
        return MyUserInstance.getInstance().getUserinfo() == null ? "" : MyUserInstance.getInstance().getUserinfo().getId();
    }

    private void loadGroup() {
        // The two requests go out in parallel, so announcements can arrive before manager has been
        // set by this round's group info.
        mQLitePresenter.getGroupInfo(chatInfo.getId(), null);
        mQLitePresenter.getAnnouncements(chatInfo.getId());
    }

    /** A row of the panel: the text (returned), then one tappable action per label and listener pair. */
    private TextView addRow(LinearLayout parent, String text, Object... actions) {
        LinearLayout row = new LinearLayout(this);
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setPadding(0, 12, 0, 12);
        row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Actions come in label and listener pairs. i + 1 < length drops a lone trailing item, so
        // ("置顶", l1, "删除", l2) gives two actions.
        for (int i = 0; i + 1 < actions.length; i += 2) {
            TextView action = new TextView(this);
            action.setText((String) actions[i]);
            action.setPadding(16, 12, 16, 12);
            action.setOnClickListener((View.OnClickListener) actions[i + 1]);
            row.addView(action);
        }
        parent.addView(row);
        // The row's text view is returned so the caller can give it its own click.
        return tv;
    }

    /** Shows the server's message of a failed call; true when the call succeeded. */
    private static boolean ok(QLiveBaseResponse<?> response) {
        if (response != null && response.isSuccess()) return true;
        // A null response or one without a message shows the fallback "操作失败".
        ToastUtils.showT(response == null || TextUtils.isEmpty(response.getMsg()) ? "操作失败" : response.getMsg());
        return false;
    }

    @Override
    public void getGroupInfo(QLiveBaseResponse<GroupInfoData> response) {
        if (!ok(response) || response.getData() == null) return;
        GroupInfoData group = response.getData();
        // Relies on roles comparing as numbers: any role at or above the administrator constant
        // counts as a manager.
        manager = group.getMy_role() >= GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR;
        ((TextView) findViewById(R.id.tv_group_info)).setText(group.getName() + " · " + group.getMember_count() + "人\n"
                + (group.getIntroduction() == null ? "" : group.getIntroduction()));
        // Only managers see the announcement editor.
        findViewById(R.id.ll_announce_edit).setVisibility(manager ? View.VISIBLE : View.GONE);
        llMembers.removeAllViews();
        // With no member list, names keeps its old entries and no muted list is requested.
        if (group.getMembers() == null) return;
        names.clear();
        for (GroupMemberInfoData m : group.getMembers()) {
            names.put(m.getUser_id(), m.getNick_name());
            // A non-empty mute_end marks the member as muted.
            boolean muted = !TextUtils.isEmpty(m.getMute_end());
            String text = m.getNick_name() + "（" + role(m.getRole()) + "）" + (muted ? " 禁言至" + m.getMute_end() : "");
            TextView row;
            // A manager gets the mute action only for members whose role is below their own. For
            // example, an admin can mute members but not other admins or the owner.
            if (manager && m.getRole() < group.getMy_role()) {
                row = addRow(llMembers, text, muted ? "解除禁言" : "禁言", (View.OnClickListener) v ->
                        mQLitePresenter.forbidSendMessage(chatInfo.getId(), m.getUser_id(), muted ? "0" : MUTE_SECONDS, null, null));
            } else {
                row = addRow(llMembers, text);
            }
            // Tapping the text of a member asks for that member's info, whatever the user's role.
            row.setOnClickListener(v -> mQLitePresenter.getMemberInfo(m.getUser_id(), chatInfo.getId()));
        }
        // Asked for only after names has been filled, so that muted ids can show as nicknames.
        groupPresenter.getBlackListsByUser(chatInfo.getId());
    }

    private static String role(int role) {
        // Any role that is neither owner nor administrator shows as "成员".
        return role == GroupMemberInfo.MEMBER_ROLE_OWNER ? "群主" : role == GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR ? "管理员" : "成员";
    }

    @Override
    public void getMemberInfo(QLiveBaseResponse<GroupMemberInfoData> response) {
        if (!ok(response) || response.getData() == null) return;
        GroupMemberInfoData m = response.getData();
        new AlertDialog.Builder(this).setTitle(m.getNick_name())
                .setMessage("ID：" + m.getUser_id() + "\n身份：" + role(m.getRole())
                        + (TextUtils.isEmpty(m.getMute_end()) ? "" : "\n禁言至" + m.getMute_end()))
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void getAnnouncements(QLiveBaseResponse<ArrayList<GroupAnnounce>> response) {
        if (!ok(response) || response.getData() == null) return;
        llAnnounces.removeAllViews();
        for (GroupAnnounce a : response.getData()) {
            // left_top "1" marks a pinned announcement, and any other value marks it unpinned.
            boolean pinned = "1".equals(a.getLeft_top());
            String text = (pinned ? "[置顶] " : "") + a.getTitle() + "：" + a.getContent();
            // Reads manager from the last group reply; before that reply, every row is shown
            // without actions.
            if (manager) {
                addRow(llAnnounces, text, pinned ? "取消置顶" : "置顶",
                        (View.OnClickListener) v -> mQLitePresenter.pinAnnouncement(a.getId(), pinned ? "0" : "1"),
                        "删除", (View.OnClickListener) v -> mQLitePresenter.deleteAnnouncement(a.getId()));
            } else {
                addRow(llAnnounces, text);
            }
        }
        // An empty list gets one placeholder row.
        if (response.getData().isEmpty()) addRow(llAnnounces, "暂无公告");
    }

    @Override
    public void createAnnouncement(QLiveBaseResponse response) {
        // On failure the fields keep their text so the manager can send again.
        if (!ok(response)) return;
        ((EditText) findViewById(R.id.et_announce_title)).setText("");
        ((EditText) findViewById(R.id.et_announce_content)).setText("");
        ToastUtils.showT("公告已发布");
        // Reloads the list so the new announcement shows.
        mQLitePresenter.getAnnouncements(chatInfo.getId());
    }

    @Override
    public void pinAnnouncement(QLiveBaseResponse response) {
        // A successful pin or unpin reloads the list to show the new order and labels.
        if (ok(response)) mQLitePresenter.getAnnouncements(chatInfo.getId());
    }

    @Override
    public void deleteAnnouncement(QLiveBaseResponse response) {
        // A successful delete reloads the list.
        if (ok(response)) mQLitePresenter.getAnnouncements(chatInfo.getId());
    }

    @Override
    public void forbidSendMessage(QLiveBaseResponse response, String muteTime) {
        if (!ok(response)) return;
        ToastUtils.showT("0".equals(muteTime) ? "已解除禁言" : "已禁言");
        // Reloads the group so the rows show the new mute_end and the matching action.
        mQLitePresenter.getGroupInfo(chatInfo.getId(), null);
    }

    @Override
    public void quitGroup(QLiveBaseResponse response) {
        if (!ok(response)) return;
        ToastUtils.showT("已退出群聊");
        // Leaving the group also closes its chat.
        finish();
    }

    @Override
    protected void onDestroy() {
        // chatLayout stays null when initView closed the screen early.
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        super.onDestroy();
    }
}
