/*
 * Binds MonthlyRankData rows for a ranking list whose metric column depends on type: red-order
 * rate, streak or popularity. Each row shows the avatar, name and role, a rank number derived from
 * its position, an on-sale count when it is non-zero, and a subscribe button whose taps go to the
 * OnBtnClick listener.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.MonthlyRankData;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMasterRankAdapter extends BaseQuickAdapter<MonthlyRankData, QuickViewHolder> {
    private OnBtnClick onBtnClick;
    /**
     * 0, 1 and 2 select the metric; any other value leaves the rate label and value unset when a
     * row is bound.
     */
    private int type;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MonthlyRankData data) {
        if (data == null) return;
        if (type == 0) {
            holder.setText(R.id.tv_rate_tip, "红单率");
            // A percent sign is appended, so "62" shows as "62%".
            holder.setText(R.id.tv_rate, data.getRed_order_rate() + "%");
        } else if (type == 1) {
            holder.setText(R.id.tv_rate_tip, "连红");
            holder.setText(R.id.tv_rate, data.getLian_hong());
        } else if (type == 2) {
            holder.setText(R.id.tv_rate_tip, "人气值");
            holder.setText(R.id.tv_rate, data.getTotal_popularity());
        }
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.mipmap.moren)
                .error(R.mipmap.moren)).load(data.getHeadurl()).into((CircleImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, data.getNickname());
        // Numbering starts at 4, so the row at position 0 shows "4" and position 6 shows "10".
        holder.setText(R.id.tv_rank_index, (position + 4) + "");
        holder.setText(R.id.tv_role, data.getLevel_config_id_name());
        // The count shows only when it is non-empty and not "0"; otherwise the text is cleared and
        // the view hidden.
        if (!TextUtils.isEmpty(data.getSale_of_num()) && !"0".equals(data.getSale_of_num())) {
            holder.setText(R.id.tv_sale_count, "在售" + data.getSale_of_num());
            holder.setGone(R.id.tv_sale_count, false);
        } else {
            holder.setText(R.id.tv_sale_count, "");
            holder.setGone(R.id.tv_sale_count, true);
        }

        // The button styling here does not depend on type and always uses the "30" shapes.
        if ("1".equals(data.getIs_subscribed())) {
            holder.setText(R.id.tv_subscribe, "已订阅");
            holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_ff7517_30_psim);
            holder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.white));
        } else {
            holder.setText(R.id.tv_subscribe, "+订阅");
            holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_light_blue_30_psim);
            holder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.theme_bg));
        }
        // The listener captures this row's data, so each rebind points the recycled button at the
        // current entry.
        holder.getView(R.id.tv_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClick != null) {
                    onBtnClick.onBtnClick(data);
                }
            }
        });
    }


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_master_rank, viewGroup);
    }

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnBtnClick {
        void onBtnClick(MonthlyRankData rankData);
    }
}
