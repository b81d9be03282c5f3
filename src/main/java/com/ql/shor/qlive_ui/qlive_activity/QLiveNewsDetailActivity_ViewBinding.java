/*
 * Binds QLiveNewsDetailActivity's name, time, web content and two list views as optional fields.
 * Taps on the required tv_comment view go to the activity's onClick. unbind nulls those fields,
 * detaches the listener, and throws if called a second time.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;

public final class QLiveNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private QLiveNewsDetailActivity target;

  private View commentView;

  @UiThread
  public QLiveNewsDetailActivity_ViewBinding(QLiveNewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveNewsDetailActivity_ViewBinding(final QLiveNewsDetailActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.wvContent = Utils.findOptionalViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.rvRelated = Utils.findOptionalViewAsType(source, R.id.rv_related, "field 'rvRelated'", RecyclerView.class);
    target.rvComment = Utils.findOptionalViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    View view;
    // tv_comment is required because it carries the click handler, so findRequiredView throws if
    // the id is absent. Only this binding keeps it, in commentView.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QLiveNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.wvContent = null;
    target.rvRelated = null;
    target.rvComment = null;

    // Removing the listener drops the anonymous listener that captures target, so the view no
    // longer references the activity.
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
