/*
 * Points three fields of QLiveSplashActivity at the views iv_ad, iv_refresh and tv_time under a
 * root the caller passes, checking each view's class, and clears them on unbind.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ql.shor.R;

public class QLiveSplashActivity_ViewBinding implements Unbinder {
  private QLiveSplashActivity target;


  @UiThread
  public QLiveSplashActivity_ViewBinding(final QLiveSplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the root or the view found has another class.
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this one for the three fields to
   * be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    QLiveSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad = null;
    target.iv_refresh = null;
    target.tv_time = null;
  }
}
