/*
 * Binds a SchTvFutureAdapter.ViewHolder to its row views. inject finds the title, teacher head,
 * teacher name, subject, time and state views by id and casts each into the matching holder field,
 * and reset sets all six fields back to null.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SchTvFutureAdapter$ViewHolder$$ViewInjector<T extends SchTvFutureAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is required, so a row layout without one of these ids fails here with an error
        // naming the field given in the description string.
        target.mTvSchTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sch_tv_name, "field 'mTvSchTvName'"), R.id.tv_sch_tv_name, "field 'mTvSchTvName'");
        target.mIvTchHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tch_head, "field 'mIvTchHead'"), R.id.iv_tch_head, "field 'mIvTchHead'");
        target.mTvTchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tch_name, "field 'mTvTchName'"), R.id.tv_tch_name, "field 'mTvTchName'");
        target.mTvSubjName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_subj_name, "field 'mTvSubjName'"), R.id.tv_subj_name, "field 'mTvSubjName'");
        target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        target.mTvState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'"), R.id.tv_state, "field 'mTvState'");

    }

    @Override
    public void reset(T target) {
        // Clearing the fields stops the holder from keeping references to the views after it is
        // unbound.
        target.mTvSchTvName = null;
        target.mIvTchHead = null;
        target.mTvTchName = null;
        target.mTvSubjName = null;
        target.mTvTime = null;
        target.mTvState = null;

    }
}
