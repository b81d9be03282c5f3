/*
 * Shows a list of level-name strings, one row each, by inflating item_level_name and writing the
 * string into its tv_name_title view.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;

public class ItemLevelNameAdapter extends BaseQuickAdapter<String, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder quickViewHolder, int i, String levelName) {
        // A null entry returns before any text is set on the row.
        if (levelName == null) return;
        quickViewHolder.setText(R.id.tv_name_title, levelName);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_level_name, viewGroup);
    }
}
