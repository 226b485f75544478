/*
 * Binds and unbinds the header, child-selection and inline-player views of MienHomeFragment.
 * inject lets the parent injector bind the base-list fields first, then looks up each id in source
 * and casts the view into the matching field of target. reset clears the parent's fields and then
 * nulls the same eleven fields, so the fragment stops holding views after its hierarchy is gone.
 */
package com.bratanor.xst.ui.mien.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienHomeFragment$$ViewInjector<T extends com.bratanor.xst.ui.mien.fragment.MienHomeFragment > extends com.bratanor.xst.ui.mien.fragment.MienListBaseFragment$$ViewInjector<T> {
  /**
   * findRequiredView throws with the quoted field name in its message when an id is absent from
   * source, so every id here must exist in the fragment's layout, and each found view must be
   * castable to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound before the subclass fields, following the class hierarchy.
    super.inject(finder, target, source);

    target.mAppBar = finder.castView(finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'"), R.id.app_bar, "field 'mAppBar'");
    target.mToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'"), R.id.toolbar_layout, "field 'mToolbarLayout'");
    target.mIvBg = finder.castView(finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'"), R.id.iv_bg, "field 'mIvBg'");
    target.mRvCategoryTag = finder.castView(finder.findRequiredView(source, R.id.rv_category_tag, "field 'mRvCategoryTag'"), R.id.rv_category_tag, "field 'mRvCategoryTag'");
    target.mTvChildSchName = finder.castView(finder.findRequiredView(source, R.id.tv_child_sch_name, "field 'mTvChildSchName'"), R.id.tv_child_sch_name, "field 'mTvChildSchName'");
    target.mTvChildName = finder.castView(finder.findRequiredView(source, R.id.tv_child_name, "field 'mTvChildName'"), R.id.tv_child_name, "field 'mTvChildName'");
    target.mRlSelChild = finder.castView(finder.findRequiredView(source, R.id.rl_sel_child, "field 'mRlSelChild'"), R.id.rl_sel_child, "field 'mRlSelChild'");
    target.mRootPlayer = finder.castView(finder.findRequiredView(source, R.id.root_player, "field 'mRootPlayer'"), R.id.root_player, "field 'mRootPlayer'");
    target.mPlayerView = finder.castView(finder.findRequiredView(source, R.id.player_view, "field 'mPlayerView'"), R.id.player_view, "field 'mPlayerView'");
    target.mIvPlayerMute = finder.castView(finder.findRequiredView(source, R.id.iv_player_mute, "field 'mIvPlayerMute'"), R.id.iv_player_mute, "field 'mIvPlayerMute'");
    target.mSwitchCls = finder.castView(finder.findRequiredView(source, R.id.switch_cls, "field 'mSwitchCls'"), R.id.switch_cls, "field 'mSwitchCls'");
  }

  /**
   * After this runs, every field listed here reads as null on target until inject is called again.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mAppBar = null;
    target.mToolbarLayout = null;
    target.mIvBg = null;
    target.mRvCategoryTag = null;
    target.mTvChildSchName = null;
    target.mTvChildName = null;
    target.mRlSelChild = null;
    target.mRootPlayer = null;
    target.mPlayerView = null;
    target.mIvPlayerMute = null;
    target.mSwitchCls = null;
  }
}
