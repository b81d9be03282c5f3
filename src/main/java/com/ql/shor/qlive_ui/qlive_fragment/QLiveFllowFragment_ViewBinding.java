/*
 * Butter Knife binding for QLiveFllowFragment. The constructor looks up each view by id in the
 * inflated layout and assigns it to the matching fragment field; unbind sets them all back to
 * null. It must be built after the layout is inflated, and unbind may run once per binding.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ql.shor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QLiveFllowFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private QLiveFllowFragment target;


  @UiThread
  public QLiveFllowFragment_ViewBinding(final QLiveFllowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.rvLiving = Utils.findRequiredViewAsType(source, R.id.rv_living, "field 'rvLiving'", RecyclerView.class);
    target.rvNoLiving = Utils.findRequiredViewAsType(source, R.id.rv_no_living, "field 'rvNoLiving'", RecyclerView.class);
    target.rvFllowMatch = Utils.findRequiredViewAsType(source, R.id.rv_fllow_match, "field 'rvFllowMatch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    target.rlFollow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    target.mTvMatchMore = Utils.findRequiredViewAsType(source, R.id.tv_match_more, "field 'mTvMatchMore'", TextView.class);
    target.tvLivingNum = Utils.findRequiredViewAsType(source, R.id.tv_living_num, "field 'tvLivingNum'", TextView.class);
    target.tvNoLivingNum = Utils.findRequiredViewAsType(source, R.id.tv_no_living_num, "field 'tvNoLivingNum'", TextView.class);
    target.tvBookingMatchNum = Utils.findRequiredViewAsType(source, R.id.tv_booking_match_num, "field 'tvBookingMatchNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QLiveFllowFragment target = this.target;
    // A second unbind fails here instead of quietly clearing fields that may already belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so this binding no longer references the fragment
    // once unbind returns.
    this.target = null;

    // Dropping the fragment's view references lets the destroyed view hierarchy be
    // garbage-collected while the fragment lives on.
    target.rvLiving = null;
    target.rvNoLiving = null;
    target.rvFllowMatch = null;
    target.refreshLayout = null;
    target.llAll = null;
    target.rlNull = null;
    target.rlFollow = null;
    target.mTvMatchMore = null;
    target.tvLivingNum = null;
    target.tvNoLivingNum = null;
    target.tvBookingMatchNum = null;
  }
}
