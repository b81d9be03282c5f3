/*
 * Wires the views of a QLiveHomeScoreFragment layout into the fragment's fields and sends clicks
 * on the ll_all, ll_fc and ll_search layouts to the fragment's onClick. The constructor looks up
 * every view under the given source root, and it must run before the fragment reads those fields.
 * unbind reverses the work by nulling the fields and detaching the listeners, and it may be called
 * only once.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;

public final class QLiveHomeScoreFragment_ViewBinding implements Unbinder {
  private QLiveHomeScoreFragment target;

  private View llAllView;

  private View llFcView;

  private View llSearchView;

  @UiThread
  public QLiveHomeScoreFragment_ViewBinding(final QLiveHomeScoreFragment target, View source) {
    this.target = target;

    View view;
    // An optional lookup returns null when the id is missing from the layout, so the fragment must
    // null-check these fields. A view of the wrong type throws IllegalStateException instead.
    target.btn_follow1 = Utils.findOptionalViewAsType(source, R.id.btn_follow1, "field 'btn_follow1'", RadioButton.class);
    target.btn_hot1 = Utils.findOptionalViewAsType(source, R.id.btn_hot1, "field 'btn_hot1'", RadioButton.class);
    target.btn_match_result1 = Utils.findOptionalViewAsType(source, R.id.btn_match_result1, "field 'btn_match_result1'", RadioButton.class);
    target.btn_dj = Utils.findOptionalViewAsType(source, R.id.btn_dj, "field 'btn_dj'", RadioButton.class);
    target.rgSport1 = Utils.findOptionalViewAsType(source, R.id.rg_sport1, "field 'rgSport1'", RadioGroup.class);
    // A required lookup throws IllegalStateException naming onClick when ll_all is absent, because
    // the listener cannot be attached. The view is then cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    target.mLLall = Utils.castView(view, R.id.ll_all, "field 'mLLall'", LinearLayout.class);
    llAllView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending in the same main-loop pass. So quick taps on two of these layouts reach onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTVall = Utils.findOptionalViewAsType(source, R.id.tv_all, "field 'mTVall'", TextView.class);
    target.mIVall = Utils.findOptionalViewAsType(source, R.id.iv_all, "field 'mIVall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fc, "method 'onClick'");
    target.mLLfc = Utils.castView(view, R.id.ll_fc, "field 'mLLfc'", LinearLayout.class);
    llFcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTVfc = Utils.findOptionalViewAsType(source, R.id.tv_fc, "field 'mTVfc'", TextView.class);
    target.mIVfc = Utils.findOptionalViewAsType(source, R.id.iv_fc, "field 'mIVfc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    target.mLLsearch = Utils.castView(view, R.id.ll_search, "field 'mLLsearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTVsearch = Utils.findOptionalViewAsType(source, R.id.tv_search, "field 'mTVsearch'", TextView.class);
    target.mIVsearch = Utils.findOptionalViewAsType(source, R.id.iv_search, "field 'mIVsearch'", ImageView.class);
    target.mLlFlex = Utils.findOptionalViewAsType(source, R.id.ll_flex, "field 'mLlFlex'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QLiveHomeScoreFragment target = this.target;
    // A second call fails here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_follow1 = null;
    target.btn_hot1 = null;
    target.btn_match_result1 = null;
    target.btn_dj = null;
    target.rgSport1 = null;
    target.mLLall = null;
    target.mTVall = null;
    target.mIVall = null;
    target.mLLfc = null;
    target.mTVfc = null;
    target.mIVfc = null;
    target.mLLsearch = null;
    target.mTVsearch = null;
    target.mIVsearch = null;
    target.mLlFlex = null;

    // Detaching each listener removes the reference to the fragment that the anonymous listener
    // captured, so a view that outlives the fragment does not keep it alive.
    llAllView.setOnClickListener(null);
    llAllView = null;
    llFcView.setOnClickListener(null);
    llFcView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
