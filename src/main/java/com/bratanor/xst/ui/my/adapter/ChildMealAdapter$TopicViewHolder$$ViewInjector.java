/*
 * Binds the header row of the meal list to the four text fields of a
 * ChildMealAdapter.TopicViewHolder, and reset nulls them again. Each id is looked up as required
 * through ButterKnife's Finder.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChildMealAdapter$TopicViewHolder$$ViewInjector<T extends com.bratanor.xst.ui.my.adapter.ChildMealAdapter.TopicViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'"), R.id.tv_username, "field 'mTvUsername'");
        target.mTvSchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sch_name, "field 'mTvSchName'"), R.id.tv_sch_name, "field 'mTvSchName'");
        // tv_meal_name and tv_end_date must also be present in the topic layout, because every
        // lookup here is required.
        target.mTvMealName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_meal_name, "field 'mTvMealName'"), R.id.tv_meal_name, "field 'mTvMealName'");
        target.mTvEndDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate'"), R.id.tv_end_date, "field 'mTvEndDate'");
    }

    @Override public void reset(T target) {
        target.mTvUsername = null;
        target.mTvSchName = null;
        target.mTvMealName = null;
        target.mTvEndDate = null;
    }
}
