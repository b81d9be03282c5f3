/*
 * Lists a user's benefit items. Type 1000 rows show a card count; other types show a duration,
 * expiry date, source and an optional badge. For other types, status "1" draws a used state and
 * "3" an expired state, each with a disabled cover, a status stamp, hidden source, gray name and
 * gray button. Any other status draws the usable look with an enabled cover and a theme-colored
 * button. Covers come from two lookups keyed on the same type codes, each with a default for
 * unknown types.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.Enquity;

public class ItemEnquityAdapter extends BaseQuickAdapter<Enquity, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Enquity enquity) {
        if(enquity==null){
            return;
        }
        // Type 1000 always gets the usable look and a hidden badge; its status is never checked.
        if (1000 == enquity.getType()) {
            holder.setText(R.id.tv_count, "数量:" + enquity.getCount() + "张");
            holder.setGone(R.id.tv_count, false);
            holder.setText(R.id.tv_name, enquity.getName());
            // Expiry and source text are cleared so a recycled row shows none of its earlier
            // values, even though the source view is made visible below.
            holder.setText(R.id.tv_expire, "");
            holder.setText(R.id.tv_from, "");
            holder.setGone(R.id.v_tag,true);
            holder.setImageResource(R.id.iv_cover, getAbleRes(enquity.getType()));
            // Resource 0 removes a used or expired stamp left on a recycled row.
            holder.setImageResource(R.id.iv_status, 0);
            holder.setGone(R.id.tv_from, false);
            holder.setText(R.id.tv_use, "使用");
            holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_corner_theme5_psim);
            holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_333333));
        }else {
            holder.setGone(R.id.tv_count, true);
            // The title is the name, one space, then the duration, exactly as returned by the
            // item.
            String title=enquity.getName() + " " + enquity.getDuration();
            holder.setText(R.id.tv_name,title );
            holder.setText(R.id.tv_expire, "有效期:" + enquity.getValid_until());
            holder.setText(R.id.tv_from, "来源:" + enquity.getSource());
            String status = enquity.getStatus();
            // Status "1" (used) and "3" (expired) differ only in their stamp image and button
            // text.
            if ("1".equals(status)) {
                holder.setImageResource(R.id.iv_cover, getExpireRes(enquity.getType()));
                holder.setImageResource(R.id.iv_status, R.mipmap.ic_status_used);
                holder.setGone(R.id.tv_from, true);
                holder.setText(R.id.tv_name,title );
                holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_999999));
                holder.setText(R.id.tv_use, "已使用");
                holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_999_5_psim);
            } else if ("3".equals(status)) {
                holder.setImageResource(R.id.iv_cover, getExpireRes(enquity.getType()));
                holder.setImageResource(R.id.iv_status, R.mipmap.ic_status_expire);
                holder.setGone(R.id.tv_from, true);
                holder.setText(R.id.tv_name,title );
                holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_999999));
                holder.setText(R.id.tv_use, "已过期");
                holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_999_5_psim);
            } else {
                holder.setImageResource(R.id.iv_cover, getAbleRes(enquity.getType()));
                holder.setImageResource(R.id.iv_status, 0);
                holder.setGone(R.id.tv_from, false);
                holder.setText(R.id.tv_use, "使用");
                holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_corner_theme5_psim);
                holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_333333));
            }
            // The badge view shows only when the badge text is non-empty.
            holder.setGone(R.id.v_tag, TextUtils.isEmpty(enquity.getBadge()));
            holder.setText(R.id.tv_tag, enquity.getBadge());
        }

    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_enquity, parent);
    }

    /**
     * Maps a type code to its disabled cover; unknown codes get the disabled video cover. Type
     * 1000 returns the same red-packet image that getAbleRes returns.
     */
    private int getExpireRes(int type) {
        int res = R.mipmap.bg_vip_video_disable;
        switch (type) {
            case 9:
                res = R.mipmap.bg_vip_black_disable;
                break;
            case 3:
                res = R.mipmap.bg_vip_ai_cold_disable;
                break;
            case 2:
                res = R.mipmap.bg_vip_ai_bs_disable;
                break;
            case 5:
                res = R.mipmap.bg_vip_ai_diff_disable;
                break;
            case 4:
                res = R.mipmap.bg_vip_ai_margin_disable;
                break;
            case 6:
                res = R.mipmap.bg_vip_ai_all_disable;
                break;
            case 1000:
                res=R.mipmap.bg_vip_redpacket_able;
                break;
        }
        return res;
    }

    /**
     * Enabled counterpart of getExpireRes with the same type codes; unknown codes get the enabled
     * video cover.
     */
    private int getAbleRes(int type) {
        int res = R.mipmap.bg_vip_video_able;
        switch (type) {
            case 9:
                res = R.mipmap.bg_vip_black_able;
                break;
            case 3:
                res = R.mipmap.bg_vip_ai_cold_able;
                break;
            case 2:
                res = R.mipmap.bg_vip_ai_bs_able;
                break;
            case 5:
                res = R.mipmap.bg_vip_ai_diff_able;
                break;
            case 4:
                res = R.mipmap.bg_vip_ai_margin_able;
                break;
            case 6:
                res = R.mipmap.bg_vip_ai_all_able;
                break;
            case 1000:
                res=R.mipmap.bg_vip_redpacket_able;
                break;
        }
        return res;
    }
}
