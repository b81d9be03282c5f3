/*
 * Binds the views of a QLiveMyFragment layout to the fragment's fields and sends clicks on
 * fourteen views to the fragment's single onClick. Some clickable views are stored both in a
 * fragment field and in a private field here. The message, setting, account-bills, invite,
 * offline-customer and enquity-center views are kept only here, so the fragment holds no field for
 * them. The constructor must finish before the fragment uses its fields; unbind nulls the fields,
 * detaches every listener and may run only once.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class QLiveMyFragment_ViewBinding implements Unbinder {
  private QLiveMyFragment target;

  /**
   * Each of these fourteen View fields exists so unbind can clear the click listener on the
   * matching view. All of them are set in the constructor and nulled in unbind.
   */
  private View noLoginView;

  private View userInfoView;

  private View vipEntranceView;

  private View ivVipView;

  private View myBalanceView;

  private View activityView;

  private View onlineCustomerView;

  private View followView;

  private View myMessageView;

  private View settingView;

  private View accountBillsView;

  private View inviteFriendsView;

  private View offlineCustomerView;

  private View enquityCenterView;

  @UiThread
  public QLiveMyFragment_ViewBinding(final QLiveMyFragment target, View source) {
    this.target = target;

    View view;
    // An optional lookup yields null when the id is missing from the inflated layout, so the
    // fragment must null-check these fields. A view of the wrong type raises
    // IllegalStateException.
    target.fragMyTxtNickname = Utils.findOptionalViewAsType(source, R.id.frag_my_txt_nickname, "field 'fragMyTxtNickname'", TextView.class);
    target.fragMyImgIcon = Utils.findOptionalViewAsType(source, R.id.frag_my_img_icon, "field 'fragMyImgIcon'", CircleImageView.class);
    target.tvRedHot = Utils.findOptionalViewAsType(source, R.id.tv_red_hot, "field 'tvRedHot'", TextView.class);
    // tv_no_login is required because onClick is attached to it. It is stored in rlNoLogin as a
    // plain View, with no cast.
    view = Utils.findRequiredView(source, R.id.tv_no_login, "method 'onClick'");
    target.rlNoLogin = view;
    noLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain findViewById skips the helper's type check and leaves vLoginTip null when
    // tv_login_tip is absent.
    target.vLoginTip = source.findViewById(R.id.tv_login_tip);
    // If tv_user_info is absent, this throws IllegalStateException naming onClick. The found view
    // is then cast to TextView for tvUserInfo.
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'onClick'");
    target.tvUserInfo = Utils.castView(view, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_enquity_tip = Utils.findOptionalViewAsType(source, R.id.tv_enquity_tip, "field 'tv_enquity_tip'", TextView.class);
    target.tv_vip = Utils.findOptionalViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    target.tv_balance = Utils.findOptionalViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // The VIP entrance and the VIP image both route to the same onClick, so the fragment must tell
    // them apart by the view argument.
    view = Utils.findRequiredView(source, R.id.v_vip_entrance, "method 'onClick'");
    target.v_vip_entrance = view;
    vipEntranceView = view;
    // A debounced listener ignores a click that arrives while another debounced click is still
    // pending in the same main-loop pass, across all such listeners. So a double tap triggers the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip, "method 'onClick'");
    target.iv_vip = Utils.castView(view, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_balance, "method 'onClick'");
    target.ll_my_balance = view;
    myBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity, "method 'onClick'");
    target.ll_activity = view;
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The separator line and the customer tip come from a plain findViewById and may be null.
    // ll_online_customer itself must exist.
    target.line_online_customer = source.findViewById(R.id.line_online_customer);
    view = Utils.findRequiredView(source, R.id.ll_online_customer, "method 'onClick'");
    target.ll_online_customer = view;
    onlineCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_customer_tip = source.findViewById(R.id.tv_customer_tip);
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
    target.ll_follow = view;
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each clickable view is kept only in a binding field. These views get
    // listeners, but the fragment holds no reference to them.
    view = Utils.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_bills, "method 'onClick'");
    accountBillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friends, "method 'onClick'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offline_customer, "method 'onClick'");
    offlineCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enquity_center, "method 'onClick'");
    enquityCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QLiveMyFragment target = this.target;
    // A second unbind throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment fields set in the constructor are nulled. The six click-only views never
    // had a fragment field.
    target.fragMyTxtNickname = null;
    target.fragMyImgIcon = null;
    target.tvRedHot = null;
    target.rlNoLogin = null;
    target.vLoginTip = null;
    target.tvUserInfo = null;
    target.tv_enquity_tip = null;
    target.tv_vip = null;
    target.tv_balance = null;
    target.v_vip_entrance = null;
    target.iv_vip = null;
    target.ll_my_balance = null;
    target.ll_activity = null;
    target.line_online_customer = null;
    target.ll_online_customer = null;
    target.tv_customer_tip = null;
    target.ll_follow = null;

    // Detaching each listener drops the fragment reference that the anonymous listener captured,
    // so a view that outlives the fragment does not keep it alive.
    noLoginView.setOnClickListener(null);
    noLoginView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    vipEntranceView.setOnClickListener(null);
    vipEntranceView = null;
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    myBalanceView.setOnClickListener(null);
    myBalanceView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    onlineCustomerView.setOnClickListener(null);
    onlineCustomerView = null;
    followView.setOnClickListener(null);
    followView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    accountBillsView.setOnClickListener(null);
    accountBillsView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    offlineCustomerView.setOnClickListener(null);
    offlineCustomerView = null;
    enquityCenterView.setOnClickListener(null);
    enquityCenterView = null;
  }
}
