/*
 * Binds the two text views of a SelectDateAdapter row by id into the holder's mTvWeek and mTvDay,
 * and findRequiredView fails when either id is absent from the layout. reset sets both fields back
 * to null.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectDateAdapter$ViewHolder$$ViewInjector<T extends SelectDateAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_week, "field 'mTvWeek'");
        target.mTvWeek = finder.castView(view, R.id.tv_week, "field 'mTvWeek'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
        target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    }

    @Override
    public void reset(T target) {
        target.mTvWeek = null;
        target.mTvDay = null;
    }
}
