/*
 * Binds the time text and replay layout of a ClsReplayAllDayAdapter row to their ids for
 * ButterKnife. Both views are required, so a missing id fails injection with the quoted field
 * name, and reset nulls both fields.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayAllDayAdapter$ViewHolder$$ViewInjector<T extends ClsReplayAllDayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        // The id rl_replay fills mRlPlay, which the adapter uses as the tap target for replay.
        view = finder.findRequiredView(source, R.id.rl_replay, "field 'mRlPlay'");
        target.mRlPlay = finder.castView(view, R.id.rl_replay, "field 'mRlPlay'");
    }

    @Override
    public void reset(T target) {
        target.mTvTime = null;
        target.mRlPlay = null;
    }
}
