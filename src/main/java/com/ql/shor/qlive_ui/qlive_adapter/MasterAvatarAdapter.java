/*
 * Shows one circular avatar per URL string by loading it with Glide into iv_master of
 * item_master_avatar.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MasterAvatarAdapter extends BaseQuickAdapter<String, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, String avatarUrl) {
        // No placeholder or error drawable is configured here, unlike the other master adapters'
        // Glide calls.
        Glide.with(getContext()).load(avatarUrl).into((CircleImageView) holder.getView(R.id.iv_master));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_master_avatar, viewGroup);
    }
}
