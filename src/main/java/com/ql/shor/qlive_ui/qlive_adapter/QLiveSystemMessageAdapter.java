package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveSystemMeaasge;

/**
 * System notices: title, a one-line preview of the content and the time. A tap opens the detail
 * (handled by the host).
 */
public class QLiveSystemMessageAdapter extends BaseQuickAdapter<QLiveSystemMeaasge, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveSystemMeaasge msg) {
        if (msg == null) return;
        holder.setText(R.id.tv_title, msg.getTitle());
        holder.setText(R.id.tv_content, msg.getContent());
        holder.setText(R.id.tv_time, msg.getCreate_time());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_message, parent);
    }
}
