/*
 * Lists the user's IM conversations that pass isShown and opens the matching private or group chat
 * on a tap. loadConversations fetches the whole list, rebuilds mConversations and submits a copy
 * to the adapter. It runs on every resume, and also each time the listener registered in initView
 * reports a new or changed conversation. onDestroy removes that listener, so the SDK stops calling
 * into this fragment.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_im.QLiveImUserId;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "会话" tab of the message hub: the user's IM conversations, private and group, with their
 * unread counts. System senders, the customer-service chat (it has its own entry) and live-room
 * groups are left out, as in the home unread badge. A tap opens the chat.
 */
public class QLiveConversationListFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    private RecyclerView rvList;
    private TextView tvEmpty;
    private ConversationAdapter mAdapter;
    private final List<V2TIMConversation> mConversations = new ArrayList<>();
    /**
     * Kept so the same object can be removed in onDestroy; null means none is registered.
     */
    private V2TIMConversationListener mConversationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_list;
    }

    @Override
    protected void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无会话");
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationAdapter();
        mAdapter.submitList(mConversations);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (isFastClick() || position >= mConversations.size()) return;
            V2TIMConversation conversation = mConversations.get(position);
            // isShown lets only private and group conversations through, so anything not C2C here
            // is a group and uses its group id.
            boolean isC2c = conversation.getType() == V2TIMConversation.V2TIM_C2C;
            String id = isC2c ? conversation.getUserID() : conversation.getGroupID();
            // The conversation's shown name becomes the chat title.
            MyUserInstance.getInstance().startChatActivity(requireContext(), isC2c, id,
                    conversation.getShowName(), false, QLiveChatActivity.class);
        });
        rvList.setAdapter(mAdapter);

        // Any new or changed conversation reloads the whole list, like the home badge does. One
        // listener per fragment: a second initView keeps the first.
        if (mConversationListener != null) return;
        // Each event triggers a full refetch rather than patching single rows, so a burst of
        // changes means several whole-list requests.
        mConversationListener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                loadConversations();
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                loadConversations();
            }
        };
        // The conversation manager outlives this fragment, which is why the listener must be
        // removed in onDestroy.
        V2TIMManager.getConversationManager().addConversationListener(mConversationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read counts change while a chat is open, so the list is fetched again on return.
        loadConversations();
    }

    private void loadConversations() {
        // The whole list in one page, as the home badge fetches it.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        // Both the listener and onResume can start a fetch, and an answer may
                        // arrive after the fragment is detached; isAdded stops it then.
                        if (!isAdded()) return;
                        mConversations.clear();
                        // A null result or null list ends with an empty list and the empty label
                        // shown.
                        if (result != null && result.getConversationList() != null) {
                            for (V2TIMConversation conversation : result.getConversationList()) {
                                if (isShown(conversation)) {
                                    mConversations.add(conversation);
                                }
                            }
                        }
                        // A copy is submitted so the next clear of mConversations does not empty
                        // the adapter's list.
                        mAdapter.submitList(new ArrayList<>(mConversations));
                        tvEmpty.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (!isAdded()) return;
                        // On error the previous rows stay; only the empty label is synced with
                        // them.
                        tvEmpty.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * A conversation passes only if it is not null and its shown name is neither BROADCAST nor
     * ADMINISTRATOR. It must also be either a private chat with someone other than
     * getOnlineCustomId, or a group whose id exists and does not contain
     * CHATGROUP_LIVEROOM_PREFIX. Any other conversation type is dropped.
     */
    private boolean isShown(V2TIMConversation conversation) {
        if (conversation == null) return false;
        if (TextUtils.equals(QLiveImUserId.BROADCAST, conversation.getShowName())
                || TextUtils.equals(QLiveImUserId.ADMINISTRATOR, conversation.getShowName())) {
            return false;
        }
        if (conversation.getType() == V2TIMConversation.V2TIM_C2C) {
            return !TextUtils.equals(MyUserInstance.getInstance().getOnlineCustomId(), conversation.getUserID());
        }
        // The null check comes first so contains is never called on a missing group id.
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP
                && conversation.getGroupID() != null
                && !conversation.getGroupID().contains(QLiveImUserId.CHATGROUP_LIVEROOM_PREFIX);
    }

    @Override
    public void onDestroy() {
        if (mConversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(mConversationListener);
            // Nulling the field lets the check in initView register a listener again if the view
            // is created once more.
            mConversationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // A failed request only hides the loading indicator.
        dismissQLiveLoading();
    }

    /**
     * One row per conversation: its picture, the shown name and the unread count (99+ at most;
     * hidden at 0).
     */
    static class ConversationAdapter extends BaseQuickAdapter<V2TIMConversation, QuickViewHolder> {
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, V2TIMConversation conversation) {
            if (conversation == null) return;
            // A null face URL leaves the moren image, which is set as both placeholder and error.
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren).error(R.mipmap.moren))
                    .load(conversation.getFaceUrl()).into((CircleImageView) holder.getView(R.id.civ_avatar));
            holder.setText(R.id.tv_name, conversation.getShowName());
            int unread = conversation.getUnreadCount();
            // Example: 150 unread shows "99+" and 3 shows "3"; 0 hides the badge on the next line.
            holder.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
            holder.setGone(R.id.tv_unread, unread <= 0);
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_conversation, parent);
        }
    }
}
