/*
 * Holds the signed-in user record and the server configuration in companion-level state that every
 * caller shares. From that state it derives login checks, feature switches, level icons and daily
 * task counts. setUserInfo and setUserConfig are the write paths: each updates its companion field
 * and persists JSON through SPUtils, then either registers OkGo common request parameters or posts
 * the new config to configLiveData. Reads go through the userinfo and userConfig getters, which
 * fall back to a placeholder user or reload the saved config when nothing is in memory.
 * startChatActivity asks the Tencent IM SDK for roles before opening a chat screen.
 */
package com.ql.shor.qlive_util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.ql.lib.base.BaseSDK
import com.ql.lib.model.QLiveProfile
import com.ql.lib.model.QLiveUserRegist
import com.ql.lib.model.ThirdMember
import com.ql.lib.utils.AppManager
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.common.MyApp
import com.ql.shor.qlive_eventbus.QLiveTaskRecord
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveBadge
import com.ql.shor.qlive_model.qlive_entity.QLiveMyTaskBean
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchTimeBean
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity
import com.tencent.imsdk.group.GroupMemberInfo
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.greenrobot.eventbus.EventBus

//用户中心 --- 存放数据环境变量
class MyUserInstance {

    /**
     * True only when the current user has a non-empty token; because userinfo falls back to the
     * placeholder user, the result with no real user depends on the placeholder's token field.
     */
    fun hasToken(): Boolean {
        return !TextUtils.isEmpty(userinfo?.token)
    }


    fun isFastClick(): Boolean {
        return false
    }

    /**
     * Sets the companion userInfo, so every instance and every later userinfo read sees it. A null
     * argument clears only the in-memory user: the saved "USER_REGIST" entry and any OkGo common
     * parameters registered earlier are left as they were.
     */
    fun setUserInfo(info: QLiveUserRegist?) {
        MyUserInstance.userInfo = info
        if (info != null) {
            // The last argument false makes SPUtils write asynchronously (apply rather than
            // commit), so the saved JSON may not be on disk yet when this method returns.
            SPUtils.getInstance()
                .put(
                    "USER_REGIST",
                    JSON.toJSONString(info),
                    false
                )
            // These values are registered as OkGo common params, which OkGo adds to requests made
            // after this call; device fields come from android.os.Build and the channel comes from
            // the "flavor_qlite" preference.
            val httpParams = HttpParams()
            httpParams.put("platform", "2")
            httpParams.put("sp_source", "38")
            httpParams.put("app_version", StringUtil.getVersionCode(MyApp.getInstance()))
            httpParams.put(
                "mobile_model",
                android.os.Build.BRAND + android.os.Build.MODEL
            )
            httpParams.put(
                "system_ver",
                android.os.Build.VERSION.SDK_INT
            )
            httpParams.put(
                "channel_code",
                SPUtils.getInstance().getString("flavor_qlite")
            )
            // userinfo now reads the user assigned above, so token and uid are added only when
            // that new user has a non-empty token; a visitor gets the device fields without any
            // identity.
            if (visitorIsLogin2() && this.userinfo != null) {
                httpParams.put("token", this.userinfo?.token)
                httpParams.put("uid", this.userinfo?.id)
            }
            OkGo.getInstance().addCommonParams(httpParams)
        }
    }

    var builder: AlertDialog.Builder? = null
    var selectSearchTimeBean: QLiveSearchTimeBean? = null


    /**
     * Checks length only: any 11-character string passes whether or not it is all digits, and an
     * empty string fails.
     */
    fun checkePhone2(phone: String): Boolean {
        return phone.length == 11
    }


    fun loginMode(): Boolean {
        return MyApp.getsInstance().isLogin_mode
    }

    /**
     * Returns false for a null user and otherwise true only for a non-empty token; unlike
     * visitorIsLogin it never opens the login screen, which is why other getters use it for silent
     * checks.
     */
    fun visitorIsLogin2(): Boolean {
        //判断是否为Null
        return if (userinfo != null) {
            val isVisitor = TextUtils.isEmpty(userinfo?.token)
            !isVisitor
        } else {
            false
        }
    }

    //app中登录判断
    fun visitorIsLogin(): Boolean {
        // With no token, the phone-login screen is started through AppManager and false is
        // returned, so callers should stop their action on false.
        val isVisitor = TextUtils.isEmpty(userinfo?.token)
        if (!isVisitor) {
            return true
        } else {
            AppManager.getAppManager().startActivity(QLivePhoneLoginActivity::class.java)
        }
        return false
    }

    //游客登录判断(activity跳转)
    fun visitorIsLogin(activity: Activity): Boolean {
        val isVisitor = TextUtils.isEmpty(userinfo?.token)
        if (!isVisitor) {
            return true
        } else {
            // Started for result with request code 1111, so the passed activity receives the login
            // outcome in its onActivityResult under that code.
            val intent = Intent(activity, QLivePhoneLoginActivity::class.java)
            activity.startActivityForResult(intent, 1111)
        }
        return false
    }

    /**
     * A null config is saved as an empty string. The userConfig getter treats an empty string as
     * nothing saved, so a later reload stays null instead of trying to parse it.
     */
    fun setUserConfig(config: QLiveUserConfig?) {
        Companion.config = config
        if (config != null) {
            SPUtils.getInstance().put("USER_CONFIG", JSON.toJSONString(config))
        } else {
            SPUtils.getInstance().put("USER_CONFIG", "")
        }
        // postValue may be called from any thread and delivers on the main thread; several quick
        // calls can collapse, so observers may see only the latest config.
        configLiveData.postValue(config)
    }

    val userinfo: QLiveUserRegist?
        get() {
            // When BaseSDK.isIs_check() is false, BaseSDK.getInstance().finish() runs before the
            // value is returned, and the getter still returns normally afterwards. The same check
            // opens userConfig and getLevel.
            if (!BaseSDK.isIs_check()) {
                BaseSDK.getInstance().finish()
            }
            // Falls back to the shared placeholder userInfo_null, so this getter does not return
            // null even before setUserInfo has been called.
            return if (userInfo != null) {
                userInfo
            } else {
                userInfo_null
            }
        }

    val userConfig: QLiveUserConfig?
        get() {
            if (!BaseSDK.isIs_check()) {
                BaseSDK.getInstance().finish()
            }
            // Lazy reload: only when no config is in memory is the saved "USER_CONFIG" JSON parsed
            // and cached in the companion. A parse failure is printed and leaves config null, so
            // the next read tries again.
            if (config == null) {
                if (!TextUtils.isEmpty(
                        SPUtils.getInstance().getString("USER_CONFIG")
                    )
                ) try {
                    config =
                        JSON.parseObject<QLiveUserConfig>(
                            SPUtils.getInstance().getString("USER_CONFIG"),
                            QLiveUserConfig::class.java
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return config
        }

    /**定制化等级显示 */
    fun getLevel(lv: String?): Int {
        if (!BaseSDK.isIs_check()) {
            BaseSDK.getInstance().finish()
        }
        // Maps a level string to its badge drawable. "0" and "1" share lv1, and null or anything
        // outside "0".."20", such as "21" or "abc", also falls back to lv1.
        return when (lv) {
            "0", "1" -> R.mipmap.lv1
            "2" -> R.mipmap.lv2
            "3" -> R.mipmap.lv3
            "4" -> R.mipmap.lv4
            "5" -> R.mipmap.lv5
            "6" -> R.mipmap.lv6
            "7" -> R.mipmap.lv7
            "8" -> R.mipmap.lv8
            "9" -> R.mipmap.lv9
            "10" -> R.mipmap.lv10
            "11" -> R.mipmap.lv11
            "12" -> R.mipmap.lv12
            "13" -> R.mipmap.lv13
            "14" -> R.mipmap.lv14
            "15" -> R.mipmap.lv15
            "16" -> R.mipmap.lv16
            "17" -> R.mipmap.lv17
            "18" -> R.mipmap.lv18
            "19" -> R.mipmap.lv19
            "20" -> R.mipmap.lv20
            else -> R.mipmap.lv1
        }
    }

    // ----------- showModel -------------
    fun isShowLiveTab(): Boolean {
        // This switch and the similar ones below return true only when the config field is exactly
        // "1"; a missing config, a null field or any other value such as "0" or "true" gives
        // false.
        return "1" == userConfig?.config?.switch_lttu_live_tab
    }

    fun isShowRecharge(): Boolean {
        return "1" == userConfig?.config?.switch_topup
    }

    fun isShowUsage(): Boolean {
        return "1" == userConfig?.config?.switch_usage
    }

    fun isShowRedforBanner(): Boolean {
        return "1" == userConfig?.config?.switch_redform_banner
    }


    /** 版本更新内容  */
    val update_info_android: String?
        get() {
            return userConfig?.config?.update_info_android
        }

    /**cos 图像地址  */
    val cos_region: String?
        get() = userConfig?.config?.cos_region


    /**cos 图像地址  */
    val cos_bucket: String?
        get() = userConfig?.config?.cos_bucket

    /**cos 图像地址  */
    val cos_folder_image: String?
        get() = userConfig?.config?.cos_folder_image

    /**网址域名  */
    val siteDoMain: String
        get() {
            // Yields an empty string when the config or the field is missing, so callers get ""
            // rather than null.
            return userConfig?.config?.site_domain ?: ""
        }

    val txvodplayer_app_referer: String
        get() {
            return userConfig?.config?.txvodplayer_app_referer ?: ""
        }

    //游客限制
    val unverified_watch_limit: Long
        get() {
            // Reads the cached companion config directly rather than userConfig, so it does not
            // trigger the saved-config reload and gives 0 until a config is in memory. A positive
            // limit is multiplied by 60, so 5 yields 300; zero or a negative limit yields 0.
            val value: Long = config?.config?.unverified_watch_limit ?: 0
            return if (value > 0) {
                value * 60
            } else {
                0
            }
        }

    val qcloud_appid: String?
        get() {
            return userConfig?.config?.qcloud_appid
        }

    //成为代理链接
    val dl_michat_url: String?
        get() = userConfig?.config?.dl_michat_url

    //显示充值金额
    val topupAccount: String
        get() {
            return userConfig?.config?.topup_account ?: ""
        }

    //注册赠送金额
    val moneyActivity: Double
        get() {
            // A null money_activity yields 0.0; any other string is handed to PQUtils.parseDouble.
            return if (userInfo?.money_activity == null) {
                0.0
            } else {
                PQUtils.parseDouble(userInfo?.money_activity)
            }
        }

    //游客限制 是否开启
    val isOnlyMobileEnable: Boolean
        get() {
            // Uses the same in-memory source as unverified_watch_limit: true only for a positive
            // limit.
            val value: Long = config?.config?.unverified_watch_limit ?: 0
            return value > 0
        }


    val isHasMobile: Boolean
        get() {
            // Checks the real companion user first, so the placeholder is never consulted; after
            // that, true only when has_mobile is exactly "1".
            if (userInfo == null) {
                return false
            }
            val has_mobile: String = userinfo?.has_mobile ?: return false
            return if (TextUtils.isEmpty(has_mobile)) {
                false
            } else "1" == has_mobile
        }


    //获取头像框
    fun getBadgeBean(badgeId: Int): QLiveLiveBadge? {
        // Linear search over config.live_badge that returns the first entry whose id equals
        // badgeId. A missing list, no match or any exception during the search gives null, and
        // only an in-memory config is searched.
        try {
            var bean: QLiveLiveBadge? = null
            var arr = config?.live_badge
            if (config?.live_badge == null) {
                return null
            }
            val len = config?.live_badge?.size ?: 0
            if (len > 0 && arr != null) {
                for (i in arr.indices) {
                    val badge = arr[i]
                    if (badge != null && badge.id == badgeId) {
                        bean = badge
                        break
                    }
                }
            }
            return bean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    //获取今日任务进度
    private val taskBean: QLiveMyTaskBean?
        get() {
            // Returns null when there is no real signed-in user. The record is keyed by the user
            // id joined with DateUtil.getNowTime(), so a fresh zeroed record starts whenever that
            // time string changes.
            val ui = userInfo ?: return null
            var bean: QLiveMyTaskBean? = null
            val keyId = ui.id + DateUtil.getNowTime()
            if (SPUtils.getInstance().getString(keyId) == null) {
                bean = QLiveMyTaskBean()
                bean.date = DateUtil.getNowTime()
                bean.id = userInfo?.id
                bean.sendcomment = 0
                bean.sharelive = 0
                bean.readinfo = 0
                bean.watchlive = 0
                SPUtils.getInstance().put(keyId, JSON.toJSONString(bean), false)
            } else {
                val saved = SPUtils.getInstance().getString(keyId)
                // An empty stored string leaves bean null, which the block below turns into a
                // zeroed record saved under the same key.
                if (!TextUtils.isEmpty(saved)) {
                    bean = JSON.parseObject(
                        SPUtils.getInstance().getString(keyId),
                        QLiveMyTaskBean::class.java
                    )
                }
            }
            if (bean == null) {
                bean = QLiveMyTaskBean()
                bean.date = DateUtil.getNowTime()
                bean.id = userInfo?.id
                bean.sendcomment = 0
                bean.sharelive = 0
                bean.readinfo = 0
                bean.watchlive = 0
                SPUtils.getInstance().put(keyId, JSON.toJSONString(bean), false)
            }
            return bean
        }

    //每观看30次发送一次任务事件
    fun setWatchlive() {
        // Each setter reads taskBean twice: the first read may create and save the zeroed record,
        // and the second reads it back, so the increment is applied to the record stored under the
        // current key.
        if (userInfo == null || taskBean == null) {
            return
        }
        val taskBean = taskBean ?: return
        taskBean.watchlive++
        val keyId = userInfo?.id + DateUtil.getNowTime()
        SPUtils.getInstance().put(keyId, JSON.toJSONString(taskBean), false)
        // Event 4 fires only on multiples of 30: the 30th and 60th watches post it, but the 29th
        // and 31st do not.
        if (taskBean.watchlive != 0 && taskBean.watchlive % 30 == 0) {
            EventBus.getDefault().post(QLiveTaskRecord(4))
        }
    }

    fun setReadinfo() {
        if (userInfo == null || taskBean == null) {
            return
        }
        val taskBean = taskBean ?: return
        taskBean.readinfo++
        val keyId = userInfo?.id + DateUtil.getNowTime()
        SPUtils.getInstance().put(keyId, JSON.toJSONString(taskBean), false)
        // Unlike watchlive, the read, share and comment counters post their events (3, 2 and 1) on
        // every increment.
        EventBus.getDefault().post(QLiveTaskRecord(3))
    }

    fun setSharelive() {
        if (userInfo == null || taskBean == null) {
            return
        }
        val taskBean = taskBean ?: return
        taskBean.sharelive++
        val keyId = userInfo?.id + DateUtil.getNowTime()
        SPUtils.getInstance().put(keyId, JSON.toJSONString(taskBean), false)
        EventBus.getDefault().post(QLiveTaskRecord(2))
    }

    fun setSendComment() {
        if (userInfo == null || taskBean == null) {
            return
        }
        val taskBean = taskBean ?: return
        taskBean.sendcomment++
        val keyId = userInfo?.id + DateUtil.getNowTime()
        SPUtils.getInstance().put(keyId, JSON.toJSONString(taskBean), false)
        EventBus.getDefault().post(QLiveTaskRecord(1))

    }

    //播放跑马灯
    val isShowRaceScrollText: Boolean
        get() {
            return "1" == userConfig?.config?.raceroom_scroll_text_enable
        }

    //显示左侧图片
    val isShowRaceLeftPic: Boolean
        get() {
            return "1" == userConfig?.config?.raceroom_scroll_left_pic_enable
        }

    //显示右侧图片
    val isShowRaceRightPic: Boolean
        get() {
            return "1" == userConfig?.config?.raceroom_scroll_right_pic_enable
        }


    //在线客服ID
    val onlineCustomId: String
        get() {
            return userConfig?.config?.customer_id ?: ""
        }


    //显示注册文字
    val isShowRegisterText: Boolean
        get() {
            return "1" == userConfig?.config?.switch_regist_text
        }

    //显示注册文字
    val showRegisterText: String
        get() {
            return userConfig?.config?.regist_text ?: ""
        }


    //用户中心获取历史记录开关
    val isShowAdHistory: Boolean
        get() {
            // Rule shared by the three getters below. A special user always passes. Otherwise the
            // feature switch must be on, and then either user_level_2 must reach the ul_ threshold
            // or any of the five third-member levels must reach the al_ threshold. For example,
            // with the switch on, a ul threshold of 5 and an al threshold of 3, a level-2 user
            // whose qm_level is 3 passes.
            return if (userinfo != null && userConfig?.config != null) {
                val bean = userConfig?.config!!
                if (userinfo?.isSpecialUser == true) {
                    return true
                }
                if ("1" != bean.room_polling_ad_show_enable) {
                    return false
                }
                if ((userinfo?.user_level_2 ?: 0) >= bean.ul_room_polling_ad_show_enable
                ) {
                    return true
                }
                val third_member: ThirdMember? = userInfo?.third_member
                // A user below the ul_ threshold who has no third_member record is refused.
                third_member != null &&
                        (third_member.ql_level >= bean.al_room_polling_ad_show_enable ||
                                third_member.qm_level >= bean.al_room_polling_ad_show_enable ||
                                third_member.th_level >= bean.al_room_polling_ad_show_enable ||
                                third_member.lw_level >= bean.al_room_polling_ad_show_enable ||
                                third_member.ued_level >= bean.al_room_polling_ad_show_enable)
            } else {
                false
            }
        }


    val isShowAdminMsg: Boolean
        get() {
            return if (userinfo != null && userConfig?.config != null) {
                val bean = userConfig?.config
                if (userinfo?.isSpecialUser == true) {
                    return true
                }
                // This switch is compared with the integer 1 rather than the string "1".
                if (bean!!.room_user_read_limit == 1) {
                    if ((userinfo?.user_level_2 ?: 0) >= bean.ul_room_user_read_limit
                    ) {
                        return true
                    }
                    val third_member: ThirdMember? = userInfo?.third_member
                    third_member != null &&
                            (third_member.ql_level >= bean.al_room_user_read_limit ||
                                    third_member.qm_level >= bean.al_room_user_read_limit ||
                                    third_member.th_level >= bean.al_room_user_read_limit ||
                                    third_member.lw_level >= bean.al_room_user_read_limit ||
                                    third_member.ued_level >= bean.al_room_user_read_limit)
                } else {
                    false
                }
            } else {
                false
            }
        }


    val isShowExpertChatUser: Boolean
        get() {
            return if (userinfo != null && userConfig?.config != null) {
                val bean = userConfig?.config!!
                if (userinfo?.isSpecialUser == true) {
                    return true
                }
                // As in isShowAdminMsg, the expert-chat switch is the integer 1 rather than a
                // string.
                if (1 == bean.switch_userchat_to_expert) {
                    if ((userinfo?.user_level_2 ?: 0) >= bean.ul_switch_userchat_to_expert
                    ) {
                        return true
                    }
                    val third_member: ThirdMember? = userInfo?.third_member
                    third_member != null &&
                            (third_member.ql_level >= bean.al_switch_userchat_to_expert ||
                                    third_member.qm_level >= bean.al_switch_userchat_to_expert ||
                                    third_member.th_level >= bean.al_switch_userchat_to_expert ||
                                    third_member.lw_level >= bean.al_switch_userchat_to_expert ||
                                    third_member.ued_level >= bean.al_switch_userchat_to_expert)
                } else {
                    false
                }
            } else {
                false
            }
        }


    //是否显示二维码
    val isShowQrCode: Boolean
        get() {
            // True only when is_no_qrad is exactly "0"; an empty value or any other value hides
            // the QR code.
            if (TextUtils.isEmpty(userinfo?.is_no_qrad)) {
                return false
            }
            return "0" == userinfo?.is_no_qrad
        }

    val isShowQrAd: Boolean
        get() {
            return "1" == userConfig?.config?.ad_noqr_enable
        }

    //显示今日推荐
    val isShowHotLiveRoom: Boolean
        get() {
            return "1" == userConfig?.config?.switch_nomatchlive
        }

    val isUserSelfStorage: Boolean
        get() {
            return "1" == userConfig?.config?.switch_self_storage
        }

    /**
     * The balance, cast, activity and group-chat switches, and the esports VIP switch, also
     * require a signed-in user through visitorIsLogin2.
     */
    val isShowBalance: Boolean
        get() = visitorIsLogin2() && "1" == userConfig?.config?.switch_balance

    //是否显示1对1
    val isShowUserPrivateChat: Boolean
        get() {
            return "1" == userConfig?.config?.switch_userchat
        }

    val isShowCast: Boolean
        get() = visitorIsLogin2() && "1" == userConfig?.config?.switch_cast_android

    //活动开关
    val isShowActivity: Boolean
        get() = visitorIsLogin2() && "1" == userConfig?.config?.switch_activity

    //是否显示主播直播模式
    val isShowAnchorLive: Boolean
        get() {
            return "1" == userConfig?.config?.switch_anchorroom
        }

    //赛事列表  开关
    val isShowRaceIndex: Boolean
        get() {
            return "1" == userConfig?.config?.switch_race_index
        }

    //赛事状态   开关
    val isShowRaceStatus: Boolean
        get() {
            return "1" == userConfig?.config?.switch_race_status
        }

    //用户聊天界面判断
    val isShowAnchorPrivateChat: Boolean
        get() {
            return "1" == userConfig?.config?.switch_room_operate
        }

    //是否显示群聊
    val isShowGroupChat: Boolean
        get() {
            return visitorIsLogin2() && "1" == userConfig?.config?.switch_groupchat
        }

    //是否显示在线客服
    val isShowOnlineCustome: Boolean
        get() {
            return "1" == userConfig?.config?.switch_customer_entry
        }

    //AI模型   开关
    val isShowAimodel: Boolean
        get() {
            return "1" == userConfig?.config?.switch_ai_model
        }

    val isShowRaceAnalysis: Boolean
        get() {
            return "1" == userConfig?.config?.switch_race_analysis
        }

    //注册账号 开关
    val isShowAccountRegister: Boolean
        get() {
            return "1" == userConfig?.config?.switch_account_register
        }

    //赛事回放  展示开关
    val isShowPlayBack: Boolean
        get() {
            return "1" == userConfig?.config?.switch_playback_check
        }


    //赛事回放 VIP 展示开关
    val isShowPlaybackVideoVip: Boolean
        get() = isShowVideoVip && "1" == userConfig?.config?.switch_vip_playback


    //无限制VIP  展示开关
    val isShowVipCardChat: Boolean
        get() {
            return "1" == userConfig?.config?.switch_unlimited_vip
        }

    val isShowWaleVideoVip: Boolean
        get() = isShowVideoVip && "1" == userConfig?.config?.switch_vip_wale_qingyuan


    val isShowWaleFreeVideoVip: Boolean
        get() = isShowVideoVip && "1" == userConfig?.config?.switch_vip_wale_free_qingyuan


    //纳米VIP 展示开关
    val isShowNamiVideoVip: Boolean
        get() = isShowVideoVip && "1" == userConfig?.config?.switch_vip_nami_qingyuan


    //DJ电竞VIP 展示开关
    val isShowDJNamiVideoVip: Boolean
        get() = isShowVideoVip && visitorIsLogin2() && "1" == userConfig?.config?.switch_vip_nami_qingyuan_esports


    val isShowRaceRank: Boolean
        get() {
            return "1" == userConfig?.config?.switch_room_rank
        }

    val switch_anchorroom: String?
        get() = userConfig?.config?.switch_anchorroom

    val isShowLiveRoomPop: Boolean
        get() {
            val switch_pop: String? = userConfig?.config?.switch_pop
            if (TextUtils.isEmpty(switch_pop)) {
                return false
            }
            // Needs both the config pop switch at "1" and the user's is_no_popad at "0"; an empty
            // value on either side gives false.
            return if (TextUtils.isEmpty(userinfo?.is_no_popad)) {
                false
            } else "0" == userinfo?.is_no_popad && "1" == switch_pop
        }

    //赛事竞猜 开关
    val isShowRaceQuiz: Boolean
        get() {
            return "1" == userConfig?.config?.switch_race_quiz_check
        }

    //电竞 开关
    val isShowDJTab: Boolean
        get() {
            return "1" == userConfig?.config?.switch_esports_enable
        }


    //左侧浮标开关
    val isShowRoomLeftBtn: Boolean
        get() {
            return "1" == userConfig?.config?.room_left_button_enable
        }

    //右侧浮标开关
    val isShowRoomRightBtn: Boolean
        get() {
            return "1" == userConfig?.config?.room_right_button_enable
        }


    val isShowHelper: Boolean
        get() {
            // Compares an integer field with 1, unlike the string switches.
            return if (userConfig?.config == null) {
                false
            } else userConfig?.config?.switch_helper_check == 1
        }

    //是否显示视频vip
    val isShowVideoVip: Boolean
        get() {
            return "1" == userConfig?.config?.switch_vip_all
        }

    val room_input_placeholder: String?
        get() = userConfig?.config?.room_input_placeholder
    val room_player_contact_text: String?
        get() = userConfig?.config?.room_player_contact_text

    //爆料红人 开关
    val isShowBaoliao: Boolean
        get() {
            // On when either the AI model switch or the new red-form switch is on.
            return isShowAimodel || isShowRedFormNew
        }

    //爆料红人 新系统 开关
    val isShowRedFormNew: Boolean
        get() {
            return "1" == userConfig?.config?.switch_redform_new_check
        }

    //直播间底部广告 开关
    val isShowBottomAd: Boolean
        get() {
            return "1" == userConfig?.config?.switch_room_bottom_ad
        }

    //联系主播 开关
    val isShowRoomContact: Boolean
        get() {
            return "1" == userConfig?.config?.switch_room_player_contact
        }


    //打开单聊或群聊界面,先查询对方/自己的身份
    fun startChatActivity(
        context: Context,
        isC2c: Boolean,
        id: String,
        name: String?,
        isPlatformOrAgent: Boolean,
        activityClass: Class<*>?
    ) {
        // ChatInfo is filled before any IM query so that every launch path below carries the same
        // base data. Platform admin is set when either the anchor-admin flag or the expert-admin
        // flag is "1".
        val info = ChatInfo()
        info.setId(id)
        info.setPlatformOrAgent(isPlatformOrAgent)
        info.setChatName(name)
        info.setPlatFormAdmin(
            "1" == userinfo?.is_anchor_admin || "1" == userinfo?.is_admin_expert
        )
        val list: MutableList<String> = ArrayList()
        if (isC2c) {
            info.setType(V2TIMConversation.V2TIM_C2C)
            list.add(id)
            // C2C path: looks up the peer's profile, and a lookup error still opens the chat with
            // the base info.
            V2TIMManager.getInstance().getUsersInfo(
                list,
                object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                    override fun onError(code: Int, desc: String) {
                        val intent = Intent(context, activityClass)
                        intent.putExtra("chatInfo", info)
                        // FLAG_ACTIVITY_NEW_TASK lets the chat start from a non-Activity context
                        // such as the application.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }

                    override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                        // A null or empty result opens nothing. Role 1 gives the peer VIP level 1
                        // and passes along the current video-VIP switch.
                        if (!v2TIMUserFullInfos.isNullOrEmpty()) {
                            if (v2TIMUserFullInfos[0].role == 1) {
                                info.setVip_level(1)
                                info.setShowVideoVip(isShowVideoVip)
                            }
                            val intent = Intent(context, activityClass)
                            intent.putExtra("chatInfo", info)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                })
            return
        }
        info.setType(V2TIMConversation.V2TIM_GROUP)
        // Group path: queries the current user's own membership in group id, so the result tells
        // whether this user administers the group.
        list.add(userinfo?.id ?: "")
        V2TIMManager.getGroupManager().getGroupMembersInfo(
            id,
            list,
            object : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
                override fun onError(code: Int, desc: String) {
                    // For error codes 10007, 10010 and 10015, the local conversation "group_$id"
                    // is deleted and no chat opens; any other error still opens the chat.
                    if (code != 10007 && code != 10010 && code != 10015) {
                        val intent = Intent(context, activityClass)
                        intent.putExtra("chatInfo", info)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        return
                    }
                    V2TIMManager.getConversationManager().deleteConversation("group_$id", null)
                }

                override fun onSuccess(v2TIMGroupMemberFullInfos: List<V2TIMGroupMemberFullInfo>?) {
                    // The user counts as group admin when the first returned entry has any role
                    // other than plain member. An empty result counts as not admin, yet the chat
                    // still opens.
                    info.setGroupAdmin(
                        !v2TIMGroupMemberFullInfos.isNullOrEmpty()
                                && v2TIMGroupMemberFullInfos[0].role != GroupMemberInfo.MEMBER_ROLE_MEMBER
                    )
                    val intent = Intent(context, activityClass)
                    intent.putExtra("chatInfo", info)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            })
    }

    companion object {
        /**
         * Placeholder user that userinfo returns while no real user is set; its positional
         * arguments follow the QLiveUserRegist constructor.
         */
        var userInfo_null = QLiveUserRegist(
            null, "", "", "", "", "", "", null, "1", "0", "",
            "", "", "", "", "", "0", "0", 0, "", "", "1", "", "", "", "", "", "", QLiveProfile()
        )
        /**
         * userInfo and config live in the companion, so every MyUserInstance object shares the
         * same user and config.
         */
        var userInfo: QLiveUserRegist? = null
        var config: QLiveUserConfig? = null

        @JvmField
        var instance: MyUserInstance? = null

        /**
         * Observers receive each config passed to setUserConfig, including null.
         */
        @JvmField
        var configLiveData: MutableLiveData<QLiveUserConfig> =
            MutableLiveData<QLiveUserConfig>()

        /**
         * Creates the instance lazily while holding a lock on the class, so concurrent first calls
         * get the same object; it returns a non-null value despite the nullable type.
         */
        @JvmStatic
        fun getInstance(): MyUserInstance? {
            return synchronized(MyUserInstance::class.java) {
                if (instance == null) {
                    instance =
                        MyUserInstance()
                }
                instance
            }
        }
    }
}
