package com.ql.shor.qlive_dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveDrawHistory;

/**
 * A red packet the user received: what it gave (a gift with its count, or coins) and from whom,
 * above the packet's winner list.
 */
public class QLiveRedpacketDrawResultDialog extends QLiveRedpacketSendRecordDialog {
    private QLiveDrawHistory record;

    public static QLiveRedpacketDrawResultDialog newInstance(QLiveDrawHistory record, String orderId) {
        QLiveRedpacketDrawResultDialog dialog = new QLiveRedpacketDrawResultDialog();
        dialog.record = record;
        dialog.setArguments(orderArgs(orderId));
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_draw_result;
    }

    @Override
    protected String getTitleText() {
        return "红包详情";
    }

    @Override
    protected boolean initHeader(View root) {
        // The record is held in a field, so a dialog rebuilt by the system has none.
        if (record == null) {
            return false;
        }
        ImageView ivImage = root.findViewById(R.id.iv_image);
        TextView tvNum = root.findViewById(R.id.tv_num);
        TextView tvAnchor = root.findViewById(R.id.tv_anchor);
        tvAnchor.setText(record.getSenderFromText());
        if (TextUtils.equals("gift", record.getCategory())) {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(record.getIcon()).into(ivImage);
            tvNum.setText("x" + record.getAmount());
        } else {
            ivImage.setVisibility(View.GONE);
            tvNum.setText("+" + record.getGoldAmount() + "金币");
        }
        return true;
    }
}
