/*
 * Lists red packet messages with the sender's nickname and a minute:second countdown to each
 * packet's create time plus its duration. Each holder owns one CountDownTimer, which is cancelled
 * and replaced when the holder is rebound. Each started timer is also stored in countDownMap, so
 * cancelAllTimers can stop all of them. When a countdown ends, or when a bound packet has already
 * expired, the single OnFinishListener is called without saying which packet it was.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg
import com.ql.shor.qlive_util.DateUtil
import com.ql.shor.qlive_util.TimeTools

class QLiveMyRedpacketAdapter(
    val context: Context?,
    private var mDatas: List<QLiveRedPacketMsg?>?) : RecyclerView.Adapter<QLiveMyRedpacketAdapter.ViewHolder>() {

    /**
     * The map is keyed by the hashCode of the holder's tvTime, so each holder has one entry, and a
     * rebind overwrites it with the new timer.
     */
    private val countDownMap: SparseArray<CountDownTimer?>? = SparseArray<CountDownTimer?>()


    private var onItemListener: OnItemListener? = null
    private var onFinishListener: OnFinishListener? = null

    fun setOnItemListener(onItemListener: OnItemListener?) {
        this.onItemListener = onItemListener
    }

    fun setOnFinishListener(onFinishListener: OnFinishListener?) {
        this.onFinishListener = onFinishListener
    }

    /**
     * The timers are cancelled, but their entries stay in the map.
     */
    fun cancelAllTimers() {
        if (countDownMap != null) {
            val size: Int = countDownMap.size()
            for (i in 0 until size) {
                val countDownTimer = countDownMap[countDownMap.keyAt(i)]
                countDownTimer?.cancel()
            }
        }
    }


    override fun getItemCount(): Int {
        return if (mDatas != null && !mDatas!!.isEmpty()) mDatas!!.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: QLiveRedPacketMsg? = if (mDatas != null) mDatas!![position] else null
        holder.tvTitle?.text = item?.sender?.nick_name

        // Remaining seconds are multiplied by 1000 to give milliseconds. For example,
        // create_time_stamp 1000, duration 60 and a current time of 1030 give (1000+60-1030)*1000
        // = 30000 ms. Missing fields count as 0.
        val overTime: Long =
            ((item?.create_time_stamp ?: 0)+(item?.duration_seconds ?: 0) - DateUtil.getNowTimeTenByte())*1000
        // This stops the timer of the holder's previous item, so two timers never write to the
        // same tvTime.
        if (holder.countDownTimer != null) {
            holder.countDownTimer?.cancel()
        }
        // A result of 30000 ms ticks once a second, and each tick shows the whole seconds left
        // through getMinSecond. A result of zero or less means the packet has already expired.
        if (overTime>0) {
            holder.countDownTimer = object : CountDownTimer(overTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    holder.tvTime?.text = TimeTools.getMinSecond(millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    if (onFinishListener != null) {
                        onFinishListener!!.onFinish()
                    }
                }
            }.start()
            countDownMap?.put(holder.tvTime.hashCode(), holder.countDownTimer)
        } else {
            //已经结束了
            holder.tvTime?.text = TimeTools.getMinSecond(0)
            // This path calls onFinish on every bind of an expired packet, and that includes
            // rebinds while the list is scrolled.
            if (onFinishListener != null) {
                onFinishListener!!.onFinish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_redpacket_list, parent, false)

        // The holder captures the list and the listener as they are at this moment, so a listener
        // set later never reaches holders that already exist.
        return ViewHolder(onItemListener, mDatas, itemView)
    }

    fun interface OnItemListener {
        fun onClick(v: View?, position: Int, redPacket: QLiveRedPacketMsg?)
    }

    interface OnFinishListener {
        fun onFinish()
    }

    class ViewHolder(
        onItemListener: OnItemListener?,
        mDatas: List<QLiveRedPacketMsg?>?,
        itemView: View
    ) :
        RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvTime: TextView
        var countDownTimer: CountDownTimer? = null

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvTime = itemView.findViewById(R.id.tv_time)
            itemView.setOnClickListener { view ->
                if (onItemListener != null) {
                    // layoutPosition is used as an index into the captured list, so the item
                    // passed is the one at the row's current layout position.
                    onItemListener.onClick(view, layoutPosition, if (mDatas != null) mDatas[layoutPosition] else null)
                }
            }
        }
    }
}
