/*
 * Shows one sub-tab's list of matches with scores, paged through a pull-to-refresh layout, plus an
 * optional horizontal date strip, a row of live rooms and a rolling rank view. initView reads the
 * sub-tab bean from the arguments and sets up each list. It then either loads matches right away
 * or, for type 3 tabs with a specific event, first asks for per-day counts whose reply picks the
 * day and starts the load. Every reload goes through getData, which turns sportId, sub_sport_id,
 * mDate, page and the filter flags into presenter arguments; the presenter answers through the
 * QLiveHomeContract.View callbacks below. page and mDate are shared state that refresh, load more,
 * date taps, the filter LiveData and EventBus events all reset before calling getData.
 */
package com.ql.shor.qlive_ui.qlive_fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.ql.lib.model.QLiveHotLive
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpLazyFragment
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_eventbus.AttendChangeEvent
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus
import com.ql.shor.qlive_interfaces.QLiveHomeScoreFlexButtomCallback
import com.ql.shor.qlive_livedata.QLiveScoreFilterLiveData
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceSubTabBean
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchTimeBean
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchList
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_activity.HotLiveListActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchInfoActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveSuperPlayerActivity
import com.ql.shor.qlive_ui.qlive_adapter.HotRoomAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveMatchAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSearchScoreTimeAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveVerticalScrollLayoutAdpter
import com.ql.shor.qlive_util.DateUtil
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_widget.MyRecyclerView
import com.ql.shor.qlive_widget.ScrollListenNestedScrollView
import com.ql.shor.qlive_widget.VerticalScrollLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QLiveScoreFragment : QLiveMvpLazyFragment<QLiveHomePresenter>(), QLiveHomeContract.View {
    private var mQLiveMatchAdapter: QLiveMatchAdapter? = null
    /**
     * The sub-tab this fragment shows, read from the "Data" argument; its name and type decide
     * which requests are sent and which views are shown.
     */
    private var mQLiveRaceSubTabBean: QLiveRaceSubTabBean? = null
    /**
     * Stays 0 when the bean has no data, which makes getData send "0" for every sport filter.
     */
    private var sportId = 0
    /**
     * Next page to request; 1 means a fresh load that replaces the list. Load more raises it, and
     * it is stepped back when that page comes back empty or fails.
     */
    private var page = 1
    /**
     * Day sent to getDateMatch in yyyy-MM-dd form; set to today in initView and changed by date
     * taps, onTimeChange and getRecentMatchCount.
     */
    private var mDate: String? = ""
    /**
     * Tab type copied from the bean: 3 shows the date strip, and 0 allows the live-room row and
     * sets isHot; other values use neither.
     */
    private var mType = 0
    private var mQLiveSearchScoreTimeAdapter: QLiveSearchScoreTimeAdapter? = null
    /**
     * Backing list for the match adapter; a first page clears it and later pages append to it.
     */
    private val mQLiveMatchLists = ArrayList<QLiveMatchList>()
    /**
     * Together with attendType, the row id and target state of the one follow toggle awaiting its
     * reply; a second click before the reply overwrites both.
     */
    private var attendId = ""
    private var attendType = ""
    /**
     * Date strip items, shared with the time adapter and mutated in place before each resubmit;
     * the last item is the one picked by default.
     */
    private val mQLiveSearchTimeBeanArr = arrayListOf<QLiveSearchTimeBean>()
    private var mHomeScoreFlexButtomCallback: QLiveHomeScoreFlexButtomCallback? = null
    /**
     * Filter value passed as isFc; stays "0" until the shared LiveData holds a value.
     */
    private var isFc: String? = "0"
    private var isHot = ""

    private var hotRoomAdapter: HotRoomAdapter? = null
    /**
     * Replaced by the list from each live-room reply, so item clicks index the rows on screen.
     */
    private var hotRoomList = arrayListOf<QLiveHotLive>()
    private var mQLiveVerticalScrollLayoutAdpter: QLiveVerticalScrollLayoutAdpter? = null
    /**
     * Read once in initView from the user singleton; false when there is no singleton.
     */
    private var isShowHotLiveRoom = false

    @BindView(R.id.rv_score)
    @JvmField
    var rvScore: RecyclerView? = null

    @BindView(R.id.rl_null)
    @JvmField
    var rlNull: FrameLayout? = null

    @BindView(R.id.scroll_layout)
    @JvmField
    var scrollLayout: VerticalScrollLayout? = null

    @BindView(R.id.rv_time)
    @JvmField
    var mRvTime: RecyclerView? = null

    @BindView(R.id.refreshLayout)
    @JvmField
    var refreshLayout: RefreshLayout? = null

    @BindView(R.id.v_scroll)
    @JvmField
    var v_scroll: ScrollListenNestedScrollView? = null

    @BindView(R.id.rv_hot_room)
    @JvmField
    var rv_hot_room: MyRecyclerView? = null

    @BindView(R.id.v_hot_room)
    @JvmField
    var v_hot_room: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_score
    }

    override fun initView(view: View) {
        // The guard avoids a second registration when the view is set up again, since
        // unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The presenter must be attached before initTime and getData below, which both call it.
        presenter = QLiveHomePresenter()
        presenter!!.attachView(this)
        if (arguments != null) {
            mQLiveRaceSubTabBean = arguments?.getSerializable("Data") as QLiveRaceSubTabBean?
            if (mQLiveRaceSubTabBean?.data != null) {
                sportId = mQLiveRaceSubTabBean?.data?.sportId ?: 0
            }
            mType = mQLiveRaceSubTabBean?.type ?: 0
        }
        // Default day is today; type 3 tabs with a specific event replace it once
        // getRecentMatchCount picks a day.
        mDate = DateUtil.getNowTime("yyyy-MM-dd")
        // The all / featured switch of the score tab (QLiveScoreFilterLiveData) filters this list.
        isFc = QLiveScoreFilterLiveData.getInstance().isFc.value ?: isFc
        initTime()
        initHotRoomView()
        initMatchList()
        initMore()
        initVScrollLayout()
        // Type 3 tabs named "全部" or "热门" load now; other type 3 tabs wait for getRecentMatchCount,
        // which sets mDate and calls getData itself. Tabs of any other type load now.
        if (mType == 3) {
            if (!TextUtils.equals(mQLiveRaceSubTabBean?.name, "全部")) {
                if (TextUtils.equals(mQLiveRaceSubTabBean?.name, "热门")) {
                    getData()
                }
            } else {
                getData()
            }
        } else {
            getData()
        }
        // Shows the flex bar only while the scroll view sits at its very top.
        v_scroll?.setOnScrollListener { scrollView, scrollY ->
            if (scrollY == 0) mHomeScoreFlexButtomCallback?.setVisibility(true) else mHomeScoreFlexButtomCallback?.setVisibility(
                false
            )
        }
        isShowHotLiveRoom = if (MyUserInstance.getInstance() != null) {
            MyUserInstance.getInstance()!!.isShowHotLiveRoom
        } else {
            false
        }
        // Live rooms are requested only when the user flag is on, the tab type is 0 and the tab
        // name is "全部"; in every other case the row is hidden here, and getNoMatchLiveList decides
        // for the requested case.
        if (isShowHotLiveRoom && mType == 0) {
            if (TextUtils.equals(mQLiveRaceSubTabBean?.name, "全部")) {
                presenter?.getNoMatchLiveList()
            } else {
                v_hot_room?.visibility = View.GONE
            }
        } else {
            v_hot_room?.visibility = View.GONE
        }
        // LiveData delivers its current value when the observer becomes active; the equality check
        // skips that value because isFc was already read from it, so only a real switch reloads
        // from page 1.
        QLiveScoreFilterLiveData.getInstance().isFc.observe(viewLifecycleOwner) {
            if (!TextUtils.equals(isFc, it)) {
                isFc = it
                page = 1
                refreshLayout?.setEnableLoadMore(true)
                getData()
            }
        }
    }

    /**
     * Horizontal row of live rooms; the adapter starts on the empty hotRoomList and is filled by
     * getNoMatchLiveList.
     */
    private fun initHotRoomView() {
        hotRoomAdapter = HotRoomAdapter()
        hotRoomAdapter!!.submitList(hotRoomList)
        val linearLayoutManager: LinearLayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_hot_room?.layoutManager = linearLayoutManager
        hotRoomAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!isFastClick()) {
                val instance = MyUserInstance.getInstance()
                // A known visitor who is not logged in gets a toast; when the user singleton is
                // null the room still opens.
                if (instance != null && !instance.visitorIsLogin()) {
                    ToastUtils.showT(resources.getString(R.string.no_login_tip))
                    return@setOnItemClickListener
                }
                // The size check ignores a click on a position beyond the current list.
                if (hotRoomList != null && hotRoomList.size > position) {
                    startActivity(
                        Intent(
                            context,
                            QLiveSuperPlayerActivity::class.java
                        ).putExtra("studio_info", hotRoomList[position])
                    )
                }
            }
        }
        rv_hot_room?.adapter = hotRoomAdapter
    }

    private fun initMatchList() {
        mQLiveMatchAdapter = QLiveMatchAdapter()
        mQLiveMatchAdapter!!.submitList(mQLiveMatchLists)
        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
        rvScore?.layoutManager = mLayoutManager
        rvScore?.adapter = mQLiveMatchAdapter
        // Opening a match needs a user singleton with a logged-in visitor; the extras carry a room
        // id made of "matchroom_" plus the match id, and the match itself.
        mQLiveMatchAdapter?.setOnItemClickListener { _, _, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            }
            val instance = MyUserInstance.getInstance()
            if (instance != null && instance.visitorIsLogin()) {
                val intent: Intent = Intent(context, QLiveMatchInfoActivity::class.java)
                    .putExtra("matchroomID", "matchroom_" + mQLiveMatchLists[position].id)
                    .putExtra("MatchList", mQLiveMatchLists[position])
                startActivity(intent)
            } else {
                ToastUtils.showT(resources.getString(R.string.no_login_tip))
            }
        }
        // Follow button handler: sends the opposite of the row's attented value and remembers the
        // row in attendId and attendType so attentMatch can patch it when the reply arrives.
        mQLiveMatchAdapter?.setOnAttendClickListener(object : QLiveMatchAdapter.OnAttendClickListener {
            override fun onAttendClick(item: QLiveMatchList?) {
                if (isFastClick())
                    return
                val instance = MyUserInstance.getInstance()
                // Without a logged-in visitor the click does nothing and shows no toast.
                if (instance != null && instance.visitorIsLogin()) {
                    attendId = item?.id ?: ""
                    // The esports sub-sport id as text, or empty when the row has none.
                    val subSportId: String = item?.esports?.sub_sport_id?.toString() ?: ""
                    // Toggle rule: attented null or "0" sends "1" and records "1"; any other value
                    // sends "0" and records "0", so a row at "1" becomes "0".
                    if (item?.attented == null) {
                        presenter?.attentMatch(
                            item?.id ?: "",
                            item?.sport_id ?: 0,
                            "1",
                            subSportId
                        )
                        attendType = "1"
                    } else {
                        if (TextUtils.equals(
                                item?.attented,
                                "0"
                            )
                        ) presenter?.attentMatch(
                            item?.id ?: "",
                            item?.sport_id ?: 0,
                            "1",
                            subSportId
                        ) else presenter?.attentMatch(
                            item?.id ?: "",
                            item?.sport_id ?: 0,
                            "0",
                            subSportId
                        )
                        attendType = if (TextUtils.equals(
                                item?.attented,
                                "0"
                            )
                        ) "1" else "0"
                    }
                }
            }

        })
    }

    /**
     * Sends one getDateMatch request for the current page, day and filters; the result comes back
     * through getMatchList or onQLiveErrorCathed.
     */
    private fun getData() {
        // showItem is "1" for every type but 3, where it stays empty.
        var showItem = ""
        if (mType != 3) {
            showItem = "1"
        }
        // isToday: type 3 always sends "1"; other types send "2" when mDate is today and "0" for
        // any other day.
        var isToday = "1"
        if (mType != 3) {
            isToday = "0"
            if (TextUtils.equals(DateUtil.getNowTime("yyyy-MM-dd"), mDate)) {
                isToday = "2"
            }
        }
        // isHot is "1" for type 0 tabs and for tabs named "热门", empty otherwise.
        isHot = if (mType == 0 || TextUtils.equals(mQLiveRaceSubTabBean?.name, "热门")) {
            "1"
        } else {
            ""
        }
        // Becomes empty text when the bean has no data or no eventId.
        val eventId = mQLiveRaceSubTabBean?.data?.eventId?.toString() ?: ""
        val sub_sport_id = mQLiveRaceSubTabBean?.data?.sub_sport_id
        // sportId: 1、2 直接使用 eventId，3 按 sub_sport_id 区分
        val football = when (sportId) {
            1 -> eventId
            2 -> "-1"
            3 -> "-1"
            else -> "0"
        }
        val basketball = when (sportId) {
            1 -> "-1"
            2 -> eventId
            3 -> "-1"
            else -> "0"
        }
        // Of the six filters only the one for the tab's sport carries eventId and the others get
        // "-1": sportId 3, sub_sport_id 102 and eventId 7 give csgo "7" and "-1" for the other
        // five. An unknown sportId sends "0" everywhere, and sportId 3 with an unknown
        // sub_sport_id sends "0" for the four esports filters but "-1" for football and
        // basketball.
        val league = when (sportId) {
            1 -> "-1"
            2 -> "-1"
            3 -> {
                when (sub_sport_id) {
                    101 -> eventId
                    102 -> "-1"
                    103 -> "-1"
                    106 -> "-1"
                    else -> "0"
                }

            }
            else -> "0"
        }
        val kog = when (sportId) {
            1 -> "-1"
            2 -> "-1"
            3 -> {
                when (sub_sport_id) {
                    101 -> "-1"
                    102 -> "-1"
                    103 -> "-1"
                    106 -> eventId
                    else -> "0"
                }
            }
            else -> "0"
        }

        val csgo = when (sportId) {
            1 -> "-1"
            2 -> "-1"
            3 -> {
                when (sub_sport_id) {
                    101 -> "-1"
                    102 -> eventId
                    103 -> "-1"
                    106 -> "-1"
                    else -> "0"
                }
            }
            else -> "0"
        }

        val dota2 = when (sportId) {
            1 -> "-1"
            2 -> "-1"
            3 -> {
                when (sub_sport_id) {
                    101 -> "-1"
                    102 -> "-1"
                    103 -> eventId
                    106 -> "-1"
                    else -> "0"
                }
            }
            else -> "0"
        }

        // The progress dialog appears only for a first-page load while the fragment is visible and
        // the list is still empty, so refreshes over existing rows and load more show none.
        if (userVisibleHint && page == 1) {
            if (mQLiveMatchAdapter?.items?.isEmpty() == true) {
                showQLivePrgDlg()
            }
        }
        presenter?.getDateMatch(
            page,
            mDate ?: "",
            football,
            basketball,
            isToday,
            isFc,
            isHot,
            showItem,
            league,
            kog,
            csgo,
            dota2
        )
    }

    /**
     * Error callback: stops both refresh spinners and the loading dialog.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        // A failed further page (load more still running) is asked for again by the next load.
        if (refreshLayout?.state == RefreshState.Loading) page--
        refreshLayout?.finishLoadMore(true)
        refreshLayout?.finishRefresh(true)
        dismissQLiveLoading()
    }

    /**
     * Sets up the date strip for type 3 tabs only. Tabs with a specific event ask for per-day
     * match counts, answered in getRecentMatchCount; "全部" and "热门" tabs ask for the plain day
     * list, answered in getTimeData.
     */
    private fun initTime() {
        if (mType == 3) {
            mRvTime?.visibility = View.VISIBLE
            if (!TextUtils.equals(mQLiveRaceSubTabBean?.name, "全部")) {
                if (!TextUtils.equals(mQLiveRaceSubTabBean?.name, "热门")) {
                    val eventId = mQLiveRaceSubTabBean?.data?.eventId
                    val eventIdText: String = eventId?.toString() ?: ""
                    val sub_sport_id = mQLiveRaceSubTabBean?.data?.sub_sport_id

                    // The same sport-to-filter mapping as in getData, built again because the
                    // count request takes the same six filters.
                    val football = when (sportId) {
                        1 -> eventId.toString()
                        2 -> "-1"
                        3 -> "-1"
                        else -> "0"
                    }

                    val basketball = when (sportId) {
                        1 -> "-1"
                        2 -> eventId.toString()
                        3 -> "-1"
                        else -> "0"
                    }

                    val league = when (sportId) {
                        1 -> "-1"
                        2 -> "-1"
                        3 -> {
                            when (sub_sport_id) {
                                101 -> eventIdText
                                102 -> "-1"
                                103 -> "-1"
                                106 -> "-1"
                                else -> "0"
                            }
                        }
                        else -> "0"
                    }
                    val kog = when (sportId) {
                        1 -> "-1"
                        2 -> "-1"
                        3 -> {
                            when (sub_sport_id) {
                                101 -> "-1"
                                102 -> "-1"
                                103 -> "-1"
                                106 -> eventIdText
                                else -> "0"
                            }
                        }
                        else -> "0"
                    }
                    val csgo = when (sportId) {
                        1 -> "-1"
                        2 -> "-1"
                        3 -> {
                            when (sub_sport_id) {
                                101 -> "-1"
                                102 -> eventIdText
                                103 -> "-1"
                                106 -> "-1"
                                else -> "0"
                            }
                        }
                        else -> "0"
                    }

                    val dota2 = when (sportId) {
                        1 -> "-1"
                        2 -> "-1"
                        3 -> {
                            when (sub_sport_id) {
                                101 -> "-1"
                                102 -> "-1"
                                103 -> eventIdText
                                106 -> "-1"
                                else -> "0"
                            }
                        }
                        else -> "0"
                    }

                    presenter?.getRecentMatchCount(
                        football,
                        basketball,
                        league,
                        kog,
                        csgo,
                        dota2,
                        isFc,
                        mType
                    )
                } else {
                    presenter?.getTimeData()
                }
            } else {
                presenter?.getTimeData()
            }
            val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            mRvTime?.layoutManager = linearLayoutManager
            mQLiveSearchScoreTimeAdapter = QLiveSearchScoreTimeAdapter()
            mQLiveSearchScoreTimeAdapter!!.submitList(mQLiveSearchTimeBeanArr)

            // Date tap: only the tapped day stays selected, it is stored in the user singleton and
            // becomes mDate, and the list reloads from page 1 with load more enabled again.
            mQLiveSearchScoreTimeAdapter?.setOnItemClickListener { _, _, position ->
                for (mQLiveSearchTimeBean in mQLiveSearchTimeBeanArr) mQLiveSearchTimeBean.isSelected =
                    false
                mQLiveSearchTimeBeanArr[position].isSelected = true
                mQLiveSearchScoreTimeAdapter?.submitList(mQLiveSearchTimeBeanArr)
                if (MyUserInstance.getInstance() != null) {
                    MyUserInstance.getInstance()!!.selectSearchTimeBean = mQLiveSearchTimeBeanArr[position]
                }

                mDate = mQLiveSearchTimeBeanArr[position].upTime
                page = 1
                refreshLayout?.setEnableLoadMore(true)
                getData()

            }
            mRvTime?.adapter = mQLiveSearchScoreTimeAdapter
        } else {
            mRvTime?.visibility = View.GONE
        }
    }


    /**
     * Rolling rank view; its adapter is cleared and refilled by getMatchList on each first page.
     */
    private fun initVScrollLayout() {
        mQLiveVerticalScrollLayoutAdpter = QLiveVerticalScrollLayoutAdpter()
        scrollLayout?.setAdapter(mQLiveVerticalScrollLayoutAdpter)
    }

    /**
     * Reply to a follow request: writes the new state into the pending row, redraws only that row
     * and clears the pending pair. If the row is no longer in the list, nothing is changed.
     */
    override fun attentMatch(bean: QLiveBaseResponse<*>?) {
        if (!TextUtils.equals(attendId, "")) {
            for (i in mQLiveMatchLists.indices) {
                if (TextUtils.equals(attendId, mQLiveMatchLists.get(i).id)) {
                    mQLiveMatchLists.get(i).setAttented(attendType)
                    mQLiveMatchAdapter?.notifyItemChanged(i)
                    attendId = ""
                    attendType = ""
                    break
                }
            }
        }
        // The event reaches every subscriber, this fragment included, so onAttendChange then
        // reloads this list from page 1 as well.
        EventBus.getDefault().post(AttendChangeEvent())
    }


    /**
     * Fills the date strip with the plain day list. mDate is left unchanged and no item is marked
     * selected; only the singleton receives the last item.
     */
    override fun getTimeData(qLiveSearchTimeBeans: ArrayList<QLiveSearchTimeBean>?) {
        mRvTime?.visibility = View.VISIBLE
        mQLiveSearchTimeBeanArr.clear()
        if (qLiveSearchTimeBeans != null) {
            mQLiveSearchTimeBeanArr.addAll(qLiveSearchTimeBeans)
        }
        // Reversed so the first item received comes last, at the end the strip scrolls to.
        mQLiveSearchTimeBeanArr.reverse()
        mQLiveSearchScoreTimeAdapter?.submitList(mQLiveSearchTimeBeanArr)
        if (mQLiveSearchTimeBeanArr.size > 0) {
            // 滚动至最后一个元素
            val selectedTime = mQLiveSearchTimeBeanArr[mQLiveSearchTimeBeanArr.size - 1]
            if (MyUserInstance.getInstance() != null) {
                //将最后一个时间存储到单例中
                MyUserInstance.getInstance()!!.selectSearchTimeBean = selectedTime
            }
            mRvTime?.scrollToPosition(mQLiveSearchTimeBeanArr.size - 1)
        }
    }

    /**
     * Load more requests the next page; getMatchList or onQLiveErrorCathed steps page back when
     * that page is empty or fails.
     */
    private fun initMore() {
        refreshLayout?.setOnLoadMoreListener {
            page++
            getData()

        }

        // Pull to refresh restarts from page 1 and, for the live-room case chosen in initView,
        // reloads the live rooms too.
        refreshLayout?.setOnRefreshListener { refreshLayout ->
            refreshLayout.setEnableLoadMore(true)
            page = 1
            getData()
            if (isShowHotLiveRoom && mType == 0) {
                if (TextUtils.equals(mQLiveRaceSubTabBean?.name, "全部")) {
                    presenter?.getNoMatchLiveList()
                }
            }
        }

    }

    /**
     * Only tv_hot_room_more is bound here; it opens the full live-room list, and repeated fast
     * taps are dropped.
     */
    @OnClick(R.id.tv_hot_room_more)
    fun onClick(view: View) {
        if (isFastClick()) {
            return
        }
        when (view.id) {
            R.id.tv_hot_room_more -> startActivity(
                Intent(
                    activity,
                    HotLiveListActivity::class.java
                )
            )
            else -> {}
        }
    }

    /**
     * Handles a page of matches; fromPage is the page the reply belongs to, so a first page
     * replaces everything and later pages append.
     */
    override fun getMatchList(
        bean: QLiveBaseResponse<QLiveSportMatchList>,
        fromPage: Int,
    ) {
        // Spinners stop first so that every return path below leaves the layout idle.
        refreshLayout?.finishLoadMore(true)
        refreshLayout?.finishRefresh(true)
        // Old rows are dropped before the reply is checked, so a failed first page leaves the
        // empty view over an empty list.
        if (fromPage == 1) {
            mQLiveMatchLists.clear()
            mQLiveMatchAdapter?.submitList(mQLiveMatchLists.toList())
        }
        if (bean.isSuccess() && bean.data != null) {
            // A first page with null or no matches shows the empty view and removes the rank view
            // entirely.
            if (((bean.data?.matchs == null || bean.data!!.matchs!!.isEmpty()) && fromPage == 1)) {
                rlNull?.visibility = View.VISIBLE
                scrollLayout?.visibility = View.GONE
                mQLiveVerticalScrollLayoutAdpter?.clear()
                return
            }
            if (fromPage == 1) {
                // A new first page replaces the ranks shown before.
                mQLiveVerticalScrollLayoutAdpter?.clear()
                val eventRank = bean.data?.event_rank
                if (eventRank != null && eventRank.size > 0) {
                    var needHideRoll = false
                    // The rank view stays hidden for "全部" tabs of type 0 or 3 and for "热门" tabs of
                    // type 3; other tabs show it. When the reply has no ranks, its visibility is
                    // left as it was.
                    if (((mQLiveRaceSubTabBean?.type == 0 || mQLiveRaceSubTabBean?.type == 3) && TextUtils.equals(
                            mQLiveRaceSubTabBean?.name,
                            "全部"
                        )) || (TextUtils.equals(
                            mQLiveRaceSubTabBean?.name,
                            "热门"
                        ) && mQLiveRaceSubTabBean?.type == 3)
                    ) {
                        //gone 掉，不显示滚动
                        needHideRoll = true
                    }
                    if (needHideRoll) {
                        scrollLayout?.visibility = View.GONE
                    } else {
                        scrollLayout?.visibility = View.VISIBLE
                    }
                    mQLiveVerticalScrollLayoutAdpter?.addList(bean.data?.event_rank)
                }
            }


            if ((bean.data?.matchs != null && bean.data!!.matchs!!.size == 0) && fromPage == 1) {
                rlNull?.visibility = View.VISIBLE
                return
            }
            // An empty later page steps page back to the last filled one and turns off load more
            // until a refresh, date change, filter change or event turns it on again.
            if ((bean.data?.matchs != null && bean.data!!.matchs!!.size == 0) && fromPage > 1) {
                page--
                refreshLayout?.setEnableLoadMore(false)
                return
            }

            rlNull?.visibility = View.GONE
            // Rows are appended and the adapter gets a new copy, so it sees a different list
            // object on each of these updates.
            bean.data?.matchs?.let { mQLiveMatchLists.addAll(it) }
            mQLiveMatchAdapter?.submitList(mQLiveMatchLists.toList())
            // A new first page scrolls the container back to the top.
            if (fromPage == 1) {
                v_scroll?.scrollTo(0, 0)
            }

        } else {
            rlNull?.visibility = View.VISIBLE
        }
    }

    /**
     * Live-room reply: on tabs whose type is not 0 the row is always hidden; otherwise it shows
     * only when the reply succeeds with a non-empty list.
     */
    override fun getNoMatchLiveList(bean: QLiveBaseResponse<ArrayList<QLiveHotLive>>?) {
        if (mType != 0) {
            v_hot_room?.visibility = View.GONE
            return
        }
        if (bean != null && bean.isSuccess() && bean.data != null && !bean.data!!.isEmpty()) {
            v_hot_room?.visibility = View.VISIBLE
            val data = bean.data ?: return
            // hotRoomList now refers to the displayed list, which the click handler reads.
            hotRoomList = data
            hotRoomAdapter?.submitList(data)
        } else {
            v_hot_room?.visibility = View.GONE
        }
    }

    /**
     * Turns a map of day to match count into the date strip. Only days with a count above zero
     * that are not after now are kept; the last kept day becomes selected and mDate, and the match
     * load starts from here.
     */
    override fun getRecentMatchCount(matchCountData: Map<String, Int>?) {
        var mQLiveSearchTimeBeans: ArrayList<QLiveSearchTimeBean> = ArrayList<QLiveSearchTimeBean>()
        var dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        if (matchCountData != null) {
            for (s in matchCountData.entries) {
                if (s.value > 0) {
                    //去掉未來日統計行程
                    val date = dateFormat.parse(s.key)
                    // A day key parses to its midnight, so today's entry compares as earlier than
                    // now and is kept, while tomorrow's is skipped.
                    if (date.compareTo(Date()) > 0) {
                        continue
                    }
                    // Keys with a dash lose their first five characters, the year and its dash, so
                    // "yyyy-MM-dd" shows as "MM-dd"; other keys show as they are.
                    val text: String = if (s.key.contains("-")) {
                        s.key.subSequence(5, s.key.length).toString()
                    } else {
                        s.key
                    }
                    mQLiveSearchTimeBeans.add(
                        QLiveSearchTimeBean(
                            text,
                            s.key,
                            s.value,
                            false
                        )
                    )
                }
            }
        }
        if (mQLiveSearchTimeBeans.isNotEmpty()) {
            mRvTime?.visibility = View.VISIBLE
        } else {
            mRvTime?.visibility = View.GONE
        }
        mQLiveSearchTimeBeanArr.clear()
        mQLiveSearchTimeBeanArr.addAll(mQLiveSearchTimeBeans)
        // Picks the last kept day, whose place follows the map's iteration order. If no day is
        // kept, mDate keeps its earlier value.
        if (mQLiveSearchTimeBeanArr.size > 0) {
            val firstSelectedTime = mQLiveSearchTimeBeanArr[mQLiveSearchTimeBeanArr.size - 1]
            if (MyUserInstance.getInstance() != null) {
                MyUserInstance.getInstance()!!.selectSearchTimeBean = firstSelectedTime
            }
            firstSelectedTime.isSelected = true
            mDate = firstSelectedTime.upTime
        }
        // getData runs even when no day is kept, so the list still loads for the previous mDate.
        getData()
        mQLiveSearchScoreTimeAdapter?.submitList(mQLiveSearchTimeBeanArr)
        if (mQLiveSearchTimeBeanArr.size > 0) {
            mRvTime?.scrollToPosition(mQLiveSearchTimeBeanArr.size - 1)
        }
    }

    //根据当前 mDate(yyyy-MM-dd) 生成选中的日期
    fun getSelectDate(): QLiveSearchTimeBean {
        // Builds the bean for the selected day from mDate, filling mDate with today first when it
        // is empty.
        if (TextUtils.isEmpty(mDate)) {
            mDate = DateUtil.getNowTime(
                "yyyy-MM-dd"
            )
        }
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val futureDate: Date? = mDate?.let { dateFormat.parse(it) }
        val calendar: Calendar = Calendar.getInstance()
        if (futureDate != null) {
            calendar.time = futureDate
        }
        val year = calendar.get(Calendar.YEAR)
        // Calendar months count from 0, hence the plus one.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val haibinC = com.haibin.calendarview.Calendar()
        haibinC.day = day
        haibinC.month = month
        haibinC.year = year
        haibinC.upTime = mDate
        var count = 0
        // Fallback label without zero padding, so month 3 and day 7 give "3-7"; a strip item with
        // the same upTime supplies its own label and count instead, otherwise count stays 0.
        var text = month.toString() + "-" + day
        val searchTimeBean = mQLiveSearchTimeBeanArr.find { it.upTime == mDate }
        if (searchTimeBean != null) {
            count = searchTimeBean.count
            text = searchTimeBean.text
        }
        val selectedTime = QLiveSearchTimeBean(text, mDate, count, true)
        return selectedTime
    }

    //切换到指定日期(yyyy-MM-dd)并刷新
    fun onTimeChange(time: String?) {
        // An empty or null time is ignored; otherwise mDate changes and the list reloads from page
        // 1 with the progress dialog shown.
        if (!TextUtils.isEmpty(time)) {
            showQLivePrgDlg()
            mDate = time
            page = 1
            refreshLayout?.setEnableLoadMore(true)
            getData()
            // Only type 3 tabs have a strip to sync: the matching day becomes the only selected
            // item and is scrolled into view. If no strip day matches, none stays selected.
            if (mType == 3) {
                for (s in mQLiveSearchTimeBeanArr) {
                    s.isSelected = TextUtils.equals(s.upTime, time)
                    if (s.isSelected) {
                        mRvTime?.scrollToPosition(mQLiveSearchTimeBeanArr.indexOf(s))
                    }
                }
                mQLiveSearchScoreTimeAdapter?.submitList(mQLiveSearchTimeBeanArr)
            }
        }
    }

    fun setCallback(callback: QLiveHomeScoreFlexButtomCallback?) {
        mHomeScoreFlexButtomCallback = callback
    }

    /**
     * Reports the flex bar's state for this list as it stands (shown while scrolled to the top),
     * for when the list comes on screen again.
     */
    fun reportFlexState() {
        mHomeScoreFlexButtomCallback?.setVisibility((v_scroll?.scrollY ?: 0) == 0)
    }

    /**
     * Follow changes posted from attentMatch reload the list from page 1 and enable load more
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttendChange(event: AttendChangeEvent) {
        refreshLayout?.setEnableLoadMore(true)
        page = 1
        getData()
    }


    companion object {
        /**
         * The bean is stored under "Data", the key initView reads.
         */
        fun newInstance(bean: QLiveRaceSubTabBean?): QLiveScoreFragment {
            val fragment = QLiveScoreFragment()
            val args = Bundle()
            args.putSerializable("Data", bean)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * A login change reloads the list from page 1 with load more enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChange(message: QLiveLoginChangeBus) {
        refreshLayout?.setEnableLoadMore(true)
        page = 1
        getData()
    }

    /**
     * Ends the EventBus registration made in initView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
