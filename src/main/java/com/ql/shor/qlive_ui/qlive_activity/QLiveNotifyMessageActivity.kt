/*
 * Shows a paged list of notification messages, with pull-to-refresh and load-more. `currentPage`
 * is the shared cursor: a refresh resets it to 1, load-more adds one, and both then call
 * `loadData`, which asks the presenter for that page. `getNotifyMsg` clears `allLists` for page 1,
 * appends the page, resubmits the same list and enables load-more only when the page held at least
 * 10 items. The refresh layout is bound by annotation; the list and the empty view are looked up
 * in `onCreate`.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveNotifyMsg
import com.ql.shor.qlive_model.qlive_entity.QLiveNotifyPageInfo
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveNotifyMessageAdapter
import com.ql.shor.qlive_util.VerticalDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlin.jvm.JvmField

class QLiveNotifyMessageActivity : QLiveMvpActivity<QLiveHomePresenter>(), QLiveHomeContract.View {


    @JvmField
    @BindView(R.id.refreshLayout)
    var refreshLayout: RefreshLayout? = null

    /*无数据*/
    var rlNothing: RelativeLayout? = null
    private var cvSystemMessage: RecyclerView? = null
    private var notifyMessageAdapter: QLiveNotifyMessageAdapter? = null

    private val allLists: MutableList<QLiveNotifyMsg> = ArrayList()

    private var currentPage = 1

    /**
     * Requests whichever page `currentPage` holds; the listeners set it before calling.
     */
    override fun loadData() {
        mQLitePresenter?.getNotifyMsg(currentPage)
    }

    override fun getNotifyMsg(bean: QLiveBaseResponse<QLiveNotifyPageInfo<QLiveNotifyMsg>>) {
        // Both finishers run on every reply, since the caller may have been either a refresh or a
        // load-more.
        refreshLayout?.finishRefresh(true)
        refreshLayout?.finishLoadMore(true)
        if (currentPage == 1) {
            allLists.clear()
        }
        bean.data?.notifies?.let { allLists.addAll(it) }
        notifyMessageAdapter?.submitList(allLists)
        val count = bean.data?.notifies?.size ?: 0
        // A page of 7 items disables load-more. A page of exactly 10 keeps it on, so one more
        // request follows; if that page comes back empty, load-more is switched off.
        if (count < 10) {
            refreshLayout?.setEnableLoadMore(false)
        } else {
            refreshLayout?.setEnableLoadMore(true)
        }
        // The empty view shows only when the first page returns nothing. Later empty pages keep
        // the existing list visible.
        if (currentPage == 1 && allLists.size == 0) rlNothing?.visibility = View.VISIBLE else rlNothing?.visibility = View.GONE
    }

    override fun onQLiveErrorCathed(throwable: Throwable?) {
        // A failed load-more steps back, so the same page is asked for again.
        if (currentPage > 1) currentPage--
        refreshLayout?.finishRefresh(true)
        refreshLayout?.finishLoadMore(true)
        dismissQLiveLoading()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notify_message
    }

    override fun initData() {}
    override fun initPresenter() {
        mQLitePresenter = QLiveHomePresenter()
        mQLitePresenter!!.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBaseTitle("互动消息")
        cvSystemMessage = findViewById(R.id.cv_system_message)
        rlNothing = findViewById(R.id.rl_nothing)
        // The page number is raised before the request; an error reply lowers it again.
        refreshLayout?.setOnLoadMoreListener {
            currentPage++
            loadData()
        }
        refreshLayout?.setOnRefreshListener {
            currentPage = 1
            loadData()
        }
        val manager = LinearLayoutManager(this)
        cvSystemMessage?.layoutManager = manager
        if ((cvSystemMessage?.itemDecorationCount ?: 0) <= 0) {
            cvSystemMessage?.addItemDecoration(VerticalDecoration(this, R.drawable.bg_decoration_05))
        }
        notifyMessageAdapter = QLiveNotifyMessageAdapter()
        notifyMessageAdapter?.submitList(allLists)
        // The position indexes `allLists`, the same list instance the adapter shows.
        notifyMessageAdapter?.setOnItemClickListener { _, _, position ->
            QLiveMessageDetailActivity.startNotifyMsg(context, allLists[position])
        }
        cvSystemMessage?.adapter = notifyMessageAdapter
    }
}
