/*
 * Wires QLiveHomeActivity's bottom-tab views into its fields and sends taps on five tab containers
 * to its onClick, then undoes both in unbind. The constructor looks up each id once in the source
 * hierarchy. The five tap containers are required and fail the lookup if absent. The icon, Lottie
 * selection, label and badge views are optional and stay null when the layout lacks them. Each
 * container is also kept in a private field, so unbind can detach its listener even where the
 * activity has no field for it.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ql.shor.R;

public final class QLiveHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private QLiveHomeActivity target;

  /**
   * These tap containers are held only so unbind can clear their listeners. For match_tab and
   * my_tab, this binding holds the only reference.
   */
  private View homeTabView;
  private View videoTabView;
  private View chatTabView;
  private View matchTabView;
  private View myTabView;

  @UiThread
  public QLiveHomeActivity_ViewBinding(QLiveHomeActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    // The content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLiveHomeActivity_ViewBinding(final QLiveHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming "method 'onClick'", if R.id.home_tab
    // is absent, because a click target cannot be left null.
    view = Utils.findRequiredView(source, R.id.home_tab, "method 'onClick'");
    target.home_tab = view;
    homeTabView = view;
    // DebouncingOnClickListener uses one enabled flag shared by every debounced listener. It
    // ignores any click that arrives before the re-enable post from the previous click runs on the
    // main thread. A double tap therefore reaches onClick once, and quick taps on two different
    // tabs also collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so one onClick in the activity can tell the tabs
        // apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tab, "method 'onClick'");
    target.video_tab = view;
    videoTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookups return null for an absent id and throw if the found view is not of the
    // given class. Code reading these fields must allow for null.
    target.videoTabIv = Utils.findOptionalViewAsType(source, R.id.video_tab_iv, "field 'videoTabIv'", ImageView.class);
    target.homeTabIv = Utils.findOptionalViewAsType(source, R.id.home_tab_iv, "field 'homeTabIv'", ImageView.class);
    target.matchTabIv = Utils.findOptionalViewAsType(source, R.id.match_tab_iv, "field 'matchTabIv'", ImageView.class);
    target.myTabIv = Utils.findOptionalViewAsType(source, R.id.my_tab_iv, "field 'myTabIv'", ImageView.class);
    target.homeTabIvSel = Utils.findOptionalViewAsType(source, R.id.home_tab_iv_sel, "field 'homeTabIvSel'", LottieAnimationView.class);
    target.videoTabIvSel = Utils.findOptionalViewAsType(source, R.id.video_tab_iv_sel, "field 'videoTabIvSel'", LottieAnimationView.class);
    target.matchTabIvSel = Utils.findOptionalViewAsType(source, R.id.match_tab_iv_sel, "field 'matchTabIvSel'", LottieAnimationView.class);
    target.myTabIvSel = Utils.findOptionalViewAsType(source, R.id.my_tab_iv_sel, "field 'myTabIvSel'", LottieAnimationView.class);
    target.tvRedHot = Utils.findOptionalViewAsType(source, R.id.tv_red_hot, "field 'tvRedHot'", TextView.class);
    target.matchTabTv = Utils.findOptionalViewAsType(source, R.id.match_tab_tv, "field 'matchTabTv'", TextView.class);
    target.homeTabTv = Utils.findOptionalViewAsType(source, R.id.home_tab_tv, "field 'homeTabTv'", TextView.class);
    target.videoTabTv = Utils.findOptionalViewAsType(source, R.id.video_tab_tv, "field 'videoTabTv'", TextView.class);
    target.myTabTv = Utils.findOptionalViewAsType(source, R.id.my_tab_tv, "field 'myTabTv'", TextView.class);
    target.chatTabTv = Utils.findOptionalViewAsType(source, R.id.chat_tab_tv, "field 'chatTabTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_tab, "method 'onClick'");
    target.chatTab = view;
    chatTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chatTabIvSel = Utils.findOptionalViewAsType(source, R.id.chat_tab_iv_sel, "field 'chatTabIvSel'", LottieAnimationView.class);
    target.chatTabIv = Utils.findOptionalViewAsType(source, R.id.chat_tab_iv, "field 'chatTabIv'", ImageView.class);
    target.tvChatCount = Utils.findOptionalViewAsType(source, R.id.tv_chat_count, "field 'tvChatCount'", TextView.class);
    // Unlike home_tab, video_tab and chatTab, the match_tab and my_tab containers are not stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.match_tab, "method 'onClick'");
    matchTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab, "method 'onClick'");
    myTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QLiveHomeActivity target = this.target;
    // A second unbind throws here, because the first one already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.home_tab = null;
    target.video_tab = null;
    target.videoTabIv = null;
    target.homeTabIv = null;
    target.matchTabIv = null;
    target.myTabIv = null;
    target.homeTabIvSel = null;
    target.videoTabIvSel = null;
    target.matchTabIvSel = null;
    target.myTabIvSel = null;
    target.tvRedHot = null;
    target.matchTabTv = null;
    target.homeTabTv = null;
    target.videoTabTv = null;
    target.myTabTv = null;
    target.chatTabTv = null;
    target.chatTab = null;
    target.chatTabIvSel = null;
    target.chatTabIv = null;
    target.tvChatCount = null;

    // Clearing each listener removes an anonymous listener that captures target, so the views stop
    // referencing the activity.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    videoTabView.setOnClickListener(null);
    videoTabView = null;
    chatTabView.setOnClickListener(null);
    chatTabView = null;
    matchTabView.setOnClickListener(null);
    matchTabView = null;
    myTabView.setOnClickListener(null);
    myTabView = null;
  }
}
