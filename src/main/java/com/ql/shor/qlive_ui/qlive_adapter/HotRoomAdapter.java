package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;

/**
 * The horizontal strip of anchor rooms without a match on the "全部" score tab: cover, title,
 * anchor nickname and hot count per card. Item clicks belong to the host.
 */
public class HotRoomAdapter extends BaseQuickAdapter<QLiveHotLive, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveHotLive liveHotLive) {
        if (liveHotLive == null) return;
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei)).load(liveHotLive.getThumb()).into((ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, liveHotLive.getTitle());
        holder.setText(R.id.tv_num, PQUtils.getNumStr(liveHotLive.getHot()));
        // Cleared when there is no anchor, so a recycled card keeps no earlier name.
        if (liveHotLive.getAnchor() != null) {
            holder.setText(R.id.tv_nickname, liveHotLive.getAnchor().getNick_name());
        } else {
            holder.setText(R.id.tv_nickname, "");
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_hot_room, parent);
    }
}
