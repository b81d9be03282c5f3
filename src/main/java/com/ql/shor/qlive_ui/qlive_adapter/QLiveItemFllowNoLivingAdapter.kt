/*
 * Binds each followed user who is not live into an item_fllow_no_living_adapter row. Each row
 * shows avatar, nickname and formatted fan count, plus a horizontal nested list of the user's
 * recent_matchs. The nested RecyclerView gets its layout manager and adapter on every bind, not
 * once per view holder.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser

class QLiveItemFllowNoLivingAdapter : BaseQuickAdapter<QLiveAttentUser, QuickViewHolder>() {
    private var mQLiveFllowNoLivingBookingAdapter: QLiveFllowNoLivingBookingAdapter? = null


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: QLiveAttentUser?) {
        item ?: return

        Glide.with(holder.itemView.context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.moren)
            )
            .load(item.avatar)
            .into(holder.getView(R.id.civ_avatar))

        holder.setText(R.id.tv_nickname, item.nick_name)
        holder.getView<TextView>(R.id.tv_attend_num)
            .setText(PQUtils.getNumStr(item.fans_count))

        val items = item.recent_matchs

        // A new adapter is built on every bind, so mQLiveFllowNoLivingBookingAdapter only refers
        // to the list of the row bound last. No recent_matchs gives an empty list.
        (items ?: emptyList()).let {
            val recyclerView = holder.getView<RecyclerView>(R.id.rv)
            // This replaces the layout manager left by the previous bind of this recycled holder,
            // so scroll position in the nested list does not carry over.
            recyclerView.layoutManager =
                LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            mQLiveFllowNoLivingBookingAdapter = QLiveFllowNoLivingBookingAdapter()
            // The list is submitted before the adapter is attached, so the first layout of the
            // nested list already has its items.
            mQLiveFllowNoLivingBookingAdapter!!.submitList(it)
            recyclerView.adapter = mQLiveFllowNoLivingBookingAdapter
        }


    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_fllow_no_living_adapter, parent)
    }
}
