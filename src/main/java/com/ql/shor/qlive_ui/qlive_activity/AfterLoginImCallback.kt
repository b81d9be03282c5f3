/*
 * Receives the result of the IM login; both the success and the error callbacks are empty, so
 * neither outcome changes anything.
 */
package com.ql.shor.qlive_ui.qlive_activity

import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 登录 IM 后的回调
 **/
class AfterLoginImCallback internal constructor() : V2TIMCallback {
    override fun onSuccess() {
    }

    override fun onError(code: Int, desc: String) {
    }
}
