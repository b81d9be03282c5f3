/*
 * Messaging SDK login callback whose success and error handlers do nothing.
 */
package com.ql.shor.qlive_ui.qlive_activity

import com.tencent.imsdk.v2.V2TIMCallback

class QLiveSuperPlayerLoginCallback : V2TIMCallback {

    override fun onSuccess() {}
    override fun onError(code: Int, desc: String) {}
}
