/*
 * Lists the user's friends straight from the IM SDK's friendship manager and opens a private chat
 * with the one tapped. loadFriends replaces mFriends on each successful fetch and submits a copy
 * to the adapter. The click handler reads the same list by position. nameOf supplies both the row
 * text and the chat title, so the two always match.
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
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "好友" tab of the message hub: the user's IM friends. A tap opens the private chat.
 */
public class QLiveContactListFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    private TextView tvEmpty;
    private FriendAdapter mAdapter;
    /**
     * Holds only non-null friends, in the order the SDK returned them; the click handler indexes
     * it by row position.
     */
    private final List<V2TIMFriendInfo> mFriends = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_list;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无好友");
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FriendAdapter();
        // The first submit shares mFriends; each reload submits a copy, so clearing mFriends later
        // leaves the adapter's list intact.
        mAdapter.submitList(mFriends);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The size check keeps mFriends.get in range if a tap arrives for a row that mFriends
            // no longer holds.
            if (isFastClick() || position >= mFriends.size()) return;
            V2TIMFriendInfo friend = mFriends.get(position);
            // true selects a private chat, so the friend's user id is the chat id.
            MyUserInstance.getInstance().startChatActivity(requireContext(), true, friend.getUserID(),
                    nameOf(friend), false, QLiveChatActivity.class);
        });
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Friends are added from the contact search, so the list is fetched on every return.
        loadFriends();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to this tab refetches too, since onResume does not run when a hidden fragment
        // is merely shown.
        if (!hidden) loadFriends();
    }

    private void loadFriends() {
        // The SDK calls back asynchronously; each branch checks isAdded first, because the
        // fragment may have left its activity by then.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                if (!isAdded()) return;
                mFriends.clear();
                if (friends != null) {
                    for (V2TIMFriendInfo friend : friends) {
                        // Null entries are dropped here, so nameOf and the row binder never
                        // receive one.
                        if (friend != null) {
                            mFriends.add(friend);
                        }
                    }
                }
                mAdapter.submitList(new ArrayList<>(mFriends));
                tvEmpty.setVisibility(mFriends.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the previous rows stay; only the empty label is brought in line with
                // them.
                if (!isAdded()) return;
                tvEmpty.setVisibility(mFriends.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The remark the user gave, else the friend's nickname, else the user id.
     */
    static String nameOf(V2TIMFriendInfo friend) {
        // Example: a remark " Bob " gives "Bob". An empty remark with nickname "Ann" gives "Ann".
        // An empty remark and no profile gives the user id.
        if (!TextUtils.isEmpty(friend.getFriendRemark())) {
            return friend.getFriendRemark().trim();
        }
        if (friend.getUserProfile() != null && !TextUtils.isEmpty(friend.getUserProfile().getNickName())) {
            return friend.getUserProfile().getNickName();
        }
        return friend.getUserID();
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // A failed request only hides the loading indicator.
        dismissQLiveLoading();
    }

    /**
     * One row per friend: avatar and shown name.
     */
    private static class FriendAdapter extends BaseQuickAdapter<V2TIMFriendInfo, QuickViewHolder> {
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, V2TIMFriendInfo friend) {
            if (friend == null) return;
            // With no profile the URL is null, and the avatar keeps the moren image set as both
            // placeholder and error.
            String faceUrl = friend.getUserProfile() == null ? null : friend.getUserProfile().getFaceUrl();
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren).error(R.mipmap.moren))
                    .load(faceUrl).into((CircleImageView) holder.getView(R.id.civ_avatar));
            holder.setText(R.id.tv_name, nameOf(friend));
            // Friend rows reuse the conversation row layout, but friends carry no unread count, so
            // the badge is always hidden.
            holder.setGone(R.id.tv_unread, true);
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_conversation, parent);
        }
    }
}
