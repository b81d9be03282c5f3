/*
 * Binds the refresh layout, RecyclerView and empty-state FrameLayout of a QLiveSchemeFragment
 * layout to its fields and clears them in unbind. There are no click handlers, so this class keeps
 * no views of its own.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class QLiveSchemeFragment_ViewBinding implements Unbinder {
  private QLiveSchemeFragment target;

  @UiThread
  public QLiveSchemeFragment_ViewBinding(QLiveSchemeFragment target, View source) {
    this.target = target;

    // All three lookups are optional and leave null when the id is absent. A view of another type
    // throws IllegalStateException.
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findOptionalViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rl_nothing = Utils.findOptionalViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QLiveSchemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv = null;
    target.rl_nothing = null;
  }
}
