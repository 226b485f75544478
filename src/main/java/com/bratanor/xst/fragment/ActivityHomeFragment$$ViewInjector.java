/*
 * Fills each of ActivityHomeFragment's seven view fields with the view found in the source under
 * the matching layout id, after the parent injector has filled the base fragment's own fields.
 * reset sets them back to null so the fragment stops holding the old views. inject must run before
 * any of these fields is read, and reset undoes it.
 */
package com.bratanor.xst.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ActivityHomeFragment$$ViewInjector<T extends ActivityHomeFragment> extends MainBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The parent's fields are bound first so the base fragment's views exist before this
        // fragment's are read.
        super.inject(finder, target, source);
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, and castView then checks the view against the field's type. Each following line
        // repeats this pattern for one field.
        target.mAppBar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'"), R.id.app_bar, "field 'mAppBar'");
        target.mToolbarLayout = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'"), R.id.toolbar_layout, "field 'mToolbarLayout'");
        target.mIvBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'"), R.id.iv_bg, "field 'mIvBg'");
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'"), R.id.refresh_rv, "field 'mRefreshRv'");
        target.mTvChildSchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_child_sch_name, "field 'mTvChildSchName'"), R.id.tv_child_sch_name, "field 'mTvChildSchName'");
        target.mTvChildName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_child_name, "field 'mTvChildName'"), R.id.tv_child_name, "field 'mTvChildName'");
        target.mRlSelChild = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_sel_child, "field 'mRlSelChild'"), R.id.rl_sel_child, "field 'mRlSelChild'");
    }

    @Override
    public void reset(T target) {
        // Clearing the parent's fields and then these seven undoes exactly what inject set.
        super.reset(target);
        target.mAppBar = null;
        target.mToolbarLayout = null;
        target.mIvBg = null;
        target.mRefreshRv = null;
        target.mTvChildSchName = null;
        target.mTvChildName = null;
        target.mRlSelChild = null;
    }
}
