/*
 * Fills HotLiveFragment's refresh layout, list and empty-state frame from the inflated layout by
 * id, and sets all three back to null on unbind. Each lookup goes through findRequiredViewAsType,
 * which throws when the id is missing or the view has a different type.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HotLiveFragment_ViewBinding implements Unbinder {
  private HotLiveFragment target;

  @UiThread
  public HotLiveFragment_ViewBinding(HotLiveFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_living = Utils.findRequiredViewAsType(source, R.id.rv_living, "field 'rv_living'", RecyclerView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotLiveFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call. Any later access to
    // these fields through the fragment sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_living = null;
    target.rl_null = null;
  }
}
