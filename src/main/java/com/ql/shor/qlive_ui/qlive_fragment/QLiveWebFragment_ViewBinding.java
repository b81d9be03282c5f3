/*
 * Sets QLiveWebFragment's webView field from the source view by id, and nulls it again in unbind.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;

/**
 * Binds the web fragment's WebView (optional: without it nothing loads).
 */
public final class QLiveWebFragment_ViewBinding implements Unbinder {
  private QLiveWebFragment target;

  @UiThread
  public QLiveWebFragment_ViewBinding(QLiveWebFragment target, View source) {
    this.target = target;
    // findOptionalViewAsType leaves the field null when the id is missing instead of throwing, but
    // it still checks the type of a view it finds.
    target.webView = Utils.findOptionalViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    QLiveWebFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.webView = null;
  }
}
