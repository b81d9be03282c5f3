package com.ql.shor.qlive_ui.qlive_activity

import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 加入直播间 IM 群的回调
 **/
class AfterLoginImCallback internal constructor() : V2TIMCallback {
    /**
     * Success and failure of joining the room's group are both ignored.
     */
    override fun onSuccess() {
    }

    override fun onError(code: Int, desc: String) {
    }
}
