package com.ql.shor.qlive_ui.qlive_adapter

import com.alibaba.fastjson.JSON
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_util.ToastUtils

/**
 * Answer of a reminder toggle in the followed-users list: on success the row's item takes the
 * requested state and the row is bound again; otherwise the server's message is shown.
 */
open class AttentNotifyCallback(
    private val adapter: QLiveFollowMangAdatper,
    private val holder: QuickViewHolder,
    private val item: QLiveAttentUser,
    private val notify: Int
) : StringCallback() {
    override fun onSuccess(response: Response<String>?) {
        val bean = JSON.parseObject(response?.body(), QLiveBaseResponse::class.java)
        if (bean != null && bean.isSuccess) {
            item.isattentnotify = notify
            val position = holder.bindingAdapterPosition
            if (position >= 0) adapter.notifyItemChanged(position)
        } else {
            ToastUtils.showT(bean?.msg ?: "操作失败")
        }
    }
}

/** Turns an anchor's reminders off. */
class AttentNotifyCallbackOff(adapter: QLiveFollowMangAdatper, holder: QuickViewHolder, item: QLiveAttentUser) :
    AttentNotifyCallback(adapter, holder, item, 0)

/** Turns an anchor's reminders on. */
class AttentNotifyCallbackOn(adapter: QLiveFollowMangAdatper, holder: QuickViewHolder, item: QLiveAttentUser) :
    AttentNotifyCallback(adapter, holder, item, 1)
