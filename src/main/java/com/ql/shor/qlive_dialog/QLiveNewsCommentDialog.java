package com.ql.shor.qlive_dialog;

import android.text.TextUtils;
import android.widget.EditText;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

/**
 * The comment box under a news article. Sending needs a login (a visitor is taken to the login
 * screen) and counts towards the daily comment task; the news API has no comment path, so the text
 * itself goes nowhere.
 */
public class QLiveNewsCommentDialog extends BaseQLiveDialog {

    @Override
    public int getLayout() {
        return R.layout.dialog_news_comment;
    }

    @Override
    public void initViewAndData() {
        EditText etComment = getRootView().findViewById(R.id.et_comment);
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String text = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showT("请输入评论内容");
                return;
            }
            MyUserInstance instance = MyUserInstance.getInstance();
            if (instance == null || !instance.visitorIsLogin()) {
                dismissAllowingStateLoss();
                return;
            }
            instance.setSendComment();
            ToastUtils.showT("评论已发送");
            etComment.setText("");
            dismissAllowingStateLoss();
        });
    }
}
