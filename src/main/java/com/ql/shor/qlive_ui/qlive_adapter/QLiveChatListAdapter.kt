/*
 * Renders the chat list of a live room in a RecyclerView, one row per QLiveMessage.
 * onBindViewHolder picks the row's look from the message's action: the room notice on the last
 * position, gift and room-manager notices, cross-room package notices, or chat lines with name
 * prefix, VIP icon, level badge, ad block or image. Friend remarks set through
 * setV2TIMFriendInfoList replace nicknames wherever a sender is named. Image messages go through
 * performImage, which writes the adapter-wide imgLinks field and reads the companion
 * DEFAULT_MAX_SIZE that each new view holder resets. setData swaps the list without notifying, so
 * the caller must trigger the refresh, while setV2TIMFriendInfoList rebinds every row itself.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ql.lib.event.LiveItemCliclEvent
import com.ql.lib.model.QLiveMessage
import com.ql.lib.model.QLiveMessageData
import com.ql.lib.model.QLiveNotify
import com.ql.lib.userconfig.PSimFormatLinkData
import com.ql.lib.utils.PQUtils
import com.ql.lib.widget.MyImageSpan
import com.ql.shor.R
import com.ql.shor.qlive_eventbus.OpenChatEvent
import com.ql.shor.qlive_util.DpUtil
import com.ql.shor.qlive_util.MyUserInstance
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity

import org.greenrobot.eventbus.EventBus

/**
 * fromType is passed on in the OpenChatEvent posted from ad titles; context inflates rows and
 * resolves colours and drawables.
 */
class QLiveChatListAdapter(
    private var infos: List<QLiveMessage>?, var anchorId: String, var anchorNickName: String,
    var fromType: String,
    private val context: Context,
) :
    RecyclerView.Adapter<QLiveChatListAdapter.MyViewHolder>() {
    /**
     * Wrap-content layout params with DpUtil.dp2px(5) margins on the left and right, built once
     * per adapter instance.
     */
    var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply { setMargins(DpUtil.dp2px(5), 0, DpUtil.dp2px(5), 0) }
    /**
     * Read when a name is tapped, not when the row is bound, so a listener set after binding still
     * reaches rows already on screen.
     */
    private var onIteClickListener: OnIteClickListener? = null
    /**
     * Fits an image into a box whose longer side is DEFAULT_MAX_SIZE, keeping the aspect ratio
     * with integer division, and mutates and returns the given params. With 540, a 1080x720 bitmap
     * gives 540x360 and 720x1080 gives 360x540. A square goes to the last branch and gets 540x540.
     * A zero width or height yields a square of DEFAULT_MAX_SIZE, which also avoids dividing by
     * zero.
     */
    private fun getImageParams(
        imgWidth: Int,
        imgHeight: Int,
        params: ViewGroup.LayoutParams
    ): ViewGroup.LayoutParams {
        if (imgWidth == 0 || imgHeight == 0) {
            params.width = DEFAULT_MAX_SIZE
            params.height = DEFAULT_MAX_SIZE
            return params
        }
        if (imgWidth > imgHeight) {
            params.width = DEFAULT_MAX_SIZE
            params.height = DEFAULT_MAX_SIZE * imgHeight / imgWidth
            return params
        }
        params.height = DEFAULT_MAX_SIZE
        params.width = DEFAULT_MAX_SIZE * imgWidth / imgHeight
        return params
    }

    /**
     * DEFAULT_MAX_SIZE is shared by every adapter instance; it starts at 540 but MyViewHolder's
     * init overwrites it with DpUtil.dp2px(250), so sizing after the first row is created uses
     * that value.
     */
    companion object {
        var DEFAULT_MAX_SIZE = 540
    }

    /**
     * Friend list consulted by getRemark; null until setV2TIMFriendInfoList is given a non-null
     * list.
     */
    private var v2TIMFriendInfoList: List<V2TIMFriendInfo>? = null
    /**
     * Linear search over the friend list: returns the trimmed friendRemark of the first friend
     * whose userID equals userId, and "" when the list is null or empty, no friend matches, or the
     * match has an empty remark. Callers treat "" as no remark and fall back to the nickname.
     */
    private fun getRemark(userId: String): String {
        if (v2TIMFriendInfoList == null || v2TIMFriendInfoList!!.isEmpty()) {
            return ""
        } else {
            for (v2TIMFriendInfo in v2TIMFriendInfoList!!) {
                if (TextUtils.equals(userId, v2TIMFriendInfo.userID)) {
                    return if (!TextUtils.isEmpty(v2TIMFriendInfo.friendRemark)) {
                        v2TIMFriendInfo.friendRemark.trim()
                    } else {
                        ""
                    }
                }
            }
            return ""
        }
    }

    /**
     * Delegates to the RecyclerView default, which ignores the payloads and calls the two-argument
     * onBindViewHolder, so every partial update is a full rebind.
     */
    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Links returned by PQUtils.setImageSpan for the message most recently bound through
     * performImage; reset to null on each performImage call.
     */
    private var imgLinks: ArrayList<PSimFormatLinkData>? = null

    /**
     * A null list keeps the previous friends, but every row is still rebound so names pick up any
     * new remarks.
     */
    fun setV2TIMFriendInfoList(v2TIMFriendInfoList: List<V2TIMFriendInfo>?) {
        if (v2TIMFriendInfoList != null) {
            this.v2TIMFriendInfoList = v2TIMFriendInfoList
        }
        notifyDataSetChanged()
    }

    /**
     * Holds the views of one chat_list_item row; each message kind in onBindViewHolder shows a
     * different subset of them.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var message_tv: TextView = view.findViewById(R.id.message_tv)
        var tv_level: TextView = view.findViewById(R.id.tv_level)
        var message_ll: View = view.findViewById(R.id.message_ll)
        var tv_ad_title: TextView = view.findViewById(R.id.tv_ad_title)
        var tv_ad: TextView = view.findViewById(R.id.tv_ad)
        var v_ad_content: View = view.findViewById(R.id.v_ad_content)
        var v_message: View = view.findViewById(R.id.v_message)
        val msgBodyText: EmojiTextView = view.findViewById(R.id.msg_body_tv)
        val v_img_item: ConstraintLayout = view.findViewById(R.id.v_img_item)
        val content_image_iv: ImageView = view.findViewById(R.id.content_image_iv)
        val long_image_iv: ImageView = view.findViewById(R.id.long_image_iv)
        var prompt_tv: TextView = view.findViewById(R.id.prompt_tv)
        /**
         * Screen width less DpUtil.dp2px(121), fixed when the holder is created and not updated on
         * rotation.
         */
        private val maxWidth: Int = ScreenUtils.getScreenWidth() - DpUtil.dp2px(121)


        /**
         * The width cap is applied only when positive, so a very narrow screen leaves the body
         * text unbounded rather than at zero.
         */
        init {
            if (maxWidth > 0) {
                msgBodyText.maxWidth = maxWidth
            }

            // Runs for every holder created and writes the shared companion value used by
            // getImageParams in all adapters.
            DEFAULT_MAX_SIZE = DpUtil.dp2px(250)
        }
    }

    /**
     * Shows a chat body that contains "pqimg(" either as one standalone picture or as text with
     * inline image spans, then sets the tap on the image area. leftIndex is where "pqimg(" starts
     * and rightIndex is the first ")", so the URL is the text between them.
     */
    private fun performImage(holder: MyViewHolder, msg: String?) {
        val leftIndex= msg?.indexOf("pqimg(")?:0
        val rightIndex = msg?.indexOf(")")?:0
        imgLinks = null
        // A message that is exactly "pqimg(url)" is shown as a single image
        if (msg != null && rightIndex == msg.length - 1 && leftIndex == 0) {
            holder.content_image_iv.visibility = View.VISIBLE
            holder.msgBodyText.visibility = View.GONE
            // The row remembers the message it shows, so a picture that arrives after the row was
            // bound to another message is not put into it.
            holder.content_image_iv.setTag(R.id.content_image_iv, msg)
            // preload() fetches the bitmap into Glide's cache without binding a target, so the
            // listener itself puts the bitmap into the view. Returning false from both callbacks
            // lets Glide finish its normal handling.
            Glide.with(holder.content_image_iv.context).applyDefaultRequestOptions(
                RequestOptions().diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
            ).asBitmap()
                .load(msg.substring(leftIndex + 6, rightIndex))
                .addListener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The tag is compared with this call's msg, so a bitmap arriving after the
                        // row was rebound to another message is dropped.
                        if (resource != null && holder.content_image_iv.getTag(R.id.content_image_iv) == msg) {
                            holder.content_image_iv.layoutParams = getImageParams(
                                resource.width,
                                resource.height,
                                holder.content_image_iv.layoutParams
                            )
                            holder.content_image_iv.setImageBitmap(resource)
                        }
                        return false
                    }
                })
                .preload()
        } else if (leftIndex != -1) {
            holder.content_image_iv.visibility = View.GONE
            holder.msgBodyText.visibility = View.VISIBLE
            // Messages that contain "pqimg(" somewhere other than as the whole message are
            // rendered inline as image spans, which open the viewer themselves. The returned links
            // are kept in one adapter-wide field, cleared for every other message.
            imgLinks = PQUtils.setImageSpan(
                msg, holder.msgBodyText, holder.msgBodyText.context,
                PhotoViewActivity::class.java
            )
        } else {
            holder.content_image_iv.visibility = View.GONE
            holder.msgBodyText.visibility = View.VISIBLE
            holder.msgBodyText.text = msg
            if (holder.msgBodyText.text.toString().indexOf("pqlink(") != -1) {
                holder.msgBodyText.text = PQUtils.getClickableSpan(
                    holder.msgBodyText.context,
                    holder.msgBodyText.text.toString(),
                    R.color.color_666666, false
                )
                holder.msgBodyText.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // The links of this message, read now: a later bind writes the field for another row.
        val links = imgLinks
        // The tap does nothing when the inline spans produced links, because those spans open the
        // viewer themselves.
        holder.v_img_item.setOnClickListener { v: View? ->
            if (links != null && links.isNotEmpty()) return@setOnClickListener
            // Runs off the main thread because future.get() blocks until Glide has downloaded the
            // file at the view's current size.
            Thread {
                val future = Glide.with(holder.content_image_iv.context)
                    .load(
                        if (msg != null) msg.substring(
                            leftIndex + 6,
                            rightIndex
                        ) else null
                    )
                    .downloadOnly(
                        holder.content_image_iv.width,
                        holder.content_image_iv.height
                    )
                // The click event is posted before the download is awaited. Any failure, including
                // a failed download, is swallowed and no viewer opens.
                try {
                    EventBus.getDefault().post(LiveItemCliclEvent())
                    val path = future.get().absolutePath
                    val intent =
                        Intent(TUIKit.getAppContext(), PhotoViewActivity::class.java)
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("image_data", path)
                    intent.putExtra("self_message", false)
                    intent.putExtra(
                        "imageUrl",
                        msg?.substring(leftIndex + 6, rightIndex)
                    )
                    TUIKit.getAppContext().startActivity(intent)
                } catch (e: Exception) {
                }
            }.start()
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int {
        return if (infos != null) {
            infos!!.size
        } else {
            0
        }
    }

    /**
     * A null argument is ignored, so the listener can be replaced but not cleared this way.
     */
    fun setOnIClickListener(onItemClickListener: OnIteClickListener?) {
        if (onItemClickListener != null) {
            this@QLiveChatListAdapter.onIteClickListener = onItemClickListener
        }
    }

    /**
     * Called with the tapped sender's id, nickname and vip_level as a string, only when the
     * conditions in the message_tv tap handler hold.
     */
    interface OnIteClickListener {
        fun Onclick(id: String?, nickName: String?, vipLevel: String?)
    }

    /**
     * Only swaps the list; nothing is rebound until the caller notifies the adapter.
     */
    fun setData(infos: List<QLiveMessage>?) {
        this.infos = infos
    }

    /**
     * Inflates with the adapter's context and attachToRoot false, since RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.chat_list_item, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Each branch first hides the views it does not use, because recycled rows keep whatever the
     * previous message set. Every branch that renders something makes one of prompt_tv, message_ll
     * or v_ad_content visible again.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var message: QLiveMessage? = null
        var data: QLiveMessageData? = null
        // When the check passes, the position is used directly to index the list.
        if (infos != null && infos!!.size >= position) {
            message = if (infos != null) infos!![position] else null
            val action = if (message != null) message.action else null
            data = if (message != null) message.data else null
            // The last item shows the room notice
            if (position == infos!!.size - 1) {
                // The last row shows only the notice: the message at that position is not
                // rendered, and the message_tv tap from earlier binds stays in place.
                holder.prompt_tv.visibility = View.VISIBLE
                holder.message_ll.visibility = View.GONE
                holder.v_ad_content.visibility = View.GONE
                holder.v_img_item.visibility = View.GONE
                holder.v_message.setOnClickListener(null)
                // With an empty notice the text of prompt_tv is not set.
                if (!TextUtils.isEmpty(
                        MyUserInstance.getInstance()?.userConfig?.config?.room_notice
                    )
                ) {
                    holder.prompt_tv.text =
                        MyUserInstance.getInstance()?.userConfig?.config?.room_notice
                        return
                }
            } else if (data != null) {
                holder.prompt_tv.visibility = View.GONE
                holder.v_ad_content.visibility = View.GONE
                holder.v_img_item.visibility = View.GONE
                // Each kind of message shown below shows the row again; an action with nothing to
                // show leaves it hidden. The tap and the badge are set again by a chat message.
                holder.message_ll.visibility = View.GONE
                holder.message_tv.setOnClickListener(null)
                holder.tv_level.text = ""
                holder.tv_level.setBackgroundResource(0)
                if (TextUtils.equals(action, "AttentAnchor")) {
                    return  //关注主播
                } else if (TextUtils.equals(action, "GiftAnimation")) { //房间中送礼通知

                    // Builds "<name> 送给了主播 <title>x<count>" and colours the whole line. Example:
                    // no remark, nick_name "A", title "Rose", count 3 gives "A 送给了主播 Rosex3". The
                    // name is a friend remark if one exists, else nick_name, but the remark is
                    // looked up only when nick_name is non-empty. A missing sender leaves the line
                    // starting with the space.
                    val gift = data.gift
                    if (gift != null) {
                        val spannableBuilder: SpannableStringBuilder
                        holder.tv_level.text = ""
                        holder.tv_level.setBackgroundResource(0)
                        val nickName: StringBuffer? = StringBuffer()
                        if (gift.sender != null) {
                            if (!TextUtils.isEmpty(gift.sender.nick_name)) {
                                val remark: String? =
                                    getRemark(gift.sender.id)
                                if (!TextUtils.isEmpty(remark)) {
                                    nickName?.append(remark)
                                } else {
                                    nickName?.append(gift.sender.nick_name)
                                }
                            }
                        }
                        nickName?.append(" 送给了主播 ")
                        if (!TextUtils.isEmpty(gift.title)) {
                            nickName?.append(gift.title)
                        }
                        nickName?.append("x")
                        nickName?.append(gift.count)
                        spannableBuilder = SpannableStringBuilder(nickName)
                        val senderSpan = ForegroundColorSpan(
                            context?.resources!!
                                .getColor(R.color.color_race_tab_select)
                        )
                        if (nickName != null && nickName.isNotEmpty()) spannableBuilder.setSpan(
                            senderSpan,
                            0,
                            nickName.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.message_ll.visibility = View.VISIBLE
                        holder.message_tv.text = spannableBuilder
                    }
                    return
                } else if (TextUtils.equals(action, "RoomNotification")) {//RoomNotifyTypeSetManager 房管  RoomNotifyTypeCancelManager 取消房管
                    val notify: QLiveNotify? =
                        data.notify
                    if (notify != null) {
                        if (TextUtils.equals(
                                notify.type,
                                "RoomNotifyTypeSetManager"
                            )
                        ) {
                            // Example: nick_name "Bo" with no remark gives "Bo 被主播设置为房管", coloured
                            // in full. The name comes from the remark first, and only when
                            // nick_name is non-empty.
                            val spannableBuilder: SpannableStringBuilder
                            val nickName: StringBuffer? = StringBuffer()
                            if (notify.user != null) {
                                if (notify.user.nick_name != null) {
                                    if (!TextUtils.isEmpty(notify.user.nick_name)) {
                                        val remark: String? =
                                            getRemark(notify.user.id.toString())
                                        if (!TextUtils.isEmpty(remark)) {
                                            nickName?.append(remark)
                                        } else {
                                            nickName?.append(notify.user.nick_name)
                                        }
                                    }
                                }
                            }
                            nickName?.append(" 被主播设置为房管")
                            spannableBuilder = SpannableStringBuilder(nickName)
                            val senderSpan = ForegroundColorSpan(
                                context?.resources!!
                                    .getColor(R.color.color_race_tab_select)
                            )
                            if (nickName != null && nickName.isNotEmpty()) spannableBuilder.setSpan(
                                senderSpan,
                                0,
                                nickName.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            holder.message_ll.visibility = View.VISIBLE
                            holder.message_tv.text = spannableBuilder
                            return
                        } else if (TextUtils.equals(
                                notify.type,
                                "RoomNotifyTypeCancelManager"
                            )
                        ) {
                            // Same naming as the set-manager case, followed by " 房管权限已被取消"; the
                            // whole line takes the same colour.
                            val spannableBuilder: SpannableStringBuilder
                            val nickName: StringBuffer? = StringBuffer()
                            if (notify.user != null) {
                                if (notify.user.nick_name != null) {
                                    if (!TextUtils.isEmpty(notify.user.nick_name)) {
                                        if (notify.user != null) {
                                            var remark: String? = null
                                            if (notify.user != null) {
                                                remark =
                                                    getRemark(notify.user.id.toString())
                                            }
                                            if (!TextUtils.isEmpty(remark)) {
                                                nickName?.append(remark)
                                            } else {
                                                nickName?.append(notify.user.nick_name)
                                            }
                                        }
                                    }
                                }
                            }
                            nickName?.append(" 房管权限已被取消")
                            spannableBuilder = SpannableStringBuilder(nickName)
                            val senderSpan = ForegroundColorSpan(
                                context?.resources!!
                                    .getColor(R.color.color_race_tab_select)
                            )
                            if (nickName != null && nickName.isNotEmpty()) spannableBuilder.setSpan(
                                senderSpan,
                                0,
                                nickName.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            holder.message_ll.visibility = View.VISIBLE
                            holder.message_tv.text = spannableBuilder
                            return
                        }
                    }
                } else {
                    // Shows data.data.msg coloured with color_EF1712. An empty or missing msg
                    // still makes the row visible, with empty text and no span.
                    if (TextUtils.equals(action, "OtherRoomPackageNotify")) {
                        val spannableBuilder: SpannableStringBuilder
                        val nickName: StringBuffer? = StringBuffer()
                        if (data.data != null) {
                            if (!TextUtils.isEmpty(data.data.msg)) {
                                nickName?.append(data.data.msg)
                            }
                        }
                        spannableBuilder = SpannableStringBuilder(nickName)
                        val senderSpan = ForegroundColorSpan(
                            context?.resources!!
                                .getColor(R.color.color_EF1712)
                        )
                        if (nickName != null && nickName.isNotEmpty()) spannableBuilder.setSpan(
                            senderSpan,
                            0,
                            nickName.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.message_ll.visibility = View.VISIBLE
                        holder.message_tv.text = spannableBuilder
                        return
                    }
                    // A chat payload under any action reaches here, but only RoomMessage and
                    // EnterRoomMessage render it. For other actions the tap handler is still set
                    // and the row stays hidden.
                    val chat: QLiveMessageData.MessageChat? =
                        data.chat
                    if (chat != null) {
                        val hasAd = chat.hasAd()
                        val chatUser = chat.sender
                        val spannableBuilder: SpannableStringBuilder
                        var nickName: String?
                        val msg: String =
                            PQUtils.dealnMessage(chat.message)
                        // The tap opens the user callback only for another user's message when the
                        // sender or the current user holds the admin or expert flags checked
                        // below, and only if the sender id is non-null.
                        holder.message_tv.setOnClickListener {
                            val onIClickListener =
                                onIteClickListener
                            if (chatUser != null) {
                                // Not the current user, and either side has admin/expert rights
                                if (!TextUtils.equals(
                                        MyUserInstance.getInstance()?.userinfo?.id,
                                        chatUser.id
                                    )
                                    && (TextUtils.equals(
                                        "1",
                                        chatUser.is_anchor_admin
                                    )
                                        || TextUtils.equals("1",
                                    MyUserInstance.getInstance()?.userinfo?.is_anchor_admin)
                                        || TextUtils.equals("1",
                                    MyUserInstance.getInstance()?.userinfo?.is_admin_expert)
                                        || (TextUtils.equals("1",
                                                    chatUser.is_admin_expert) && MyUserInstance.getInstance()
                                                ?.isShowExpertChatUser == true))
                                ) {
                                    if (chatUser.id != null) {
                                        if (onIClickListener != null) {
                                            onIClickListener.Onclick(
                                                chatUser.id,
                                                chatUser.nick_name,
                                                chatUser.vip_level.toString()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Name precedence: the friend remark for the sender id, then the sender's
                        // nick_name, then the chat's own nick_name, else "".
                        nickName = if (chat.nick_name != null) chat.nick_name else ""
                        if (chatUser != null) {
                            val remark = getRemark(chatUser.id)
                            if (!TextUtils.isEmpty(remark)) {
                                nickName = remark
                            } else if (chatUser.nick_name != null) {
                                nickName = chatUser.nick_name
                            }
                        }
                        var namePrefix = "\u3000\u3000\u3000"
                        namePrefix = "$namePrefix$nickName："
                        if (TextUtils.equals(action, "RoomMessage")
                            || TextUtils.equals(action, "EnterRoomMessage")
                        ) {
                            spannableBuilder = SpannableStringBuilder(namePrefix)
                            val senderSpan = ForegroundColorSpan(
                                context?.resources!!
                                    .getColor(R.color.color_chatroom_nick_text)
                            )
                            // The VIP look needs isShowVideoVip and a positive vip_level, read
                            // from the same message through infos[position]; a null vip_level
                            // counts as 0.
                            if (MyUserInstance.getInstance()
                                    ?.isShowVideoVip == true && infos?.get(position)?.data?.chat?.sender?.vip_level ?: 0 > 0
                            ) {
                                val params = holder.tv_level.layoutParams as ViewGroup.MarginLayoutParams
                                params.topMargin = DpUtil.dp2px(3)
                                holder.tv_level.layoutParams = params
                                // The inserted space at index 3 is the character the VIP image
                                // span covers over [3, 4). The prefix grows to nickName.length + 5
                                // characters, so the gold colour spans the whole prefix, 8
                                // characters for "Amy". The level badge is also moved down by
                                // DpUtil.dp2px(3), and the plain branch below sets that margin
                                // back to 0.
                                spannableBuilder.insert(3, " ")
                                val cover =
                                    context.resources.getDrawable(R.mipmap.ic_vip)
                                cover.setBounds(0, 0, DpUtil.dp2px(18), DpUtil.dp2px(17))

                                val imageSpan = MyImageSpan(cover)
                                spannableBuilder.setSpan(
                                    imageSpan,
                                    3,
                                    4,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                if (!nickName.isNullOrEmpty()) spannableBuilder.setSpan(
                                    ForegroundColorSpan(
                                        context.resources!!.getColor(R.color.color_B8860B)
                                    ), 0, nickName.length + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                val params = holder.tv_level.layoutParams as ViewGroup.MarginLayoutParams
                                params.topMargin = 0
                                holder.tv_level.layoutParams = params
                                if (!nickName.isNullOrEmpty()) spannableBuilder.setSpan(
                                    senderSpan,
                                    0,
                                    nickName.length + 4,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            // Ad rows replace the chat line with the ad block. The title shows the
                            // sender's raw nick_name rather than the remark, tapping it posts
                            // OpenChatEvent with this adapter's fromType, and the body becomes
                            // clickable spans. The level badge stays cleared.
                            if (hasAd) {
                                holder.message_ll.visibility = View.GONE
                                holder.v_img_item.visibility = View.GONE
                                holder.v_ad_content.visibility = View.VISIBLE
                                if (chatUser != null) {
                                    holder.tv_ad_title.text = chatUser.nick_name
                                }
                                holder.tv_ad_title.setOnClickListener { v: View? ->
                                    EventBus.getDefault().post(OpenChatEvent(true, fromType))
                                }
                                holder.tv_ad.text = PQUtils.getClickableSpan(
                                    context, msg,
                                    R.color.color_chatroom_ad_text, false
                                )
                                holder.tv_ad.movementMethod =
                                    LinkMovementMethod.getInstance()
                            } else {
                                holder.message_ll.visibility = View.VISIBLE
                                holder.v_ad_content.visibility = View.GONE
                            }
                            // The message text is appended after the name prefix unless it
                            // contains "pqimg(". In that case the image area is shown,
                            // performImage renders the body, and message_tv holds only the prefix.
                            // A failure in either path is swallowed and the prefix alone is shown.
                            if (!hasAd) {
                                try {
                                    // A message without a sender is not shown as an admin's.
                                    if (!msg.contains("pqimg(")) {
                                        holder.v_img_item.visibility = View.GONE
                                        val msgSpan = PQUtils.getClickableSpan(
                                            context, msg,
                                            R.color.color_chatroom_msg_text, chatUser?.isAdmin == true
                                        )
                                        spannableBuilder.append(msgSpan)
                                    } else {
                                        holder.v_img_item.visibility = View.VISIBLE
                                        performImage(holder, msg)
                                    }
                                } catch (ignored: Exception) {
                                }
                                holder.message_tv.text = spannableBuilder
                                holder.message_tv.movementMethod =
                                    LinkMovementMethod.getInstance()
                                // Badge precedence is anchor, then anchor admin, then numeric
                                // level. Levels below 10 use bg_lv1, 10–19 use bg_lv2, 20–29 use
                                // bg_lv3, and 30 and above use bg_lv4. A level of 0 keeps the badge
                                // cleared above.
                                if (chatUser != null && ("1" == chatUser.is_anchor || "1" == chatUser.is_anchor_admin)) {
                                    if ("1" == chatUser.is_anchor) {
                                        holder.tv_level.text = ""
                                        holder.tv_level.setBackgroundResource(R.mipmap.iv_anchor)
                                    } else if ("1" == chatUser.is_anchor_admin) {
                                        holder.tv_level.text = ""
                                        holder.tv_level.setBackgroundResource(R.mipmap.iv_anchor_admin)
                                    }
                                } else {
                                    if (chatUser != null && chatUser.user_level != 0) {
                                        val level = chatUser.user_level
                                        holder.tv_level.text = "Lv$level"
                                        if (level < 10) {
                                            holder.tv_level.setBackgroundResource(R.drawable.bg_lv1)
                                        } else if (level < 20) {
                                            holder.tv_level.setBackgroundResource(R.drawable.bg_lv2)
                                        } else if (level < 30) {
                                            holder.tv_level.setBackgroundResource(R.drawable.bg_lv3)
                                        } else {
                                            holder.tv_level.setBackgroundResource(R.drawable.bg_lv4)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
