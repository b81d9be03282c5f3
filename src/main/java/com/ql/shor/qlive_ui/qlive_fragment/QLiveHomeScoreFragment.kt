/*
 * Hosts a score screen that swaps six child fragments in one content container by hiding and
 * showing them rather than replacing them. A radio group picks the child, and a three-item header
 * either sets a shared filter value or opens a search screen. initView hides tabs based on the
 * current user's flags, registers for login-change events, builds the child list only once and
 * wires the radio group. onResume re-reads two of those flags. The score sub-fragments report
 * through a callback whether the flex bar should be visible.
 */
package com.ql.shor.qlive_ui.qlive_fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpFragment
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus
import com.ql.shor.qlive_livedata.QLiveScoreFilterLiveData
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_activity.QLiveSearchScoreActivity
import com.ql.shor.qlive_util.MyUserInstance
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QLiveHomeScoreFragment : QLiveMvpFragment<QLiveHomePresenter>(), QLiveHomeContract.View {

    /**
     * On any error the only reaction is to close the loading indicator; nothing is retried or
     * shown.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        dismissQLiveLoading()
    }

    companion object {

        private const val ALL = 0
        private const val FC = 1
        private const val SEARCH = 2
    }
    @BindView(R.id.iv_all)
    @JvmField
    var mIVall: ImageView? = null
    @BindView(R.id.iv_fc)
    @JvmField
    var mIVfc: ImageView? = null
    @BindView(R.id.iv_search)
    @JvmField
    var mIVsearch: ImageView? = null

    @BindView(R.id.tv_all)
    @JvmField
    var mTVall: TextView? = null
    @BindView(R.id.tv_fc)
    @JvmField
    var mTVfc: TextView? = null
    @BindView(R.id.tv_search)
    @JvmField
    var mTVsearch: TextView? = null

    @BindView(R.id.ll_all)
    @JvmField
    var mLLall: LinearLayout? = null
    @BindView(R.id.ll_fc)
    @JvmField
    var mLLfc: LinearLayout? = null
    @BindView(R.id.ll_search)
    @JvmField
    var mLLsearch: LinearLayout? = null

    @BindView(R.id.ll_flex)
    @JvmField
    var mLlFlex: LinearLayout? = null

    @BindView(R.id.rg_sport1)
    @JvmField
    var rgSport1: RadioGroup? = null
    @BindView(R.id.btn_hot1)
    @JvmField
    var btn_hot1: RadioButton? = null
    @BindView(R.id.btn_follow1)
    @JvmField
    var btn_follow1: RadioButton? = null
    @BindView(R.id.btn_dj)
    @JvmField
    var btn_dj: RadioButton? = null
    @BindView(R.id.btn_match_result1)
    @JvmField
    var btn_match_result1: RadioButton? = null

    /**
     * Both flags are copied from MyUserInstance in initView and again in onResume, and become
     * false when that instance is null.
     */
    private var isShowAnchorLive = false
    private var isShowDJ = false

    /**
     * The order is a contract with the radio listener. Index 3 holds newInstance(4) and is used by
     * btn_dj, while index 4 holds newInstance(3) and is used by btn_match_result1.
     */
    private val mFragments = ArrayList<Fragment>()

    /**
     * A null fragment is ignored, and an already added one is only shown. Otherwise the other
     * children are hidden in one transaction and the new one is added in a second.
     */
    private fun addFragment(tabFragment: Fragment?) {
        if (tabFragment == null) {
            return
        }
        if (tabFragment.isAdded) {
            showFragment(tabFragment)
            return
        }
        hideElseFragment(tabFragment)
        childFragmentManager.beginTransaction().add(R.id.fl_content, tabFragment).commit()
    }

    /**
     * Hides every added child except the target in a single transaction, and commits even when
     * nothing was hidden. A null target hides nothing.
     */
    private fun hideElseFragment(tabFragment: Fragment?) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val size = mFragments.size
        for (i in 0 until size) {
            val fragment = mFragments[i]
            if (tabFragment != fragment && tabFragment != null && fragment.isAdded) {
                fragmentTransaction.hide(fragment)
            }
        }
        fragmentTransaction.commit()
    }

    /**
     * Each sub-fragment gets the same visibility callback; the follow fragment at index 5 gets
     * none, so the radio listener hides the flex bar itself for that tab.
     */
    private fun initFragments() {
        mFragments.add(QLiveHomeScoreSubFragment.newInstance(0))
        mFragments.add(QLiveHomeScoreSubFragment.newInstance(1))
        mFragments.add(QLiveHomeScoreSubFragment.newInstance(2))
        mFragments.add(QLiveHomeScoreSubFragment.newInstance(4))
        mFragments.add(QLiveHomeScoreSubFragment.newInstance(3))
        mFragments.add(QLiveFllowFragment())
        // The first child is attached at creation, so the hot list shows before any radio change.
        addFragment(mFragments[0])
        for (fragment in mFragments) {
            if (fragment is QLiveHomeScoreSubFragment) {
                fragment.setCallback({ isShow ->
                    if (isShow) {
                        // Visibility is only written when it actually differs, and a view that is
                        // not bound yet is skipped.
                        if (mLlFlex != null && mLlFlex?.visibility == View.GONE) {
                            mLlFlex?.visibility = View.VISIBLE
                        }
                    }
                    if (!isShow) {
                        if (mLlFlex != null && mLlFlex?.visibility == View.VISIBLE) {
                            mLlFlex?.visibility = View.GONE
                        }
                    }
                })
            }
        }

    }

    /**
     * Restyles the three header items so exactly one looks selected. For example, FC gives ll_fc
     * the rounded white background and tv_fc the selected colour, and resets the other two to
     * transparent and white. Any other value changes nothing.
     */
    private fun selectTab(tab: Int) {
        when (tab) {
            ALL -> {
                mLLall?.setBackgroundResource(R.drawable.shape_corner_white_20)
                mLLfc?.setBackgroundResource(R.color.transparent)
                mLLsearch?.setBackgroundResource(R.color.transparent)
                mTVall?.setTextColor(resources.getColor(R.color.match_tab_selected_color))
                mTVfc?.setTextColor(resources.getColor(R.color.white))
                mTVsearch?.setTextColor(resources.getColor(R.color.white))
                mIVall?.setBackgroundResource(R.drawable.flag_all_match_selected)
                mIVfc?.setBackgroundResource(R.mipmap.flag_fc_match)
                mIVsearch?.setBackgroundResource(R.mipmap.flag_search_match)
            }
            FC -> {
                mLLall?.setBackgroundResource(R.color.transparent)
                mLLfc?.setBackgroundResource(R.drawable.shape_corner_white_20)
                mLLsearch?.setBackgroundResource(R.color.transparent)
                mTVall?.setTextColor(resources.getColor(R.color.white))
                mTVfc?.setTextColor(resources.getColor(R.color.match_tab_selected_color))
                mTVsearch?.setTextColor(resources.getColor(R.color.white))
                mIVall?.setBackgroundResource(R.mipmap.flag_all_match)
                mIVfc?.setBackgroundResource(R.drawable.flag_fc_match_selected)
                mIVsearch?.setBackgroundResource(R.mipmap.flag_search_match)
            }
            SEARCH -> {
                mLLall?.setBackgroundResource(R.color.transparent)
                mLLfc?.setBackgroundResource(R.color.transparent)
                mLLsearch?.setBackgroundResource(R.drawable.shape_corner_white_20)
                mTVall?.setTextColor(resources.getColor(R.color.white))
                mTVfc?.setTextColor(resources.getColor(R.color.white))
                mTVsearch?.setTextColor(resources.getColor(R.color.match_tab_selected_color))
                mIVall?.setBackgroundResource(R.mipmap.flag_all_match)
                mIVfc?.setBackgroundResource(R.mipmap.flag_fc_match)
                mIVsearch?.setBackgroundResource(R.drawable.flag_search_match_selected)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_score
    }

    /**
     * A null fragment still runs hideElseFragment, which commits an empty transaction, and then
     * returns before the show.
     */
    private fun showFragment(tabFragment: Fragment?) {
        hideElseFragment(tabFragment)
        val transaction = childFragmentManager.beginTransaction()
        transaction.show(tabFragment ?: return).commit()
    }

    override fun initView(view: View) {
        // With no user instance both flags are false, so the follow and DJ tabs are hidden.
        isShowAnchorLive = MyUserInstance.getInstance()?.isShowAnchorLive ?:false
        isShowDJ = MyUserInstance.getInstance()?.isShowDJTab ?:false
        if (isShowAnchorLive) {
            btn_follow1?.visibility = View.VISIBLE
        } else {
            btn_follow1?.visibility = View.GONE
        }
        if (isShowDJ) {
            btn_dj?.visibility = View.VISIBLE
        } else {
            btn_dj?.visibility = View.GONE
        }
        // The result tab appears only when the config value equals "1". A null config or null
        // value leaves it hidden, and onResume does not recheck this.
        val switch_playback_check = MyUserInstance.getInstance()?.userConfig?.config?.switch_playback_check
        if (TextUtils.equals("1",switch_playback_check)) {
            btn_match_result1?.visibility = View.VISIBLE
        } else {
            btn_match_result1?.visibility = View.GONE
        }
        // initView can run again when the view is recreated, so registration is guarded to avoid
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The list is built once per fragment instance, so a recreated view reuses the same child
        // objects and their indices.
        if (mFragments.size == 0) {
            initFragments()
        }
        // The listener ignores its arguments and reads checkedRadioButtonId from the group,
        // mapping each button id to a fixed index in mFragments.
        rgSport1?.setOnCheckedChangeListener { _, _ ->
            when (rgSport1?.checkedRadioButtonId) {
                R.id.btn_hot1 -> addFragment(mFragments[0])
                R.id.btn_football1 -> addFragment(mFragments[1])
                R.id.btn_basketball1 -> addFragment(mFragments[2])
                R.id.btn_dj -> addFragment(mFragments[3])
                R.id.btn_match_result1 -> addFragment(mFragments[4])
                R.id.btn_follow1 -> {
                    // The flex bar is hidden before the follow fragment is shown, because that
                    // fragment has no callback to control it.
                    mLlFlex?.visibility=View.GONE
                    addFragment(mFragments[5])
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChange(message: QLiveLoginChangeBus) {

    }

    /**
     * Pairs with the register call in initView, so the fragment stops receiving events once it is
     * destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @OnClick(R.id.ll_all, R.id.ll_fc, R.id.ll_search)
    fun onClick(v: View) {
        // Rapid repeated taps are dropped before any tab change or navigation happens.
        if (isFastClick()) return
        when (v.id) {
            R.id.ll_all -> {
                selectTab(ALL)
                // The shared filter LiveData is written with postValue, so observers receive "0"
                // or "1" asynchronously on the main thread. If it is posted twice before delivery,
                // only the last value arrives.
                QLiveScoreFilterLiveData.getInstance().isFc.postValue("0")
            }
            R.id.ll_fc -> {
                selectTab(FC)
                QLiveScoreFilterLiveData.getInstance().isFc.postValue("1")
            }
            // Search opens a separate screen and leaves the header highlight and filter value
            // unchanged.
            R.id.ll_search -> startActivity(Intent(activity, QLiveSearchScoreActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on resume lets changes made on other screens show or hide the follow and DJ
        // tabs. The currently checked tab is not changed, even if its button becomes hidden.
        isShowAnchorLive = MyUserInstance.getInstance()?.isShowAnchorLive ?:false
        isShowDJ = MyUserInstance.getInstance()?.isShowDJTab ?:false
        if (isShowAnchorLive) {
            btn_follow1?.visibility = View.VISIBLE
        } else {
            btn_follow1?.visibility = View.GONE
        }
        if (isShowDJ) {
            btn_dj?.visibility = View.VISIBLE
        } else {
            btn_dj?.visibility = View.GONE
        }
    }
}
