/*
 * Connects seventeen RegisterActivity fields to their views and routes taps on eleven views to
 * target.onClick through debouncing listeners, which it records so that unbind can detach them.
 * The constructors must run once the activity's layout is set, because any required id that is
 * missing or of the wrong type throws at construction. Unbind nulls every field and removes the
 * click listeners, and it may run only once.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds each view that is given a click listener, so that unbind removes exactly those; it is
   * filled in the loop below.
   */
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Using the decor view as the source lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;
    // Each lookup fails at once, naming the quoted field in the exception, if the view is absent
    // or cannot be cast.
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.iv_pwd_switch = Utils.findRequiredViewAsType(source, R.id.iv_pwd_switch, "field 'iv_pwd_switch'", ImageView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.verification_code_et = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verification_code_et'", EditText.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", TextView.class);
    target.verification_pic_code_et = Utils.findRequiredViewAsType(source, R.id.verification_pic_code_et, "field 'verification_pic_code_et'", EditText.class);
    target.verification_code_pic_iv = Utils.findRequiredViewAsType(source, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv'", ImageView.class);
    target.next_tv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'next_tv'", TextView.class);
    target.rl_back2 = Utils.findRequiredView(source, R.id.rl_back2, "field 'rl_back2'");
    target.tv_title_phone = Utils.findRequiredViewAsType(source, R.id.tv_title_phone, "field 'tv_title_phone'", TextView.class);
    target.tv_title_account = Utils.findRequiredViewAsType(source, R.id.tv_title_account, "field 'tv_title_account'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.v_line_sms_code = Utils.findRequiredView(source, R.id.v_line_sms_code, "field 'v_line_sms_code'");
    target.ll_sms_code = Utils.findRequiredView(source, R.id.ll_sms_code, "field 'll_sms_code'");
    target.tv_account_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip1, "field 'tv_account_tip1'", TextView.class);
    target.tv_account_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip2, "field 'tv_account_tip2'", TextView.class);
    target.tv_account_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip3, "field 'tv_account_tip3'", TextView.class);
    // Seven of these ids are also bound as fields above; the other four (back_icon, login_page,
    // qq_login, wecha_login) are looked up only so their taps reach onClick.
    for (int id : new int[]{R.id.rl_back2, R.id.back_icon, R.id.iv_pwd_switch, R.id.next_tv, R.id.verification_code, R.id.login_page,
        R.id.verification_code_pic_iv, R.id.qq_login, R.id.wecha_login, R.id.tv_title_account, R.id.tv_title_phone}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      // The debouncing listener drops a tap that arrives before the main thread has re-enabled
      // clicks after the previous one, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The tapped view is passed on, which is how one onClick serves all eleven ids.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the check above and throw.
    this.target = null;
    target.pwd_et = null;
    target.iv_pwd_switch = null;
    target.phone_number = null;
    target.verification_code_et = null;
    target.verification_code = null;
    target.verification_pic_code_et = null;
    target.verification_code_pic_iv = null;
    target.next_tv = null;
    target.rl_back2 = null;
    target.tv_title_phone = null;
    target.tv_title_account = null;
    target.tv_name = null;
    target.v_line_sms_code = null;
    target.ll_sms_code = null;
    target.tv_account_tip1 = null;
    target.tv_account_tip2 = null;
    target.tv_account_tip3 = null;
    // Listeners are removed before the list is emptied, so the views no longer call into the
    // activity.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
