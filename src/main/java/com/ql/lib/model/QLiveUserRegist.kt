/*
 * Holds a user's account record as serializable, mostly nullable string fields, and derives typed
 * answers from them. Role getters treat a flag as set only when it equals "1". The VIP and expiry
 * getters parse date strings in "yyyy-MM-dd HH:mm:ss" and compare them with a GMT+8 time string
 * from PQUtils. The level getter turns user_level into an Int.
 */
package com.ql.lib.model

import android.text.TextUtils
import com.ql.lib.utils.PQUtils
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

data class QLiveUserRegist(
        var money_activity: String? = "",
        var mobile: String? = "",
        var account_name: String? = "",
        var has_mobile: String? = "",
        var is_operate: String? = "",
        var is_admin_expert: String? = "",
        var create_from_backend: String? = "",
        var third_member: ThirdMember? = null,
        var is_no_popad: String? = null,
        var id: String? = "",
        var nick_name: String? = null,
        var expire_time: String? = null,
        var account: String? = null,
        var avatar: String? = null,
        var token: String? = "",
        var gold: String? = null,
        var anchor_level: String? = "0",
        var user_level: String? = "1",
        var vip_level: Int? = 0,
        var is_anchor: String? = "0",
        var is_anchor_admin: String? = null,
        var is_gift_sender: String? = null,
        var regist_time: String? = null,    // 注册时间
        var agentid: String? = null,
        var attent_count: String? = null,// 用戶的关注数
        var fans_count: String? = null,// 用戶的粉絲数
        var txim_sign: String? = null, // 腾讯签名
        var vip_date: String? = null, // VIP到期时间
        var profile: QLiveProfile? = null,
        var live: QLiveHotLive? = null,// 主播的直播间信息
        var login_action: String? = null,
        var is_no_qrad: String? = null,
        var money: String? = "") : Serializable {

    /**
     * TextUtils.equals accepts null, so a null or "0" flag counts as unset; only the exact string
     * "1" counts.
     */
    val isExpertOrOperate: Boolean
        get() {
            if (TextUtils.equals("1", is_anchor_admin)) {
                return true
            }
            if (TextUtils.equals("1", is_admin_expert)) {
                return true
            }
            return false
        }
    /**
     * Returns vip_level only while the VIP period is running; a null level, an empty vip_date or
     * an unparseable time all give 0.
     */
    val vip_levelValue: Int
        get() {
            if (vip_level == null) {
                return 0
            }
            if(TextUtils.isEmpty(vip_date)){
                return 0
            }
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                // The comparison uses >=, so a current time equal to vip_date already counts as
                // lapsed and yields 0.
                if(format.parse(PQUtils.getTimeStrGMT8()).getTime() >= format.parse(vip_date!!).getTime()){
                    return 0
                }
            } catch (e: ParseException) {
                return 0
            }
            return vip_level?:0
        }
    // Compares current GMT+8 time with expire_time at second precision
    val isExpired: Boolean
        get() {
            // An empty expire_time means no expiry, whereas an unparseable one falls into the
            // catch below and counts as expired.
            if (TextUtils.isEmpty(expire_time)) {
                return false
            }
            val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            return try {
                // Dividing by 1000 drops milliseconds, and the strict > below keeps a current time
                // in the same second as expire_time unexpired.
                val currentGMT8: Long = (sdf.parse(PQUtils.getGMT8TimeStr())?.time?:0L) / 1000
                val loginGMT8: Long = (sdf.parse(expire_time!!)?.time?:0L) / 1000
                currentGMT8 > loginGMT8
            } catch (e: ParseException) {
                true
            }

        }
    /**
     * True if any one of five role flags is exactly "1"; an anchor counts here but not in
     * isExpertOrOperate.
     */
    val isSpecialUser: Boolean
        get() {
            if (TextUtils.equals("1", is_anchor)) {
                return true
            }
            if (TextUtils.equals("1", is_anchor_admin)) {
                return true
            }
            if (TextUtils.equals("1", is_admin_expert)) {
                return true
            }
            if (TextUtils.equals("1", is_operate)) {
                return true
            }
            if (TextUtils.equals("1", create_from_backend)) {
                return true
            }
            return false
        }

    /**
     * Null and empty both give 0 even though the field defaults to "1"; "3" gives 3, and other
     * non-integer text passes toInt's NumberFormatException to the caller.
     */
    val user_level_2: Int
        get() {
            if (user_level == null) {
                return 0
            }
            if (TextUtils.equals(user_level, "")) {
                return 0
            }
            return user_level!!.toInt()
        }

}
