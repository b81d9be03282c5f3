/*
 * Connects the fragment's layout views to its fields and click handler. The constructor finds each
 * required view by ID and casts it where the field type is narrower. It stores the view on the
 * target and in a local field, and sets a debouncing click listener that forwards to onClickView.
 * unbind reverses all of this and throws if called a second time.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.ql.shor.qlive_widget.ClearEditText;

public class PSimConversationMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private PSimConversationMainFragment target;

    /**
     * Kept so unbind can still detach the listeners after the target's fields have been nulled.
     */
    private View etSearchView;
    private View tvFriendsView;
    private View tvChatView;
    private View tvGroupChatView;
    private View ivCustomerView;

    @UiThread
    public PSimConversationMainFragment_ViewBinding(PSimConversationMainFragment target,
                                                    View source) {
        this.target = target;

        View view;
        // findRequiredView fails if source lacks the ID, and the description names the field and
        // method that depend on it.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClickView'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        etSearchView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap triggers
        // onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_customer, "field 'iv_customer' and method 'onClickView'");
        // iv_customer is declared as a plain View, so no cast is needed.
        target.iv_customer = view;
        ivCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_friends, "field 'tv_friends' and method 'onClickView'");
        target.tv_friends = Utils.castView(view, R.id.tv_friends, "field 'tv_friends'", TextView.class);
        tvFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_, "field 'tv_chat_' and method 'onClickView'");
        target.tv_chat_ = Utils.castView(view, R.id.tv_chat_, "field 'tv_chat_'", TextView.class);
        tvChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group_chat, "field 'tv_group_chat' and method 'onClickView'");
        target.tv_group_chat = Utils.castView(view, R.id.tv_group_chat, "field 'tv_group_chat'", TextView.class);
        tvGroupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimConversationMainFragment target = this.target;
        // A second unbind throws here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.iv_customer = null;
        target.tv_friends = null;
        target.tv_chat_ = null;
        target.tv_group_chat = null;

        // Removing the listeners drops the lambdas' reference to the fragment, so the views no
        // longer keep it reachable.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        ivCustomerView.setOnClickListener(null);
        ivCustomerView = null;
        tvFriendsView.setOnClickListener(null);
        tvFriendsView = null;
        tvChatView.setOnClickListener(null);
        tvChatView = null;
        tvGroupChatView.setOnClickListener(null);
        tvGroupChatView = null;
    }
}
