/*
 * Binds one row of red-packet draw history and switches its layout by category. "gift" shows the
 * gift icon with its count, and "gold" shows the coin amount. Every category gets the title,
 * sender text and creation time.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveDrawHistory

class QLiveRedpDrawRecordAdapter : BaseQuickAdapter<QLiveDrawHistory, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: QLiveDrawHistory?
    ) {
        if (item == null) {
            return
        }
        val name: String
        val category = item.category
        // Each known category toggles both ll_tv and ll_image, so exactly one of them is visible.
        // Any other category sets neither and keeps the recycled holder's visibility.
        if (category == "gift") {
            name = "发红包:" + "礼物红包"
            holder.setGone(R.id.ll_tv, true)
            holder.setGone(R.id.ll_image, false)
            Glide.with(holder.itemView.context).load(item.icon).into(holder.getView<ImageView>(R.id.iv_image))
            holder.setText(R.id.tv_num, "x" + item.amount)

        } else if (category == "gold") {
            name = "发红包:" + "金币红包"
            holder.setGone(R.id.ll_tv, false)
            holder.setGone(R.id.ll_image, true)
            // A goldAmount of 50 shows "+50".
            holder.setText(R.id.tv_coin, "+" + item.goldAmount)
        } else {
            // An unknown category gets only the bare prefix as its title.
            name = "发红包:"
        }
        holder.setText(R.id.tv_name, name)
        holder.setText(R.id.tv_anchor, item.senderFromText)
        holder.setText(R.id.tv_time, item.createTime)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redp_draw_record, parent)
    }
}
