/*
 * Binds home-page hot-live rows: a cover sized to the screen width, a title, a formatted heat
 * count, and the anchor's nickname and avatar. Both images load through Glide with full disk
 * caching and a placeholder.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.qlive_util.DpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeHotLiveAdapter extends BaseQuickAdapter<QLiveHotLive, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveHotLive liveHotLive) {
        // Cover width is the screen width minus 30dp, and the height keeps a 345:190 ratio. A
        // 1080px screen at 3x density gives 990px wide and 990*190/345 = 545px high after integer
        // division.
        ViewGroup.LayoutParams params = holder.getView(R.id.iv_cover).getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext()) - DpUtil.dp2px(30);
        params.height = params.width * 190 / 345;
        holder.getView(R.id.iv_cover).setLayoutParams(params);
        // The placeholder image shows until the cover finishes loading.
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei)).load(liveHotLive.getThumb()).into((ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, liveHotLive.getTitle());
        holder.setText(R.id.tv_num, PQUtils.getNumStr(liveHotLive.getHot()));
        // With no anchor, the nickname is cleared and the avatar shows the default picture.
        if (liveHotLive.getAnchor() != null) {
            holder.setText(R.id.tv_nickname, liveHotLive.getAnchor().getNick_name());
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.moren)).load(liveHotLive.getAnchor().getAvatar()).into((CircleImageView) holder.getView(R.id.iv_avatar));
        } else {
            holder.setText(R.id.tv_nickname, "");
            // Clearing cancels any pending avatar load from an earlier bind so it cannot overwrite
            // the default picture set next.
            Glide.with(getContext()).clear((CircleImageView) holder.getView(R.id.iv_avatar));
            holder.setImageResource(R.id.iv_avatar, R.mipmap.moren);
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_home_hot_live, parent);
    }
}
