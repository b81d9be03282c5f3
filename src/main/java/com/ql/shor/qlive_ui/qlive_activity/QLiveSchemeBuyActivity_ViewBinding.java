/*
 * Points the fields of QLiveSchemeBuyActivity at the views under a given root and clears them on
 * unbind. The only constructor takes that root from the caller, so whoever binds chooses where the
 * ids are searched. Each of the 39 lookups throws if its id is absent or the view found is not of
 * the stated class, so a layout missing any one of these views cannot be bound. unbind reverses
 * the binding field for field and can run only once.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ql.shor.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class QLiveSchemeBuyActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind and null afterwards, which is how a second unbind is
   * detected.
   */
  private QLiveSchemeBuyActivity target;


  @UiThread
  public QLiveSchemeBuyActivity_ViewBinding(final QLiveSchemeBuyActivity target, View source) {
    this.target = target;

    // The three round images are looked up as CircleImageView, so under these ids the layout must
    // hold that class, not a plain ImageView.
    target.civ_ava = Utils.findRequiredViewAsType(source, R.id.civ_ava, "field 'civ_ava'", CircleImageView.class);
    target.civ_away_logo = Utils.findRequiredViewAsType(source, R.id.civ_away_logo, "field 'civ_away_logo'", CircleImageView.class);
    target.civ_home_logo = Utils.findRequiredViewAsType(source, R.id.civ_home_logo, "field 'civ_home_logo'", CircleImageView.class);
    target.iv_color_form = Utils.findRequiredViewAsType(source, R.id.iv_color_form, "field 'iv_color_form'", ImageView.class);
    target.iv_league = Utils.findRequiredViewAsType(source, R.id.iv_league, "field 'iv_league'", ImageView.class);
    // These nine are typed as plain View, so any view class under these ids passes the type check,
    // and the activity sees them only as View.
    target.ll_match_beginning = Utils.findRequiredViewAsType(source, R.id.ll_match_beginning, "field 'll_match_beginning'", View.class);
    target.ll_match_ready = Utils.findRequiredViewAsType(source, R.id.ll_match_ready, "field 'll_match_ready'", View.class);
    target.rl_attend_color = Utils.findRequiredViewAsType(source, R.id.rl_attend_color, "field 'rl_attend_color'", View.class);
    target.rl_attend_match_color = Utils.findRequiredViewAsType(source, R.id.rl_attend_match_color, "field 'rl_attend_match_color'", View.class);
    target.rl_continue_red = Utils.findRequiredViewAsType(source, R.id.rl_continue_red, "field 'rl_continue_red'", View.class);
    target.rl_match_beginning = Utils.findRequiredViewAsType(source, R.id.rl_match_beginning, "field 'rl_match_beginning'", View.class);
    target.rl_match_ready = Utils.findRequiredViewAsType(source, R.id.rl_match_ready, "field 'rl_match_ready'", View.class);
    target.rl_pay_for = Utils.findRequiredViewAsType(source, R.id.rl_pay_for, "field 'rl_pay_for'", View.class);
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", View.class);
    // The two lists are bound as RecyclerView; their adapters and layout managers are not set
    // here.
    target.rv_be = Utils.findRequiredViewAsType(source, R.id.rv_be, "field 'rv_be'", RecyclerView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    // From here to tv_win_rate the text views are bound in name order, each checked to be a
    // TextView, just as all fields in this constructor follow name order.
    target.tv_attend_title = Utils.findRequiredViewAsType(source, R.id.tv_attend_title, "field 'tv_attend_title'", TextView.class);
    target.tv_away_team = Utils.findRequiredViewAsType(source, R.id.tv_away_team, "field 'tv_away_team'", TextView.class);
    target.tv_bought = Utils.findRequiredViewAsType(source, R.id.tv_bought, "field 'tv_bought'", TextView.class);
    target.tv_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tv_coin_num'", TextView.class);
    target.tv_continue_red = Utils.findRequiredViewAsType(source, R.id.tv_continue_red, "field 'tv_continue_red'", TextView.class);
    target.tv_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tv_creat_time'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_hh = Utils.findRequiredViewAsType(source, R.id.tv_hh, "field 'tv_hh'", TextView.class);
    target.tv_home_team = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tv_home_team'", TextView.class);
    target.tv_league = Utils.findRequiredViewAsType(source, R.id.tv_league, "field 'tv_league'", TextView.class);
    target.tv_match_status = Utils.findRequiredViewAsType(source, R.id.tv_match_status, "field 'tv_match_status'", TextView.class);
    target.tv_match_title = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tv_match_title'", TextView.class);
    target.tv_mm = Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tv_mm'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tv_name_title'", TextView.class);
    target.tv_sche_title = Utils.findRequiredViewAsType(source, R.id.tv_sche_title, "field 'tv_sche_title'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.tv_ss = Utils.findRequiredViewAsType(source, R.id.tv_ss, "field 'tv_ss'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
    target.v_info = Utils.findRequiredViewAsType(source, R.id.v_info, "field 'v_info'", View.class);
    // The WebView is only stored in a field; nothing here loads, configures or destroys it, and
    // unbind only drops the reference.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
  }

  /**
   * Marked CallSuper: a subclass that overrides unbind must call this one, or the fields would
   * keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    QLiveSchemeBuyActivity target = this.target;
    // The check comes before any field is touched, so a repeated unbind fails without changing the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so from here on this binding holds no reference to the
    // activity.
    this.target = null;

    // Every bound field goes back to null, in the same order as the lookups, so the activity keeps
    // no views after unbind.
    target.civ_ava = null;
    target.civ_away_logo = null;
    target.civ_home_logo = null;
    target.iv_color_form = null;
    target.iv_league = null;
    target.ll_match_beginning = null;
    target.ll_match_ready = null;
    target.rl_attend_color = null;
    target.rl_attend_match_color = null;
    target.rl_continue_red = null;
    target.rl_match_beginning = null;
    target.rl_match_ready = null;
    target.rl_pay_for = null;
    target.rl_view = null;
    target.rv_be = null;
    target.rv_history = null;
    target.tv_attend_title = null;
    target.tv_away_team = null;
    target.tv_bought = null;
    target.tv_coin_num = null;
    target.tv_continue_red = null;
    target.tv_creat_time = null;
    target.tv_day = null;
    target.tv_hh = null;
    target.tv_home_team = null;
    target.tv_league = null;
    target.tv_match_status = null;
    target.tv_match_title = null;
    target.tv_mm = null;
    target.tv_name = null;
    target.tv_name_title = null;
    target.tv_sche_title = null;
    target.tv_score = null;
    target.tv_sport_type = null;
    target.tv_ss = null;
    target.tv_time = null;
    target.tv_win_rate = null;
    target.v_info = null;
    target.wv_content = null;
  }
}
