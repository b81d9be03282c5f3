/*
 * Binds MasterInfo entries into rows whose layout and subscribe-button styling both depend on the
 * type field set through setType. getItemViewType turns type into one view type for every row,
 * onCreateViewHolder picks the layout from it, and onBindViewHolder fills the avatar, name, role,
 * badges and subscribe button. Subscribe taps go to the OnBtnClick listener with the row's entry,
 * and the adapter itself never changes the subscribed state.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.MasterInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ItemMasterInfoAdapter extends BaseMultiItemAdapter<MasterInfo> {
    /**
     * Read when the tap happens, so it can be set after rows are bound, and a null listener
     * ignores taps.
     */
    private OnBtnClick onBtnClick;
    /**
     * 0 selects the subscribe layout and the "2" button shapes; any other value selects the info
     * layout and the "30" shapes.
     */
    private int type;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, MasterInfo masterInfo) {
        QuickViewHolder holder = (QuickViewHolder) viewHolder;
        if (masterInfo == null) return;
        // View type 1 (type 0) uses item_master_subscribe, so the hit rate is written only in the
        // info layout.
        if (holder.getItemViewType() != 1)
            holder.setText(R.id.tv_rate, masterInfo.getHit_rate_str());
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.mipmap.moren)
                .error(R.mipmap.moren)).load(masterInfo.getHeadurl()).into((CircleImageView) holder.getView(R.id.iv_avatar));

        holder.setText(R.id.tv_name, masterInfo.getNickname());
        // Both branches set the end drawable because holders are recycled and could otherwise keep
        // an earlier row's hot icon.
        if ("1".equals(masterInfo.getFire_icon())) {
            ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_master_hot, 0);
        } else {
            ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.setText(R.id.tv_role, masterInfo.getLevel_config_id_name());
        // The VIP badge shows only for authentication exactly "1"; null or any other value hides
        // it.
        holder.setGone(R.id.iv_vip, !"1".equals(masterInfo.getAuthentication()));
        if ("1".equals(masterInfo.getIs_subscribed())) {
            holder.setText(R.id.tv_subscribe, "已订阅");
            if (type == 0) {
                holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_ff7517_2_psim);
            } else {
                holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_ff7517_30_psim);
            }
            holder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.white));
        } else {
            holder.setText(R.id.tv_subscribe, "+订阅");
            if (type == 0) {
                holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_light_blue_2_psim);
            } else {
                holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_light_blue_30_psim);
            }
            holder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.theme_bg));
        }
        holder.getView(R.id.tv_subscribe).setOnClickListener(v -> {
            if (onBtnClick != null) {
                onBtnClick.onBtnClick(masterInfo);
            }
        });
    }


    @Override
    protected int getItemViewType(int position, List<? extends MasterInfo> list) {
        // The result ignores position, so all rows share one view type; for example, type 0 gives
        // 1 and type 3 gives 2.
        if (type == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new QuickViewHolder(R.layout.item_master_subscribe, viewGroup);
        }
        return new QuickViewHolder(R.layout.item_master_info, viewGroup);
    }

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnBtnClick {
        void onBtnClick(MasterInfo masterInfo);
    }
}
