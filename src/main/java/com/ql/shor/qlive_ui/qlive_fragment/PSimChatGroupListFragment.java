package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_im.QLiveImUserId;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The "群聊" tab of the message hub: the user's group conversations (fan groups and other chat
 * groups; live-room groups left out) with their unread counts. A tap opens the group chat, which
 * first checks the user's role in the group.
 */
public class PSimChatGroupListFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    private TextView tvEmpty;
    private QLiveConversationListFragment.ConversationAdapter mAdapter;
    private final List<V2TIMConversation> mGroups = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_list;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无群聊");
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new QLiveConversationListFragment.ConversationAdapter();
        mAdapter.submitList(mGroups);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (isFastClick() || position >= mGroups.size()) return;
            V2TIMConversation group = mGroups.get(position);
            MyUserInstance.getInstance().startChatActivity(requireContext(), false, group.getGroupID(),
                    group.getShowName(), false, QLiveChatActivity.class);
        });
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Joining, leaving and reading happen on other screens, so the list is fetched on every
        // return.
        loadGroups();
    }

    private void loadGroups() {
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (!isAdded()) return;
                        mGroups.clear();
                        if (result != null && result.getConversationList() != null) {
                            for (V2TIMConversation conversation : result.getConversationList()) {
                                if (conversation != null
                                        && conversation.getType() == V2TIMConversation.V2TIM_GROUP
                                        && conversation.getGroupID() != null
                                        && !conversation.getGroupID().contains(QLiveImUserId.CHATGROUP_LIVEROOM_PREFIX)) {
                                    mGroups.add(conversation);
                                }
                            }
                        }
                        mAdapter.submitList(new ArrayList<>(mGroups));
                        tvEmpty.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (!isAdded()) return;
                        tvEmpty.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        dismissQLiveLoading();
    }
}
