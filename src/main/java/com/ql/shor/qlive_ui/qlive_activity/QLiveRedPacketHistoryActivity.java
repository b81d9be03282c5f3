/*
 * Switches between three record pages with three tab labels. initView gives each tab a click that
 * calls select with its index, then opens the first tab. select builds that index's fragment on
 * first use, colours the chosen label orange and the others grey, and puts the fragment into
 * fl_container.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ql.lib.base.QLiveBaseActivity;
import com.ql.shor.R;
import com.ql.shor.qlive_ui.qlive_fragment.QLiveRedPacketDrawHistoryFragment;
import com.ql.shor.qlive_ui.qlive_fragment.QLiveRedPacketReturnHistoryFragment;
import com.ql.shor.qlive_ui.qlive_fragment.QLiveRedPacketSendHistoryFragment;

/**
 * The user's red-packet records, opened from the live room's packet dialogs: one tab each for the
 * packets received, the shares returned from expired packets, and the packets sent.
 */
public class QLiveRedPacketHistoryActivity extends QLiveBaseActivity {
    /**
     * The order fixes the index: 0 received, 1 returned, 2 sent. It matches the fragments select
     * creates and the three slots of pages.
     */
    private final int[] tabs = {R.id.tv_tab_draw, R.id.tv_tab_return, R.id.tv_tab_send};
    private final Fragment[] pages = new Fragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_history;
    }

    @Override
    protected void initView() {
        setBaseTitle("红包记录");
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            findViewById(tabs[i]).setOnClickListener(v -> select(index));
        }
        select(0);
    }

    private void select(int index) {
        // Each fragment is created once and kept, so returning to a tab reuses its instance.
        if (pages[index] == null) {
            pages[index] = index == 0 ? new QLiveRedPacketDrawHistoryFragment()
                    : index == 1 ? new QLiveRedPacketReturnHistoryFragment() : new QLiveRedPacketSendHistoryFragment();
        }
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(i == index ? Color.parseColor("#FF5A2C") : Color.parseColor("#666666"));
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity's state was
        // saved; such a switch is then not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, pages[index]).commitAllowingStateLoss();
    }
}
