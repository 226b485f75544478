/*
 * Looks up the tab strip stl_common and the pager vp_tab_page, casts them and stores them in the
 * target's mStl and mVp; reset sets both back to null. A missing id makes findRequiredView fail
 * rather than leave a null field.
 */
package com.bratanor.xst.ui.my.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class MyCollectionActivity$$ViewInjector<T extends MyCollectionActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
        target.mStl = (SlidingTabLayout) finder.castView(view, R.id.stl_common, "field 'mStl'");
        view = finder.findRequiredView(source, R.id.vp_tab_page, "field 'mVp'");
        target.mVp = (ViewPager) finder.castView(view, R.id.vp_tab_page, "field 'mVp'");
    }

    @Override
    public void reset(T target) {
        target.mStl = null;
        target.mVp = null;
    }
}
