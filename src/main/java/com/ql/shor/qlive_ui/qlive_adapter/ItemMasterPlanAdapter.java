/*
 * Renders each PushOrder as a plan card with league and match info, a title with a status suffix
 * in its own colour, a buy or purchased state, an optional tabbed pager of slip items, and a
 * result badge for finished events. Each slip item with a non-empty inner list becomes a
 * BeVPFragment page in the row's ViewPager2. The row's MagicIndicator tab strip is bound to that
 * pager. The pager adapter is installed only if setFragmentManager was called before binding. Buy
 * taps reach the OnClickBuy listener with the plan id and price.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.lib.utils.FormatCurrentData;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.MyApp;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;
import com.ql.shor.qlive_ui.qlive_fragment.BeVPFragment;
import com.ql.shor.qlive_util.DateUtil;
import com.ql.shor.qlive_widget.ViewPagerHelper2;
import com.ql.shor.qlive_widget.Viewpager2TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ItemMasterPlanAdapter extends BaseQuickAdapter<PushOrder, QuickViewHolder> {
    /**
     * Checked when a tap happens, so while it is null unlock taps do nothing.
     */
    private OnClickBuy onClickBuy;

    /**
     * Needed to build each row's pager adapter; while it is null, rows get tab titles but no
     * pages.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, PushOrder order) {
        if (order == null) return;
        holder.setText(R.id.event_short_name_zh, order.getLeague_name());
        // Only "1" shows the football icon; null, "2" or any other value shows the basketball
        // icon.
        if ("1".equals(order.getMatch_type())) {
            holder.setImageResource(R.id.iv_match, R.mipmap.ic_league_foot);
        } else {
            holder.setImageResource(R.id.iv_match, R.mipmap.ic_league_basket);
        }
        // The streak badge needs at least 3, so "5" shows "x5" and "2" hides the badge, though its
        // text is still set.
        int lianhong = PQUtils.parseInt(order.getLian_hong());
        holder.setGone(R.id.rl_continue_red, lianhong <= 2);
        holder.setText(R.id.tv_continue_red, "x" + lianhong);

        // A null or empty status keeps "(已结束)", and any unknown code maps to the same suffix.
        String statusSuffix = "(已结束)";
        if (!TextUtils.isEmpty(order.getEvent_status())) {
            switch (order.getEvent_status()) {
                case "0":
                    statusSuffix = "(未开始)";
                    break;
                case "1":
                    statusSuffix = "(进行中)";
                    break;
                case "2":
                    statusSuffix = "(已结束)";
                    break;
                default:
                    statusSuffix = "(已结束)";
                    break;

            }
        }
        int suffixColor;
        // The colour follows the status: "0" is grey, "1" is the theme colour, and everything
        // else, null included, gets read_dot_bg.
        if ("0".equals(order.getEvent_status())) {
            suffixColor = R.color.color_999999;
        } else if ("1".equals(order.getEvent_status())) {
            suffixColor = R.color.theme_bg;
        } else {
            suffixColor = R.color.read_dot_bg;
        }
        // statusSuffix is never empty here, so the plain branch is taken only for an empty title.
        if (TextUtils.isEmpty(order.getTitle()) || TextUtils.isEmpty(statusSuffix)) {
            holder.setText(R.id.tv_title, order.getTitle());
        } else {
            String title = order.getTitle() + statusSuffix;
            SpannableString spanText = new SpannableString(title);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    getContext().getResources().getColor(suffixColor));
            // Both spans run from the suffix's first occurrence to the end; for example, title
            // "AB" becomes "AB(进行中)", spanned from index 2 to 7.
            spanText.setSpan(colorSpan, title.indexOf(statusSuffix), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second argument true makes 10 a dip size, so the suffix scales with screen
            // density.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
            spanText.setSpan(sizeSpan, title.indexOf(statusSuffix), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_title, spanText);
        }
        // A plan counts as unbought only when buy_time is empty and is_purchased is not "1".
        // Either one switches the row to the purchased look, which formats purchased_time instead
        // of create_time.
        if (TextUtils.isEmpty(order.getBuy_time()) && !"1".equals(order.getIs_purchased())) {
            holder.setText(R.id.tv_publish_time, FormatCurrentData.getMaterTime(DateUtil.date2TimeStamp(order.getCreate_time())) + "发布");
            holder.setText(R.id.tv_unlock_price, order.getPrice() + "余额");
            holder.setBackgroundResource(R.id.v_unlock_rice, R.drawable.stroke_theme_corners20);
            holder.setGone(R.id.iv_price_left, false);
            holder.getView(R.id.v_unlock_rice).setOnClickListener(view -> {
                if (onClickBuy != null) {
                    onClickBuy.onclickBuy(order.getPlan_id(), order.getPrice());
                }
            });
        } else {
            holder.setText(R.id.tv_publish_time, FormatCurrentData.getMaterTime(DateUtil.date2TimeStamp(order.getPurchased_time())) + "购买(价值:" + order.getPrice() + "余额)");
            holder.setText(R.id.tv_unlock_price, "已购买");
            holder.setBackgroundResource(R.id.v_unlock_rice, 0);
            holder.setGone(R.id.iv_price_left, true);
            // Clearing the listener matters because holders are recycled, so a purchased row could
            // otherwise fire a buy handler bound for an earlier unbought plan.
            holder.getView(R.id.v_unlock_rice).setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(order.getEvent_status())) {
            switch (order.getEvent_status()) {
                case "0":
                    break;
                case "1":
                    break;
                case "2":
                    break;
            }
        }
        holder.setText(R.id.tv_time, order.getMatch_time());
        // Types "1" and "2" both write "home VS away"; an empty or other value leaves
        // tv_content_title unset.
        if (!TextUtils.isEmpty(order.getMatch_type())) {
            switch (order.getMatch_type()) {
                case "1":
                    holder.setText(R.id.tv_content_title, order.getHome_team_name() + "VS" + order.getAway_team_name());
                    break;
                case "2":
                    holder.setText(R.id.tv_content_title, order.getHome_team_name() + "VS" + order.getAway_team_name());
                    break;
            }
        }
        StringBuilder sb = new StringBuilder();
        // Every non-null slip item adds "（one）" to the summary text, but only items with a
        // non-empty inner list become pages. For example, three items of which one has sub-items
        // give three bracketed parts and one page.
        if (order.getSlip_items_list() != null && !order.getSlip_items_list().isEmpty()) {
            List<PushOrder.BeItems> slip_items_list = order.getSlip_items_list();
            List<PushOrder.BeItems> items = new ArrayList<>();
            boolean foundValidItem = false;
            for (PushOrder.BeItems beselect : slip_items_list) {
                if (beselect == null) continue;
                sb.append("（" + beselect.getOne() + "）");
                if (beselect.getSlipItemsList() != null && !beselect.getSlipItemsList().isEmpty()) {
                    items.add(beselect);
                    foundValidItem = true; // 标记找到有效数据
                }
            }
            holder.setText(R.id.tv_no_dataitem, sb);

            // With at least one page item, the summary text is hidden and the pager area is used
            // instead.
            if (foundValidItem) {
                holder.setGone(R.id.tv_no_dataitem, true);
                ViewPager2 viewPager = holder.getView(R.id.vp_hdc);
                MagicIndicator magicindicator = holder.getView(R.id.mi_hdc);
                // Each row's pager gets an id from its position, so row 0 gets 1 and pagers in
                // different rows do not share an id.
                viewPager.setId(i + 1);
                ArrayList<Fragment> fragments = new ArrayList<>();
                // One page needs no tab strip, so the indicator hides when there is at most one
                // item.
                holder.setGone(R.id.mi_hdc, items.size() <= 1);
                // 检查是否有有效的滑动项数据
                if (!items.isEmpty()) {
                    holder.setGone(R.id.v_data_item, false);
                    for (PushOrder.BeItems beselect : items) {
                        if (beselect == null) continue;
                        fragments.add(BeVPFragment.newInstance(beselect, order.getIs_purchased(), order.getEvent_status()));
                    }
                } else {
                    holder.setGone(R.id.v_data_item, true);
                }
                // 创建 CommonNavigator
                CommonNavigator commonNavigator = new CommonNavigator(getContext());
                // The tab count follows the fragments list. Each title swaps between the selected
                // and normal backgrounds, and a tap moves the pager to that index. getIndicator
                // returns null, so no separate indicator line is drawn.
                CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                        commonPagerTitleView.setContentView(R.layout.layout_pager_title);
                        TextView tvSubTitle = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                            @Override
                            public void onSelected(int index, int totalCount) {
                                tvSubTitle.setBackgroundResource(R.drawable.bg_indicator_master_sel);
                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {
                                tvSubTitle.setBackgroundResource(R.drawable.bg_indicator_master_nol);
                            }

                            @Override
                            public void onEnter(int index, int totalCount, float v, boolean b) {
                            }

                            @Override
                            public void onLeave(int index, int totalCount, float v, boolean b) {
                            }
                        });
                        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(index);
                            }
                        });
                        return commonPagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        return null;
                    }
                };
                commonNavigator.setAdapter(adapter);
                // 标题平分指示器宽度
                commonNavigator.setAdjustMode(true);
                // 绑定所需要的标题控件
                magicindicator.setNavigator(commonNavigator);


                // Without a fragment manager, the navigator is still set, but the pager gets no
                // adapter and ViewPagerHelper2 does not link the two. An offscreen limit of 1
                // keeps one neighbouring page on each side alive.
                if (fragmentManager != null) {
                    Viewpager2TabFragmentAdapter fragmentPagerAdapter = new Viewpager2TabFragmentAdapter(fragments, fragmentManager);
                    viewPager.setOffscreenPageLimit(1);
                    viewPager.setAdapter(fragmentPagerAdapter);
                    ViewPagerHelper2.bind(magicindicator, viewPager);
                }
            } else {
                // 没有有效数据，显示 tv_no_dataitem TextView
                holder.setGone(R.id.tv_no_dataitem, false);
                // Only the bracketed summary built above is visible here.
                holder.setGone(R.id.v_data_item, true);
            }
        } else {
            // A null or empty slip list hides both the summary text and the pager area.
            holder.setGone(R.id.tv_no_dataitem, true);
            holder.setGone(R.id.v_data_item, true);
        }

        // Adapter position is zero-based, so 1 is added before comparing with the list size; with
        // 5 items, the row at position 4 hides rl_view.
        int position = holder.getAdapterPosition() + 1;
        holder.setGone(R.id.rl_view, position == getItems().size());

        // The result badge replaces the unlock button only when the status is "2" and
        // competition_results is non-empty; in every other case the badge hides and the button
        // shows.
        if (!("2".equals(order.getEvent_status()) && !TextUtils.isEmpty(order.getCompetition_results()))) {
            holder.setGone(R.id.rl_color, true);
            holder.setGone(R.id.v_unlock_rice, false);
        } else {
            holder.setGone(R.id.rl_color, false);
            holder.setGone(R.id.v_unlock_rice, true);

            // Codes "4" and "5" share the grey "X" badge, and any unlisted code falls back to red
            // with "?". The condition above ensures the value is non-null here.
            switch (order.getCompetition_results()) {
                case "0":
                    holder.getView(R.id.rl_color).setBackground(MyApp.getInstance().getDrawable(R.drawable.shape_blue_319cfc));
                    holder.setText(R.id.tv_color, "?");
                    break;
                case "1":
                    holder.getView(R.id.rl_color).setBackground(MyApp.getInstance().getDrawable(R.drawable.shape_red));
                    holder.setText(R.id.tv_color, "红");
                    break;
                case "2":
                    holder.getView(R.id.rl_color).setBackground(MyApp.getInstance().getDrawable(R.drawable.shape_black_psim));
                    holder.setText(R.id.tv_color, "黑");
                    break;
                case "3":
                    holder.getView(R.id.rl_color).setBackground(MyApp.getInstance().getDrawable(R.drawable.shape_green));
                    holder.setText(R.id.tv_color, "和");
                    break;
                case "4":
                case "5":
                    holder.getView(R.id.rl_color).setBackground(MyApp.getInstance().getDrawable(R.drawable.shape_gray));
                    holder.setText(R.id.tv_color, "X");
                    break;
                default:
                    holder.getView(R.id.rl_color).setBackground(MyApp.getInstance().getDrawable(R.drawable.shape_red));
                    holder.setText(R.id.tv_color, "?");
                    break;
            }

        }
    }


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_master_plan, viewGroup);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnClickBuy(OnClickBuy onClickBuy) {
        this.onClickBuy = onClickBuy;
    }

    /**
     * Receives the plan id and price strings exactly as the PushOrder holds them, without parsing.
     */
    public interface OnClickBuy {
        void onclickBuy(String planId, String price);
    }
}
