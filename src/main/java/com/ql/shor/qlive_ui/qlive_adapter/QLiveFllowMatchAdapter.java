package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_util.DateUtil;

/**
 * The followed matches on the follow tab: league, kickoff time, both teams and the score (or "VS"
 * before kickoff). Every row is a followed match, so the star is always filled; tapping it hands
 * the row to OnAttendClickListener, which unfollows.
 */
public class QLiveFllowMatchAdapter extends BaseQuickAdapter<QLiveMatchList, QuickViewHolder> {
    private OnAttendClickListener onAttendClickListener;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveMatchList item) {
        if (item == null) return;
        // Names prefer short_name_zh and fall back to name_zh, as in the score lists.
        if (item.getMatchevent() != null) {
            holder.setText(R.id.match_name, TextUtils.isEmpty(item.getMatchevent().getShort_name_zh())
                    ? item.getMatchevent().getName_zh() : item.getMatchevent().getShort_name_zh());
        } else {
            holder.setText(R.id.match_name, "");
        }
        // time is in seconds.
        holder.setText(R.id.match_date_tv, DateUtil.getOldTime(item.getTime() * 1000, "MM-dd HH:mm"));
        if (item.getHometeam() != null) {
            holder.setText(R.id.hometeam_tv, TextUtils.isEmpty(item.getHometeam().getShort_name_zh())
                    ? item.getHometeam().getName_zh() : item.getHometeam().getShort_name_zh());
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren)).load(item.getHometeam().getLogo()).into((ImageView) holder.getView(R.id.hometeam_iv));
        } else {
            holder.setText(R.id.hometeam_tv, "主队");
            holder.setImageResource(R.id.hometeam_iv, R.mipmap.moren);
        }
        if (item.getAwayteam() != null) {
            holder.setText(R.id.awayteam_tv, TextUtils.isEmpty(item.getAwayteam().getShort_name_zh())
                    ? item.getAwayteam().getName_zh() : item.getAwayteam().getShort_name_zh());
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren)).load(item.getAwayteam().getLogo()).into((ImageView) holder.getView(R.id.awayteam_iv));
        } else {
            holder.setText(R.id.awayteam_tv, "客队");
            holder.setImageResource(R.id.awayteam_iv, R.mipmap.moren);
        }
        // Status "1" is "not started" for every sport; the score is shown from kickoff on.
        if (TextUtils.equals(item.getStatus(), "1") || TextUtils.isEmpty(item.getHome_score())) {
            holder.setText(R.id.score_tv, "VS");
        } else {
            holder.setText(R.id.score_tv, item.getHome_score() + " - " + item.getAway_score());
        }
        holder.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_pre);
        // Set on every bind so a recycled row reports the item it shows now.
        holder.getView(R.id.iv_attend).setOnClickListener(v -> {
            if (onAttendClickListener != null) {
                onAttendClickListener.onAttendClick(item);
            }
        });
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_fllow_match, parent);
    }

    public interface OnAttendClickListener {
        void onAttendClick(QLiveMatchList item);
    }

    public void setOnAttendClickListener(OnAttendClickListener onAttendClickListener) {
        this.onAttendClickListener = onAttendClickListener;
    }
}
