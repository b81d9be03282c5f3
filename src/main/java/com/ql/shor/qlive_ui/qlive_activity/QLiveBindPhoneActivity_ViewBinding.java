/*
 * Binds ten view fields of QLiveBindPhoneActivity from a root view and sends clicks on four of
 * them to the activity's onClick, through Butterknife's Unbinder contract. The one-argument
 * constructor uses the window's decor view as the root. unbind() reverses the binding: it drops
 * the target, nulls each bound field and removes each click listener it set. A second call throws.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;

import java.util.ArrayList;
import java.util.List;

public class QLiveBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, and checked as the marker that the bindings are already cleared.
   */
  private QLiveBindPhoneActivity target;

  /**
   * Keeps each view that got a click listener so that unbind() can remove exactly those.
   */
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public QLiveBindPhoneActivity_ViewBinding(QLiveBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveBindPhoneActivity_ViewBinding(final QLiveBindPhoneActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails when the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.tvBindPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_tip, "field 'tvBindPhoneTip'", TextView.class);
    target.rlLoginPwd = Utils.findRequiredViewAsType(source, R.id.rl_login_pwd, "field 'rlLoginPwd'", RelativeLayout.class);
    target.verificationCodePicIv = Utils.findRequiredViewAsType(source, R.id.verification_code_pic_iv, "field 'verificationCodePicIv'", ImageView.class);
    target.verificationPicCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_pic_code_et, "field 'verificationPicCodeEt'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Four ids share the activity's single onClick, which receives the clicked view to tell them
    // apart.
    for (int id : new int[]{R.id.tv_getcode, R.id.tv_submit, R.id.verification_code_pic_iv, R.id.tv_skip}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      // Butterknife's DebouncingOnClickListener ignores clicks that follow another too quickly,
      // and passes the others to doClick.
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
    QLiveBindPhoneActivity target = this.target;
    // Fails loudly on a second unbind instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvSkip = null;
    target.tvBindPhoneTip = null;
    target.rlLoginPwd = null;
    target.verificationCodePicIv = null;
    target.verificationPicCodeEt = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.tvSubmit = null;
    target.etPassword = null;
    // Removes the listeners it added, and clearing the list leaves no references to the views.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
