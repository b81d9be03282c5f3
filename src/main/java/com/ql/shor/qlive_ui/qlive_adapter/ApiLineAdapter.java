/*
 * Lists selectable API lines and switches between them when a row is tapped. Tapping a row with a
 * non-empty URL saves that URL and the row's position to SPUtils under CUR_API_LINE and
 * CUR_API_LINE_INDEX, then makes the row the highlighted one. Tapping a row with an empty URL only
 * shows a toast. setSelectId seeds the highlighted position without redrawing.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.lib.model.ApiLineItem;
import com.ql.shor.R;
import com.ql.shor.qlive_util.ToastUtils;

public class ApiLineAdapter extends BaseQuickAdapter<ApiLineItem, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, ApiLineItem item) {
        // The highlighted row gets its left marker selected and its check icon shown; every other
        // row hides the icon.
        if (selectedPosition==holder.getAbsoluteAdapterPosition()){
            holder.getView(R.id.iv_sel_left).setSelected(true);
            holder.setGone(R.id.iv_sel,false);
        }else {
            holder.getView(R.id.iv_sel_left).setSelected(false);
            holder.setGone(R.id.iv_sel,true);
        }
        holder.setText(R.id.tv_name,item.getName());
        // The listener is replaced on each bind and reads the row's absolute position when
        // clicked, not the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(item.getUrl())){
                    ToastUtils.showT("线路地址为空 无法切换");
                    return;
                }
                SPUtils.getInstance().put("CUR_API_LINE",item.getUrl());
                // The index is saved as a string, so whoever reads it back must parse it.
                SPUtils.getInstance().put("CUR_API_LINE_INDEX",""+holder.getAbsoluteAdapterPosition());
                selectedPosition= holder.getAbsoluteAdapterPosition();
                // A full rebind clears the old row's marker and draws the new one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only stores the index. It must be set before the list is submitted, or the rows must be
     * refreshed separately.
     */
    public void setSelectId(int apiIndex){
        selectedPosition=apiIndex;
    }

    /**
     * Absolute adapter position of the highlighted line; an int field starts at 0, which is the
     * first row.
     */
    int selectedPosition;
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_api_line,parent);
    }
}
