/*
 * Connects SchTvDetailFragment's three text views (teacher name, school name and content) to their
 * fields by resource id in inject, and clears all three in reset.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SchTvDetailFragment$$ViewInjector<T extends SchTvDetailFragment> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up as required and cast to TextView, with the field description used in
     * any error.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mTvTchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tch_name, "field 'mTvTchName'"), R.id.tv_tch_name, "field 'mTvTchName'");
        target.mTvSchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sch_name, "field 'mTvSchName'"), R.id.tv_sch_name, "field 'mTvSchName'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    }

    /**
     * Must clear the same three fields that inject assigns.
     */
    @Override public void reset(T target) {
        target.mTvTchName = null;
        target.mTvSchName = null;
        target.mTvContent = null;
    }
}
