/*
 * Binds three views of the fan management screen into the activity's fields by id, using either
 * the window's decor view or a given root, and clears them on unbind. Each lookup is a required
 * one, so a layout without one of these ids makes the constructor throw instead of leaving a field
 * null.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class QLiveFanMangActivity_ViewBinding implements Unbinder {
  private QLiveFanMangActivity target;

  @UiThread
  public QLiveFanMangActivity_ViewBinding(QLiveFanMangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveFanMangActivity_ViewBinding(QLiveFanMangActivity target, View source) {
    this.target = target;
    target.rvFollow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rvFollow'", RecyclerView.class);
    target.rlNothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rlNothing'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    QLiveFanMangActivity target = this.target;
    // The target is nulled before its fields are, so unbind runs once per binding and any second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvFollow = null;
    target.rlNothing = null;
    target.refreshLayout = null;
  }
}
