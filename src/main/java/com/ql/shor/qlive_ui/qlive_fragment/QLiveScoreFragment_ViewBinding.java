/*
 * Binds several views of a QLiveScoreFragment layout: the scroll container, hot-room list, refresh
 * layout, score and time lists, empty state and vertical scroll layout. It also routes clicks on
 * tv_hot_room_more to onClick. That view gets a listener but no fragment field, so only this class
 * holds it, for unbind.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;
import com.ql.shor.qlive_widget.MyRecyclerView;
import com.ql.shor.qlive_widget.ScrollListenNestedScrollView;
import com.ql.shor.qlive_widget.VerticalScrollLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class QLiveScoreFragment_ViewBinding implements Unbinder {
  private QLiveScoreFragment target;

  private View tvHotRoomMoreView;

  @UiThread
  public QLiveScoreFragment_ViewBinding(final QLiveScoreFragment target, View source) {
    this.target = target;

    View view;
    target.v_scroll = Utils.findOptionalViewAsType(source, R.id.v_scroll, "field 'v_scroll'", ScrollListenNestedScrollView.class);
    // A plain findViewById leaves v_hot_room null when it is absent, and it skips the helper's
    // type check.
    target.v_hot_room = source.findViewById(R.id.v_hot_room);
    target.rv_hot_room = Utils.findOptionalViewAsType(source, R.id.rv_hot_room, "field 'rv_hot_room'", MyRecyclerView.class);
    // The refresh view is typed as the RefreshLayout interface, so the cast succeeds for any view
    // that implements it.
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rvScore = Utils.findOptionalViewAsType(source, R.id.rv_score, "field 'rvScore'", RecyclerView.class);
    target.rlNull = Utils.findOptionalViewAsType(source, R.id.rl_null, "field 'rlNull'", FrameLayout.class);
    target.mRvTime = Utils.findOptionalViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.scrollLayout = Utils.findOptionalViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", VerticalScrollLayout.class);
    // A layout without tv_hot_room_more throws IllegalStateException naming onClick, because the
    // listener cannot be attached.
    view = Utils.findRequiredView(source, R.id.tv_hot_room_more, "method 'onClick'");
    tvHotRoomMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QLiveScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_scroll = null;
    target.v_hot_room = null;
    target.rv_hot_room = null;
    target.refreshLayout = null;
    target.rvScore = null;
    target.rlNull = null;
    target.mRvTime = null;
    target.scrollLayout = null;

    // Removing the listener drops the fragment reference held by the anonymous listener.
    tvHotRoomMoreView.setOnClickListener(null);
    tvHotRoomMoreView = null;
  }
}
