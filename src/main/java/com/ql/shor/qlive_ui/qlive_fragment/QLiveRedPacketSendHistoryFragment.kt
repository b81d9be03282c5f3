/*
 * Shows a paged list of sent red packet records with pull-to-refresh, load-more and an empty
 * placeholder. initView attaches a new presenter, registers the refresh listeners, builds the
 * adapter and asks for page 1. loadData requests the current page, and the presenter replies
 * through sendHistoryList or onQLiveErrorCathed. The page counter and recordArr carry state
 * between requests: page 1 replaces the records and higher pages add to them. Tapping a row opens
 * a record dialog keyed only by that record's id.
 */
package com.ql.shor.qlive_ui.qlive_fragment

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter4.BaseQuickAdapter
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpFragment
import com.ql.shor.qlive_contract.QLiveSuperPlayerContrat
import com.ql.shor.qlive_dialog.QLiveRedpacketSendRecordDialog
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo
import com.ql.shor.qlive_model.qlive_entity.QLiveSendHistory
import com.ql.shor.qlive_presenter.QLiveSuperPlayerPresenter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveRedpSendRecordAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlin.jvm.JvmField

class QLiveRedPacketSendHistoryFragment : QLiveMvpFragment<QLiveSuperPlayerPresenter>(),QLiveSuperPlayerContrat.View, OnRefreshListener, OnLoadMoreListener{

    /**
     * Page last asked for. onLoadMore raises it first, and the error handler undoes that if the
     * request fails.
     */
    private var page=1
    /**
     * Stored on the fragment, so records survive a rebuilt view; the adapter always receives this
     * list.
     */
    private var recordArr:MutableList<QLiveSendHistory> = ArrayList()

    var adapter:QLiveRedpSendRecordAdapter? = null

    @BindView(R.id.rv)
    @JvmField
    var rv: RecyclerView? = null
    @BindView(R.id.rl_null)
    @JvmField
    var rlNull: FrameLayout? = null
    @BindView(R.id.refreshLayout)
    @JvmField
    var refreshLayout:RefreshLayout? = null

    override fun getLayoutId()= R.layout.fragment_red_packet_send

    override fun initView(view: View) {
        presenter = QLiveSuperPlayerPresenter()
        presenter?.attachView(this)
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(this)
        initAdapter()
        // A new view starts again from page 1, so a page loaded before is not appended twice.
        page=1
        loadData()
    }

    private fun initAdapter(){
        // A view made again for this fragment (its tab shown again) gets a new adapter on the
        // kept records.
        if(rv?.adapter == null) {
            adapter = QLiveRedpSendRecordAdapter()
            adapter?.submitList(recordArr)
            rv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The divider is added only when there is none, so it does not repeat.
            if((rv?.itemDecorationCount ?: 0) <= 0) {
                rv?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
            adapter?.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener<QLiveSendHistory>{
                override fun onClick(adapter: BaseQuickAdapter<QLiveSendHistory, *>, view: View, position: Int) {
                    // Only the tapped record's id, as text, reaches the dialog, which is shown in
                    // the child fragment manager.
                    QLiveRedpacketSendRecordDialog
                        .newInstance("${recordArr[position].id}")
                        .show(childFragmentManager)
                }
            })
            rv?.adapter = adapter
        }
    }

    private fun loadData(){
        presenter?.sendHistoryList(page)
    }

    override fun sendHistoryList(data: QLiveBaseResponse<QLivePageInfo<QLiveSendHistory>>?) {
        // Both indicators stop because the reply may follow either a refresh or a load-more.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        data?.data?.list?.apply {
            rlNull?.visibility = View.GONE
            // Example: a page 3 of 20 records appends them to the 40 already shown and leaves
            // load-more on.
            if(page==1) recordArr.clear()
            // A full page of 20 means more records may follow
            refreshLayout?.setEnableLoadMore(this.size>=20)
            recordArr.addAll(this)
            adapter?.submitList(recordArr)
        }?:run{
            // Reached when the response, its data or its list is null; records already loaded stay
            // in place.
            rlNull?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before the request; a failure steps the page back so the same page is asked for
        // again.
        page++
        loadData()
    }

    /**
     * A failed load stops both indicators; a failed further page is asked for again next time.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        if(page>1) page--
        dismissQLiveLoading()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1
        // Load-more is switched back on after a short page may have disabled it; the reply sets it
        // again.
        refreshLayout.setEnableLoadMore(true)
        loadData()
    }

}
