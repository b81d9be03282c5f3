/*
 * Points the refresh layout field of QLiveNotifyMessageActivity at the view with id refreshLayout,
 * and clears it again on unbind. The one-argument constructor searches the activity's window decor
 * view; the other searches any root it is given. The lookup throws if the view is missing or is
 * not a SmartRefreshLayout.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the message list's refresh layout.
 */
public final class QLiveNotifyMessageActivity_ViewBinding implements Unbinder {
  private QLiveNotifyMessageActivity target;

  @UiThread
  public QLiveNotifyMessageActivity_ViewBinding(QLiveNotifyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveNotifyMessageActivity_ViewBinding(QLiveNotifyMessageActivity target, View source) {
    this.target = target;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QLiveNotifyMessageActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.refreshLayout = null;
  }
}
