package com.ql.shor.qlive_dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveReturnHistory;

/**
 * A red packet returned to the user: what came back (a gift with its count, or the total coins,
 * goldAmount x amount as in the list) and in whose room it was sent, above the packet's winner
 * list.
 */
public class QLiveRedpacketReturnResultDialog extends QLiveRedpacketSendRecordDialog {
    private QLiveReturnHistory record;

    public static QLiveRedpacketReturnResultDialog newInstance(QLiveReturnHistory record, String orderId) {
        QLiveRedpacketReturnResultDialog dialog = new QLiveRedpacketReturnResultDialog();
        dialog.record = record;
        dialog.setArguments(orderArgs(orderId));
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_return_result;
    }

    @Override
    protected String getTitleText() {
        return "红包退回详情";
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
        tvAnchor.setText("主播:" + record.getNickName());
        if (TextUtils.equals("gift", record.getCategory())) {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(record.getIcon()).into(ivImage);
            tvNum.setText("退回 x" + record.getAmount());
        } else {
            ivImage.setVisibility(View.GONE);
            tvNum.setText("退回" + (record.getGoldAmount() * record.getAmount()) + "金币");
        }
        return true;
    }
}
