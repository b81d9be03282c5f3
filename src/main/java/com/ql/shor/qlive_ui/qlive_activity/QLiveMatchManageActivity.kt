/*
 * Shows the user's followed matches page by page and lets them unfollow any of them. initView
 * wires the list, refresh and click listeners, attaches a new presenter and requests page 1. The
 * presenter's callbacks then update matchList, which is the single store of rows and is copied
 * into the adapter. The page counter is shared between requests and callbacks: it goes up before a
 * load-more request and back down when that page comes back empty or fails. attendId carries the
 * clicked match id from the star tap to the unfollow callback.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_eventbus.AttendChangeEvent
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchList
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveMatchAdapter
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

/**
 * 赛事管理: all followed matches (the follow tab's "more"), 20 a page from the followed-match list
 * (/api/race/getAttentMatchlist or getAttentMatchlist2). The star unfollows a match (attentMatch with
 * type "0"), removes it here and posts AttendChangeEvent so the follow tab reloads; a row opens
 * the match for a logged-in user.
 */
class QLiveMatchManageActivity : QLiveMvpActivity<QLiveHomePresenter>(), QLiveHomeContract.View {

    private var rvMatch: RecyclerView? = null
    private var tvEmpty: TextView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var matchAdapter: QLiveMatchAdapter? = null
    /**
     * Every loaded page is appended here in order. The adapter gets a fresh copy each time, so the
     * list it holds is a new object.
     */
    private val matchList = arrayListOf<QLiveMatchList>()
    private var page = 1

    /**
     * Id of the match whose unfollow request is running.
     */
    private var attendId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_match_manage
    }

    override fun initView() {
        setBaseTitle("赛事管理")
        rvMatch = findViewById(R.id.rv_match)
        tvEmpty = findViewById(R.id.tv_empty)
        refreshLayout = findViewById(R.id.refreshLayout)
        rvMatch?.layoutManager = LinearLayoutManager(this)
        matchAdapter = QLiveMatchAdapter()
        matchAdapter?.submitList(matchList)
        matchAdapter?.setOnItemClickListener { _, _, position ->
            if (isFastClick() || position >= matchList.size) return@setOnItemClickListener
            if (MyUserInstance.getInstance()?.visitorIsLogin() != true) {
                ToastUtils.showT(resources.getString(R.string.no_login_tip))
                return@setOnItemClickListener
            }
            // The room id is the match id with a "matchroom_" prefix, so id 123 gives
            // "matchroom_123".
            startActivity(
                Intent(this, QLiveMatchInfoActivity::class.java)
                    .putExtra("matchroomID", "matchroom_${matchList[position].id}")
                    .putExtra("MatchList", matchList[position])
            )
        }
        matchAdapter?.setOnAttendClickListener(object : QLiveMatchAdapter.OnAttendClickListener {
            override fun onAttendClick(item: QLiveMatchList?) {
                if (isFastClick() || item == null) return
                attendId = item.id ?: ""
                // A missing sport_id is sent as 0, and a missing esports block or sub-sport id is
                // sent as an empty string.
                mQLitePresenter?.attentMatch(
                    item.id,
                    item.sport_id ?: 0,
                    "0",
                    "${item.esports?.sub_sport_id?.toString() ?: ""}"
                )
            }
        })
        rvMatch?.adapter = matchAdapter
        refreshLayout?.setOnRefreshListener {
            page = 1
            requestPage()
        }
        refreshLayout?.setOnLoadMoreListener {
            page++
            requestPage()
        }
        // The presenter is attached before the first requestPage call. requestPage reaches the
        // presenter through a safe call, so an earlier call would send nothing.
        mQLitePresenter = QLiveHomePresenter()
        mQLitePresenter?.attachView(this)
        requestPage()
    }

    private fun requestPage() {
        // user_id 0 = all sports; "2" is sent as isfinished, as on the follow tab.
        mQLitePresenter?.getFllowAttentMatchlist(page, "$PAGE_SIZE", 0, "2")
    }

    override fun getFllowMatchList(bean: QLiveSportMatchList?) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        val list = bean?.matchs
        // Page 1 replaces the rows. An empty later page undoes the increment: page 3 coming back
        // empty sets page to 2, so the next load-more asks for 3 again.
        if (page == 1) {
            matchList.clear()
        } else if (list.isNullOrEmpty()) {
            page--
        }
        if (list != null) {
            matchList.addAll(list)
        }
        // A full page of 20 rows keeps load-more on. A shorter page, such as 7 rows, is treated as
        // the last one.
        refreshLayout?.setEnableLoadMore((list?.size ?: 0) >= PAGE_SIZE)
        matchAdapter?.submitList(ArrayList(matchList))
        tvEmpty?.visibility = if (matchList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun attentMatch(bean: QLiveBaseResponse<*>?) {
        ToastUtils.showT("已取消关注")
        // The row is removed locally without reloading, and the response body is not read.
        matchList.removeAll { it.id == attendId }
        attendId = ""
        matchAdapter?.submitList(ArrayList(matchList))
        tvEmpty?.visibility = if (matchList.isEmpty()) View.VISIBLE else View.GONE
        EventBus.getDefault().post(AttendChangeEvent())
    }

    override fun onQLiveErrorCathed(throwable: Throwable?) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // Page 1 never drops below 1. A failed load-more on page 4 steps back to 3, so the next
        // load-more asks for 4 again.
        if (page > 1) {
            page--
        }
        dismissQLiveLoading()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
