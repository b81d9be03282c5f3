/*
 * Drives the account tab: a header built from the user stored in MyUserInstance, three badges, and
 * click routing to the account screens. initView registers for EventBus, attaches a new
 * QLiveHomePresenter, subscribes to the coupon LiveData on MyApp, and draws the stored state.
 * onResume redraws, and for a logged-in user asks the presenter for fresh data, which comes back
 * through setUserInfo, is saved into MyUserInstance and drawn again. Badge counts arrive from the
 * host through setNumStr and onRecvCustomerMsg and from EventBus events. They are kept in fields,
 * so a count pushed before the views are bound is drawn once initView runs.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.MyApp;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus;
import com.ql.shor.qlive_eventbus.QLiveUpdateUserInfo;
import com.ql.shor.qlive_eventbus.UpdateCustomerUnreadEvent;
import com.ql.shor.qlive_model.qlive_entity.QLiveLoginConfig;
import com.ql.shor.qlive_net.APIService;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.EnquityCenterActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveBalanceActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveFollowMangActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveMySettingActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSettingActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSystemMessageActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveTaskCenterActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveWebShopActivity;
import com.ql.shor.qlive_util.CommonUtils;
import com.ql.shor.qlive_util.MatchUtils;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 我的 (home tab 4): the user's name, avatar, VIP state and balance, unread counts for system
 * messages, customer service and coupons, and the entries to the account screens.
 */
public class QLiveMyFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    @BindView(R.id.frag_my_txt_nickname)
    TextView fragMyTxtNickname;
    @BindView(R.id.frag_my_img_icon)
    CircleImageView fragMyImgIcon;
    @BindView(R.id.tv_red_hot)
    TextView tvRedHot;
    /**
     * Shown in place of the user header while visitorIsLogin2 is false; clicking it opens phone
     * login with no further check.
     */
    @BindView(R.id.tv_no_login)
    View rlNoLogin;
    @BindView(R.id.tv_login_tip)
    View vLoginTip;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    /**
     * Coupon-count badge fed by MyApp.enquityList; it stays hidden for a visitor even when the
     * list has items.
     */
    @BindView(R.id.tv_enquity_tip)
    TextView tv_enquity_tip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.v_vip_entrance)
    View v_vip_entrance;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.ll_my_balance)
    View ll_my_balance;
    @BindView(R.id.ll_activity)
    View ll_activity;
    @BindView(R.id.line_online_customer)
    View line_online_customer;
    @BindView(R.id.ll_online_customer)
    View ll_online_customer;
    /**
     * Customer-service unread badge; showCustomerUnread caps its text at "99+".
     */
    @BindView(R.id.tv_customer_tip)
    TextView tv_customer_tip;
    @BindView(R.id.ll_follow)
    View ll_follow;

    /** The system-message unread count as last pushed by the home screen ("99+" at most). */
    private String numStr = "0";
    /**
     * Raised by onRecvCustomerMsg, replaced outright by UpdateCustomerUnreadEvent, and reset to 0
     * on logout or when the customer chat opens.
     */
    private int customerUnread = 0;
    /**
     * Stops a second observer being added if initView runs again on this instance; the observer is
     * bound to the fragment's own lifecycle, not the view's.
     */
    private boolean enquityObserved = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        // Greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // skipped when an earlier initView already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new presenter is attached each time the view is built; the presenter's getUserInfo
        // answers through setUserInfo on this view.
        presenter = new QLiveHomePresenter();
        presenter.attachView(this);
        // The home screen keeps the coupon list current; its size is shown on the benefit entry.
        // Observed once, for the fragment's whole life.
        if (!enquityObserved) {
            enquityObserved = true;
            // A null list counts as 0, which hides the coupon badge.
            MyApp.enquityList.observe(this, list -> showEnquityCount(list == null ? 0 : list.size()));
        }
        // The header is drawn first, then both stored badge counts are applied to the freshly
        // bound views.
        showUserInfo();
        setNumStr(numStr);
        showCustomerUnread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the stored user at once, so the screen is not empty while the request below is
        // pending.
        showUserInfo();
        // The balance and VIP state change on other screens, so they are fetched on every return.
        if (MyUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getUserInfo();
        }
    }

    /**
     * Fills the header and the entries from the stored user and config. Balance and activities
     * need login and their switch; online customer service needs its switch.
     */
    private void showUserInfo() {
        // Does nothing while the views are not bound; initView calls this again once they are.
        if (tvUserInfo == null) return;
        MyUserInstance instance = MyUserInstance.getInstance();
        boolean login = instance.visitorIsLogin2();
        QLiveUserRegist userinfo = instance.getUserinfo();
        // Both a login and a stored user are needed; a login with no stored user falls through to
        // the visitor layout.
        if (login && userinfo != null) {
            rlNoLogin.setVisibility(View.GONE);
            if (vLoginTip != null) vLoginTip.setVisibility(View.GONE);
            tvUserInfo.setVisibility(View.VISIBLE);
            if (fragMyTxtNickname != null) {
                fragMyTxtNickname.setVisibility(View.VISIBLE);
                fragMyTxtNickname.setText(userinfo.getNick_name());
            }
            if (fragMyImgIcon != null) {
                // The placeholder and error image are the same default avatar, so a missing or
                // failing avatar URL still shows it.
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren).error(R.mipmap.moren))
                        .load(userinfo.getAvatar()).into(fragMyImgIcon);
            }
            // A lapsed VIP reads as level 0.
            int vipLevel = userinfo.getVip_levelValue();
            if (tv_vip != null) {
                // For example, level 2 shows "VIP2", two spaces, the value of getVip_date, then
                // "到期"; level 0 or below shows the "开通VIP" prompt.
                tv_vip.setText(vipLevel > 0 ? "VIP" + vipLevel + "  " + userinfo.getVip_date() + "到期" : "开通VIP");
            }
            if (tv_balance != null) {
                // A null or empty money string shows "0".
                tv_balance.setText(TextUtils.isEmpty(userinfo.getMoney()) ? "0" : userinfo.getMoney());
            }
        } else {
            // Every header field is reset, so nothing of the previous user stays on screen after
            // logout.
            rlNoLogin.setVisibility(View.VISIBLE);
            if (vLoginTip != null) vLoginTip.setVisibility(View.VISIBLE);
            tvUserInfo.setVisibility(View.GONE);
            if (fragMyTxtNickname != null) fragMyTxtNickname.setVisibility(View.GONE);
            if (fragMyImgIcon != null) fragMyImgIcon.setImageResource(R.mipmap.moren);
            if (tv_vip != null) tv_vip.setText("开通VIP");
            if (tv_balance != null) tv_balance.setText("0");
        }
        // These switches come from the stored config and are applied whether or not the user is
        // logged in.
        ll_my_balance.setVisibility(instance.isShowBalance() ? View.VISIBLE : View.GONE);
        ll_activity.setVisibility(instance.isShowActivity() ? View.VISIBLE : View.GONE);
        boolean showCustomer = instance.isShowOnlineCustome();
        ll_online_customer.setVisibility(showCustomer ? View.VISIBLE : View.GONE);
        if (line_online_customer != null) {
            // The separator line is shown and hidden together with the customer-service entry.
            line_online_customer.setVisibility(showCustomer ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The system-message unread count from the home screen; "0" or empty hides the badge.
     */
    public void setNumStr(String count) {
        // The value is stored before the null check, so initView can apply it later if the views
        // are not bound yet.
        numStr = count;
        if (tvRedHot == null) return;
        // The string is shown as given, with no capping here: "5" shows the badge with 5, while
        // "0", "" or null hide it.
        if (!TextUtils.isEmpty(count) && !TextUtils.equals(count, "0")) {
            tvRedHot.setText(count);
            tvRedHot.setVisibility(View.VISIBLE);
        } else {
            tvRedHot.setVisibility(View.GONE);
        }
    }

    /**
     * A message from customer service arrived; the badge counts up until the chat is opened.
     */
    public void onRecvCustomerMsg() {
        // Each call adds one, e.g. three messages with the chat closed show "3".
        customerUnread++;
        showCustomerUnread();
    }

    /**
     * The exact customer-service unread count, found when the home screen scans the conversations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerUnread(UpdateCustomerUnreadEvent event) {
        // Replaces the running count rather than adding to it, so a rescan corrects any drift from
        // the increments.
        customerUnread = event.getCount();
        showCustomerUnread();
    }

    private void showCustomerUnread() {
        if (tv_customer_tip == null) return;
        if (customerUnread > 0) {
            // For example, 150 shows "99+" and 7 shows "7"; zero or less hides the badge.
            tv_customer_tip.setText(customerUnread > 99 ? "99+" : String.valueOf(customerUnread));
            tv_customer_tip.setVisibility(View.VISIBLE);
        } else {
            tv_customer_tip.setVisibility(View.GONE);
        }
    }

    private void showEnquityCount(int count) {
        if (tv_enquity_tip == null) return;
        // The login check is made at drawing time, so a list that arrived during a visitor session
        // stays hidden until the next list change.
        if (count > 0 && MyUserInstance.getInstance().visitorIsLogin2()) {
            tv_enquity_tip.setText(String.valueOf(count));
            tv_enquity_tip.setVisibility(View.VISIBLE);
        } else {
            tv_enquity_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo(QLiveUserRegist bean) {
        // A null bean keeps the stored user, but the screen is still redrawn from whatever is
        // stored.
        if (bean != null) {
            MyUserInstance.getInstance().setUserInfo(bean);
        }
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(QLiveLoginChangeBus event) {
        // The header follows either way; on logout the customer count is cleared and the coupon
        // badge hidden, while the coupon list itself is left as it is.
        showUserInfo();
        if (!MyUserInstance.getInstance().visitorIsLogin2()) {
            customerUnread = 0;
            showCustomerUnread();
            showEnquityCount(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(QLiveUpdateUserInfo event) {
        // Only a logged-in user is refetched; the answer comes back through setUserInfo.
        if (MyUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getUserInfo();
        }
    }

    /**
     * Entries marked with a login check open the login screen instead for a visitor.
     */
    @OnClick({R.id.tv_no_login, R.id.tv_user_info, R.id.v_vip_entrance, R.id.iv_vip, R.id.ll_my_balance,
            R.id.ll_activity, R.id.ll_online_customer, R.id.ll_follow, R.id.ll_my_message, R.id.ll_setting,
            R.id.ll_account_bills, R.id.ll_invite_friends, R.id.ll_offline_customer, R.id.ll_enquity_center})
    public void onClick(View view) {
        // A click that isFastClick reports as a repeat is dropped before any screen opens.
        if (isFastClick()) return;
        MyUserInstance instance = MyUserInstance.getInstance();
        // Login and settings open for anyone; the online customer entry checks only its config,
        // and feedback adds the user's uid and token only when logged in.
        switch (view.getId()) {
            case R.id.tv_no_login:
                startActivity(new Intent(getActivity(), QLivePhoneLoginActivity.class));
                break;
            case R.id.tv_user_info:
                if (instance.visitorIsLogin(requireActivity())) {
                    startActivity(new Intent(getActivity(), QLiveMySettingActivity.class));
                }
                break;
            case R.id.v_vip_entrance:
            case R.id.iv_vip:
            case R.id.ll_enquity_center:
                // VIP levels and coupons are both kept in the benefit centre.
                if (instance.visitorIsLogin(requireActivity())) {
                    startActivity(new Intent(getActivity(), EnquityCenterActivity.class));
                }
                break;
            case R.id.ll_my_balance:
                // The wallet page: balance and top-up.
                if (instance.visitorIsLogin(requireActivity())) {
                    // The wallet is an H5 page that needs the user's uid and token, passed by
                    // openWeb.
                    openWeb(APIService.RECHARGE, "我的余额");
                }
                break;
            case R.id.ll_account_bills:
                // The balance records.
                if (instance.visitorIsLogin(requireActivity())) {
                    // The bills screen gets its title through the "title" extra.
                    startActivity(new Intent(getActivity(), QLiveBalanceActivity.class).putExtra("title", "账单"));
                }
                break;
            case R.id.ll_activity:
            case R.id.ll_invite_friends:
                // Activities and the invite-friends reward both live in the task centre.
                if (instance.visitorIsLogin(requireActivity())) {
                    startActivity(new Intent(getActivity(), QLiveTaskCenterActivity.class));
                }
                break;
            case R.id.ll_online_customer:
                openOnlineCustomer();
                break;
            case R.id.ll_offline_customer:
                openFeedback();
                break;
            case R.id.ll_follow:
                if (instance.visitorIsLogin(requireActivity())) {
                    startActivity(new Intent(getActivity(), QLiveFollowMangActivity.class));
                }
                break;
            case R.id.ll_my_message:
                if (instance.visitorIsLogin(requireActivity())) {
                    startActivity(new Intent(getActivity(), QLiveSystemMessageActivity.class));
                }
                break;
            case R.id.ll_setting:
                // Settings open without a login check.
                startActivity(new Intent(getActivity(), QLiveSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Opens an H5 page for the logged-in user, who is named by uid and token.
     */
    private void openWeb(String url, String title) {
        // Appends uid and token to the URL returned by getSkinH5Url, each prefixed with '&'; it
        // reads the stored user directly, so callers check login first.
        String jumpUrl = MatchUtils.getSkinH5Url(url)
                + "&uid=" + MyUserInstance.getInstance().getUserinfo().getId()
                + "&token=" + MyUserInstance.getInstance().getUserinfo().getToken();
        // The same web activity and the same "jump_url" and "title" extras are used by
        // openFeedback.
        Intent intent = new Intent(getActivity(), QLiveWebShopActivity.class);
        intent.putExtra("jump_url", jumpUrl);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * The in-app chat with the configured customer-service account, as in the message hub. A
     * missing config or customer id does nothing. Opening it clears the badge.
     */
    private void openOnlineCustomer() {
        MyUserInstance instance = MyUserInstance.getInstance();
        // With no config, or a config without a customer id, the click silently does nothing.
        if (instance.getUserConfig() == null || instance.getUserConfig().getConfig() == null) {
            return;
        }
        QLiveLoginConfig config = instance.getUserConfig().getConfig();
        if (TextUtils.isEmpty(config.getCustomer_id())) {
            return;
        }
        // Start and end times and the greeting text come from the config, and the online-customer
        // flag marks this chat for the chat screen.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(config.getCustomer_id());
        chatInfo.setChatName("在线客服");
        chatInfo.setCustomer_text(config.getCustomer_text());
        chatInfo.setCustomer_online_end_time(config.getCustomer_online_end_time());
        chatInfo.setCustomer_online_start_time(config.getCustomer_online_start_time());
        chatInfo.setOnlineCustomer(true);
        Intent intent = new Intent(getActivity(), QLiveChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
        // The badge is cleared right after the chat is started, without waiting for anything to be
        // read.
        customerUnread = 0;
        showCustomerUnread();
    }

    /**
     * The feedback page, with the same parameters the message hub sends.
     */
    private void openFeedback() {
        String jumpUrl;
        if (PQUtils.isHarmonyOs()) {
            // On HarmonyOS system_ver is "HarmonyOs_" plus the Harmony version; elsewhere it is
            // the Android API level, e.g. "&system_ver=30".
            jumpUrl = MatchUtils.getSkinH5Url(APIService.FeedBack) + "&system_ver=HarmonyOs_" + PQUtils.getHarmonyVersion();
        } else {
            jumpUrl = MatchUtils.getSkinH5Url(APIService.FeedBack) + "&system_ver=" + Build.VERSION.SDK_INT;
        }
        // Visitors still reach the feedback page, only without uid and token.
        if (MyUserInstance.getInstance().visitorIsLogin2()) {
            jumpUrl += "&uid=" + MyUserInstance.getInstance().getUserinfo().getId()
                    + "&token=" + MyUserInstance.getInstance().getUserinfo().getToken();
        }
        // BRAND and MODEL are joined with no separator, and app_ver comes from
        // CommonUtils.getVersion.
        jumpUrl += "&app_ver=" + CommonUtils.getVersion(getActivity()) + "&mobile_model=" + Build.BRAND + Build.MODEL;
        Intent intent = new Intent(getActivity(), QLiveWebShopActivity.class);
        intent.putExtra("jump_url", jumpUrl);
        intent.putExtra("title", "联系客服");
        startActivity(intent);
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // An error only hides the loading indicator; the header keeps showing the stored user.
        dismissQLiveLoading();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the superclass teardown stops any further events from reaching this
        // fragment's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
