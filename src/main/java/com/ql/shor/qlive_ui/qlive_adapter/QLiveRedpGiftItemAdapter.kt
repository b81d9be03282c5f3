/*
 * Shows one item inside a gift red-packet card as its icon and an "X" count; for example,
 * item_count 3 becomes "X3". QLiveRedpGiftAdapter creates this adapter and feeds it for each
 * card's nested list.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveRedpacketList

class QLiveRedpGiftItemAdapter : BaseQuickAdapter<QLiveRedpacketList.GiftBean.ItemsBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: QLiveRedpacketList.GiftBean.ItemsBean?) {
        if (item == null) {
            return
        }
        // into() replaces any earlier request on this ImageView, so a recycled thumb cannot
        // receive a late image from a previous item.
        Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.iv_thumb))
        holder.setText(R.id.tv_amount, "X${item.item_count}")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redp_gift_item, parent)
    }
}
