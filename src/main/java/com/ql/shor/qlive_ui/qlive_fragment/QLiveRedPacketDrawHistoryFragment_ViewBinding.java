/*
 * Binds the rv, rlNull and refreshLayout fields of QLiveRedPacketDrawHistoryFragment to views
 * found by id in the source view, and nulls them again in unbind. Each view is required and must
 * have the field's type. unbind may be called once only, because it clears the target it works on.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class QLiveRedPacketDrawHistoryFragment_ViewBinding implements Unbinder {
  private QLiveRedPacketDrawHistoryFragment target;


  @UiThread
  public QLiveRedPacketDrawHistoryFragment_ViewBinding(final QLiveRedPacketDrawHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QLiveRedPacketDrawHistoryFragment target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbind.
    target.rv = null;
    target.rlNull = null;
    target.refreshLayout = null;
  }
}
