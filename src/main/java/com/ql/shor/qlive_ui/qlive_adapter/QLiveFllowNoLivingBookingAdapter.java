/*
 * Each card is built only from its own match item, and the adapter keeps no state of its own.
 * League and team names take short_name_zh when it is not empty and name_zh otherwise. A team
 * object that is missing gives a fixed label in its place. Because the two names are joined into
 * one text line, the card always reads in the form "home VS away".
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_util.DateUtil;

/**
 * The horizontal cards inside a not-live anchor's row: the matches the anchor has booked
 * (recent_matchs), each with its kickoff time, league and "home VS away".
 */
public class QLiveFllowNoLivingBookingAdapter extends BaseQuickAdapter<QLiveMatchList, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveMatchList item) {
        // A null item sets nothing, so a reused card keeps the text it showed last.
        if (item == null) return;
        // time is in seconds.
        holder.setText(R.id.match_date_tv, DateUtil.getOldTime(item.getTime() * 1000, "MM-dd HH:mm"));
        // An item with no event object clears the league name rather than leaving the old one in
        // place.
        if (item.getMatchevent() != null) {
            holder.setText(R.id.match_name, TextUtils.isEmpty(item.getMatchevent().getShort_name_zh())
                    ? item.getMatchevent().getName_zh() : item.getMatchevent().getShort_name_zh());
        } else {
            holder.setText(R.id.match_name, "");
        }
        // A missing team object falls back to the fixed label, so a match with no away team reads
        // "X VS 客队".
        String home = "主队";
        if (item.getHometeam() != null) {
            home = TextUtils.isEmpty(item.getHometeam().getShort_name_zh())
                    ? item.getHometeam().getName_zh() : item.getHometeam().getShort_name_zh();
        }
        String away = "客队";
        if (item.getAwayteam() != null) {
            away = TextUtils.isEmpty(item.getAwayteam().getShort_name_zh())
                    ? item.getAwayteam().getName_zh() : item.getAwayteam().getShort_name_zh();
        }
        // One text view holds both names, which keeps the card to a single line for the teams.
        holder.setText(R.id.tv_teams, home + " VS " + away);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_fllow_no_living_booking, parent);
    }
}
