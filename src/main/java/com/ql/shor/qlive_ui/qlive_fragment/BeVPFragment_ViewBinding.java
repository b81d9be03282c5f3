/*
 * Fills BeVPFragment's two view fields from the inflated layout by id, and sets them back to null
 * on unbind. ButterKnife's findRequiredViewAsType throws if a view with that id is missing or has
 * the wrong type.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;

public class BeVPFragment_ViewBinding implements Unbinder {
  private BeVPFragment target;

  @UiThread
  public BeVPFragment_ViewBinding(BeVPFragment target, View source) {
    this.target = target;

    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
    target.tv_be_title = Utils.findRequiredViewAsType(source, R.id.tv_be_title, "field 'tv_be_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeVPFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
    target.tv_be_title = null;
  }
}
