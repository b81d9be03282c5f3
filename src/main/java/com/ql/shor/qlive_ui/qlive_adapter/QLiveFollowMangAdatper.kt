/*
 * Binds each followed user into a follow_mang_item row with nickname, a Glide-loaded avatar with
 * placeholder, a formatted fan count, and a notify toggle whose icon, text and color follow
 * isattentnotify. Tapping the avatar opens QLiveAnchorCenterFollowActivity only for users flagged
 * isExpertOrOperate, passing the user id under both "data" and "id". A tap on the attend area is
 * passed to the listener given to setOnAttendClickListener, so the caller decides its effect. A
 * tap on the notify area sends attentAnchorNotify through HttpUtils with a callback object that
 * receives this adapter, the holder and the item.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser
import com.ql.shor.qlive_ui.qlive_activity.QLiveAnchorCenterFollowActivity
import com.ql.shor.qlive_util.HttpUtils

class QLiveFollowMangAdatper : BaseQuickAdapter<QLiveAttentUser, QuickViewHolder>() {

    private var onAttendClickListener: OnAttendClickListener? = null

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: QLiveAttentUser?) {
        // A null item returns at once, so a recycled row keeps whatever views an earlier bind set.
        item ?: return

        holder.setText(R.id.tv_nickname, item.nick_name)
        Glide.with(holder.itemView.context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.moren)
            )
            .load(item.avatar)
            .into(holder.getView(R.id.civ_avatar))

        holder.getView<View>(R.id.civ_avatar).setOnClickListener {
            // The explicit == true comparison treats a null flag like false, and in that case the
            // tap does nothing.
            if (item.isExpertOrOperate==true) {
                holder.itemView.context.startActivity(
                    Intent(
                        holder.itemView.context,
                        QLiveAnchorCenterFollowActivity::class.java
                    )
                        .putExtra("data", item.id)
                        .putExtra("id", item.id)
                )
            }
        }

        holder.getView<TextView>(R.id.tv_sign)
            .setText(PQUtils.getNumStr(item.fans_count))
        // Only the value 1 counts as notify on, and any other value draws the off state. Both
        // branches set icon, text and color, so a recycled row never keeps the other state.
        if (item.isattentnotify==1) {
            holder.getView<ImageView>(R.id.iv_notify).setImageResource(R.mipmap.iv_ring_turn_on)
            holder.getView<TextView>(R.id.tv_notify).setText("提醒已开")
            holder.getView<TextView>(R.id.tv_notify).setTextColor(Color.parseColor("#999999"))
        } else {
            holder.getView<ImageView>(R.id.iv_notify).setImageResource(R.mipmap.iv_ring_turn_off)
            holder.getView<TextView>(R.id.tv_notify).setText("提醒已关")
            holder.getView<TextView>(R.id.tv_notify).setTextColor(Color.parseColor("#666666"))
        }

        // If no listener has been set, this tap is ignored.
        holder.getView<View>(R.id.ll_attend)
            .setOnClickListener {
                 onAttendClickListener?.onAttendClick(item)
            }

        holder.getView<View>(R.id.ll_notify)
            .setOnClickListener {
                 // The third argument is the state to request: "0" when notify is on now and "1"
                 // when it is off, while the second argument is "1" in both cases. Nothing here
                 // changes isattentnotify, so the row keeps its look until the item is updated and
                 // rebound.
                 if (item.isattentnotify==1) {
                        //如果开了提醒，关闭
                        HttpUtils.getInstance().attentAnchorNotify(item.id,"1","0",
                            AttentNotifyCallbackOff(this@QLiveFollowMangAdatper, holder, item)
                        )
                 } else {
                         //如果未开提醒，开启
                         HttpUtils.getInstance().attentAnchorNotify(item.id,"1","1",
                             AttentNotifyCallbackOn(this@QLiveFollowMangAdatper, holder, item)
                         )
                     }
            }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.follow_mang_item, parent)
    }

    interface OnAttendClickListener {
        fun onAttendClick(item: QLiveAttentUser?)
    }

    /**
     * Rows that are already bound read this field when they are tapped, so replacing the listener
     * or setting it to null also affects those rows.
     */
    fun setOnAttendClickListener(onAttendClickListener: OnAttendClickListener?) {
        this.onAttendClickListener = onAttendClickListener
    }
}
