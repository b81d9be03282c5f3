package com.ql.shor.qlive_dialog;

import android.view.Gravity;
import android.widget.TextView;

import com.ql.lib.model.GroupAnnounce;
import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;

/**
 * Shows a fan group announcement that arrived over IM, with a button to close it.
 */
public class GroupAnnounceDialog extends BaseQLiveDialog {
    private GroupAnnounce announce;

    public static GroupAnnounceDialog newInstance(GroupAnnounce announce) {
        GroupAnnounceDialog dialog = new GroupAnnounceDialog();
        dialog.announce = announce;
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_group_announce;
    }

    @Override
    public void initViewAndData() {
        // The announcement is held in a field, so a dialog rebuilt by the system has none.
        if (announce == null) {
            dismissAllowingStateLoss();
            return;
        }
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        tvTitle.setText(announce.getTitle());
        tvContent.setText(announce.getContent());
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
