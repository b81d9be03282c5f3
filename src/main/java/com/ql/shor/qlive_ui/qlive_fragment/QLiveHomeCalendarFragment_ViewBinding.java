/*
 * Butter Knife binding for QLiveHomeCalendarFragment. It assigns the calendar and its four date
 * labels to fragment fields and sends clicks on iv_date_next to target.onClick; unbind undoes
 * both. Calling unbind twice throws.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.haibin.calendarview.CalendarView;
import com.ql.shor.R;

public class QLiveHomeCalendarFragment_ViewBinding implements Unbinder {
  private QLiveHomeCalendarFragment target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View viewIvDateNext;

  @UiThread
  public QLiveHomeCalendarFragment_ViewBinding(final QLiveHomeCalendarFragment target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    // The quoted text names the onClick method in the error raised if iv_date_next is missing.
    view = Utils.findRequiredView(source, R.id.iv_date_next, "method 'onClick'");
    viewIvDateNext = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QLiveHomeCalendarFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.mTextCurrentDay = null;
    target.mTextMonthDay = null;
    // The listener holds the fragment, so it is removed to keep the view from keeping the fragment
    // alive.
    viewIvDateNext.setOnClickListener(null);
    viewIvDateNext = null;
  }
}
