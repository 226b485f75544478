/*
 * Binds the three views MainGuideActivity needs from its layout. inject looks up each view by
 * resource id in source and casts it into the matching target field. reset sets the same three
 * fields back to null. The quoted field names are the descriptions ButterKnife's finder puts in
 * its error when a required view is missing.
 */
package com.bratanor.xst.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.widget.HackyViewPager;
import com.bratanor.xst.R;

public class MainGuideActivity$$ViewInjector<T extends MainGuideActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is required, so a layout without view_pager, tab_layout or iv_add fails here,
        // before any field is assigned.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'");
        target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    }

    @Override
    public void reset(T target) {
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mIvAdd = null;
    }
}
