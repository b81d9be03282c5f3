/*
 * Shows the user's one-to-one conversations from the Tencent IM conversation manager, then opens a
 * chat with one of them in a ChatLayout on the same screen. The isChatting flag switches between
 * two states: openChat hides the list and shows the chat and the back button, and showList does
 * the reverse. onResume reloads the list only while no chat is open. Going back exits the chat,
 * shows the list and reloads it. onDestroy exits a chat that is still open.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_im.QLiveImUserId;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A private-chat panel: the user's one-to-one conversations, and a chat with one of them opened
 * in place. tv_back_to_conversation closes the chat and shows the list again.
 */
public class QLivePrivateChatFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    @BindView(R.id.rv_conversation)
    SwipeRecyclerView rvConversation;
    @BindView(R.id.tv_back_to_conversation)
    TextView tvBackToConversation;
    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;

    /**
     * Shares the adapter type with QLiveConversationListFragment.
     */
    private QLiveConversationListFragment.ConversationAdapter mAdapter;
    /**
     * The filtered conversations that item clicks index into; the adapter is given copies of it.
     */
    private final List<V2TIMConversation> mConversations = new ArrayList<>();
    /**
     * True between openChat and showList; onResume and onDestroy read it to choose what to do.
     */
    private boolean isChatting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_chat;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new QLiveConversationListFragment.ConversationAdapter();
        // Starts with the empty list, so the view has an adapter before the first load returns.
        mAdapter.submitList(mConversations);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Positions past the end of mConversations are ignored, and so are clicks that
            // isFastClick reports as repeats.
            if (isFastClick() || position >= mConversations.size()) return;
            V2TIMConversation conversation = mConversations.get(position);
            openChat(conversation.getUserID(), conversation.getShowName());
        });
        if (rvConversation != null) {
            rvConversation.setLayoutManager(new LinearLayoutManager(getContext()));
            rvConversation.setAdapter(mAdapter);
        }
        // The panel always starts in the list state, which also sets isChatting to false.
        showList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload is skipped while a chat is open, so the list is not rebuilt behind the chat.
        if (!isChatting) {
            loadConversations();
        }
    }

    /**
     * Private conversations only, without system senders or the customer-service chat.
     */
    private void loadConversations() {
        // The start position 0 and a count of Integer.MAX_VALUE request every conversation in one
        // call.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        // The result can arrive after the fragment is detached, in which case it
                        // is dropped.
                        if (!isAdded()) return;
                        mConversations.clear();
                        if (result != null && result.getConversationList() != null) {
                            for (V2TIMConversation conversation : result.getConversationList()) {
                                // Only C2C conversations are kept. Those whose show name equals
                                // BROADCAST or ADMINISTRATOR are dropped, as is the one whose user
                                // id matches the online customer id.
                                if (conversation != null
                                        && conversation.getType() == V2TIMConversation.V2TIM_C2C
                                        && !TextUtils.equals(QLiveImUserId.BROADCAST, conversation.getShowName())
                                        && !TextUtils.equals(QLiveImUserId.ADMINISTRATOR, conversation.getShowName())
                                        && !TextUtils.equals(MyUserInstance.getInstance().getOnlineCustomId(), conversation.getUserID())) {
                                    mConversations.add(conversation);
                                }
                            }
                        }
                        // The adapter gets a copy, so the list it holds is a different object from
                        // mConversations, which the next load clears.
                        mAdapter.submitList(new ArrayList<>(mConversations));
                    }

                    // On error the previous list stays on screen unchanged.
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * With no chat view in the layout the list stays up and nothing opens.
     */
    private void openChat(String userId, String name) {
        if (chatLayout == null || TextUtils.isEmpty(userId)) return;
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(userId);
        chatInfo.setChatName(name);
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        // The layout is initialised before the chat info is set on it.
        chatLayout.initDefault();
        chatLayout.setChatInfo(chatInfo);
        // The flag is set before the views switch, so a later onResume does not reload the list.
        isChatting = true;
        if (rvConversation != null) rvConversation.setVisibility(View.GONE);
        chatLayout.setVisibility(View.VISIBLE);
        tvBackToConversation.setVisibility(View.VISIBLE);
    }

    private void showList() {
        isChatting = false;
        // The chat view and back button are hidden, and the list is shown again if it is bound.
        if (chatLayout != null) chatLayout.setVisibility(View.GONE);
        tvBackToConversation.setVisibility(View.GONE);
        if (rvConversation != null) rvConversation.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_back_to_conversation)
    public void onClickView(View view) {
        if (view.getId() == R.id.tv_back_to_conversation) {
            // The open chat is exited before the list is shown again.
            if (chatLayout != null) chatLayout.exitChat();
            showList();
            // Reading the chat changed its unread count.
            loadConversations();
        }
    }

    @Override
    public void onDestroy() {
        // exitChat is called only when a chat is actually open and the layout is bound.
        if (isChatting && chatLayout != null) {
            chatLayout.exitChat();
        }
        super.onDestroy();
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // An error only hides the loading indicator.
        dismissQLiveLoading();
    }
}
