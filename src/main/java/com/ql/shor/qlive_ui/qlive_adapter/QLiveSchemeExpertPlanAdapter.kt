/*
 * Binds expert plan rows that show an expert's profile, match details, purchase state, recent
 * results and parlay picks. The adapter-level fields eventStatus, match_time, match_type,
 * homeName, awayName and leagueName are fallbacks, used only when the item's own field is null or
 * empty. onBindViewHolder sets or resets every view it touches in both branches, because recycled
 * rows keep whatever an earlier item left behind. When a plan has nested parlay items, it builds
 * one BeVPFragment per item inside a ViewPager2 with a MagicIndicator tab strip. That needs
 * fragmentManager to be set before binding. The buy button reports the plan id and price through
 * onClickBuy and does nothing else.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.lib.utils.FormatCurrentData
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.PushOrder
import com.ql.shor.qlive_model.qlive_entity.RedFormPlans
import com.ql.shor.qlive_ui.qlive_activity.MasterInfoActivity
import com.ql.shor.qlive_ui.qlive_fragment.BeVPFragment
import com.ql.shor.qlive_util.DateUtil
import com.ql.shor.qlive_util.DpUtil
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_widget.ViewPagerHelper2
import com.ql.shor.qlive_widget.Viewpager2TabFragmentAdapter
import de.hdodenhof.circleimageview.CircleImageView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 方案专家
 */
class QLiveSchemeExpertPlanAdapter() : BaseQuickAdapter<RedFormPlans, QuickViewHolder>() {

    /**
     * Fallback fields for items that lack their own value; the host sets these once for the whole
     * list.
     */
    var eventStatus:String?=null
    var match_time:String?=null
    var match_type:String?=null//类型（1足球/2篮球）
    var homeName:String?=null
    var awayName:String?=null
    var leagueName:String?=null
    /**
     * Called only from rows whose plan is not yet purchased; left null, taps on the buy button are
     * ignored.
     */
    var onClickBuy: OnClickBuy? = null
    /**
     * Host for the per-row fragments; while null, deep parlay rows show their container but no
     * pages.
     */
    var fragmentManager:FragmentManager?=null
    //购买
    fun interface OnClickBuy{
        fun onclickBuy(planID: String?,price:String?)
    }
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RedFormPlans?) {
        item?:return
        //是否是vip
        holder.setGone(R.id.iv_vip,!("1" == item.authentication))
        //是否热门
        if ("1"==item.fire_icon){
            // Both branches set the drawable so a recycled row never keeps a stale hot icon.
            holder.getView<TextView>(R.id.tv_name).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_master_hot,0)

        }else{
            holder.getView<TextView>(R.id.tv_name).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)

        }
        Glide.with(holder.itemView.context)
            .applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren))
            .load(item.head_url)//url
            .into(holder.getView<CircleImageView>(R.id.civ_ava))
        if (!TextUtils.isEmpty(item.nick_name)){
            holder.setText(R.id.tv_name,item.nick_name)//昵称
        }else{
            holder.setText(R.id.tv_name,item.user_name)//昵称
        }
        //联赛名
        if (!TextUtils.isEmpty(item.league_name)){
            holder.setText(R.id.event_short_name_zh,item.league_name)//联赛名
        }else{
            holder.setText(R.id.event_short_name_zh,leagueName)//联赛名
        }
       //赛事类型
        if ("1"==(if (TextUtils.isEmpty(item.match_type)) match_type else item.match_type)){
            //足球
           holder.setImageResource(R.id.iv_match,R.mipmap.ic_league_foot)
        }else{
            //篮球
            holder.setImageResource(R.id.iv_match,R.mipmap.ic_league_basket)
        }
        //tag
        holder.setGone(R.id.tv_name_title,TextUtils.isEmpty(item.level_config_id_name))
        //大师等级名字
        holder.setText(R.id.tv_name_title,item.level_config_id_name)
        //连红数
        val lianHong= PQUtils.parseInt(item.lian_hong)
        // A streak of 0 or 1 hides the badge; for example, lian_hong "3" shows the badge with 3
        // followed by the streak label.
        holder.setGone(R.id.rl_continue_red,lianHong<=1)
        holder.setText(R.id.tv_continue_red,lianHong.toString()+"连红")
        //命中率
        if (TextUtils.isEmpty(item.hit_rate_str)){
            holder.setGone(R.id.v_hit_rate,true)
        }else{
            holder.setText(R.id.tv_win_rate,item.hit_rate_str+"%")
            holder.setGone(R.id.v_hit_rate,false)
        }
        holder.setText(R.id.tv_title,item.title)//标题
        // Any value other than "1", including null, counts as not purchased and gets the buy
        // button.
        if("1"!=item.is_purchased){
            //发布时间
            val publishTime = FormatCurrentData.getMaterTime(DateUtil.date2TimeStamp(item.create_time))
           holder.setText(R.id.tv_publish_time,"$publishTime"+"发布")
            //余额
            holder.setText(R.id.tv_unlock_price,item.price+"余额")
            holder.setBackgroundResource(R.id.v_unlock_rice,R.drawable.stroke_theme_corners20)
            holder.setGone(R.id.iv_price_left,false)
            // The click captures this item's plan_id and price, so a recycled row reports the item
            // it now shows.
            holder.getView<View>(R.id.v_unlock_rice).setOnClickListener {
                onClickBuy?.onclickBuy(item.plan_id,item.price)
            }
        }else{
            //已购买 显示购买时间和购买金额
            if (!TextUtils.isEmpty(item.purchased_time)){
                val timeRange= FormatCurrentData.getTimeRange(item.purchased_time)
                holder.setText(R.id.tv_publish_time,timeRange+"购买(价值:"+item.price+"余额)")
            }else{
                holder.setText(R.id.tv_publish_time,"")
            }
            holder.setText(R.id.tv_unlock_price,"已购买")
            holder.setBackgroundResource(R.id.v_unlock_rice, 0)
            holder.setGone(R.id.iv_price_left,true)
            // The listener is cleared so a purchased row cannot still fire the buy callback that
            // an earlier unpurchased item bound.
            holder.getView<View>(R.id.v_unlock_rice).setOnClickListener(null)
        }
        // Match type, team names and status below each fall back to the adapter fields when the
        // item's value is empty, with an empty string as the last resort.
        var event_status=item.event_status//赛事状态：1比赛中，0未开赛
        //赛事类型
        var matchType=item.match_type
        if (TextUtils.isEmpty(matchType)){
            matchType=match_type?:""
        }
        var homeName=item.home_team_name
        if (TextUtils.isEmpty(homeName)){
            homeName=this.homeName?:""
        }
        var awayName=item.away_team_name
        if (TextUtils.isEmpty(awayName)){
            awayName=this.awayName?:""
        }
        if (TextUtils.isEmpty(item.event_status)){
            event_status=eventStatus?:""
        }
        // Only "1" and "0" show the status badge, each with its own background; an empty or
        // unknown status hides it.
        if (!TextUtils.isEmpty(event_status)) {
            when(event_status){
                "1"->{
                    holder.getView<View>(R.id.rl_no).background=holder.itemView.context.getDrawable(R.drawable.shape_half_corner_blue_10)
                    holder.setGone(R.id.rl_no,false)
                    holder.setText(R.id.tv_status,"进行中")
                }
                "0"->{
                    holder.getView<View>(R.id.rl_no).background=holder.itemView.context.getDrawable(R.drawable.shape_half_corner_orange_10)
                    holder.setGone(R.id.rl_no,false)
                    holder.setText(R.id.tv_status,"未开始")
                }
                else->{
                    holder.setGone(R.id.rl_no,true)
                }
            }
        }else{
            holder.setGone(R.id.rl_no,true)
        }
        holder.getView<View>(R.id.civ_ava).setOnClickListener {
            // The toast appears only when the check returns false; if getInstance() is null the
            // comparison is false and the tap carries on to the detail check.
            if (MyUserInstance.getInstance()?.visitorIsLogin()==false){
                ToastUtils.showT(context.resources.getString(R.string.no_login_tip))
                return@setOnClickListener
            }
            //大师隐藏
            if ("0"==item.is_master_has_detail){
                ToastUtils.showT("该大师隐藏了个人主页")
                return@setOnClickListener
            }else{
                context.startActivity(Intent(context,MasterInfoActivity::class.java).putExtra("user_id",item.user_id))
            }
        }
        //赛事时间
        if(!TextUtils.isEmpty(item.match_time)){
            holder.setText(R.id.tv_time,item.match_time)
        }else{
            holder.setText(R.id.tv_time,match_time?:"")
        }
        //主队vs客队
        holder.setText(R.id.tv_content_title,"")
        if (!TextUtils.isEmpty(matchType)){
            // Types 1 and 2 both show "homeVSaway". Other types show no title.
            when(matchType){
                "1"->{
                    holder.setText(R.id.tv_content_title,"${homeName}VS${awayName}")
                }
                "2"->{
                    holder.setText(R.id.tv_content_title,"${homeName}VS${awayName}")
                }
                else->{
                }
            }
        }

        //近场成绩
        val showHistory = item.competition_results_list?.isNotEmpty()==true
        holder.setGone(R.id.v_history,!showHistory)
        holder.setGone(R.id.line_history,!showHistory)
        when {
            showHistory -> {
                val rvHistory=holder.getView<RecyclerView>(R.id.rv_history)
                // A new layout manager and QLiveRedFormPlanAdapter are made on every bind, so the
                // nested list always shows this item's results.
                rvHistory.layoutManager=LinearLayoutManager(context, RecyclerView.HORIZONTAL,false)
                val adapter = QLiveRedFormPlanAdapter()
                adapter.submitList(item.competition_results_list)
                rvHistory.adapter=adapter
            }
        }
        //串子玩法
        if (item.slip_items_list.isNullOrEmpty()){
            holder.setGone(R.id.tv_no_dataitem,true)
            holder.setGone(R.id.v_data_item,true)
            // Restores what the deep branch below changes, as the non-deep branch does.
            holder.setBackgroundResource(R.id.v_bg1,R.drawable.bg_main_bg_corner5)
            holder.getView<View>(R.id.tv_content_title).setPadding(DpUtil.dp2px(10),0,DpUtil.dp2px(10), 0)
            holder.setTextColor(R.id.tv_content_title,context.resources.getColor(R.color.color_333333))
        }else {
            //串子名字
            val sbName= StringBuilder()
            val detail = ArrayList<PushOrder.BeItems>()
            var dealFlag=false
            item.slip_items_list.forEach {
                if (it == null) {
                    return@forEach
                }
                sbName.append("（").append(it.one).append("）")
                if (!it.slipItemsList.isNullOrEmpty()){
                    detail.add(it)
                    dealFlag=true
                }
            }
            holder.setText(R.id.tv_no_dataitem,sbName)
            when {
                // A single entry with sub-items is enough to switch the whole row to the paged
                // layout, and the name line is then hidden.
                dealFlag -> {
                    //深盘单串、串子
                    holder.setGone(R.id.tv_no_dataitem,true)
                    holder.setGone(R.id.v_data_item,false)
                    holder.setBackgroundResource(R.id.v_bg1,0)
                    holder.getView<View>(R.id.tv_content_title).setPadding(0,0, DpUtil.dp2px(10), 0)
                    holder.setTextColor(R.id.tv_content_title,context.resources.getColor(R.color.color_999999))
                    val vpHdc=holder.getView<ViewPager2>(R.id.vp_hdc)
                    // The pager's view id is set from the row position, so rows 0 and 3 get ids 1
                    // and 4, and pagers on screen together have different ids.
                    vpHdc.id=position+1
                    val mHdc=holder.getView<MagicIndicator>(R.id.mi_hdc)
                    // The tab strip shows only with two or more pages; one page needs no tabs.
                    holder.setGone(R.id.mi_hdc,detail.size<=1)
                    val beFragments=ArrayList<Fragment>()
                    //处理串子深度功能
                    if (!detail.isNullOrEmpty()){
                        detail.forEach {
                            // Each fragment gets the item's own event_status, not the
                            // adapter-level fallback resolved above.
                            beFragments.add(BeVPFragment.newInstance(it, item.is_purchased,item.event_status))
                        }
                    }

                    fragmentManager?.let {

                        val cn = CommonNavigator(context)
                        cn.setAdapter(object : CommonNavigatorAdapter() {
                            // One tab per fragment, so tab index i always matches pager page i.
                            override fun getCount(): Int {
                                return beFragments.size
                            }

                            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                                val commonPagerTitleView = CommonPagerTitleView(context)
                                commonPagerTitleView.setContentView(R.layout.layout_pager_title)
                                val tvSubTitle=commonPagerTitleView.findViewById<TextView>(R.id.tv_sub_title)
                                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                                  CommonPagerTitleView.OnPagerTitleChangeListener{
                                    override fun onEnter(
                                      index: Int,
                                      totalCount: Int,
                                      enterPercent: Float,
                                      leftToRight: Boolean,
                                    ) {
                                    }

                                    override fun onLeave(
                                      index: Int,
                                      totalCount: Int,
                                      leavePercent: Float,
                                      leftToRight: Boolean,
                                    ) {
                                    }

                                    // Selection and deselection swap the sub-title background, and
                                    // that swap is the only visual mark of the current tab.
                                    override fun onSelected(index: Int, totalCount: Int) {
                                        tvSubTitle.setBackgroundResource(R.drawable.bg_indicator_master_sel)
                                    }

                                    override fun onDeselected(index: Int, totalCount: Int) {
                                        tvSubTitle.setBackgroundResource(R.drawable.bg_indicator_master_nol)
                                    }
                                })
                                commonPagerTitleView.setOnClickListener {

                                    // Tapping a tab moves the pager to the same index.
                                    vpHdc.currentItem = index

                                }
                                return commonPagerTitleView
                            }

                            // With no indicator drawn, selection shows only through the title
                            // background swap above.
                            override fun getIndicator(context: Context): IPagerIndicator? {
                                return null
                            }
                        })
                        // Adjust mode is meant to fill the indicator's width with the tabs rather
                        // than let it scroll.
                        cn.isAdjustMode = true // 设置true充满indicator
                        mHdc.navigator = cn

                        val fragmentAdapter = Viewpager2TabFragmentAdapter(beFragments, it)
                        // Keeps one page on each side of the current one alive in the pager.
                        vpHdc.offscreenPageLimit = 1
                        vpHdc.adapter = fragmentAdapter
                        // Called last, after both the navigator and the pager adapter are in
                        // place.
                        ViewPagerHelper2.bind(mHdc, vpHdc)
                    }
                }
                else -> {
                    //非深盘数据
                    holder.setGone(R.id.tv_no_dataitem,false)
                    holder.setGone(R.id.v_data_item,true)
                    // Resets the background, padding and colour that the deep branch changes, so a
                    // recycled row looks right.
                    holder.setBackgroundResource(R.id.v_bg1,R.drawable.bg_main_bg_corner5)
                    holder.getView<View>(R.id.tv_content_title).setPadding(DpUtil.dp2px(10),0,DpUtil.dp2px(10), 0)
                    holder.setTextColor(R.id.tv_content_title,context.resources.getColor(R.color.color_333333))
                }
            }
        }
        // Hides rl_view on the last row only; with 5 items, the row at adapter position 4 gives 4
        // + 1 == 5.
        holder.setGone(R.id.rl_view,holder.adapterPosition + 1 == items.size)

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_red_form_plan_list_psim,parent)

}
