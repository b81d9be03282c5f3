/*
 * Shows at most two bet options of a pushed order, each with its odds and a bracketed name. Odds
 * are revealed only when the event status is "2" or the purchase flag is "1". Otherwise the value
 * is replaced by "0.00" and drawn blurred. In the revealed state, an option whose recommend flag
 * is "1" gets the theme background, white text and the recommend icon. The setters only store
 * values, so callers set both flags before submitting the list.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;

import java.math.BigDecimal;
import java.util.List;

public class BeItemAdapter extends BaseQuickAdapter<PushOrder.BeItemDetail,QuickViewHolder> {

    /**
     * Purchase flag; "1" reveals the real odds and the recommended highlight.
     */
    private String isPurchased;
    /**
     * Event status; "2" reveals the same things as a purchase does.
     */
    private String event_status;
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PushOrder.BeItemDetail data) {
        if (data!=null){
            try {
                // Odds are cut, not rounded, to two decimals, so "1.879" shows as "1.87". A null
                // or unparseable value throws, and the raw text is shown instead.
                holder.setText(R.id.tv_value, new BigDecimal(data.getOdds()).setScale(2, BigDecimal.ROUND_DOWN).toPlainString());

            }catch (Exception e){
                holder.setText(R.id.tv_value, data.getOdds());
            }
            // Every space is removed from the option name before it is wrapped in brackets.
            holder.setText(R.id.tv_content,"("+data.getName().replace(" ","")+")");

            // Background, colors and icon are set on every path because rows are recycled.
            if ("2".equals(event_status)||"1".equals(isPurchased)){
                if ("1".equals(data.getRecommendOf())){
                    holder.setBackgroundResource(R.id.v_be_item,R.drawable.shape_corner_theme5_psim);
                    holder.setTextColor(R.id.tv_value,getContext().getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.white));
                    holder.setGone(R.id.iv_tui,false);
                }else {
                    holder.setTextColor(R.id.tv_value,getContext().getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.color_333333));
                    holder.setBackgroundResource(R.id.v_be_item,R.drawable.shape_corner_white5_psim);
                    holder.setGone(R.id.iv_tui,true);
                }
            }else {
                holder.setTextColor(R.id.tv_value,getContext().getResources().getColor(R.color.color_333333));
                holder.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.color_333333));
                holder.setBackgroundResource(R.id.v_be_item,R.drawable.shape_corner_white5_psim);
                holder.setGone(R.id.iv_tui,true);
            }
            TextView tvValue=holder.getView(R.id.tv_value);
            if ("2".equals(event_status)||"1".equals(isPurchased)){
                // A plain MaskFilter replaces any blur left from an earlier locked bind, and
                // invalidate redraws the text with the updated paint.
                tvValue.getPaint().setMaskFilter(new MaskFilter());
                tvValue.invalidate();
            }else {
                // In the locked state the odds text is overwritten with a placeholder before
                // blurring, so the real value is never drawn.
                holder.setText(R.id.tv_value,"0.00");
                tvValue.getPaint().setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
                tvValue.invalidate();
            }
        }
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }
    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }
    @Override
    protected int getItemCount(List<? extends PushOrder.BeItemDetail> items) {
        // Caps the row count at two. With five items only the first two appear, and shorter lists
        // pass through unchanged.
        if (items.size()>2){
            return 2;
        }
        return super.getItemCount(items);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_be,parent);
    }
}
