/*
 * Fills QLiveMatchInfoActivity's view fields from a view hierarchy and clears them again in
 * unbind. Every lookup here is optional: an id absent from the layout leaves its field null
 * instead of failing. This lets the activity work with layouts that contain only some of these
 * views. Two lookup styles are mixed. Utils.findOptionalViewAsType checks the found view against a
 * named class and throws with the field name in its message. Plain findViewById carries no such
 * description. No listeners are attached, so unbind only has to null fields, and it may run once.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.lib.widget.MarqueeTextView;
import com.ql.shor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class QLiveMatchInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls this so that a repeat call can be detected.
   */
  private QLiveMatchInfoActivity target;

  @UiThread
  public QLiveMatchInfoActivity_ViewBinding(QLiveMatchInfoActivity target) {
    // Searches the whole window through its decor view. Fields whose views are not yet in the
    // window when this runs stay null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveMatchInfoActivity_ViewBinding(QLiveMatchInfoActivity target, View source) {
    this.target = target;

    // These views use plain findViewById. A missing id just yields null, and any error raised
    // would not name the field.
    target.ll_right = source.findViewById(R.id.ll_right);
    target.llDownApk = source.findViewById(R.id.ll_down_apk);
    target.llGetGift = source.findViewById(R.id.ll_get_gift);
    target.ivLeftButtonIcon = Utils.findOptionalViewAsType(source, R.id.iv_left_button_icon, "field 'ivLeftButtonIcon'", ImageView.class);
    target.tvLeftBtnText = Utils.findOptionalViewAsType(source, R.id.tv_left_btn_text, "field 'tvLeftBtnText'", TextView.class);
    target.ivRightButtonIcon = Utils.findOptionalViewAsType(source, R.id.iv_right_button_icon, "field 'ivRightButtonIcon'", ImageView.class);
    target.tvRightBtnText = Utils.findOptionalViewAsType(source, R.id.tv_right_btn_text, "field 'tvRightBtnText'", TextView.class);
    target.back_iv = Utils.findOptionalViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // tv_league_name is bound to R.id.matcg_name_tv, so the field name and the id differ. Search
    // the layout by the id, not the field name.
    target.tv_league_name = Utils.findOptionalViewAsType(source, R.id.matcg_name_tv, "field 'tv_league_name'", TextView.class);
    target.start_time_tv = Utils.findOptionalViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    target.attent_iv = Utils.findOptionalViewAsType(source, R.id.attent_iv, "field 'attent_iv'", ImageView.class);
    // In the same way, tv_match_status comes from R.id.match_status.
    target.tv_match_status = Utils.findOptionalViewAsType(source, R.id.match_status, "field 'tv_match_status'", TextView.class);
    target.leftteam_iv = Utils.findOptionalViewAsType(source, R.id.leftteam_iv, "field 'leftteam_iv'", CircleImageView.class);
    // MarqueeTextView is the requested class, so the view under this id must be that type or a
    // subclass, or the lookup throws.
    target.leftteam_tv = Utils.findOptionalViewAsType(source, R.id.leftteam_tv, "field 'leftteam_tv'", MarqueeTextView.class);
    target.rightteam_iv = Utils.findOptionalViewAsType(source, R.id.rightteam_iv, "field 'rightteam_iv'", CircleImageView.class);
    target.rightteam_tv = Utils.findOptionalViewAsType(source, R.id.rightteam_tv, "field 'rightteam_tv'", MarqueeTextView.class);
    // viewPager and magic_indicator are bound independently of each other. This binding does not
    // connect them, and either may be null on its own.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = Utils.findOptionalViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.iv_match_share = Utils.findOptionalViewAsType(source, R.id.iv_match_share, "field 'iv_match_share'", ImageView.class);
    target.rv_anchor = Utils.findOptionalViewAsType(source, R.id.rv_anchor, "field 'rv_anchor'", RecyclerView.class);
    target.v_anchor = source.findViewById(R.id.v_anchor);
    target.iv_left = source.findViewById(R.id.iv_left);
    target.iv_right = source.findViewById(R.id.iv_right);
    target.linAnnouncement = source.findViewById(R.id.lin_announcement);
    target.tvAnnouncement = Utils.findOptionalViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    // rlTop is requested as an ImageView, so R.id.rl_top must be an ImageView or subclass in any
    // layout that contains it.
    target.rlTop = Utils.findOptionalViewAsType(source, R.id.rl_top, "field 'rlTop'", ImageView.class);
    // The score and per-period text views below are all optional. A layout may supply any subset
    // of them, and the rest stay null.
    target.score_tv = Utils.findOptionalViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.bas_score_per_quarter_away = Utils.findOptionalViewAsType(source, R.id.bas_score_per_quarter_away, "field 'bas_score_per_quarter_away'", TextView.class);
    target.bas_score_per_quarter_home = Utils.findOptionalViewAsType(source, R.id.bas_score_per_quarter_home, "field 'bas_score_per_quarter_home'", TextView.class);
    target.bsket_score_ays = Utils.findOptionalViewAsType(source, R.id.bsket_score_ays, "field 'bsket_score_ays'", TextView.class);
    target.foot_score_quater = Utils.findOptionalViewAsType(source, R.id.foot_score_quater, "field 'foot_score_quater'", TextView.class);
    target.tv_left_result = Utils.findOptionalViewAsType(source, R.id.tv_left_result, "field 'tv_left_result'", TextView.class);
    target.tv_right_result = Utils.findOptionalViewAsType(source, R.id.tv_right_result, "field 'tv_right_result'", TextView.class);
    // More plain findViewById lookups. Each field receives whatever view its id resolves to in
    // source, or null.
    target.v_like_right = source.findViewById(R.id.v_like_right);
    target.v_like_left = source.findViewById(R.id.v_like_left);
    target.v_like = source.findViewById(R.id.v_like);
    target.v_dj = source.findViewById(R.id.v_dj);
    // tv_weather is another MarqueeTextView lookup and must match that class.
    target.tv_weather = Utils.findOptionalViewAsType(source, R.id.tv_weather, "field 'tv_weather'", MarqueeTextView.class);
    target.v_menu = source.findViewById(R.id.v_menu);
    target.v_top = source.findViewById(R.id.v_top);
    target.tv_ahead_home = Utils.findOptionalViewAsType(source, R.id.tv_ahead_home, "field 'tv_ahead_home'", TextView.class);
    target.tv_ahead_away = Utils.findOptionalViewAsType(source, R.id.tv_ahead_away, "field 'tv_ahead_away'", TextView.class);
    target.tv_home_score = Utils.findOptionalViewAsType(source, R.id.tv_home_score, "field 'tv_home_score'", TextView.class);
    target.tv_away_score = Utils.findOptionalViewAsType(source, R.id.tv_away_score, "field 'tv_away_score'", TextView.class);
    target.kickoff_time_tv = Utils.findOptionalViewAsType(source, R.id.kickoff_time_tv, "field 'kickoff_time_tv'", TextView.class);
    // This left block of ImageViews, from iv_left_wr1 to iv_left_win10, is mirrored by an
    // iv_right_ block with the same thirteen suffixes. Adding a suffix means adding a lookup here
    // and a null-out in unbind, on each side.
    target.iv_left_wr1 = Utils.findOptionalViewAsType(source, R.id.iv_left_wr1, "field 'iv_left_wr1'", ImageView.class);
    target.iv_left_wr2 = Utils.findOptionalViewAsType(source, R.id.iv_left_wr2, "field 'iv_left_wr2'", ImageView.class);
    target.iv_left_dl = Utils.findOptionalViewAsType(source, R.id.iv_left_dl, "field 'iv_left_dl'", ImageView.class);
    target.iv_left_xl = Utils.findOptionalViewAsType(source, R.id.iv_left_xl, "field 'iv_left_xl'", ImageView.class);
    target.iv_left_zz = Utils.findOptionalViewAsType(source, R.id.iv_left_zz, "field 'iv_left_zz'", ImageView.class);
    target.iv_left_bjk = Utils.findOptionalViewAsType(source, R.id.iv_left_bjk, "field 'iv_left_bjk'", ImageView.class);
    target.iv_left_blood = Utils.findOptionalViewAsType(source, R.id.iv_left_blood, "field 'iv_left_blood'", ImageView.class);
    target.iv_left_kill10 = Utils.findOptionalViewAsType(source, R.id.iv_left_kill10, "field 'iv_left_kill10'", ImageView.class);
    target.iv_left_kill5 = Utils.findOptionalViewAsType(source, R.id.iv_left_kill5, "field 'iv_left_kill5'", ImageView.class);
    target.iv_left_tower1 = Utils.findOptionalViewAsType(source, R.id.iv_left_tower1, "field 'iv_left_tower1'", ImageView.class);
    target.iv_left_rsh = Utils.findOptionalViewAsType(source, R.id.iv_left_rsh, "field 'iv_left_rsh'", ImageView.class);
    target.iv_left_win5 = Utils.findOptionalViewAsType(source, R.id.iv_left_win5, "field 'iv_left_win5'", ImageView.class);
    target.iv_left_win10 = Utils.findOptionalViewAsType(source, R.id.iv_left_win10, "field 'iv_left_win10'", ImageView.class);
    target.iv_right_wr1 = Utils.findOptionalViewAsType(source, R.id.iv_right_wr1, "field 'iv_right_wr1'", ImageView.class);
    target.iv_right_wr2 = Utils.findOptionalViewAsType(source, R.id.iv_right_wr2, "field 'iv_right_wr2'", ImageView.class);
    target.iv_right_dl = Utils.findOptionalViewAsType(source, R.id.iv_right_dl, "field 'iv_right_dl'", ImageView.class);
    target.iv_right_xl = Utils.findOptionalViewAsType(source, R.id.iv_right_xl, "field 'iv_right_xl'", ImageView.class);
    target.iv_right_zz = Utils.findOptionalViewAsType(source, R.id.iv_right_zz, "field 'iv_right_zz'", ImageView.class);
    target.iv_right_bjk = Utils.findOptionalViewAsType(source, R.id.iv_right_bjk, "field 'iv_right_bjk'", ImageView.class);
    target.iv_right_blood = Utils.findOptionalViewAsType(source, R.id.iv_right_blood, "field 'iv_right_blood'", ImageView.class);
    target.iv_right_kill10 = Utils.findOptionalViewAsType(source, R.id.iv_right_kill10, "field 'iv_right_kill10'", ImageView.class);
    target.iv_right_kill5 = Utils.findOptionalViewAsType(source, R.id.iv_right_kill5, "field 'iv_right_kill5'", ImageView.class);
    target.iv_right_tower1 = Utils.findOptionalViewAsType(source, R.id.iv_right_tower1, "field 'iv_right_tower1'", ImageView.class);
    target.iv_right_rsh = Utils.findOptionalViewAsType(source, R.id.iv_right_rsh, "field 'iv_right_rsh'", ImageView.class);
    target.iv_right_win5 = Utils.findOptionalViewAsType(source, R.id.iv_right_win5, "field 'iv_right_win5'", ImageView.class);
    target.iv_right_win10 = Utils.findOptionalViewAsType(source, R.id.iv_right_win10, "field 'iv_right_win10'", ImageView.class);
    // The hometeam_ and awayteam_ views are separate fields from the leftteam_ and rightteam_
    // views above, and each is filled from its own id.
    target.hometeam_iv = Utils.findOptionalViewAsType(source, R.id.hometeam_iv, "field 'hometeam_iv'", CircleImageView.class);
    target.awayteam_iv = Utils.findOptionalViewAsType(source, R.id.awayteam_iv, "field 'awayteam_iv'", CircleImageView.class);
    target.hometeam_tv = Utils.findOptionalViewAsType(source, R.id.hometeam_tv, "field 'hometeam_tv'", TextView.class);
    target.awayteam_tv = Utils.findOptionalViewAsType(source, R.id.awayteam_tv, "field 'awayteam_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    QLiveMatchInfoActivity target = this.target;
    // A second unbind throws here, because the first cleared this.target before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order. A field added above
    // must also be cleared here, or the activity keeps its reference to that view.
    target.ll_right = null;
    target.llDownApk = null;
    target.llGetGift = null;
    target.ivLeftButtonIcon = null;
    target.tvLeftBtnText = null;
    target.ivRightButtonIcon = null;
    target.tvRightBtnText = null;
    target.back_iv = null;
    target.tv_league_name = null;
    target.start_time_tv = null;
    target.attent_iv = null;
    target.tv_match_status = null;
    target.leftteam_iv = null;
    target.leftteam_tv = null;
    target.rightteam_iv = null;
    target.rightteam_tv = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.iv_match_share = null;
    target.rv_anchor = null;
    target.v_anchor = null;
    target.iv_left = null;
    target.iv_right = null;
    target.linAnnouncement = null;
    target.tvAnnouncement = null;
    target.rlTop = null;
    target.score_tv = null;
    target.bas_score_per_quarter_away = null;
    target.bas_score_per_quarter_home = null;
    target.bsket_score_ays = null;
    target.foot_score_quater = null;
    target.tv_left_result = null;
    target.tv_right_result = null;
    target.v_like_right = null;
    target.v_like_left = null;
    target.v_like = null;
    target.v_dj = null;
    target.tv_weather = null;
    target.v_menu = null;
    target.v_top = null;
    target.tv_ahead_home = null;
    target.tv_ahead_away = null;
    target.tv_home_score = null;
    target.tv_away_score = null;
    target.kickoff_time_tv = null;
    target.iv_left_wr1 = null;
    target.iv_left_wr2 = null;
    target.iv_left_dl = null;
    target.iv_left_xl = null;
    target.iv_left_zz = null;
    target.iv_left_bjk = null;
    target.iv_left_blood = null;
    target.iv_left_kill10 = null;
    target.iv_left_kill5 = null;
    target.iv_left_tower1 = null;
    target.iv_left_rsh = null;
    target.iv_left_win5 = null;
    target.iv_left_win10 = null;
    target.iv_right_wr1 = null;
    target.iv_right_wr2 = null;
    target.iv_right_dl = null;
    target.iv_right_xl = null;
    target.iv_right_zz = null;
    target.iv_right_bjk = null;
    target.iv_right_blood = null;
    target.iv_right_kill10 = null;
    target.iv_right_kill5 = null;
    target.iv_right_tower1 = null;
    target.iv_right_rsh = null;
    target.iv_right_win5 = null;
    target.iv_right_win10 = null;
    target.hometeam_iv = null;
    target.awayteam_iv = null;
    target.hometeam_tv = null;
    target.awayteam_tv = null;
  }
}
