/*
 * Runs one live or match room on a single screen. initView finds the views, builds the chat list
 * around a notice row, and sets up a video player whose events reach the cover listener first and
 * then onPlayerEvent. initData picks the live or match branch, starts playback through startPlay
 * and joins the room's IM group. Presenter and HTTP callbacks update shared fields such as
 * hotLive, followed, packets and messages, and each redraws its part. Handler ticks count watched
 * minutes and, for limited guests, seconds; onPause and onResume stop and restart them, and
 * onDestroy releases the player, the group and the listeners.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Rational
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.ql.lib.model.QLiveHotLive
import com.ql.lib.model.QLiveMessage
import com.ql.lib.model.QLiveMessageData
import com.ql.shor.R
import com.ql.shor.common.MyApp
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveSuperPlayerContrat
import com.ql.shor.qlive_dialog.QLiveBindPhoneDialog
import com.ql.shor.qlive_dialog.QLiveRedpacketSendRecordDialog
import com.ql.shor.qlive_eventbus.UpdateVideoTimeEvent
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupData
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveChatResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveInfo
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList
import com.ql.shor.qlive_model.qlive_entity.QLiveRealLives
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketResult
import com.ql.shor.qlive_model.qlive_entity.QLiveRedpacketList
import com.ql.shor.qlive_model.qlive_entity.QLiveSendRedpResult
import com.ql.shor.qlive_model.qlive_entity.VideoWatchTime
import com.ql.shor.qlive_presenter.QLiveSuperPlayerPresenter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveChatListAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveMyRedpacketAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveRealLiveAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveRedpCoinAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveRedpGiftAdapter
import com.ql.shor.qlive_ui.qlive_fragment.QLivePrivateChatFragment
import com.ql.shor.qlive_util.HttpUtils
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * The live room. It is opened with the room as the Serializable extra "studio_info"
 * (QLiveHotLive); a match room may be opened with the match as "MatchList" instead.
 *
 * A cover picture hides the player for COVER_AD_SECONDS; its countdown starts once, when the
 * picture loaded or failed, or when the player reported its first result. The player is the
 * licensed video SDK: without a licence it plays nothing and the room says so. The chat shows
 * the room history (getLiveChat) and then the IM group of the room; a comment goes to the group.
 * A match that has not begun shows the time to kickoff and reloads the match when it is due.
 * A live room also offers gifts (bought with gold or from the bag), the anchor's red packets to
 * draw, red packets to send, the other rooms on air, and counts each minute watched for the tasks.
 * With the guest watch limit on, a user without a verified phone watches until the day's watched
 * time (getVideoWatchTime, then this room's) reaches the limit; then the player stops and the room
 * asks to bind a phone. The private chat panel joins the tabs when isShowAnchorPrivateChat is on.
 */
class QLiveSuperPlayerActivity : QLiveMvpActivity<QLiveSuperPlayerPresenter>(),
    QLiveSuperPlayerContrat.View {

    companion object {
        /**
         * Length of the cover countdown; initCoverAd turns it into 5000 ms with a tick each
         * second.
         */
        const val COVER_AD_SECONDS = 5L
        /**
         * Chat messages kept besides the notice row; trimMessages enforces the cap.
         */
        private const val MAX_MESSAGES = 300
        /**
         * Action of the broadcast sent by the close button of the picture-in-picture window; the
         * intent is limited to this package and the receiver is registered as not exported.
         */
        private const val ACTION_PIP_CLOSE = "com.ql.shor.action.PIP_CLOSE"
    }

    /** The room when opened from a live list; null for a match room. */
    var hotLive: QLiveHotLive? = null

    /** The match of a match room. */
    var matchList: QLiveMatchList? = null

    /** Address being played in a match room; cleared to pick the stream again on reload. */
    var selectVideo: String? = null
    /**
     * Sub-sport of the match, copied by showMatch and sent with a match follow.
     */
    var sub_sport_Id: Int = 0
    /**
     * Created by initCoverAd but not started there; hideCover and onDestroy cancel it.
     */
    var coverAdTimer: CountDownTimer? = null
    /**
     * The cover picture over the player; hideCover hides it for good.
     */
    var iv_cover: ImageView? = null

    private var videoView: TXCloudVideoView? = null
    private var tvStatusInfo: TextView? = null
    private var tvSkip: TextView? = null
    private var vTop: View? = null
    private var llRoom: View? = null
    private var tvFullScreen: TextView? = null
    private var ivAvatar: ImageView? = null
    private var tvTitleView: TextView? = null
    private var tvAnchorName: TextView? = null
    private var tvHot: TextView? = null
    private var tvSubscribe: TextView? = null
    private var rvComment: RecyclerView? = null
    private var tvRedPacket: TextView? = null
    private var etComment: EditText? = null
    private var rvLives: RecyclerView? = null
    /**
     * Built on the first switch to the lives tab; until then it is null, which also means the list
     * was never requested.
     */
    private var livesAdapter: QLiveRealLiveAdapter? = null
    private var giftDialog: AlertDialog? = null
    /**
     * The gift last tapped in the gift dialog, kept until sendSuccess builds the room's gift
     * message from it.
     */
    private var pendingGift: JSONObject? = null
    /**
     * The anchor's packets from availablePackage; whether it is empty decides if the red-packet
     * button shows, and the packet dialog lists it.
     */
    private val packets = ArrayList<QLiveRedPacketMsg?>()
    private var packetDialog: AlertDialog? = null
    /**
     * Set only while the packet dialog is open, so that availablePackage can stop its timers and
     * redraw it.
     */
    private var packetAdapter: QLiveMyRedpacketAdapter? = null
    /**
     * The packet last tapped, so that drawPackage can open its records after a successful draw.
     */
    private var drawing: QLiveRedPacketMsg? = null
    /**
     * Reports one watched minute every 60 s to the user singleton. onResume starts it and onPause
     * removes it, so a stay shorter than a minute between them reports nothing.
     */
    private val watchTick = object : Runnable {
        override fun run() {
            MyUserInstance.getInstance()?.setWatchlive()
            mHandler.postDelayed(this, 60_000)
        }
    }

    /** Seconds watched today while the guest watch limit applies to this user; -1 when it does not. */
    private var limitedWatched = -1L
    /**
     * Adds one second per second and stops posting itself once the limit is reached;
     * watchLimitReached also removes it.
     */
    private val limitTick = object : Runnable {
        override fun run() {
            limitedWatched++
            if (!watchLimitReached()) mHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Created in initView; stopped and detached in onDestroy.
     */
    private var vodPlayer: TXVodPlayer? = null
    /**
     * The address now playing, or null when nothing plays. startPlay uses it to avoid restarting
     * the same stream, and onUserLeaveHint enters picture-in-picture only while it is set.
     */
    private var playingUrl: String? = null
    /**
     * A one-element array, so the same flag object can be handed to both cover listeners and also
     * be set by hideCover.
     */
    private val coverAdStarted = BooleanArray(1)
    /**
     * Kickoff countdown of a match that has not begun; setMatchInfo and onDestroy cancel it.
     */
    private var showPlayViewTimer: CountDownTimer? = null

    /** Newest first (the list is laid out bottom-up); the last row is the room notice. */
    private val messages = ArrayList<QLiveMessage>()
    private var chatAdapter: QLiveChatListAdapter? = null
    /**
     * The group joined for this room. It filters incoming messages, and while it is null nothing
     * can be sent.
     */
    private var roomGroupId: String? = null
    /**
     * Kept so that onDestroy removes exactly this listener from the IM manager.
     */
    private var msgListener: V2TIMSimpleMsgListener? = null

    /**
     * Whether the user follows the anchor or, in a match room, the match; showFollow turns it into
     * the button label.
     */
    private var followed = false
    /**
     * The follow state asked for in the last match request, applied when attentMatch answers.
     */
    private var pendingMatchFollow = false

    /**
     * Time of the last onResume, or 0 while paused; onPause adds the span to watchedMillis.
     * Example: a resume lasting 90,500 ms adds 90,500 ms, and onDestroy then posts 90 seconds.
     */
    private var resumedAt = 0L
    private var watchedMillis = 0L
    private var pipReceiver: BroadcastReceiver? = null

    override fun getLayoutId(): Int = R.layout.activity_super_player

    override fun initPresenter() {
        mQLitePresenter = QLiveSuperPlayerPresenter()
        mQLitePresenter.attachView(this)
    }

    override fun initView() {
        hideBaseTitle(true)
        // as? gives null instead of throwing when an extra is missing or of another type; initData
        // closes the screen when both are null.
        hotLive = intent.getSerializableExtra("studio_info") as? QLiveHotLive
        matchList = intent.getSerializableExtra("MatchList") as? QLiveMatchList

        vTop = findViewById(R.id.v_top)
        llRoom = findViewById(R.id.ll_room)
        videoView = findViewById(R.id.video_view)
        tvStatusInfo = findViewById(R.id.tv_status_info)
        iv_cover = findViewById(R.id.iv_cover)
        tvSkip = findViewById(R.id.tv_skip)
        tvFullScreen = findViewById(R.id.tv_full_screen)
        ivAvatar = findViewById(R.id.iv_avatar)
        tvTitleView = findViewById(R.id.tv_title)
        tvAnchorName = findViewById(R.id.tv_anchor_name)
        tvHot = findViewById(R.id.tv_hot)
        tvSubscribe = findViewById(R.id.tv_subscribe)
        rvComment = findViewById(R.id.rv_comment)
        tvRedPacket = findViewById(R.id.tv_red_packet)
        etComment = findViewById(R.id.et_comment)
        rvLives = findViewById(R.id.rv_lives)
        findViewById<View>(R.id.tv_tab_chat)?.setOnClickListener { showLives(false) }
        findViewById<View>(R.id.tv_tab_lives)?.setOnClickListener { showLives(true) }
        findViewById<View>(R.id.tv_tab_private_chat)?.apply {
            // The tab is hidden unless isShowAnchorPrivateChat is on; its listener is set either
            // way.
            visibility = if (MyUserInstance.getInstance()?.isShowAnchorPrivateChat == true) View.VISIBLE else View.GONE
            setOnClickListener { showPrivateChat() }
        }
        findViewById<View>(R.id.tv_gift)?.setOnClickListener { openGifts() }
        findViewById<View>(R.id.tv_send_redp)?.setOnClickListener {
            // Sending packets needs a live room; in a match room the button does nothing, and
            // setMatchInfo hides it.
            if (!isFastClick() && isLoggedIn(true) && hotLive != null) mQLitePresenter?.packageList()
        }

        findViewById<ImageView>(R.id.back_iv)?.apply {
            setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setColorFilter(android.graphics.Color.WHITE)
            setOnClickListener { onBackPressed() }
        }
        tvFullScreen?.setOnClickListener {
            // This only requests the other orientation; the layout follows when
            // onConfigurationChanged runs applyOrientation.
            requestedOrientation = if (isLandscape()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        tvSkip?.setOnClickListener { hideCover() }
        tvSubscribe?.setOnClickListener { follow() }
        tvRedPacket?.setOnClickListener { openRedPackets() }
        findViewById<View>(R.id.tv_submit)?.setOnClickListener { sendComment() }
        etComment?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment()
                true
            } else {
                false
            }
        }
        // An empty or missing placeholder leaves the layout's own hint.
        val placeholder = MyUserInstance.getInstance()?.userConfig?.config?.room_input_placeholder
        if (!TextUtils.isEmpty(placeholder)) {
            etComment?.hint = placeholder
        }

        // Added before the adapter is built, so the notice row exists before any message arrives;
        // setLiveChat inserts above it and trimMessages never removes it.
        messages.add(QLiveMessage())
        // The room kind passed to the adapter is "live" when the studio_info extra was present,
        // otherwise "match".
        chatAdapter = QLiveChatListAdapter(
            messages, "", "", if (hotLive != null) "live" else "match", this
        )
        // reverseLayout true puts index 0 at the bottom, so adding at 0 and scrolling to 0 keeps
        // the newest message in view.
        rvComment?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        rvComment?.adapter = chatAdapter
        // A tap on the row of a room admin or expert (or any row, for an admin) opens a private chat.
        chatAdapter?.setOnIClickListener(object : QLiveChatListAdapter.OnIteClickListener {
            override fun Onclick(id: String?, nickName: String?, vipLevel: String?) {
                // A row without a sender id opens nothing, and a quick second tap is dropped.
                if (id != null && !isFastClick()) {
                    MyUserInstance.getInstance()?.startChatActivity(this@QLiveSuperPlayerActivity, true, id, nickName, false, QLiveChatActivity::class.java)
                }
            }
        })

        // With auto-play on, the stream starts as soon as startPlay hands over an address.
        vodPlayer = TXVodPlayer(this).apply {
            setPlayerView(videoView)
            setAutoPlay(true)
            setVodListener(object : ITXVodPlayListener {
                private val coverAd =
                    QLiveSuperPlayerCoverAdPlayListener(coverAdStarted, this@QLiveSuperPlayerActivity)

                // Each play event goes to the cover listener first and then to onPlayerEvent;
                // network status goes only to the cover listener.
                override fun onPlayEvent(player: TXVodPlayer, event: Int, bundle: Bundle) {
                    coverAd.onPlayEvent(player, event, bundle)
                    onPlayerEvent(event, bundle)
                }

                override fun onNetStatus(player: TXVodPlayer, bundle: Bundle) {
                    coverAd.onNetStatus(player, bundle)
                }
            })
        }
        // Runs after the player exists. applyOrientation comes last so the first layout already
        // matches the starting orientation.
        initCoverAd()
        applyOrientation()
    }

    override fun initData() {
        val live = hotLive
        val match = matchList
        // With neither extra there is nothing to show, so the screen closes.
        if (live == null && match == null) {
            ToastUtils.showT("直播间信息有误")
            finish()
            return
        }
        val user = MyUserInstance.getInstance()
        // The limit applies only when isOnlyMobileEnable is on and the user has no mobile.
        // limitedWatched moves from -1 to 0 so the ticks start counting, and the server's count
        // for today is added when it answers.
        if (user?.isOnlyMobileEnable == true && !user.isHasMobile) {
            limitedWatched = 0
            mQLitePresenter?.getVideoWatchTime()
        }
        if (live != null) {
            showLive(live)
            // Plays the extra's address at once; when getLiveInfo later calls startPlay with the
            // same address, the stream is left running.
            startPlay(live.pull_url)
            val liveId = live.id
            if (!TextUtils.isEmpty(liveId)) {
                mQLitePresenter?.getLiveInfo(liveId)
                mQLitePresenter?.getLiveChat(liveId)
                // Group ids are the room or match id with a liveroom_ or matchroom_ prefix.
                joinRoomGroup("liveroom_$liveId")
            }
            requestRedPackets()
            checkFollow(live.anchorid)
        } else if (match != null) {
            showMatch(match)
            joinRoomGroup("matchroom_" + match.id)
            // match.time is in seconds. Example: a kickoff 90 s away gives wait 90,000 ms and
            // starts the countdown; for a match already begun, the match's stream is set up at
            // once.
            val wait = match.time * 1000 - System.currentTimeMillis()
            if (wait > 0) {
                showPlayViewTimer = QLiveSuperPlayerShowPlayViewTimer(wait, this).also { it.start() }
            } else {
                setMatchInfo(match)
            }
        }
    }

    // ---- cover ad ------------------------------------------------------------------------

    private fun initCoverAd() {
        // Counts COVER_AD_SECONDS down in 1 s ticks and then hides the cover.
        coverAdTimer = object : CountDownTimer(COVER_AD_SECONDS * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up: with 4,200 ms left, (4200 + 999) / 1000 = 5, so
                // the label reads 5s.
                tvSkip?.text = "${(millisUntilFinished + 999) / 1000}s 跳过"
            }

            override fun onFinish() {
                hideCover()
            }
        }
        // Set before any tick, so the label shows the full length while the picture loads.
        tvSkip?.text = "${COVER_AD_SECONDS}s 跳过"
        val cover = iv_cover ?: return
        // In a match room hotLive is null, so the request gets no thumbnail address.
        Glide.with(this).asBitmap()
            .load(hotLive?.thumb)
            .listener(QLiveSuperPlayerCoverAdRequestListener(coverAdStarted, this))
            .into(cover)
    }

    private fun hideCover() {
        // Cancelling keeps onFinish from calling this again after a skip.
        coverAdTimer?.cancel()
        coverAdStarted[0] = true
        iv_cover?.visibility = View.GONE
        tvSkip?.visibility = View.GONE
    }

    // ---- player --------------------------------------------------------------------------

    private fun startPlay(url: String?) {
        // Checked first, so once the day's time is used up no stream starts and the limit status
        // stays on screen.
        if (watchLimitReached()) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            showStatus("暂无直播信号")
            return
        }
        // initData and getLiveInfo may pass the same address; starting it again would restart the
        // stream.
        if (TextUtils.equals(url, playingUrl)) {
            return
        }
        vodPlayer?.stopPlay(true)
        playingUrl = url
        // Clears any earlier status, such as a failure message.
        showStatus(null)
        vodPlayer?.startPlay(url)
    }

    private fun onPlayerEvent(event: Int, bundle: Bundle?) {
        // Negative events are failures. Clearing playingUrl lets the same address be started again
        // and stops onUserLeaveHint from offering picture-in-picture.
        if (event < 0) {
            // The SDK refuses to play without a licence; say which of the two it was.
            playingUrl = null
            showStatus(
                if (!MyApp.isLicenseCheckSuccess) "播放器未获授权，暂时无法播放"
                else "播放失败：" + (bundle?.getString("EVT_MSG") ?: event.toString())
            )
        } else if (event == 2003 || event == 2004) {
            showStatus(null)
        }
    }

    override fun getVideoWatchTime(response: QLiveBaseResponse<VideoWatchTime>?) {
        // Added to what this room counted while the answer was on its way.
        limitedWatched += response?.data?.watch_seconds ?: 0
        // The count may already be at the limit once today's earlier time is added.
        watchLimitReached()
    }

    /** Once the limit is reached, stops the player and asks to bind a phone. */
    private fun watchLimitReached(): Boolean {
        // -1 means the limit does not apply. With a limit of 600 s and 590 s from the server, ten
        // ticks reach 600 and stop playback; a limit of 0 is reached at once.
        if (limitedWatched < 0 || limitedWatched < (MyUserInstance.getInstance()?.unverified_watch_limit ?: 0)) {
            return false
        }
        // Ends the tick chain so counting stops at the limit.
        mHandler.removeCallbacks(limitTick)
        vodPlayer?.stopPlay(true)
        playingUrl = null
        showStatus("今日观看时长已用完，绑定手机号后可继续观看")
        // limitTick, getVideoWatchTime and startPlay all run this check, so the dialog is shown
        // only while none with this tag is present.
        if (supportFragmentManager.findFragmentByTag("bindPhone") == null) {
            QLiveBindPhoneDialog.newInstance("今日观看时长已用完，请绑定手机号后继续观看").show(supportFragmentManager, "bindPhone")
        }
        return true
    }

    private fun showStatus(text: String?) {
        tvStatusInfo?.text = text
        tvStatusInfo?.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** Shows the time left before the match begins (ticks of QLiveSuperPlayerShowPlayViewTimer). */
    fun formatSeconds(millis: Long) {
        // Whole seconds split into hours, minutes and seconds: 3,725,000 ms gives 3725 s and
        // 01:02:05. Hours are not capped, so a kickoff days away shows more than 24.
        val total = millis / 1000
        showStatus(
            "距离开赛 " + String.format(
                Locale.CHINA, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60
            )
        )
    }

    // ---- room info -----------------------------------------------------------------------

    private fun showLive(live: QLiveHotLive) {
        tvTitleView?.text = live.title
        tvAnchorName?.text = live.anchor?.nick_name ?: ""
        tvHot?.text = if (TextUtils.isEmpty(live.hot)) "" else "热度 " + live.hot
        Glide.with(this).load(live.anchor?.avatar).into(ivAvatar!!)
        // The chat adapter gets the anchor's id and name for its rows, or empty strings when they
        // are missing.
        chatAdapter?.anchorId = live.anchorid ?: ""
        chatAdapter?.anchorNickName = live.anchor?.nick_name ?: ""
    }

    private fun showMatch(match: QLiveMatchList) {
        sub_sport_Id = match.sub_sport_id
        tvTitleView?.text = (match.hometeam?.name_zh ?: "") + " VS " + (match.awayteam?.name_zh ?: "")
        // In a match room the match's own attented flag gives the follow state; checkFollow is
        // used only for live rooms.
        followed = TextUtils.equals("1", match.attented)
        showFollow()
    }

    override fun getLiveInfo(response: QLiveBaseResponse<QLiveLiveInfo>?) {
        val live = response?.data?.live
        // On failure the server message shows both as a toast and over the player, and the room
        // keeps what it had.
        if (response == null || !response.isSuccess || live == null) {
            ToastUtils.showT(response?.msg)
            showStatus(response?.msg)
            return
        }
        // Compared before hotLive is replaced. Packets are fetched again only for a new anchor,
        // since initData already asked for the first one.
        val anchorChanged = !TextUtils.equals(live.anchorid, hotLive?.anchorid)
        hotLive = live
        showLive(live)
        startPlay(live.pull_url)
        if (anchorChanged) {
            requestRedPackets()
        }
    }

    override fun setMatchInfo(data: QLiveMatchList?) {
        // Ignored while the screen is closing, since the answer may arrive after the user has
        // left.
        if (data == null || isFinishing) {
            return
        }
        matchList = data
        // A loaded match needs no kickoff countdown any more.
        showPlayViewTimer?.cancel()
        showMatch(data)
        // Gifts and packet sending exist only in live rooms, so a match room hides both buttons.
        findViewById<View>(R.id.tv_gift)?.visibility = View.GONE
        findViewById<View>(R.id.tv_send_redp)?.visibility = View.GONE
        // pushurl1 is used unless it is empty, then pushurl2; if both are empty, startPlay shows
        // the no-signal status.
        if (selectVideo == null) {
            val pushUrl1 = data.live?.pushurl1
            selectVideo = if (TextUtils.isEmpty(pushUrl1)) data.live?.pushurl2 else pushUrl1
        }
        startPlay(selectVideo)
    }

    // ---- follow --------------------------------------------------------------------------

    private fun follow() {
        if (isFastClick() || !isLoggedIn(true)) {
            return
        }
        val match = matchList
        // A match room (no hotLive) follows the match; the requested state is kept until
        // attentMatch answers.
        if (hotLive == null && match != null) {
            pendingMatchFollow = !followed
            mQLitePresenter?.attentMatch(
                match.id, match.sport_id, if (pendingMatchFollow) "1" else "0", sub_sport_Id.toString()
            )
            return
        }
        val anchorId = hotLive?.anchorid
        // Without an anchor id there is nothing to follow.
        if (TextUtils.isEmpty(anchorId)) {
            return
        }
        // A non-empty type asks the server to cancel the follow.
        if (followed) {
            mQLitePresenter?.attentGroupAnchor(anchorId, "0", null)
        } else {
            mQLitePresenter?.attentGroupAnchor(anchorId, null, "1")
        }
    }

    private fun checkFollow(anchorId: String?) {
        // Nothing is asked for a user who is not logged in, so the button keeps its default label.
        if (TextUtils.isEmpty(anchorId) || !isLoggedIn(false)) {
            return
        }
        HttpUtils.getInstance().checkAttent(anchorId, jsonCallback { data ->
            followed = data is JSONObject && data.getString("attent") == "1"
            showFollow()
        })
    }

    /** The data of an OkGo reply whose status is 0; other replies show their message. */
    private fun jsonCallback(onData: (Any?) -> Unit) = object : StringCallback() {
        override fun onSuccess(response: Response<String>?) {
            val json = HttpUtils.getInstance().check(response)
            // Checked after parsing, so a reply that arrives after the screen is destroyed changes
            // nothing and shows nothing.
            if (isDestroyed) return
            if (HttpUtils.getInstance().swtichStatus(json)) onData(json?.get("data"))
            else ToastUtils.showT(json?.getString("msg") ?: "网络异常，请稍后重试")
        }
    }

    override fun attentGroupAnchor(response: QLiveBaseResponse<AnchorGroupData>?, attentType: String?) {
        if (response == null || !response.isSuccess) {
            ToastUtils.showT(response?.msg ?: "操作失败")
            return
        }
        // An empty attentType counts as a follow made; any other value counts as a cancel.
        followed = TextUtils.isEmpty(attentType)
        showFollow()
        ToastUtils.showT(if (followed) "关注成功" else "已取消关注")
    }

    override fun attentMatch(response: QLiveBaseResponse<*>?) {
        // followed takes the state requested in follow, and the match's attented flag is kept in
        // step with it.
        followed = pendingMatchFollow
        matchList?.attented = if (followed) "1" else "0"
        showFollow()
    }

    private fun showFollow() {
        tvSubscribe?.text = if (followed) "已关注" else "关注"
    }

    // ---- red packets ---------------------------------------------------------------------

    private fun requestRedPackets() {
        // Only a live room has an anchor; a match room never asks for packets.
        val anchorId = hotLive?.anchorid ?: return
        mQLitePresenter?.availablePackage(anchorId)
    }

    override fun availablePackage(response: QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>>?) {
        // The list is replaced, not merged, so packets drawn or expired since the last request
        // disappear; an empty answer hides the button.
        packets.clear()
        response?.data?.let { packets.addAll(it) }
        tvRedPacket?.visibility = if (packets.isEmpty()) View.GONE else View.VISIBLE
        // The countdowns of an open dialog are cancelled before it is redrawn with the new list.
        packetAdapter?.cancelAllTimers()
        packetAdapter?.notifyDataSetChanged()
    }

    /** The anchor's packets, each counting down; a tap draws it. */
    private fun openRedPackets() {
        if (isFastClick() || !isLoggedIn(true)) {
            return
        }
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        val adapter = QLiveMyRedpacketAdapter(this, packets)
        adapter.setOnItemListener { _, _, packet ->
            drawing = packet
            mQLitePresenter?.drawPackage(packet?.id)
        }
        adapter.setOnFinishListener(object : QLiveMyRedpacketAdapter.OnFinishListener {
            override fun onFinish() {
                // Posted to the list view, so the removal runs after the adapter's callback. A
                // packet expires once create_time_stamp + duration_seconds is no longer after now
                // in seconds: a packet created at 1,000 with 60 s is removed from 1,060 on.
                rv.post { if (packets.removeAll { it == null || it.create_time_stamp + it.duration_seconds <= System.currentTimeMillis() / 1000 }) adapter.notifyDataSetChanged() }
            }
        })
        rv.adapter = adapter
        packetAdapter = adapter
        // Dismissal stops the countdowns and drops packetAdapter, so availablePackage no longer
        // touches this dialog.
        packetDialog = AlertDialog.Builder(this).setTitle("直播间红包").setView(rv)
            .setNeutralButton("红包记录") { _, _ -> startActivity(Intent(this, QLiveRedPacketHistoryActivity::class.java)) }
            .setOnDismissListener { adapter.cancelAllTimers(); packetAdapter = null }
            .show()
    }

    override fun drawPackage(response: QLiveBaseResponse<QLiveRedPacketResult>?) {
        val data = response?.data
        if (response == null || !response.isSuccess || data == null) {
            ToastUtils.showT(response?.msg ?: "领取失败")
            return
        }
        // The gold balance from the server replaces the cached one.
        MyUserInstance.getInstance()?.userinfo?.gold = data.gold.toString()
        // A gift packet names the gift; any other category names the gold amount.
        ToastUtils.showT("领取成功，获得" + if (data.category == "gift") data.title else "${data.gold_amount}金币")
        packetDialog?.dismiss()
        drawing?.id?.let { QLiveRedpacketSendRecordDialog.newInstance(it).show(supportFragmentManager) }
        // The list is fetched again so the drawn packet's state is current.
        requestRedPackets()
    }

    /** The kinds of packet to send (packageList): coin packets or gift packets, for this room or anywhere. */
    override fun packageList(response: QLiveBaseResponse<*>?) {
        // The untyped data becomes a QLiveRedpacketList by writing it to JSON and reading it back;
        // a null result opens no dialog.
        val list = Gson().fromJson(Gson().toJson(response?.data), QLiveRedpacketList::class.java) ?: return
        val coins = QLiveRedpCoinAdapter()
        val giftPackets = QLiveRedpGiftAdapter()
        // The first coin packet is chosen until the user taps another; with no coin packets
        // nothing is chosen and an empty id is sent.
        var chosen = list.gold?.firstOrNull()?.id
        giftPackets.selectPos = -1
        coins.submitList(list.gold)
        giftPackets.submitList(list.gift)
        coins.setOnItemClickListener { _, _, position ->
            coins.selectPos = position
            // Selecting in one list clears the other, so only one packet is chosen at a time.
            giftPackets.selectPos = -1
            chosen = list.gold[position].id
        }
        giftPackets.setOnItemClickListener { _, _, position ->
            giftPackets.selectPos = position
            coins.selectPos = -1
            chosen = list.gift[position].id
        }
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        for (part in listOf("金币红包" to coins, "礼物红包" to giftPackets)) {
            box.addView(TextView(this).apply { text = part.first })
            box.addView(RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = part.second
            })
        }
        // Each box sends "1" when ticked and "0" otherwise.
        val onlyRoom = CheckBox(this).apply { text = "仅限本直播间领取" }
        val onlyFans = CheckBox(this).apply { text = "仅限粉丝领取" }
        box.addView(onlyRoom)
        box.addView(onlyFans)
        box.addView(TextView(this).apply { text = "余额：¥" + (MyUserInstance.getInstance()?.userinfo?.money ?: "0") })
        AlertDialog.Builder(this).setTitle("发红包").setView(ScrollView(this).apply { addView(box) })
            .setPositiveButton("发送") { _, _ ->
                val live = hotLive ?: return@setPositiveButton
                // Nothing is sent without a live room.
                mQLitePresenter?.sendPackage(
                    chosen ?: "", live.anchorid ?: "", live.id ?: "",
                    if (onlyRoom.isChecked) "1" else "0", if (onlyFans.isChecked) "1" else "0"
                )
            }
            .setNeutralButton("红包记录") { _, _ -> startActivity(Intent(this, QLiveRedPacketHistoryActivity::class.java)) }
            .show()
    }

    override fun sendPackage(response: QLiveBaseResponse<QLiveSendRedpResult>?) {
        if (response == null || !response.isSuccess) {
            ToastUtils.showT(response?.msg ?: "发送失败")
            return
        }
        // The remaining money from the server replaces the cached balance that the send dialog
        // shows.
        MyUserInstance.getInstance()?.userinfo?.money = response.data?.money
        ToastUtils.showT("红包已发出")
        // The room's other viewers reload their packet lists on this message.
        sendToRoom(QLiveMessage().apply { action = "SendPackage" }, false) {}
        requestRedPackets()
    }

    // ---- gifts ---------------------------------------------------------------------------

    private fun openGifts() {
        if (isFastClick() || !isLoggedIn(true) || hotLive == null) {
            return
        }
        // The gift list is fetched first and the bag only after it succeeds. The dialog opens once
        // both have arrived, and a failure in either shows its message instead.
        HttpUtils.getInstance().getGiftList(jsonCallback { gifts ->
            HttpUtils.getInstance().userbagList(jsonCallback { bag -> showGifts(gifts as? JSONArray, bag as? JSONArray) })
        })
    }

    private fun showGifts(gifts: JSONArray?, bag: JSONArray?) {
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        // 12 dp in pixels, for example 36 px at density 3; each row gets half of it above and
        // below.
        val pad = (12 * resources.displayMetrics.density).toInt()
        box.setPadding(pad, 0, pad, 0)
        box.addView(TextView(this).apply { text = "金币余额：" + (MyUserInstance.getInstance()?.userinfo?.gold ?: "0") })
        for ((title, list) in listOf("礼物" to gifts, "背包" to bag)) {
            // An empty or missing section gets no heading.
            if (list.isNullOrEmpty()) continue
            box.addView(TextView(this).apply { text = title; setPadding(0, pad, 0, 0) })
            for (item in list) {
                val gift = item as? JSONObject ?: continue
                // Bag rows show the count held and send "1" as the last argument; shop rows show
                // the price and send "0".
                val fromBag = list === bag
                box.addView(TextView(this).apply {
                    text = gift.getString("title") + if (fromBag) " x" + gift.getIntValue("count") else "  " + gift.getIntValue("price") + "金币"
                    setPadding(0, pad / 2, 0, pad / 2)
                    setOnClickListener {
                        // Kept for sendSuccess, which only receives the remaining gold.
                        pendingGift = gift
                        mQLitePresenter?.sendGift("1", hotLive?.anchorid ?: "", hotLive?.id ?: "", gift.getString("id"), if (fromBag) "1" else "0")
                    }
                })
            }
        }
        giftDialog = AlertDialog.Builder(this).setTitle("送礼物").setView(ScrollView(this).apply { addView(box) }).show()
    }

    override fun sendSuccess(restGold: String?) {
        giftDialog?.dismiss()
        MyUserInstance.getInstance()?.userinfo?.gold = restGold
        ToastUtils.showT("赠送成功")
        // Without a remembered gift, no gift message goes to the room.
        val gift = pendingGift ?: return
        val user = MyUserInstance.getInstance()?.userinfo
        val data = QLiveMessageData()
        data.gift = QLiveMessageData.MessageGift().apply {
            // roomMessage is built only to reuse its sender setup; the rest of that message is
            // dropped.
            sender = roomMessage(user?.id, user?.nick_name, 0, 0, null).data.chat.sender
            title = gift.getString("title")
            count = 1
        }
        sendToRoom(QLiveMessage().apply { action = "GiftAnimation"; this.data = data }, true) {}
    }

    override fun showMessage(msg: String?) {
        ToastUtils.showT(msg)
    }

    // ---- more lives ----------------------------------------------------------------------

    private fun showLives(lives: Boolean) {
        // Any tab switch here hides the private chat panel.
        findViewById<View>(R.id.fl_private_chat)?.visibility = View.GONE
        rvComment?.visibility = if (lives) View.GONE else View.VISIBLE
        rvLives?.visibility = if (lives) View.VISIBLE else View.GONE
        // The list of rooms is set up and requested only on the first visit; later visits show
        // what was already loaded.
        if (lives && livesAdapter == null) {
            val adapter = QLiveRealLiveAdapter()
            adapter.setOnItemClickListener { a, _, position ->
                val live = a.getItem(position)
                if (live != null && !isFastClick()) {
                    startActivity(Intent(this, QLiveSuperPlayerActivity::class.java).putExtra("studio_info", live))
                    // Finishing here keeps only one room, and one player, open at a time.
                    finish()
                }
            }
            livesAdapter = adapter
            rvLives?.layoutManager = LinearLayoutManager(this)
            rvLives?.adapter = adapter
            mQLitePresenter?.getRealLives("", "", "", "", 1)
        }
    }

    private fun showPrivateChat() {
        rvComment?.visibility = View.GONE
        rvLives?.visibility = View.GONE
        findViewById<View>(R.id.fl_private_chat)?.visibility = View.VISIBLE
        // The fragment is added once; later visits only show its container again.
        if (supportFragmentManager.findFragmentById(R.id.fl_private_chat) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_private_chat, QLivePrivateChatFragment()).commit()
        }
    }

    override fun getRealLives(response: QLiveBaseResponse<QLiveRealLives>?) {
        // The current room is left out of the list.
        livesAdapter?.submitList(response?.data?.list?.filter { it.id != hotLive?.id })
    }

    // ---- chat ----------------------------------------------------------------------------

    override fun setLiveChat(data: QLiveLiveChatResponse?) {
        // A null answer or list adds nothing.
        val history: List<QLiveMessage?> = data?.list ?: return
        // History comes oldest first and sits above everything received so far (index 0 is the
        // bottom row), so each older message goes below the one after it.
        val at = messages.size - 1
        // Example: with [B, notice] and history [h1, h2], at is 1; h1 goes to index 1, then h2
        // goes to index 1 ahead of it, giving [B, h2, h1, notice], so h1, the oldest, is shown
        // highest.
        for (message in history) {
            if (message != null) {
                messages.add(at, message)
            }
        }
        trimMessages()
        chatAdapter?.notifyDataSetChanged()
        rvComment?.scrollToPosition(0)
    }

    private fun addMessage(message: QLiveMessage) {
        messages.add(0, message)
        trimMessages()
        chatAdapter?.notifyDataSetChanged()
        rvComment?.scrollToPosition(0)
    }

    private fun trimMessages() {
        // Keeps MAX_MESSAGES messages plus the notice: at 302 rows the row at index 300, the
        // oldest message, is removed, leaving 301.
        while (messages.size > MAX_MESSAGES + 1) {
            messages.removeAt(messages.size - 2)
        }
    }

    private fun joinRoomGroup(groupId: String) {
        // Stored before joining, so messages that arrive right after the join already pass the
        // group filter.
        roomGroupId = groupId
        val manager = V2TIMManager.getInstance()
        val listener = object : V2TIMSimpleMsgListener() {
            override fun onRecvGroupTextMessage(
                msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?
            ) {
                // The listener hears every group; only this room's non-empty texts are shown, with
                // the user id as the name when the nickname is empty.
                if (!TextUtils.equals(groupID, roomGroupId) || TextUtils.isEmpty(text)) {
                    return
                }
                val name = sender?.nickName
                addMessage(
                    roomMessage(
                        sender?.userID, if (TextUtils.isEmpty(name)) sender?.userID else name,
                        0, 0, text
                    )
                )
            }

            override fun onRecvGroupCustomMessage(
                msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?
            ) {
                if (!TextUtils.equals(groupID, roomGroupId) || customData == null) {
                    return
                }
                try {
                    val message = JSON.parseObject(String(customData), QLiveMessage::class.java)
                    // SendPackage and AllLuckyMoneyFinished are signals, not rows; other actions
                    // are shown only when they carry data.
                    when (message?.action) {
                        null -> return
                        "SendPackage" -> requestRedPackets()
                        "AllLuckyMoneyFinished" -> tvRedPacket?.visibility = View.GONE
                        else -> if (message.data != null) addMessage(message)
                    }
                } catch (e: Exception) {
                    // A message that fails to parse is dropped.
                    e.printStackTrace()
                }
            }
        }
        msgListener = listener
        // Added even when the join below never happens; onDestroy removes it.
        manager.addSimpleMsgListener(listener)
        // Already logged in: join directly; otherwise log in with the cached user id and signature
        // first.
        if (manager.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            manager.joinGroup(groupId, "", AfterLoginImCallback())
            return
        }
        val user = MyUserInstance.getInstance()?.userinfo
        val userId = user?.id
        val sig = user?.txim_sign
        // Without both an id and a signature no login is tried, so the group is not joined.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sig)) {
            return
        }
        manager.login(userId, sig, object : V2TIMCallback {
            override fun onSuccess() {
                // The login may finish after the screen has closed; the group is then not joined.
                if (!isDestroyed) {
                    manager.joinGroup(groupId, "", AfterLoginImCallback())
                }
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    private fun sendComment() {
        if (isFastClick() || !isLoggedIn(true)) {
            return
        }
        val text = etComment?.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) {
            ToastUtils.showT("请输入内容")
            return
        }
        val user = MyUserInstance.getInstance()?.userinfo
        // Levels that are missing or not numbers become 0.
        val message = roomMessage(
            user?.id, user?.nick_name, user?.vip_level ?: 0,
            user?.user_level?.toIntOrNull() ?: 0, text
        )
        // The sender's role flags travel with the comment.
        message.data.chat.sender.is_anchor = user?.is_anchor
        message.data.chat.sender.is_anchor_admin = user?.is_anchor_admin
        message.data.chat.sender.is_admin_expert = user?.is_admin_expert
        // The input is cleared and the comment counted only after the group accepts it, so a
        // failed send keeps the text.
        sendToRoom(message, true) {
            etComment?.setText("")
            MyUserInstance.getInstance()?.setSendComment()
        }
    }

    /** Sends a custom message to the room's IM group; shown ones join the list once sent. */
    private fun sendToRoom(message: QLiveMessage, show: Boolean, sent: () -> Unit) {
        val groupId = roomGroupId
        // Without a group id there is no room chat; this is reported and the message is dropped.
        if (groupId == null) {
            ToastUtils.showT("聊天室暂不可用")
            return
        }
        // The message goes out as JSON with the keys Action and Data.
        val json = JSONObject()
        json["Action"] = message.action
        json["Data"] = message.data
        V2TIMManager.getInstance().sendGroupCustomMessage(
            json.toJSONString().toByteArray(), groupId, 0,
            object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(t: V2TIMMessage?) {
                    // The answer may come after the screen has closed; the list is then not
                    // touched.
                    if (isDestroyed) {
                        return
                    }
                    if (show) addMessage(message)
                    sent()
                }

                override fun onError(code: Int, desc: String?) {
                    // Messages that are not shown, such as the packet signal, fail without a
                    // toast.
                    if (show) ToastUtils.showT("发送失败：" + (desc ?: code.toString()))
                }
            })
    }

    private fun roomMessage(
        userId: String?, nickName: String?, vipLevel: Int, userLevel: Int, text: String?
    ): QLiveMessage {
        val sender = QLiveMessageData.MessageUser()
        sender.id = userId
        sender.nick_name = nickName
        sender.vip_level = vipLevel
        sender.user_level = userLevel
        val chat = QLiveMessageData.MessageChat()
        chat.sender = sender
        chat.nick_name = nickName
        chat.message = text
        val data = QLiveMessageData()
        data.chat = chat
        val message = QLiveMessage()
        // Every message built here has the RoomMessage action; other actions are set by the
        // callers that build their own.
        message.action = "RoomMessage"
        message.data = data
        return message
    }

    // ---- screen --------------------------------------------------------------------------

    private fun isLandscape(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Landscape and picture-in-picture show the player alone. */
    private fun applyOrientation() {
        // isInPictureInPictureMode exists from N on; the check here uses O, the same bound
        // onUserLeaveHint needs to enter the mode.
        val playerOnly = isLandscape() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode)
        val params = vTop?.layoutParams ?: return
        // Portrait keeps the player at 211 dp, for example 422 px at density 2.
        params.height = if (playerOnly) android.view.ViewGroup.LayoutParams.MATCH_PARENT
        else (211 * resources.displayMetrics.density).toInt()
        vTop?.layoutParams = params
        llRoom?.visibility = if (playerOnly) View.GONE else View.VISIBLE
        // The label follows the orientation only, not picture-in-picture.
        tvFullScreen?.text = if (isLandscape()) "退出全屏" else "全屏"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In landscape, back first returns to portrait; a second back leaves.
        if (isLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        super.onBackPressed()
    }

    /** Leaving the app while something plays shrinks the room to a picture-in-picture window. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Picture-in-picture is offered only from O on, only while a stream is set to play, and
        // only when the device has the feature.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || playingUrl == null
            || !packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        ) {
            return
        }
        // The close button sends ACTION_PIP_CLOSE to this package only, and FLAG_IMMUTABLE keeps
        // the pending intent's contents fixed.
        val close = PipActionFactory.createRemoteAction(
            Icon.createWithResource(this, android.R.drawable.ic_menu_close_clear_cancel),
            "关闭", "关闭小窗",
            PendingIntent.getBroadcast(
                this, 0, Intent(ACTION_PIP_CLOSE).setPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        try {
            // The window is 16:9 and offers only the close action.
            enterPictureInPictureMode(
                PipParamsFactory.createPipParamsBuilder()
                    .setAspectRatio(Rational(16, 9))
                    .setActions(listOf(close))
                    .build()
            )
        } catch (e: IllegalStateException) {
            // The manifest entry does not allow picture-in-picture.
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The close receiver is registered once, on entering the mode, and lives only while the
        // window is small.
        if (isInPictureInPictureMode && pipReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Closing the small window ends the room.
                    finish()
                }
            }
            pipReceiver = receiver
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
            ContextCompat.registerReceiver(
                this, receiver, IntentFilter(ACTION_PIP_CLOSE), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else if (!isInPictureInPictureMode) {
            unregisterPipReceiver()
        }
        applyOrientation()
    }

    private fun unregisterPipReceiver() {
        // Does nothing when no receiver is registered, so onDestroy can call it in any mode.
        pipReceiver?.let { unregisterReceiver(it) }
        pipReceiver = null
    }

    // ---- lifecycle -----------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        resumedAt = System.currentTimeMillis()
        // Resumes the player that onPause paused.
        vodPlayer?.resume()
        // Only live rooms count watched minutes.
        if (hotLive != null) mHandler.postDelayed(watchTick, 60_000)
        if (limitedWatched >= 0) {
            // Removed first, so that a resume never runs two counting chains.
            mHandler.removeCallbacks(limitTick)
            mHandler.postDelayed(limitTick, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        // resumedAt > 0 stops a second pause without a resume from adding the same time twice.
        if (resumedAt > 0) {
            watchedMillis += System.currentTimeMillis() - resumedAt
            resumedAt = 0
        }
        mHandler.removeCallbacks(watchTick)
        // isInPictureInPictureMode needs N, so below it the player always pauses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode) {
            vodPlayer?.pause()
            // Paused with the player: in the small window both go on.
            mHandler.removeCallbacks(limitTick)
        }
    }

    override fun onDestroy() {
        // Timers, player, receiver, IM listener and group are released before super, so no
        // callback reaches the finished screen.
        coverAdTimer?.cancel()
        showPlayViewTimer?.cancel()
        vodPlayer?.stopPlay(true)
        vodPlayer?.setVodListener(null)
        unregisterPipReceiver()
        msgListener?.let { V2TIMManager.getInstance().removeSimpleMsgListener(it) }
        roomGroupId?.let { V2TIMManager.getInstance().quitGroup(it, null) }
        // The home screen reports the time spent in the room.
        val seconds = watchedMillis / 1000
        // Less than a second watched is not reported.
        if (seconds > 0) {
            EventBus.getDefault().post(UpdateVideoTimeEvent(seconds))
        }
        super.onDestroy()
    }
}
