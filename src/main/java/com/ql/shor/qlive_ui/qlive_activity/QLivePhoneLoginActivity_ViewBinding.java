/*
 * Connects QLivePhoneLoginActivity to its layout. Seven fields are pointed at views found under a
 * root view, and eight views send their clicks to target.onClick, which receives the clicked view
 * and must tell them apart by it. unbind undoes both: it clears the fields and removes every
 * listener set here. Each lookup throws when its id is absent from the layout or the view has
 * another class.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;

import java.util.ArrayList;
import java.util.List;

public class QLivePhoneLoginActivity_ViewBinding implements Unbinder {
  private QLivePhoneLoginActivity target;

  /**
   * Every view given a click listener, kept so that unbind removes exactly those listeners.
   */
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public QLivePhoneLoginActivity_ViewBinding(QLivePhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLivePhoneLoginActivity_ViewBinding(final QLivePhoneLoginActivity target, View source) {
    this.target = target;
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'tvLogin'", TextView.class);
    target.tv_register_vip = Utils.findRequiredViewAsType(source, R.id.tv_register_vip, "field 'tv_register_vip'", TextView.class);
    target.rl_back2 = Utils.findRequiredView(source, R.id.rl_back2, "field 'rl_back2'");
    target.userStrategyCb = Utils.findRequiredViewAsType(source, R.id.user_strategy_cb, "field 'userStrategyCb'", CheckBox.class);
    target.iv_pwd_switch = Utils.findRequiredViewAsType(source, R.id.iv_pwd_switch, "field 'iv_pwd_switch'", ImageView.class);
    // login_button, rl_back2, user_strategy_cb and iv_pwd_switch are also bound as fields above;
    // the field binding and the click listener are set independently.
    for (int id : new int[]{R.id.tv_wechat, R.id.forge_password, R.id.login_button, R.id.back_icon, R.id.v_register,
        R.id.rl_back2, R.id.user_strategy_cb, R.id.iv_pwd_switch}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      // The debouncing listener drops further clicks until the main thread has re-enabled
      // clicking, so a quick double tap runs onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    QLivePhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.phoneNumberEt = null;
    target.pwdEt = null;
    target.tvLogin = null;
    target.tv_register_vip = null;
    target.rl_back2 = null;
    target.userStrategyCb = null;
    target.iv_pwd_switch = null;
    // The listeners capture target, so they are removed as well as the fields being cleared.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
