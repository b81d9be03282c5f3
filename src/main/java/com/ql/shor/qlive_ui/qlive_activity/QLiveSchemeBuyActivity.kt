/*
 * Shows one expert plan, picked by the "plan_id" intent extra, and handles buying it. The
 * presenter fetches the detail and calls back getRedformPlanDetail, which fills the author header,
 * the match card, the plan items and the history strip, and chooses a layout from event_status and
 * is_purchased. A plan that has not started and is not bought shows a pay area and a countdown.
 * Tapping pay asks the presenter for free claims, and that callback opens SchemeBuySelectDialog,
 * whose button calls purchasePlan. A successful purchase posts PlanPurchaseEvent, which this
 * activity also receives through EventBus and answers with a new detail fetch, so the unlocked
 * content appears.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ql.lib.model.QLiveUserRegist
import com.ql.lib.utils.FormatCurrentData
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_dialog.SchemeBuySelectDialog
import com.ql.shor.qlive_eventbus.PlanPurchaseEvent
import com.ql.shor.qlive_interfaces.OnCountDownTimerListener
import com.ql.shor.qlive_model.qlive_entity.FreeClaimsData
import com.ql.shor.qlive_model.qlive_entity.PushOrder
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.RedFormPlanDetail
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_adapter.DetailBeAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveRedFormPlanAdapter
import com.ql.shor.qlive_util.CommonUtils
import com.ql.shor.qlive_util.DateUtil
import com.ql.shor.qlive_util.HttpUtils
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_util.WebUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 方案详情
 */
class QLiveSchemeBuyActivity : QLiveMvpActivity<QLiveHomePresenter>(),
    QLiveHomeContract.View {
    @BindView(R.id.civ_ava)
    @JvmField
    var civ_ava: CircleImageView? = null

    @BindView(R.id.civ_away_logo)
    @JvmField
    var civ_away_logo: CircleImageView? = null

    @BindView(R.id.civ_home_logo)
    @JvmField
    var civ_home_logo: CircleImageView? = null

    @BindView(R.id.iv_color_form)
    @JvmField
    var iv_color_form: ImageView? = null

    @BindView(R.id.iv_league)
    @JvmField
    var iv_league: ImageView? = null

    @BindView(R.id.ll_match_beginning)
    @JvmField
    var ll_match_beginning: View? = null

    @BindView(R.id.ll_match_ready)
    @JvmField
    var ll_match_ready: View? = null

    @BindView(R.id.rl_attend_color)
    @JvmField
    var rl_attend_color: View? = null

    @BindView(R.id.rl_attend_match_color)
    @JvmField
    var rl_attend_match_color: View? = null

    @BindView(R.id.rl_continue_red)
    @JvmField
    var rl_continue_red: View? = null

    @BindView(R.id.rl_match_beginning)
    @JvmField
    var rl_match_beginning: View? = null

    @BindView(R.id.rl_match_ready)
    @JvmField
    var rl_match_ready: View? = null

    @BindView(R.id.rl_pay_for)
    @JvmField
    var rl_pay_for: View? = null

    @BindView(R.id.rl_view)
    @JvmField
    var rl_view: View? = null

    @BindView(R.id.rv_be)
    @JvmField
    var rv_be: RecyclerView? = null

    @BindView(R.id.rv_history)
    @JvmField
    var rv_history: RecyclerView? = null

    @BindView(R.id.tv_attend_title)
    @JvmField
    var tv_attend_title: TextView? = null

    @BindView(R.id.tv_away_team)
    @JvmField
    var tv_away_team: TextView? = null

    @BindView(R.id.tv_bought)
    @JvmField
    var tv_bought: TextView? = null

    @BindView(R.id.tv_coin_num)
    @JvmField
    var tv_coin_num: TextView? = null

    @BindView(R.id.tv_continue_red)
    @JvmField
    var tv_continue_red: TextView? = null

    @BindView(R.id.tv_creat_time)
    @JvmField
    var tv_creat_time: TextView? = null

    @BindView(R.id.tv_day)
    @JvmField
    var tv_day: TextView? = null

    /**
     * tv_hh, tv_mm and tv_ss are written only by CountDownUtil.setSecond2, once per countdown
     * tick.
     */
    @BindView(R.id.tv_hh)
    @JvmField
    var tv_hh: TextView? = null

    @BindView(R.id.tv_home_team)
    @JvmField
    var tv_home_team: TextView? = null

    @BindView(R.id.tv_league)
    @JvmField
    var tv_league: TextView? = null

    @BindView(R.id.tv_match_status)
    @JvmField
    var tv_match_status: TextView? = null

    @BindView(R.id.tv_match_title)
    @JvmField
    var tv_match_title: TextView? = null

    @BindView(R.id.tv_mm)
    @JvmField
    var tv_mm: TextView? = null

    @BindView(R.id.tv_name)
    @JvmField
    var tv_name: TextView? = null

    @BindView(R.id.tv_name_title)
    @JvmField
    var tv_name_title: TextView? = null

    @BindView(R.id.tv_sche_title)
    @JvmField
    var tv_sche_title: TextView? = null

    @BindView(R.id.tv_score)
    @JvmField
    var tv_score: TextView? = null

    @BindView(R.id.tv_sport_type)
    @JvmField
    var tv_sport_type: TextView? = null

    @BindView(R.id.tv_ss)
    @JvmField
    var tv_ss: TextView? = null

    @BindView(R.id.tv_time)
    @JvmField
    var tv_time: TextView? = null

    @BindView(R.id.tv_win_rate)
    @JvmField
    var tv_win_rate: TextView? = null

    @BindView(R.id.v_info)
    @JvmField
    var v_info: View? = null

    /**
     * Hidden at start. It is made visible only in the ended or purchased layouts, and there only
     * when push_order_content is not empty.
     */
    @BindView(R.id.wv_content)
    @JvmField
    var wv_content: WebView? = null

    /**
     * One instance is created in initQLiteView and reused on every refetch, so each new response
     * replaces its duration and listener.
     */
    private var countDownUtil: CountDownUtil? = null
    /**
     * Replaced by the intent extra, which is null when the extra is absent. It is used to fetch,
     * to buy and to match incoming PlanPurchaseEvent posts.
     */
    private var plan_id: String? = ""
    /**
     * Holds the latest fetched detail. It is set to null when a successful response has no data,
     * and subscribeMaster edits its is_subscribed in place.
     */
    private var detail: RedFormPlanDetail? = null//详情对象
    private var detailBeAdapter: DetailBeAdapter? = null//方案内容
    private var pSimRedFormPlanAdapter: QLiveRedFormPlanAdapter? =
        null    //方案 近期中红战绩
    /**
     * This list instance is handed to the history adapter. It is cleared and refilled only when a
     * response carries a non-empty competition_results_list.
     */
    private val pSimRedFormPlans by lazy { mutableListOf<String>() }    //专家红单方案 列表

    override fun getLayoutId(): Int {
        return R.layout.activity_buy_scheme
    }

    /**
     * getData does nothing while mQLitePresenter is null, so the first fetch relies on
     * initQLiteView having created and attached the presenter.
     */
    override fun initData() {
        getData()
    }

    override fun initQLiteView() {
        // The check stops a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        mQLitePresenter = QLiveHomePresenter()
        mQLitePresenter?.attachView(this)
        hideBaseTitle(false)
        setBaseTitle("方案详情")
        // Read before any fetch, because getData, purchasePlan and the event filter all use
        // plan_id.
        plan_id = intent.getStringExtra("plan_id")
        if (countDownUtil == null) {
            countDownUtil = CountDownUtil()
        }
        // Every panel that depends on state starts hidden, and the first successful response
        // decides which ones to show.
        wv_content?.visibility = View.GONE
        ll_match_beginning?.visibility = View.GONE
        ll_match_ready?.visibility = View.GONE
        rl_match_beginning?.visibility = View.GONE
        rl_match_ready?.visibility = View.GONE
        wv_content?.setBackgroundColor(resources.getColor(R.color.transparent))
        //方案详情列表设置
        rv_be?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        detailBeAdapter = DetailBeAdapter()
        rv_be?.adapter = detailBeAdapter
        // A visitor who is not logged in gets a toast. If MyUserInstance returns null, the login
        // check is skipped. Nothing happens until a detail has loaded.
        civ_ava?.setOnClickListener {
            val myUserInstance = MyUserInstance.getInstance()
            if (myUserInstance != null) {
                if (!myUserInstance.visitorIsLogin()) {
                    ToastUtils.showT(resources.getString(R.string.no_login_tip))
                    return@setOnClickListener
                }
            }
            if (detail == null) {
                return@setOnClickListener
            }
            // Only "0" is blocked here. Null or any other value still opens MasterInfoActivity,
            // even though the v_info marker is shown only for "1".
            val isMasterHasDetail = detail?.is_master_has_detail
            if ("0" == isMasterHasDetail) {
                ToastUtils.showT("该大师隐藏了个人主页")
                return@setOnClickListener
            }
            startActivity(
                Intent(
                    this,
                    MasterInfoActivity::class.java
                ).putExtra("user_id", detail?.user_id)
            )
        }
    }

    /**
     * Each call re-runs the whole rendering in getRedformPlanDetail, including a new countdown
     * while the plan is still on sale.
     */
    private fun getData() {
        mQLitePresenter?.getRedformPlanDetail(plan_id)
    }


    /**
     * Horizontal strip. It is built the first time a non-empty history list arrives.
     */
    private fun initRedFormPlanAdapter() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_history?.layoutManager = manager
        pSimRedFormPlanAdapter = QLiveRedFormPlanAdapter()
        pSimRedFormPlanAdapter?.submitList(pSimRedFormPlans)
        rv_history?.adapter = pSimRedFormPlanAdapter
    }

    /**
     * On the first call the list is submitted twice, once inside initRedFormPlanAdapter and once
     * here.
     */
    private fun setRedFormPlanAdapter() {
        if (pSimRedFormPlanAdapter == null) {
            initRedFormPlanAdapter()
        }
        pSimRedFormPlanAdapter?.submitList(pSimRedFormPlans)
    }

    @SuppressLint("SetTextI18n")
    override fun getRedformPlanDetail(response: QLiveBaseResponse<RedFormPlanDetail>?) {
        // A null or failed response changes nothing, so the screen keeps what it showed before.
        if (response != null && response.isSuccess) {
            //赋值给detail
            detail = response.data
            // detail has already been overwritten at this point, so after an empty response the
            // avatar click returns early.
            if (detail == null) {
                return
            }
            // The title background is reset to white on every fetch and turns grey below only when
            // push_order_content is present.
            tv_sche_title?.setBackgroundColor(resources.getColor(R.color.white))
            //连红数
            if (PQUtils.parseInt(detail?.lian_hong) > 1) {
                // Only a parsed count above 1 shows the badge, so "3" shows "3连红" while "1" or
                // text that cannot be parsed hides it.
                tv_continue_red?.text = "${detail?.lian_hong}连红"
                rl_continue_red?.visibility = View.VISIBLE
            } else {
                rl_continue_red?.visibility = View.GONE
            }
            //判断是否可以点头像拿到个人主页 0是隐藏 1是显示,防止其它状态误入；
            if ("1" != detail?.is_master_has_detail) {
                v_info?.visibility = View.GONE
            } else {
                v_info?.visibility = View.VISIBLE
            }
            //方案结果
            detailBeAdapter?.setCompetition_result(detail?.competition_results)
            //赛事进行状态
            detailBeAdapter?.setEvent_status(detail?.event_status)
            //是否 已经购买
            detailBeAdapter?.setIsPurchased(detail?.is_purchased)
            //主客队伍名
            detailBeAdapter?.setName(detail?.home_team_name, detail?.away_team_name)
            // Null entries and entries with a null or empty slipItemsList are dropped. An empty
            // list is still submitted, so old rows are cleared.
            val slip_items_list = detail?.slip_items_list
            val list = mutableListOf<PushOrder.BeItems>()
            if (slip_items_list != null && slip_items_list.isNotEmpty()) {
                for (items in slip_items_list) {
                    if (items == null) continue
                    val itemsList = items.slipItemsList
                    if (itemsList != null && itemsList.isNotEmpty()) {
                        list.add(items)
                    }
                }
            }
            detailBeAdapter?.submitList(list)

            //赋值
            if (TextUtils.isEmpty(detail?.price)) {
                // An empty price shows "0". Otherwise the raw string is shown as it is.
                tv_coin_num?.text = "0"
            } else {
                tv_coin_num?.text = "" + detail?.price
            }
            //支付倒计时赋值-更新详情
            val distanceTime = PQUtils.parseLong(detail?.getDistance_time_long())

            // CountDownTimer counts in milliseconds, so distanceTime is used as milliseconds. A zero or
            // negative value stores 0, so no countdown starts.
            countDownUtil?.setDownTime(if (distanceTime > 0L) distanceTime else 0L)
            // When the countdown ends, the detail is fetched again, so a plan whose match has
            // started moves to the in-progress layout.
            countDownUtil?.setDownTimerListener(object : OnCountDownTimerListener {
                override fun onFinish() {
                    countDownUtil?.cancelDownTimer()
                    getData()
                }
            })

            // Exactly one layout is chosen for a non-empty event_status: "0" not started, "1" in
            // progress, and anything else ended. An empty status keeps the current visibility.
            if (!TextUtils.isEmpty(detail?.event_status)) {
                val event_status = detail?.event_status

                if (event_status == "0") { //未开始
                    this.rl_view?.visibility = View.VISIBLE
                    this.wv_content?.visibility = View.GONE
                    this.iv_color_form?.visibility = View.GONE
                    this.rl_match_beginning?.visibility = View.GONE
                    this.ll_match_beginning?.visibility = View.GONE
                    this.rl_match_ready?.visibility = View.VISIBLE
                    this.ll_match_ready?.visibility = View.VISIBLE
                    //购买方案事件
                    price = "0"
                    // The price field is captured here and read when the pay area is tapped, so
                    // the click uses the price of the latest fetch.
                    if (!TextUtils.isEmpty(detail?.price)) {
                        price = "" + detail?.price
                    }
                    // The tap fetches free claims first. The purchase itself starts from the
                    // dialog opened in getMyFreeClaims.
                    this.rl_pay_for?.setOnClickListener {
                        if (isFastClick())
                            return@setOnClickListener
                        mQLitePresenter?.getMyFreeClaims(price)
                    }
                    // Starts only if the stored time is positive, so an expired or missing
                    // distance leaves the timer stopped.
                    countDownUtil?.startDownTimer()
                } else if (event_status == "1") { //进行中
                    this.rl_view?.visibility = View.VISIBLE
                    this.iv_color_form?.visibility = View.GONE
                    this.wv_content?.visibility = View.GONE
                    this.rl_match_beginning?.visibility = View.VISIBLE
                    this.ll_match_beginning?.visibility = View.VISIBLE
                    this.rl_match_ready?.visibility = View.GONE
                    this.ll_match_ready?.visibility = View.GONE
                    countDownUtil?.cancelDownTimer()
                } else {
                    this.rl_view?.visibility = View.GONE
                    this.rl_match_beginning?.visibility = View.GONE
                    this.ll_match_beginning?.visibility = View.GONE
                    this.rl_match_ready?.visibility = View.GONE
                    this.ll_match_ready?.visibility = View.GONE
                    if (!TextUtils.isEmpty(detail?.push_order_content)) {
                        tv_sche_title?.setBackgroundColor(resources.getColor(R.color.color_F6F5F5))
                        this.wv_content?.visibility = View.VISIBLE
                        CommonUtils.initH5WebView(context, wv_content)
                        WebUtils.showSchemWebContent(detail?.push_order_content, wv_content)
                    }
                    countDownUtil?.cancelDownTimer()
                }
            }
            // A purchased plan overrides the status layout: the pay and countdown panels are
            // hidden, the content is shown and the timer is stopped.
            if ("1" == detail?.is_purchased) {
                this.rl_view?.visibility = View.GONE
                this.rl_match_beginning?.visibility = View.GONE
                this.ll_match_beginning?.visibility = View.GONE
                this.rl_match_ready?.visibility = View.GONE
                this.ll_match_ready?.visibility = View.GONE
                if (!TextUtils.isEmpty(detail?.push_order_content)) {
                    tv_sche_title?.setBackgroundColor(resources.getColor(R.color.color_F6F5F5))
                    this.wv_content?.visibility = View.VISIBLE
                    CommonUtils.initH5WebView(context, wv_content)
                    WebUtils.showSchemWebContent(detail?.push_order_content, wv_content)
                }
                countDownUtil?.cancelDownTimer()
            }

            // create_time is turned into milliseconds and divided by 1000 for DateUtil. A result
            // of "0" gives "今天", other non-empty results give a formatted time, and an empty
            // result gives just " 发布".
            val date2TimeStamp = DateUtil.date2TimeStamp(detail?.create_time)
            val str_TodayOrYesterday: String =
                DateUtil.getTodayOrYesterday(date2TimeStamp / 1000)
            var str_CreatTime: String = ""
            if (!TextUtils.isEmpty(str_TodayOrYesterday)) {
                str_CreatTime = if (str_TodayOrYesterday == "0") {
                    "今天"
                } else {
                    DateUtil.allTimeToString2(DateUtil.date2TimeStamp(detail?.create_time) / 1000)
                }
            }
            this.tv_creat_time?.text =
                FormatCurrentData.getMaterTime(DateUtil.date2TimeStamp(detail?.create_time)) + " 发布"
            this.tv_creat_time?.text = "$str_CreatTime 发布"
            if (!TextUtils.isEmpty(detail?.sale_num)) {
                //购买人数
                this.tv_bought?.text = "${detail?.sale_num}人已购买"
            }

            // The content is loaded into the web view whenever it is non-empty, but this step
            // leaves the view's visibility as the branches above set it.
            if (!TextUtils.isEmpty(detail?.push_order_content)) {
                tv_sche_title?.setBackgroundColor(resources.getColor(R.color.color_F6F5F5))

                CommonUtils.initH5WebView(context, wv_content)
                WebUtils.showSchemWebContent(detail?.push_order_content, wv_content)
            }

            // A null or empty status falls to "(已结束)" with read_dot_bg, like any code other than
            // "0" or "1". The label and color are also used for tv_match_status.
            val status: String = detail?.event_status ?: ""
            var status_name = ""
            var status_color = R.color.read_dot_bg
            if (status == "0") {
                status_name = "(未开始)"
                status_color = R.color.color_999999
            } else if (status == "1") {
                status_name = "(进行中)"
                status_color = R.color.theme_bg
            } else {
                status_name = "(已结束)"
                status_color = R.color.read_dot_bg
            }
            //标题
            var title_status = ""
            // Example: title "A vs B" with status "(进行中)" gives "A vs B(进行中)". The color and 10dp
            // size spans run from the first index of the label to the end. status_name is set
            // non-empty in every branch above.
            if (!TextUtils.isEmpty(detail?.title) && !TextUtils.isEmpty(status_name)) {
                title_status = detail?.title + status_name
                val style = SpannableString(title_status)
                style.setSpan(
                    ForegroundColorSpan(resources.getColor(status_color)),
                    title_status.indexOf(status_name),
                    title_status.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //状态文字字号设为10dp
                style.setSpan(
                    AbsoluteSizeSpan(10, true),
                    title_status.indexOf(status_name),
                    title_status.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.tv_match_title?.text = style
            } else {
                this.tv_match_title?.text = detail?.title
            }
            tv_name?.text = detail?.nick_name
            val fire_icon = detail?.fire_icon
            // The hot icon goes at the end of the name only for "1". Any other value clears all
            // compound drawables.
            if ("1" == fire_icon) {
                tv_name?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_master_hot,
                    0
                )
            } else {
                tv_name?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            tv_name_title?.text = detail?.level_config_id_name //用户等级名称
            //头像
            civ_ava?.let {
                Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren))
                    .load(detail?.head_url).into(it)
            }
            //是否订阅
            val is_subscribed = detail?.is_subscribed
            // Null and "0" both show the subscribe prompt in the theme color. Any other value
            // shows the subscribed state in grey.
            if (is_subscribed == null || TextUtils.equals(
                    detail?.is_subscribed,
                    "0"
                )
            ) { //IS_SUBSCRIBED	0=未订阅；1：已订阅
                tv_attend_title?.text = "+订阅"
                tv_attend_title?.setTextColor(context.resources.getColor(R.color.theme_bg))
            } else {
                tv_attend_title?.text = "已订阅"
                tv_attend_title?.setTextColor(context.resources.getColor(R.color.color_999999))
            }
            // The tap sends a request only. The label flips in subscribeMaster after a successful
            // response.
            rl_attend_color?.setOnClickListener {
                mQLitePresenter?.subscribeMaster(detail?.user_id)
            }


            //近期胜率
            tv_win_rate?.text = "${PQUtils.parseFloat(detail?.red_order_rate) * 100}%"
            //连中队列
            val competitionResultsList = detail?.competition_results_list
            // A null or empty list leaves the previous history in place instead of clearing it.
            if (competitionResultsList != null && competitionResultsList.isNotEmpty()) {
                pSimRedFormPlans.clear()
                pSimRedFormPlans.addAll(competitionResultsList)
                setRedFormPlanAdapter()
            }
            //赛事类型
            if (!TextUtils.isEmpty(detail?.match_type)) {
                // "1" shows football. Any other non-empty value shows basketball, and an empty
                // value leaves both views untouched.
                if ("1" == detail?.match_type) {
                    tv_sport_type?.text = "[足球]"//赛事类型1:足球
                    iv_league?.setImageResource(R.mipmap.ic_league_foot)
                } else {
                    tv_sport_type?.text = "[篮球]"
                    iv_league?.setImageResource(R.mipmap.ic_league_basket)
                }
            }

            tv_day?.text = detail?.match_time
            tv_time?.text = detail?.match_time
            tv_league?.text = detail?.league_name
            // The view stays hidden, but its listener is still set. Because of string
            // concatenation, a null match_id is sent as the text "null".
            rl_attend_match_color?.visibility = View.GONE
            rl_attend_match_color?.setOnClickListener {
                if (isFastClick())
                    return@setOnClickListener
                mQLitePresenter?.attentMatch(
                    "" + detail?.match_id,
                    0,
                    detail?.follow,
                    ""
                )
            }
            tv_home_team?.text = detail?.home_team_name //主队名称
            //头像
            civ_home_logo?.let {
                Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren))
                    .load(detail?.home_logo_url).into(it)
            }
            tv_score?.text = detail?.score
            tv_match_status?.text = status_name
            tv_match_status?.setTextColor(resources.getColor(status_color))
            tv_away_team?.text = detail?.away_team_name
            //头像
            civ_away_logo?.let {
                Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren))
                    .load(detail?.away_logo_url).into(it)
            }
        }
    }

    /**
     * The post reaches this activity's own subscriber, which fetches the detail again. User info
     * is refreshed through setUserInfo, and the countdown is stopped.
     */
    override fun purchasePlan(response: QLiveBaseResponse<*>) {
        if (response.isSuccess) {
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(plan_id))
            ToastUtils.showT("购买成功,专家方案已解锁.请查看!")
            //刷新用户信息
            mQLitePresenter?.getUserInfo()
            countDownUtil?.cancelDownTimer()
        }
    }

    /**
     * Required by the contract view. This screen does nothing with it.
     */
    override fun attentAnchor(response: QLiveBaseResponse<*>?) {
    }

    /**
     * Delivered on the main thread. Only events for this plan id trigger a new fetch, and an empty
     * event id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PlanPurchaseEvent(planPurchaseEvent: PlanPurchaseEvent) {
        if (!TextUtils.isEmpty(planPurchaseEvent.planId) && TextUtils.equals(
                planPurchaseEvent.planId,
                plan_id
            )
        ) {
            //更新详情
            mQLitePresenter?.getRedformPlanDetail(plan_id)
        }
    }

    /**
     * 我的免单
     */
    override fun getMyFreeClaims(price: String?, response: QLiveBaseResponse<FreeClaimsData>?) {
        // Defaults to "0" when the request fails, the data is null or the free-claims value is
        // empty. Otherwise the raw value is passed to the dialog.
        var userFreeTiket = "0"
        if (response != null && response.isSuccess && response.data != null) {
            userFreeTiket = if (!TextUtils.isEmpty(response.data?.getFree_claims())) {
                response.data?.getFree_claims() ?: ""
            } else {
                "0"
            }
        }

        // A dialog that is still showing is dismissed first, so repeated callbacks never leave two
        // dialogs open.
        if (schemeBuySelectDialog != null && schemeBuySelectDialog!!.isShowing()) {
            schemeBuySelectDialog?.dismiss()
        }
        schemeBuySelectDialog = SchemeBuySelectDialog.newInstance(userFreeTiket, price)
        // The value the dialog passes to its button callback is sent with plan_id and the price
        // that reached this callback.
        schemeBuySelectDialog?.setOnClickBtn {
            mQLitePresenter?.purchasePlan(plan_id, price, it)
        }
        schemeBuySelectDialog?.show(supportFragmentManager)
    }

    /**
     * Stores the refreshed profile in the shared MyUserInstance after a purchase. A null bean is
     * ignored.
     */
    override fun setUserInfo(bean: QLiveUserRegist?) {
        if (bean != null) {
            val instance = MyUserInstance.getInstance()
            instance?.setUserInfo(bean)
        }
    }

    /**
     * The local flag is flipped without another fetch. A success while it is null or "0" means
     * subscribed, and any other value means unsubscribed.
     */
    override fun subscribeMaster(response: QLiveBaseResponse<*>) {
        if (response.isSuccess) {
            if (detail?.is_subscribed == null || TextUtils.equals(detail?.is_subscribed, "0")) {
                detail?.is_subscribed = "1"
                ToastUtils.showT("订阅成功.")
                tv_attend_title?.text = "已订阅"
                tv_attend_title?.setTextColor(context.resources.getColor(R.color.color_999999))
            } else {
                detail?.is_subscribed = "0"
                ToastUtils.showT("取消订阅成功.")
                tv_attend_title?.text = "+订阅"
                tv_attend_title?.setTextColor(context.resources.getColor(R.color.theme_bg))
            }
        }
    }

    /**
     * Cancels pending HTTP requests with the tag "unlockExpertPlan" and unregisters from EventBus
     * before the base class tears down.
     */
    override fun onDestroy() {
        HttpUtils.getInstance().cancelByTag("unlockExpertPlan")
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The timer is stopped whenever the screen leaves the foreground. onResume restarts it only by
     * fetching again.
     */
    override fun onPause() {
        super.onPause()
        countDownUtil?.cancelDownTimer()
    }

    override fun onResume() {
        super.onResume()
        // A plan still on sale is fetched again, which restarts the countdown onPause stopped
        // with the time now left.
        if ("0" == detail?.event_status && "1" != detail?.is_purchased) {
            getData()
        }
    }

    /**
     * Only the loading indicator is dismissed. The views keep their last rendered state.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        dismissQLiveLoading()
    }

    var price = ""
    private var schemeBuySelectDialog: SchemeBuySelectDialog? = null


    /**
     * 倒计时
     */
    inner class CountDownUtil {
        /**
         * Inner class, so its ticks can write this activity's tv_hh, tv_mm and tv_ss. mMillis
         * stays 0 until setDownTime stores a positive value, and startDownTimer does nothing until
         * then.
         */
        private var countDownTimerListener: OnCountDownTimerListener? = null
        private var mMillis = 0L
        private var mCountDownTimer: CountDownTimer? = null
        /**
         * The timer reference is kept after cancel. Cancelling a timer that has finished or was
         * already cancelled has no effect.
         */
        fun cancelDownTimer() {
            if (mCountDownTimer != null) {
                mCountDownTimer!!.cancel()
            }
        }

        /**
         * 设置倒计时时间
         *
         * @param millis
         */
        fun setDownTime(millis: Long) {
            // Only stores the time. A timer that is already running keeps its own duration until
            // startDownTimer builds a new one.
            mMillis = millis
        }


        fun setDownTimerListener(countDownTimerListener: OnCountDownTimerListener?) {
            this.countDownTimerListener = countDownTimerListener
        }

        /**
         * 创建倒计时
         */
        private fun createCountDownTimer() {
            // A new CountDownTimer is built from the current mMillis on every start, ticking once
            // per second.
            mCountDownTimer = object : CountDownTimer(mMillis, 1000) {
                override fun onFinish() {
                    //倒计时结束回调接口
                    countDownTimerListener?.onFinish()
                }

                override fun onTick(millisUntilFinished: Long) {
                    //倒计时每秒回调更新
                    setSecond2(millisUntilFinished)
                }
            }
        }

        /**
         * Example: 3725000 ms gives 3725 s. Then hh = 3725/3600 = 1 becomes "01", mm = 125/60 = 2
         * becomes "02", and ss = 125%60 = 5 becomes "05". Values of 100 hours or more show three
         * digits.
         */
        fun setSecond2(millisUntilFinished: Long) {
            val second = millisUntilFinished / 1000
            var hh = "" + (second / 3600).toInt()
            var mm = "" + (second % 3600 / 60).toInt()
            var ss = "" + (second % 3600 % 60).toInt()
            if (hh.length == 1) {
                hh = "0$hh"
            }
            if (mm.length == 1) {
                mm = "0$mm"
            }
            if (ss.length == 1) {
                ss = "0$ss"
            }
            // Exceptions from setting the text are printed and swallowed, so a failing tick does
            // not stop the timer.
            try {
                tv_hh?.text = hh
                tv_mm?.text = mm
                tv_ss?.text = ss
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 开始倒计时
         */
        fun startDownTimer() {
            // A zero or negative time skips creation, so no timer exists and onFinish never fires
            // to trigger a new fetch.
            if (mMillis > 0) {
                createCountDownTimer()
                mCountDownTimer!!.start()
            }
        }
    }

}
