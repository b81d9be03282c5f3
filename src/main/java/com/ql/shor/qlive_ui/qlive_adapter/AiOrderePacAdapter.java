/*
 * Binds purchase-package rows, each showing a days title and a discounted price; when a discount
 * rate is present, it also shows a struck-through original price, a rate badge and a savings
 * amount. A single selected id decides which row gets the selected background and white text, and
 * every other row uses the default colors. setSelectId stores the id and rebinds all rows, so
 * nothing else is needed to move the selection. Until an id is chosen, the row at absolute
 * position 1 draws its background selected, but its text keeps the unselected colors.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.PSimAIModelPac;

public class AiOrderePacAdapter extends BaseQuickAdapter<PSimAIModelPac, QuickViewHolder> {
    /**
     * Id of the chosen package. Empty or null means nothing is chosen yet. Because
     * TextUtils.equals treats two nulls as equal, a null selection matches an item whose id is
     * also null.
     */
    String selectedId;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimAIModelPac pSimAIModelPac) {
        // Colors are set in both branches because recycled rows keep whatever colors an earlier
        // bind left on them.
        if (TextUtils.equals(selectedId,pSimAIModelPac.getId())){
            holder.getView(R.id.v_bg).setSelected(true);

            holder.setTextColor(R.id.tv_pac_price,getContext().getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tv_pa_title,getContext().getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tv_pac_scale,getContext().getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tv_origin_price,getContext().getResources().getColor(R.color.color_6E0016));
        }else {
            // Default highlight: before any selection, only the second row (absolute position 1)
            // gets the selected background.
            if (TextUtils.isEmpty(selectedId)&&holder.getAbsoluteAdapterPosition()==1){
                holder.getView(R.id.v_bg).setSelected(true);
            }else {
                holder.getView(R.id.v_bg).setSelected(false);
            }

            holder.setTextColor(R.id.tv_pac_price,getContext().getResources().getColor(R.color.color_FF7517));
            holder.setTextColor(R.id.tv_pa_title,getContext().getResources().getColor(R.color.color_333333));
            holder.setTextColor(R.id.tv_pac_scale,getContext().getResources().getColor(R.color.color_FF7517));
            holder.setTextColor(R.id.tv_origin_price,getContext().getResources().getColor(R.color.color_999999));
        }
        holder.setText(R.id.tv_pa_title,pSimAIModelPac.getDays_txt());
        holder.setText(R.id.tv_pac_price,pSimAIModelPac.getDiscount_price());
        TextView tvOriginPrice=holder.getView(R.id.tv_origin_price);
        // This flag, added to the paint's own, gives the original price its strike-through. It is
        // set on every bind because rows are recycled.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount views appear or hide as a group. An empty or null rate hides the badge, the
        // original price and the savings text together.
        if (TextUtils.isEmpty(pSimAIModelPac.getDiscount_rate())){
            holder.setGone(R.id.tv_discount,true);
            holder.setGone(R.id.tv_origin_price,true);
            holder.setGone(R.id.tv_discount_count,true);
        }else {
            holder.setGone(R.id.tv_discount,false);
            holder.setText(R.id.tv_discount,pSimAIModelPac.getDiscount_rate());
            holder.setGone(R.id.tv_origin_price,false);
            holder.setText(R.id.tv_origin_price,"￥"+pSimAIModelPac.getOriginal_price());
            holder.setGone(R.id.tv_discount_count,false);
            // Savings is the original price minus the discounted price, parsed as floats and cut
            // to a whole number. For example, 99.9 and 68.5 give 31.4, which shows as 31. Both
            // prices must parse as numbers.
            holder.setText(R.id.tv_discount_count,String.format("省%s元", (int) (Float.parseFloat(pSimAIModelPac.getOriginal_price())-Float.parseFloat(pSimAIModelPac.getDiscount_price()))));
        }
    }

    /**
     * Replaces the selection and rebinds every row, so the previously selected row is redrawn
     * unselected.
     */
    public void setSelectId(String id){
        selectedId=id;
        notifyDataSetChanged();
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_ai_order_pac,parent);
    }
}
