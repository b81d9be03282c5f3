/*
 * Shows the signed-in user's followed anchors, split into live and not-live lists, plus the
 * matches they have booked, with data loaded through QLiveHomePresenter. initQLiveView registers
 * with EventBus, attaches the presenter and builds each adapter once. onResume and pull-to-refresh
 * then call initData, which sends three requests. The View callbacks setAttentUser,
 * setAttentUserNo and getFllowMatchList refill the three backing lists, update the count labels,
 * set the empty flags and recompute the empty view. Attending a match posts AttendChangeEvent,
 * which this fragment also subscribes to, so the match list reloads.
 */
package com.ql.shor.qlive_ui.qlive_fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.ql.lib.event.LiveItemCliclEvent
import com.ql.lib.model.QLiveHotLive
import com.ql.lib.utils.DipPxUtils
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpFragment
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_eventbus.AttendChangeEvent
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchList
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_activity.QLiveAnchorCenterFollowActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveFollowMangActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchInfoActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchManageActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveSuperPlayerActivity
import com.ql.shor.qlive_ui.qlive_adapter.QLiveFllowMatchAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveItemFllowAdapter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveItemFllowNoLivingAdapter
import com.ql.shor.qlive_util.GridSpacingItemDecoration
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QLiveFllowFragment : QLiveMvpFragment<QLiveHomePresenter>(), QLiveHomeContract.View {

    /**
     * Each adapter is built lazily by its init method, and the null check there keeps it from
     * being built twice.
     */
    private var mQLiveFllowMatchAdapter: QLiveFllowMatchAdapter? = null
    private var mQLiveItemFllowAdapter: QLiveItemFllowAdapter? = null
    private var mQLiveItemFllowNoLivingAdapter: QLiveItemFllowNoLivingAdapter? = null

    @BindView(R.id.rv_living)
    @JvmField
    var rvLiving: RecyclerView? = null

    @BindView(R.id.rv_no_living)
    @JvmField
    var rvNoLiving: RecyclerView? = null

    @BindView(R.id.rv_fllow_match)
    @JvmField
    var rvFllowMatch: RecyclerView? = null

    @BindView(R.id.refreshLayout)
    @JvmField
    var refreshLayout: SmartRefreshLayout? = null

    @BindView(R.id.ll_all)
    @JvmField
    var llAll: LinearLayout? = null

    @BindView(R.id.rl_null)
    @JvmField
    var rlNull: RelativeLayout? = null


    @BindView(R.id.rl_follow)
    @JvmField
    var rlFollow: RelativeLayout? = null

    @BindView(R.id.tv_match_more)
    @JvmField
    var mTvMatchMore: TextView? = null

    @BindView(R.id.tv_living_num)
    @JvmField
    var tvLivingNum: TextView? = null

    @BindView(R.id.tv_no_living_num)
    @JvmField
    var tvNoLivingNum: TextView? = null

    @BindView(R.id.tv_booking_match_num)
    @JvmField
    var tvBookingMatchNum: TextView? = null

    /**
     * These list instances are the ones handed to the adapters. Click handlers index them by
     * adapter position, so their contents must match what the adapters show.
     */
    private var itemFllowLivingBeans = arrayListOf<QLiveAttentUser>()

    private var itemFllowNoLivingBeans = arrayListOf<QLiveAttentUser>()

    private var mQLiveMatchLists = arrayListOf<QLiveMatchList>()


    /**
     * Holds the id of the match whose attend button was tapped last, or "" when the item or its id
     * is null.
     */
    private var attendId = ""
    /**
     * A true flag means that list is empty. All three start true, so the empty view shows until
     * data arrives.
     */
    private var living = true
    private var bookmatch = true
    private var noLiving = true


    // Shows the empty view only when all three lists are empty
    private fun updateEmptyView(
        living: Boolean,
        bookmatch: Boolean,
        no_living: Boolean
    ) {
        // For example, two live anchors set living to false, so llAll is shown even when the other
        // two lists are empty.
        if (living && bookmatch && no_living) {
            rlNull?.visibility = View.VISIBLE
            llAll?.visibility = View.GONE
        } else {
            rlNull?.visibility = View.GONE
            llAll?.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        val myUserInstance = MyUserInstance.getInstance()
        // With no login, no request is sent and the lists keep whatever they held before.
        val login = myUserInstance != null && myUserInstance.visitorIsLogin2()
        if (login) {
            // The three requests are independent. Each callback updates only its own list and
            // flag, so the empty view is only final once all three have reported.
            presenter?.getAttentAnchorsHaslive(1, 1)
            presenter?.getAttentAnchorsNo(1, 0)
            presenter?.getFllowAttentMatchlist(1, "4", 0, "2")
        }
    }

    private fun initItemFllowLive() {
        if (mQLiveItemFllowAdapter == null) {
            // Two-column grid with 10dp spacing on every side.
            val layoutManager = GridLayoutManager(getContext(), 2)
            rvLiving?.layoutManager = layoutManager
            mQLiveItemFllowAdapter = QLiveItemFllowAdapter()
            mQLiveItemFllowAdapter?.submitList(itemFllowLivingBeans)
            // The spacing decoration is added only when the RecyclerView has none, so repeated
            // setup does not stack gaps.
            if ((rvLiving?.itemDecorationCount ?: 0) <= 0) {
                rvLiving?.addItemDecoration(
                    GridSpacingItemDecoration(
                        2,
                        DipPxUtils.dip2px(
                            context,
                            10f
                        ), true
                    )
                )
            }

            mQLiveItemFllowAdapter?.setOnItemClickListener { _, _, position ->
                if (isFastClick()) return@setOnItemClickListener
                if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
                    EventBus.getDefault().post(LiveItemCliclEvent())
                    // Indexing itemFllowLivingBeans by adapter position works only because the
                    // adapter was given this same list.
                    startActivity(
                        Intent(context, QLiveSuperPlayerActivity::class.java)
                            .putExtra(
                                "studio_info",
                                itemFllowLivingBeans[position].live
                            )
                    )
                } else {
                    ToastUtils.showT(resources.getString(R.string.no_login_tip))
                }
            }
            rvLiving?.adapter = mQLiveItemFllowAdapter
        }
    }

    private fun initItemFllowMatch() {
        if (mQLiveFllowMatchAdapter == null) {
            rvFllowMatch?.layoutManager = LinearLayoutManager(context)
            mQLiveFllowMatchAdapter = QLiveFllowMatchAdapter()
            mQLiveFllowMatchAdapter?.submitList(mQLiveMatchLists)
            mQLiveFllowMatchAdapter?.setOnItemClickListener { _, _, position ->
                if (isFastClick()) return@setOnItemClickListener
                if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
                    startActivity(
                        Intent(context, QLiveMatchInfoActivity::class.java)
                            .putExtra(
                                "matchroomID",
                                "matchroom_${mQLiveMatchLists[position].id}"
                            )
                            .putExtra("MatchList", mQLiveMatchLists[position])

                    )
                } else {
                    ToastUtils.showT(resources.getString(R.string.no_login_tip))
                }
            }

            mQLiveFllowMatchAdapter?.setOnAttendClickListener(object :
                QLiveFllowMatchAdapter.OnAttendClickListener {
                override fun onAttendClick(item: QLiveMatchList?) {
                    attendId = item?.id ?: ""
                    // A missing sport_id becomes 0 and a missing sub_sport_id becomes an empty
                    // string. The response comes back in attentMatch.
                    presenter?.attentMatch(
                        item?.id,
                        item?.sport_id ?: 0,
                        "0",
                        "${item?.esports?.sub_sport_id?.toString() ?: ""}"
                    )

                }
            })
            rvFllowMatch?.adapter = mQLiveFllowMatchAdapter

        }
    }

    private fun initItemFllowNoLivie() {
        if (mQLiveItemFllowNoLivingAdapter == null) {
            rvNoLiving?.layoutManager = LinearLayoutManager(context)
            mQLiveItemFllowNoLivingAdapter = QLiveItemFllowNoLivingAdapter()
            mQLiveItemFllowNoLivingAdapter?.submitList(itemFllowNoLivingBeans)
            mQLiveItemFllowNoLivingAdapter?.setOnItemClickListener { _, _, position ->
                if (isFastClick()) return@setOnItemClickListener
                // Unlike the other list clicks, this one uses isLoggedIn(true) for the login
                // check.
                if (!isLoggedIn(true)) return@setOnItemClickListener
                // Only anchors whose isExpertOrOperate is true start the lookup, and a null id is
                // sent as "". Taps on other anchors do nothing.
                if (itemFllowNoLivingBeans[position].isExpertOrOperate() == true) {
                    presenter?.getLiveByAnchor(itemFllowNoLivingBeans[position].id ?: "")
                }
            }
            rvNoLiving?.adapter = mQLiveItemFllowNoLivingAdapter
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fllow_fragment
    }


    /**
     * Posting AttendChangeEvent reaches onAttendChange in this same fragment, so a successful
     * attend refreshes the booked-match list.
     */
    override fun attentMatch(bean: QLiveBaseResponse<*>?) {
        EventBus.getDefault().post(AttendChangeEvent())
    }

    override fun initQLiveView(view: View) {
        // Unregistered only in onDestroy, so events are received for the fragment's whole
        // lifetime, even while it is paused.
        EventBus.getDefault().register(this)
        presenter = QLiveHomePresenter()
        presenter?.attachView(this)
        // All flags are still true here, so the empty view shows first.
        updateEmptyView(living, bookmatch, noLiving)
        initItemFllowLive()
        initItemFllowNoLivie()
        initItemFllowMatch()
        // Load-more is disabled, which is why onLoadMore is empty.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
                // finishRefresh runs right after the requests are sent, not when the responses
                // arrive, so the spinner stops before the new data is shown.
                refreshLayout.finishRefresh()
            }
        })

        rlFollow?.setOnClickListener {
            // Without a login the tap is ignored silently; no toast is shown, unlike the list item
            // clicks.
            val login = MyUserInstance.getInstance()?.visitorIsLogin() == true
            if (login) {
                startActivity(Intent(context, QLiveFollowMangActivity::class.java))
            }
        }

        mTvMatchMore?.setOnClickListener {
            startActivity(Intent(context, QLiveMatchManageActivity::class.java))
        }
    }

    override fun getFllowMatchList(bean: QLiveSportMatchList?) {
        // A null bean and an empty or null matchs list both take the else branch.
        if (bean != null && !(bean.matchs == null ||bean.matchs.size == 0)) {
            mQLiveMatchLists.clear()
            tvBookingMatchNum?.text = bean.total_count.toString()
            mQLiveMatchLists.addAll(bean.matchs)
            bookmatch = false
        } else {
            mQLiveMatchLists.clear()
            // In the else branch the label still shows total_count when bean is non-null, and "0"
            // only when bean is null.
            tvBookingMatchNum?.text = bean?.total_count?.toString()?:"0"
            bookmatch = true
        }

        mQLiveFllowMatchAdapter?.submitList(mQLiveMatchLists)
        updateEmptyView(living, bookmatch, noLiving)
    }

    override fun getLiveByAnchorLive(bean: QLiveBaseResponse<QLiveHotLive>?) {
        // Login is checked again because this response arrives some time after the tap.
        val login = MyUserInstance.getInstance()?.visitorIsLogin() == true
        if (login) {
            // A null response is ignored without feedback.
            if (bean != null) {
                EventBus.getDefault().post(LiveItemCliclEvent())
                startActivity(
                    Intent(context, QLiveSuperPlayerActivity::class.java)
                        .putExtra("studio_info", bean.data)
                )
            }
        } else {
            ToastUtils.showT(resources.getString(R.string.no_login_tip))
        }
    }

    /**
     * The same id is sent under both the "data" and "id" extras.
     */
    override fun getLiveByAnchorPerson(id: String?) {
        startActivity(
            Intent(context, QLiveAnchorCenterFollowActivity::class.java)
                .putExtra("data", id)
                .putExtra("id", id))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttendChange(event: AttendChangeEvent) {
        // Uses the same arguments as initData, so only the booked-match list reloads.
        presenter?.getFllowAttentMatchlist(1, "4", 0, "2")
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onQLiveErrorCathed(e: Throwable?) {
        // Errors only dismiss the loading indicator. Lists, labels and flags keep their last
        // values.
        dismissQLiveLoading()
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first display after initQLiveView.
        initData()
    }

    override fun setAttentUser(bean: ArrayList<QLiveAttentUser>?) {
        // A null or empty list takes the else branch. The label is always taken from the list
        // size, so an empty result shows "0".
        if (bean != null && !(bean == null || bean.size == 0)) {
            itemFllowLivingBeans.clear()
            itemFllowLivingBeans.addAll(bean)
            tvLivingNum?.text = itemFllowLivingBeans.size.toString()
            living = false
        } else {
            itemFllowLivingBeans.clear()
            tvLivingNum?.text = itemFllowLivingBeans.size.toString()
            living = true
        }
        mQLiveItemFllowAdapter?.submitList(itemFllowLivingBeans)

        updateEmptyView(living, bookmatch, noLiving)
    }

    override fun setAttentUserNo(bean: ArrayList<QLiveAttentUser>?) {
        // Same logic as setAttentUser, applied to the not-live list, its label and the noLiving
        // flag.
        if (bean != null && !(bean == null || bean.size == 0)) {
            itemFllowNoLivingBeans.clear()
            itemFllowNoLivingBeans.addAll(bean)
            tvNoLivingNum?.text = itemFllowNoLivingBeans.size.toString()
            noLiving = false
        } else {
            itemFllowNoLivingBeans.clear()
            tvNoLivingNum?.text =  itemFllowNoLivingBeans.size.toString()
            noLiving = true
        }
        mQLiveItemFllowNoLivingAdapter?.submitList(itemFllowNoLivingBeans)
        updateEmptyView(living, bookmatch, noLiving)
    }
}
