/*
 * Binds one row of returned red packets, using the same category layout as the draw history list.
 * The differences are that the gold figure is a product with no plus sign, and the anchor line
 * carries a "主播:" prefix before the nick name.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveReturnHistory

class QLiveRedpReturnRecordAdapter : BaseQuickAdapter<QLiveReturnHistory, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: QLiveReturnHistory?
    ) {

        if (item == null) {
            return
        }
        val name: String
        val category = item.category
        // "gift" shows the icon and "x" plus the amount, while "gold" hides the image row. Other
        // categories leave both rows as the recycled holder had them.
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
            // The coin total shown is goldAmount times amount, so goldAmount 10 and amount 3 show
            // "30". The "" prefix turns the product into a String.
            holder.setText(R.id.tv_coin, "" + item.goldAmount * item.amount)
        } else {
            name = "发红包:"
        }
        holder.setText(R.id.tv_name, name)
        holder.setText(R.id.tv_anchor, "主播:" + item.nickName)
        holder.setText(R.id.tv_time, item.createTime)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redp_return_record, parent)
    }
}
