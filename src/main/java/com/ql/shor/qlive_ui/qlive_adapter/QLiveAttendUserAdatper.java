/*
 * Binds each fan from the caller's list into a row inflated from item_attend_user. The avatar is
 * loaded with Glide using a full disk cache and a placeholder, and the nickname and the fan count
 * are set, the count formatted by PQUtils.getNumStr. A tap on the avatar may open the anchor
 * centre. The ViewHolder looks up its three views once per inflated row.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser;
import com.ql.shor.qlive_ui.qlive_activity.QLiveAnchorCenterFollowActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of the user's fans: avatar, nickname and fan count. It reads the caller's list directly, so
 * the owner changes that list and calls notifyDataSetChanged.
 */
public class QLiveAttendUserAdatper extends RecyclerView.Adapter<QLiveAttendUserAdatper.ViewHolder> {
    private final List<QLiveAttentUser> mDatas;
    /**
     * Used for the Glide loads and for starting the anchor centre.
     */
    private final Context context;

    public QLiveAttendUserAdatper(List<QLiveAttentUser> datas, Context context) {
        this.mDatas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attend_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QLiveAttentUser item = mDatas.get(position);
        // A null entry is skipped before anything is bound.
        if (item == null) return;
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.moren)).load(item.getAvatar()).into(holder.civAvatar);
        holder.tvNickname.setText(item.getNick_name());
        holder.tvFans.setText(PQUtils.getNumStr(item.getFans_count()));
        // Only experts and operators have a page to open, as in the follow list; other avatars
        // do nothing. The id goes under both "data" and "id".
        holder.civAvatar.setOnClickListener(v -> {
            // Boolean.TRUE.equals treats a null flag as false, so only an explicit true opens the
            // page.
            if (Boolean.TRUE.equals(item.isExpertOrOperate())) {
                // The lambda captures this bind's item, and every bind sets a new listener, so a
                // recycled row opens the page of the item it now shows.
                context.startActivity(new Intent(context, QLiveAnchorCenterFollowActivity.class)
                        .putExtra("data", item.getId())
                        .putExtra("id", item.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civAvatar;
        TextView tvNickname;
        TextView tvFans;

        /**
         * Finds the three views once when the row is inflated, so binding does no lookups.
         */
        ViewHolder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvFans = itemView.findViewById(R.id.tv_fans);
        }
    }
}
