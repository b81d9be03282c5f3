package com.ql.shor.qlive_dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;

/**
 * Picks how to unlock an expert plan: with one of the user's free claims or with balance. The
 * choice is handed back as the payment method purchasePlan sends: "0" for a free claim (the price
 * is then sent as 0), "1" for balance. The free option is offered only while free claims remain.
 */
public class SchemeBuySelectDialog extends BaseQLiveDialog {

    public interface OnClickBtn {
        void onClick(String paymentMethod);
    }

    private OnClickBtn onClickBtn;

    public static SchemeBuySelectDialog newInstance(String freeClaims, String price) {
        SchemeBuySelectDialog dialog = new SchemeBuySelectDialog();
        Bundle args = new Bundle();
        args.putString("free_claims", freeClaims);
        args.putString("price", price);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickBtn(OnClickBtn onClickBtn) {
        this.onClickBtn = onClickBtn;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_scheme_buy_select;
    }

    @Override
    public void initViewAndData() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String freeClaims = args.getString("free_claims");
        String price = args.getString("price");
        int claims = 0;
        try {
            claims = TextUtils.isEmpty(freeClaims) ? 0 : (int) Double.parseDouble(freeClaims);
        } catch (NumberFormatException e) {
        }
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        RadioButton rbFree = getRootView().findViewById(R.id.rb_free);
        RadioButton rbBalance = getRootView().findViewById(R.id.rb_balance);
        tvTitle.setText("解锁方案");
        rbFree.setText("使用免费次数（剩余" + claims + "次）");
        rbFree.setEnabled(claims > 0);
        rbBalance.setText("余额支付（" + (TextUtils.isEmpty(price) ? "0" : price) + "余额）");
        if (!rbFree.isChecked() && !rbBalance.isChecked()) {
            if (claims > 0) {
                rbFree.setChecked(true);
            } else {
                rbBalance.setChecked(true);
            }
        }
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String method = rbFree.isChecked() && rbFree.isEnabled() ? "0" : "1";
            dismissAllowingStateLoss();
            if (onClickBtn != null) {
                onClickBtn.onClick(method);
            }
        });
    }
}
