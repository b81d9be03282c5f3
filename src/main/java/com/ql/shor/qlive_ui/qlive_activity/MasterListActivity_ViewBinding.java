/*
 * Fills MasterListActivity's mViewPager and mi_category by looking up their ids in a source view,
 * by default the activity window's decor view, and clears them again on unbind. unbind can run
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ql.shor.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MasterListActivity_ViewBinding implements Unbinder {
  private MasterListActivity target;

  @UiThread
  public MasterListActivity_ViewBinding(MasterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterListActivity_ViewBinding(MasterListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view id is absent or has another type, so the layout
    // must contain both views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mi_category = Utils.findRequiredViewAsType(source, R.id.mi_category, "field 'mi_category'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mi_category = null;
  }
}
