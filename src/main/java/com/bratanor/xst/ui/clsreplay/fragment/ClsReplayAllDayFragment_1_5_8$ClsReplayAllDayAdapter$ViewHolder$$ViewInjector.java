/*
 * Fills a list row's holder from the row view: the time text and the clickable replay area are
 * found by id and cast into the holder's fields. The holder's constructor triggers inject through
 * ButterKnife.inject, and reset clears both fields.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayAllDayFragment_1_5_8$ClsReplayAllDayAdapter$ViewHolder$$ViewInjector<T extends ClsReplayAllDayFragment_1_5_8.ClsReplayAllDayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The id must name a RelativeLayout in the row layout, because castView assigns the view to a
    // RelativeLayout field.
    view = finder.findRequiredView(source, R.id.rl_replay, "field 'mRlPlay'");
    target.mRlPlay = finder.castView(view, R.id.rl_replay, "field 'mRlPlay'");
  }

  @Override public void reset(T target) {
    target.mTvTime = null;
    target.mRlPlay = null;
  }
}
