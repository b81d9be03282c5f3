package com.ql.shor.qlive_ui.qlive_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ql.shor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of the league-rank ticker above a score list (event_rank), one line per entry, shown by
 * VerticalScrollLayout in turn. Each entry is shown by its text form.
 */
public class QLiveVerticalScrollLayoutAdpter extends BaseAdapter {
    private final List<Object> mDatas = new ArrayList<>();

    /**
     * Appends the entries; null adds nothing.
     */
    public void addList(List<?> list) {
        if (list == null) return;
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_scroll, parent, false);
        }
        TextView tvContent = view.findViewById(R.id.tv_content);
        Object item = mDatas.get(position);
        tvContent.setText(item == null ? "" : String.valueOf(item));
        return view;
    }
}
