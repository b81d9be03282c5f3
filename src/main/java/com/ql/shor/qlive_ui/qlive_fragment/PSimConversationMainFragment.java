/*
 * Hosts the conversation screen: a search box, an optional customer-service button, and two or
 * three tabs that swap child fragments inside R.id.fl_fragment. initView reads the group-chat and
 * online-customer flags from MyUserInstance. It builds mFragments in tab order, shows tab 0, and
 * registers an IM group listener that deletes a group's conversation when the group is dismissed
 * or the current user leaves or is kicked. Tab clicks go through setCurrentTab, which marks the
 * selected label and then adds or shows the chosen fragment while hiding every other one in
 * mFragments. The group listener is removed in onDestroyView, and the EventBus registration is
 * dropped in onDestroy.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus;
import com.ql.shor.qlive_model.qlive_entity.QLiveLoginConfig;
import com.ql.shor.qlive_net.APIService;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.PSimSearchContactListActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveWebShopActivity;
import com.ql.shor.qlive_util.CommonUtils;
import com.ql.shor.qlive_util.MatchUtils;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_widget.ClearEditText;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:会话fragment
 */
public class PSimConversationMainFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {


    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.iv_customer)
    View iv_customer;
    @BindView(R.id.tv_friends)
    TextView tv_friends;
    @BindView(R.id.tv_chat_)
    TextView tv_chat_;
    @BindView(R.id.tv_group_chat)
    TextView tv_group_chat;
    /**
     * Child fragments in tab order: index 0 is conversations, then the group list only when
     * showGroupChat is set, then contacts. So contacts sit at index 2 with the group tab and at
     * index 1 without it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /** Added by each view's initView, removed when that view is destroyed. */
    private V2TIMGroupListener groupListener;

    /**
     * Marks which label looks selected for a mFragments index. Index 1 means the group list only
     * when showGroupChat is true, so without it case 1 selects tv_friends. Any index other than 0,
     * 1 or 2 changes nothing.
     */
    private void selectedTab(int index) {
        switch (index) {
            case 0:
                tv_chat_.setSelected(true);
                tv_group_chat.setSelected(false);
                tv_friends.setSelected(false);
                break;
            case 1:
                tv_chat_.setSelected(false);
                if (showGroupChat) {
                    tv_group_chat.setSelected(true);
                    tv_friends.setSelected(false);
                } else {
                    tv_group_chat.setSelected(false);
                    tv_friends.setSelected(true);
                }
                break;
            case 2:
                tv_chat_.setSelected(false);
                tv_group_chat.setSelected(false);
                tv_friends.setSelected(true);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conv_main_psim;
    }

    /**
     * Both flags are read from MyUserInstance in initView, and showGroupChat is not read again.
     * Later tab clicks therefore map indexes using the value from view creation, while
     * showOnlineCustomer is also refreshed in onResume.
     */
    boolean showGroupChat = false;
    boolean showOnlineCustomer = false;

    /**
     * A fragment already attached to the child manager is only shown. A new one first has the
     * others hidden and is then added into R.id.fl_fragment, so only the requested tab stays
     * visible. Null is ignored.
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            showFragment(fragment);
        } else {
            hideElseFragment(fragment);
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commit();
        }
    }

    @Override
    protected void initView(View view) {
        showGroupChat = MyUserInstance.getInstance().isShowGroupChat();
        showOnlineCustomer = MyUserInstance.getInstance().isShowOnlineCustome();
        if (showOnlineCustomer) {
            iv_customer.setVisibility(View.VISIBLE);
        } else {
            iv_customer.setVisibility(View.GONE);
        }

        // The guard stops a second register when the view is recreated while this fragment
        // instance lives, since EventBus throws on a duplicate registration; unregister happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new QLiveHomePresenter();
        presenter.attachView(this);
        // Not focusable, so a tap reaches onClickView, which opens the search screen instead of
        // editing text here.
        etSearch.setFocusable(false);

        // The order of these adds defines the tab indexes used by setCurrentTab and by the
        // tv_friends click.
        mFragments.add(new QLiveConversationListFragment());
        if (showGroupChat) {
            mFragments.add(new PSimChatGroupListFragment());
            tv_group_chat.setVisibility(View.VISIBLE);
        } else {
            tv_group_chat.setVisibility(View.GONE);
        }
        mFragments.add(new QLiveContactListFragment());
        setCurrentTab(0);

        // The instance is stored in groupListener so onDestroyView can remove exactly this
        // listener.
        V2TIMManager.getInstance().addGroupListener(groupListener = new V2TIMGroupListener() {

            /**
             * 全员禁言
             */
            @Override
            public void onAllGroupMembersMuted(String groupID, boolean isMute) {
                super.onAllGroupMembersMuted(groupID, isMute);
            }

            /**
             * 申请入群
             */
            @Override
            public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
                super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
            }

            /**
             * 设置管理员
             */
            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onGrantAdministrator(groupID, opUser, memberList);
            }

            @Override
            public void onGroupCreated(String groupID) {
                super.onGroupCreated(groupID);
            }

            /**
             * 群解散时删除会话
             */
            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
                // The group's conversation ID is its group ID prefixed with "group_", e.g. group
                // 123 becomes "group_123". The null callback means the outcome of the delete is
                // not observed.
                V2TIMManager.getConversationManager().deleteConversation("group_" + groupID,
                        null);
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                super.onGroupInfoChanged(groupID, changeInfos);
            }

            /**
             * 群成员加入
             */
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {
                super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList);
            }

            @Override
            public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberInvited(groupID, opUser, memberList);
            }

            /**
             * 踢出群
             */
            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo v2TIMGroupMemberInfo, List<V2TIMGroupMemberInfo> v2TIMGroupMemberInfoList) {
                super.onMemberKicked(groupID, v2TIMGroupMemberInfo, v2TIMGroupMemberInfoList);
                // Only a kicked list containing the current user's ID deletes that group's
                // conversation. A null entry ends the scan, so members listed after it are not
                // checked.
                if (v2TIMGroupMemberInfoList == null || v2TIMGroupMemberInfoList.isEmpty()) {
                    return;
                }

                for (V2TIMGroupMemberInfo info : v2TIMGroupMemberInfoList) {
                    if (info == null) {
                        return;
                    }
                    if (TextUtils.equals(MyUserInstance.getInstance().getUserinfo().getId(), info.getUserID())) {
                        //删除群成员时在会话列表中删除
                        V2TIMManager.getConversationManager().deleteConversation("group_" + groupID,
                                null);
                    }
                }
            }

            /**
             * 出群
             */
            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupID, member);
                // Only the current user's own departure removes the conversation; other members
                // leaving keep it in the list.
                if (TextUtils.equals(MyUserInstance.getInstance().getUserinfo().getId(), member.getUserID())) {
                    V2TIMManager.getConversationManager().deleteConversation("group_" + groupID,
                            null);
                }

            }

            @Override
            public void onQuitFromGroup(String groupID) {
                super.onQuitFromGroup(groupID);
            }

            @Override
            public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
                super.onReceiveJoinApplication(groupID, member, opReason);
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onRevokeAdministrator(groupID, opUser, memberList);
            }
        });
    }

    /**
     * 隐藏除了传入fragment之外的fragment
     *
     * @param fragment 传入的fragment
     */
    public void hideElseFragment(Fragment fragment) {
        // Hides, in one transaction, every fragment in mFragments that is attached and is not the
        // argument. Fragments not yet added are skipped.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        for (int i = 0; i < mFragments.size(); i++) {
            Fragment tab = mFragments.get(i);
            // 显示的fragment
            if (fragment == tab) {
                continue;
            }

            if (tab != null && tab.isAdded()) {
                ft.hide(tab);
                Log.e(TAG, tab.toString());
            }
        }

        ft.commit();
    }

    @OnClick({R.id.et_search, R.id.iv_customer, R.id.tv_friends, R.id.tv_chat_, R.id.tv_group_chat})
    public void onClickView(View view) {
        // Search and friends both require a token and otherwise open the phone login screen
        // instead.
        switch (view.getId()) {
            case R.id.et_search:
                if (!MyUserInstance.getInstance().hasToken()) {
                    startActivity(new Intent(getActivity(), QLivePhoneLoginActivity.class));
                    return;
                }
                SoftKeyBoardUtil.hideKeyBoard(etSearch);
                startActivity(new Intent(getActivity(), PSimSearchContactListActivity.class));
                break;
            case R.id.iv_customer: {
                if (MyUserInstance.getInstance() == null) {
                    return;
                }
                // With online service enabled, opens a chat with the configured customer ID,
                // passing the customer text and online start and end times through ChatInfo. A
                // missing config or an empty customer ID makes the click do nothing.
                if (MyUserInstance.getInstance().isShowOnlineCustome()) {
                    if (MyUserInstance.getInstance() == null) {
                        return;
                    }
                    if (MyUserInstance.getInstance().getUserConfig() == null || MyUserInstance.getInstance().getUserConfig().getConfig() == null) {
                        return;
                    }
                    QLiveLoginConfig config = MyUserInstance.getInstance().getUserConfig().getConfig();
                    if (TextUtils.isEmpty(config.getCustomer_id())) {
                        return;
                    }
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setId(config.getCustomer_id());
                    chatInfo.setChatName("在线客服");
                    chatInfo.setCustomer_text(config.getCustomer_text());
                    chatInfo.setCustomer_online_end_time(config.getCustomer_online_end_time());
                    chatInfo.setCustomer_online_start_time(config.getCustomer_online_start_time());
                    chatInfo.setOnlineCustomer(true);
                    Intent intent = new Intent(getActivity(), QLiveChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // Otherwise builds the feedback page URL by appending query parameters to the
                    // skinned URL. On a non-Harmony device with SDK 30 it first gets
                    // "&system_ver=30", then uid and token only for a logged-in user, then app_ver
                    // and mobile_model. mobile_model is the brand and model joined with no
                    // separator.
                    String jumpUrl = APIService.FeedBack;
                    String jumpUrlTwo;
                    if (PQUtils.isHarmonyOs()) {
                        jumpUrlTwo = MatchUtils.getSkinH5Url(jumpUrl) + "&system_ver=HarmonyOs_" + PQUtils.getHarmonyVersion();
                    } else {
                        jumpUrlTwo = MatchUtils.getSkinH5Url(jumpUrl) + "&system_ver=" + Build.VERSION.SDK_INT;
                    }
                    String token = "";
                    String uid = "";

                    if (MyUserInstance.getInstance().visitorIsLogin2()) {
                        token = "&token=" + MyUserInstance.getInstance().getUserinfo().getToken();
                        uid = "&uid=" + MyUserInstance.getInstance().getUserinfo().getId();
                        jumpUrlTwo += uid + token;
                    }

                    jumpUrlTwo += "&app_ver=" + CommonUtils.getVersion(getActivity()) + "&mobile_model="
                            + Build.BRAND + Build.MODEL;
                    Intent intent = new Intent(getActivity(), QLiveWebShopActivity.class);
                    intent.putExtra("jump_url", jumpUrlTwo);
                    intent.putExtra("title", "联系客服");
                    startActivity(intent);
                }
            }
            break;
            case R.id.tv_chat_:
                setCurrentTab(0);
                break;
            case R.id.tv_group_chat:
                setCurrentTab(1);
                break;
            // The activity checks skip the click while the host is going away. The chosen index
            // matches the contacts position in mFragments: 2 with the group tab, 1 without.
            case R.id.tv_friends:
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (!MyUserInstance.getInstance().hasToken()) {
                    startActivity(new Intent(getActivity(), QLivePhoneLoginActivity.class));
                    return;
                }
                if (showGroupChat) {
                    setCurrentTab(2);
                } else {
                    setCurrentTab(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the add in initView, so a recreated view does not leave the previous listener
        // registered.
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        dismissQLiveLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the customer button follows config changes made while the
        // fragment was hidden.
        showOnlineCustomer = MyUserInstance.getInstance().isShowOnlineCustome();
        if (showOnlineCustomer) {
            iv_customer.setVisibility(View.VISIBLE);
        } else {
            iv_customer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(QLiveLoginChangeBus msg) {
    }

    /**
     * index must be valid for mFragments, which holds two or three entries depending on
     * showGroupChat; otherwise get throws.
     */
    public void setCurrentTab(int index) {
        selectedTab(index);
        addFragment(mFragments.get(index));
    }

    /**
     * Hides the other tabs in one transaction, then shows this one in a second.
     */
    public void showFragment(Fragment fragment) {
        hideElseFragment(fragment);
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }


}
