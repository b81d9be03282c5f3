package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveLeagueMatchBean;

/**
 * Leagues found by the score search: the name (nameZh, else shortNameZh, the same choice the host
 * passes on when a row is tapped) and its sport.
 */
public class QLiveSearchLeagueAdapter extends BaseQuickAdapter<QLiveLeagueMatchBean.DataBean, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveLeagueMatchBean.DataBean bean) {
        if (bean == null) return;
        holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getNameZh()) ? bean.getShortNameZh() : bean.getNameZh());
        holder.setText(R.id.tv_sport, sportName(bean.getSportId()));
    }

    /**
     * 1 football, 2 basketball, 3 esports; any other id shows no sport.
     */
    static String sportName(int sportId) {
        switch (sportId) {
            case 1:
                return "足球";
            case 2:
                return "篮球";
            case 3:
                return "电竞";
            default:
                return "";
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_event, parent);
    }
}
