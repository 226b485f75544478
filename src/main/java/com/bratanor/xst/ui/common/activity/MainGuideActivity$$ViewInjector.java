/*
 * Binds the required view pager and add-button views into MainGuideActivity and sets both back to
 * null on reset. mTabLayout is not bound here, so it stays null unless assigned elsewhere.
 */
package com.bratanor.xst.ui.common.activity;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MainGuideActivity$$ViewInjector<T extends MainGuideActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {

        target.mViewPager = finder
                .castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"),
                        R.id.view_pager, "field 'mViewPager'");

        target.mIvAdd = finder
                .castView(finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'"),
                        R.id.iv_add, "field 'mIvAdd'");
    }

    @Override
    public void reset(T target) {

        target.mViewPager = null;
        target.mIvAdd = null;
    }
}
