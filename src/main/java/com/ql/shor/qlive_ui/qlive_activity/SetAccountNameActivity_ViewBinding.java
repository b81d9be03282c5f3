/*
 * Attaches the activity's layout views to its fields and routes clicks on the submit text, the
 * get-code text and the captcha image to the activity's onClick. The constructor needs the layout
 * already in place, since every lookup must find its view. unbind clears the fields and listeners
 * once, and a second call throws.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;

public class SetAccountNameActivity_ViewBinding implements Unbinder {

    private SetAccountNameActivity target;

    /**
     * Kept so unbind can remove the click listeners after the target's fields are cleared.
     */
    private View tvSubmitView;
    private View tvGetcodeView;
    private View picIvView;


    @UiThread
    public SetAccountNameActivity_ViewBinding(SetAccountNameActivity target) {
        // Uses the window's decor view as the root in which the ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetAccountNameActivity_ViewBinding(final SetAccountNameActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is missing and castView throws if the view has the
        // wrong type, so a layout mismatch fails here rather than at first use.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        tvSubmitView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, on top of the activity's
        // own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });

        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
        target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
        tvGetcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });

        // Views without click handlers are looked up and cast in one call.
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);


        view = Utils.findRequiredView(source, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv' and method 'onClick'");
        target.verification_code_pic_iv = Utils.castView(view, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv'", ImageView.class);
        picIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        target.verification_pic_code_et = Utils.findRequiredViewAsType(source, R.id.verification_pic_code_et, "field 'verification_pic_code_et'", EditText.class);

        target.tv_account_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip1, "field 'tv_account_tip1'", TextView.class);
        target.tv_account_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip2, "field 'tv_account_tip2'", TextView.class);
        target.tv_account_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip3, "field 'tv_account_tip3'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running again.
        SetAccountNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.tv_submit = null;
        target.tv_getcode = null;
        target.tv_phone = null;
        target.et_name = null;
        target.et_code = null;
        target.verification_code_pic_iv = null;
        target.verification_pic_code_et = null;

        target.tv_account_tip1 = null;
        target.tv_account_tip2 = null;
        target.tv_account_tip3 = null;

        // Listeners are removed through the saved views because the target's fields were nulled
        // above.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvGetcodeView.setOnClickListener(null);
        tvGetcodeView = null;
        picIvView.setOnClickListener(null);
        picIvView = null;
    }
}
