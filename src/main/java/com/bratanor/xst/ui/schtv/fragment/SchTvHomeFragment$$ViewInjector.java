/*
 * Looks up the seven views SchTvHomeFragment needs in the given source by id, casts each to its
 * field's type and stores it in that field. findRequiredView fails when an id is missing, and its
 * message names the quoted field. reset sets the same seven fields back to null so the fragment no
 * longer holds those views.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class SchTvHomeFragment$$ViewInjector<T extends SchTvHomeFragment> implements ButterKnife.Injector<T> {

  @Override  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.abl_coordinator, "field 'mAbl'");
    // castView checks the found view against the field's type, so an id bound to a different kind
    // of widget fails here rather than later.
    target.mAbl = (AppBarLayout) finder.castView(view, R.id.abl_coordinator, "field 'mAbl'");
    view = finder.findRequiredView(source, R.id.tv_search_bar, "field 'mTvSearchBar'");
    target.mTvSearchBar = (TextView) finder.castView(view, R.id.tv_search_bar, "field 'mTvSearchBar'");
    view = finder.findRequiredView(source, R.id.tv_selected_gde, "field 'mTvSelectedGde'");
    target.mTvSelectedGde = (TextView) finder.castView(view, R.id.tv_selected_gde, "field 'mTvSelectedGde'");
    view = finder.findRequiredView(source, R.id.iv_sch_tv_live, "field 'mIvLive'");
    target.mIvLive = (ImageView) finder.castView(view, R.id.iv_sch_tv_live, "field 'mIvLive'");
    view = finder.findRequiredView(source, R.id.iv_sch_tv_living, "field 'mIvLiving'");
    target.mIvLiving = (ImageView) finder.castView(view, R.id.iv_sch_tv_living, "field 'mIvLiving'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mTabs'");
    target.mTabs = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVp'");
    target.mVp = (ViewPager) finder.castView(view, R.id.vp_content, "field 'mVp'");
  }

  /**
   * Must clear every field that inject sets; a field added to inject but not here would keep its
   * view after reset.
   */
  @Override  public void reset(T target) {
    target.mAbl = null;
    target.mTvSearchBar = null;
    target.mTvSelectedGde = null;
    target.mIvLive = null;
    target.mIvLiving = null;
    target.mTabs = null;
    target.mVp = null;
  }
}
