/*
 * Fills MasterListFragment's list, empty-state view and refresh layout from the inflated layout by
 * id, and sets them back to null on unbind. A missing id, or a view of the wrong type, makes the
 * lookup throw.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MasterListFragment_ViewBinding implements Unbinder {
  private MasterListFragment target;

  @UiThread
  public MasterListFragment_ViewBinding(MasterListFragment target, View source) {
    this.target = target;

    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
    // v_nothing is declared as a plain View, so it uses findRequiredView with no type cast. Any
    // kind of view with this id will do.
    target.v_nothing = Utils.findRequiredView(source, R.id.v_nothing, "field 'v_nothing'");
    target.v_refresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'v_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterListFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;
    target.v_nothing = null;
    target.v_refresh = null;
  }
}
