/*
 * Draws one bet option in a match-detail group: its odds, a bracketed name with team names
 * shortened to home and away labels, and badges for recommendation and winning outcome. Odds are
 * shown only when the event status is "2" or the purchase flag is "1"; otherwise they become
 * "0.00" and are blurred. In the revealed state, a recommended option shows the win badge on
 * result "1". Every other option shows it on "3" if it is the draw option and on "2" otherwise.
 * The setters only store values, so they must be called before the list is submitted.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;

import java.math.BigDecimal;

public class DetailBeItemAdapter extends BaseQuickAdapter<PushOrder.BeItemDetail, QuickViewHolder> {

    /**
     * Match result code; it is compared with "1", "2" or "3", depending on the option, to decide
     * the win badge.
     */
    private String competition_result;
    private String isPurchased;
    private String event_status;
    private String homeName,awayName;
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PushOrder.BeItemDetail data) {
        if (data!=null){
            // Spaces are stripped first, from the title and from the team names it is matched
            // against.
            String title="("+data.getName().replace(" ","")+")";
            if (!TextUtils.isEmpty(homeName)){
                // Replaces the home team name with the home label. For example, home "Real Madrid"
                // and option name "Real Madrid -1" become "(RealMadrid-1)" after stripping spaces,
                // then "(主-1)".
                title=title.replace(homeName.replace(" ",""),"主");
            }
            if (!TextUtils.isEmpty(awayName)){
                // Runs after the home replacement, so if one team's name contains the other's, the
                // home name is matched first.
                title=title.replace(awayName.replace(" ",""),"客");
            }
            try {
                // Odds are truncated to two decimals, so "2.055" shows as "2.05". A null or
                // unparseable value falls back to the raw text.
                holder.setText(R.id.tv_value, new BigDecimal(data.getOdds()).setScale(2, BigDecimal.ROUND_DOWN).toPlainString());

            }catch (Exception e){
                holder.setText(R.id.tv_value, data.getOdds());
            }
            holder.setText(R.id.tv_content, title);

            if ("2".equals(event_status)||"1".equals(isPurchased)){
                if ("1".equals(data.getRecommendOf())){
                    holder.setBackgroundResource(R.id.v_be_item,R.drawable.shape_corner_theme5_psim);
                    holder.setTextColor(R.id.tv_value,getContext().getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.white));
                    holder.setGone(R.id.iv_tui,false);
                    // For a recommended option, the win badge depends only on whether the result
                    // is "1".
                    holder.setGone(R.id.iv_win,!"1".equals(competition_result));
                }else {
                    holder.setTextColor(R.id.tv_value,getContext().getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.color_333333));
                    holder.setBackgroundResource(R.id.v_be_item,R.drawable.shape_corner_gray5_psim);
                    holder.setGone(R.id.iv_tui,true);
                    // The draw check compares the raw name, before spaces are stripped and
                    // brackets added.
                    if ("平局".equals(data.getName())){
                        holder.setGone(R.id.iv_win,!"3".equals(competition_result));
                    }else {
                        holder.setGone(R.id.iv_win,!"2".equals(competition_result));
                    }
                }
            }else {
                // The locked state skips recommendation styling but still shows the win badge
                // using the rules for a non-recommended option.
                holder.setTextColor(R.id.tv_value,getContext().getResources().getColor(R.color.color_333333));
                holder.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.color_333333));
                holder.setBackgroundResource(R.id.v_be_item,R.drawable.shape_corner_gray5_psim);
                holder.setGone(R.id.iv_tui,true);
                if ("平局".equals(data.getName())){
                    holder.setGone(R.id.iv_win,!"3".equals(competition_result));
                }else {
                    holder.setGone(R.id.iv_win,!"2".equals(competition_result));
                }
            }

            TextView tvValue=holder.getView(R.id.tv_value);
            if ("2".equals(event_status)||"1".equals(isPurchased)){
                // Clears any blur left from a locked bind on this recycled row.
                tvValue.getPaint().setMaskFilter(new MaskFilter());
                tvValue.invalidate();
            }else {
                holder.setText(R.id.tv_value,"0.00");
                tvValue.getPaint().setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
                tvValue.invalidate();
            }
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Uses the item_be layout, the same layout BeItemAdapter uses.
        return new QuickViewHolder(R.layout.item_be,parent);
    }

    public void setCompetition_result(String competition_result) {
        this.competition_result = competition_result;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }
    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setName(String homeName,String awayName) {
        this.homeName = homeName;
        this.awayName = awayName;
    }

}
