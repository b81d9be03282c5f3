package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveNews;
import com.ql.shor.qlive_util.DateUtil;

/**
 * Related articles under a news detail: title and publish date. pubdate is in seconds, so "000" is
 * appended before formatting, as the detail header does.
 */
public class QLiveNewsRelatedAdapter extends BaseQuickAdapter<QLiveNews, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveNews news) {
        if (news == null) return;
        holder.setText(R.id.tv_title, news.getTitle());
        if (!TextUtils.isEmpty(news.getPubdate())) {
            holder.setText(R.id.tv_time, DateUtil.getStringDate(news.getPubdate() + "000"));
        } else {
            holder.setText(R.id.tv_time, "");
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_news_related, parent);
    }
}
