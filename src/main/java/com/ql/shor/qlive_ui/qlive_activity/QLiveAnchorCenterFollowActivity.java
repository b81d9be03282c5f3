/*
 * Reads the anchor id once and, when there is one, sends two independent requests: one fills the
 * profile block and one fills the live and matches block. The attented flag is the state the parts
 * share. setPersonalAnchorInfo sets it from the server, the follow button sends the opposite type,
 * and attentAnchor flips it, then reloads the profile so that the server's isattent sets it again.
 * live is written by getAnchorMatch and read by the live row's tap, which does nothing until a
 * live room has been set.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ql.lib.event.LiveItemCliclEvent;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.QLiveAnchorMatch;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLivePersonalAnchorInfo;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * An anchor's page: avatar, name, fans and signature from /api/Anchor/getAnchorInfo, a follow
 * toggle (/api/Anchor/attentAnchor, type "1" follow / "0" unfollow), and from
 * /api/anchor/getAnchorMatch the room while live (tap to enter) and the matches the anchor covers.
 * Callers send the anchor id as both "id" and "data"; "id" is read, "data" is the fallback.
 */
public class QLiveAnchorCenterFollowActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvFans;
    private TextView tvSign;
    private TextView tvFollow;
    private TextView tvLive;
    private TextView tvMatches;
    /**
     * Null while nothing is loaded or the anchor is not live. The tap handler checks this before
     * opening the player.
     */
    private QLiveHotLive live;

    private String anchorId;
    /**
     * True when the user follows the anchor. It chooses the button text and which type the follow
     * button sends.
     */
    private boolean attented;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_center_follow;
    }

    @Override
    protected void initView() {
        setBaseTitle("主播主页");
        anchorId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(anchorId)) {
            // Falls back to "data" only when "id" is missing or empty.
            anchorId = getIntent().getStringExtra("data");
        }
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvFans = findViewById(R.id.tv_fans);
        tvSign = findViewById(R.id.tv_sign);
        tvFollow = findViewById(R.id.tv_follow);
        // The live row and the match list reuse the layout's tv_title and tv_content views.
        tvLive = findViewById(R.id.tv_title);
        tvMatches = findViewById(R.id.tv_content);
        tvLive.setOnClickListener(v -> {
            if (live == null || isFastClick()) return;
            EventBus.getDefault().post(new LiveItemCliclEvent());
            // The room object goes to the player as "studio_info", after the event has been posted
            // on the default EventBus.
            startActivity(new Intent(this, QLiveSuperPlayerActivity.class).putExtra("studio_info", live));
        });
        tvFollow.setOnClickListener(v -> {
            if (isFastClick()) return;
            // A user who is not logged in gets a toast and no request is sent.
            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getString(R.string.no_login_tip));
                return;
            }
            // When attented is true it sends "0" (unfollow), otherwise "1" (follow).
            mQLitePresenter.attentAnchor(anchorId, attented ? "0" : "1");
        });
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        // Without an id neither request is sent, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(anchorId)) {
            mQLitePresenter.getPersonalAnchorInfo(anchorId);
            mQLitePresenter.getAnchorMatch(anchorId);
        }
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private void showFollow() {
        tvFollow.setText(attented ? "已关注" : "+关注");
    }

    @Override
    public void setPersonalAnchorInfo(QLivePersonalAnchorInfo info) {
        if (info == null) return;
        tvName.setText(text(info.getNick_name()));
        // text() turns a null count into "" before PQUtils.getNumStr formats it behind the "粉丝 "
        // label.
        tvFans.setText("粉丝 " + PQUtils.getNumStr(text(info.getFans_count())));
        tvSign.setText(text(info.getSignature()));
        Glide.with(this).load(text(info.getAvatar()))
                .apply(new RequestOptions().placeholder(R.mipmap.moren).error(R.mipmap.moren))
                .into(ivAvatar);
        // isattent: 1 followed, anything else not.
        attented = "1".equals(text(info.getIsattent()));
        // Runs after every profile load, so a reload after a follow change shows the server's
        // state.
        showFollow();
    }

    @Override
    public void getAnchorMatch(QLiveBaseResponse<QLiveAnchorMatch> response) {
        QLiveAnchorMatch data = response.getData();
        if (data == null) return;
        live = data.getLive();
        // With no live room the row reads "未开播"; otherwise it reads "直播中：" followed by the room
        // title.
        tvLive.setText(live == null ? "未开播" : "直播中：" + live.getTitle());
        StringBuilder sb = new StringBuilder();
        // A single formatter serves the whole list, with month-day hour:minute in Locale.CHINA.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        // A null match list is treated as empty, which leads to the "暂无解说赛事" text.
        for (QLiveMatchList m : data.getList() == null ? new ArrayList<QLiveMatchList>() : data.getList()) {
            if (sb.length() > 0) sb.append('\n');
            // getTime() is read as seconds and multiplied by 1000 for Date's milliseconds. A
            // missing team prints as an empty name around " vs ".
            sb.append(format.format(new Date(m.getTime() * 1000))).append("  ")
                    .append(m.getHometeam() == null ? "" : m.getHometeam().getName_zh()).append(" vs ")
                    .append(m.getAwayteam() == null ? "" : m.getAwayteam().getName_zh());
        }
        // With at least one match the text starts with the heading "解说赛事", then one line per
        // match.
        tvMatches.setText(sb.length() == 0 ? "暂无解说赛事" : "解说赛事\n" + sb);
    }

    @Override
    public void attentAnchor(QLiveBaseResponse response) {
        // The flag flips on each callback. The profile reload right after sets it again from
        // isattent.
        attented = !attented;
        ToastUtils.showT(attented ? "关注成功" : "已取消关注");
        showFollow();
        mQLitePresenter.getPersonalAnchorInfo(anchorId);
    }

    @Override
    public void showMgs(String msg) {
        // Only non-empty messages are shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showT(msg);
        }
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        // Errors only close the loading dialog.
        dismissQLiveLoading();
    }
}
