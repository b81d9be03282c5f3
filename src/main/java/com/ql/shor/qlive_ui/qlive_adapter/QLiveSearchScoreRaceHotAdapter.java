/*
 * Shows each hot QLiveRaceBean as a chip by its name. No other field of the bean is read here.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceBean;

/**
 * The hot search tags (events and teams) as wrapping chips showing each name.
 */
public class QLiveSearchScoreRaceHotAdapter extends BaseQuickAdapter<QLiveRaceBean, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveRaceBean bean) {
        // A null bean sets nothing, so a reused chip keeps its last text.
        if (bean == null) return;
        holder.setText(R.id.tv_name, bean.getName());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Uses the same chip layout as the search history.
        return new QuickViewHolder(R.layout.item_search_tag, parent);
    }
}
