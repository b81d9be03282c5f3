/*
 * Binds each red-packet send record into the item_redp_send_record row. The title is a fixed
 * prefix plus a label for the category, and the amount is shown with a leading minus sign as money
 * spent.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveSendHistory

class QLiveRedpSendRecordAdapter :
    BaseQuickAdapter<QLiveSendHistory, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: QLiveSendHistory?) {
        item?:return
        var title="发红包:"
        // Only "gift" and "gold" add a label; any other category, including null, leaves the title
        // as the bare prefix.
        if (item.category=="gift"){
            title+="礼物红包"
        }else if (item.category=="gold"){
            title+="金币红包"
        }
        holder.setText(R.id.tv_name,title)
        holder.setText(R.id.tv_anchor,"主播:${item.nickName}")
        holder.setText(R.id.tv_time,item.createTime)
        holder.setText(R.id.tv_coin,"-${item.amount}")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_redp_send_record,parent)


}
