package com.ql.shor.qlive_ui.qlive_activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.OnClick

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.ql.lib.event.LiveItemCliclEvent
import com.ql.lib.event.QLiveImLoginEvent
import com.ql.lib.model.QLiveHotLive
import com.ql.lib.model.QLiveMessageData
import com.ql.lib.model.QLiveUserRegist
import com.ql.lib.utils.AppManager
import com.ql.shor.R
import com.ql.shor.common.MyApp
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_contract.QLiveLoginContract
import com.ql.shor.qlive_dialog.GroupAnnounceDialog
import com.ql.shor.qlive_dialog.MultiVipNoticeDialog
import com.ql.shor.qlive_dialog.MultiVipResultNoticeDialog
import com.ql.shor.qlive_dialog.PSimVipNoticeDialog
import com.ql.shor.qlive_dialog.QLiveHomeDialog
import com.ql.shor.qlive_dialog.QLiveRedpacketListDialog
import com.ql.shor.qlive_dialog.QLiveUpdateDialog
import com.ql.shor.qlive_eventbus.ImLoginSuccessEvent
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus
import com.ql.shor.qlive_eventbus.QLiveTaskPage
import com.ql.shor.qlive_eventbus.QLiveTaskRecord
import com.ql.shor.qlive_eventbus.QLiveUpdateUserInfo
import com.ql.shor.qlive_eventbus.RedPackFinishEvent
import com.ql.shor.qlive_eventbus.SwitchRedformEvent
import com.ql.shor.qlive_eventbus.UpdateCustomerUnreadEvent
import com.ql.shor.qlive_eventbus.UpdateEnquityCountEvent
import com.ql.shor.qlive_eventbus.UpdateVideoTimeEvent
import com.ql.shor.qlive_im.QLiveImUserId
import com.ql.shor.qlive_interfaces.QLiveOnGetUnRead
import com.ql.shor.qlive_model.qlive_entity.Enquity
import com.ql.shor.qlive_model.qlive_entity.PSimCheckVipAwardResult
import com.ql.shor.qlive_model.qlive_entity.PopEnquityData
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveBookMatch
import com.ql.shor.qlive_model.qlive_entity.QLiveHomeAd
import com.ql.shor.qlive_model.qlive_entity.QLiveIMRedPacketMsg
import com.ql.shor.qlive_model.qlive_entity.QLiveJPushExtra
import com.ql.shor.qlive_model.qlive_entity.QLiveJPushExtraData
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveInfo
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList
import com.ql.shor.qlive_model.qlive_entity.QLiveNews
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg
import com.ql.shor.qlive_model.qlive_entity.QLiveUpdateUnReadMsgEvent
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig
import com.ql.shor.qlive_model.qlive_entity.ThirdMemberData
import com.ql.shor.qlive_net.APIService
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_presenter.QLiveLoginPresenter
import com.ql.shor.qlive_ui.qlive_fragment.BaoliaoFragment
import com.ql.shor.qlive_ui.qlive_fragment.HotLiveFragment
import com.ql.shor.qlive_ui.qlive_fragment.PSimConversationMainFragment
import com.ql.shor.qlive_ui.qlive_fragment.QLiveHomeScoreFragment
import com.ql.shor.qlive_ui.qlive_fragment.QLiveMyFragment
import com.ql.shor.qlive_util.CommonUtils
import com.ql.shor.qlive_util.DateUtil
import com.ql.shor.qlive_util.HttpUtils
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.NotchUtils
import com.ql.shor.qlive_util.RedPacketManager
import com.ql.shor.qlive_util.StringUtil
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_widget.QLiveDragImageView
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.umeng.analytics.MobclickAgent

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QLiveHomeActivity : QLiveMvpActivity<QLiveHomePresenter>(), QLiveHomeContract.View,
	QLiveLoginContract.View {
	@BindView(R.id.video_tab_iv)
	@JvmField
	var videoTabIv: ImageView? = null

	@BindView(R.id.video_tab_iv_sel)
	@JvmField
	var videoTabIvSel: LottieAnimationView? = null

	@BindView(R.id.video_tab_tv)
	@JvmField
	var videoTabTv: TextView? = null

	@BindView(R.id.match_tab_iv)
	@JvmField
	var matchTabIv: ImageView? = null

	@BindView(R.id.match_tab_iv_sel)
	@JvmField
	var matchTabIvSel: LottieAnimationView? = null

	@BindView(R.id.match_tab_tv)
	@JvmField
	var matchTabTv: TextView? = null

	@BindView(R.id.home_tab_iv)
	@JvmField
	var homeTabIv: ImageView? = null

	@BindView(R.id.home_tab_iv_sel)
	@JvmField
	var homeTabIvSel: LottieAnimationView? = null

	@BindView(R.id.home_tab_tv)
	@JvmField
	var homeTabTv: TextView? = null

	@BindView(R.id.my_tab_iv)
	@JvmField
	var myTabIv: ImageView? = null

	@BindView(R.id.my_tab_iv_sel)
	@JvmField
	var myTabIvSel: LottieAnimationView? = null

	@BindView(R.id.my_tab_tv)
	@JvmField
	var myTabTv: TextView? = null

	@BindView(R.id.chat_tab_iv)
	@JvmField
	var chatTabIv: ImageView? = null

	@BindView(R.id.chat_tab_iv_sel)
	@JvmField
	var chatTabIvSel: LottieAnimationView? = null

	@BindView(R.id.chat_tab_tv)
	@JvmField
	var chatTabTv: TextView? = null

	@BindView(R.id.tv_chat_count)
	@JvmField
	var tvChatCount: TextView? = null

	@BindView(R.id.chat_tab)
	@JvmField
	var chatTab: View? = null

	@BindView(R.id.home_tab)
	@JvmField
	var home_tab: View? = null

	@BindView(R.id.tv_red_hot)
	@JvmField
	var tvRedHot: TextView? = null

	@BindView(R.id.video_tab)
	@JvmField
	var video_tab: View? = null

	private var mFragments: MutableList<Fragment> = ArrayList()
	private var nowPage = -1

	private var mLoginPresenter: QLiveLoginPresenter? = null
	private var mQLiveMyFragment : QLiveMyFragment? = null
	private var mQLiveHomeScoreFragment: QLiveHomeScoreFragment? = null
	private var homeNewsFragment: HotLiveFragment? = null
	private var microVideoFragment: BaoliaoFragment? = null
	private var mQLiveConversationListFragment: PSimConversationMainFragment? = null
	private var mDialogFragmentSet: HashSet<DialogFragment>? = null
	private var timMessageListener: V2TIMSimpleMsgListener? = null
	private var mSdkListener: V2TIMSDKListener? = null
	private var mUpdateDialog: QLiveUpdateDialog? = null
	private var myrootView: FrameLayout? = null
	private var isForeground = false
	private var isShowHotLiveRoom = false
	private var startOnTime = 0L
	private var drawRedPacket: QLiveDragImageView? = null
	private val KEY_ONLINE_COUNT = "online_count"
	private var onlineCountDownTimer: CountDownTimer? = null
	private var mV2TIMConversationListener: V2TIMConversationListener? = null
	private var onGetUnRead: QLiveOnGetUnRead? = null
	private var notchHeight = 0

	private var numStr: String? = null

	//是否显示聊天tab
	private var hasShowChatTab = false

	companion object {
		private var mBackKeyPressed = false
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_home_with_chat_tab
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun switchRedformEvent(event: SwitchRedformEvent) {
		// The switch to tab 0 is posted through video_tab 100 ms later. If video_tab is unbound,
		// the switch never runs.
		video_tab?.postDelayed({
			setCurrentTab(0)
		},100)
	}

	/** One home at a time (singleTask): a start while it is open (a push, a log-in) arrives here. */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		setIntent(intent)
		checkJPushExtra(intent)
	}

	override fun initData() {
		updateUserInfo()
		checkJPushExtra(intent)
		// license 加载失败，上报友盟
		if (null != MyApp.getsInstance().licenseErrMap && !MyApp.getsInstance()
				.licenseErrMap.isEmpty()
		) {
			MobclickAgent.onEventObject(
				MyApp.getInstance(), "V2TXonLicenceLoadedFailed",
				MyApp.getsInstance().licenseErrMap
			)
			MyApp.getsInstance().licenseErrMap = null
		}

		if (mQLitePresenter != null && MyUserInstance.getInstance()?.visitorIsLogin2() == true) {
			popCouponPage = 1
			mQLitePresenter?.getPopupCoupons(1)
		}

		if (MyUserInstance.getInstance()?.visitorIsLogin2() == true &&
			SPUtils.getInstance().getBoolean("CHECK_VIP_AWARD_RESULT${MyUserInstance.getInstance()?.userinfo?.id}") == false) {
			//检查是否有首充VIP
			mQLitePresenter?.checkFirstVipAward()
		}

		if (MyUserInstance.getInstance()?.visitorIsLogin2() == true) {
			mQLitePresenter?.getCouponsList()
		}
	}

	/**
	 * 延迟处理推送带来的跳转参数
	 */
	private fun checkJPushExtra(intent: Intent?) {
		if (isDestroyed || isFinishing) {
			return
		}
		// The push target opens 1000 ms after creation. The runnable checks again because the
		// activity can finish during that delay.
		findViewById<View>(android.R.id.content)?.postDelayed(Runnable {
			if (isDestroyed || isFinishing) {
				return@Runnable
			}

			val jsonExtra = intent?.getStringExtra("jpush_extra") ?: ""
			if (TextUtils.isEmpty(jsonExtra)) {
				return@Runnable
			}

			try {
				val jPushData = GsonUtils.fromJson(jsonExtra, QLiveJPushExtra::class.java)
				if (jPushData != null && jPushData.action != null) {
					val data: QLiveJPushExtraData = jPushData.data
					// sport_id 2 selects the basketball match request. Any other id uses the other
					// one.
					if (TextUtils.equals(jPushData.action, "race")) {//跳转赛程页面
						val sportId = data.sport_id
						handleJPushSkipRacePage(sportId == 2, data.match_id)
					} else if (TextUtils.equals(jPushData.action, "anchor")) {//跳转作者关注页面
						val anchor_id: String = data.anchor_id
						if (isLoggedIn(true)) {
							startActivity(
								Intent(this, QLiveAnchorCenterFollowActivity::class.java)
									.putExtra("data", anchor_id)
									.putExtra("id", anchor_id)
							)
						}
					} else if (TextUtils.equals(jPushData.action, "live")) {//跳转到直播间
						handleJPushSkipLivePage(data.live_id)
					} else if (TextUtils.equals(jPushData.action, "news")) {//跳转到新闻详情页面
						handleJPushSkipNewsPage(data.news_id, data.fr)
					} else if (TextUtils.equals(jPushData.action, "task")) {//跳转到任务中心页面
						if (isLoggedIn(true)) {
							startActivity(Intent(this, QLiveTaskCenterActivity::class.java))
						}
					}else if (TextUtils.equals(jPushData.action, "activity")) {//跳转到商城活动页面
						val activity_id: String = data.activity_id
						// The shop URL is APIService.GetActivityId plus the id plus
						// "?sp_source=38". This does not require login, unlike the other targets.
						startActivity(Intent(this, QLiveWebShopActivity::class.java).putExtra("jump_url", APIService.GetActivityId+activity_id+"?sp_source=38"))
					}
				}
			} catch (exception: Exception) {
				// A malformed jpush_extra is logged and ignored.
				exception.printStackTrace()
			}
		}, 1000)
	}

	private fun handleJPushSkipNewsPage(newsId: String, fr: String) {
		if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
			HttpUtils.getInstance()
				.getNewsInfo(newsId, fr, object : StringCallback() {
					override fun onSuccess(response: Response<String?>) {
						try {
							val result = HttpUtils.getInstance().check(response)
							val data = result?.getJSONObject("data")
							if (data != null) {
								val news =
									GsonUtils.fromJson(data.toJSONString(), QLiveNews::class.java)
								QLiveNewsDetailActivity.start(this@QLiveHomeActivity, news)
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				})
		} else {
			ToastUtils.showT(resources.getString(R.string.no_login_tip))
		}
	}

	private fun handleJPushSkipRacePage(basketball: Boolean, matchId: String) {
		if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
			HttpUtils.getInstance()
				.getMatchInfo(basketball, matchId, object : StringCallback() {
					override fun onSuccess(response: Response<String?>) {
						try {
							val result = HttpUtils.getInstance().check(response)
							if (HttpUtils.getInstance().swtichStatus(result)) {
								val data = result?.getJSONObject("data")
								if (data != null) {
									val info =
										GsonUtils.fromJson(
											data.toJSONString(),
											QLiveMatchList::class.java
										)
									startActivity(
										Intent(
											this@QLiveHomeActivity,
											QLiveMatchInfoActivity::class.java
										)
											.putExtra("matchroomID", "matchroom_" + matchId)
											.putExtra("MatchList", info)
									)
								}
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				})
		} else {
			ToastUtils.showT(resources.getString(R.string.no_login_tip))
		}
	}

	private fun handleJPushSkipLivePage(live_id: String?) {
		HttpUtils.getInstance()
			.getLiveInfo(
				live_id,
				object : StringCallback() {
					override fun onSuccess(response: Response<String?>) {
						try {
							val result: JSONObject? =
								HttpUtils.getInstance().check(response)
							if (HttpUtils.getInstance()
									.swtichStatus(result)
							) {
								val data = result?.getJSONObject("data")
								if (data != null) {
									val info =
										GsonUtils.fromJson(
											data.toJSONString(),
											QLiveLiveInfo::class.java
										)
									goLive(info?.live)
								}
							} else {
								ToastUtils.showT("直播已结束")
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				})
	}

	/**
	 * Nothing happens when the live entry is null or the user is not logged in. LiveItemCliclEvent
	 * is posted before the player starts.
	 */
	private fun goLive(video: QLiveHotLive?) {
		if (video != null) {
			if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
				EventBus.getDefault().post(LiveItemCliclEvent())
				startActivity(
					Intent(context, QLiveSuperPlayerActivity::class.java)
						.putExtra("studio_info", video)
				)
			}
		}
	}

	override fun initView() {
		ImmersionBar.with(this).transparentStatusBar().init()
		ImmersionBar.showStatusBar(window)
		notchHeight = NotchUtils.getNotchHeightIfExist(this)
		// With no notch, a 20 dp height is used.
		if (notchHeight == 0) {
			notchHeight = SizeUtils.dp2px(20f)
		}

		isShowHotLiveRoom = MyUserInstance.getInstance()?.isShowLiveTab() == true
		if (isShowHotLiveRoom) {
			home_tab?.visibility = View.VISIBLE
		} else {
			home_tab?.visibility = View.GONE
		}

		hasShowChatTab = MyUserInstance.getInstance()?.isShowUserPrivateChat==true
		if (MyUserInstance.getInstance()?.isShowBaoliao == true){
			video_tab?.visibility = View.VISIBLE
		}else{
			video_tab?.visibility = View.GONE
		}

		addOnlineStage()//开启定时统计在线时间
		if (onlineCountDownTimer == null) {
			// The interval is 5 * 60 * 1000 = 300,000 ms, and each tick folds elapsed foreground
			// time into the stored count. onFinish restarts the same timer rather than creating a
			// new one.
			onlineCountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 5 * 60 * 1000L) {
				override fun onFinish() {
					if (onlineCountDownTimer != null) {
						onlineCountDownTimer?.cancel()
						onlineCountDownTimer?.start()
					}
				}

				override fun onTick(millisUntilFinished: Long) {
					addOnlineStage()
				}
			}
			onlineCountDownTimer?.start()
		}

		val userInstance = MyUserInstance.getInstance()
		// The chat tab needs both the config flag and a visitorIsLogin2 login.
		if (hasShowChatTab && userInstance?.visitorIsLogin2() == true) {
			chatTab?.visibility = View.VISIBLE
		}else{
			chatTab?.visibility = View.GONE
		}

		// EventBus throws on a second registration of the same subscriber, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}

		// The presenters are created here. Calls made through mQLitePresenter before this point do
		// nothing.
		mQLitePresenter = QLiveHomePresenter()
		mQLitePresenter.attachView(this)

		mLoginPresenter = QLiveLoginPresenter()
		mLoginPresenter?.attachView(this)

		mDialogFragmentSet = HashSet()
		hideBaseTitle(true)

		//会话列表
		mQLiveConversationListFragment = PSimConversationMainFragment()

		mQLiveHomeScoreFragment = QLiveHomeScoreFragment()
		homeNewsFragment = HotLiveFragment()
		mQLiveMyFragment = QLiveMyFragment()
		microVideoFragment = BaoliaoFragment()
		// The order of these adds fixes the tab indices used everywhere else: 0 Baoliao, 1 score,
		// 2 hot live, 3 conversations, 4 my. onClick, jumpTaskPage and switchRedformEvent all
		// depend on it.
		mFragments.add(microVideoFragment!!)
		mFragments.add(mQLiveHomeScoreFragment!!)
		mFragments.add(homeNewsFragment!!)
		mFragments.add(mQLiveConversationListFragment!!)
		mFragments.add(mQLiveMyFragment!!)
		// The app opens on tab 1, the score tab.
		setCurrentTab(1)

		// 检查版本更新，之后获取首页弹窗广告
		initAd()
	}

	override fun onResume() {
		super.onResume()
		// A start time is only taken when coming back from the background. onPause clears
		// isForeground only when the whole app leaves the foreground, so moving between the app's
		// own activities keeps the earlier start.
		if (!isForeground) {
			isForeground = true
			startOnTime = System.currentTimeMillis()
		}
		// The IM is only set up again after a logout. The red-packet list is refreshed on every
		// resume.
		val login = V2TIMManager.getInstance().loginStatus
		if (login == V2TIMManager.V2TIM_STATUS_LOGOUT) {
			initIMSDK()
		}
		mQLitePresenter?.availablePackage("", "1")
	}

	/* 初始化IMSDK */
	private fun initIMSDK() {
		val loginStatus = V2TIMManager.getInstance().loginStatus
		// A new login starts only when not logged in, or when logged in as a user other than the
		// current userinfo id. In every other case, including while a login is in progress,
		// ImLoginSuccessEvent is posted right away.
		if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGINING) {
			// 未登录，或登录的用户不是当前用户时重新登录
			if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED
				|| V2TIMManager.getInstance().loginUser == null
				|| MyUserInstance.getInstance()?.userinfo == null
				|| !TextUtils.equals(V2TIMManager.getInstance().loginUser, MyUserInstance.getInstance()?.userinfo?.id)
			) {
				initImUser()
				return
			}
		}
		EventBus.getDefault().post(ImLoginSuccessEvent())
	}

	/**
	 *IMSDK 登录
	 */
	private fun initImUser() {
		// A different user still logged in is logged out first. That logout is asynchronous and
		// its result is ignored before initSDK and login run.
		if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED && V2TIMManager.getInstance().loginUser != null) {
			val loginId = V2TIMManager.getInstance().loginUser
			if (!TextUtils.equals(loginId, MyUserInstance.getInstance()?.userinfo?.id)) {
				V2TIMManager.getInstance().logout(object : V2TIMCallback {
					override fun onSuccess() {}
					override fun onError(code: Int, desc: String) {}
				})
			}
		}
		val userConfig = MyUserInstance.getInstance()?.userConfig
		if (userConfig != null) {
			// Without im_sdkappid in the config, 0 is passed as the app id.
			val sdkAppId = userConfig.config?.im_sdkappid ?: 0
			val config = V2TIMSDKConfig()
			config.logLevel = V2TIMSDKConfig.V2TIM_LOG_INFO

			// The listener of an earlier init is removed first, so its callbacks do not repeat.
			if (mSdkListener != null) {
				V2TIMManager.getInstance().removeIMSDKListener(mSdkListener)
			}
			mSdkListener = object : V2TIMSDKListener() {
				override fun onUserSigExpired() {
					super.onUserSigExpired()
					ToastUtils.showT("userSig 过期了")
				}

				override fun onConnectSuccess() {}

				override fun onConnectFailed(code: Int, error: String) {
					Log.e(TAG, "onConnectFailed")
				}

				override fun onConnecting() {
					Log.e(TAG, "onConnecting")
				}

				override fun onKickedOffline() {
					Log.e(TAG, "onKickedOffline")
				}

				override fun onSelfInfoUpdated(info: V2TIMUserFullInfo) {
					Log.e(TAG, "onSelfInfoUpdated")
				}
			}
			// The SDK listener is added before initSDK, so connection callbacks raised during init
			// reach it.
			V2TIMManager.getInstance().addIMSDKListener(mSdkListener)
			V2TIMManager.getInstance().initSDK(context, sdkAppId, config)
		}

		//开始接收消息
		initIMessageListener()
		if (mV2TIMConversationListener != null) {
			V2TIMManager.getConversationManager().removeConversationListener(mV2TIMConversationListener)
		}
		mV2TIMConversationListener = object : V2TIMConversationListener() {
			override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
				super.onTotalUnreadMessageCountChanged(totalUnreadCount)
				fetchConversations()
			}

			override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
				super.onNewConversation(conversationList)
				fetchConversations()
			}

			override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
				super.onConversationChanged(conversationList)
				fetchConversations()
			}
		}
		// Each unread or conversation change triggers a full fetchConversations.
		V2TIMManager.getConversationManager().addConversationListener(mV2TIMConversationListener)

		loginIm()
	}

	private fun fetchConversations() {
		// This starts at seq 0 with a count of Int.MAX_VALUE, so the whole list arrives in one
		// page and nextSeq goes unused. Every listener callback re-runs this full scan.
		V2TIMManager.getConversationManager().getConversationList(
			0, Int.MAX_VALUE,
			object : V2TIMValueCallback<V2TIMConversationResult?> {
				override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
					// An empty or missing list returns early, so both badges keep their previous
					// values.
					if (v2TIMConversationResult == null || v2TIMConversationResult.conversationList == null || v2TIMConversationResult.conversationList.isEmpty()) {
						return
					}
					val nextSeq = v2TIMConversationResult.nextSeq
					var unread = 0
					var videoUnRead = 0
					val conversationList = v2TIMConversationResult.conversationList
					if (conversationList == null) {
						return
					}
					for (conversation in conversationList) {
						//客服未读消息
						if (TextUtils.equals(MyUserInstance.getInstance()?.onlineCustomId, conversation.userID)){
							val customUnreadCount = conversation.unreadCount
							EventBus.getDefault().post(UpdateCustomerUnreadEvent().apply {
								count = customUnreadCount
							})
						}
						// BROADCAST and ADMINISTRATOR conversations, and those with recvOpt 2,
						// never count toward the chat badge.
						if (!TextUtils.equals(QLiveImUserId.BROADCAST, conversation.showName)
							&& !TextUtils.equals(QLiveImUserId.ADMINISTRATOR, conversation.showName)
							&& conversation.recvOpt != 2) {
							// Group chats with the anchor-fans or live-room prefix are left out of
							// the chat badge. Other groups count.
							if (conversation.type == V2TIMConversation.V2TIM_GROUP && !conversation.groupID.contains(
									QLiveImUserId.CHATGROUP_ANCHORFANS_PREFIX
								) && !conversation.groupID.contains(
									QLiveImUserId.CHATGROUP_LIVEROOM_PREFIX
								)
							) {
								unread += conversation.unreadCount
							}
							if (conversation.type == V2TIMConversation.V2TIM_C2C && !TextUtils.equals(MyUserInstance.getInstance()?.onlineCustomId,conversation.userID)) {
								unread += conversation.unreadCount
							}
						}

						// BROADCAST and ADMINISTRATOR unread counts go to the system count,
						// whatever their recvOpt.
						if (TextUtils.equals(QLiveImUserId.BROADCAST, conversation.showName)
							|| TextUtils.equals(QLiveImUserId.ADMINISTRATOR, conversation.showName)
						) {
							videoUnRead += conversation.unreadCount
						}
					}
					updateUnread(unread, videoUnRead)
				}

				override fun onError(code: Int, desc: String) {}
			})
	}


	private fun loginIm() {
		V2TIMManager.getInstance().login(MyUserInstance.getInstance()?.userinfo?.id,
			MyUserInstance.getInstance()?.userinfo?.txim_sign,
			object : V2TIMCallback {
				// The success event is only posted after a successful login. Errors are dropped,
				// so no login event follows a failure.
				override fun onSuccess() {
					//做相关的业务操作，例如：查询会话列表等
					afterLoginIm()
					EventBus.getDefault().post(ImLoginSuccessEvent())
				}

				override fun onError(code: Int, desc: String) {
				}
			})
	}

	private fun afterLoginIm() {
		val map = HashMap<String, String>()
		val avatar = MyUserInstance.getInstance()?.userinfo?.avatar ?: ""
		map["Tag_Profile_IM_Image"] = avatar

		val imUserIdList: MutableList<String> = ArrayList()
		imUserIdList.add(MyUserInstance.getInstance()?.userinfo?.id ?: "")
		V2TIMManager.getInstance().getUsersInfo(imUserIdList,object : V2TIMValueCallback<List<V2TIMUserFullInfo>?> {
			override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
			}

			override fun onError(errorCode: Int, errorMsg: String) {

			}
		})
		fetchConversations()

		//加入广播群
		V2TIMManager.getInstance().joinGroup("NOTIFY_ROOM", "some reason", object : V2TIMCallback{
			override fun onSuccess() {
				Log.e(TAG, "成功加入广播群")
			}

			override fun onError(code: Int, desc: String?) {
				Log.e(TAG, "加入广播群失败：$desc")
			}

		})
	}

	private fun clearImsdk() {
		// The message listener is removed before logout, and unInitSDK runs last, after every
		// listener is detached.
		removeRedPacketMessageListener()
		V2TIMManager.getInstance().logout(null)

		if (mSdkListener != null) {
			V2TIMManager.getInstance().removeIMSDKListener(mSdkListener)
			mSdkListener = null
		}

		if (mV2TIMConversationListener != null) {
			V2TIMManager.getConversationManager()
				.removeConversationListener(mV2TIMConversationListener)
			mV2TIMConversationListener = null
		}

		V2TIMManager.getInstance().unInitSDK()
	}

	private fun initIMessageListener() {
		// The listener is built once per registration cycle. removeRedPacketMessageListener nulls
		// it, so the next init builds a new one.
		if (timMessageListener == null) {
			timMessageListener = object : V2TIMSimpleMsgListener() {
				override fun onRecvC2CCustomMessage(
					msgID: String,
					sender: V2TIMUserInfo,
					customData: ByteArray?
				) {
					super.onRecvC2CCustomMessage(msgID, sender, customData)
					try {
						// A null payload is read as an empty string. Any parse failure is caught
						// below and the message is skipped.
						val customJSON = String(customData ?: byteArrayOf())
						val jsonObject = JSON.parseObject(customJSON)

						dealBroadCastEvent(jsonObject, customJSON)

						//更新客服未读消息
						if (TextUtils.equals(sender.userID,MyUserInstance.getInstance()?.onlineCustomId)){
							mQLiveMyFragment?.let {
								it.onRecvCustomerMsg()
							}
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}

				override fun onRecvGroupCustomMessage(
					msgID: String,
					groupID: String?,
					sender: V2TIMGroupMemberInfo,
					customData: ByteArray?
				) {
					super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)
					try {
						val customJSON = String(customData ?: byteArrayOf())
						val jsonObject = JSON.parseObject(customJSON)
						dealBroadCastEvent(jsonObject, customJSON)
						addMessage(groupID, customJSON)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}
		addRedPacketMessageListener()
	}

	private fun addRedPacketMessageListener() {
		if (timMessageListener != null) {
			V2TIMManager.getInstance().addSimpleMsgListener(timMessageListener)
		}
	}

	private fun removeRedPacketMessageListener() {
		try {
			if (timMessageListener != null) {
				V2TIMManager.getInstance().removeSimpleMsgListener(timMessageListener)
				timMessageListener = null
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun addMessage(groupID: String?, customJSON: String?) {
		// Only custom messages from the NOTIFY_ROOM group are handled here.
		if (customJSON != null
			&& TextUtils.equals(groupID, "NOTIFY_ROOM")
		) {
			try {
				val jsonObject = JSON.parseObject(customJSON)
				val action = jsonObject?.getString("Action")
				if (action != null) {
					when (action) {
						"SendPackage" -> {
							try {
								val imRedPacketMsg: QLiveIMRedPacketMsg? =
									JSON.parseObject(
										customJSON,
										QLiveIMRedPacketMsg::class.java
									)
								if (imRedPacketMsg?.data != null && imRedPacketMsg.data.isMsgAvailable() && imRedPacketMsg.data.packagex != null) {
									// Only packets with only_room "0" trigger a refresh of the
									// available list.
									if (TextUtils.equals(
											"0",
											imRedPacketMsg.data.packagex.only_room
										)
									) {
										mQLitePresenter?.availablePackage("", "1")
									}
								}
							} catch (e: Exception) {
								e.printStackTrace()
							}
						}
						"AllLuckyMoneyFinished", "AllNotOnlyRoomLuckyMoneyFinished" -> {
							drawRedPacket?.visibility = View.GONE
						}
						"reloadPubConfig" -> {
							try {
								val data = jsonObject?.getString("Data") ?: return
								val dataObj = JSON.parseObject(data)
								// The reload only applies when the message's sp_source equals the
								// stored SP_SOURCE_API value. The random 1 to 5 second delay
								// spreads the requests from clients that receive the same
								// broadcast at the same moment.
								if (dataObj?.containsKey("sp_source") == true && TextUtils.equals(dataObj.getString("sp_source"), SPUtils.getInstance().getString("SP_SOURCE_API"))) {
									// 随机延迟1~5秒后重新拉取配置
									val delayedSeconds: Int = (1..5).random()
									homeTabIv?.postDelayed({
										// The activity may be gone by the time the delay ends.
										if (!isDestroyed && !isFinishing) {
											mLoginPresenter?.getCommonConfig()
										}
									}, delayedSeconds * 1000L)
								}
							} catch (e: Exception) {
							}
						}
						else -> {}
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	private fun dealBroadCastEvent(jsonObject: JSONObject?, json: String?) {
		if (json == null || jsonObject == null) {
			return
		}
		val action = jsonObject.getString("Action")
		if (action != null) {
			when (action) {
				"AnchorStartLiveMessage" -> {
					//开播提醒
					if (jsonObject.getString("Data") == null) {
						return
					}
					try {
						val hotLive = JSON.parseObject(
							jsonObject.getString("Data"),
							QLiveHotLive::class.java
						)
						// A missing start_stamp becomes "0". A non-numeric one throws
						// NumberFormatException, which is caught below.
						val startStamp = if (!TextUtils.isEmpty(hotLive?.start_stamp) && hotLive != null) {
							hotLive.start_stamp ?: "0"
						} else {
							"0"
						}
						if (DateUtil.getTimeCompare(staticTime, startStamp.toLong())) {
							MyApp.getsInstance().hotLiveList.add(hotLive)
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
				"RaceStartLiveMessage" -> {
					//预约提醒
					try {
						val match = JSON.parseObject(json, QLiveBookMatch::class.java)
						// A null time prints as "null", which is not empty, so the line below
						// always runs and turns a null time into "0".
						var timeStr = match?.data?.time.toString()
						if (!TextUtils.isEmpty(timeStr + "")) {
							timeStr = (match?.data?.time ?: 0L).toString() + ""
						}
						if (DateUtil.getTimeCompare(staticTime, timeStr.toLong())) {
							MyApp.getsInstance().bookMatchList.add(match)
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
				"sendCouponGift" -> {
					//VIP赠送
					val item = JSON.parseObject(jsonObject.getString("Data"), QLiveMessageData::class.java)
					// Without a "type" object there is no coupon to show, so the message is
					// dropped.
					val coupn = item?.`type` ?: return

					val enquity = Enquity()
					enquity.id = coupn.couponId
					enquity.type = coupn.couponType
					enquity.name = coupn.short_display
					enquity.coupon_name = coupn.couponName
					val enquityList = ArrayList<Enquity>()
					enquityList.add(enquity)
					// 多重会员弹窗
					val noticeDialog: MultiVipNoticeDialog =
						MultiVipNoticeDialog.getInstance()
					noticeDialog.setOnResultListener {
						noticeDialog.dismiss()
						val fragment: DialogFragment =
							MultiVipResultNoticeDialog.getInstance(enquityList)
						try {
							fragment.show(supportFragmentManager, "noticeResult")
						}catch (e:Exception) {
						}
					}
					// show() can throw once state has been saved. The exception is swallowed and
					// the dialog is simply not shown.
					try {
						noticeDialog.show(supportFragmentManager, "notice")
					}catch (e: Exception) {
					}
				}
				"ChatGroupAnnouceNew" -> {
					//接收公告事件
					val message = JSON.parseObject(
						jsonObject.getString("Data"),
						QLiveMessageData::class.java
					)
					val announcement = message.announcement
					if (announcement != null) {
						val dialog = GroupAnnounceDialog.newInstance(announcement)
						try {
							dialog.show(supportFragmentManager)
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}
				else -> {}
			}
		}
	}

	override fun getHomePopAd(bean: QLiveBaseResponse<QLiveHomeAd>?) {
		if (bean != null) {
			if (bean.data != null) {
				val dialog: Dialog = QLiveHomeDialog(this, bean.data)
				if (!isFinishing) {
					dialog.show()
				}
			}
		}
	}

	private fun initAd() {
		val userConfig = MyUserInstance.getInstance()?.userConfig
		val version: String = userConfig?.config?.version_android ?: ""
		// The update check runs before the home pop-up ad. While the update dialog is up, the ad
		// is only requested from its close handler.
		if (CommonUtils.checkVersion(version, this) && userConfig != null) {
			val configX = userConfig.config
			if (configX != null && configX.isShowUpdate()) {
				// A second call while the dialog is already showing returns without requesting the
				// ad.
				if (mUpdateDialog?.isShowing == true) {
					return
				}
				mUpdateDialog =
					QLiveUpdateDialog(this, configX.dl_android_url)
				mUpdateDialog?.setClose {
					mUpdateDialog?.dismiss()
					// A forced update closes every activity instead of continuing to the ad.
					if (userConfig.config?.isForceUpdate() == true) {
						AppManager.getAppManager().finishAllActivity()
					} else {
						mQLitePresenter?.getHomePopAd()
					}
				}
				mUpdateDialog?.show()
				return
			}
		}
		mQLitePresenter?.getHomePopAd()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun jumpTaskPage(event: QLiveTaskPage) {
		when (event.type) {
			// Task types 0, 1, 2, 4 and 5 open tab 4. Other types are ignored.
			0, 1, 2, 4, 5 ->
				setCurrentTab(4)
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun addTaskRecord(record: QLiveTaskRecord) {
		// Type 1 records a comment stage and type 4 a watch-live stage. Other types do nothing.
		when (record.type) {
			1 -> {
				mQLitePresenter?.addSendCommentStage()
			}
			4 -> {
				mQLitePresenter?.addWatchLiveStage()
			}
			else -> {
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUpdateVideoTimeEvent(message: UpdateVideoTimeEvent) {
		mQLitePresenter?.updateVideoWatchTime(message.videoTime)
	}

	/*
	 * 红包微件数据接口调用回调*/
	override fun availablePackage(data: QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>>?) {
		// The float is hidden first, so an empty or null list leaves it hidden. Only the last
		// entry of the list is handed to RedPacketManager.
		drawRedPacket?.visibility = View.GONE
		if (data != null) {
			if (data.data != null && data.data.size > 0) {
				RedPacketManager.getInstance()
					.setRedPacketMsg(data.data[data.data.size - 1])
				updateFloatRedPacket()
			}
		}
	}

	private fun updateFloatRedPacket() {
		if (myrootView == null) {
			myrootView = findViewById(android.R.id.content)
		}
		if (RedPacketManager.getInstance().isExpire) {
			//红包过期
			if (drawRedPacket != null) {
				drawRedPacket?.visibility = View.GONE
			}
		} else {
			// The float view is created lazily and attached to android.R.id.content. It stays
			// hidden unless isShowAnchorRoom is set.
			if (drawRedPacket == null) {
				initFloatRedPacket(context)
			} else {
				if (RedPacketManager.getInstance().isShowAnchorRoom) {
					drawRedPacket?.visibility = View.VISIBLE
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onRedPackFinishEvent(event: RedPackFinishEvent?) {
		if (drawRedPacket != null) {
			drawRedPacket?.visibility = View.GONE
			// Dropping the reference makes the next updateFloatRedPacket build a new view.
			drawRedPacket = null
		}
		//重新调用
		mQLitePresenter?.availablePackage("", "1")
	}

	private fun initFloatRedPacket(context: Context) {
		drawRedPacket = QLiveDragImageView(context)
		drawRedPacket?.setImageResource(R.mipmap.ic_redpacket_float)
		val dp45 = SizeUtils.dp2px(45f)
		val dp60 = SizeUtils.dp2px(60f)
		val dp80 = SizeUtils.dp2px(80f)
		val dp10 = SizeUtils.dp2px(10f)
		// The float is 45 by 60 dp, placed 80 dp above the bottom and 10 dp from the end edge.
		val params = FrameLayout.LayoutParams(dp45, dp60)
		params.bottomMargin = dp80
		params.rightMargin = dp10
		params.gravity = Gravity.END or Gravity.BOTTOM
		myrootView?.addView(
			drawRedPacket,
			params
		)
		drawRedPacket?.setOnCustomDragListener {
		}
		drawRedPacket?.setOnClickListener { view: View? ->
			if (drawRedPacket != null && drawRedPacket?.isDrag == true) {
				return@setOnClickListener
			}
			try {
				val fragment = QLiveRedpacketListDialog(context)
				fragment.show(supportFragmentManager)
			} catch (e: Exception) {
			}
		}
		if (!RedPacketManager.getInstance().isShowAnchorRoom) {
			drawRedPacket?.visibility = View.GONE
		}
	}

	/**
	 * 累计当天在线时长，满半小时上报
	 */
	private fun addOnlineStage() {
		// The stored value has the form "<lastWriteMillis>-<accumulatedMillis>". For example,
		// "<t>-1200000" means 20 minutes have been counted today. Both parts must parse as Long; a
		// malformed value throws here.
		val sp = SPUtils.getInstance()
		val stored = sp.getString(KEY_ONLINE_COUNT, "")
		var countTime = 0L

		if (!TextUtils.isEmpty(stored)) {
			if (stored.contains("-")) {
				val strs = stored.split("-".toRegex()).dropLastWhile { it.isEmpty() }
					.toTypedArray()
				val statTime = strs[0].toLong()
				//判断是否是今天
				if (!DateUtil.isToday(statTime)) {
					sp.put(
						KEY_ONLINE_COUNT,
						System.currentTimeMillis().toString() + ("-" + 0), false
					)
					return
				}
				if (strs.size > 1) {
					countTime = strs[1].toLong()
				}

				//计时时长
				if (startOnTime > 0) {
					val now = System.currentTimeMillis()
					val duration = now - startOnTime
					if (duration > 0) {
						countTime += duration
						sp.put(
							KEY_ONLINE_COUNT,
							System.currentTimeMillis().toString() + ("-" + countTime), false
						)
					}
					startOnTime = System.currentTimeMillis()
				}

				//在线时长不足半个小时
				if (countTime < 30 * 60 * 1000) {
					return
				}

				// Reporting only happens when logged in. Otherwise the count keeps growing across
				// ticks. Only a successful report resets it to 0; a failed request leaves it as it
				// is, so the next tick tries again.
				if (MyUserInstance.getInstance()?.visitorIsLogin2()==true) {
					HttpUtils.getInstance().addOnlineStage(object : StringCallback() {
						override fun onSuccess(response: Response<String?>) {
							sp.put(
								KEY_ONLINE_COUNT,
								System.currentTimeMillis().toString() + ("-" + 0), false
							)
						}
					})
				}
			} else {
				sp.put(
					KEY_ONLINE_COUNT,
					System.currentTimeMillis().toString() + ("-" + 0), false
				)
			}
		} else {
			sp.put(
				KEY_ONLINE_COUNT,
				System.currentTimeMillis().toString() + ("-" + 0), false
			)
		}
	}

	@SuppressLint("MissingSuperCall")
	override fun onBackPressed() {
		// A second back press within 2000 ms closes all activities. super is never called, so a
		// single press does not finish this screen. The flag is in the companion object, so every
		// instance shares it, and a Timer thread clears it.
		if (!mBackKeyPressed) {
			ToastUtils.showT("再按一次退出程序")
			mBackKeyPressed = true
			val timer = Timer()
			timer.schedule(object : TimerTask() {
				override fun run() {
					mBackKeyPressed = false
				}
			}, 2000)
		} else {
			AppManager.getAppManager().finishAllActivity()
		}
	}

	@OnClick(R.id.my_tab, R.id.match_tab, R.id.home_tab, R.id.chat_tab, R.id.video_tab)
	fun onClick(view: View) {
		when (view.id) {
			R.id.video_tab -> {
				setCurrentTab(0)
			}
			R.id.match_tab -> {
				setCurrentTab(1)
			}
			R.id.home_tab -> {
				setCurrentTab(2)
			}
			R.id.chat_tab -> {
				setCurrentTab(3)
			}
			R.id.my_tab -> {
				setCurrentTab(4)
			}
			else -> {
			}
		}
	}

	fun addDialogFragment(dialogFragment: DialogFragment?) {
		if (mDialogFragmentSet != null && dialogFragment != null) {
			mDialogFragmentSet?.add(dialogFragment)
		}
	}

	//标记未读消息数
	fun updateUnread(totalUnreadCount: Int, systemUnreadCount: Int) {
		//更新聊天总未读数
		numStr = if (totalUnreadCount > 99) {
			"99+"
		} else {
			(if (totalUnreadCount < 0) 0 else totalUnreadCount).toString()
		}
		if (!isFinishing && tvChatCount != null){
			if (!TextUtils.isEmpty(numStr) && !TextUtils.equals(numStr, "0")) {
				tvChatCount?.setVisibility(View.VISIBLE)
				tvChatCount?.setText(numStr)
			} else {
				tvChatCount?.setVisibility(View.GONE)
			}

			// A systemUnreadCount of -1 means "leave the system count unchanged".
			// fetchConversations always passes a value of 0 or more.
			if (systemUnreadCount != -1) {
				//更新系统未读消息
				val countBack = if (systemUnreadCount > 99) {
					"99+"
				} else {
					(if (systemUnreadCount < 0) 0 else systemUnreadCount).toString()
				}
				mQLiveMyFragment?.setNumStr(countBack)
				onGetUnRead?.getUnReadCount(countBack)
			}
		}
	}

	fun setOnGetUnRead(onGetUnRead: QLiveOnGetUnRead?) {
		this.onGetUnRead = onGetUnRead
	}

	/**
	 * If the package info cannot be read, a fixed message is returned instead of a version.
	 */
	fun getVersion(): String {
		return try {
			val manager: PackageManager = this.packageManager
			val info: PackageInfo = manager.getPackageInfo(this.packageName, 0)
			val version = info.versionName
			version ?: ""
		} catch (e: Exception) {
			e.printStackTrace()
			"无法获取到版本号"
		}
	}

	override fun onPause() {
		// This only runs when no process of this package is in the foreground. Switching to
		// another screen of the app keeps timing running.
		if (!isAppOnForeground()) {
			if (startOnTime > 0) {
				// The span since the last tick is added to today's count, as the tick does.
				addOnlineStage()
				// Zeroing startOnTime lets onResume take a fresh start time, and it stops the
				// timer tick and onDestroy from counting this span again.
				startOnTime = 0L
			}
			isForeground = false
		}

		super.onPause()
	}

	private fun isAppOnForeground(): Boolean {
		// Any exception, or no matching process, counts as not in the foreground.
		try {
			val activityManager =
				applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager?
			val packageName: String = applicationContext.packageName
			val appProcessList = activityManager?.runningAppProcesses
			if (appProcessList != null && appProcessList.isNotEmpty()) {
				for (appProcess in appProcessList) {
					if (appProcess != null) {
						// 本应用进程处于前台
						if (TextUtils.equals(packageName, appProcess.processName)
							&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						) {
							return true
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return false
	}

	override fun onDestroy() {
		// Pending HTTP calls are cancelled and EventBus is unregistered before IM teardown, so no
		// callback reaches this activity while it is torn down.
		HttpUtils.getInstance().cancelAll()

		MyApp.getsInstance().stopCastService()
		EventBus.getDefault().unregister(this)
		clearImsdk()
		if (mUpdateDialog != null) {
			mUpdateDialog?.dismiss()
		}
		//在线时长统计
		if (startOnTime > 0) {
			addOnlineStage()
			startOnTime = 0L
		}
		if (onlineCountDownTimer != null) {
			onlineCountDownTimer?.cancel()
			onlineCountDownTimer = null
		}

		homeNewsFragment = null
		mQLiveMyFragment = null
		mQLiveHomeScoreFragment = null
		microVideoFragment = null
		mQLiveConversationListFragment = null
		mDialogFragmentSet?.clear()
		mUpdateDialog = null
		mFragments.clear()
		super.onDestroy()
	}

	override fun onQLiveErrorCathed(throwable: Throwable?) {
		dismissQLiveLoading()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
	}

	private fun addFragment(tabFragment: Fragment?) {
		if (tabFragment == null) return
		try {
			// Other tabs are hidden in their own transaction before this one is shown or added. A
			// newly added fragment is visible without an explicit show.
			hideElseFragment(tabFragment)
			if (tabFragment.isAdded) {
				showFragment(tabFragment)
			} else {
				// Fragments are tagged with their simple class name. commitAllowingStateLoss lets
				// a tab switch after state is saved go ahead instead of throwing.
				supportFragmentManager.beginTransaction()
					.add(R.id.fl_fragment, tabFragment, tabFragment.javaClass.simpleName)
					.commitAllowingStateLoss()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun hideElseFragment(fragment: Fragment) {
		val beginTransaction = supportFragmentManager.beginTransaction()
		val count = mFragments.size
		for (i in 0 until count) {
			val other = mFragments[i]
			if (fragment != other && other != null && other.isAdded) {
				beginTransaction.hide(other)
				Log.e(TAG, other.toString())
			}
		}
		beginTransaction.commitAllowingStateLoss()
	}

	private fun showFragment(fragment: Fragment?) {
		val ft = supportFragmentManager.beginTransaction()
		if (fragment == null) {
			return
		}
		ft.show(fragment).commitAllowingStateLoss()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun UpdateUnReadMsgEvent(updateUnReadMsgEvent: QLiveUpdateUnReadMsgEvent) {
		updateUnread(updateUnReadMsgEvent.unReadCount, updateUnReadMsgEvent.sysunReadCount)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onLoginChange(messageEvent: QLiveLoginChangeBus) {
		// The VIP-award flag is reset under the current user id, so the check runs again for the
		// account now logged in.
		SPUtils.getInstance().put(
			"CHECK_VIP_AWARD_RESULT${
				MyUserInstance.getInstance()?.userinfo?.id
			}", false
		)

		val params = HttpParams()
		params.put("platform", "2")
		params.put("sp_source", "38")
		params.put("app_version", StringUtil.getVersionCode(MyApp.getsInstance()))
		params.put("mobile_model", Build.BRAND + Build.MODEL)
		params.put("system_ver", Build.VERSION.SDK_INT)
		params.put("channel_code", SPUtils.getInstance().getString("flavor_qlite"))

		if (MyUserInstance.getInstance()?.visitorIsLogin2() == true && MyUserInstance.getInstance()?.userinfo != null) {
			params.put("token", MyUserInstance.getInstance()?.userinfo?.token)
			params.put("uid", MyUserInstance.getInstance()?.userinfo?.id)
		}

		// The common params must be in place before the requests below, so that they carry the new
		// token and uid. sp_source 38 matches the value used in the activity URL.
		OkGo.getInstance().addCommonParams(params)
		mLoginPresenter?.getCommonConfig()
		mQLitePresenter?.getUserInfo()
		mQLitePresenter?.availablePackage("", "1")
		if (mQLitePresenter != null && MyUserInstance.getInstance()?.visitorIsLogin2() == true){
			popCouponPage = 1
			mQLitePresenter?.getPopupCoupons(1)
		}

		//检查首充VIP
		if (mQLitePresenter != null && MyUserInstance.getInstance()?.visitorIsLogin2() == true) {
			mQLitePresenter?.checkFirstVipAward()
		}

		if (mQLitePresenter != null && MyUserInstance.getInstance()?.visitorIsLogin2() == true) {
			mQLitePresenter?.getCouponsList()
			mQLitePresenter?.updateThirdMember()
		}
	}

	override fun getFirstVipAward(response: QLiveBaseResponse<*>?) {
		if (response?.isSuccess == true) {
			ToastUtils.showT("领取成功")

			updateUserInfo()
			// Setting the flag stops initData from checking the first-recharge award again for
			// this user.
			SPUtils.getInstance()
				.put("CHECK_VIP_AWARD_RESULT${MyUserInstance.getInstance()?.userinfo?.id}", true)

			if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
				startActivity(Intent(this, EnquityCenterActivity::class.java))
			}
		} else {
			ToastUtils.showT("领取失败")
		}
	}

	private var popCouponList = arrayListOf<Enquity>()
	private var popCouponPage = 1
	private var popCouponTotal = 1

	override fun checkFirstVipAward(response: QLiveBaseResponse<PSimCheckVipAwardResult>?){
		if (response?.isSuccess == true && response.data != null) {
			val checkVipAward = response.data

			if (null != checkVipAward.appFirstVip) {
				// A received value of "0" means the award has not been taken, so the flag stays
				// false and the notice is shown.
				if ("0" == checkVipAward.appFirstVip?.received) {
					SPUtils.getInstance()
						.put("CHECK_VIP_AWARD_RESULT${MyUserInstance.getInstance()?.userinfo?.id}", false)
					showVipNotice(checkVipAward.appFirstVip?.days)
				} else {
					SPUtils.getInstance()
						.put("CHECK_VIP_AWARD_RESULT${MyUserInstance.getInstance()?.userinfo?.id}", true)
				}
			}
		}
	}

	private fun showVipNotice(days: String?) {
		// A notice that is already showing is not stacked a second time.
		if (vipNoticeDialog != null && vipNoticeDialog?.isShowing == true) {
			return
		}
		vipNoticeDialog = PSimVipNoticeDialog.getInstance("看球VIP ${days}天", "1", "")
		vipNoticeDialog?.setFillWidth(false)
		vipNoticeDialog?.setOnResultListener {
			if (mQLitePresenter != null && MyUserInstance.getInstance()?.visitorIsLogin2() == true) {
				mQLitePresenter?.getFirstVipAward()
			}
		}
		try {
			vipNoticeDialog?.show(supportFragmentManager)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private var vipNoticeDialog: PSimVipNoticeDialog? = null

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun imlogin(bean: QLiveImLoginEvent){
		if (V2TIMManager.getInstance()?.loginStatus!= V2TIMManager.V2TIM_STATUS_LOGINED) {
			initIMSDK()
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun UpdateEnquityCountEvent(event: UpdateEnquityCountEvent) {
		if (tvRedHot != null) {
			if (event.unReadCount > 0){
				tvRedHot?.text = event.unReadCount.toString()
				tvRedHot?.visibility = View.VISIBLE
			}else{
				tvRedHot?.visibility = View.GONE
			}
		}
	}

	override fun getCouponsList(response: QLiveBaseResponse<ArrayList<Enquity>>?) {
		if (response != null && response.data != null) {
			MyApp.enquityList.postValue(response.data)
		}
	}

	override fun getCommonConfig(response: QLiveBaseResponse<QLiveUserConfig>?) {
		if (response?.isSuccess == true) {
			MyApp.site_h5_prep_domain = response.data?.config?.site_h5_prep_domain
			SPUtils.getInstance().put("site_h5_prep_domain", response.data?.config?.site_h5_prep_domain)
			MyUserInstance.getInstance()?.setUserConfig(response.data)
			val json = JSON.toJSONString(response.data)
			SPUtils.getInstance().put("USER_CONFIG", json, false)

			hasShowChatTab = MyUserInstance.getInstance()?.isShowUserPrivateChat==true
			isShowHotLiveRoom = MyUserInstance.getInstance()?.isShowLiveTab() == true
			if (isShowHotLiveRoom) {
				home_tab?.visibility = View.VISIBLE
			} else {
				home_tab?.visibility = View.GONE
			}

			// Unlike in initView, chat tab visibility here depends only on the config flag, not on
			// login.
			if (hasShowChatTab) {
				chatTab?.visibility = View.VISIBLE
			} else {
				chatTab?.visibility = View.GONE
			}

			if (MyUserInstance.getInstance()?.isShowBaoliao == true){
				video_tab?.visibility = View.VISIBLE
			}else{
				video_tab?.visibility = View.GONE
			}
		}
	}

	override fun updateThirdMember(response: QLiveBaseResponse<ThirdMemberData>?) {
		response?.setShowErrToast(false)
		if (response != null && response.isSuccess){
			val userInfo = MyUserInstance.getInstance()?.userinfo
			userInfo?.third_member = response.data.third_member
			MyUserInstance.getInstance()?.setUserInfo(userInfo)
		}
	}

	/**
	 * 获取用户信息
	 */
	private fun updateUserInfo() {
		if (MyUserInstance.getInstance()?.hasToken() == true) {
			mQLitePresenter?.getUserInfo()
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun updateUserInfo(bean: QLiveUpdateUserInfo?) {
		mQLitePresenter?.getUserInfo()
	}

	override fun setUserInfo(bean: QLiveUserRegist?) {
		if (bean != null) {
			var needGetConfig = false
			// Config is fetched again when there was no previous user or the previous id was "0".
			if (MyUserInstance.getInstance()?.userinfo == null
				|| MyUserInstance.getInstance()?.userinfo?.id == "0"
			) {
				needGetConfig = true
			}
			MyUserInstance.getInstance()?.setUserInfo(bean)

			if (needGetConfig) {
				mLoginPresenter?.getCommonConfig()
			}
			val login = V2TIMManager.getInstance().loginStatus
			// Any state other than logged in, including a login in progress, re-runs initIMSDK.
			if (login != V2TIMManager.V2TIM_STATUS_LOGINED) {
				initIMSDK()
			}
		}
	}


	private fun selectedTab(tab: Int) {
		videoTabIv?.visibility = View.VISIBLE
		videoTabIvSel?.visibility = View.GONE
		homeTabIv?.visibility = View.VISIBLE
		homeTabIvSel?.visibility = View.GONE
		matchTabIv?.visibility = View.VISIBLE
		matchTabIvSel?.visibility = View.GONE
		myTabIv?.visibility = View.VISIBLE
		myTabIvSel?.visibility = View.GONE
		chatTabIv?.visibility = View.VISIBLE
		chatTabIvSel?.visibility = View.GONE
		when (tab) {
			0 -> {
				videoTabIv?.visibility = View.GONE
				videoTabIvSel?.visibility = View.VISIBLE
				videoTabIvSel?.playAnimation()
				videoTabTv?.setTextColor(resources.getColor(R.color.home_selected_color))
				matchTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				homeTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				myTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				chatTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
			}
			1 -> {
				matchTabIv?.visibility = View.GONE
				matchTabIvSel?.visibility = View.VISIBLE
				matchTabIvSel?.playAnimation()
				videoTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				matchTabTv?.setTextColor(resources.getColor(R.color.home_selected_color))
				homeTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				myTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				chatTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
			}
			2 -> {
				homeTabIv?.visibility = View.GONE
				homeTabIvSel?.visibility = View.VISIBLE
				homeTabIvSel?.playAnimation()
				videoTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				matchTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				homeTabTv?.setTextColor(resources.getColor(R.color.home_selected_color))
				myTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				chatTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
			}
			3 -> {
				chatTabIv?.visibility = View.GONE
				if (chatTabIvSel != null) {
					chatTabIvSel?.visibility = View.VISIBLE
					chatTabIvSel?.playAnimation()
				}

				videoTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				matchTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				homeTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				myTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				chatTabTv?.setTextColor(resources.getColor(R.color.home_selected_color))
				if (tvChatCount != null) {
					if (!TextUtils.isEmpty(numStr) && !TextUtils.equals(numStr, "0")) {
						tvChatCount?.setVisibility(View.VISIBLE)
						tvChatCount?.setText(numStr)
					} else {
						tvChatCount?.setVisibility(View.GONE)
					}
				}
			}
			4 -> {
				myTabIv?.visibility = View.GONE
				myTabIvSel?.visibility = View.VISIBLE
				myTabIvSel?.playAnimation()
				videoTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				matchTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				homeTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
				myTabTv?.setTextColor(resources.getColor(R.color.home_selected_color))
				chatTabTv?.setTextColor(resources.getColor(R.color.home_no_selected_color))
			}
			else -> {
			}
		}
	}

	/**
	 * Tab positions index straight into mFragments, so 0 to 4 are the only valid values; anything
	 * else throws IndexOutOfBoundsException. nowPage is set before the fragment switch, so it
	 * changes even if the transaction fails.
	 */
	private fun setCurrentTab(position: Int) {
		nowPage = position
		selectedTab(nowPage)
		addFragment(mFragments[nowPage])
	}

	override fun getPopupCoupons(response: QLiveBaseResponse<PopEnquityData>?) {
		// Paging state lives in popCouponPage. Callers must set it to 1 before the first request,
		// so that the list is cleared here.
		if (popCouponPage == 1){
			popCouponList.clear()
		}
		response?.setShowErrToast(false)
		if (response?.isSuccess==true && response?.data != null){
			if (response.data?.list != null){
				popCouponList.addAll(response.data?.list!!)
				// total is only replaced by positive values, so a response without it keeps the
				// previous total.
				if ((response.data?.total?:0) > 0){
					popCouponTotal = response.data?.total?:0
				}
				// 还有下一页时继续拉取
				if (!response.data?.list.isNullOrEmpty() && popCouponList.size < popCouponTotal){
					popCouponPage ++
					mQLitePresenter?.getPopupCoupons(popCouponPage)
					return
				}
			}
		}
		// The dialog also shows whatever was collected before a failed page.
		if (popCouponList.isNotEmpty()) {
			// 多重会员弹窗
			val noticeDialog: MultiVipNoticeDialog =
				MultiVipNoticeDialog.getInstance()
			noticeDialog.setOnResultListener {
				noticeDialog.dismiss()
				val fragment: DialogFragment =
					MultiVipResultNoticeDialog.getInstance(popCouponList)
				try {
					fragment.show(supportFragmentManager, "noticeResult")
				}catch (e:Exception) {
				}
				SPUtils.getInstance()
					.put("CHECK_VIP_NOTICE${MyUserInstance.getInstance()?.userinfo?.id}", true)
			}
			try {
				noticeDialog.show(supportFragmentManager, "notice")
			}catch (e: Exception) {
			}
		}
	}
}
