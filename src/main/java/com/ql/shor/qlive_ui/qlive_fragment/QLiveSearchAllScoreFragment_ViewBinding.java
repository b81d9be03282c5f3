/*
 * Binds the search-result sections of a QLiveSearchAllScoreFragment layout: match, league match,
 * team, finished match, history and hot match. Clicks on three "more" views and a clear view go to
 * onViewClick. Those four clickable views are held only in this class, which detaches their
 * listeners in unbind. The constructor must run before the fragment reads its fields, and unbind
 * may be called only once.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ql.shor.R;

public final class QLiveSearchAllScoreFragment_ViewBinding implements Unbinder {
  private QLiveSearchAllScoreFragment target;

  /**
   * Each of these four fields exists only so unbind can remove the listener; the fragment has no
   * field for these views.
   */
  private View tvMatchMoreView;

  private View tvLeagueMatchMoreView;

  private View tvTeamMoreView;

  private View tvClearView;

  @UiThread
  public QLiveSearchAllScoreFragment_ViewBinding(final QLiveSearchAllScoreFragment target,
      View source) {
    this.target = target;

    View view;
    // An optional lookup returns null for a missing id, so the fragment must null-check each
    // section before filling it. A type mismatch throws IllegalStateException.
    target.rlNothing = Utils.findOptionalViewAsType(source, R.id.rl_nothing, "field 'rlNothing'", RelativeLayout.class);
    target.mLinMatch = Utils.findOptionalViewAsType(source, R.id.lin_match, "field 'mLinMatch'", LinearLayout.class);
    target.mRvMatch = Utils.findOptionalViewAsType(source, R.id.rv_match, "field 'mRvMatch'", RecyclerView.class);
    target.mLinLeaueMatch = Utils.findOptionalViewAsType(source, R.id.lin_league_match, "field 'mLinLeaueMatch'", LinearLayout.class);
    target.mRvLeaueMatch = Utils.findOptionalViewAsType(source, R.id.rv_league_match, "field 'mRvLeaueMatch'", RecyclerView.class);
    target.mLinTeam = Utils.findOptionalViewAsType(source, R.id.lin_team, "field 'mLinTeam'", LinearLayout.class);
    target.mRvTeam = Utils.findOptionalViewAsType(source, R.id.rv_team, "field 'mRvTeam'", RecyclerView.class);
    // fl_history uses a plain findViewById, which skips the helper's type check and leaves null
    // when the id is absent.
    target.fl_history = source.findViewById(R.id.fl_history);
    target.mLinFinishedMatch = Utils.findOptionalViewAsType(source, R.id.lin_finished_match, "field 'mLinFinishedMatch'", LinearLayout.class);
    target.mRvFinishedMatch = Utils.findOptionalViewAsType(source, R.id.rv_finish_match, "field 'mRvFinishedMatch'", RecyclerView.class);
    // mTvFinishedMore is only a field and gets no listener here, unlike the "more" views below.
    target.mTvFinishedMore = Utils.findOptionalViewAsType(source, R.id.tv_finish_match_more, "field 'mTvFinishedMore'", TextView.class);
    target.rv_history = Utils.findOptionalViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.rv_hot_match = Utils.findOptionalViewAsType(source, R.id.rv_hot_match, "field 'rv_hot_match'", RecyclerView.class);
    target.ll_history = Utils.findOptionalViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    // A missing tv_match_more throws IllegalStateException naming onViewClick, since its listener
    // could not be attached.
    view = Utils.findRequiredView(source, R.id.tv_match_more, "method 'onViewClick'");
    tvMatchMoreView = view;
    // A tap that arrives while another debounced click is still pending in the same main-loop pass
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share onViewClick, which must tell them apart by the view passed in.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_league_match_more, "method 'onViewClick'");
    tvLeagueMatchMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_more, "method 'onViewClick'");
    tvTeamMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QLiveSearchAllScoreFragment target = this.target;
    // A second unbind throws here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNothing = null;
    target.mLinMatch = null;
    target.mRvMatch = null;
    target.mLinLeaueMatch = null;
    target.mRvLeaueMatch = null;
    target.mLinTeam = null;
    target.mRvTeam = null;
    target.fl_history = null;
    target.mLinFinishedMatch = null;
    target.mRvFinishedMatch = null;
    target.mTvFinishedMore = null;
    target.rv_history = null;
    target.rv_hot_match = null;
    target.ll_history = null;

    // Detaching each listener drops the fragment reference that the anonymous listener captured.
    tvMatchMoreView.setOnClickListener(null);
    tvMatchMoreView = null;
    tvLeagueMatchMoreView.setOnClickListener(null);
    tvLeagueMatchMoreView = null;
    tvTeamMoreView.setOnClickListener(null);
    tvTeamMoreView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
