/*
 * Shows each stored keyword as a chip. The item is the keyword string itself, so binding needs no
 * lookup or fallback.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;

/**
 * The score-search history as wrapping chips, one keyword each.
 */
public class QLiveSearchScoreHistoryAdapter extends BaseQuickAdapter<String, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, String keyword) {
        holder.setText(R.id.tv_name, keyword);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Uses the same item_search_tag layout as the hot tags, so past keywords and hot tags look
        // alike.
        return new QuickViewHolder(R.layout.item_search_tag, parent);
    }
}
