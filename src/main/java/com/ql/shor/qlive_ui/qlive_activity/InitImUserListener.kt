/*
 * Reacts to IM SDK connection events. Being kicked offline or having the user signature expire
 * both end the session the same way: the stored USER_REGIST entry and the in-memory user info are
 * cleared, the phone login screen opens, every other activity is finished, and a toast gives the
 * reason. User status changes are passed to the app-wide MyApp.userStatusList.
 */
package com.ql.shor.qlive_ui.qlive_activity

import com.blankj.utilcode.util.SPUtils
import com.ql.lib.utils.AppManager
import com.ql.shor.common.MyApp
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserStatus

/**
 * 注册 V2TIMSDKListener
 **/
class InitImUserListener internal constructor() : V2TIMSDKListener() {
    override fun onConnectSuccess() {
        super.onConnectSuccess()
    }

    override fun onKickedOffline() {
        super.onKickedOffline()
        SPUtils.getInstance().remove("USER_REGIST")
        MyUserInstance.getInstance()?.setUserInfo(null)
        AppManager.getAppManager().startActivity(QLivePhoneLoginActivity::class.java)
        // Starting the login screen first keeps one activity open while the others are finished.
        AppManager.getAppManager().finishOthersActivity(QLivePhoneLoginActivity::class.java)
        ToastUtils.showT("您的账号已在其他地方登录")
    }

    override fun onUserSigExpired() {
        super.onUserSigExpired()
        SPUtils.getInstance().remove("USER_REGIST")
        MyUserInstance.getInstance()?.setUserInfo(null)
        AppManager.getAppManager().startActivity(QLivePhoneLoginActivity::class.java)
        AppManager.getAppManager().finishOthersActivity(QLivePhoneLoginActivity::class.java)
        ToastUtils.showT("您的账号已登录已过期")
    }

    override fun onUserStatusChanged(userStatusList: List<V2TIMUserStatus>?) {
        super.onUserStatusChanged(userStatusList)
        // The cast requires the SDK to pass an ArrayList or null.
        MyApp.userStatusList.postValue(userStatusList as ArrayList<V2TIMUserStatus>?)
    }
}
