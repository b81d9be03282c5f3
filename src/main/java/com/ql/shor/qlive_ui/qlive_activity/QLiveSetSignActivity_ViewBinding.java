/*
 * Points the etSign field of QLiveSetSignActivity at the EditText with id et_sign, found under the
 * window's decor view by default or under a given root, and clears it on unbind.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;

public class QLiveSetSignActivity_ViewBinding implements Unbinder {
  private QLiveSetSignActivity target;

  @UiThread
  public QLiveSetSignActivity_ViewBinding(QLiveSetSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveSetSignActivity_ViewBinding(QLiveSetSignActivity target, View source) {
    this.target = target;
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
  }

  @Override
  public void unbind() {
    QLiveSetSignActivity target = this.target;
    // The first unbind clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.etSign = null;
  }
}
