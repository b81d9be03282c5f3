/*
 * Binds the conversation list, the chat layout and a back-to-conversation text view of a
 * QLivePrivateChatFragment layout, and routes clicks on that text view to onClickView. unbind
 * clears these bindings and may be called only once.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QLivePrivateChatFragment_ViewBinding implements Unbinder {
  private QLivePrivateChatFragment target;

  private View tvBackToConversationView;

  @UiThread
  public QLivePrivateChatFragment_ViewBinding(final QLivePrivateChatFragment target,
      View source) {
    this.target = target;

    View view;
    // rvConversation and chatLayout are optional and stay null if their ids are missing from the
    // layout, so the fragment must check them before use.
    target.rvConversation = Utils.findOptionalViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", SwipeRecyclerView.class);
    // This view is required because a click handler is attached to it. A layout without
    // tv_back_to_conversation throws IllegalStateException naming onClickView.
    view = Utils.findRequiredView(source, R.id.tv_back_to_conversation, "method 'onClickView'");
    target.tvBackToConversation = Utils.castView(view, R.id.tv_back_to_conversation, "field 'tvBackToConversation'", TextView.class);
    tvBackToConversationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.chatLayout = Utils.findOptionalViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
  }

  @Override
  public void unbind() {
    QLivePrivateChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
    target.tvBackToConversation = null;
    target.chatLayout = null;

    // Clearing the listener drops the fragment reference captured by the anonymous listener.
    tvBackToConversationView.setOnClickListener(null);
    tvBackToConversationView = null;
  }
}
