/*
 * Shows a paged, vertically scrolling list of expert plans and lets the user buy one. initView
 * registers with EventBus, attaches a QLiveHomePresenter and requests page 1. Presenter results
 * come back through the View callbacks, which merge pages into the shared expertPlans list that
 * the adapter shows. Buying runs in a fixed order: the buy click stores planId and asks for free
 * claims, getMyFreeClaims opens the purchase dialog, its button calls purchasePlan, and a
 * successful purchase posts a PlanPurchaseEvent that this fragment also receives, so it marks the
 * plan as bought. Login changes, setParams and updateData all restart from page 1.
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
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpFragment
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_dialog.SchemeBuySelectDialog
import com.ql.shor.qlive_eventbus.PlanPurchaseEvent
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus
import com.ql.shor.qlive_model.qlive_entity.FreeClaimsData
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo
import com.ql.shor.qlive_model.qlive_entity.RedFormPlans
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_activity.QLiveSchemeBuyActivity
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSchemeExpertPlanAdapter
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_util.VerticalDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QLiveSchemeFragment : QLiveMvpFragment<QLiveHomePresenter>(), QLiveHomeContract.View {
    private var redFormExpertPlanAdapter: QLiveSchemeExpertPlanAdapter? = null

    @BindView(R.id.rv)
    @JvmField
    var rv: RecyclerView? = null

    @BindView(R.id.rl_nothing)
    @JvmField
    var rl_nothing: FrameLayout? = null

    @BindView(R.id.refreshLayout)
    @JvmField
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * Backing list for every loaded page; the adapter is always handed this same instance, so
     * edits here are what it displays.
     */
    private val expertPlans: ArrayList<RedFormPlans> = ArrayList() //专家方案
    /**
     * Page sent with the next request; page 1 replaces the list, while any higher page is appended
     * to it.
     */
    private var page = 1
    var sport_id: String = ""
    var match_id: String = ""


    private var schemeBuySelectDialog: SchemeBuySelectDialog? = null
    /**
     * Plan picked by the last buy click; it is read later by the dialog button and by
     * purchasePlan, so a new click replaces it before either runs.
     */
    private var planId: String? = null
    private fun initAdapter() {
        // The adapter is kept across view recreation and always shows the same expertPlans
        // list, so only the first call sets up its listeners.
        if (redFormExpertPlanAdapter == null) {
            redFormExpertPlanAdapter = QLiveSchemeExpertPlanAdapter()
            redFormExpertPlanAdapter!!.fragmentManager = childFragmentManager
            // Starts the purchase flow: the chosen plan is remembered before the free-claims
            // request, because the reply path carries only the price.
            redFormExpertPlanAdapter?.onClickBuy = QLiveSchemeExpertPlanAdapter.OnClickBuy { plan_id, price ->
                planId = plan_id
                presenter?.getMyFreeClaims(price)
            }
            redFormExpertPlanAdapter?.submitList(expertPlans)
            redFormExpertPlanAdapter?.setOnItemClickListener { adapter, view, position ->
                // Only a known visitor that is logged out gets the login hint
                if (MyUserInstance.instance?.visitorIsLogin() != false) {
                    startActivity(Intent(context, QLiveSchemeBuyActivity::class.java).putExtra("plan_id", "" + expertPlans[position].plan_id
                    ))
                }else{
                    ToastUtils.showT(resources.getString(R.string.no_login_tip))
                }

            }
        }
        rv?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Guards against stacking another divider each time initAdapter runs on a RecyclerView
        // that already has one.
        if ((rv?.itemDecorationCount ?: 0) <= 0) {
            rv?.addItemDecoration(VerticalDecoration(context))
        }
        rv?.setHasFixedSize(false)
        rv?.adapter = redFormExpertPlanAdapter
    }

    /**
     * Also receives the event this fragment posts itself after a successful purchase, on the main
     * thread, so the list can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PlanPurchaseEvent(planPurchaseEvent: PlanPurchaseEvent) {
        if (!TextUtils.isEmpty(planPurchaseEvent.planId)) {
            updateItemPurchaseStatus(planPurchaseEvent.planId)
        }
    }

    /**
     * Marks every plan whose id matches as purchased, not just the first, and resubmits the list
     * only if something changed; an empty list or an unknown id leaves the adapter alone.
     */
    private fun updateItemPurchaseStatus(planId: String) {
        var isModify = false
        if (!expertPlans.isEmpty()) {
            val sz = expertPlans.size
            for (i in 0 until sz) {
                val plan = expertPlans[i]
                if (TextUtils.equals(planId, plan.plan_id)) {
                    plan.is_purchased = "1"
                    expertPlans[i] = plan
                    isModify = true
                }
            }
            if (isModify) {
                redFormExpertPlanAdapter?.submitList(expertPlans)
            }
        }
    }

    companion object {
        fun newInstance(sport_id: String?, match_id: String?): QLiveSchemeFragment {
            val bundle = Bundle()
            bundle.putString("sport_id", sport_id)
            bundle.putString("match_id", match_id)
            val fragment = QLiveSchemeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scheme
    }

    override fun initView(view: View) {
        // The guard keeps a second initView on the same fragment from registering twice, which
        // EventBus rejects; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        presenter = QLiveHomePresenter()
        presenter!!.attachView(this)
        // The empty view stays visible until a non-empty first page arrives.
        rl_nothing?.visibility = View.VISIBLE
        if (arguments != null) {
            sport_id = arguments?.getString("sport_id") ?: ""
            match_id = arguments?.getString("match_id") ?: ""
        }
        initAdapter()
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setEnableRefresh(false)
        refreshLayout?.setOnLoadMoreListener { refreshLayout1 ->
            var j: Int = (redFormExpertPlanAdapter?.itemCount ?: 0) / 20
            val k: Int = (redFormExpertPlanAdapter?.itemCount ?: 0) % 20
            if (j > 0 && k > 0) {
                j = j + 2
            } else {
                j++
            }
            page = j
            getData()
        }
        getData()
    }

    fun getData() {
        // Always asks for 20 items, the same page size the load-more math divides by.
        presenter?.getRedformPlans(page, 20, "", match_type, order_by)
    }

    override fun getMyFreeClaims(price: String?, response: QLiveBaseResponse<FreeClaimsData>?) {
        // Falls back to "0" free claims when the reply failed, had no data or had an empty value.
        var free_claims: String ="0"
        if (response != null) {
            if (response.isSuccess && response.data != null) {
                if (!TextUtils.isEmpty(response.data!!.free_claims)) {
                    free_claims = response.data!!.free_claims ?: ""
                }
            }
        }
        // Closes any dialog still open so only one purchase dialog is on screen at a time.
        if (schemeBuySelectDialog != null && schemeBuySelectDialog!!.isShowing()) {
            schemeBuySelectDialog!!.dismiss()
        }
        schemeBuySelectDialog = SchemeBuySelectDialog.newInstance(free_claims, price)
        schemeBuySelectDialog?.setOnClickBtn { free_claims_buy ->
            presenter?.purchasePlan(planId, price, free_claims_buy)
        }
        schemeBuySelectDialog?.show(childFragmentManager)
    }

    override fun getRedformPlans(response: QLiveBaseResponse<QLivePageInfo<RedFormPlans>>?) {
        // Both indicators are stopped first, whatever the reply holds.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        if (response != null) {
            if (response.isSuccess && response.data != null) {
                if (response.data!!.list != null) {
                    val recommendGames :List<RedFormPlans> = response.data!!.list!!
                    if (recommendGames.isNotEmpty()) {
                        rl_nothing?.visibility = View.GONE
                        if (page == 1) {
                            expertPlans.clear()
                        }
                        expertPlans.addAll(recommendGames)
                        redFormExpertPlanAdapter?.submitList(expertPlans)
                    } else {
                        if (page == 1) {
                            rl_nothing?.visibility = View.VISIBLE
                        }
                    }
                    return
                }
            }
        }
        // Reached on a null reply, a failure, missing data or a null list; only on the first page
        // does this show the empty view.
        if (page == 1) {
            rl_nothing?.visibility = View.VISIBLE
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(loginChangeBus: QLiveLoginChangeBus?) {
        page = 1
        getData()
    }
    override fun onDestroy() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onQLiveErrorCathed(throwable: Throwable?) {
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
        dismissQLiveLoading()
    }

    override fun purchasePlan(response: QLiveBaseResponse<*>) {
        if (response.isSuccess) {
            // Broadcasts the stored planId so this list and any other subscriber mark the plan as
            // purchased, then refreshes the user info.
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(planId))
            ToastUtils.showT("购买成功,专家方案已解锁.")
            presenter?.getUserInfo()
        }

    }
    private var match_type="0"
    private var order_by="0"
    /**
     * New filters always restart from page 1 so the old results get replaced rather than appended.
     */
    fun setParams(match_type: String, order_by: String) {
        this.match_type = match_type
        this.order_by = order_by
        page = 1
        getData()

    }

    fun updateData() {
        page=1
        getData()
    }
}
