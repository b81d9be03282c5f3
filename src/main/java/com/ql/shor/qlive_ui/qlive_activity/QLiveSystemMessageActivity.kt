/*
 * Shows the system message list with pull-to-refresh and load-more paging, using the id of the
 * last message received as the cursor. Every load passes lastId to getSystemMsg, and the code
 * treats an empty lastId as a first-page load. Each non-empty page is parsed, merged into allLists
 * and submitted to the adapter. The adapter is built on the first non-empty page. Tapping a row
 * opens the detail screen for the message at that position in allLists.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.ql.shor.R
import com.ql.shor.common.QLiveBase2Activity
import com.ql.shor.qlive_model.qlive_entity.QLiveSystemMeaasge
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSystemMessageAdapter
import com.ql.shor.qlive_util.HttpUtils
import com.ql.shor.qlive_util.VerticalDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.JvmField

class QLiveSystemMessageActivity : QLiveBase2Activity() {
    @JvmField
    @BindView(R.id.refreshLayout)
    var refreshLayout: RefreshLayout? = null
    var cvSystemMessage: RecyclerView? = null
    var rlNothing: RelativeLayout? = null
    var mQLiveSystemMessageAdapter: QLiveSystemMessageAdapter? = null
    /**
     * Paging cursor: empty means the next load is a first page; otherwise it holds the id of the
     * last message of the latest non-empty page.
     */
    var lastId = ""
    /**
     * Every message shown so far; the adapter receives this list, and click positions index into
     * it.
     */
    var allLists: MutableList<QLiveSystemMeaasge> = ArrayList()
    override fun getLayoutId(): Int = R.layout.activity_system_message

    override fun initView() {
        setBaseTitle("系统消息")
        // The user's interaction messages open from the title bar.
        tvRightMenu.text = "互动消息"
        hideOtherMenu(false)
        tvRightMenu.setOnClickListener { startActivity(Intent(this, QLiveNotifyMessageActivity::class.java)) }
        cvSystemMessage = findViewById(R.id.cv_system_message)
        rlNothing = findViewById(R.id.rl_nothing)
        // Load-more keeps lastId to continue after the last message, while refresh clears it
        // first, so the response is handled as a first page and replaces the list.
        refreshLayout?.setOnLoadMoreListener { loadData() }
        refreshLayout?.setOnRefreshListener {
            lastId = ""
            loadData()
        }
        loadData()
    }

    override fun onDestroy() {
        // Drops requests still pending under the getSystemMsg tag before the activity is torn
        // down.
        HttpUtils.getInstance().cancelByTag("getSystemMsg")
        super.onDestroy()
    }

    private fun loadData() {
        HttpUtils.getInstance().getSystemMsg(lastId, object : StringCallback() {
            // Either gesture may have started this request, so both indicators are closed; the
            // empty-state view is then shown.
            override fun onError(response: Response<String>) {
                super.onError(response)
                refreshLayout?.finishRefresh(true)
                refreshLayout?.finishLoadMore(true)
                rlNothing?.visibility = View.VISIBLE
            }

            override fun onSuccess(response: Response<String>) {
                if (isDestroyed || isFinishing) return
                refreshLayout?.finishRefresh(true)
                refreshLayout?.finishLoadMore(true)
                val jsonObject = HttpUtils.getInstance().check(response)
                // Only responses that pass check and swtichStatus and carry a data array are
                // parsed; others just close the indicators.
                if (HttpUtils.getInstance().swtichStatus(jsonObject)) {
                    if (jsonObject?.getJSONArray("data") != null) {
                        try {
                            val mQLiveSystemMeaasges: MutableList<QLiveSystemMeaasge>? =
                                JSON.parseArray(
                                    jsonObject.getJSONArray("data")
                                        .toJSONString(),
                                    QLiveSystemMeaasge::class.java
                                )
                            //先判断下数据
                            if (mQLiveSystemMeaasges != null && mQLiveSystemMeaasges.isEmpty()
                                && TextUtils.equals(lastId, "")
                            ) {
                                //如果数据为空，显示提示信息
                                rlNothing?.visibility = View.VISIBLE
                                // Returning here leaves lastId empty and any existing adapter
                                // unchanged.
                                return
                            } else if (mQLiveSystemMeaasges != null && mQLiveSystemMeaasges.isEmpty()
                                && !TextUtils.equals(lastId, "")
                            ) {
                                // An empty later page ends paging for now; lastId is kept, so
                                // another load-more repeats the same request.
                                return
                            }
                            rlNothing?.visibility = View.GONE
                            if (mQLiveSystemMeaasges != null) {
                                // A first page (a refresh) replaces the list; later pages are
                                // appended, so allLists holds every message loaded so far, in
                                // request order.
                                if (TextUtils.equals(lastId, "")) allLists.clear()
                                allLists.addAll(mQLiveSystemMeaasges)
                            }
                            if (mQLiveSystemMessageAdapter != null) {
                                mQLiveSystemMessageAdapter?.submitList(allLists)
                            } else {
                                val llm = LinearLayoutManager(this@QLiveSystemMessageActivity)
                                cvSystemMessage?.layoutManager = llm
                                // The divider is added only while the list has no decoration, so
                                // it is never stacked.
                                if ((cvSystemMessage?.itemDecorationCount ?: 0) <= 0) {
                                    cvSystemMessage?.addItemDecoration(
                                        VerticalDecoration(
                                            this@QLiveSystemMessageActivity,
                                            R.drawable.bg_decoration_05
                                        )
                                    )
                                }
                                mQLiveSystemMessageAdapter = QLiveSystemMessageAdapter()
                                mQLiveSystemMessageAdapter?.submitList(allLists)
                                //点击的时候跳转到详情页面
                                mQLiveSystemMessageAdapter?.setOnItemClickListener { adapter, view, position ->
                                    QLiveMessageDetailActivity.startSystemMessage(
                                        context,
                                        allLists[position]
                                    )
                                }
                                cvSystemMessage?.adapter = mQLiveSystemMessageAdapter
                            }
                            // Moves the cursor to this page's last id; for example, a page with
                            // ids "9", "8", "7" leaves lastId "7" for the next load-more. The page
                            // is non-empty here, so size minus one is a valid index.
                            lastId =
                                mQLiveSystemMeaasges?.get((mQLiveSystemMeaasges?.size ?: 0) - 1)?.id
                                    ?: ""
                        } catch (e: Exception) {
                            // A parse failure is only logged: lastId and the list stay as before,
                            // and the indicators are already closed.
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }
}
