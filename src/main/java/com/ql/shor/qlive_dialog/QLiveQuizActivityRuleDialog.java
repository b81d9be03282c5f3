/*
 * Shows the quiz rules in a centered dialog: initViewAndData fills the title and the four-point
 * rule text, and its only button closes the dialog.
 */
package com.ql.shor.qlive_dialog;

import android.view.Gravity;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;

/**
 * The quiz rules, as the quiz list applies them.
 */
public class QLiveQuizActivityRuleDialog extends BaseQLiveDialog {

    @Override
    public int getLayout() {
        return R.layout.dialog_quiz_rule;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        tvTitle.setText("竞猜规则");
        tvContent.setText("1. 竞猜使用金币参与，每次投入不少于该场竞猜的最低金币数。\n"
                + "2. 每场竞猜每位用户只能选择一个结果，提交后不可更改。\n"
                + "3. 竞猜在比赛开始15分钟后截止，截止后不能再参与。\n"
                + "4. 足球比赛可竞猜主胜、平局、客胜，其他项目可竞猜主胜、客胜。");
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where plain dismiss would throw.
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
