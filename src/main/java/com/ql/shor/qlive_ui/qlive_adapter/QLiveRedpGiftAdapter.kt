/*
 * Lists gift red-packet options. Each card holds a horizontal nested RecyclerView of the packet's
 * items, driven by QLiveRedpGiftItemAdapter, plus the amount and the total number of claimants.
 * Selection works as in the coin list: assigning selectPos rebinds all cards, and the card at that
 * position gets the red background.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveRedpacketList
import com.ql.shor.qlive_util.VerticalDecoration

class QLiveRedpGiftAdapter : BaseQuickAdapter<QLiveRedpacketList.GiftBean, QuickViewHolder>() {
    var selectPos = 0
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
        item: QLiveRedpacketList.GiftBean?
    ) {
        if (item == null) {
            return
        }
        val listView = holder.getView<RecyclerView>(R.id.rv_list)
        // A holder's inner list is set up once, on its first bind. Later binds only submit new
        // items to the existing inner adapter, so recycling a card neither creates a new adapter
        // nor resets the layout manager.
        if (listView.adapter == null) {
            listView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            // This guard keeps a second divider decoration from being added, which would stack
            // spacing between the inner items.
            if (listView.itemDecorationCount <= 0) {
                listView.addItemDecoration(
                    VerticalDecoration(
                        context,
                        RecyclerView.HORIZONTAL,
                        R.drawable.bg_divide_hor_10
                    )
                )
            }
            val adapter = QLiveRedpGiftItemAdapter()
            adapter.submitList(item.items)
            listView.adapter = adapter
        } else {
            (listView.adapter as QLiveRedpGiftItemAdapter?)?.submitList(item.items)
        }

        holder.setText(R.id.tv_amount, item.amount)
        // The claimant count is the sum of item_count over the packet's items, not the number of
        // items.
        holder.setText(R.id.tv_people, "${getTotalCount(item)}人可领取")
        if (selectPos == holder.adapterPosition) {
            holder.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_red)
        } else {
            holder.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_blue)
        }
    }

    /**
     * Adds up item_count across item.items: counts of 2 and 3 give 5, and an empty list gives 0.
     */
    private fun getTotalCount(item: QLiveRedpacketList.GiftBean): Int {
        var result = 0
        item.items.forEach {
            result += it.item_count
        }
        return result
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redp_gift, parent)
    }

}
