/*
 * Another login callback that ignores both success and error.
 */
package com.ql.shor.qlive_ui.qlive_activity

import com.tencent.imsdk.v2.V2TIMCallback

class QLiveSuperPlayerLoginCbCallback : V2TIMCallback {
    override fun onSuccess() {}
    override fun onError(code: Int, desc: String) {}
}
