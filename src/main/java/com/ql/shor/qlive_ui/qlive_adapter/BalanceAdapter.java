/*
 * Binds balance-history rows, each showing a signed amount, a time and a description from a
 * MoneyProfit record. The record's type string picks the sign and color of the amount.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.MoneyProfit;

public class BalanceAdapter extends BaseQuickAdapter<MoneyProfit, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MoneyProfit moneyProfit) {
        // A null record returns before any view is touched, so a recycled row keeps the content
        // from its earlier bind.
        if(moneyProfit==null){
            return;
        }
        // Only type "0" (shown as "-", black) and type "1" (shown as "+", colored) set the amount.
        // Any other or empty type shows no amount.
        holder.setText(R.id.tv_money,"");
        if(!TextUtils.isEmpty(moneyProfit.getType())){
            switch(moneyProfit.getType()){
                case "0":
                    holder.setText(R.id.tv_money,"-"+moneyProfit.getAmount());
                    holder.setTextColor(R.id.tv_money,holder.itemView.getResources().getColor(R.color.black));
                    break;
                case "1":
                    holder.setText(R.id.tv_money,"+"+moneyProfit.getAmount());
                    holder.setTextColor(R.id.tv_money,holder.itemView.getResources().getColor(R.color.color_EC5C69));
                    break;
            }
        }
        // Time and content are shown exactly as received, with no formatting.
        holder.setText(R.id.tv_time,moneyProfit.getCreate_time());
        holder.setText(R.id.tv_type,moneyProfit.getContent());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_balance,parent);
    }
}
