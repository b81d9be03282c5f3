/*
 * Binds groups of bet options for a match-detail page. Each row shows a group title and a
 * two-column grid of that group's options, drawn by a nested DetailBeItemAdapter. The match
 * result, event status, purchase flag and team names stored here are copied into a fresh child
 * adapter on every bind. They therefore take effect only for rows bound after they are set.
 */
package com.ql.shor.qlive_ui.qlive_adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;

public class DetailBeAdapter extends BaseQuickAdapter<PushOrder.BeItems, QuickViewHolder> {

    private String competition_result;
    private String isPurchased;
    private String event_status;
    private String homeName,awayName;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PushOrder.BeItems beItems) {
        if(beItems==null){
            return;
        }
        holder.setText(R.id.tv_be_title, beItems.getOne());
        RecyclerView rvIndex=holder.getView(R.id.rv_index);
        // A new child adapter on each bind picks up the current flags and this group's options.
        DetailBeItemAdapter beItemAdapter = new DetailBeItemAdapter();
        beItemAdapter.setCompetition_result(competition_result);
        beItemAdapter.setEvent_status(event_status);
        beItemAdapter.setIsPurchased(isPurchased);
        beItemAdapter.setName(homeName,awayName);
        beItemAdapter.submitList(beItems.getSlipItemsList());
        rvIndex.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // A recycled row keeps its decorations, so the 10dp grid spacing is added only once per
        // RecyclerView rather than stacking on each bind.
        if(rvIndex.getItemDecorationCount()<=0){
            rvIndex.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dip2px(getContext(),10),false));
        }
        rvIndex.setAdapter(beItemAdapter);

    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_detail_be,parent);
    }

    public void setCompetition_result(String competition_result) {
        this.competition_result = competition_result;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }
    /**
     * Team names are passed to the child adapter, which uses them to shorten option names to home
     * and away labels.
     */
    public void setName(String homeName,String awayName) {
        this.homeName = homeName;
        this.awayName = awayName;
    }

}
