/*
 * Ties the activity's refreshLayout field to the layout view with that id and releases it on
 * unbind. Construction throws if the view is absent or of another type, so it must run after the
 * content view is set.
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
public final class QLiveSystemMessageActivity_ViewBinding implements Unbinder {
  private QLiveSystemMessageActivity target;

  @UiThread
  public QLiveSystemMessageActivity_ViewBinding(QLiveSystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveSystemMessageActivity_ViewBinding(QLiveSystemMessageActivity target, View source) {
    this.target = target;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QLiveSystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so that a second unbind fails at the check above instead of
    // silently running again.
    this.target = null;
    target.refreshLayout = null;
  }
}
