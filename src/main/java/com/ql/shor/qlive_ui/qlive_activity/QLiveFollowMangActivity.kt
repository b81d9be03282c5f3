/*
 * Shows a paged, pull-to-refresh list of followed anchors. A title-bar entry opens the fan list, a
 * banner links to the app's notification settings, and each row has an unfollow control. loadData
 * requests the current page through getAttentAnchors, and setAttentUser merges the results into
 * allLists and submits it to the adapter. Tapping a row's control stores its id in attendId and
 * asks for confirmation in a dialog. The presenter's unfollow result then arrives in
 * attentAnchorFollow, which drops the rows with that id. onResume rechecks the notification
 * permission so the banner stays current.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.ql.lib.utils.DipPxUtils
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveFollowMangAdatper
import com.ql.shor.qlive_util.HttpUtils
import com.ql.shor.qlive_util.SpacesItemDecoration
import com.ql.shor.qlive_util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlin.jvm.JvmField

/**
 * 关注管理
 */
class QLiveFollowMangActivity : QLiveMvpActivity<QLiveHomePresenter?>(), QLiveHomeContract.View{
    @JvmField
    @BindView(R.id.rv_follow)
    var rvFollow: RecyclerView? = null

    @JvmField
    @BindView(R.id.rl_nothing)
    var rlNothing: RelativeLayout? = null

    @JvmField
    @BindView(R.id.refreshLayout)
    var refreshLayout: RefreshLayout? = null

    @JvmField
    @BindView(R.id.rl_notify)
    var rlNotify: RelativeLayout? = null

    @JvmField
    @BindView(R.id.tv_notify)
    var tvNotify: TextView? = null

    private var followAdapter: QLiveFollowMangAdatper? = null

    /**
     * 1-based page number, shared by the refresh and load-more listeners and by the result
     * callbacks.
     */
    var page = 1
    private var allLists: MutableList<QLiveAttentUser> = ArrayList()
    /**
     * Id of the row with a pending unfollow. It is set on tap, read when the result arrives, and
     * then reset to empty.
     */
    var attendId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_user_follow_mang
    }

    override fun loadData() {
        mQLitePresenter?.getAttentAnchors(page, 0)
    }

    override fun initView() {
        setBaseTitle("关注管理")
        // The user's fans open from the title bar.
        tvRightMenu.text = "粉丝管理"
        hideOtherMenu(false)
        tvRightMenu.setOnClickListener { startActivity(Intent(this, QLiveFanMangActivity::class.java)) }
        mQLitePresenter = QLiveHomePresenter()
        mQLitePresenter?.attachView(this@QLiveFollowMangActivity)
        rlNothing?.setVisibility(View.VISIBLE)
        refreshLayout?.setOnLoadMoreListener(OnLoadMoreListener {
            page++
            loadData()
        })
        refreshLayout?.setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            page = 1
            allLists.clear()
            followAdapter?.submitList(allLists)
            refreshLayout.setEnableLoadMore(true)
            loadData()
        })
        tvNotify?.setOnClickListener(View.OnClickListener {
            gotoSet()
        })
    }

    private fun gotoSet() {
        val intent = Intent()
        // From API 26 the package is sent in the platform extra; older versions get app_package
        // and app_uid instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Any exception during the check counts as notifications being disabled, so the banner is
     * shown.
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onDestroy() {
        // Cancels pending requests tagged attentAnchorNotify before the activity is torn down.
        HttpUtils.getInstance().cancelByTag("attentAnchorNotify")
        super.onDestroy()
    }

    /**
     * Steps a failed load-more back so the same page is requested next time; page 1 is kept.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        if (page > 1) {
            page--
        }
        refreshLayout?.finishLoadMore(true)
        refreshLayout?.finishRefresh(true)
        dismissQLiveLoading()
    }

    /**
     * The response content is not read. Every entry whose id equals attendId is removed, including
     * duplicates, and TextUtils.equals treats a null id as unequal to an empty attendId.
     */
    override fun attentAnchorFollow(response: QLiveBaseResponse<*>?) {
        // Walk backwards so removing an entry does not shift the indices still to visit
        for (i in allLists.size - 1 downTo 0) {
            if (TextUtils.equals(allLists.get(i).id, attendId)) {
                allLists.removeAt(i)
            }
        }
        followAdapter?.submitList(allLists)
        // Reset so that a later result without a new tap matches no row that has a non-empty id.
        attendId = ""
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the banner updates after the user returns from system
        // settings.
        if (!isNotificationEnabled(context)) {
            rlNotify?.visibility = View.VISIBLE
        } else {
            rlNotify?.visibility = View.GONE
        }
    }

    override fun setAttentUser(data: ArrayList<QLiveAttentUser>?) {
        // A null result is ignored entirely: the animations are not finished and page is not
        // stepped back.
        data?.let {
            if (page == 1) {
                refreshLayout?.finishRefresh()
                allLists.clear()
            } else {
                refreshLayout?.finishLoadMore()
            }
            // Worked cases: an empty page 1 shows the empty view; an empty page 3 steps page back
            // to 2 and disables load-more until the next refresh turns it on again.
            if (it.size == 0 && page == 1) {
                rlNothing?.visibility = View.VISIBLE
            } else {
                if (it.size == 0 && page > 1) {
                    page--
                    refreshLayout?.setEnableLoadMore(false)
                } else {
                    rlNothing?.visibility = View.GONE
                    allLists.addAll(it)
                    // The layout manager and adapter are set once, so a further page keeps the
                    // scroll position.
                    if (rvFollow?.layoutManager == null) rvFollow?.layoutManager = (LinearLayoutManager(context))
                    // The count check stops repeated pages from stacking more than one 12dp
                    // spacing decoration.
                    if ((rvFollow?.itemDecorationCount ?: 0) <= 0) {
                        rvFollow?.addItemDecoration(SpacesItemDecoration(DipPxUtils.dip2px(context, 12f)))
                    }
                    // The adapter and its click listener are created once, and the listener reads
                    // each tapped item's id at click time.
                    if (this.followAdapter == null) {
                        followAdapter = QLiveFollowMangAdatper()
                        followAdapter?.setOnAttendClickListener(object :
                            QLiveFollowMangAdatper.OnAttendClickListener {
                            override fun onAttendClick(item: QLiveAttentUser?) {
                                // Stored before the dialog opens so that attentAnchorFollow knows
                                // which row to drop; choosing 否 leaves it set until the next tap
                                // overwrites it.
                                attendId = item?.id ?: ""
                                AlertDialog.Builder(context) //设置Title
                                    .setTitle("取消关注") //设置内容
                                    .setMessage("将收不到开播消息，是否取消")
                                    .setCancelable(true)
                                    .setNegativeButton("否"
                                    ) { dialog, which -> dialog.dismiss() } //确定按钮点击事件
                                    .setPositiveButton(
                                        "取消关注"
                                    ) { dialog, which ->
                                        mQLitePresenter?.attentAnchorFollow(
                                            item?.id ?: "", "0", ""
                                        )
                                        dialog.dismiss()
                                    }.show()
                            }
                        })
                    }
                    // Attached only when the list has no adapter yet; after that each page submits
                    // the whole accumulated list.
                    if (rvFollow?.adapter == null) rvFollow?.adapter = followAdapter
                    followAdapter?.submitList(allLists)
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
