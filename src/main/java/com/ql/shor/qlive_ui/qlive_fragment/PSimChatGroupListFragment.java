/*
 * Shows the groups returned for the current user's id as a list, and opens that group's chat on a
 * tap. Data arrives in two steps. The presenter fetches the groups into mGroups. Its callback then
 * asks the IM SDK for every conversation and fills the adapter's unread map, keyed by group id.
 * The list is fetched again on resume and whenever the fragment is shown again.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.Context;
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
import com.ql.shor.qlive_model.qlive_entity.AttendGroup;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "群聊" tab of the message hub: the fan groups the user is in (getAttentGroupList), each with
 * the unread count of its IM conversation. A tap opens the group chat, which first checks the
 * user's role in the group.
 */
public class PSimChatGroupListFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    private TextView tvEmpty;
    private GroupAdapter mAdapter;
    /**
     * Source for taps: the click handler reads it by adapter position, so it must hold the same
     * items in the same order as the list last submitted.
     */
    private final List<AttendGroup> mGroups = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_list;
    }

    @Override
    protected void initView(View view) {
        // loadGroups calls into presenter, so the presenter has to exist and be attached before
        // the first fetch.
        presenter = new QLiveHomePresenter();
        presenter.attachView(this);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无群聊");
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GroupAdapter();
        // Only this first submit passes mGroups itself. Later submits pass a fresh copy, so
        // clearing mGroups does not change the list the adapter already holds.
        mAdapter.submitList(mGroups);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The position check keeps mGroups.get in range if a tap lands on a row that mGroups
            // no longer has.
            if (isFastClick() || position >= mGroups.size()) return;
            AttendGroup group = mGroups.get(position);
            // The false after the context selects a group chat rather than a private one, so the
            // group id is the chat id.
            MyUserInstance.getInstance().startChatActivity(requireContext(), false, group.getGroup_id(),
                    group.getName(), false, QLiveChatActivity.class);
        });
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Joining, leaving and reading happen on other screens, so the list is fetched on every
        // return and each time the tab is shown again.
        loadGroups();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) loadGroups();
    }

    private void loadGroups() {
        // Without user info there is no id to ask for, so nothing is fetched and the rows on
        // screen stay.
        if (MyUserInstance.getInstance().getUserinfo() == null) return;
        presenter.getAttentGroupList(MyUserInstance.getInstance().getUserinfo().getId());
    }

    @Override
    public void getAttentGroupList(QLiveBaseResponse<ArrayList<AttendGroup>> response) {
        // A failed response or null data still clears the list, so the user sees the empty label
        // rather than stale groups.
        mGroups.clear();
        if (response != null && response.isSuccess() && response.getData() != null) {
            mGroups.addAll(response.getData());
        }
        tvEmpty.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.submitList(new ArrayList<>(mGroups));
        // Offset 0 with Integer.MAX_VALUE as the count asks for the whole conversation list in one
        // page.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        // The SDK answers asynchronously, possibly after the fragment was
                        // detached; isAdded stops it touching the adapter then.
                        if (!isAdded()) return;
                        // The map is rebuilt from scratch, so a group that has left the
                        // conversation list falls back to no badge.
                        mAdapter.unread.clear();
                        for (V2TIMConversation c : result.getConversationList()) {
                            // Only group conversations are kept, keyed by group ID so rows can
                            // match them by AttendGroup.getGroup_id.
                            if (c.getType() == V2TIMConversation.V2TIM_GROUP) mAdapter.unread.put(c.getGroupID(), c.getUnreadCount());
                        }
                        // Only the map changed, not the list items, so every row has to be rebound
                        // to pick up the new counts.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // A failed request only hides the loading indicator; the list keeps its rows.
        dismissQLiveLoading();
    }

    /**
     * One row per group: its picture, name and the unread count (99+ at most; hidden at 0).
     */
    private static class GroupAdapter extends BaseQuickAdapter<AttendGroup, QuickViewHolder> {
        /**
         * Group id to unread count, written by the fragment and read while binding. A group with
         * no entry counts as 0.
         */
        final Map<String, Integer> unread = new HashMap<>();

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, AttendGroup group) {
            if (group == null) return;
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren).error(R.mipmap.moren))
                    .load(group.getAvatar()).into((CircleImageView) holder.getView(R.id.civ_avatar));
            holder.setText(R.id.tv_name, group.getName());
            Integer count = unread.get(group.getGroup_id());
            int n = count == null ? 0 : count;
            // Example: 150 unread shows "99+" and 7 shows "7". A missing entry or 0 hides the
            // badge on the next line.
            holder.setText(R.id.tv_unread, n > 99 ? "99+" : String.valueOf(n));
            holder.setGone(R.id.tv_unread, n <= 0);
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_conversation, parent);
        }
    }
}
