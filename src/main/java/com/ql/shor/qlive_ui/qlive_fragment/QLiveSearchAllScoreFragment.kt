/*
 * Drives the combined search page for scores. It loads saved search history and hot race tags,
 * runs a keyword search through QLiveHomePresenter, and splits the result into a matches section,
 * an optional playback section, a leagues section and a teams section. Each section has its own
 * mutable list and adapter. History and hot-tag clicks pass the keyword up through
 * QLiveMatchScoreTabCallback, while league and team clicks go through
 * QLiveMatchScoreHistoryItemCallback. Following a match stores the pending id, the new value and
 * the list it belongs to in fields before calling the presenter; attentMatch applies them when the
 * response arrives, then posts AttendChangeEvent, which this fragment also receives and answers by
 * searching again.
 */
package com.ql.shor.qlive_ui.qlive_fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpFragment
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_eventbus.AttendChangeEvent
import com.ql.shor.qlive_interfaces.QLiveMatchScoreHistoryItemCallback
import com.ql.shor.qlive_interfaces.QLiveMatchScoreTabCallback
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveLeagueMatchBean
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceBean
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceTagBean
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchAllMatchScoreBean
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchInfoActivity
import com.ql.shor.qlive_ui.qlive_adapter.QLiveMatchAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSearchLeagueAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSearchScoreHistoryAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSearchScoreRaceHotAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSearchTeamScoreAdapter
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the view side of QLiveHomeContract: the presenter answers through getRaceTag,
 * searchAllMatchScore, attentMatch and onQLiveErrorCathed. initView must run before any of these,
 * because it attaches the presenter and creates the adapters that results are submitted to.
 */
class QLiveSearchAllScoreFragment : QLiveMvpFragment<QLiveHomePresenter>(), QLiveHomeContract.View {
    @BindView(R.id.rv_hot_match)
    @JvmField
    var rv_hot_match: RecyclerView? = null

    /**
     * Container for history and the empty state; searchAllMatchScore hides it whenever any section
     * has content.
     */
    @BindView(R.id.fl_history)
    @JvmField
    var fl_history: View? = null

    /**
     * History header; it is visible only while historyArr is non-empty.
     */
    @BindView(R.id.ll_history)
    @JvmField
    var ll_history: LinearLayout? = null

    @BindView(R.id.rv_history)
    @JvmField
    var rv_history: RecyclerView? = null

    @BindView(R.id.lin_match)
    @JvmField
    var mLinMatch: LinearLayout? = null

    @BindView(R.id.rv_match)
    @JvmField
    var mRvMatch: RecyclerView? = null

    @BindView(R.id.lin_finished_match)
    @JvmField
    var mLinFinishedMatch: LinearLayout? = null

    @BindView(R.id.rv_finish_match)
    @JvmField
    var mRvFinishedMatch: RecyclerView? = null

    @BindView(R.id.lin_league_match)
    @JvmField
    var mLinLeaueMatch: LinearLayout? = null

    @BindView(R.id.rv_league_match)
    @JvmField
    var mRvLeaueMatch: RecyclerView? = null

    @BindView(R.id.lin_team)
    @JvmField
    var mLinTeam: LinearLayout? = null

    @BindView(R.id.rv_team)
    @JvmField
    var mRvTeam: RecyclerView? = null

    /**
     * Empty-result view, shown only by the all-empty check at the end of searchAllMatchScore.
     */
    @BindView(R.id.rl_nothing)
    @JvmField
    var rlNothing: RelativeLayout? = null

    @BindView(R.id.tv_finish_match_more)
    @JvmField
    var mTvFinishedMore: TextView? = null

    /**
     * Adapters are created once and kept. Later results are resubmitted rather than replaced,
     * except hotMatchAdapter, which is rebuilt on every getRaceTag call.
     */
    private var hotMatchAdapter: QLiveSearchScoreRaceHotAdapter? = null
    private var historyAdapter: QLiveSearchScoreHistoryAdapter? = null
    private var mQLiveSearchMatchScoreAdapter: QLiveMatchAdapter? = null
    private var mQLiveSearchFinishedMatchAdapter: QLiveMatchAdapter? = null
    private var mQLiveSearchLeagueAdapter: QLiveSearchLeagueAdapter? = null
    private var mQLiveSearchTeamScoreAdapter: QLiveSearchTeamScoreAdapter? = null

    /**
     * The section lists are filled with clear and addAll and never reassigned. Click handlers and
     * attentMatch index into the same list object that was submitted to each adapter.
     */
    private val mSearchMatchScoreArr:MutableList<QLiveMatchList> = mutableListOf()
    private val mSearchFinishedMatchArr:MutableList<QLiveMatchList> = mutableListOf()
    private val mSearchLeagueMatchScoreArr:MutableList<QLiveLeagueMatchBean.DataBean> = mutableListOf()
    private val mSearchTeamScoreArr:MutableList<QLiveLeagueMatchBean.DataBean> = mutableListOf()
    /**
     * Search history with the newest first and at most five entries, stored as JSON under
     * "search_score_history". It is a var because initHistory and addKey assign new lists to it.
     */
    private var historyArr:MutableList<String> = mutableListOf()

    /**
     * Last keyword searched or picked; onAttendChange searches it again.
     */
    private var keyword:String = ""

    private var mMatchScoreHistoryItemCallback: QLiveMatchScoreHistoryItemCallback? = null

    private var mMatchScoreTabCallback: QLiveMatchScoreTabCallback? = null

    /**
     * Overwritten in initView; true only when the user config switch equals "1". It decides
     * whether the playback section is built and shown.
     */
    private var isPlaySwitchOpen = true

    /**
     * Pending follow request: the match id and the attented value sent for it. Set just before
     * presenter.attentMatch and cleared once attentMatch updates the matching row.
     */
    private var attend_id:String = ""
    private var attend_type:String = ""

    /**
     * Runs on the main thread. If keyword is empty, search only shows its prompt toast and sends
     * no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttendChange(event: AttendChangeEvent) {
        search(keyword)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_all_score
    }

    /**
     * Only hides the loading indicator; any pending attend_id and attend_type stay set until a
     * later response matches them.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        dismissQLiveLoading()
    }

    /**
     * The response body is not read. The row is looked up by attend_id in the list chosen by
     * isfinish, and only the first row whose id matches is changed. Example: attend_id "42",
     * attend_type "1", isfinish false sets attented to "1" on the row with id 42 in
     * mSearchMatchScoreArr and redraws only that position. If the chosen adapter is null or its
     * list is empty, the method returns before posting the event.
     */
    override fun attentMatch(response: QLiveBaseResponse<*>?) {
        if (!TextUtils.equals(attend_id,"")) {
            if (isfinish){
                if (mQLiveSearchFinishedMatchAdapter == null) return
                if (mSearchFinishedMatchArr == null || mSearchFinishedMatchArr.isEmpty()) return
                for (i in 0 until mSearchFinishedMatchArr.size) {
                    val bean = mSearchFinishedMatchArr[i]
                    if (TextUtils.equals(attend_id, bean.id)) {
                        bean.attented = (attend_type)
                        mQLiveSearchFinishedMatchAdapter?.notifyItemChanged(i)
                        attend_id = ""
                        attend_type = ""
                        break
                    }
                }
            }else{
                if (mQLiveSearchMatchScoreAdapter == null) return
                if (mSearchMatchScoreArr == null || mSearchMatchScoreArr.isEmpty()) return
                for (i in 0 until mSearchMatchScoreArr.size) {
                    val bean = mSearchMatchScoreArr[i]
                    if (TextUtils.equals(attend_id, bean.id)) {
                        bean.attented = (attend_type)
                        mQLiveSearchMatchScoreAdapter?.notifyItemChanged(i)
                        attend_id = ""
                        attend_type = ""
                        break
                    }
                }
            }
        }
        // Posted even when no row matched. Because this fragment is registered, it runs
        // search(keyword) again, so the result is refreshed from the server after the local
        // update.
        EventBus.getDefault().post(AttendChangeEvent())
    }

    /**
     * Order matters here. The presenter is created and attached before getRaceTag is requested.
     * The playback list is built only when the switch is on, so mQLiveSearchFinishedMatchAdapter
     * stays null otherwise.
     */
    override fun initView(view: View) {
        // The isRegistered check prevents a second registration if initView runs again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any missing link in the config chain makes the comparison false, which turns the
        // playback section off.
        isPlaySwitchOpen =TextUtils.equals("1",MyUserInstance.getInstance()?.userConfig?.config?.switch_playback_check)
        presenter = QLiveHomePresenter()
        presenter?.attachView(this)
        initHistory()
        presenter?.getRaceTag()
        initMatchList()
        if (isPlaySwitchOpen){
            initFinishedMatchList()
        }
        initLeagueMatchList()
        initTeamList()
    }

    /**
     * Unregisters before super.onDestroy so no AttendChangeEvent reaches a destroyed fragment.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Merges the event, team and mixed groups in that order and keeps only the first race with
     * each name. Example: event [A, B] and team [B, C] give hot tags A, B from event, and C. A
     * null bean leaves the hot list as it was.
     */
    override fun getRaceTag(bean: QLiveRaceTagBean?) {
        if (bean != null) {
            // Used only to check names for duplicates; only hot_list is shown.
            val tag_list:MutableList<String> = mutableListOf()
            val hot_list:MutableList<QLiveRaceBean> = mutableListOf()
            if (bean.event != null){
                mergeRaces(bean.event, tag_list, hot_list)
            }
            if (bean.team != null){
                mergeRaces(bean.team, tag_list, hot_list)
            }
            if (bean.mixed != null){
                mergeRaces(bean.mixed, tag_list, hot_list)
            }

            initHotMatch(hot_list)
        }
    }

    /**
     * Appends each race whose name is not yet in tag_list and records that name. Both lists are
     * updated together, so they keep the same order.
     */
    private fun mergeRaces(
        beans: List<QLiveRaceBean>,
        tag_list: MutableList<String>,
        hot_list: MutableList<QLiveRaceBean>
    ) {
        for (i in beans.indices) {
            val bean = beans[i]
            if (!tag_list.contains(bean.name)){
                tag_list.add(bean.name)
                hot_list.add(bean)
            }
        }
    }

    /**
     * An empty stored string clears the list. JSON that parses to null falls back to a new empty
     * list.
     */
    private fun initHistory() {
        val historyJson = SPUtils.getInstance().getString("search_score_history")
        if (TextUtils.isEmpty(historyJson)){
            historyArr.clear()
        }else{
            historyArr = GsonUtils.fromJson<MutableList<String>>(historyJson,object : TypeToken<MutableList<String>>() {}.type)?: mutableListOf()
        }

        historyAdapter = QLiveSearchScoreHistoryAdapter()
        historyAdapter?.submitList(historyArr)
        // Only sets keyword and forwards it. The history order does not change here, and no search
        // is started from this method.
        historyAdapter?.setOnItemClickListener { adapter, view, position ->
            keyword = historyArr[position]
            mMatchScoreTabCallback?.updateKeyword(keyword)
        }

        // With row direction and wrapping, history chips flow left to right and continue on the
        // next line when a row is full.
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        //方向 主轴为水平方向，起点在左端。
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        //按正常方向换行
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        rv_history?.layoutManager = flexboxLayoutManager

        rv_history?.adapter = historyAdapter

        // Visibility follows the loaded list; addKey and removeAllHistory change it later.
        if (historyArr.isNotEmpty()){
            ll_history?.visibility = View.VISIBLE
            rv_history?.visibility = View.VISIBLE
        }else{
            ll_history?.visibility = View.GONE
            rv_history?.visibility = View.GONE
        }
    }

    /**
     * Each call creates a new adapter and layout manager, so a second getRaceTag response replaces
     * the tags instead of adding to them. A hot-tag click moves the name to the front of history
     * before forwarding it.
     */
    private fun initHotMatch(hot_list: MutableList<QLiveRaceBean>?) {
        if (hot_list != null){
            val flexboxLayoutManager = FlexboxLayoutManager(activity)
            //方向 主轴为水平方向，起点在左端。
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            //按正常方向换行
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP

            rv_hot_match?.layoutManager = flexboxLayoutManager

            hotMatchAdapter = QLiveSearchScoreRaceHotAdapter()
            hotMatchAdapter?.submitList(hot_list)
            hotMatchAdapter?.setOnItemClickListener { adapter, view, position ->
                keyword = hot_list[position].name
                addKey(keyword)
                mMatchScoreTabCallback?.updateKeyword(keyword)
            }
            rv_hot_match?.adapter = hotMatchAdapter
        }
    }

    /**
     * The first call builds the adapter and its listeners; later calls only resubmit the shared
     * list.
     */
    private fun initMatchList() {
        if (mQLiveSearchMatchScoreAdapter == null) {
            mRvMatch?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            mQLiveSearchMatchScoreAdapter = QLiveMatchAdapter()
            mQLiveSearchMatchScoreAdapter?.submitList(mSearchMatchScoreArr)
            mQLiveSearchMatchScoreAdapter?.setCanMarquee(false)
            mQLiveSearchMatchScoreAdapter?.setOnItemClickListener { adapter, view, position ->
                if (mSearchMatchScoreArr != null && mSearchMatchScoreArr.isNotEmpty() && mSearchMatchScoreArr.size > position) {
                    val userinstance = MyUserInstance.getInstance()
                    // A visitor who is not logged in gets a toast and no navigation.
                    if (userinstance == null || !userinstance.visitorIsLogin()) {
                        ToastUtils.showT(resources.getString(R.string.no_login_tip))
                        return@setOnItemClickListener
                    }
                    // The room id is the match id with the prefix "matchroom_", so id 42 gives
                    // "matchroom_42". The row object itself is also passed as "MatchList".
                    startActivity(Intent(context, QLiveMatchInfoActivity::class.java)
                        .putExtra("matchroomID", "matchroom_" + mSearchMatchScoreArr[position].id)
                        .putExtra("MatchList", mSearchMatchScoreArr[position])
                    )
                }
            }
            mQLiveSearchMatchScoreAdapter?.setOnAttendClickListener(object :
                QLiveMatchAdapter.OnAttendClickListener {
                // isFastClick suppresses repeated taps. Unlike the item click, a user who is not
                // logged in returns here with no toast. isfinish=false tells attentMatch to update
                // this list.
                override fun onAttendClick(item: QLiveMatchList?) {
                    if (!isFastClick() && item != null) {
                        val userinstance = MyUserInstance.getInstance()
                        if (userinstance == null || !userinstance.visitorIsLogin()) {
                            return
                        }
                        isfinish = (false)
                        attend_id = item.id
                        // The sub-sport id is sent as text, or as an empty string for items
                        // without esports data.
                        val ssid = if (item.esports != null) {
                            item.esports?.sub_sport_id?.toString()?:""
                        }else{
                            ""
                        }
                        // Toggles the follow state. Null or "0" sends and stores "1", and any
                        // other value sends and stores "0". Example: attented "1" sends "0".
                        if (item.attented == null) {
                            attend_type = ("1")
                            presenter?.attentMatch(
                                item.id,
                                item.sport_id,
                                "1",
                                ssid
                            )
                        } else if (TextUtils.equals(item.attented, "0")) {
                            attend_type = ("1")
                            presenter?.attentMatch(
                                item.id,
                                item.sport_id,
                                "1",
                                ssid
                            )
                        } else {
                            attend_type = ("0")
                            presenter?.attentMatch(
                                item.id,
                                item.sport_id,
                                "0",
                                ssid
                            )
                        }
                    }
                }
            })
            mRvMatch?.adapter = mQLiveSearchMatchScoreAdapter
        } else {
            mQLiveSearchMatchScoreAdapter?.submitList(mSearchMatchScoreArr)
        }
    }
    /**
     * Mirrors initMatchList for playback matches. The only difference is that its follow handler
     * sets isfinish to true, so attentMatch updates mSearchFinishedMatchArr.
     */
    private fun initFinishedMatchList() {
        if (mQLiveSearchFinishedMatchAdapter == null) {
            mRvFinishedMatch?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            mQLiveSearchFinishedMatchAdapter = QLiveMatchAdapter()
            mQLiveSearchFinishedMatchAdapter?.submitList(mSearchFinishedMatchArr)
            mQLiveSearchFinishedMatchAdapter?.setOnItemClickListener { adapter, view, position ->
                if (mSearchFinishedMatchArr != null && mSearchFinishedMatchArr.isNotEmpty() && mSearchFinishedMatchArr.size > position) {
                    val userinstance = MyUserInstance.getInstance()
                    if (userinstance == null || !userinstance.visitorIsLogin()) {
                        ToastUtils.showT(resources.getString(R.string.no_login_tip))
                        return@setOnItemClickListener
                    }
                    startActivity(Intent(context, QLiveMatchInfoActivity::class.java)
                        .putExtra("matchroomID", "matchroom_" + mSearchFinishedMatchArr[position].id)
                        .putExtra("MatchList", mSearchFinishedMatchArr[position])
                    )
                }
            }
            mQLiveSearchFinishedMatchAdapter?.setOnAttendClickListener(object :
                QLiveMatchAdapter.OnAttendClickListener {
                override fun onAttendClick(item: QLiveMatchList?) {
                    if (!isFastClick() && item != null) {
                        val userinstance = MyUserInstance.getInstance()
                        if (userinstance == null || !userinstance.visitorIsLogin()) {
                            return
                        }
                        isfinish = (true)
                        attend_id = item.id
                        val ssid = if (item.esports != null) {
                            item.esports?.sub_sport_id?.toString()?:""
                        }else{
                            ""
                        }
                        if (item.attented == null) {
                            attend_type = ("1")
                            presenter?.attentMatch(
                                item.id,
                                item.sport_id,
                                "1",
                                ssid
                            )
                        } else if (TextUtils.equals(item.attented, "0")) {
                            attend_type = ("1")
                            presenter?.attentMatch(
                                item.id,
                                item.sport_id,
                                "1",
                                ssid
                            )
                        } else {
                            attend_type = ("0")
                            presenter?.attentMatch(
                                item.id,
                                item.sport_id,
                                "0",
                                ssid
                            )
                        }
                    }
                }
            })
            mRvFinishedMatch?.adapter = mQLiveSearchFinishedMatchAdapter
        } else {
            mQLiveSearchFinishedMatchAdapter?.submitList(mSearchFinishedMatchArr)
        }
    }

    /**
     * The layout manager is reset on every call, but the adapter and its click listener are
     * created only once.
     */
    private fun initLeagueMatchList() {
        mRvLeaueMatch?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        if (mQLiveSearchLeagueAdapter == null) {
            mQLiveSearchLeagueAdapter = QLiveSearchLeagueAdapter()
            mQLiveSearchLeagueAdapter?.submitList(mSearchLeagueMatchScoreArr)
            mQLiveSearchLeagueAdapter?.setOnItemClickListener { adapter, view, position ->
                if (!isFastClick()) {
                    val bean: QLiveLeagueMatchBean.DataBean = mSearchLeagueMatchScoreArr[position]
                    if (mMatchScoreHistoryItemCallback != null) {
                        // Falls back to the short name when nameZh is empty. The league's eventId
                        // goes in the third argument and the fourth is empty.
                        val name = (if (TextUtils.isEmpty(bean.nameZh)) bean.shortNameZh else bean.nameZh)
                        mMatchScoreHistoryItemCallback?.selectSearch(name, bean.sportId, bean.eventId.toString(), "")
                    }
                }
            }
            mRvLeaueMatch?.adapter = mQLiveSearchLeagueAdapter
        } else {
            mQLiveSearchLeagueAdapter?.submitList(mSearchLeagueMatchScoreArr)
        }
    }

    /**
     * Same pattern as the league list, but the click passes eventId as the fourth argument and
     * leaves the third empty.
     */
    private fun initTeamList() {
        mRvTeam?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        if (mQLiveSearchTeamScoreAdapter == null) {
            mQLiveSearchTeamScoreAdapter = QLiveSearchTeamScoreAdapter()
            mQLiveSearchTeamScoreAdapter?.submitList(mSearchTeamScoreArr)
            mQLiveSearchTeamScoreAdapter?.setOnItemClickListener { adapter, view, position ->
                if (!isFastClick()) {
                    val bean: QLiveLeagueMatchBean.DataBean = mSearchTeamScoreArr[position]
                    if (mMatchScoreHistoryItemCallback != null) {
                        val name = if (TextUtils.isEmpty(bean.nameZh)){bean.shortNameZh} else bean.nameZh
                        mMatchScoreHistoryItemCallback?.selectSearch(name, bean.sportId, "", bean.eventId.toString())
                    }
                }
            }
            mRvTeam?.adapter = mQLiveSearchTeamScoreAdapter
        } else {
            mQLiveSearchTeamScoreAdapter?.submitList(mSearchTeamScoreArr)
        }
    }

    /**
     * The "more" buttons ask the host to switch tabs: 1 for matches, 2 for leagues and 3 for
     * teams. Clear empties and saves the history.
     */
    @OnClick(R.id.tv_match_more, R.id.tv_league_match_more, R.id.tv_team_more, R.id.tv_clear)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_match_more -> {
                mMatchScoreTabCallback?.selectedTab(1)
            }
            R.id.tv_league_match_more -> {
                mMatchScoreTabCallback?.selectedTab(2)
            }
            R.id.tv_team_more -> {
                mMatchScoreTabCallback?.selectedTab(3)
            }
            R.id.tv_clear -> {
                removeAllHistory()
            }
            else ->{
            }
        }
    }

    /**
     * Stores the keyword without searching. onAttendChange later searches this value.
     */
    fun setKeyword(keyword:String){
        this.keyword = keyword
    }

    /**
     * Does nothing when the activity is missing, finishing or destroyed. An empty or null query
     * shows a prompt toast and sends nothing. The keyword enters history before the request, and
     * results arrive in searchAllMatchScore.
     */
    fun search(query:String?){
        if (activity == null || activity?.isFinishing ==true) return
        if (activity?.isDestroyed == true) return
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showT("请输入要搜索的内容")
            return
        }
        addKey(query)
        keyword = query?:""
        presenter?.searchAllMatchScore(keyword)
    }

    /**
     * Moves the key to the front, removing any earlier copy, then keeps the first five. Example:
     * [a, b, c, d, e] plus "c" gives [c, a, b, d, e]; then adding "f" gives [f, c, a, b, d, e],
     * which is trimmed to [f, c, a, b, d]. An empty key changes nothing.
     */
    private fun addKey(key: String?) {
        if (!TextUtils.isEmpty(key)) {
            //去重
            if (historyArr.contains(key)){
                historyArr.remove(key)
            }
            key?.let { historyArr.add(0,it) }

            if (historyArr.size > 5) {
                historyArr = historyArr.subList(0,5)
            }
            // The list is saved on every addition, so history survives restarts and initHistory
            // reads it back.
            SPUtils.getInstance().put("search_score_history", GsonUtils.toJson(historyArr))
            // toList hands the adapter a separate copy of the current entries.
            historyAdapter?.submitList(historyArr.toList())
            ll_history?.visibility = View.VISIBLE
            rv_history?.visibility = View.VISIBLE
        }
    }

    /**
     * Saves the emptied list as JSON instead of removing the key, so initHistory later parses an
     * empty list.
     */
    private fun removeAllHistory() {
        historyArr.clear()
        SPUtils.getInstance().put("search_score_history", GsonUtils.toJson(historyArr))
        historyAdapter?.submitList(historyArr.toList())
        ll_history?.visibility = View.GONE
        rv_history?.visibility = View.GONE
    }

    /**
     * Records which list the pending follow belongs to: true for playback matches, false for
     * regular matches.
     */
    private var isfinish = false
    /**
     * The matches, leagues and teams sections are hidden only for a non-null empty list. A null
     * list, or null data, takes the else branch, which shows the section with its list cleared.
     * The playback section is shown only for a non-empty list while the switch is on.
     */
    override fun searchAllMatchScore(data: QLiveSearchAllMatchScoreBean?) {
        if (data?.matches != null && data.matches!!.isEmpty()){
            mLinMatch?.visibility = View.GONE
        }else{
            mLinMatch?.visibility = View.VISIBLE
            rlNothing?.visibility = View.GONE
            fl_history?.visibility = View.GONE
            mSearchMatchScoreArr.clear()
            data?.matches?.let { mSearchMatchScoreArr.addAll(it) }
            mQLiveSearchMatchScoreAdapter?.submitList(mSearchMatchScoreArr)
        }

        if (isPlaySwitchOpen){
            if (data?.matches_playback != null && data.matches_playback!!.isNotEmpty()) {
                mLinFinishedMatch?.visibility = View.VISIBLE
                rlNothing?.visibility = View.GONE
                fl_history?.visibility = View.GONE
                mSearchFinishedMatchArr.clear()
                mSearchFinishedMatchArr.addAll(data.matches_playback!!)
                mQLiveSearchFinishedMatchAdapter?.submitList(mSearchFinishedMatchArr)
            }else{
                mLinFinishedMatch?.visibility = View.GONE
            }
        }else{
            mLinFinishedMatch?.visibility = View.GONE
        }

        if (data?.events != null && data.events!!.isEmpty()){
            mLinLeaueMatch?.visibility = View.GONE
        }else{
            mLinLeaueMatch?.visibility = View.VISIBLE
            rlNothing?.visibility = View.GONE
            fl_history?.visibility = View.GONE
            mSearchLeagueMatchScoreArr.clear()
            data?.events?.let { mSearchLeagueMatchScoreArr.addAll(it) }
            mQLiveSearchLeagueAdapter?.submitList(mSearchLeagueMatchScoreArr)
        }

        if (data?.teams != null && data.teams!!.isEmpty()){
            mLinTeam?.visibility = View.GONE
        }else{
            mLinTeam?.visibility = View.VISIBLE
            fl_history?.visibility = View.GONE
            rlNothing?.visibility = View.GONE
            mSearchTeamScoreArr.clear()
            data?.teams?.let { mSearchTeamScoreArr.addAll(it) }

            mQLiveSearchTeamScoreAdapter?.submitList(mSearchTeamScoreArr)
        }

        // The final visibility of the empty state and history is decided here and overrides the
        // earlier settings. Both are shown only when matches, events and teams are all non-null
        // and empty and, if the switch is on, playback is also non-null and empty. Any other
        // result hides both.
        if (data != null && data.matches != null && data.matches!!.isEmpty()  && data.events != null && data.events!!.isEmpty() && data.teams != null && data.teams!!.isEmpty() ){
            if (isPlaySwitchOpen){
                if (data.matches_playback != null && data.matches_playback!!.isEmpty()){
                    fl_history?.visibility = View.VISIBLE
                    rlNothing?.visibility = View.VISIBLE
                }else{
                    fl_history?.visibility = View.GONE
                    rlNothing?.visibility = View.GONE
                }
            }else{
                fl_history?.visibility = View.VISIBLE
                rlNothing?.visibility = View.VISIBLE
            }
        }else{
            fl_history?.visibility = View.GONE
            rlNothing?.visibility = View.GONE
        }
    }

    /**
     * Without this callback, league and team clicks do nothing.
     */
    fun setCallback(historyItemCallback: QLiveMatchScoreHistoryItemCallback?) {
        mMatchScoreHistoryItemCallback = historyItemCallback
    }

    /**
     * Without this callback, history and hot-tag clicks only change keyword and history, and the
     * "more" buttons do nothing.
     */
    fun setCallback(matchScoreTabCallback: QLiveMatchScoreTabCallback?) {
        mMatchScoreTabCallback = matchScoreTabCallback
    }
}
