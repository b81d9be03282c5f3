/*
 * Binds the follow management screen's list, empty view, refresh layout and notice row into the
 * activity's fields by id, and clears them again on unbind. The one-argument constructor takes the
 * window's decor view as its root, so it must run after the content view is set. Every id is a
 * required one, and a missing view throws at bind time.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class QLiveFollowMangActivity_ViewBinding implements Unbinder {
  private QLiveFollowMangActivity target;

  @UiThread
  public QLiveFollowMangActivity_ViewBinding(QLiveFollowMangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveFollowMangActivity_ViewBinding(QLiveFollowMangActivity target, View source) {
    this.target = target;
    target.rvFollow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rvFollow'", RecyclerView.class);
    target.rlNothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rlNothing'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlNotify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'rlNotify'", RelativeLayout.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
  }

  @Override
  public void unbind() {
    QLiveFollowMangActivity target = this.target;
    // Only one unbind per binding is allowed: the target reference is dropped before the fields,
    // so a later call fails at once instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvFollow = null;
    target.rlNothing = null;
    target.refreshLayout = null;
    target.rlNotify = null;
    target.tvNotify = null;
  }
}
