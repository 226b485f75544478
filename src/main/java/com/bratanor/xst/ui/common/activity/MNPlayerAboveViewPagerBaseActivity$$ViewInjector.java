/*
 * Binds the tab strip and the pager for MNPlayerAboveViewPagerBaseActivity on top of the player
 * binding made by its parent injector. Both views are required, so their layout must already be
 * inflated, and reset clears them after the parent reset.
 */
package com.bratanor.xst.ui.common.activity;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MNPlayerAboveViewPagerBaseActivity$$ViewInjector<T extends MNPlayerAboveViewPagerBaseActivity>
        extends MNPlayerAboveContentBaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        target.mStl = finder.castView(finder.findRequiredView(source, R.id.stl_common, "field 'mStl'"), R.id.stl_common, "field 'mStl'");
        target.mVp = finder.castView(finder.findRequiredView(source, R.id.vp_mn_player_content, "field 'mVp'"), R.id.vp_mn_player_content, "field 'mVp'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mStl = null;
        target.mVp = null;
    }
}
