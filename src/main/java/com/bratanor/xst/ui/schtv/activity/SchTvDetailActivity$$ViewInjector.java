/*
 * Adds the title text view to the player base activity's binding. inject lets the parent bind its
 * views first, then looks up tv_sch_tv_name as a required view. reset clears the parent's
 * references before mTvName.
 */
package com.bratanor.xst.ui.schtv.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity$$ViewInjector;

public class SchTvDetailActivity$$ViewInjector<T extends SchTvDetailActivity> extends MNPlayerAboveViewPagerBaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_sch_tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_sch_tv_name, "field 'mTvName'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mTvName = null;
    }
}
