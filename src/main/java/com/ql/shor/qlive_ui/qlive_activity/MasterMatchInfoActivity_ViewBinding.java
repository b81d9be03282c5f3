/*
 * Connects the views of MasterMatchInfoActivity to its fields and later releases them. The
 * constructor looks up each id in the source view and casts it to the field's type, so a layout
 * that lacks one of these ids, or uses another view class for one, fails while binding. unbind
 * drops the stored target first and then clears every bound field, so a second call finds target
 * null and throws IllegalStateException.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ql.lib.widget.MarqueeTextView;
import com.ql.shor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

public class MasterMatchInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind, and is null afterwards.
   */
  private MasterMatchInfoActivity target;


  @UiThread
  public MasterMatchInfoActivity_ViewBinding(final MasterMatchInfoActivity target, View source) {
    this.target = target;

    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    // Some ids differ from their field names (match_status, matcg_name_tv, rv), so renaming either
    // side means changing the matching line here and in unbind.
    target.tv_match_status = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'tv_match_status'", TextView.class);
    target.tv_league_name = Utils.findRequiredViewAsType(source, R.id.matcg_name_tv, "field 'tv_league_name'", TextView.class);
    target.leftteam_iv = Utils.findRequiredViewAsType(source, R.id.leftteam_iv, "field 'leftteam_iv'", CircleImageView.class);
    target.rightteam_iv = Utils.findRequiredViewAsType(source, R.id.rightteam_iv, "field 'rightteam_iv'", CircleImageView.class);
    target.rightteam_tv = Utils.findRequiredViewAsType(source, R.id.rightteam_tv, "field 'rightteam_tv'", MarqueeTextView.class);
    target.leftteam_tv = Utils.findRequiredViewAsType(source, R.id.leftteam_tv, "field 'leftteam_tv'", MarqueeTextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // rlTop is bound to an ImageView whatever its name suggests.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", ImageView.class);
    target.rv_plan = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_plan'", RecyclerView.class);
    target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterMatchInfoActivity target = this.target;
    // Stops a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared in the order they were bound; the activity must not use these fields after unbind.
    target.start_time_tv = null;
    target.tv_match_status = null;
    target.tv_league_name = null;
    target.leftteam_iv = null;
    target.rightteam_iv = null;
    target.rightteam_tv = null;
    target.leftteam_tv = null;
    target.score_tv = null;
    target.refreshLayout = null;
    target.rlTop = null;
    target.rv_plan = null;
    target.rl_nothing = null;
  }
}
