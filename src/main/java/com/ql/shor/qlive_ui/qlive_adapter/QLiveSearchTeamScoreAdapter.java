package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveLeagueMatchBean;

/**
 * Teams found by the score search: the name (nameZh, else shortNameZh, as the host passes on when
 * a row is tapped) and its sport.
 */
public class QLiveSearchTeamScoreAdapter extends BaseQuickAdapter<QLiveLeagueMatchBean.DataBean, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveLeagueMatchBean.DataBean bean) {
        if (bean == null) return;
        holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getNameZh()) ? bean.getShortNameZh() : bean.getNameZh());
        holder.setText(R.id.tv_sport, QLiveSearchLeagueAdapter.sportName(bean.getSportId()));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_event, parent);
    }
}
