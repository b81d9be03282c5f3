package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchTimeBean;

/**
 * The date strip of the results tab: each day's label ("MM-dd") and its match count, the selected
 * day in the tab colour. The host keeps exactly one bean selected and resubmits the list.
 */
public class QLiveSearchScoreTimeAdapter extends BaseQuickAdapter<QLiveSearchTimeBean, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveSearchTimeBean bean) {
        if (bean == null) return;
        holder.setText(R.id.tv_date, bean.getText());
        // A count of 0 (the local 30-day list carries none) leaves the second line empty.
        if (bean.getCount() > 0) {
            holder.setText(R.id.tv_count, bean.getCount() + "场");
        } else {
            holder.setText(R.id.tv_count, "");
        }
        int color = getContext().getResources().getColor(bean.isSelected() ? R.color.color_race_tab_select : R.color.color_333333);
        holder.setTextColor(R.id.tv_date, color);
        holder.setTextColor(R.id.tv_count, color);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_score_time, parent);
    }
}
