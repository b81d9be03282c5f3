/*
 * Lists gold-coin red-packet options and highlights the one at selectPos. The owner changes the
 * selection by assigning selectPos, which rebinds the whole list.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveRedpacketList

class QLiveRedpCoinAdapter : BaseQuickAdapter<QLiveRedpacketList.GoldBean, QuickViewHolder>() {
    var selectPos: Int = 0
        set(value) {
            if (value == field) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: QLiveRedpacketList.GoldBean?
    ) {
        if (item == null) {
            return
        }
        // For gold_amount 100 and item_count 5, the card reads "100金币", "X5" and "5人可领取".
        holder.setText(R.id.tv_name,"${item.gold_amount}金币")
        holder.setText(R.id.tv_num,"X${item.item_count}")

        holder.setText(R.id.tv_amount, item.amount)
        holder.setText(R.id.tv_people,"${item.item_count}人可领取")
        // Each bind sets one of the two backgrounds, so a recycled view never keeps a stale
        // highlight.
        if (selectPos == holder.adapterPosition) {
            holder.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_red)
        } else {
            holder.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_blue)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redp_coin, parent)
    }

}
