/*
 * Shows a paged list of fans with pull-to-refresh and load-more, fetched through
 * QLiveHomePresenter.getFans. A refresh resets page to 1 and clears allLists, and load-more
 * advances page. Both then call loadData, which requests the current page. Results arrive in
 * setAttentUser, which replaces or appends rows, toggles the empty view and builds the adapter on
 * the first data. Failures arrive in onQLiveErrorCathed, which steps page back. The listeners and
 * the presenter callbacks share page and allLists.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.ql.lib.utils.DipPxUtils
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveAttendUserAdatper
import com.ql.shor.qlive_util.HttpUtils
import com.ql.shor.qlive_util.SpacesItemDecoration
import com.ql.shor.qlive_util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlin.jvm.JvmField

/**
 * 粉丝管理
 */
class QLiveFanMangActivity : QLiveMvpActivity<QLiveHomePresenter?>(), QLiveHomeContract.View{
    @JvmField
    @BindView(R.id.rv_follow)
    var rvFollow: RecyclerView? = null

    @JvmField
    @BindView(R.id.rl_nothing)
    var rlNothing: RelativeLayout? = null

    @JvmField
    @BindView(R.id.refreshLayout)
    var refreshLayout: RefreshLayout? = null

    private var followAdapter: QLiveAttendUserAdatper? = null

    /**
     * 1-based number of the page last requested. Load-more raises it before the request, and a
     * failure or an empty later page lowers it again.
     */
    var page = 1
    /**
     * Holds every loaded page. The adapter is built around this same list, so it is changed in
     * place and then notified.
     */
    var allLists: MutableList<QLiveAttentUser> = ArrayList<QLiveAttentUser>()

    override fun getLayoutId(): Int {
        return R.layout.activity_user_fan_mang
    }

    override fun loadData(){
        mQLitePresenter?.getFans(page)
    }

    override fun initView() {
        setBaseTitle("粉丝管理")
        mQLitePresenter = QLiveHomePresenter()
        mQLitePresenter?.attachView(this)
        // The empty view stays visible until a non-empty result hides it.
        rlNothing?.setVisibility(View.VISIBLE)
        refreshLayout?.setOnLoadMoreListener(OnLoadMoreListener {
            page++
            loadData()
        })
        refreshLayout?.setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            page = 1
            allLists.clear()
            followAdapter?.notifyDataSetChanged()
            // Turns load-more back on, since setAttentUser turns it off once a later page comes
            // back empty.
            refreshLayout.setEnableLoadMore(true)
            loadData()
        })
    }

    override fun onDestroy() {
        // Cancels pending requests tagged attentAnchor before the activity is torn down.
        HttpUtils.getInstance().cancelByTag("attentAnchor")
        super.onDestroy()
    }

    override fun onQLiveErrorCathed(throwable: Throwable?) {
        // Undoes the load-more increment, so the next attempt asks for the same page again. Page 1
        // is left as it is.
        if (page > 1) {
            page--
        }
        refreshLayout?.finishLoadMore(true)
        refreshLayout?.finishRefresh(true)
        dismissQLiveLoading()
    }

    override fun setAttentUser(bean: ArrayList<QLiveAttentUser>?) {
        if (page == 1) {
            refreshLayout?.finishRefresh()
            allLists.clear()
        } else {
            refreshLayout?.finishLoadMore()
        }

        // Worked cases: an empty page 1 shows the empty view; an empty page 3 steps page back to 2
        // and disables load-more; a null result falls through to the last branch, which hides the
        // empty view and adds nothing.
        if (bean != null && bean.size == 0 && page == 1) {
            rlNothing?.visibility = View.VISIBLE
        } else {
            var emptyPage = bean != null && bean.size == 0
            if (page > 1 && emptyPage) {
                page--
                refreshLayout?.setEnableLoadMore(false)
            } else {
                rlNothing?.visibility = View.GONE
                bean?.let {
                    allLists.addAll(it)
                }

                // On the first data the layout, spacing and adapter are set up; later pages only
                // notify the adapter.
                if (followAdapter == null) {
                    rvFollow?.layoutManager = LinearLayoutManager(context)
                    // The count check stops repeated setup from stacking more than one 12dp
                    // spacing decoration.
                    if ((rvFollow?.itemDecorationCount ?: 0) <= 0) {
                        rvFollow?.addItemDecoration(SpacesItemDecoration(DipPxUtils.dip2px(context, 12f)))
                    }
                    followAdapter = QLiveAttendUserAdatper(allLists, context)
                    rvFollow?.adapter = followAdapter
                } else {
                    followAdapter?.notifyDataSetChanged()
                }
            }
        }

    }

    override fun showMgs(msg: String?) {
        // Messages containing 参数 are not shown; they only stop the refresh and load-more
        // animations.
        if (msg != null && msg.contains("参数")) {
            refreshLayout?.finishLoadMore(true)
            refreshLayout?.finishRefresh(true)
        } else if (msg != null) {
            ToastUtils.showT(msg)
        }
    }

}
