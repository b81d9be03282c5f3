/*
 * Binds one red-packet receiver row. The nick name is always set, then the category chooses the
 * thumbnail and gold text: "gold" shows a local coin icon with the amount, and "gift" shows the
 * gift icon with empty amount text.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketRecord

class QLiveRedpRecordAdapter : BaseQuickAdapter<QLiveRedPacketRecord, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: QLiveRedPacketRecord?) {
        if (item == null) {
            return
        }
        holder.setText(R.id.tv_nickname, item.nick_name)
        // Only "gift" and "gold" bind the thumbnail. "gift" clears tv_gold_amount, and other
        // categories set just the nickname.
        when (item.category) {
            "gift" -> {
                holder.setText(R.id.tv_gold_amount, "")
                Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.iv_thumb))
            }
            "gold" -> {
                // A gold_amount of 20 reads "20金币".
                holder.setText(R.id.tv_gold_amount, item.gold_amount.toString() + "金币")
                // The local coin resource also goes through Glide, so this into() replaces any
                // gift-icon request still pending on the same recycled ImageView.
                Glide.with(context).load(R.mipmap.ic_coin).into(holder.getView<ImageView>(R.id.iv_thumb))
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redp_record, parent)
    }
}
